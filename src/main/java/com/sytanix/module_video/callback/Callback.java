package com.sytanix.module_video.callback;

import com.sytanix.module.common.http.HttpInfo;

import java.io.IOException;

/**
 * onSuccess may throw any Exception, while onFailure may throw only IOException. Failure handlers
 * must not throw anything broader.
 */
public interface Callback extends BaseCallback {


    /**
     * 成功回调
     * @param info
     * @throws IOException
     */
    void onSuccess(HttpInfo info) throws IOException, Exception;

    /**
     * 失败回调
     * @param info
     * @throws IOException
     */
    void onFailure(HttpInfo info) throws IOException;

}
