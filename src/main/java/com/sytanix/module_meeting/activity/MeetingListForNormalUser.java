/*
 * Shows the current user's meetings as a paged list. load() requests page number page with ROWS
 * rows, sorted by start time descending, and the response goes through show(). Pull-to-refresh
 * resets to page 1, reaching the end of the list increments the page, and a failed later page
 * rolls the counter back. Subclasses override load() and reuse page, adapter and show() for other
 * lists.
 */
package com.sytanix.module_meeting.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_meeting.R;
import com.sytanix.module_meeting.adapter.MeetingListAdapter;
import com.sytanix.module_meeting.bean.MeetingInfo;
import com.sytanix.module_meeting.listener.MyMeetingContract;
import com.sytanix.module_meeting.presenter.MyMeetingPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 三会一课（党员）：我的会议，下拉刷新、滑到底加载下一页，点击进入会议详情
 */
@Route(path = "/meeting/MeetingListForNormalUser")
public class MeetingListForNormalUser extends BaseActivity implements MyMeetingContract.View,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Page size is sent as a string, because the presenter takes every paging argument as text.
     */
    protected static final String ROWS = "10";
    protected MeetingListAdapter adapter;
    protected int page = 1;
    private MyMeetingPresenter myMeetingPresenter = new MyMeetingPresenter(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_list);
        ((TextView) findViewById(R.id.newsTitleTv)).setText("三会一课");
        findViewById(R.id.newsBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EasyRecyclerView recyclerView = findViewById(R.id.meeting_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MeetingListAdapter(this);
        adapter.setMore(R.layout.layout_load_more, this);
        adapter.setNoMore(R.layout.layout_load_no_more);
        adapter.setError(R.layout.layout_load_error);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        // load() can be overridden, so a subclass's version runs here, before the subclass's own
        // onCreate body continues.
        load();
    }

    /**
     * 请求第 page 页
     */
    protected void load() {
        myMeetingPresenter.getMyMeetingList("", "", "", "", "desc", "StartTime", page + "", ROWS);
    }

    @Override
    public void onRefresh() {
        page = 1;
        load();
    }

    @Override
    public void onLoadMore() {
        page++;
        load();
    }

    /**
     * 第 1 页替换列表，以后各页追加；空的后续页显示没有更多
     */
    protected void show(List<?> data) {
        if (page == 1) {
            // The first page replaces whatever a previous refresh or tab was showing.
            adapter.clear();
        }
        adapter.addAll(data, page == 1);
    }

    @Override
    public void onLoadMyMeetingList(ArrayList<MeetingInfo> data) {
        show(data);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void onLoadError(int type) {
        // A failed later page undoes the increment from onLoadMore and pauses load-more, so the
        // next attempt asks for the same page: a failure on page 3 sets page back to 2, and the
        // next onLoadMore requests 3 again. A failed page 1 leaves page at 1.
        if (page > 1) {
            page--;
            adapter.pauseMore();
        }
        HostedView.showError(this, type);
    }

    @Override
    public void setPresenter(Object presenter) {
    }
}
