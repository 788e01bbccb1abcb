/*
 * Holds one notice for the scrolling marquee. marqueeMessage supplies the title as the visible
 * line, and the content is read separately through getNoticeContent.
 */
package com.sytanix.module.home.data.bean;

import com.sunfusheng.marqueeview.IMarqueeItem;

/**
 * 公告：标题在滚动栏中显示，内容为公告页面地址
 */
public class GetNoticeInfo implements IMarqueeItem {

    private String NoticeTitle;
    private String NoticeContent;

    public String getNoticeContent() {
        return NoticeContent;
    }

    @Override
    public CharSequence marqueeMessage() {
        return NoticeTitle;
    }
}
