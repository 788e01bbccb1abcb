/*
 * Read-only holder for the Message text of a submit response.
 */
package com.sytanix.module_meeting.bean;

/**
 * 提交类接口的返回：失败时读取 Message
 */
public class SimpleResult {

    private String Message;

    public String getMessage() {
        return Message;
    }
}
