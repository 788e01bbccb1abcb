/*
 * Sends blocking POST requests to the face service. The access token is appended as a query
 * parameter, and the address is passed through OkHttpUtil.serverUrl.
 */
package com.sytanix.module.main.facematch;

import com.sytanix.module.common.http.OkHttpUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 人脸在线接口的同步请求（在后台线程调用），地址带 access_token；遵循 portal.server 设置
 */
public class HttpUtil {

    /**
     * A single shared client, so all calls reuse its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String post(String url, String accessToken, String contentType, String body) throws IOException {
        Request request = new Request.Builder()
                .url(OkHttpUtil.serverUrl(url + "?access_token=" + accessToken))
                .post(RequestBody.create(MediaType.parse(contentType), body))
                .build();
        // execute blocks the calling thread; the try block closes the response after its body has
        // been read.
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
