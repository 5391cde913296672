/*
 * Loads featured items for one operation id and namespace from URL_BASE_BACKEND2. Both values are
 * fixed at construction, so every getData call issues a fresh request with the same parameters.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.model.Featured;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

public class GetFeatured {

	private String mOperationId;
	private String mNamespace;

	public GetFeatured(String operationId, String namespace) {
		mOperationId = operationId;
		mNamespace = namespace;
	}

	public void getData(BaseCallback<List<Featured>> callback) {
		ParamountServices.enqueue(ParamountServices.client(StaticUrls.URL_BASE_BACKEND2).getFeatured(mOperationId, mNamespace), "get_featured_error", callback, featured -> featured);
	}
}
