/*
 * Read-only comment fields, exposed through getters. The time field is spelled CreatedDate, unlike
 * the CreateDate used by MessageBean.
 */
package com.sytanix.module_news.bean;

/**
 * 文章的一条评论
 */
public class NewsCommentsInfo {

    private String UserName;
    private String Content;
    private String CreatedDate;

    public String getUserName() {
        return UserName;
    }

    public String getContent() {
        return Content;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }
}
