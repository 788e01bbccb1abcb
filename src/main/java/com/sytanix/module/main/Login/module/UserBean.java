/*
 * Plain holder mirroring the login response's Type, Message and Data fields with getters and
 * setters; the field names match the JSON keys RemoteLoginDataSource reads.
 */
package com.sytanix.module.main.Login.module;

import com.sytanix.module.common.bean.UserInfo;

public class UserBean {
    private UserInfo Data;
    private int Type;
    private String Message;

    public UserInfo getData() {
        return Data;
    }

    public void setData(UserInfo data) {
        Data = data;
    }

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
}
