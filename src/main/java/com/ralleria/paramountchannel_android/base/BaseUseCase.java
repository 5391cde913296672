/*
 * Loads data and reports it to a BaseCallback, optionally for a productIdLink.
 */
package com.ralleria.paramountchannel_android.base;

public interface BaseUseCase {

    void getData(BaseCallback callback);

    void getData(BaseCallback callback, int productIdLink);
}
