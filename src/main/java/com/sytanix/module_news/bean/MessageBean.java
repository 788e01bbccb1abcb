/*
 * Three read-only strings that MessageListAdapter copies unchanged into a row's title, content and
 * date views.
 */
package com.sytanix.module_news.bean;

/**
 * 消息中心的一条消息
 */
public class MessageBean {

    private String Title;
    private String Content;
    private String CreateDate;

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateDate() {
        return CreateDate;
    }
}
