/*
 * Holds one help application as read-only fields: id, title, description, creation date, user name
 * and an attachment list whose entries reuse ActvityBean.AttachListBean; no setters or constructor
 * arguments are declared.
 */
package com.sytanix.module.me.bean;

import com.sytanix.module.home.data.bean.ActvityBean;

import java.util.List;

/**
 * 爱心帮扶申请
 */
public class AsstantBean {
    private String Id;
    private String Title;
    private String Description;
    private String CreateDate;
    private String UserName;
    private List<ActvityBean.AttachListBean> AttachList;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getUserName() {
        return UserName;
    }

    public List<ActvityBean.AttachListBean> getAttachList() {
        return AttachList;
    }
}
