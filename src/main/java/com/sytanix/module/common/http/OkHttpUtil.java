/*
 * Sends form, JSON, multipart-upload and GET requests through one shared OkHttp client, reading
 * the settings from an HttpInfo and writing the status code, response text and response headers
 * back into that same HttpInfo. Each call builds a Request in buildRequest, after serverUrl may
 * move it to another host, then enqueues it and stores the result with readResponse on OkHttp's
 * background thread. Ordinary requests then post onSuccess or onFailure to the main thread through
 * deliver. Uploads instead call each file's ProgressCallback on the background thread, while
 * ProgressBody posts byte progress to the main thread as the body is written.
 */
package com.sytanix.module.common.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 网络请求：表单、JSON 与文件上传，结果回调到主线程（上传结果除外，见 ProgressCallback）。
 * <p>
 * 系统属性 portal.server（如 http://127.0.0.1:8090）设置后，所有请求改发到该地址，保留路径与参数。
 */
public class OkHttpUtil {

    private static final String TAG = "OkHttpUtil";
    /**
     * Content type of paramJson bodies; the charset part tells the server the JSON text is UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Content type given to each uploaded file part.
     */
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * One client for every instance, so all requests share its connection pool and these timeouts;
     * an instance only adds its tag.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Carries callbacks and progress from OkHttp's worker threads to the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Attached to every Request this instance builds; may be null.
     */
    private final Object tag;

    private OkHttpUtil(Object tag) {
        this.tag = tag;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /**
     * Each call returns a new instance; only the tag differs, the client is shared.
     */
    public static OkHttpUtil getDefault() {
        return new OkHttpUtil(null);
    }

    public static OkHttpUtil getDefault(Object tag) {
        return new OkHttpUtil(tag);
    }

    /**
     * 设置 portal.server 时把地址改到该服务器，保留路径与查询参数
     */
    public static String serverUrl(String url) {
        // Read on every call, so setting or clearing the property takes effect from the next
        // request on.
        String server = System.getProperty("portal.server");
        HttpUrl target = url == null ? null : HttpUrl.parse(url);
        // With no server set, a null URL, or one HttpUrl cannot parse, the URL comes back
        // unchanged; an unparsable one then fails in buildRequest.
        if (server == null || server.isEmpty() || target == null) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException for a malformed server value.
        HttpUrl base = HttpUrl.get(server);
        // Only scheme, host and port are replaced; path, query and fragment stay. port() gives the
        // scheme's default when the server names none, so the original port is always dropped.
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    /**
     * 按 HttpInfo 的请求方式（默认 POST）发送
     */
    public void doAsync(HttpInfo info, Callback callback) {
        // Any request type other than HttpInfo.GET is sent as a POST by buildRequest.
        enqueue(info, info.getRequestType(), callback);
    }

    public void doPostAsync(HttpInfo info, Callback callback) {
        enqueue(info, HttpInfo.POST, callback);
    }

    public void doGetAsync(HttpInfo info, Callback callback) {
        enqueue(info, HttpInfo.GET, callback);
    }

    /**
     * 上传 HttpInfo 中添加的文件（连同参数），进度与结果交给各文件的 ProgressCallback
     */
    public void doUploadFileAsync(final HttpInfo info) {
        // Always a POST; the body is multipart only when the HttpInfo holds upload files. There is
        // no Callback, so results reach the caller only through the files' ProgressCallbacks.
        CLIENT.newCall(buildRequest(info, HttpInfo.POST)).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null exception message into the text "null".
                info.setResult(0, HttpInfo.FAILURE, String.valueOf(e.getMessage()));
                notifyUploaded(info);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    readResponse(info, response);
                } catch (IOException e) {
                    info.setResult(0, HttpInfo.FAILURE, String.valueOf(e.getMessage()));
                }
                // Runs on OkHttp's thread after the result is stored, whether reading succeeded or
                // failed.
                notifyUploaded(info);
            }
        });
    }

    private static void notifyUploaded(HttpInfo info) {
        // Every file gets the same HttpInfo; files without a callback are skipped.
        for (HttpInfo.UploadFile file : info.getUploadFiles()) {
            if (file.callback != null) {
                file.callback.onResponseSync(file.filePath, info);
            }
        }
    }

    private void enqueue(final HttpInfo info, int requestType, final Callback callback) {
        Request request;
        try {
            // A URL that HttpUrl rejects throws here; it is reported as an ordinary failure on the
            // main thread instead of escaping to the caller.
            request = buildRequest(info, requestType);
        } catch (IllegalArgumentException e) {
            info.setResult(0, HttpInfo.FAILURE, String.valueOf(e.getMessage()));
            deliver(info, false, callback);
            return;
        }
        // OkHttp calls back on its own dispatcher thread; the HttpInfo is filled in there and only
        // handed to the Callback on the main thread.
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                info.setResult(0, HttpInfo.FAILURE, String.valueOf(e.getMessage()));
                deliver(info, false, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean success;
                try {
                    // Non-2xx answers return false but keep their code and body text in the
                    // HttpInfo; an IOException while reading is recorded below as code 0 with
                    // FAILURE.
                    success = readResponse(info, response);
                } catch (IOException e) {
                    info.setResult(0, HttpInfo.FAILURE, String.valueOf(e.getMessage()));
                    success = false;
                }
                deliver(info, success, callback);
            }
        });
    }

    private static boolean readResponse(HttpInfo info, Response response) throws IOException {
        try {
            // The whole body is read into memory before decoding; a missing body becomes empty
            // text.
            byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
            // Decoded with the HttpInfo's response encoding, not the charset the server declares.
            String text = new String(body, Charset.forName(info.getResponseEncoding()));
            for (String name : response.headers().names()) {
                // For a header sent several times, header(name) returns the last value, so only
                // that one is kept.
                info.getHeads().put(name, response.header(name));
            }
            info.setResult(response.code(), response.isSuccessful() ? HttpInfo.SUCCESS : HttpInfo.FAILURE, text);
            // isSuccessful is true for codes 200 to 299.
            return response.isSuccessful();
        } finally {
            // Closing in finally frees the connection even when reading throws.
            response.close();
        }
    }

    private void deliver(final HttpInfo info, final boolean success, final Callback callback) {
        // Posting keeps every Callback on the main thread and runs it only after the HttpInfo is
        // complete.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Callback methods may throw; catching here keeps an exception in the caller's
                // code from crashing the main thread, it is only logged.
                try {
                    if (success) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailure(info);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "callback of " + info.getUrl() + " failed", e);
                }
            }
        });
    }

    private Request buildRequest(HttpInfo info, int requestType) {
        HttpUrl url = HttpUrl.get(serverUrl(info.getUrl()));
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> head : info.getRequestHeads().entrySet()) {
            // Request headers apply to GET and POST alike.
            builder.header(head.getKey(), head.getValue());
        }
        // GET adds params to any query already in the URL and ignores upload files and paramJson.
        if (requestType == HttpInfo.GET) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> p : info.getParams().entrySet()) {
                urlBuilder.addQueryParameter(p.getKey(), p.getValue());
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body;
        // POST body priority: upload files, then paramJson, then a plain form of params. With
        // files, params go in as text parts and paramJson is not sent.
        if (!info.getUploadFiles().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : info.getParams().entrySet()) {
                // Null values become empty strings, since form fields need a value.
                multipart.addFormDataPart(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
            for (HttpInfo.UploadFile file : info.getUploadFiles()) {
                File f = new File(file.filePath);
                // The part is named by paramName and carries the file's own name; the file is read
                // only when the body is written, through ProgressBody.
                multipart.addFormDataPart(file.paramName, f.getName(), new ProgressBody(RequestBody.create(STREAM, f), file.callback));
            }
            body = multipart.build();
        } else if (info.getParamJson() != null) {
            body = RequestBody.create(JSON, info.getParamJson());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : info.getParams().entrySet()) {
                form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    /**
     * 统计已写出的字节，把上传进度回调到主线程
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressCallback callback;

        ProgressBody(RequestBody delegate, ProgressCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Each call to writeTo counts from zero with a new forwarding sink.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Counting after the bytes are passed on keeps progress from running ahead of
                    // what was written.
                    super.write(source, byteCount);
                    written += byteCount;
                    // A final copy for the posted Runnable, since written keeps growing; each
                    // chunk posts one update.
                    final long sum = written;
                    if (callback != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                // e.g. total 1000 and sum 250 give 25 percent; with a total of
                                // zero or less the percent is 100.
                                int percent = total > 0 ? (int) (sum * 100 / total) : 100;
                                callback.onProgressMain(percent, sum, total, sum >= total);
                            }
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            // The buffer holds the last bytes until flushed; without this they would not reach the
            // real sink and the last progress update would never be posted.
            counting.flush();
        }
    }

    public static class Builder {

        /**
         * 缓存方式：本工具不缓存，请求总是走网络
         */
        public Builder setCacheType(int cacheType) {
            return this;
        }

        /**
         * 缓存时间：本工具不缓存，请求总是走网络
         */
        public Builder setCacheSurvivalTime(int cacheSurvivalTime) {
            return this;
        }

        /**
         * Same as getDefault(tag); the cache setters above only return this for chaining.
         */
        public OkHttpUtil build(Object tag) {
            return new OkHttpUtil(tag);
        }
    }
}
