/*
 * Loads the series of the namespace given at construction from URL_BASE_BACKEND2 and converts the
 * response with SerieMapper before the callback sees it. Failures share the get_films_error key.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.mapper.SerieMapper;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

public class GetSeries {

	private String mNamespace;

	public GetSeries(String namespace) {
		mNamespace = namespace;
	}

	public void getData(BaseCallback<List<Serie>> callback) {
		ParamountServices.enqueue(ParamountServices.client(StaticUrls.URL_BASE_BACKEND2).getSeries(mNamespace), "get_films_error", callback, series -> new SerieMapper().map(series));
	}
}
