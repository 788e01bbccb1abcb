/*
 * Callback pair for asynchronous results: onResult gets the value, onError a FaceError.
 */
package com.sytanix.module.main.utils;

import com.sytanix.module.main.exception.FaceError;

public interface OnResultListener<T> {

    public void onResult(T result);

    public void onError(FaceError error);
}
