/*
 * List contract: the presenter pages posts either by happenGroupId or through
 * getMyPhotoListRequest, which takes no group id. The view receives rows through refresh or load,
 * or one showPhotoListError call that carries no details.
 */
package com.sytanix.module_photowall.constract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module_photowall.bean.PhotoListBean;

import java.util.List;

/**
 * 微党圈列表：refresh 为第一页，load 为后续页
 */
public interface PhotoListContract {

    interface View extends BaseView<Presenter> {

        void load(List<PhotoListBean> list);

        void refresh(List<PhotoListBean> list);

        void showPhotoListError();
    }

    interface Presenter extends BasePresenter {

        void getPhotoListRequest(int page, int happenGroupId, boolean isRefresh);

        void getMyPhotoListRequest(int page, boolean isRefresh);
    }
}
