package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.model.Search;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

/**
 * Films whose title holds the text; a result's id opens the film through GetFilms by id.
 */
public class SearchByName {

	private String mText;

	public SearchByName(String text) {
		mText = text;
	}

	public void getData(BaseCallback<List<Search>> callback) {
		ParamountServices.enqueue(ParamountServices.client(StaticUrls.URL_SEARCH_NEW).searchByName(mText, StaticUrls.SEARCH_BY_NAME_DATA_SOURCE), "search_by_name_error", callback, results -> results);
	}
}
