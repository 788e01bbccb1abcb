/*
 * Shows notices in a paged list. Pull-to-refresh reloads page 1, reaching the end loads the next
 * page, and tapping a row opens the notice in WebActivity. The page field is shared by the three
 * request paths and by the result handler. The handler reads it to decide whether to clear the
 * list and switch between the list and the no-data image. The activity also implements
 * NewsListContract.View, but of that contract it only uses the notice callback and the logout
 * dialog.
 */
package com.sytanix.module_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.activity.WebActivity;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module_news.R;
import com.sytanix.module_news.bean.GetArticleChannelInfo;
import com.sytanix.module_news.bean.GetNoticeInfo;
import com.sytanix.module_news.contract.NewsListContract;
import com.sytanix.module_news.presenter.NewsListPresenter;

import java.util.ArrayList;

/**
 * 通知公告列表：下拉刷新、滑到底加载下一页，点击打开公告页面
 */
@Route(path = "/news/NoticeListActivity")
public class NoticeListActivity extends BaseActivity implements NewsListContract.View,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private EasyRecyclerView recyclerView;
    private ImageView noDataIv;
    private RecyclerArrayAdapter<GetNoticeInfo> adapter;
    private NewsListPresenter presenter;
    /**
     * The page number of the most recent request, starting at 1. onRefresh resets it, onLoadMore
     * increments it, and onGetNoticelList reads it when the result arrives.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ((TextView) findViewById(R.id.newsTitleTv)).setText(getIntent().getStringExtra("info_title"));
        findViewById(R.id.newsBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noDataIv = findViewById(R.id.rank_noDataIv);
        recyclerView = findViewById(R.id.rank_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerArrayAdapter<GetNoticeInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new NoticeHolder(parent);
            }
        };
        // Reaching the load-more layout calls onLoadMore. The no-more layout is shown once the
        // adapter has nothing more to load.
        adapter.setMore(R.layout.layout_load_more, this);
        adapter.setNoMore(R.layout.layout_load_no_more);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        presenter = new NewsListPresenter(this, this);
        // The first page is requested with 10 rows and an empty first argument, the same as on
        // refresh and on load more.
        presenter.getNoticeList("", page + "", "10");
    }

    @Override
    public void onRefresh() {
        // Reset before the request so the result handler treats the answer as a fresh first page
        // and clears the old rows.
        page = 1;
        presenter.getNoticeList("", page + "", "10");
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. For example, after page 1 the next call asks for page 2,
        // and since page is no longer 1, its result is added without clearing.
        page++;
        presenter.getNoticeList("", page + "", "10");
    }

    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> data) {
        // Only a first-page result clears the adapter and decides between the list and the no-data
        // image. A null or empty first page shows the image and hides the list.
        if (page == 1) {
            adapter.clear();
            boolean empty = data == null || data.isEmpty();
            noDataIv.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        // The second argument is true only for the first page.
        adapter.addAll(data, page == 1);
    }

    @Override
    public void onGetNewsList(ArrayList data) {
    }

    @Override
    public void onGetNewsChannelList(ArrayList<GetArticleChannelInfo> data) {
    }

    @Override
    public void onLogout() {
        AlertDialogUtils.show401Dialog(null, this, true);
    }

    /**
     * Binds one notice to a text row that shows its title and creation date.
     */
    private class NoticeHolder extends BaseViewHolder<GetNoticeInfo> {
        private TextView titleTv = $(R.id.rowTitleTv);
        private TextView dateTv = $(R.id.rowDateTv);

        NoticeHolder(ViewGroup parent) {
            super(parent, R.layout.item_news_text_row);
        }

        @Override
        public void setData(final GetNoticeInfo data) {
            titleTv.setText(data.getNoticeTitle());
            dateTv.setText(data.getCreateDate());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 与首页公告栏相同：不是完整地址时拼在门户地址后
                    String url = data.getNoticeContent();
                    // The notice content is used as a web address. A value that contains no "http"
                    // is treated as relative and appended to a fixed portal base, while a null
                    // value is passed on unchanged.
                    if (url != null && !url.contains("http")) {
                        url = "http://www.partyportal.example/api/" + url;
                    }
                    startActivity(new Intent(NoticeListActivity.this, WebActivity.class)
                            .putExtra("URL", url).putExtra("Title", "公告详情"));
                }
            });
        }
    }
}
