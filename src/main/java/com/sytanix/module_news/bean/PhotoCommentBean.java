/*
 * Same three comment fields as NewsCommentsInfo, but without getters, so nothing shown reads them.
 */
package com.sytanix.module_news.bean;

/**
 * 图片评论（由 Gson 填充，新闻模块的照片详情未被界面使用）
 */
public class PhotoCommentBean {

    private String UserName;
    private String Content;
    private String CreatedDate;
}
