/*
 * Self-contained list view that builds its own EasyRecyclerView and LedgeAdminListAdapter and
 * serves as the contract View. It receives results but keeps no presenter, so whoever owns the
 * presenter must start the queries and the paging.
 */
package com.sytanix.module.visit.wiget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.visit.adapter.LedgeAdminListAdapter;
import com.sytanix.module.visit.bean.LedgeBean;
import com.sytanix.module.visit.contract.LedgeAdminListContract;

import java.util.List;

/**
 * 台账管理的列表：显示 LedgeAdminPresenter 查到的台账，查询由所在的界面发起
 */
public class LedgAdminListView extends FrameLayout implements LedgeAdminListContract.View {

    private EasyRecyclerView mRecyclerView;
    private LedgeAdminListAdapter mAdapter;

    public LedgAdminListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new EasyRecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new LedgeAdminListAdapter(context);
        mRecyclerView.setAdapterWithProgress(mAdapter);
    }

    @Override
    public boolean isActive() {
        // Active only while attached to a window.
        return isAttachedToWindow();
    }

    @Override
    public void refresh(List<LedgeBean> ledgeBeanList) {
        // Clears first, so a refresh replaces the rows instead of appending to them.
        mAdapter.clear();
        mAdapter.addAll(ledgeBeanList, true);
    }

    @Override
    public void load(List<LedgeBean> ledgeBeanList) {
        // Appends a page after the existing rows.
        mAdapter.addAll(ledgeBeanList);
    }

    @Override
    public void showError() {
        mRecyclerView.showError();
    }

    @Override
    public void showNormal() {
    }

    @Override
    public void setPresenter(LedgeAdminListContract.Presenter presenter) {
    }
}
