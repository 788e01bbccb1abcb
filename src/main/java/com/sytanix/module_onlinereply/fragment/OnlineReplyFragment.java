/*
 * Shows one tab of online reply items for a single status and fetches the first page of ten rows
 * when the tab becomes visible. The status passed to the constructor is also stored in the
 * arguments bundle, because a rebuilt fragment goes through the no-argument constructor and reads
 * it back there. onCreateView marks the view as ready, and onViewCreated finds the list view and
 * gives it the status. After that, setUserVisibleHint or loadDatas builds a presenter bound to
 * that list view. getSeachData reuses that presenter to rerun the query with new search filters.
 */
package com.sytanix.module_onlinereply.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module_onlinereply.R;
import com.sytanix.module_onlinereply.contract.OnlineListContract;
import com.sytanix.module_onlinereply.presenter.OnlineListPresenter;
import com.sytanix.module_onlinereply.widget.OnlineActiveListView;

public class OnlineReplyFragment extends BaseFragment {

    /**
     * Set through setFirstLoad and used up by the first loadDatas() call, so the initial fetch
     * happens only once.
     */
    private boolean isFirstLoad = false;
    private boolean isViewInitFinished;
    private String Statu;

    OnlineActiveListView onlineActiveLv;
    OnlineListContract.Presenter mPresenter;
    String seachStr;
    String GroupId;


    public OnlineReplyFragment() {
    }

    @SuppressLint("ValidFragment")
    public OnlineReplyFragment(String statu) {
        this.Statu = statu;
        Bundle args = new Bundle();
        args.putString("Statu", statu);
        setArguments(args);
    }

    /**
     * 是否第一次加载，是则在loadDatas中开始加载数据
     *
     * @param firstLoad
     */
    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
        // Also written into the arguments so that onCreateView can restore the flag after the
        // system rebuilds the fragment.
        getArguments().putBoolean("firstLoad", firstLoad);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 系统重建时经无参构造创建，状态与首次加载取自参数
        if (savedInstanceState != null) {
            Statu = getArguments().getString("Statu");
            isFirstLoad = getArguments().getBoolean("firstLoad");
        }
        View v = inflater.inflate(R.layout.fragment_online, null);
        isViewInitFinished = true;
        return v;
    }

    public void getSeachData(String str, String groupId) {
        seachStr = str;
        GroupId = groupId;
        // Relies on a presenter created by an earlier load. The filters stay in the fields, so
        // later reloads keep the same search.
        mPresenter.getOnlineListRequest(groupId, str, 1, 10, Statu, true);
    }

    @Override
    public void loadDatas() {
        if (isFirstLoad) {
            mPresenter = new OnlineListPresenter(onlineActiveLv);
            mPresenter.getOnlineListRequest(GroupId, seachStr, 1, 10, Statu, true);
            // Cleared after the first fetch; later fetches come only through loadDatas(boolean)
            // when the tab becomes visible.
            isFirstLoad = false;
        }
    }

    @Override
    public void initViews() {

    }

    /**
     * 延迟加载，Fragment切换时候会调用setUserVisibleHint
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, which is why loadDatas(boolean) checks
        // isViewInitFinished first.
        loadDatas(isVisibleToUser);
    }

    public void loadDatas(boolean isVisibleToUser) {
        //视图创建完成并且当前fragment状态可见才加载数据
        if (isViewInitFinished && isVisibleToUser) {
            // A new presenter is made each time the tab is shown, so page 1 is fetched again with
            // the current search fields.
            mPresenter = new OnlineListPresenter(onlineActiveLv);
            mPresenter.getOnlineListRequest(GroupId, seachStr, 1, 10, Statu, true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        onlineActiveLv = (OnlineActiveListView) view.findViewById(R.id.onlineActiveLv);
        // The status has to reach the list view, because it is the view the presenter reports to
        // and reads the status from.
        onlineActiveLv.setStatus(Statu);
        super.onViewCreated(view, savedInstanceState);
    }
}
