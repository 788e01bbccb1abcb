/*
 * Holds the app's HTTP endpoint addresses and related values as compile-time constants. Most
 * endpoints are built by joining DEFAULTPREFIX with a relative path, so a change to the prefix
 * moves all of them together. The book list and chapter endpoints end in "?", so callers append
 * query parameters directly. A login request code and a cache directory path are kept here as
 * well.
 */
package com.sytanix.module.common.config;

/**
 * http接口常量
 */
public class BaseConstants {

    /**
     * 网络请求前缀
     */
    public final static String DEFAULTPREFIX = "https://www.app-server.example/api/";
    /**
     * Unlike DEFAULTPREFIX, this uses the http scheme and has no api/ segment, so anything
     * appended to it resolves against the server root.
     */
    public final static String FILE_HEAD = "http://www.app-server.example/";

    /**
     * A plain key string rather than a URL, so it has no prefix.
     */
    public final static String LOGIN_CALLBACK = "login_callback";


    //网络请求接口

    /**
     * *  GetGriddingGroupList 获取网格群组列表
     */
    public final static String GetGriddingGroupList = DEFAULTPREFIX + "mobile/GetGriddingGroupList";
    /**
     * *  LoginOut 退出登录
     */
    public final static String LOGIN_OUT = DEFAULTPREFIX + "mobile/LoginOut";

    /**
     * *  UploadAttachment 上传附件
     */
    public final static String UPLOAD_ATTACHMENT = DEFAULTPREFIX + "AppFile/UploadAttachment";

    /**
     * *  FavoriteDelete 取消收藏
     */
    public final static String FAVORITE_DELETE = DEFAULTPREFIX + "mobile/FavoriteDelete";

    /**
     * *  FavoriteAdd 添加收藏
     */
    public final static String FAVORITE_ADD = DEFAULTPREFIX + "mobile/FavoriteAdd";

    /**
     * 界面请求码
     */
    public final static int LOGIN_REQUEST_CODE = 101;



    /**
     * 书籍信息列表
     */
    public final static String GET_BOOK_LIST = DEFAULTPREFIX + "GetBookInfoList?";

    /**
     * 章节列表
     */
    public final static String GET_BOOK_CHAPTER = DEFAULTPREFIX + "GetBookChapterInfoList?";

    /**
     * 获取群组树列表
     */
    public final static String GetGroupTreeList = DEFAULTPREFIX + "mobile/GetGroupTreeList";

    /**
     * 获取群组列表
     */
    public final static String GetGroupList = DEFAULTPREFIX + "mobile/GetGroupList";
    /**
     * Absolute path under the app package's data directory; the trailing slash lets a file name be
     * appended directly.
     */
    public final static String CACHEDIR = "/data/data/com.sytanix.heyuandangjian/cache/";
}
