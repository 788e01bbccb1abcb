/*
 * Serializable participant record; AddVisitPlainActivity matches its UserId against contacts to
 * pre-check rows.
 */
package com.sytanix.module.visit.bean;

import java.io.Serializable;

/**
 * 走访计划的参与人员
 */
public class UserName implements Serializable {
    private String UserId;
    private String UserName;

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }
}
