/*
 * Connects the home screen view to remote roll and home data sources: each public method issues
 * one data-source request with an anonymous callback that forwards the outcome to view methods.
 * The constructor creates both sources and hands itself to the view through setPresenter; start
 * then issues seven requests for the first screen, one after another. The only state is the view
 * and the two sources, all set once in the constructor; callbacks call the view whenever the
 * source invokes them.
 */
package com.sytanix.module.home.home_fragment_main;

import com.sytanix.module.common.base.InfoCallback;
import com.sytanix.module.home.data.HomeDataSource;
import com.sytanix.module.home.data.RollDataSource;
import com.sytanix.module.home.data.bean.ActvityBean;
import com.sytanix.module.home.data.bean.ArticleInfoBean;
import com.sytanix.module.home.data.bean.CourseInfoBean;
import com.sytanix.module.home.data.bean.LinkListBean;
import com.sytanix.module.home.data.bean.LittleWishListBean;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module.home.data.source.RemoteHomeDataSource;
import com.sytanix.module.home.data.source.RemoteRollDataSource;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPresenter implements HomeFragmentContract.Presenter {
    //轮播图接口
    private RollDataSource mRollDataSource;
    //首页数据信息接口
    private HomeDataSource mHomeDataSource;
    //首页数据视图接口
    private HomeFragmentContract.View mView;


    /**
     * setPresenter is called last, after both sources exist, so a view that calls start from
     * inside setPresenter would already find them ready.
     */
    public HomeFragmentPresenter(HomeFragmentContract.View view) {
        mView = view;
        // Sources are created here rather than passed in, so every instance talks to the remote
        // implementations.
        mRollDataSource = new RemoteRollDataSource();
        mHomeDataSource = new RemoteHomeDataSource();
        mView.setPresenter(this);
    }


    /**
     * Issues the first-screen requests: roll list page 1 with 3 items, newest courses, two article
     * lists by category, notices page "1" of size "4" with an empty keyword, one article count,
     * and activity type "2" page 1. Little wish and address lists are not requested here.
     */
    @Override
    public void start() {
        //获取滚动消息列表
        getRollListRequest(1, 3);
        //首页最新课程列表
        getNewestCourseListRequest();
        //获取资讯列表
        getArticleListRequest("1133");
        //获取资讯列表
        getArticleListRequest("1118");


        //获取公告列表
        getNoticeList("", "1", "4");

        //获取资讯数
        getArticleCountRequest("1125");

        //获取活动列表
        getActiveList("2", 1);
    }

    @Override
    public void getRollListRequest(int pageIndex, int pageSize) {
        // Only success reaches the view; onError has an empty body, so a failed roll list calls
        // nothing on the view.
        mRollDataSource.getRollList(pageIndex, pageSize, new InfoCallback<LinkListBean>() {
            @Override
            public void onSuccess(LinkListBean linkListBean) {
                mView.showRollList(linkListBean);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

    }

    @Override
    public void getNewestCourseListRequest() {
        // Each outcome maps one-to-one: success, failure with a code, and error with a message go
        // to the three matching view methods, the same pattern most requests below follow.
        mHomeDataSource.requestNewestCourse(new HomeDataSource.NewestCourseCallback() {
            @Override
            public void onGetNewestCourseSuccess(List<CourseInfoBean> list) {
                mView.showNewestCourseList(list);
            }

            @Override
            public void onGetNewestCourseFailure(int errorCode, String errorMsg) {
                mView.showNewestCourseListFail(errorCode, errorMsg);
            }

            @Override
            public void onGetNewestCourseError(String errorMsg) {
                mView.showNewestCourseListError(errorMsg);
            }
        });

    }

    @Override
    public void getArticleListRequest(final String CategoryID) {
        mHomeDataSource.requestArticle(CategoryID, new HomeDataSource.ArticleCallback() {
            @Override
            public void onGetArticleSuccess(List<ArticleInfoBean> list) {
                mView.showArticleList(CategoryID, list);
            }

            @Override
            public void onGetArticleFailure(int errorCode, String errorMsg) {
                mView.showArticleListFail(errorCode, errorMsg);
            }

            @Override
            public void onGetArticleError(String errorMsg) {
                mView.showArticleListError(errorMsg);
            }
        });
    }

    @Override
    public void getArticleCountRequest(String CategoryID) {
        // The count arrives and is forwarded as a String, not parsed.
        mHomeDataSource.requestArticleCount(CategoryID, new HomeDataSource.ArticleCountCallback() {
            @Override
            public void onGetCountSuccess(String count) {
                mView.showArticleCount(count);
            }

            @Override
            public void onGetCountFailure(int errorCode, String errorMsg) {
                mView.showArticleCountFail(errorCode, errorMsg);
            }

            @Override
            public void onGetCountError(String errorMsg) {
                mView.showArticleCountError(errorMsg);
            }
        });
    }

    @Override
    public void getNoticeList(String keyWord, final String page, String rows) {
        // Unlike the other requests, failure carries only a code, and only 401 reaches the view,
        // as onLogout; any other code calls nothing. page and rows stay strings, as start passes
        // "1" and "4".
        mHomeDataSource.getNoticeInfoList(keyWord, page, rows, new HomeDataSource.GetNoticeListCallBack() {
            @Override
            public void onLoadFailed(int errorCode) {
                if (errorCode == 401) {
                    mView.onLogout();
                }
            }

            @Override
            public void onLoadSuccess(ArrayList homeInfo) {
                mView.onGetNoticelList(homeInfo);
            }
        });
    }

    @Override
    public void LittleWishList(String keyword, String status, int page, int rows, String startTime, String endTime, final boolean isRefresh) {
        mHomeDataSource.getLittleWishList(keyword, status, page, rows, startTime, endTime, new HomeDataSource.GetLittleWishListCallBack() {
            @Override
            public void onLittleWishListSuccess(List<LittleWishListBean> list) {
                // A success reaches the view twice: first refresh or load, chosen by isRefresh,
                // then showLittleWishListSu with the same list; with isRefresh true the order is
                // refresh(list), then showLittleWishListSu(list).
                if (isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
                mView.showLittleWishListSu(list);
            }

            @Override
            public void onLittleWishListFailed(int errorCode, String errorMsg) {
                mView.showLittleWishListFail(errorCode, errorMsg);
            }

            @Override
            public void onLittleWishListError(String errorMsg) {
                mView.showLittleWishListError(errorMsg);
            }
        });
    }

    @Override
    public void LittleWishDetail(int ID) {
        // The detail comes back as a single LittleWishListBean and is forwarded as is.
        mHomeDataSource.getLittleWishDetail(ID, new HomeDataSource.GetLittleWishDetailCallBack() {
            @Override
            public void onLittleWishDetailSuccess(LittleWishListBean info) {
                mView.showLittleWishDetailSu(info);
            }

            @Override
            public void onLittleWishDetailFailed(int errorCode, String errorMsg) {
                mView.showLittleWishDetailFail(errorCode, errorMsg);
            }

            @Override
            public void onLittleWishDetailError(String errorMsg) {
                mView.showLittleWishDetailError(errorMsg);
            }
        });

    }

    @Override
    public void LittleWishClaim(int ID) {
        // Claim, complete, specify and score each return only a server message string, which the
        // view shows through its matching Su method.
        mHomeDataSource.getLittleWishClaim(ID, new HomeDataSource.GetLittleWishClaimCallBack() {
            @Override
            public void onGetLittleWishClaimSuccess(String message) {
                mView.showLittleWishClaimSu(message);
            }

            @Override
            public void onGetLittleWishClaimFailure(int errorCode, String errorMsg) {
                mView.showLittleWishClaimFail(errorCode, errorMsg);
            }

            @Override
            public void onGetLittleWishClaimError(String errorMsg) {
                mView.showLittleWishClaimError(errorMsg);
            }
        });
    }

    @Override
    public void CompleteLittleWish(int ID) {
        mHomeDataSource.getCompleteLittleWish(ID, new HomeDataSource.CompleteLittleWishCallBack() {

            @Override
            public void onCompleteLittleWishSuccess(String message) {
                mView.showCompleteLittleWishSu(message);
            }

            @Override
            public void onCompleteLittleWishFailure(int errorCode, String errorMsg) {
                mView.showCompleteLittleWishFail(errorCode, errorMsg);
            }

            @Override
            public void onCompleteLittleWishError(String errorMsg) {
                mView.showCompleteLittleWishError(errorMsg);
            }
        });
    }

    @Override
    public void LittleWishSpecified(int ID, String ids) {
        // ID and ids are forwarded untouched; ids stays a single string.
        mHomeDataSource.getLittleWishSpecified(ID, ids, new HomeDataSource.LittleWishSpecifiedCallBack() {
            @Override
            public void onLittleWishSpecifiedSuccess(String message) {
                mView.showLittleWishSpecifiedSu(message);
            }

            @Override
            public void onLittleWishSpecifiedFailure(int errorCode, String errorMsg) {
                mView.showLittleWishSpecifiedFail(errorCode, errorMsg);
            }

            @Override
            public void onLittleWishSpecifiedError(String errorMsg) {
                mView.showLittleWishSpecifiedError(errorMsg);
            }
        });
    }

    @Override
    public void LittleWishScore(int ID, String Score) {
        // Score is forwarded as a String with no range check here.
        mHomeDataSource.getLittleWishScore(ID, Score, new HomeDataSource.LittleWishScoreCallBack() {

            @Override
            public void onLittleWishScoreSuccess(String message) {
                mView.showLittleWishScoreSu(message);
            }

            @Override
            public void onLittleWishScoreFailure(int errorCode, String errorMsg) {
                mView.showLittleWishScoreFail(errorCode, errorMsg);
            }

            @Override
            public void onLittleWishScoreError(String errorMsg) {
                mView.showLittleWishScoreError(errorMsg);
            }
        });
    }

    @Override
    public void getActiveList(String type, int page) {
        // start calls this with type "2" and page 1; any other type or page has to come from
        // another caller.
        mHomeDataSource.getActiveListRequest(type, page, new HomeDataSource.GetActiveListCallBack() {
            @Override
            public void GetActiveListSuccess(List<ActvityBean> list) {
                mView.GetActiveListSu(list);
            }

            @Override
            public void GetActiveListFailed(int errorCode, String errorMsg) {
                mView.GetActiveListFail(errorCode, errorMsg);
            }

            @Override
            public void GetActiveListError(String errorMsg) {
                mView.GetActiveListError(errorMsg);
            }
        });
    }

    @Override
    public void getAddressList() {
        // Takes no arguments and is not called from start; the SearchBean list goes to
        // getAddressListSuccess unchanged.
        mHomeDataSource.getAddressList(new HomeDataSource.SearchAddressCallback() {

            @Override
            public void getAddressListSuccess(List<SearchBean> searchAdress) {
                mView.getAddressListSuccess(searchAdress);
            }

            @Override
            public void getAddressListFail(int errorCode, String errorMsg) {
                mView.getAddressListFail(errorCode, errorMsg);
            }

            @Override
            public void getAddressListError(String errorMsg) {
                mView.getAddressListError(errorMsg);
            }
        });
    }
}
