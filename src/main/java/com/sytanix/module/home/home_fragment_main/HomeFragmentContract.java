package com.sytanix.module.home.home_fragment_main;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.home.data.bean.ActvityBean;
import com.sytanix.module.home.data.bean.ArticleInfoBean;
import com.sytanix.module.home.data.bean.CourseInfoBean;
import com.sytanix.module.home.data.bean.GetNoticeInfo;
import com.sytanix.module.home.data.bean.LinkListBean;
import com.sytanix.module.home.data.bean.LittleWishListBean;
import com.sytanix.module.home.data.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public interface HomeFragmentContract {


    interface Presenter extends BasePresenter {

        /**
         * 滚动消息列表请求数据
         *
         * @param pageIndex：页码
         * @param pageSize:分页大小
         */
        void getRollListRequest(int pageIndex, int pageSize);

        /**
         * 首页最新课程列表
         */
        void getNewestCourseListRequest();

        /**
         * 获取所需的咨询列表
         */
        void getArticleListRequest(String CategoryID);

        /**
         * 获取所需的咨询列表数量
         */
        void getArticleCountRequest(String CategoryID);

        /**
         * 获取公告列表
         *
         * @param keyword  :搜索关键字
         * @param page     :页码
         * @param pageSize :分页大小
         */
        void getNoticeList(String keyword, String page, String pageSize);

        /**
         * 小心愿列表
         *
         * @param keyword   搜索关键字
         * @param page      页码
         * @param rows      分页大小
         * @param isRefresh 是否刷新
         */
        void LittleWishList(String keyword, String status, int page, int rows, String school, String address, boolean isRefresh);


        /**
         * 小心愿详情
         */
        void LittleWishDetail(int ID);


        /**
         * 小心愿认领
         */
        void LittleWishClaim(int ID);


        /**
         * 小心愿标记完成
         */
        void CompleteLittleWish(int ID);


        /**
         * 小心愿指定完成人
         */
        void LittleWishSpecified(int ID, String ids);


        /**
         * 小心愿打分
         */
        void LittleWishScore(int ID, String Score);

        /**
         * 获取活动列表
         *
         * @param type 活动类型
         * @param page 页码
         */
        void getActiveList(String type, int page);


        /**
         * 获取地址列表
         */
        void getAddressList();
    }

    interface View extends BaseView<Presenter> {

        /**
         * 显示轮播图
         *
         * @param bean
         */
        void showRollList(LinkListBean bean);


        /**
         * 显示最新课程列表
         *
         * @param list
         */
        void showNewestCourseList(List<CourseInfoBean> list);


        /**
         * 获取最新课程列表失败
         *
         * @param errorCode：请求失败错误码
         * @param errorMsg：错误信息
         */
        void showNewestCourseListFail(int errorCode, String errorMsg);


        /**
         * 获取最新课程列表失败
         *
         * @param errorMsg ：错误信息
         */
        void showNewestCourseListError(String errorMsg);


        /**
         * 显示咨询资讯列表
         */
        void showArticleList(String ArticleCode, List<ArticleInfoBean> list);


        /**
         * 咨询资讯列表获取失败
         */
        void showArticleListFail(int errorCode, String errorMsg);

        /**
         * 咨询资讯列表获取失败
         *
         * @param errorMsg 错误信息
         */
        void showArticleListError(String errorMsg);

        /**
         * 显示咨询资讯列表数量
         */
        void showArticleCount(String count);

        /**
         * 咨询资讯数量获取失败
         */
        void showArticleCountFail(int errorCode, String errorMsg);


        /**
         * @param errorMsg 错误信息
         */
        void showArticleCountError(String errorMsg);


        void onGetNoticelList(ArrayList<GetNoticeInfo> list);

        /**
         * 登出处理
         */
        void onLogout();

        /**
         * 设置刷新数据
         *
         * @param list      数据列表
         */
        void refresh(List<LittleWishListBean> list);

        /**
         * 加载数据
         *
         * @param list 数据列表
         */
        void load(List<LittleWishListBean> list);


        /**
         * 查询小心愿请求成功
         */
        void showLittleWishListSu(List<LittleWishListBean> list);

        /**
         * 查询小心愿详情请求成功
         */
        void showLittleWishDetailSu(LittleWishListBean littleWishDetailInfo);

        /**
         * 查询小心愿认领请求成功
         */
        void showLittleWishClaimSu(String message);

        /**
         * 查询完成小心愿请求成功
         */
        void showCompleteLittleWishSu(String message);

        /**
         * 查询指定完成人请求成功
         */
        void showLittleWishSpecifiedSu(String message);

        /**
         * 查询小心愿打分请求成功
         */
        void showLittleWishScoreSu(String message);

        /**
         * 视图是否处于活动状态
         */
        boolean isActive();

        /**
         * 登出状态
         *
         * @param code
         * @param errorMsg
         */
        void showLittleWishListFail(int code, String errorMsg);

        /**
         * 其它错误
         *
         * @param errorMsg
         */
        void showLittleWishListError(String errorMsg);


        /**
         * 登出状态
         *
         * @param code
         * @param errorMsg
         */
        void showLittleWishDetailFail(int code, String errorMsg);

        /**
         * 其它错误
         *
         * @param errorMsg
         */
        void showLittleWishDetailError(String errorMsg);


        /**
         * 登出状态
         *
         * @param code
         * @param errorMsg
         */
        void showLittleWishClaimFail(int code, String errorMsg);

        /**
         * 其它错误
         *
         * @param errorMsg
         */
        void showLittleWishClaimError(String errorMsg);


        /**
         * 登出状态
         *
         * @param code
         * @param errorMsg
         */
        void showCompleteLittleWishFail(int code, String errorMsg);

        /**
         * 其它错误
         *
         * @param errorMsg
         */
        void showCompleteLittleWishError(String errorMsg);

        /**
         * 登出状态
         *
         * @param code
         * @param errorMsg
         */
        void showLittleWishSpecifiedFail(int code, String errorMsg);

        /**
         * 其它错误
         *
         * @param errorMsg
         */
        void showLittleWishSpecifiedError(String errorMsg);

        /**
         * 登出状态
         *
         * @param code
         * @param errorMsg
         */
        void showLittleWishScoreFail(int code, String errorMsg);

        /**
         * 其它错误
         *
         * @param errorMsg
         */
        void showLittleWishScoreError(String errorMsg);


        void GetActiveListSu(List<ActvityBean> list);

        /**
         * 登出状态
         *
         * @param code
         * @param errorMsg
         */
        void GetActiveListFail(int code, String errorMsg);

        /**
         * 其它错误
         *
         * @param errorMsg
         */
        void GetActiveListError(String errorMsg);


        /**
         * 更新地址信息
         *
         * @param searchAdress
         */
        void getAddressListSuccess(List<SearchBean> searchAdress);

        /**
         * 登出状态
         *
         * @param code
         * @param errorMsg
         */
        void getAddressListFail(int code, String errorMsg);

        /**
         * 其它错误
         *
         * @param errorMsg
         */
        void getAddressListError(String errorMsg);

    }
}
