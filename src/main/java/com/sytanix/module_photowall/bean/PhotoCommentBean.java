/*
 * Read-only comment fields. PhotoCommentAdapter shows all four and appends UserPhoto to a site
 * prefix to load the avatar.
 */
package com.sytanix.module_photowall.bean;

/**
 * 微党圈的一条评论
 */
public class PhotoCommentBean {

    private String UserName;
    private String UserPhoto;
    private String Content;
    private String CreatedDate;

    public String getUserName() {
        return UserName;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public String getContent() {
        return Content;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }
}
