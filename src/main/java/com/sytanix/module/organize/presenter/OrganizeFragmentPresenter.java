/*
 * Links the group list view to the remote data source. The constructor registers itself with the
 * view. Each request passes the parent id to the source and sends the result back to the view:
 * refresh when isRefresh is true, load otherwise. Server failures go to showFail with the server
 * code, and transport errors go to showError. start loads the top level with ParentId 1 as a
 * refresh.
 */
package com.sytanix.module.organize.presenter;

import com.sytanix.module.organize.bean.OrganizeBean;
import com.sytanix.module.organize.constract.OrganizeFragmentContract;
import com.sytanix.module.organize.model.OrganizeDataSource;
import com.sytanix.module.organize.model.RemoteOrganizeDataSource;

import java.util.List;

public class OrganizeFragmentPresenter implements OrganizeFragmentContract.Presenter {
    private OrganizeFragmentContract.View mView;
    /**
     * Always the remote source, created in the constructor.
     */
    private OrganizeDataSource mExamDataSource;

    public OrganizeFragmentPresenter(OrganizeFragmentContract.View view) {
        mView = view;
        mExamDataSource = new RemoteOrganizeDataSource();
        // Called last, once the data source exists, so the view can start requests right away
        // through setPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void getOrganizeListRequest(int ParentId, final boolean isRefresh) {
        mExamDataSource.getOrganizeList(ParentId, new OrganizeDataSource.LoadOrganizeCallback() {

            @Override
            public void onOrganizeLoaded(List<OrganizeBean> list) {
                // true replaces the view's list, false appends a further load to it.
                if (isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
            }

            @Override
            public void onOrganizeLoadedFail(int type, String msg) {
                mView.showFail(type, msg);
            }

            @Override
            public void onOrganizeLoadedError(String msg) {
                mView.showError(msg);
            }

            // Only a refresh shows an error, with an empty message; a failed follow-up load is
            // ignored here.
            @Override
            public void onDataNotAvailable() {
                if (isRefresh) {
                    mView.showError("");
                }
            }
        });
    }

    @Override
    public void GetGriddingGroupList(int ParentId, final boolean isRefresh) {
        mExamDataSource.GetGriddingGroupList(ParentId, new OrganizeDataSource.LoadOrganizeCallback() {

            @Override
            public void onOrganizeLoaded(List<OrganizeBean> list) {
                if (isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
            }

            @Override
            public void onOrganizeLoadedFail(int type, String msg) {
                mView.showFail(type, msg);
            }

            @Override
            public void onOrganizeLoadedError(String msg) {
                mView.showError(msg);
            }

            @Override
            public void onDataNotAvailable() {
                if (isRefresh) {
                    mView.showError("");
                }
            }
        });
    }

    @Override
    public void start() {
        // Parent id 1 is the starting level requested as a refresh.
        getOrganizeListRequest(1, true);
    }
}
