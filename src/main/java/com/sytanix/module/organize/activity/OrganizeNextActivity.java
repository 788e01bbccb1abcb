/*
 * Shows the child groups of one organization as a pull-to-refresh list, with the parent group
 * pinned as the first row. onCreate reads the parent OrganizeBean from the intent extra
 * "OrganizeBean" and builds the title, back button and list in initViews. loadData then asks an
 * OrganizeFragmentPresenter for the children by the parent's user group id. Results come back
 * through the contract's View callbacks: refresh rebuilds the rows, load appends and showError
 * swaps in the error view. A swipe repeats the request through the presenter handed to
 * setPresenter.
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
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.organize.R;
import com.sytanix.module.organize.adapter.OrganizeListAdapter;
import com.sytanix.module.organize.bean.OrganizeBean;
import com.sytanix.module.organize.constract.OrganizeFragmentContract;
import com.sytanix.module.organize.presenter.OrganizeFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrganizeNextActivity extends BaseActivity implements OrganizeFragmentContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    private ImageView org_next_backIv;
    private TextView org_next_titleTv;
    private EasyRecyclerView mOrganizeRecyclerView;
    private OrganizeListAdapter mOrganizeListAdapter;
    /**
     * Parent group from the launching intent. The intent must carry it, since initViews, loadData
     * and onRefresh all call its getters without a null check.
     */
    private OrganizeBean organizeBean;
    /**
     * Mirrors the adapter's rows: after refresh, index 0 is organizeBean and the fetched children
     * follow.
     */
    private ArrayList<OrganizeBean> mData;
    private boolean mActive;
    private OrganizeFragmentPresenter mPresenter;
    /**
     * Presenter received through setPresenter. onRefresh uses this one, while the first request
     * goes through mPresenter, which loadData builds.
     */
    private OrganizeFragmentContract.Presenter mOrganizeFragmentPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organize_next);
        // initViews must run first, because loadData reads organizeBean, which initViews assigns.
        initViews();
        loadData();
    }

    public void initViews() {
        if (getIntent() != null) {
            organizeBean = (OrganizeBean) getIntent().getSerializableExtra("OrganizeBean");
        }
        org_next_backIv=(ImageView)findViewById(R.id.org_next_backIv);
        org_next_titleTv=(TextView)findViewById(R.id.org_next_titleTv);
        org_next_titleTv.setText(organizeBean.getUserGroupName());
        Log.e("sx","标题名字1："+organizeBean.getUserGroupName());
        org_next_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //组织
        mOrganizeRecyclerView = (EasyRecyclerView)findViewById(R.id.org_next_recycler_view);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        mOrganizeRecyclerView.setLayoutManager(linearLayoutManager1);
        mOrganizeListAdapter = new OrganizeListAdapter(this);
        mOrganizeRecyclerView.setAdapterWithProgress(mOrganizeListAdapter);
        mOrganizeRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        mOrganizeListAdapter.setFlag(true);
        mOrganizeRecyclerView.setRefreshListener(this);
        mOrganizeRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
        mData=new ArrayList<>();
    }



    public void loadData() {
        mPresenter = new OrganizeFragmentPresenter(this);
        mPresenter.getOrganizeListRequest( organizeBean.getUserGroupId(), true);

    }

    @Override
    public boolean isActive(){

        return mActive;
    }

    @Override
    public void refresh(List<OrganizeBean> mOrganizeBeanList) {
        // Example: parent P and children [A, B] give mData [P, A, B], which replaces the adapter's
        // content; an empty child list leaves only P. Inserting at index 1 lands right after P,
        // since mData holds only P at that point.
        mData.clear();
        mData.add(organizeBean);
        mOrganizeListAdapter.clear();
        mData.addAll(1,mOrganizeBeanList);
        mOrganizeListAdapter.addAll(mData);

    }

    @Override
    public void load(List<OrganizeBean> mOrganizeBeanList) {
        // Appends to both lists without re-adding the parent, so the parent stays only at the
        // head.
        mData.addAll(mOrganizeBeanList);
        mOrganizeListAdapter.addAll(mOrganizeBeanList);
    }

    @Override
    public void showFail(int errorCode, String errorMsg) {

    }

    @Override
    public void showError(String errorMsg) {
        mOrganizeRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void setPresenter(OrganizeFragmentContract.Presenter presenter) {
        this.mOrganizeFragmentPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Same request and arguments as loadData, so a swipe reloads the whole child list and
        // refresh rebuilds it with the parent first.
        mOrganizeFragmentPresenter.getOrganizeListRequest( organizeBean.getUserGroupId(),true);
    }

}
