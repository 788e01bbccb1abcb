/*
 * Shows a paged list of messages with pull-to-refresh, load-more, replies to single items and a
 * button to write a new message. The activity owns the page counter and asks CommentPresenter for
 * pages. The presenter answers through the CommentCallBack methods: refresh replaces the list,
 * load appends to it, getDataError rolls the page back, addItemComment updates one row and
 * show401LoginOutDlg asks for login. Coming back from SubmitCommectActivity reloads from page 1.
 */
package com.sytanix.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.utils.DialogShowUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.utils.Utils;
import com.sytanix.module.home.R;
import com.sytanix.module.home.adapter.CommentListAdapter;
import com.sytanix.module.home.data.bean.MessageInfoBean;
import com.sytanix.module.home.home_fragment_main.CommentPresenter;
import com.sytanix.module.home.pioneer_index.CommentCallBack;
import com.sytanix.module.home.view.ComtPopWindow;

import java.util.List;

/**
 * CommentActivity
 */
@Route(path = "/home/CommentActivity")
public class CommentActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, CommentCallBack {
    //评论
    private RelativeLayout commentBackRat;
    private EasyRecyclerView commentErv;
    private CommentListAdapter commentListAdapter;
    private CommentPresenter commentPresenter;
    /**
     * The page to request next. It is 1 after a refresh, grows by one per load-more and shrinks
     * again when a request fails, but never below 1.
     */
    private int currentPage = 1;
    private ImageView noDataIv;
    private RelativeLayout commentRat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        initViews();
    }

    public void initViews() {
        commentBackRat = findViewById(R.id.commentBackRat);
        noDataIv = findViewById(R.id.noDataIv);
        commentErv = findViewById(R.id.commentErv);
        commentRat = findViewById(R.id.commentRat);

        commentErv.setRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Utils.getContext());
        commentErv.setLayoutManager(layoutManager);

        commentListAdapter = new CommentListAdapter(Utils.getContext());
        // Registers this activity as the load-more listener, with a footer layout while loading
        // and another once there is no more data.
        commentListAdapter.setMore(R.layout.layout_load_more_common, this);
        commentListAdapter.setNoMore(R.layout.layout_load_no_more);
        commentErv.setAdapterWithProgress(commentListAdapter);

        commentBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentActivity.this.finish();
            }
        });

        // Tapping an item's comment button opens a popup editor. The entered text is sent with the
        // item's id and its list position, and the presenter reports back through addItemComment
        // with that same position.
        commentListAdapter.setClickCommect(new CommentListAdapter.CommectBtnListener() {
            @Override
            public void clickCommect(int position, MessageInfoBean messageInfoBean) {
                ComtPopWindow.liveCommentEdit(CommentActivity.this, commentErv, new ComtPopWindow.LiveCommentResult() {
                    @Override
                    public void onResult(boolean status, String message) {
                        // Only the message text is used here; the popup's status flag plays no
                        // part.
                        commentPresenter.addDiscuss(messageInfoBean.getId(), message, position);
                    }
                });
            }
        });

        commentRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0. onActivityResult reloads whatever the request and result codes
                // are.
                Intent intent = new Intent(CommentActivity.this,
                        SubmitCommectActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        // Runs last, so the adapter and listeners exist before the first page comes back.
        loadDatas();
    }

    public void loadDatas() {
        // The presenter is created here and not in onCreate, but still before the user can pull or
        // scroll, so onRefresh and onLoadMore find it set.
        commentPresenter = new CommentPresenter(this, CommentActivity.this);
        commentPresenter.getCommentList(currentPage, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 写留言返回后重新加载，新留言显示在列表中
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1, whatever has been loaded.
        currentPage = 1;
        commentPresenter.getCommentList(currentPage, true);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, and getDataError steps it back on failure.
        currentPage++;
        commentPresenter.getCommentList(currentPage, false);
    }

    //下拉刷新处理
    @Override
    public void refresh(List<MessageInfoBean> list) {
        // The adapter is cleared first, so a refresh replaces the rows and never adds to old ones.
        commentListAdapter.clear();
        // An empty first page hides the list and shows the no-data image. A non-empty page brings
        // the list back if an earlier refresh had hidden it.
        if (list.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            commentErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            commentErv.setVisibility(View.VISIBLE);
            commentListAdapter.addAll(list);
        }
    }

    //滑动触底加载更多
    @Override
    public void load(List<MessageInfoBean> list) {
        // Rows are appended with no empty check here; the adapter's no-more footer handles the end
        // of the list.
        commentListAdapter.addAll(list);
    }

    @Override
    public void getDataError(String isRefresh) {
        // The guard keeps the counter at least 1. Example: a load-more raises the page from 2 to
        // 3, the request fails, and the page goes back to 2, so the next load-more asks for 3
        // again. A failed refresh on page 1 leaves it at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        commentErv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void addItemComment(int position, String commentStr) {
        // Puts the reply text on the row at the position captured when the popup was opened.
        commentListAdapter.setItemCommect(position, commentStr);
    }

    @Override
    public void show401LoginOutDlg() {
        DialogShowUtils.showLoginOutDialog(CommentActivity.this);
    }
}
