/*
 * Loads party history figures page by page for the list view. The constructor builds a remote data
 * source and registers itself with the view, and start asks for page 1 as a refresh. Each request
 * passes its isRefresh flag into the callback, so the result goes to refresh to replace the list
 * or to load to append to it. A failure goes to showHisPersonListError.
 */
package com.sytanix.module.home.pioneer_index;

import com.sytanix.module.home.data.bean.HisPersonInfo;
import com.sytanix.module.home.data.source.HisPersonListDataSource;
import com.sytanix.module.home.data.source.RemoteHisPersonListSource;

import java.util.List;

/**
 * The presenter doesn't remember the current page, so the view must track it and pass the next
 * page number.
 */
public class HisPersonListPresenter implements HisPersonListContract.Presenter {

    private final HisPersonListContract.View mView;
    private final HisPersonListDataSource mDataSource;

    public HisPersonListPresenter(HisPersonListContract.View view) {
        mView = view;
        // The data source is created here rather than passed in, so this presenter always uses the
        // remote source.
        mDataSource = new RemoteHisPersonListSource();
        // Runs last, after both fields are set, so the view can call start as soon as it has the
        // presenter.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        getHisPersonListRequest(1, true);
    }

    @Override
    public void getHisPersonListRequest(int page, final boolean isRefresh) {
        mDataSource.getHisPersonList(page, new HisPersonListDataSource.LoadHisPersonCallback() {
            @Override
            public void onHisPersonsLoaded(List<HisPersonInfo> hisPersonList) {
                // Each result is routed by its own call's flag, so overlapping requests stay
                // separate, but the order in which they arrive isn't controlled here.
                if (isRefresh) {
                    mView.refresh(hisPersonList);
                } else {
                    mView.load(hisPersonList);
                }
            }

            @Override
            public void onDataNotAvailable() {
                mView.showHisPersonListError();
            }
        });
    }
}
