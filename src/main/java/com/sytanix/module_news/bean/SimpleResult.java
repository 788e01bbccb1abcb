/*
 * Holds one server reply as plain fields (a numeric type code, a message text, an untyped data
 * payload and a success flag), each read and written through its own getter and setter.
 */
package com.sytanix.module_news.bean;

public class SimpleResult {

    private int Type;
    private String Message;
    private Object Data;
    private boolean IsSuccess;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }
}
