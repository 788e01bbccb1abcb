/*
 * Fetches online-reply items for a group, title and status from RemoteOnlineListSource and routes
 * the outcome to the view. A list result goes to refresh or load; no data goes to showNormal; a
 * failure goes to showFail with its type code; an error goes to showError. Only the view and the
 * source are held.
 */
package com.sytanix.module_onlinereply.presenter;

import com.sytanix.module_onlinereply.bean.OnlineListBean;
import com.sytanix.module_onlinereply.contract.OnlineListContract;
import com.sytanix.module_onlinereply.model.OnlineListDataSource;
import com.sytanix.module_onlinereply.model.RemoteOnlineListSource;

import java.util.List;

/**
 * 抢答列表：按组织、标题、状态分页取，第一页交给 refresh，后续页交给 load
 */
public class OnlineListPresenter implements OnlineListContract.Presenter {

    private final OnlineListContract.View mView;
    private final OnlineListDataSource mSource = new RemoteOnlineListSource();

    public OnlineListPresenter(OnlineListContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getOnlineListRequest(String GroupId, String Title, int page, int rows, String status, final boolean isRefresh) {
        mSource.getOnlineList(GroupId, Title, page, rows, status, new OnlineListDataSource.LoadOnlineCallback() {
            @Override
            public void onOnlineLoaded(List<OnlineListBean> onlineBeen) {
                if (isRefresh) {
                    mView.refresh(onlineBeen);
                } else {
                    mView.load(onlineBeen);
                }
            }

            @Override
            public void onDataNotAvailable() {
                mView.showNormal();
            }

            @Override
            public void onOnlineLoadedFail(int type, String detail) {
                mView.showFail(type, detail);
            }

            @Override
            public void onOnlineLoadedError(String error) {
                mView.showError(error);
            }
        });
    }
}
