/*
 * Read-only holder for one article's values, all kept as strings. The adapter shows ClickCount as
 * is, cuts the date at its first space, and hides the image when ArticleImg is empty.
 */
package com.sytanix.module_article.bean;

/**
 * 资讯列表中的一篇文章
 */
public class ArticleInfo {

    private String ArticleId;
    private String ArticleTitle;
    private String ArticleCreateDate;
    private String ClickCount;
    private String ArticleImg;
    private String ArticleContent;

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
