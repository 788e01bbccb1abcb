/*
 * Read-only publish time and click count, both strings and both exposed only through getters.
 */
package com.sytanix.module_news.bean;

/**
 * 文章详情的更多信息（整个响应体）：发布时间与浏览量
 */
public class NewsDetailMoreInfo {

    private String ArticleCreateDate;
    private String ClickCount;

    public String getArticleCreateDate() {
        return ArticleCreateDate;
    }

    public String getClickCount() {
        return ClickCount;
    }
}
