/*
 * Lists the gridding groups under a parent id. onCreate reads "ParentId", falling back to "0" when
 * it is missing or empty, builds the recycler view and asks a new OrganizeFragmentPresenter for
 * that parent's list. The presenter answers through the View methods: refresh replaces the list or
 * swaps in the no-data image, load appends, and showError puts the list into its error state.
 * Pull-to-refresh sends the same request through the presenter stored by setPresenter.
 */
package com.sytanix.module.organize.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.organize.R;
import com.sytanix.module.organize.adapter.OrganizeGridingListAdapter;
import com.sytanix.module.organize.bean.OrganizeBean;
import com.sytanix.module.organize.constract.OrganizeFragmentContract;
import com.sytanix.module.organize.presenter.OrganizeFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/organize/OrganizeActivity")
public class OrganizeActivity extends BaseActivity implements OrganizeFragmentContract.View,SwipeRefreshLayout.OnRefreshListener {
    private EasyRecyclerView mOrganizeRecyclerView;
    /**
     * Mirrors the adapter contents; refresh and load update both together.
     */
    private ArrayList<OrganizeBean> mData;
    private OrganizeFragmentPresenter mPresenter;
    private OrganizeGridingListAdapter mOrganizeListAdapter;
    /**
     * Returned by isActive; this class does not assign it, so it keeps the default false.
     */
    private boolean mActive;
    /**
     * Used only by onRefresh and filled only through setPresenter, which is a separate field from
     * mPresenter.
     */
    private OrganizeFragmentContract.Presenter mOrganizeFragmentPresenter;
    private ImageView backIv;
    private ImageView noDataIv;
    private String ParentId;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize);
        ParentId = getIntent().getStringExtra("ParentId");
        // A null or empty id falls back to "0", so Integer.parseInt later yields 0; a non-numeric
        // extra would make parseInt throw NumberFormatException.
        if(ParentId == null || "".equals(ParentId)){
            ParentId = "0";
        }
        Log.e("sx","ParentId===" + ParentId + "name==" + name);
        initViews();
        loadData();
    }

    public void initViews() {
        backIv = findViewById(R.id.backIv);
        noDataIv = findViewById(R.id.noDataIv);
        mOrganizeRecyclerView = findViewById(R.id.organize_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mOrganizeRecyclerView.setLayoutManager(manager);
        mOrganizeListAdapter = new OrganizeGridingListAdapter(OrganizeActivity.this);
        mOrganizeRecyclerView.setAdapterWithProgress(mOrganizeListAdapter);
        mOrganizeRecyclerView.setRefreshingColor(ContextCompat.getColor(OrganizeActivity.this, R.color.colorPrimary)
                , ContextCompat.getColor(OrganizeActivity.this, android.R.color.holo_blue_light)
                , ContextCompat.getColor(OrganizeActivity.this, android.R.color.holo_green_light));

        mOrganizeRecyclerView.setRefreshListener(this);
        // Orientation 1 equals DividerItemDecoration.VERTICAL, so dividers appear between the
        // rows.
        mOrganizeRecyclerView.addItemDecoration(new DividerItemDecoration(OrganizeActivity.this,1));
        mData = new ArrayList<>();
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrganizeActivity.this.finish();
            }
        });
    }

    public void loadData() {
        mPresenter = new OrganizeFragmentPresenter(this);
        // The true flag is passed on to the presenter unchanged; the same call is repeated in
        // onRefresh.
        mPresenter.GetGriddingGroupList(Integer.parseInt(ParentId),true);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void refresh(List<OrganizeBean> list) {
        mData.clear();
        mOrganizeListAdapter.clear();
        if(list.size() == 0){
            ToastUtils.showShortToast("没有更多数据了");
            noDataIv.setVisibility(View.VISIBLE);
            mOrganizeRecyclerView.setVisibility(View.GONE);
        }else {
            noDataIv.setVisibility(View.GONE);
            mOrganizeRecyclerView.setVisibility(View.VISIBLE);
            mData.addAll(list);
            mOrganizeListAdapter.addAll(list);
        }
    }

    @Override
    public void load(List<OrganizeBean> list) {
        mData.addAll(list);
        mOrganizeListAdapter.addAll(list);
    }

    @Override
    public void showError(String message) {
        mOrganizeRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showFail(int type, String message) {

    }

    @Override
    public void setPresenter(OrganizeFragmentContract.Presenter presenter) {
        mOrganizeFragmentPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Requires setPresenter to have run first, because it uses mOrganizeFragmentPresenter
        // rather than the mPresenter created in loadData.
        mOrganizeFragmentPresenter.GetGriddingGroupList(Integer.parseInt(ParentId),true);
    }
}
