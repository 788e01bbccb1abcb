package com.sytanix.module.common.http.callback;

import com.sytanix.module.common.http.HttpInfo;

import java.io.IOException;

/**
 * 异步请求的结果回调，在主线程调用
 */
public interface Callback {

    /**
     * 服务器返回 2xx
     */
    void onSuccess(HttpInfo info) throws Exception;

    /**
     * 网络失败或服务器返回非 2xx
     */
    void onFailure(HttpInfo info) throws IOException;
}
