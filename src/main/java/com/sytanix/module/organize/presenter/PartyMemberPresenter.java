/*
 * Links the member list view to the remote member source. The constructor registers itself with
 * the view. Each request passes the group or gridding group id, page and rows to the source.
 * Results come back as refresh when isRefresh is true and load otherwise. Server failures go to
 * showFail and transport errors go to showError. start does nothing, so the view must call one of
 * the two requests itself.
 */
package com.sytanix.module.organize.presenter;

import com.sytanix.module.common.bean.PartyMemberBean;
import com.sytanix.module.organize.constract.PartyMemberContract;
import com.sytanix.module.organize.model.PartyMemberDataSource;
import com.sytanix.module.organize.model.RemotePartyMemberDataSource;

import java.util.List;

public class PartyMemberPresenter implements PartyMemberContract.Presenter {
    private PartyMemberContract.View mView;
    private PartyMemberDataSource mPartyMemberDataSource;

    public PartyMemberPresenter(PartyMemberContract.View view) {
        mView = view;
        mPartyMemberDataSource = new RemotePartyMemberDataSource();
        // Registers the presenter after the source is created, so requests made from setPresenter
        // have a source to use.
        mView.setPresenter(this);
    }

    @Override
    public void getPartyMemberListRequest(int GroupId, int page, int rows, final boolean isRefresh) {
        mPartyMemberDataSource.getPartyMemberList(GroupId, page, rows, new PartyMemberDataSource.LoadPartyMemberCallback() {

            @Override
            public void onPartyMemberLoaded(List<PartyMemberBean> list) {
                // A refresh replaces the shown members, for example page 1. Later pages arrive
                // through load.
                if (isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
            }

            @Override
            public void onPartyMemberLoadedFail(int type, String msg) {
                mView.showFail(type, msg);
            }

            @Override
            public void onPartyMemberLoadedError(String msg) {
                mView.showError(msg);
            }

            @Override
            public void onDataNotAvailable() {
                // Only a refresh reports missing data, with an empty message.
                if (isRefresh) {
                    mView.showError("");
                }
            }
        });
    }

    @Override
    public void UserListByGriddingGroupId(int GriddingGroupId, int page, int rows, final boolean isRefresh) {
        mPartyMemberDataSource.UserListByGriddingGroupId(GriddingGroupId, page, rows, new PartyMemberDataSource.LoadPartyMemberCallback() {

            @Override
            public void onPartyMemberLoaded(List<PartyMemberBean> list) {
                if (isRefresh) {
                    mView.refresh(list);
                } else {
                    mView.load(list);
                }
            }

            @Override
            public void onPartyMemberLoadedFail(int type, String msg) {
                mView.showFail(type, msg);
            }

            @Override
            public void onPartyMemberLoadedError(String msg) {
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
    }
}
