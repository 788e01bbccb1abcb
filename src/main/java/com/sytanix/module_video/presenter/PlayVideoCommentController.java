/*
 * Drives the comment tab of the video screen. It wires a RecyclerView with a header row,
 * pull-to-refresh and scroll-to-end paging to the getCourseCommentList endpoint, and posts new
 * comments from a rating dialog. Pages of ten are requested with the course id and the user's sign
 * in an ASPXAUTH header. Page 1 goes to the adapter's header insert and later pages to its footer
 * insert. currentPage is shared by the refresh listener, the scroll listener and the failure
 * callback, which rolls it back so that a failed page is fetched again on the next scroll.
 */
package com.sytanix.module_video.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.DialogShowUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.StarRatingBar;
import com.sytanix.module_video.R;
import com.sytanix.module_video.adapter.PlayVideoCommentAdapter;
import com.sytanix.module_video.bean.CourseCommentBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoCommentController {
    private Context mContext;
    private String courseId;
    private View view;
    private TextView comment_evalute, comment_count;
    private RecyclerView evaluate_rcylv;
    private SwipeRefreshLayout evaluate_Srlt;
    /**
     * Handed to the adapter at construction and filled through the adapter's insert methods.
     */
    private List<CourseCommentBean> CommentList = new ArrayList<CourseCommentBean>();
    private PlayVideoCommentAdapter playVideoCommentAdapter;
    private LinearLayout comment_layout;
    /**
     * Overwritten by the dialog's initial star value each time the dialog opens, then by every
     * rating change.
     */
    private int ratingscore = 5;
    /**
     * Position of the last visible adapter item, updated on every scroll. It is compared with the
     * item count to detect reaching the end.
     */
    private int lastVisibleItem;
    private int currentPage = 1;
    private StarRatingBar commenthead_RatingBar;
    private View header, headview;

    /**
     * initView must run before initData, because the first request's callbacks use the refresh
     * layout, adapter and count view that initView creates.
     */
    public PlayVideoCommentController(Context mContext, View view, String courseId) {
        this.mContext = mContext;
        this.courseId = courseId;
        this.view = view;
        initView();
        initData();
    }

    private void initView() {
        evaluate_rcylv = (RecyclerView) view.findViewById(R.id.evaluate_rcylv);
        evaluate_rcylv.setLayoutManager(new LinearLayoutManager(mContext));
        evaluate_Srlt = (SwipeRefreshLayout) view.findViewById(R.id.evaluate_Srlt);
        playVideoCommentAdapter = new PlayVideoCommentAdapter(mContext, CommentList);
        evaluate_rcylv.setAdapter(playVideoCommentAdapter);
        // Inflated against the RecyclerView for layout params but not attached, because the
        // adapter places the header itself.
        header = LayoutInflater.from(mContext).inflate(R.layout.playcomment_head, evaluate_rcylv, false);
        playVideoCommentAdapter.setHeaderView(header);
        comment_evalute = (TextView) header.findViewById(R.id.commenthead_evalute);
        comment_count = (TextView) header.findViewById(R.id.comment_count);
        comment_layout = (LinearLayout) header.findViewById(R.id.comment_layout);
        commenthead_RatingBar = (StarRatingBar) header.findViewById(R.id.commenthead_RatingBar);
        comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }
        });
        evaluate_Srlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging, so the next scroll-triggered load asks for page 2.
                currentPage = 1;
                getCourseCommentList(courseId,"",currentPage,10);
            }
        });

        evaluate_rcylv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the last adapter item is visible and
                // no refresh is running, which prevents a page request racing a refresh. For
                // example, with a header plus 10 comments visible up to position 10, an item count
                // of 11 triggers page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == playVideoCommentAdapter.getItemCount() && !evaluate_Srlt.isRefreshing()) {
                    //加载更多功能的代码
                    playVideoCommentAdapter.changeMoreStatus(PlayVideoCommentAdapter.PULLUP_LOAD_MORE);
                    // The page number advances before the response arrives. onFailure decrements
                    // it again.
                    currentPage++;
                    getCourseCommentList(courseId,"",currentPage,10);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // findLastVisibleItemPosition is why the layout manager must be the
                // LinearLayoutManager set above. The cast would fail with another layout manager.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }


    private void initData() {
        // Always starts from page 1 and does not touch currentPage, which is already 1 at
        // construction.
        getCourseCommentList(courseId, "", 1, 10);
    }

    /**
     * page is final because both callbacks read it. The rollback and the header or footer choice
     * use the requested page, not currentPage, which may have changed by then.
     */
    public void getCourseCommentList(String courseId, String keyword, final int page, int rows) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("courseId", courseId);
        params.put("Keyword", keyword);
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        Map<String, String> headParamas = new HashMap<String, String>();
        // String concatenation turns the sign into text, so a null sign is sent as the text
        // "null".
        headParamas.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder().setUrl("https://www.portal.example/api/mobile/getCourseCommentList")
                        .addParams(params).addHeads(headParamas).setRequestType(1).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String request = info.getRetDetail();
                        evaluate_Srlt.setRefreshing(false);
                        playVideoCommentAdapter.changeMoreStatus(PlayVideoCommentAdapter.NO_LOAD_MORE);
                        // Rollback example: if page 3 fails, currentPage becomes 2, so the next
                        // end-of-list scroll increments to 3 and requests it again. Page 1 has
                        // nothing to roll back.
                        if (page > 1) {
                            currentPage = page - 1;
                        }
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String request = info.getRetDetail();
                        JSONObject jsonObject_root = new JSONObject(request);
                        //判断用户是否登陆
                        if ("401".equals(jsonObject_root.optString("Type"))) {
                            // A Type of "401" means the session is invalid. The dialog is shown
                            // and parsing stops before Data is read.
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        // getJSONObject throws JSONException when Data is absent, and onSuccess
                        // declares that exception.
                        JSONObject jsonObject = jsonObject_root.getJSONObject("Data");
                        String totalCount = jsonObject.optString("TotalCount");
                        // The header text shows the server's TotalCount as given, for example
                        // "共25条评论".
                        comment_count.setText("共" + totalCount + "条评论");
                        JSONArray jsonArray = jsonObject.optJSONArray("List");
                        List<CourseCommentBean> list = JsonUitl.stringToList(jsonArray.toString(), CourseCommentBean.class);
                        // Page 1, whether from the initial load, a refresh or a reload after
                        // posting, goes through the header insert. Any later page is appended
                        // through the footer insert.
                        if (page == 1) {
                            playVideoCommentAdapter.AddHeaderItem(list);
                        } else {
                            playVideoCommentAdapter.AddFooterItem(list);
                        }
                        playVideoCommentAdapter.notifyDataSetChanged();
                        evaluate_Srlt.setRefreshing(false);
                        // Resets the load-more footer state after every successful page.
                        playVideoCommentAdapter.changeMoreStatus(PlayVideoCommentAdapter.NO_LOAD_MORE);
                    }
                });
    }

    public void AddCourseComment(final String courseId, String Content, int score) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("CourseId", courseId);
        params.put("Content", Content);
        params.put("Score", String.valueOf(score));
        Map<String, String> headParamas = new HashMap<String, String>();
        // Uses the same ASPXAUTH header as the list request.
        headParamas.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder().setUrl("https://www.portal.example/api/mobile/AddCourseComment")
                        .addParams(params).addHeads(headParamas).setRequestType(1).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        String request = info.getRetDetail();
                        // Only a toast is shown. The typed text is not kept, because the dialog
                        // was already dismissed.
                        ToastUtils.showShortToast("评论提交失败");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, JSONException {
                        String request = info.getRetDetail();
                        JSONObject jsonObject_root = new JSONObject(request);
                        //判断用户是否登陆
                        if ("401".equals(jsonObject_root.optString("Type"))) {
                            DialogShowUtils.showLoginOutDialog(mContext);
                            return;
                        }
                        // getString throws JSONException if Type or Message is missing, unlike the
                        // optString check above.
                        String Type = jsonObject_root.getString("Type");
                        String Message = jsonObject_root.getString("Message");
                        // "1" is success and "0" shows the server message. Any other Type produces
                        // no feedback.
                        if ("1".equals(Type)) {

                            ToastUtils.showShortToast("评论提交成功");
                            // Reloads page 1 so the new comment appears, but currentPage keeps its
                            // previous value.
                            getCourseCommentList(courseId, "", 1, 10);
                        } else if ("0".equals(Type)) {
                            ToastUtils.showShortToast("提交失败," + Message);
                        }
                    }

                });

    }

    //评论
    private void showCommentDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setCanceledOnTouchOutside(true);
        // The content view is set after show() so that the layout the dialog builds when shown
        // does not replace the custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_comment);
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives 864 pixels; the cast truncates any fraction.
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度为屏幕的80%
        window.setAttributes(params);
        // 清除标志以便输入框可以获得焦点并弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard is not forced open when the window appears, and the window resizes instead
        // of being covered when the keyboard does open.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final StarRatingBar ratingBar = (StarRatingBar) window.findViewById(R.id.dialog_comment_RatingBar);
        // The cast truncates, so a star value of 4.5 is stored as 4.
        ratingscore = (int) ratingBar.getStar();
        final EditText comment_et = (EditText) window.findViewById(R.id.dialog_comment_et);
        final TextView comment_recommend = (TextView) window.findViewById(R.id.comment_recommend);
        comment_et.requestFocus();
        Button commit = (Button) window.findViewById(R.id.dialog_comment_commit);
        ratingBar.setOnRatingChangeListener(new StarRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(final float RatingCount) {
                // The score is always updated, but the label changes only for whole values 1 to 5.
                // A fractional rating such as 3.5 stores 3 and leaves the previous label showing.
                ratingscore = (int) RatingCount;
                if (RatingCount == 5) {
                    comment_recommend.setText("极佳");
                }
                if (RatingCount == 4) {
                    comment_recommend.setText("推荐");
                }
                if (RatingCount == 3) {
                    comment_recommend.setText("良好");
                }
                if (RatingCount == 2) {
                    comment_recommend.setText("一般");
                }
                if (RatingCount == 1) {
                    comment_recommend.setText("较差");
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty input is rejected. Text made only of spaces is
                // submitted.
                if (comment_et.getText().toString().equals("")) {
                     ToastUtils.showShortToast("内容不能为空");
                } else {
                    // The dialog is dismissed before the request starts, so its result is reported
                    // only by toast.
                    dialog.dismiss();
                    String Content = comment_et.getText().toString();
                    AddCourseComment(courseId, Content,ratingscore);
                }
            }
        });


    }

}
