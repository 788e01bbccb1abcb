/*
 * Lists the comments on one photo (MainId), or the replies under one comment when ParentId is
 * non-zero, and lets the user post a comment or reply through PhotoDetailPresenter. onResume reads
 * both ids from the intent and requests page 1 with the refresh flag true. refreshComment replaces
 * the list, and loadComment appends a page and advances page. Loading more is armed by an upward
 * swipe in onTouch, which installs a listener that requests page + 1 with the flag false. A
 * successful post clears the input and reloads page 1.
 */
package com.sytanix.module_photowall.activity;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_photowall.R;
import com.sytanix.module_photowall.adapter.PhotoCommentAdapter;
import com.sytanix.module_photowall.bean.PhotoCommentBean;
import com.sytanix.module_photowall.bean.PhotoListBean;
import com.sytanix.module_photowall.constract.PhotoDetailContract;
import com.sytanix.module_photowall.presenter.PhotoDetailPresenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/photo/PhotoCommentActivity")
public class PhotoCommentActivity extends BaseActivity implements PhotoDetailContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    private PhotoDetailContract.Presenter photoDetailPresenter;
    private ImageView photoComment_back;
    private TextView titleTv;
    private ImageView noDataIv;
    private EasyRecyclerView photoComment_Rv;

    //Recycleview必须的变量
    private PhotoCommentAdapter photoCommentAdapter;
    /**
     * Stays 0 when the intent carries no ParentId, which means top-level comments; any other value
     * switches the title and submit label to reply wording.
     */
    private int ParentId = 0;  //父评论id
    private int MainId = 0;  //主图片id
    /**
     * Number of the last page shown; the next request asks for page + 1.
     */
    private int page = 1; //页码
    private EditText comment_Et;
    private TextView commentCommit_Tv;
    private AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_comment);
        initViews();
        initClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts again from page 1, and initData re-reads the intent ids
        // and creates a fresh presenter.
        page = 1;
        initData();

    }

    //初始化界面控件
    public void initViews() {
        photoComment_back = (ImageView) findViewById(R.id.photoComment_back);
        titleTv = (TextView) findViewById(R.id.titleTv);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        photoComment_Rv = (EasyRecyclerView) findViewById(R.id.photoComment_Rv);
        photoComment_Rv.setLayoutManager(layoutManager);
        photoCommentAdapter = new PhotoCommentAdapter(this);
        photoComment_Rv.setAdapterWithProgress(photoCommentAdapter);
        photoComment_Rv.setRefreshingColor(ContextCompat.getColor(this,R.color.colorPrimary), ContextCompat.getColor(this,android.R.color.holo_blue_light), ContextCompat.getColor(this,android.R.color.holo_green_light));
        photoComment_Rv.setRefreshListener(this);
        photoComment_Rv.setOnTouchListener(this);
        comment_Et = (EditText) findViewById(R.id.commentInput_Et);
        commentCommit_Tv = (TextView) findViewById(R.id.commentInputCommit_Tv);
    }

    //初始化数据
    public void initData() {
        photoDetailPresenter = new PhotoDetailPresenter(this);
        if (getIntent() != null) {
            ParentId = getIntent().getIntExtra("ParentId", 0);
            MainId = getIntent().getIntExtra("MainId", 0);
            if (ParentId != 0) {
                titleTv.setText("全部回复");
                commentCommit_Tv.setText("回复");
            }
            // Ids are sent as strings, and true marks this as a first-page load.
            photoDetailPresenter.getPhotoCommentRequest(MainId + "", ParentId + "", page, true);
        }
    }

    //初始化点击事件
    public void initClickListener() {
        photoComment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commentCommit_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentString = comment_Et.getText().toString();
                // Whitespace is stripped only to test for emptiness, so a comment of just spaces
                // or newlines is rejected, while the text that is sent keeps its original
                // whitespace.
                if (TextUtils.isEmpty(replaceBlank(commentString))) {
                    // The prompt reuses the button label, so it asks for either a comment or a
                    // reply to match the current mode.
                    ToastUtils.showShortToast("请输入" + commentCommit_Tv.getText().toString());
                } else {
                    photoDetailPresenter.addPhotoCommentRequest(MainId + "", ParentId + "", commentString);
                }
            }
        });
    }

    /**
     * 将字符串中的空格、回车、换行符、制表符去掉
     */
    public static String replaceBlank(String str){
        String dest="";
        if(null!=str){
            // Because \s* already matches every whitespace character, the extra alternatives add
            // nothing. For example, " \n\t " becomes "" and "a b" becomes "ab".
            Pattern pattern=Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher=pattern.matcher(str);
            dest=matcher.replaceAll("");
        }
        return dest;
    }

    @Override
    public void onRefresh() {
        page = 1;
        photoDetailPresenter.getPhotoCommentRequest(MainId + "", ParentId + "", page, true);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void getDetailError(String error) {
    }

    @Override
    public void getDetailFail(int errorCode, String message) {
    }

    @Override
    public void getDetailSuccess(PhotoListBean photoListBean) {
    }

    @Override
    public void thumbsUpCreateSuccess() {
    }

    @Override
    public void thumbsUpCreateFail(String mes) {
    }

    @Override
    public void loadComment(List<PhotoCommentBean> moreData) {
        // An empty page means the end of the data. The page counter advances only when a page arrives.
        if (moreData == null || moreData.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            page++;
            photoCommentAdapter.addAll(moreData, true);
        }
    }

    @Override
    public void refreshComment(List<PhotoCommentBean> commentBeanList) {
        // The adapter is cleared first so the new first page replaces rather than extends the
        // list.
        photoCommentAdapter.clear();
        // An empty first page hides the list and shows the no-data image instead.
        if (commentBeanList.size() == 0) {
            photoComment_Rv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            photoComment_Rv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            photoCommentAdapter.addAll(commentBeanList, true);
            // This registers the activity itself as the load-more listener, and its onLoadMore is
            // empty; real next-page loading comes from the listener that onTouch installs.
            photoCommentAdapter.setMore(null, this);
        }
    }

    @Override
    public void showPhotoCommentError(String s) {
        if(s.equals("401")){
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else {
            ToastUtils.showShortToast("评价获取失败");
        }
    }

    @Override
    public void addCommentSuccess() {
        ToastUtils.showShortToast("评价成功");
        comment_Et.setText("");

        // Focus is cleared and the soft keyboard hidden before the list is reloaded from page 1 so
        // the new comment appears.
        comment_Et.clearFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(comment_Et.getWindowToken(), 0);

        page = 1;
        photoDetailPresenter.getPhotoCommentRequest(MainId + "", ParentId + "", page, true);
    }

    @Override
    public void addComentFail(String s) {
        if(s.equals("401")){
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else {
            ToastUtils.showShortToast("评价失败");
        }
    }

    @Override
    public void setPresenter(PhotoDetailContract.Presenter presenter) {
        this.photoDetailPresenter = presenter;
    }

    /**
     * Start and latest Y of the current gesture; 0 means not yet recorded, and both are reset on
     * ACTION_UP.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN may not reach this listener, so the first MOVE supplies the start
                // position when none was recorded.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (firstY2 != 0) {
                    // A negative offset means the finger moved up. For example, a start at 600 and
                    // an end at 520 give -80, which is past the -50 threshold and arms loading of
                    // the next page.
                    float offsetY = firstY2 - firstY1;
                    if (offsetY < -50) {
                        photoCommentAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Requests the page after the last one loaded with false, so the
                                // result is appended through loadComment, which then advances
                                // page.
                                photoDetailPresenter.getPhotoCommentRequest(MainId + "", ParentId + "", page + 1, false);
                            }
                        });
                    }
                }

                firstY1 = 0;
                firstY2 = 0;
                break;
            default:
                break;
        }

        // Returning false leaves the event unconsumed so the list still scrolls and refreshes
        // normally.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
    }
}
