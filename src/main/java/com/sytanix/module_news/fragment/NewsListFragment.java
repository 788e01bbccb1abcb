/*
 * Shows the news list for one type taken from the fragment arguments, with pull-to-refresh, an
 * empty-state image and swipe-up paging. onViewCreated builds the presenter and the views, then
 * loads page 1. Later, each time the fragment becomes visible, page 1 is loaded again. Replies
 * arrive in onGetNewsList, which clears or appends by the current page and reports an exhausted
 * list with a toast.
 */
package com.sytanix.module_news.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_news.R;
import com.sytanix.module_news.adapter.ArticleListAdapter;
import com.sytanix.module_news.bean.GetArticleChannelInfo;
import com.sytanix.module_news.bean.GetNoticeInfo;
import com.sytanix.module_news.contract.NewsListContract;
import com.sytanix.module_news.presenter.NewsListPresenter;

import java.util.ArrayList;

/**
 * 信息汇总列表
 */

public class NewsListFragment extends Fragment implements NewsListContract.View, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener{

    private EasyRecyclerView mRankRecyclerView;
    private ArticleListAdapter articleListAdapter;
    private ImageView noDataIv;
    private int page = 1;
    /**
     * Set once the view is built. Until then, visibility changes request nothing, because the
     * presenter and views do not yet exist.
     */
    private boolean isViewInitFinished;
    String newsType;
    NewsListPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_rank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        presenter = new NewsListPresenter(this, getContext());

        isViewInitFinished = true;
        // Without arguments, newsType stays null and is passed as null to the adapter and to every
        // request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            newsType = bundle.getString("type");
        }

        // Views are set up before the first load because the reply handler writes to them. Both
        // steps run before super.onViewCreated.
        initViews();
        loadDatas();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After the view is created, every visible hint reloads page 1, and the reply replaces any
        // pages loaded by swiping.
        requestData(isVisibleToUser);
    }

    public void requestData(boolean isVisible) {
        if (isViewInitFinished && isVisible) {
            loadDatas();
        }
    }

    public void initViews() {
        noDataIv = getView().findViewById(R.id.rank_noDataIv);
        mRankRecyclerView = getView().findViewById(R.id.rank_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRankRecyclerView.setLayoutManager(manager);
        articleListAdapter = new ArticleListAdapter(getContext(),newsType);
        mRankRecyclerView.setAdapterWithProgress(articleListAdapter);
        mRankRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        mRankRecyclerView.setRefreshListener(this);
        mRankRecyclerView.setOnTouchListener(this);

    }

    /**
     * The page number and "10" fill the third and fourth arguments, which the contract names Sort
     * and Order; the keyword is empty.
     */
    public void loadDatas() {
        page = 1;
        presenter.getNewsList(newsType, "", page+"", "10");
    }

    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> data) {

    }

    @Override
    public void onGetNewsList(ArrayList data) {
        // A non-empty page 1 replaces what is shown; a non-empty later page is added after it.
        if (data != null && data.size() > 0) {
            noDataIv.setVisibility(View.GONE);
            mRankRecyclerView.setVisibility(View.VISIBLE);
            if (page == 1) {
                articleListAdapter.clear();
                articleListAdapter.addAll(data, true);
                Log.i("abcd","加载数据1");
            } else {
                articleListAdapter.addAll(data, true);
                Log.i("abcd","加载数据2");
            }
        } else if ((data == null) || (data != null && data.size() == 0)) {
            // Reached on a null or empty reply. On a later page only a toast saying there is no
            // more appears and the list stays. On page 1 the list is hidden and the empty-state
            // image shown.
            if (page > 1) {
                ToastUtils.showShortToast("没有更多了");
            } else {
                articleListAdapter.addAll(data, false);
                mRankRecyclerView.setVisibility(View.GONE);
                noDataIv.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onGetNewsChannelList(ArrayList<GetArticleChannelInfo> data) {

    }

    @Override
    public void onLogout() {

    }

    /**
     * Start and latest Y of the current touch, with 0 meaning not yet recorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录Y坐标
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstY1 == 0) {
                    //记录Y坐标
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //Y坐标差值（y轴方向上的移动距离）大于一定值，即判定向上移动
                if (firstY2 != 0) {
                    // A swipe from 400 to 320 gives -80, which is below -50, so the load-more
                    // listener is installed. Shorter upward swipes and any downward swipes do
                    // nothing.
                    if (firstY2 - firstY1 < -50) {
//上滑手势
                        articleListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {

                            @Override
                            public void onLoadMore() {
                                // page rises before the request, so the reply handler sees the new
                                // page and appends.
                                page++;
                                presenter.getNewsList(newsType, "", page+"", "10");
                            }
                        });
                    }
                }
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        // Returning false lets the list handle the same touch for scrolling and refresh.
        return false;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply replace the shown items.
        page = 1;
        presenter.getNewsList(newsType, "", page+"", "10");
    }
}
