/*
 * Requests all photo galleries from the main backend and hands the list to the callback unchanged.
 * Failures use the generic server error key rather than one specific to galleries.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

public class GetPhotoGallery {

	public void getData(BaseCallback<List<Gallery>> callback) {
		ParamountServices.enqueue(ParamountServices.client(StaticUrls.URL_BASE_BACKEND).getGalleries(), "generic_server_error", callback, galleries -> galleries);
	}
}
