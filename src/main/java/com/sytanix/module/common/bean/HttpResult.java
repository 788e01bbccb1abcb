/*
 * A read-only reply holding a numeric type code and a message text.
 */
package com.sytanix.module.common.bean;

/**
 * 接口返回的通用结果 {Type, Message}
 */
public class HttpResult {

    private int Type;
    private String Message;

    public int getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }
}
