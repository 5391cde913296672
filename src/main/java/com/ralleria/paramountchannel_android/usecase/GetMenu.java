/*
 * Fetches the left menu for the namespace given at construction from URL_BASE_MENU_NEW. The
 * response content reaches the callback unmapped, and failures are reported under get_menu_error.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

/**
 * The left menu of a namespace, as a mutable ArrayList.
 */
public class GetMenu {

	private String mNamespace;

	public GetMenu(String namespace) {
		mNamespace = namespace;
	}

	public void getData(BaseCallback<List<LeftMenuItem>> callback) {
		ParamountServices.enqueue(ParamountServices.client(StaticUrls.URL_BASE_MENU_NEW).getMenu(mNamespace), "get_menu_error", callback, menu -> menu);
	}
}
