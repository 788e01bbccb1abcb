/*
 * Delivers either a result, or an error code and message, to the caller.
 */
package com.sytanix.module.common.base;

/**
 * 通用的数据回调
 */
public interface InfoCallback<T> {

    void onSuccess(T info);

    void onError(int code, String message);
}
