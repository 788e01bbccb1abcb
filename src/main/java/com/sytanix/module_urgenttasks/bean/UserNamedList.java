/*
 * Holds one named user linked to a task: its own Id, a separate UserId and the display UserName.
 * These are mutable Serializable fields with getters, setters and a toString that prints all
 * three. UrgentDataListInfo keeps these entries in its UserNamedList.
 */
package com.sytanix.module_urgenttasks.bean;

import java.io.Serializable;

public class UserNamedList implements Serializable{
    private int Id;
    private int UserId;
    private String UserName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    @Override
    public String toString() {
        return "UserNamedList{" +
                "Id=" + Id +
                ", UserId=" + UserId +
                ", UserName='" + UserName + '\'' +
                '}';
    }
}
