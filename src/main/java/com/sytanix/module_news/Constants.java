/*
 * Holds the absolute endpoint URLs of the news portal's mobile API. NewsSource passes them to
 * HttpInfo.Builder().setUrl, and it appends a path segment only to GET_ARTICLE_DETAIL; the other
 * endpoints it uses receive form parameters.
 */
package com.sytanix.module_news;

/**
 * Interface fields are implicitly public static final, so each string is a compile-time constant
 * inlined wherever it is used.
 */
public interface Constants {

    /**
     * 列表查询
     */
    String GET_ARTICLE_INFO_LIST
            = "https://www.newsportal.example/api/mobile/GetArticleInfoList";

    /**
     * 新闻栏目查询
     */
    String GET_ARTICLE_CHANNEL_INFO_LIST
            = "https://www.newsportal.example/api/mobile/GetArticleChannelInfoList";

    /**
     * 通知列表查询
     */
    String GET_NOTICE_INFO_LIST
            = "https://www.newsportal.example/api/mobile/GetNoticeInfoList";

    /**
     * 获取新闻详细
     */
    String GET_ARTICLE_DETAIL
            = "https://www.newsportal.example/api/mobile/GetArticleDetail";

    /**
     * 获取新闻详细更多
     */
    String GET_ARTICLE_DETAIL_MORE
            = "https://www.newsportal.example/api/mobile/GetArticleDetailMore";

    /**
     *  获取评论列表
     */
    String COMMENT_LIST
            = "https://www.newsportal.example/api/AppEnum/CommentList";

    /**
     *  新增点赞
     */
    String THUMBS_UP_CREATE
            = "https://www.newsportal.example/api/AppEnum/ThumbsUpCreate";

    /**
     *  取消点赞
     */
    String THUMBS_UP_CANCEL
            = "https://www.newsportal.example/api/AppEnum/ThumbsUpCancle";

    /**
     * 添加评论
     */
    String COMMENT_ADD
            = "https://www.newsportal.example/api/AppEnum/CommentAdd";

    /**
     * 添加收藏
     */
    String FAVORITE_ADD
            = "https://www.newsportal.example/api/mobile/FavoriteAdd";

    /**
     * 删除收藏
     */
    String FAVORITE_DELETE
            = "https://www.newsportal.example/api/mobile/FavoriteDelete";

    /**
     * Unlike the other entries, this value names GetNoticeInfoContent and already ends with a
     * question mark, so a query string goes straight after it without another separator.
     */
    String NOTICE_DELETE
            = "https://www.newsportal.example/api/mobile/GetNoticeInfoContent?";

}
