/*
 * Lists books either in full (empty keyword) or as search results, with pull-to-refresh and
 * load-more paging kept in the page field. Full-list results arrive through refresh and load,
 * while search results arrive through onGetBookListSuccess, which picks refresh or load by page.
 * When a page fails, page steps back so the next load-more asks for the same page again. Each row
 * toggles its collected state through BookCollectPresenter, and the callback writes the new
 * FavoriteId into that row.
 */
package com.sytanix.module_ebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.heyuandangjian.R;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module_ebook.bean.BookInfo;
import com.sytanix.module_ebook.presenter.BookCollectPresenter;
import com.sytanix.module_ebook.presenter.BookListConstract;
import com.sytanix.module_ebook.presenter.BookListPresenter;

import java.util.List;

/**
 * 全民阅读：书籍列表与检索，点书阅读，行内收藏 / 取消收藏
 */
@Route(path = "/ebook/BookListActivity")
public class BookListActivity extends BaseActivity implements BookListConstract.View, BookCollectCallBack, RecyclerArrayAdapter.OnLoadMoreListener {

    private BookListConstract.Presenter mPresenter;
    private BookCollectPresenter mCollectPresenter;
    private EasyRecyclerView bookRv;
    private View noDataIv;
    private EditText bookSearchEt;
    private RecyclerArrayAdapter<BookInfo> mAdapter;
    /**
     * 当前检索词，"" 为全部书籍
     */
    private String keyword = "";
    /**
     * Last page requested. request sets it before calling, so callbacks can tell a first page from
     * a later one.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list);
        noDataIv = findViewById(R.id.noDataIv);
        bookSearchEt = findViewById(R.id.bookSearchEt);
        bookRv = findViewById(R.id.bookRv);
        bookRv.setLayoutManager(new LinearLayoutManager(this));
        // Every row uses BookHolder, whatever the view type.
        mAdapter = new RecyclerArrayAdapter<BookInfo>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BookHolder(parent);
            }
        };
        // Scrolling to the load-more footer calls onLoadMore on this activity.
        mAdapter.setMore(R.layout.layout_load_more, this);
        bookRv.setAdapterWithProgress(mAdapter);
        // Refresh always restarts at page 1 with the current keyword.
        bookRv.setRefreshListener(() -> request(1));
        findViewById(R.id.bookBackIv).setOnClickListener(v -> finish());
        findViewById(R.id.bookSearchTv).setOnClickListener(v -> {
            // The keyword changes only when the search button is pressed, so text typed without
            // pressing it has no effect on paging or refresh.
            keyword = bookSearchEt.getText().toString().trim();
            hideSoftInput();
            request(1);
        });
        mCollectPresenter = new BookCollectPresenter(this, this);
        // request(1) below uses mPresenter, which is only assigned in setPresenter, so the
        // presenter must have called setPresenter by this point.
        new BookListPresenter(this);
        request(1);
    }

    private void request(int page) {
        this.page = page;
        // An empty keyword lists all books. Otherwise the search call gets the keyword and page.
        if (keyword.isEmpty()) {
            mPresenter.getBookList(page, 0, "10", "BookId", page == 1);
        } else {
            mPresenter.getBookList(keyword, page);
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one requested. For example, from page 2 it asks for
        // page 3.
        request(page + 1);
    }

    @Override
    public void refresh(List<BookInfo> bookInfos) {
        // Clears the adapter before adding, so a first page replaces what was shown. The empty
        // view is shown only when that first page has no books.
        mAdapter.clear();
        mAdapter.addAll(bookInfos, true);
        noDataIv.setVisibility(bookInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void load(List<BookInfo> bookInfos) {
        // Appends a later page after the current rows.
        mAdapter.addAll(bookInfos, false);
    }

    @Override
    public void onGetBookListSuccess(List<BookInfo> bookInfos) {
        // 书目列表已经 refresh / load 显示；检索结果只从这里回来
        if (!keyword.isEmpty()) {
            // Dispatches search results by the page that was requested.
            if (page == 1) {
                refresh(bookInfos);
            } else {
                load(bookInfos);
            }
        }
    }

    @Override
    public void onGeBookListFail(int type, String message) {
        // Stops the refresh spinner here. The error path below shows the error view instead.
        bookRv.setRefreshing(false);
        // Undoes the page step of a failed load-more. For example, if page 3 fails, page goes back
        // to 2 and the next onLoadMore asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        if (type == 401) {
            AlertDialogUtils.show401Dialog(null, this, true);
        } else {
            showToast(message);
        }
    }

    @Override
    public void onGeBookListError(String message) {
        if (page > 1) {
            page--;
        }
        bookRv.showError();
    }

    @Override
    public void setPresenter(BookListConstract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCollectSuccess(int position, int collectId) {
        // Storing the new collect id makes the row show as collected, and the next tap on it
        // deletes by that id.
        mAdapter.getItem(position).setFavoriteId(collectId);
        mAdapter.notifyItemChanged(position);
        showToast("收藏成功");
    }

    @Override
    public void onDeleteCollectSuccess(int position) {
        // Zero marks the book as not collected, so the next tap collects it again.
        mAdapter.getItem(position).setFavoriteId(0);
        mAdapter.notifyItemChanged(position);
        showToast("已取消收藏");
    }

    @Override
    public void onDeleteCollectFail(String message) {
        showToast(message);
    }

    private class BookHolder extends BaseViewHolder<BookInfo> {

        BookHolder(ViewGroup parent) {
            super(parent, R.layout.item_book_list);
        }

        @Override
        public void setData(final BookInfo data) {
            ((TextView) $(R.id.bookNameTv)).setText(data.getBookName());
            ((TextView) $(R.id.bookAuthorTv)).setText(data.getAuthor());
            TextView collectTv = $(R.id.bookCollectTv);
            // A positive FavoriteId means collected.
            collectTv.setText(data.getFavoriteId() > 0 ? "已收藏" : "收藏");
            collectTv.setOnClickListener(v -> {
                // Reads FavoriteId at tap time, so it reflects updates made by the collect
                // callbacks after binding.
                if (data.getFavoriteId() > 0) {
                    // getDataPosition is passed so the callback can find this row again in the
                    // adapter.
                    mCollectPresenter.bookCollectionDeleteRequest("" + data.getFavoriteId(), getDataPosition());
                } else {
                    mCollectPresenter.bookCollectionRequest("" + data.getBookId(), "Book", data.getBookName(), getDataPosition());
                }
            });
            // The book id is sent as a string extra, which BookReadActivity reads with
            // getStringExtra.
            itemView.setOnClickListener(v -> startActivity(new Intent(BookListActivity.this, BookReadActivity.class)
                    .putExtra("BookId", "" + data.getBookId())
                    .putExtra("BookName", data.getBookName())));
        }
    }
}
