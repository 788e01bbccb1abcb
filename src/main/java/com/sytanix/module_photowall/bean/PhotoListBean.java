/*
 * Serializable record of one post. ClapWillListAdapter binds it, and PhotoListAdapter passes it
 * whole through an intent. Every field has a getter, and only the thumbs-up flag has a setter.
 */
package com.sytanix.module_photowall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 微党圈的一条：标题、内容、发布人、发布时间、点赞与评论数、图片
 */
public class PhotoListBean implements Serializable {

    private int Id;
    private String Name;
    private String Content;
    private String UserName;
    private String PhotoUrl;
    private String CreatedDate;
    private int ThumbsUpCount;
    /**
     * The only field that can change after creation; setThumbsUp leaves ThumbsUpCount as it was.
     */
    private boolean ThumbsUp;
    private int CommentCount;
    /**
     * May be null or empty; ClapWillListAdapter checks both before taking the first entry. Its
     * elements are Serializable like this bean.
     */
    private List<AttachListBean> AttachList;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getContent() {
        return Content;
    }

    public String getUserName() {
        return UserName;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public int getThumbsUpCount() {
        return ThumbsUpCount;
    }

    public boolean isThumbsUp() {
        return ThumbsUp;
    }

    public void setThumbsUp(boolean thumbsUp) {
        ThumbsUp = thumbsUp;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public List<AttachListBean> getAttachList() {
        return AttachList;
    }
}
