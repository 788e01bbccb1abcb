/*
 * Shows the department ranking tab. It inflates the shared rank layout, marks the embedded rank
 * list view with rank type "3", and labels the header columns department and average credits.
 * loadDatas then wraps that same list view in a RankListPresenter and starts it, so the list view
 * receives the loaded rankings.
 */
package com.sytanix.module.me.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.me.R;
import com.sytanix.module.me.contract.RankListContract;
import com.sytanix.module.me.presenter.RankListPresenter;
import com.sytanix.module.me.widget.RankActiveListView;

public class GroupRankFragment extends BaseFragment {

    private RankListContract.Presenter mPresenter;

    private RankActiveListView rankActiveListView;
    private TextView rankKindTv;
    private TextView rankScoreTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the course and student ranking fragments; initViews supplies the
        // differences.
        View inflate = inflater.inflate(R.layout.fragment_rank, container, false);
        return inflate;
    }

    @Override
    public void initViews() {
        rankActiveListView = (RankActiveListView) getView().findViewById(R.id.rankActiveLv);
        // Set here so the value is in place before loadDatas passes this view to the presenter.
        rankActiveListView.setRankType("3");

        rankKindTv = (TextView) getView().findViewById(R.id.rankKindTv);
        rankKindTv.setText("部门");

        rankScoreTv = (TextView) getView().findViewById(R.id.rankScoreTv);
        rankScoreTv.setText("平均学分");
    }

    @Override
    public void loadDatas() {
        // Uses the list view found in initViews; if that has not run, the presenter gets null.
        mPresenter = new RankListPresenter(rankActiveListView);
        mPresenter.start();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
