package com.sytanix.module_photowall.constract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;

/**
 * 删除微党圈
 */
public interface PhotoDeleteContract {

    interface View extends BaseView<Presenter> {

        void deleteSuccess();

        void deleteFail(int type, String msg);

        void deleteError(String error);
    }

    interface Presenter extends BasePresenter {

        void deletePhoto(int... ids);
    }
}
