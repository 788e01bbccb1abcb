/*
 * Two capitalized string fields with no accessors, so no shown code reads them.
 */
package com.sytanix.module_news.bean;

/**
 * 资讯栏目（由 Gson 填充，界面尚未读取）
 */
public class GetArticleChannelInfo {

    private String CategoryId;
    private String CategoryName;
}
