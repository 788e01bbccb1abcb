/*
 * Lists comments for one item (MainId), or the replies under one comment when ParentId is
 * non-zero, and lets the user post to the same thread. Both ids come from intent extras read in
 * initData on every onResume, which also reloads page 1. Pull-to-refresh and a successful post
 * reload page 1 too, while an upward swipe installs a listener that fetches the next page.
 * getCommentRequest's callbacks compare the page they asked for with the shared page field, to
 * drop stale results or undo a failed step.
 */
package com.sytanix.module_volunteer.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_volunteer.Constants;
import com.sytanix.module_volunteer.R;
import com.sytanix.module_volunteer.adapter.ActiveCommentAdapter;
import com.sytanix.module_volunteer.bean.ActiveComment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ActiveCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    private EasyRecyclerView photoComment_Rv;
    private ActiveCommentAdapter activeCommentAdapter;
    private ImageView photoComment_back;
    private TextView titleTv;
    private EditText comment_Et;
    private TextView commentCommit_Tv;
    private int ParentId = 0;//一级评论Id对回复来说就是评论Id
    private int MainId = 0;//详情Id
    private AlertDialog alertDialog;
    /**
     * Current 1-based page. The swipe-installed listener advances it; resume, refresh and a
     * successful post reset it to 1.
     */
    private int page=1;
    private ImageView noDataIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_comment);
        initViews();
        initClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        initData();
    }

    public void initViews() {
        photoComment_back = (ImageView) findViewById(R.id.photoComment_back);
        titleTv = (TextView) findViewById(R.id.titleTv);
        noDataIv=(ImageView)findViewById(R.id.noDataIv);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        photoComment_Rv = (EasyRecyclerView) findViewById(R.id.photoComment_Rv);


        photoComment_Rv.setLayoutManager(manager);
        activeCommentAdapter = new ActiveCommentAdapter(this);
        photoComment_Rv.setAdapterWithProgress(activeCommentAdapter);
        photoComment_Rv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        photoComment_Rv.setRefreshListener(this);
        photoComment_Rv.setOnTouchListener(this);
        comment_Et = (EditText) findViewById(R.id.commentInput_Et);
        commentCommit_Tv = (TextView) findViewById(R.id.commentInputCommit_Tv);
    }

    public void initData() {
        if (getIntent() != null) {
            // A ParentId of 0 means top-level comments; any other value switches the title and
            // button text to reply wording.
            ParentId = getIntent().getIntExtra("ParentId", 0);
            MainId = getIntent().getIntExtra("MainId", 0);
            if (ParentId != 0) {
                titleTv.setText("全部回复");
                commentCommit_Tv.setText("回复");
            }
            getCommentRequest("" + MainId, "" + ParentId, page);
        }
    }

    public void initClickListener() {
        photoComment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        //评论提交
        commentCommit_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = comment_Et.getText().toString();
                //评论为空
                if (TextUtils.isEmpty(replaceBlank(comment))) {
                    // The prompt reuses the button text, so it matches the comment or reply mode.
                    ToastUtils.showShortToast("请输入" + commentCommit_Tv.getText().toString());
                } else {
                    addComment("" + MainId, "" + ParentId, comment);
                }
            }
        });


    }

    /**
     * 去除空格
     */
    public static String replaceBlank(String str) {
        // Null input returns the empty string.
        String dest = "";
        if (str != null) {
            // \s* also matches empty runs, and replacing every match with "" removes each
            // whitespace character; for example " a b\n" becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        page = 1;
        getCommentRequest("" + MainId, "" + ParentId, page);
    }

    /**
     * 获取评论数据
     */
    public void getCommentRequest(String mainId, String parentId,final int page) {
        // Asks for 10 rows per page sorted by Id descending, with the page number sent as text.
        Map<String, String> params = new HashMap<>();
        params.put("MainId", mainId);
        params.put("ParentId", parentId);
        params.put("Sort", "Id");
        params.put("Order", "desc");
        params.put("Rows", "10");
        params.put("Page", page+"");
        Map<String, String> headers = new HashMap<>();
        // The auth header carries the current user's sign as a string.
        headers.put("ASPXAUTH", ""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.ACTIVITY_COMMENT_LIST).addHeads(headers).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jobj = new JSONObject(info.getRetDetail());
                // A Type of "401" in the response body opens the dialog from AlertDialogUtils and
                // leaves the list untouched.
                if ("401".equals(jobj.optString("Type"))) {
                    AlertDialogUtils.show401Dialog(alertDialog, ActiveCommentActivity.this, true);
                } else {
                    // getJSONObject and getJSONArray throw if Data or List is absent, so the list
                    // is left untouched.
                    JSONObject jdata = jobj.getJSONObject("Data");

                    String list = jdata.getJSONArray("List").toString();
                    List<ActiveComment> additemList=JsonUitl.stringToList(list, ActiveComment.class);
                    // Reads the parameter, so the branch follows the page this request asked for;
                    // a later-page response that no longer matches the current page is dropped.
                    if (page>1) {
                        if (ActiveCommentActivity.this.page != page) {
                            return;
                        }
                        // A later page with no items only shows a no-more-data toast and keeps the
                        // list as it is.
                        if (additemList == null || additemList.size() == 0) {
                            ToastUtils.showShortToast("没有更多数据了");
                        } else {
                            activeCommentAdapter.addAll(additemList,true);
                        }
                    } else {
                        // Page 1 replaces the list; an empty first page hides the list and shows
                        // the empty image.
                        activeCommentAdapter.clear();
                        if (additemList.size() == 0) {
                            photoComment_Rv.setVisibility(View.GONE);
                            noDataIv.setVisibility(View.VISIBLE);
                        } else {
                            photoComment_Rv.setVisibility(View.VISIBLE);
                            noDataIv.setVisibility(View.GONE);
                            activeCommentAdapter.addAll(additemList, true);
                            // Registers this activity as the load-more listener; next pages are
                            // fetched by the listener installed in onTouch.
                            activeCommentAdapter.setMore(null,ActiveCommentActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Steps back only while the page still equals the failed request's page, so a
                // newer page change isn't undone. For example, page 3 failing while page is still
                // 3 resets it to 2.
                if (page > 1 && ActiveCommentActivity.this.page == page) {
                    ActiveCommentActivity.this.page = page - 1;
                }
                ToastUtils.showShortToast("网络连接出错");
            }
        });
    }

    /**
     * 添加评论
     */
    public void addComment(String MainId, String ParentId, String content) {
        // MainId and ParentId here are the string parameters, which shadow the int fields of the
        // same names.
        Map<String, String> params = new HashMap<String, String>();
        params.put("MainId", MainId);
        params.put("ParentId", ParentId);
        params.put("Content",content);
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", ""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.ACTIVITY_COMMENT_ADD).addHeads(headers).addParams(params).build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String jstr = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(jstr);
                if ("401".equals(jsonObject.optString("Type"))) {
                    AlertDialogUtils.show401Dialog(alertDialog, ActiveCommentActivity.this, true);
                } else {
                    // On success the input is cleared, the keyboard hidden and the thread reloaded
                    // from page 1, so the new entry is fetched.
                    comment_Et.setText("");
                    comment_Et.clearFocus();
                    //隐藏软件盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(comment_Et.getWindowToken(), 0);

                    page=1;
                    getCommentRequest(MainId + "", ParentId + "", page);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On failure the typed text stays in the input for another try.
                ToastUtils.showShortToast("评价失败");
            }

        });
    }

    /*页面拖拽*/
    float firstY1 = 0, firstY2 = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // firstY1 holds the gesture's start and firstY2 its latest position, both reset when the
        // finger lifts.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An upward drag of more than 50 px installs a listener that advances page; for
                // example, down at y=500 and the last move at y=420 gives -80, below -50.
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    activeCommentAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            page = page + 1;
                            getCommentRequest(MainId + "", ParentId + "", page);
                        }
                    });
                }

                firstY1 = firstY2 = 0;

                break;
            case MotionEvent.ACTION_MOVE:
                // When no DOWN was recorded, the first move stands in as the start.
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
        }
        // Returns false so the list still scrolls and refreshes normally.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still held, so it closes together with the activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
