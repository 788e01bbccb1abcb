/*
 * Holds one message in the building-head mailbox. Replies sit in GetChildMsgList, and since they
 * are the same type, they form a tree. Setters for user name, content and the child list let code
 * build or attach a reply locally.
 */
package com.sytanix.module.home.data.bean;

import java.util.List;

/**
 * 楼长信箱的一条留言及其回复
 */
public class MessageInfoBean {

    private int Id;
    private String UserName;
    private String Content;
    private String CreateDate;
    /**
     * This list is null until it is assigned, so code adding a reply must create it first.
     */
    private List<MessageInfoBean> GetChildMsgList;

    public int getId() {
        return Id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public List<MessageInfoBean> getGetChildMsgList() {
        return GetChildMsgList;
    }

    public void setGetChildMsgList(List<MessageInfoBean> getChildMsgList) {
        GetChildMsgList = getChildMsgList;
    }
}
