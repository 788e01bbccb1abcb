/*
 * Holds one thought report's id, title, content and creation date. It is Serializable so a whole
 * report can travel as an Intent extra, as the detail screen reads it under "DATA".
 */
package com.sytanix.module.me.bean;

import java.io.Serializable;

/**
 * 思想汇报；Id 为字符串，编辑（getStringExtra("Id")）和删除（按 Id 比对）都依赖这一点
 */
public class ThoughtReport implements Serializable {
    private String Id;
    private String Title;
    private String Content;
    private String CreateDate;

    public String getId() {
        return Id;
    }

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
