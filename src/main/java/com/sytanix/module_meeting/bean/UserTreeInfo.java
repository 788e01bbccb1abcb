/*
 * Attendee entry for meeting submission, turned into JSON by toString.
 */
package com.sytanix.module_meeting.bean;

import com.google.gson.Gson;

/**
 * 提交会议时的参会人员，toString() 为其 JSON
 */
public class UserTreeInfo {

    private String Name;
    private String Account;
    private String Id;

    public void setName(String name) {
        Name = name;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setId(String id) {
        Id = id;
    }

    @Override
    public String toString() {
        // Gson uses the field names Name, Account and Id as JSON keys and by default leaves out
        // null fields; a new Gson instance is built on every call.
        return new Gson().toJson(this);
    }
}
