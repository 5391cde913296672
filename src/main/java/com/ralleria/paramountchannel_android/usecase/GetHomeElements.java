/*
 * Requests the home screen elements from the main backend with no parameters. It passes the
 * response list unchanged to the callback and reports failures under get_home_elements_error.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.model.HomeElement;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

public class GetHomeElements {

	public void getData(BaseCallback<List<HomeElement>> callback) {
		ParamountServices.enqueue(ParamountServices.client(StaticUrls.URL_BASE_BACKEND).getHomeElements(), "get_home_elements_error", callback, elements -> elements);
	}
}
