/*
 * Result code and message from the face service, exposed read-only through getters.
 */
package com.sytanix.module.main.bean;

/**
 * 人脸服务接口返回的结果 {Result, Message}
 */
public class HttpResult {

    private int Result;
    private String Message;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }
}
