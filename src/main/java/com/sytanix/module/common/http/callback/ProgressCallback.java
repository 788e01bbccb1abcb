package com.sytanix.module.common.http.callback;

import com.sytanix.module.common.http.HttpInfo;

/**
 * 上传文件的进度与结果回调
 */
public abstract class ProgressCallback {

    /**
     * 上传进度，在主线程调用
     *
     * @param percent      百分比
     * @param bytesWritten 已上传字节数
     * @param contentLength 总字节数
     * @param done         是否完成
     */
    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
    }

    /**
     * 上传结束（成功或失败），在请求线程调用
     *
     * @param filePath 上传的文件
     */
    public void onResponseSync(String filePath, HttpInfo info) {
    }
}
