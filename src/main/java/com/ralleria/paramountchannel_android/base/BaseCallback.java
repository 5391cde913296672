package com.ralleria.paramountchannel_android.base;

import android.os.Bundle;

/**
 * Result of a use case or repository call. Error bundles carry "resp_error_id".
 */
public interface BaseCallback<T> {

    void onSuccess(T model);

    void onError(Bundle message);
}
