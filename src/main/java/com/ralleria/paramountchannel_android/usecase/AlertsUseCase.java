/*
 * Reads the signed-in user's alert topics through UserRepository. Subscribes or unsubscribes an
 * e-mail address on the main backend, handing the server's message string straight to the
 * callback.
 */
package com.ralleria.paramountchannel_android.usecase;

import com.ralleria.paramountchannel_android.base.BaseCallback;
import com.ralleria.paramountchannel_android.environment.StaticUrls;
import com.ralleria.paramountchannel_android.model.Alert;
import com.ralleria.paramountchannel_android.repository.UserRepository;
import com.ralleria.paramountchannel_android.ws.ParamountServices;

import java.util.List;

/**
 * Alert topics of the signed-in user, and e-mail subscriptions to them; success delivers the
 * server message.
 */
public class AlertsUseCase {

	public void getAlerts(BaseCallback<List<Alert>> callback) {
		// The user id lookup and the alerts request both go through the same UserRepository
		// instance.
		UserRepository repository = UserRepository.getInstance();
		repository.getAlerts(repository.getLoggedUserId(), callback);
	}

	public void subscribe(String email, String topicId, BaseCallback<String> callback) {
		// The mapper passes the response content through unchanged; subscribe and unsubscribe
		// differ only in endpoint and error key.
		ParamountServices.enqueue(ParamountServices.client(StaticUrls.URL_BASE_BACKEND).subscribe(email, topicId), "subscribe_to_content_error", callback, message -> message);
	}

	public void unsubscribe(String email, BaseCallback<String> callback) {
		ParamountServices.enqueue(ParamountServices.client(StaticUrls.URL_BASE_BACKEND).unsubscribe(email), "unsubscribe_from_content_error", callback, message -> message);
	}
}
