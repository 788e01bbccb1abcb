/*
 * Paged list of visit plans for one fixed status, driven through the contract presenter. Every
 * query change (organisation, search title, or a String posted on EventBus) resets to page 1 and
 * asks the presenter for a refresh. The adapter's load-more asks for page + 1, and the presenter
 * answers through refresh or load. recyclerView doubles as the liveness flag: it is set in
 * onCreateView and cleared in onDestroyView, and queries and callbacks are ignored while it is
 * null.
 */
package com.sytanix.module.visit.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.visit.R;
import com.sytanix.module.visit.adapter.InterviewListAdapter;
import com.sytanix.module.visit.bean.InterviewBean;
import com.sytanix.module.visit.contract.InterViewListContract;
import com.sytanix.module.visit.presenter.InterviewPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的走访的一个标签页：按状态（2 未提交、1 我发布的、3 与我相关）分页列出走访计划，
 * 可按组织和标题筛选；标题来自搜索框（EventBus 发来的字符串）
 */
public abstract class InterviewListFragment extends Fragment implements InterViewListContract.View {

    /**
     * Page size sent with every request.
     */
    private static final int ROWS = 10;
    private final int status;
    private String groupId;
    private String title;
    /**
     * Last page shown; it advances only in load, so a failed load-more asks for the same page
     * again.
     */
    private int page = 1;
    private EasyRecyclerView recyclerView;
    private InterviewListAdapter adapter;
    private InterViewListContract.Presenter mPresenter;
    private AlertDialog alertDialog;

    /**
     * Package-private, so only subclasses in this package choose the status.
     */
    InterviewListFragment(int status) {
        this.status = status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new EasyRecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InterviewListAdapter(getContext());
        adapter.setStatusType(status);
        adapter.setMore(R.layout.layout_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page after the last one loaded; false sets it apart from reload's
                // first-page request, which passes true.
                mPresenter.getVisitListRequest(groupId, title, status, page + 1, ROWS, false);
            }
        });
        adapter.setNoMore(R.layout.layout_load_no_more);
        recyclerView.setAdapterWithProgress(adapter);
        // The presenter is expected to call setPresenter; reload below dereferences mPresenter.
        new InterviewPresenter(this);
        // EventBus throws on a second registration of the same subscriber, so the check guards a
        // repeat registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        reload();
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view stops onSearch from reloading a list that no longer exists;
        // nulling recyclerView makes isActive false for late presenter callbacks.
        EventBus.getDefault().unregister(this);
        recyclerView = null;
    }

    /**
     * 切换到本页时按当前组织重新查询
     */
    public void selectFragmentShowData(String groupId) {
        this.groupId = groupId;
        reload();
    }

    /**
     * Sets both filters and reloads once, unlike onSearch, which keeps the current group.
     */
    public void getSeachData(String search, String groupId) {
        this.title = search;
        this.groupId = groupId;
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(String search) {
        title = search;
        reload();
    }

    private void reload() {
        // Before onCreateView or after onDestroyView, only the filters are stored; the next
        // onCreateView reloads with them.
        if (recyclerView != null) {
            page = 1;
            mPresenter.getVisitListRequest(groupId, title, status, page, ROWS, true);
        }
    }

    @Override
    public boolean isActive() {
        return recyclerView != null;
    }

    @Override
    public void refresh(List<InterviewBean> interviewBeanList) {
        if (isActive()) {
            adapter.clear();
            adapter.addAll(interviewBeanList, true);
        }
    }

    @Override
    public void load(List<InterviewBean> interviewBeanList) {
        // Counts the page even when the view is gone, keeping page in step with what was fetched.
        page++;
        if (isActive()) {
            adapter.addAll(interviewBeanList, false);
        }
    }

    @Override
    public void showError() {
        if (isActive()) {
            recyclerView.showError();
        }
    }

    @Override
    public void showNoLoginError() {
        if (isActive()) {
            AlertDialogUtils.show401Dialog(alertDialog, getActivity(), true);
        }
    }

    @Override
    public void showNormal() {
    }

    @Override
    public void showInterViewCount(int count) {
    }

    @Override
    public void setPresenter(InterViewListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
