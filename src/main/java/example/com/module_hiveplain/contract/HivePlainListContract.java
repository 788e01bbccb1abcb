/*
 * Pairs a plan list view with its presenter. Each of the presenter's two requests fetches one page
 * of plans, either from the user's list or from the admin list. The view takes those pages through
 * refresh or load and shows network state through showError and showNormal.
 */
package example.com.module_hiveplain.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;

import example.com.module_hiveplain.bean.HivePlainBean;

import java.util.List;

public interface HivePlainListContract {
    interface View extends BaseView<Presenter>{
        boolean isActive();
        void refresh(List<HivePlainBean> hivePlainBeanList);
        void load(List<HivePlainBean> hivePlainBeanList);
        void showError();
        void showNormal();
    }

    interface Presenter extends BasePresenter{
        void getHivePlainListRequest(String groupId, String name, int status, int page, int rows, boolean isRefresh);
        void getHivePlainListAdminRequest(String groupId, String name, int status, int page, int rows, boolean isRefresh);
    }
}
