/*
 * Carries one HTTP request's inputs, fixed through Builder at build time, together with its
 * outcome. The request getters and setResult are package-private, so only this package reads the
 * inputs and records the result. Other callers see the url, the result codes, the detail, and a
 * mutable response-header map from getHeads. Builder defaults to POST and UTF-8 and collects
 * params, headers and upload files, with later entries overwriting earlier ones for the same key.
 */
package com.sytanix.module.common.http;

import com.sytanix.module.common.http.callback.ProgressCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 一次请求的参数与结果
 */
public class HttpInfo {

    /** 请求方式 */
    public static final int POST = 1;
    public static final int GET = 2;

    /** 请求结果：成功 / 失败 */
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;

    private final String url;
    /**
     * The builder's maps and list are handed over by reference, not copied. An add call on a
     * Builder after build therefore shows up in every HttpInfo it built.
     */
    private final Map<String, String> params;
    private final Map<String, String> requestHeads;
    private final String paramJson;
    private final int requestType;
    private final String responseEncoding;
    private final List<UploadFile> uploadFiles;

    /**
     * These stay 0 or null until setResult is called; since FAILURE is 0, an unfinished request
     * reads as failed.
     */
    private int netCode;
    private int retCode;
    private String retDetail;
    /**
     * Case-insensitive, so get("set-cookie") finds a header stored as "Set-Cookie".
     */
    private final Map<String, String> heads = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    private HttpInfo(Builder builder) {
        url = builder.url;
        params = builder.params;
        requestHeads = builder.heads;
        paramJson = builder.paramJson;
        requestType = builder.requestType;
        responseEncoding = builder.responseEncoding;
        uploadFiles = builder.uploadFiles;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    Map<String, String> getParams() {
        return params;
    }

    Map<String, String> getRequestHeads() {
        return requestHeads;
    }

    String getParamJson() {
        return paramJson;
    }

    int getRequestType() {
        return requestType;
    }

    String getResponseEncoding() {
        return responseEncoding;
    }

    List<UploadFile> getUploadFiles() {
        return uploadFiles;
    }

    /**
     * HTTP 状态码，未收到响应时为 0
     */
    public int getNetCode() {
        return netCode;
    }

    /**
     * 请求结果：SUCCESS 或 FAILURE
     */
    public int getRetCode() {
        return retCode;
    }

    /**
     * 响应内容；失败时为失败原因
     */
    public String getRetDetail() {
        return retDetail;
    }

    /**
     * 响应头（如登录后的 ASPXAUTH），名称不区分大小写
     */
    public Map<String, String> getHeads() {
        return heads;
    }

    void setResult(int netCode, int retCode, String retDetail) {
        this.netCode = netCode;
        this.retCode = retCode;
        this.retDetail = retDetail;
    }

    @Override
    public String toString() {
        return "HttpInfo{url=" + url + ", netCode=" + netCode + ", retDetail=" + retDetail + "}";
    }

    static class UploadFile {
        final String paramName;
        final String filePath;
        final ProgressCallback callback;

        UploadFile(String paramName, String filePath, ProgressCallback callback) {
            this.paramName = paramName;
            this.filePath = filePath;
            this.callback = callback;
        }
    }

    public static class Builder {
        private String url;
        private final Map<String, String> params = new HashMap<>();
        /**
         * Case-insensitive: addHead("Token", a) followed by addHead("token", b) keeps one entry,
         * under the first spelling, with the value b.
         */
        private final Map<String, String> heads = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private String paramJson;
        private int requestType = POST;
        private String responseEncoding = "UTF-8";
        private final List<UploadFile> uploadFiles = new ArrayList<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addParams(Map<String, String> params) {
            if (params != null) {
                // For a key already present, the later map's value wins; a null map is ignored.
                this.params.putAll(params);
            }
            return this;
        }

        public Builder addHeads(Map<String, String> heads) {
            if (heads != null) {
                for (Map.Entry<String, String> e : heads.entrySet()) {
                    addHead(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public Builder addHead(String key, String value) {
            // A null value is stored as an empty string. A null key throws NullPointerException
            // from the case-insensitive comparator.
            heads.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * 以 JSON 作为请求体
         */
        public Builder addParamJson(String json) {
            // Replaces any JSON set before; params added to the builder are kept alongside it.
            this.paramJson = json;
            return this;
        }

        /**
         * POST(1) 或 GET(2)
         */
        public Builder setRequestType(int requestType) {
            // The value is not checked, so any int is stored, not only POST or GET.
            this.requestType = requestType;
            return this;
        }

        public Builder setResponseEncoding(String responseEncoding) {
            this.responseEncoding = responseEncoding;
            return this;
        }

        /**
         * 添加上传文件
         *
         * @param paramName 表单字段名，空时为 "file"
         */
        public Builder addUploadFile(String paramName, String filePath, ProgressCallback callback) {
            // Files keep the order they were added in, and the same name may be added more than
            // once.
            uploadFiles.add(new UploadFile(paramName == null || paramName.isEmpty() ? "file" : paramName, filePath, callback));
            return this;
        }

        public HttpInfo build() {
            // Each build makes a new HttpInfo over this builder's same collections.
            return new HttpInfo(this);
        }
    }
}
