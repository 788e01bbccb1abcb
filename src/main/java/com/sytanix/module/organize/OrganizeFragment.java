/*
 * Shows the organizations under the current user's group in a pull-to-refresh list. initViews
 * reads the group id from the User singleton and sets up the list, and loadDatas creates a
 * presenter and requests the list for that id. The presenter answers through refresh, which
 * replaces the rows or shows the no-data image; through load, which appends; or through showError,
 * which shows the error state. A swipe re-requests the same id through the presenter passed to
 * setPresenter.
 */
package com.sytanix.module.organize;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.organize.adapter.OrganizeListAdapter;
import com.sytanix.module.organize.bean.OrganizeBean;
import com.sytanix.module.organize.constract.OrganizeFragmentContract;
import com.sytanix.module.organize.presenter.OrganizeFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class OrganizeFragment extends BaseFragment implements OrganizeFragmentContract.View,SwipeRefreshLayout.OnRefreshListener  {

    private OrganizeFragmentPresenter mPresenter;
    /**
     * Group id used as the request's parent; it defaults to "0" when the user has none, and it
     * must parse as an int.
     */
    private String ParentId;
    private EasyRecyclerView mOrganizeRecyclerView;
    /**
     * Copy of the rows shown by the adapter.
     */
    private ArrayList<OrganizeBean> mData;
    private OrganizeListAdapter mOrganizeListAdapter;
    private boolean mActive;
    private OrganizeFragmentContract.Presenter mOrganizeFragmentPresenter;
    private ImageView noDataIv;

    /**
     * Takes no arguments; the group id comes from User when the views are set up.
     */
    public static OrganizeFragment newInstance() {
        OrganizeFragment organizeFragment = new OrganizeFragment();
        return organizeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_organize, container, false);
    }

    /**
     * @Content: 初始化视图
     */
    @Override
    public void initViews() {
        ParentId = User.getInstance().getGroupId();
        if (ParentId == null || "".equals(ParentId))
            ParentId = "0";
        Log.e("sx", "ParentId===" + ParentId);
        // Uses getView(), so this must run after onCreateView has returned the layout.
        noDataIv = (ImageView) getView().findViewById(R.id.noDataIv);
        mOrganizeRecyclerView = (EasyRecyclerView) getView().findViewById(R.id.organize_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mOrganizeRecyclerView.setLayoutManager(manager);
        mOrganizeListAdapter = new OrganizeListAdapter(getContext());
        mOrganizeRecyclerView.setAdapterWithProgress(mOrganizeListAdapter);
        mOrganizeRecyclerView.setRefreshingColor(
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        mOrganizeRecyclerView.setRefreshListener(this);
        // Draws a divider line between rows.
        mOrganizeRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mData = new ArrayList<>();
    }

    /**
     * @Content: 加载数据
     */
    @Override
    public void loadDatas() {
        // A new presenter is built on every call; onRefresh instead uses the one stored by
        // setPresenter.
        mPresenter = new OrganizeFragmentPresenter(this);
        // parseInt needs ParentId to be a decimal integer, for example "0" for a user with no
        // group.
        mPresenter.getOrganizeListRequest(Integer.parseInt(ParentId), true);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void showNormal() {

    }


    @Override
    public void showError(String error) {
        mOrganizeRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    /**
     * Replaces all rows, and data must not be null. An empty list shows a toast, hides the list
     * and shows the no-data image; otherwise the reverse happens, and the rows go to both mData
     * and the adapter.
     */
    @Override
    public void refresh(List<OrganizeBean> data) {
        mData.clear();
        mOrganizeListAdapter.clear();
        if (data.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
            noDataIv.setVisibility(View.VISIBLE);
            mOrganizeRecyclerView.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            mOrganizeRecyclerView.setVisibility(View.VISIBLE);
            mData.addAll(data);
            mOrganizeListAdapter.addAll(data);
        }
    }

    /**
     * Appends without clearing or changing visibility.
     */
    @Override
    public void load(List<OrganizeBean> data) {
        mData.addAll(data);
        mOrganizeListAdapter.addAll(data);
    }

    @Override
    public void showFail(int code, String error) {

    }

    @Override
    public void setPresenter(OrganizeFragmentContract.Presenter presenter) {
        mOrganizeFragmentPresenter = presenter;
    }

    /**
     * Re-requests the same parent id; this relies on setPresenter having been called first.
     */
    @Override
    public void onRefresh() {
        mOrganizeFragmentPresenter.getOrganizeListRequest(Integer.parseInt(ParentId), true);
    }
}
