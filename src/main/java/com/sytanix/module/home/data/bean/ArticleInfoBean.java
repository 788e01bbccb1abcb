/*
 * Holds one home-page article with read-only fields. Every field is a String, including the id,
 * click count and creation date, so a caller that sorts or computes must parse them first.
 */
package com.sytanix.module.home.data.bean;

/**
 * 首页文章
 */
public class ArticleInfoBean {

    private String Type;
    private String ArticleId;
    private String ArticleTitle;
    private String ArticleCreateDate;
    /**
     * As text, counts compare character by character, so "9" sorts after "10".
     */
    private String ClickCount;
    private String ArticleImg;
    private String ArticleContent;

    public String getType() {
        return Type;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public String getArticleCreateDate() {
        return ArticleCreateDate;
    }

    public String getClickCount() {
        return ClickCount;
    }

    public String getArticleImg() {
        return ArticleImg;
    }

    public String getArticleContent() {
        return ArticleContent;
    }
}

