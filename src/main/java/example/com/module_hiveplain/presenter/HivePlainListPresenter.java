/*
 * Relays list requests from a view to a remote data source. It also turns each reply into view
 * calls, choosing them by whether the request was a refresh. Both the regular and the admin list
 * share one callback factory, so they behave the same.
 */
package example.com.module_hiveplain.presenter;

import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.contract.HivePlainListContract;
import example.com.module_hiveplain.source.HivePlainDataSource;
import example.com.module_hiveplain.source.darasource.RemoteHivePlainDataSource;

import java.util.List;

/**
 * 蜂巢计划列表：刷新的结果给 refresh，翻页的给 load，随后 showNormal；只有刷新失败才 showError
 */
public class HivePlainListPresenter implements HivePlainListContract.Presenter {

    private HivePlainListContract.View mView;
    private HivePlainDataSource mDataSource;

    public HivePlainListPresenter(HivePlainListContract.View mView) {
        this.mView = mView;
        // Each presenter creates its own remote data source, and no other source can be injected.
        this.mDataSource = new RemoteHivePlainDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getHivePlainListRequest(String groupId, String name, int status, int page, int rows, boolean isRefresh) {
        mDataSource.getHivePlainList(groupId, name, status, page, rows, callback(isRefresh));
    }

    @Override
    public void getHivePlainListAdminRequest(String groupId, String name, int status, int page, int rows, boolean isRefresh) {
        mDataSource.getHivePlainAdminList(groupId, name, status, page, rows, callback(isRefresh));
    }

    /**
     * isRefresh is captured per request, so a refresh and a page load that are in flight together
     * each report to the right view method.
     */
    private HivePlainDataSource.LoadHivePlainCallback callback(final boolean isRefresh) {
        return new HivePlainDataSource.LoadHivePlainCallback() {
            @Override
            public void onHivePlainLoaded(List<HivePlainBean> hivePlainBeanList) {
                if (isRefresh) {
                    mView.refresh(hivePlainBeanList);
                } else {
                    mView.load(hivePlainBeanList);
                }
                mView.showNormal();
            }

            @Override
            public void onDataNotAvailable() {
                // A failed page load makes no view call, so rows already shown stay on screen.
                if (isRefresh) {
                    mView.showError();
                }
            }
        };
    }
}
