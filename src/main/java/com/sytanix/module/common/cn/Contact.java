/*
 * Holds a user id and name, exposed only through getters, and is Serializable.
 */
package com.sytanix.module.common.cn;

import java.io.Serializable;

/**
 * 通知人员
 */
public class Contact implements Serializable {

    private String UserId;
    private String UserName;

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }
}
