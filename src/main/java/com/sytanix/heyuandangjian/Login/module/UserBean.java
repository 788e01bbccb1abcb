/*
 * Holds the login response envelope, Type, Message and Data, with field names spelled exactly like
 * the JSON keys.
 */
package com.sytanix.heyuandangjian.Login.module;

import com.sytanix.module.common.bean.UserInfo;

public class UserBean {

    private UserInfo Data;
    private int Type;
    private String Message;

    public UserInfo getData() {
        return Data;
    }

    public void setData(UserInfo Data) {
        this.Data = Data;
    }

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
}
