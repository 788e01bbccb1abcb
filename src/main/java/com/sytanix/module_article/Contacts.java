/*
 * Holds the endpoint URLs for the article channel list and the paged article list requests.
 */
package com.sytanix.module_article;

public class Contacts {
    public static final String Get_ArticleChannelInfo_List="https://www.portal.example/api/mobile/GetArticleChannelInfoList?";
    public static final String GET_ARTICLE_LIST="https://www.portal.example/api/mobile/GetArticleInfoList?";
}
