/*
 * Shows a ranking list that a presenter drives through RankListContract.View. The presenter is
 * injected with setPresenter, reads the rank type through getRankType, and sends results back
 * through refresh, load or showError. Attaching and detaching the view toggle the flag that
 * isActive reports. The refresh callback resets paging and asks the presenter for the current rank
 * type's list.
 */
package com.sytanix.module.me.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.me.R;
import com.sytanix.module.me.adapter.RankListAdapter;
import com.sytanix.module.me.bean.RankListBean;
import com.sytanix.module.me.contract.RankListContract;

import java.util.ArrayList;
import java.util.List;

public class RankActiveListView extends FrameLayout implements  RankListContract.View, SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView mRankRecyclerView;
    private ImageView noDataIv;

    private ArrayList<RankListBean> mData;
    private int page = 1;
    private int size = 10;
    private boolean mActive;
    private String rankType = "";

    private RankListContract.Presenter mRankPresenter;
    private RankListAdapter mRankListAdapter;

    public RankActiveListView(Context context) {
        super(context);
        initView(context);
    }

    public RankActiveListView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout into this FrameLayout itself, so the findViewById calls below find
        // the recycler and placeholder image inside it.
        inflate(getContext(), R.layout.view_ranklist_content, this);
        noDataIv = findViewById(R.id.noDataIv);
        mRankRecyclerView = findViewById(R.id.rank_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRankRecyclerView.setLayoutManager(manager);
        mRankListAdapter = new RankListAdapter(getContext());
        mRankRecyclerView.setAdapterWithProgress(mRankListAdapter);
        mRankRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mData = new ArrayList<>();
        // Starts true at construction, before onAttachedToWindow runs; onDetachedFromWindow is the
        // only place that sets it false.
        mActive = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mActive = false;
    }


    @Override
    public boolean isActive() {
        return mActive;
    }
    @Override
    public void refresh(List<RankListBean> list) {
         // Both mData and the adapter are cleared first, so a refresh replaces the list; an empty
         // list hides the recycler, shows the no-data image and a toast.
         mData.clear();
         mRankListAdapter.clear();
        if(list.size() == 0){
            mRankRecyclerView.setVisibility(GONE);
            noDataIv.setVisibility(VISIBLE);
            ToastUtils.showShortToast("没有更多数据了");
        }else {
            mRankRecyclerView.setVisibility(VISIBLE);
            noDataIv.setVisibility(GONE);
            mData.addAll(list);
            mRankListAdapter.addAll(list,true);
        }
    }

    @Override
    public void load(List<RankListBean> list) {
        // Appends the next page to mData and the adapter without clearing; unlike refresh, an
        // empty list leaves visibility unchanged.
        mData.addAll(list);
        mRankListAdapter.addAll(list,false);
    }

    @Override
    public void showError() {
        mRankRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }
    @Override
    public void showNormal() {

    }

    @Override
    public String getRankType() {
        return rankType;
    }

    @Override
    public void setRankType(String rankType) {
         this.rankType = rankType;
    }

    @Override
    public void setPresenter(RankListContract.Presenter rankPresenter) {
        mRankPresenter = rankPresenter;
    }

    @Override
    public void onRefresh() {
        // setPresenter must have been called before this, otherwise mRankPresenter is null here.
        page = 1;
        mRankPresenter.getRankListRequest(rankType,true);
    }
}
