package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.utils.AppPreferences;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

/**
 * Registers the device with the backend (or confirms the saved id); delivers the device id.
 */
public class CheckDevice {

	public void getData(BaseCallback<Integer> callback) {
		ParamountServices.enqueue(ParamountServices.client(StaticUrls.URL_BASE_BACKEND).checkDevice(AppPreferences.getInstance().getIdDevice()),
				"check_device_error", callback, idDevice -> idDevice);
	}
}
