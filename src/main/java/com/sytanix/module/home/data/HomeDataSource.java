/*
 * Declares the requests behind the home page: courses, articles, article count, notices, little
 * wishes, member activities and regions. Each request method takes its own callback interface
 * instead of returning a value, so results can only come back through that callback. Most
 * callbacks have three outcomes: success with data, failure with a code and a message, and error
 * with a message alone. All six little-wish methods take the wish as an int id, the same type as
 * LittleWishListBean.getId.
 */
package com.sytanix.module.home.data;

import com.sytanix.module.home.data.bean.ActvityBean;
import com.sytanix.module.home.data.bean.ArticleInfoBean;
import com.sytanix.module.home.data.bean.CourseInfoBean;
import com.sytanix.module.home.data.bean.GetNoticeInfo;
import com.sytanix.module.home.data.bean.LittleWishListBean;
import com.sytanix.module.home.data.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据：最新课程、文章、文章数、公告、微心愿、党员活动、区域
 */
public interface HomeDataSource {

    /**
     * Failure carries a numeric code with its message, while Error carries only a message; an
     * implementer handles both.
     */
    interface NewestCourseCallback {
        void onGetNewestCourseSuccess(List<CourseInfoBean> list);

        void onGetNewestCourseFailure(int errorCode, String errorMsg);

        void onGetNewestCourseError(String errorMsg);
    }

    interface ArticleCallback {
        void onGetArticleSuccess(List<ArticleInfoBean> list);

        void onGetArticleFailure(int errorCode, String errorMsg);

        void onGetArticleError(String errorMsg);
    }

    interface ArticleCountCallback {
        /**
         * The count arrives as a String, so a caller doing arithmetic must parse it.
         */
        void onGetCountSuccess(String count);

        void onGetCountFailure(int errorCode, String errorMsg);

        void onGetCountError(String errorMsg);
    }

    /**
     * Differs from the other callbacks: failure gives only a code with no message, and success
     * takes an ArrayList rather than a List.
     */
    interface GetNoticeListCallBack {
        void onLoadFailed(int errorCode);

        void onLoadSuccess(ArrayList<GetNoticeInfo> list);
    }

    interface GetLittleWishListCallBack {
        void onLittleWishListSuccess(List<LittleWishListBean> list);

        void onLittleWishListFailed(int errorCode, String errorMsg);

        void onLittleWishListError(String errorMsg);
    }

    /**
     * Success carries the same LittleWishListBean type that the list callback uses.
     */
    interface GetLittleWishDetailCallBack {
        void onLittleWishDetailSuccess(LittleWishListBean info);

        void onLittleWishDetailFailed(int errorCode, String errorMsg);

        void onLittleWishDetailError(String errorMsg);
    }

    interface GetLittleWishClaimCallBack {
        void onGetLittleWishClaimSuccess(String message);

        void onGetLittleWishClaimFailure(int errorCode, String errorMsg);

        void onGetLittleWishClaimError(String errorMsg);
    }

    interface CompleteLittleWishCallBack {
        void onCompleteLittleWishSuccess(String message);

        void onCompleteLittleWishFailure(int errorCode, String errorMsg);

        void onCompleteLittleWishError(String errorMsg);
    }

    interface LittleWishSpecifiedCallBack {
        void onLittleWishSpecifiedSuccess(String message);

        void onLittleWishSpecifiedFailure(int errorCode, String errorMsg);

        void onLittleWishSpecifiedError(String errorMsg);
    }

    interface LittleWishScoreCallBack {
        void onLittleWishScoreSuccess(String message);

        void onLittleWishScoreFailure(int errorCode, String errorMsg);

        void onLittleWishScoreError(String errorMsg);
    }

    /**
     * These method names start with a capital letter, unlike the other callbacks, so
     * implementations must match that spelling.
     */
    interface GetActiveListCallBack {
        void GetActiveListSuccess(List<ActvityBean> list);

        void GetActiveListFailed(int errorCode, String errorMsg);

        void GetActiveListError(String errorMsg);
    }

    interface SearchAddressCallback {
        void getAddressListSuccess(List<SearchBean> list);

        void getAddressListFail(int errorCode, String errorMsg);

        void getAddressListError(String errorMsg);
    }

    void requestNewestCourse(NewestCourseCallback callback);

    void requestArticle(String categoryId, ArticleCallback callback);

    void requestArticleCount(String categoryId, ArticleCountCallback callback);

    /**
     * Page and rows are passed as text here, so a caller converts numbers before calling.
     */
    void getNoticeInfoList(String keyword, String page, String rows, GetNoticeListCallBack callBack);

    /**
     * This mixes parameter types: id and page are ints, while status, keyword, rows and
     * griddingGroupId are Strings.
     */
    void getLittleWishList(String status, String keyword, int id, int page, String rows, String griddingGroupId, GetLittleWishListCallBack callBack);

    void getLittleWishDetail(int id, GetLittleWishDetailCallBack callBack);

    void getLittleWishClaim(int id, GetLittleWishClaimCallBack callBack);

    void getCompleteLittleWish(int id, CompleteLittleWishCallBack callBack);

    /**
     * userId is a String, the same type as LittleWishListBean.getUserId, while getClaimUserId on
     * that bean is an int.
     */
    void getLittleWishSpecified(int id, String userId, LittleWishSpecifiedCallBack callback);

    /**
     * score is sent as a String, the same type as LittleWishListBean.getScore.
     */
    void getLittleWishScore(int id, String score, LittleWishScoreCallBack callBack);

    /**
     * The id is a String here, while page is an int.
     */
    void getActiveListRequest(String id, int page, GetActiveListCallBack callback);

    /**
     * The only argument is the callback, so the region list is requested without paging or a
     * filter.
     */
    void getAddressList(SearchAddressCallback callback);
}
