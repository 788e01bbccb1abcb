/*
 * Loads a ranking list for the rank type the view reports and passes it to the view's refresh or
 * load. start always requests as a refresh. An unavailable list shows an error only on a refresh
 * and is ignored on a load.
 */
package com.sytanix.module.me.presenter;

import com.sytanix.module.me.bean.RankListBean;
import com.sytanix.module.me.contract.RankListContract;
import com.sytanix.module.me.model.RankListDataSource;
import com.sytanix.module.me.model.RemoteRankListSource;

import java.util.List;

public class RankListPresenter implements RankListContract.Presenter {
    private RankListContract.View mView;
    private RankListDataSource mRankListDataSource;

    public RankListPresenter(RankListContract.View view) {
        mView = view;
        mRankListDataSource = new RemoteRankListSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The rank type is read from the view when start runs, so the view must be able to answer
        // getRankType by then.
        getRankListRequest(mView.getRankType(),true);
    }

    @Override
    public void getRankListRequest(String rankType, final boolean isRefresh) {
        mRankListDataSource.getRankList(rankType, new RankListDataSource.LoadRankListCallback() {
            @Override
            public void onRankListLoaded(List<RankListBean> beanList) {
                if(isRefresh){
                    mView.refresh(beanList);
                }else {
                    mView.load(beanList);
                }
            }

            @Override
            public void onDataNotAvailable() {
                // Only a refresh reports the missing list through showError. A load with no data
                // leaves the view as it is.
                if(isRefresh){
                    mView.showError();
                }
            }

        });

    }
}
