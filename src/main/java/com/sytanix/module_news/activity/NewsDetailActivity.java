/*
 * Shows one article. The body is loaded as a web page, the date and view count appear in a text
 * line, and the comments are drawn as plain text rows. The user can post a comment and toggle like
 * and favourite. One presenter handles the detail, more-info, like and favourite requests, and a
 * second handles the comments; this activity is the view for both. The like and favourite state
 * lives in two local flags. Each flag changes only when the server answers with type 1, and that
 * flag decides which request the next tap sends.
 */
package com.sytanix.module_news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module_news.R;
import com.sytanix.module_news.bean.NewsCommentsInfo;
import com.sytanix.module_news.bean.NewsDetailMoreInfo;
import com.sytanix.module_news.bean.SimpleResult;
import com.sytanix.module_news.contract.NewsCommentsContract;
import com.sytanix.module_news.contract.NewsDetailContract;
import com.sytanix.module_news.presenter.NewsCommentsPresenter;
import com.sytanix.module_news.presenter.NewsDetailPresenter;

import java.util.ArrayList;

/**
 * 文章详情：正文网页、发布时间与浏览量、评论列表与发表评论、点赞与收藏（再点一次取消）。
 * extras：detailId、title、categoryId。
 */
@Route(path = "/news/NewsDetailActivity")
public class NewsDetailActivity extends BaseActivity implements NewsDetailContract.View, NewsCommentsContract.View,
        View.OnClickListener {
    /**
     * 评论、点赞、收藏所属的业务类型
     */
    private static final String TYPE = "Article";

    /**
     * Shows the article body as a web page loaded from the detail request.
     */
    private WebView detailWv;
    private TextView moreTv, thumbsTv, favoriteTv;
    /**
     * Holds the comment rows built by hand in onGetCommentsList.
     */
    private LinearLayout commentsLl;
    private EditText commentEt;
    private NewsDetailPresenter detailPresenter;
    private NewsCommentsPresenter commentsPresenter;
    /**
     * detailId is the MainId sent with every request. title is shown in the header and sent along
     * with new comments and favourites.
     */
    private String detailId, title;
    /**
     * Both flags start false and nothing loads their real state, so the first tap always sends the
     * add request. They change only on a type 1 answer, so a failed request leaves the label as it
     * was.
     */
    private boolean thumbsUp, favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        detailId = getIntent().getStringExtra("detailId");
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.newsTitleTv)).setText(title);
        detailWv = findViewById(R.id.detailWv);
        moreTv = findViewById(R.id.detailMoreTv);
        commentsLl = findViewById(R.id.detailCommentsLl);
        commentEt = findViewById(R.id.detailCommentEt);
        thumbsTv = findViewById(R.id.detailThumbsTv);
        favoriteTv = findViewById(R.id.detailFavoriteTv);
        findViewById(R.id.newsBackIv).setOnClickListener(this);
        findViewById(R.id.detailSendTv).setOnClickListener(this);
        thumbsTv.setOnClickListener(this);
        favoriteTv.setOnClickListener(this);

        // The activity is the view for both presenters.
        detailPresenter = new NewsDetailPresenter(this, this);
        commentsPresenter = new NewsCommentsPresenter(this, this);
        // The three requests run independently. Each callback writes only to its own views, so the
        // order in which the answers return does not matter.
        detailPresenter.getNewsDetail(detailId);
        // categoryId comes straight from the intent, followed by the fixed arguments "Id" and
        // "desc".
        detailPresenter.getDetailMore(detailId, getIntent().getStringExtra("categoryId"), "Id", "desc");
        loadComments();
    }

    private void loadComments() {
        // Always asks for page 1 with 20 rows, sorted by CreatedDate descending. Each reload
        // therefore rebuilds the list from the top; it never appends.
        commentsPresenter.getNewsCommentsList(detailId, TYPE, "0", "", "", "CreatedDate", "desc", 1, "20");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.newsBackIv) {
            finish();
        } else if (id == R.id.detailSendTv) {
            // Trimmed first, so a comment made only of spaces fails the empty check.
            String content = commentEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast("请输入评论内容");
                return;
            }
            // The input box is cleared and the list reloaded only in onAddComments, so text the
            // server did not accept stays in the box.
            commentsPresenter.addComments(detailId, TYPE, "0", title, content, "");
        } else if (id == R.id.detailThumbsTv) {
            // 参数依次为 MainId、Type、Remark
            if (thumbsUp) {
                detailPresenter.cancelThumbsUpNews(detailId, TYPE, "");
            } else {
                detailPresenter.ThumbsUpNews(detailId, TYPE, "");
            }
        } else if (id == R.id.detailFavoriteTv) {
            // 收藏传 MainId、Type、Title；取消收藏按文章编号
            if (favorite) {
                detailPresenter.cancelFavorite(detailId);
            } else {
                detailPresenter.addFavorite(detailId, TYPE, title);
            }
        }
    }

    @Override
    public void onGetNewsDetail(String url) {
        // The detail request gives a path, which goes through OkHttpUtil.serverUrl before the
        // WebView loads it.
        detailWv.loadUrl(OkHttpUtil.serverUrl(url));
    }

    @Override
    public void onGetNewsDetailMore(NewsDetailMoreInfo data) {
        String date = data.getArticleCreateDate();
        // Only the part of the date before its first space is kept, so "day time" becomes "day". A
        // null date leaves just the view-count text.
        moreTv.setText((date == null ? "" : date.split(" ")[0]) + "  浏览量: " + data.getClickCount());
    }

    @Override
    public void onGetCommentsList(ArrayList<NewsCommentsInfo> data) {
        // Cleared first because every successful post calls loadComments again. Without this, old
        // rows would stay above the new ones.
        commentsLl.removeAllViews();
        for (NewsCommentsInfo info : data) {
            TextView tv = new TextView(this);
            tv.setPadding(0, 12, 0, 12);
            tv.setText(info.getUserName() + "：" + info.getContent());
            commentsLl.addView(tv);
        }
        // An empty list still clears the old rows and then shows a single placeholder line.
        if (data.isEmpty()) {
            TextView tv = new TextView(this);
            tv.setText("暂无评论");
            commentsLl.addView(tv);
        }
    }

    @Override
    public void onAddComments() {
        showToast("评论成功");
        commentEt.setText("");
        loadComments();
    }

    /**
     * The result object is not read here; it only sends control to the no-argument version.
     */
    @Override
    public void onAddComments(SimpleResult data) {
        onAddComments();
    }

    @Override
    public void onThumbsUpNews(SimpleResult data) {
        // Only type 1 sets the flag and relabels the button. The server message is shown whatever
        // the type, so failures still reach the user.
        if (data.getType() == 1) {
            thumbsUp = true;
            thumbsTv.setText("已赞");
        }
        showToast(data.getMessage());
    }

    @Override
    public void onCancelThumbsUp(SimpleResult data) {
        // Same rule as for liking. The flag drops back to false only on type 1, so a failed cancel
        // keeps the "liked" state.
        if (data.getType() == 1) {
            thumbsUp = false;
            thumbsTv.setText("点赞");
        }
        showToast(data.getMessage());
    }

    @Override
    public void onAddFavorite(SimpleResult data) {
        // On type 1 the next tap will cancel the favourite by article id instead of adding it
        // again.
        if (data.getType() == 1) {
            favorite = true;
            favoriteTv.setText("已收藏");
        }
        showToast(data.getMessage());
    }

    @Override
    public void onCancelFavorite(SimpleResult data) {
        // Only a type 1 answer clears the flag and restores the original label.
        if (data.getType() == 1) {
            favorite = false;
            favoriteTv.setText("收藏");
        }
        showToast(data.getMessage());
    }

    @Override
    public void onConnectError() {
        showToast("网络连接失败");
    }

    @Override
    public void onLogout() {
        // Used when the server rejects the login; it hands control to the shared 401 dialog.
        AlertDialogUtils.show401Dialog(null, this, true);
    }
}
