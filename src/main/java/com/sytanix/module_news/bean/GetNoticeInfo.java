/*
 * Exposes notice title, content and creation time as strings through getters only; nothing in the
 * class assigns them.
 */
package com.sytanix.module_news.bean;

/**
 * 通知公告：内容为公告页面地址
 */
public class GetNoticeInfo {

    private String NoticeTitle;
    private String NoticeContent;
    private String CreateDate;

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public String getNoticeContent() {
        return NoticeContent;
    }

    public String getCreateDate() {
        return CreateDate;
    }
}
