/*
 * Plain holder for a type code, a message, an untyped Data object and a success flag, each with
 * its own getter and setter.
 */
package com.sytanix.module_video.bean;

public class SimpleResult {
    private int Type;
    private String Message;
    private Object Data;
    private boolean IsSuccess;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object Data) {
        this.Data = Data;
    }

    /**
     * Named isIsSuccess after the IsSuccess field; it returns false until setIsSuccess(true) is
     * called.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }
}
