/*
 * Holds one comment parsed from server JSON; ActiveCommentAdapter shows each value, with UserPhoto
 * appended to the image host.
 */
package com.sytanix.module_volunteer.bean;

/**
 * 活动的一条评论
 */
public class ActiveComment {

    private String UserName;
    private String UserPhoto;
    private String Content;
    private String CreateDate;

    public String getUserName() {
        return UserName;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateDate() {
        return CreateDate;
    }
}
