/*
 * Shows one photo-wall post taken from the launching intent, with its thumbnails and a preview of
 * its first two comments, and lets the user like it, post a comment or open the full comment list.
 * onCreate builds the views and presenter, then sets up the Transferee image viewer bound to the
 * grid, then fills the views from the intent's PhotoListBean, then wires the listeners.
 * initTransferee runs before initData, so the viewer config already holds thumbnailImageList when
 * initData fills it. The presenter answers through the View callbacks: comment fetches go to
 * refreshComment, posting to addCommentSuccess or addComentFail, and likes to
 * thumbsUpCreateSuccess or thumbsUpCreateFail. photoListBean is the shared state whose id every
 * request uses, and a successful like updates it locally.
 */
package com.sytanix.module_photowall.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.listener.SoftKeyBoardListener;
import com.sytanix.module.common.transferee.style.index.NumberIndexIndicator;
import com.sytanix.module.common.transferee.style.progress.ProgressPieIndicator;
import com.sytanix.module.common.transferee.transfer.TransferConfig;
import com.sytanix.module.common.transferee.transfer.Transferee;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_photowall.R;
import com.sytanix.module_photowall.adapter.PhotoCommentAdapter;
import com.sytanix.module_photowall.adapter.PhotoDetailImgAdapter;
import com.sytanix.module_photowall.bean.AttachListBean;
import com.sytanix.module_photowall.bean.PhotoCommentBean;
import com.sytanix.module_photowall.bean.PhotoListBean;
import com.sytanix.module_photowall.constract.PhotoDetailContract;
import com.sytanix.module_photowall.presenter.PhotoDetailPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhotoDetailActivity extends BaseActivity implements PhotoDetailContract.View {


    private ImageView photoDetail_back;
    private AlertDialog alertDialog;
    private PhotoDetailContract.Presenter photoDetailPresenter;
    private PhotoListBean photoListBean;
    private TextView photoTitleTv;
    private ImageView authorHeadIv;
    private TextView authorNameTv;
    private TextView createDateTv;
    private GridView photoGv;
    private TextView commentCount_Tv;
    private EasyRecyclerView photoComment_Rv;
    private PhotoCommentAdapter photoCommentAdapter;
    private EditText comment_Et;
    private TextView commentCommit_Tv;
    private TextView PhotoContentTv;
    private TextView likeNumTv;
    private TextView commentNumTv;
    private PhotoDetailImgAdapter photoDetailImgAdapter;
    protected TransferConfig config;
    protected Transferee transferee;
    private TextView showAllCommentTv;
    /**
     * Full image URLs of the post's attachments, in the same order as the grid; initTransferee
     * passes this list to the viewer config before initData fills it.
     */
    List<String> thumbnailImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        initViews();
        initTransferee();
        initData();
        initClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and on returning from
        // PhotoCommentActivity, so the comment preview is fetched again each time; results arrive
        // in refreshComment.
        if (photoDetailPresenter != null) {
            photoDetailPresenter.getPhotoCommentRequest(photoListBean.getId() + "", "", 1, true);
        }
    }

    public void initViews() {
        // Created here so that initData and the click listeners can use it; setPresenter may
        // replace it later.
        photoDetailPresenter = new PhotoDetailPresenter(this);
        photoDetail_back = findViewById(R.id.photoDetail_back);
        likeNumTv = findViewById(R.id.likeNumTv);
        commentNumTv = findViewById(R.id.commentNumTv);
        photoTitleTv = findViewById(R.id.photoTitleTv);
        authorHeadIv = findViewById(R.id.authorHeadIv);
        authorNameTv = findViewById(R.id.authorNameTv);
        createDateTv = findViewById(R.id.createDateTv);
        PhotoContentTv = findViewById(R.id.PhotoContentTv);
        photoGv = findViewById(R.id.photoGv);
        commentCount_Tv = findViewById(R.id.commentCount_Tv);
        photoComment_Rv = findViewById(R.id.photoComment_Rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        photoComment_Rv.setLayoutManager(linearLayoutManager);
        photoCommentAdapter = new PhotoCommentAdapter(PhotoDetailActivity.this);
        photoComment_Rv.setAdapter(photoCommentAdapter);
        comment_Et = findViewById(R.id.comment_Et);
        commentCommit_Tv = findViewById(R.id.commentCommit_Tv);
        showAllCommentTv = findViewById(R.id.showAllCommentTv);
    }

    public void initData() {
        if (getIntent() != null) {
            // Post chosen on the previous screen, stored under the "PhotoListBean" extra; every
            // field shown below and every request id are read from it.
            photoListBean = (PhotoListBean) getIntent().getSerializableExtra("PhotoListBean");
            likeNumTv.setText(photoListBean.getThumbsUpCount() + "");
            // The like icon starts in its active form only if the current post is already liked.
            if (photoListBean.isThumbsUp()) {
                likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photowall_detail_dianzan_actived), null, null, null);
            } else {
                likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photowall_detail_dianzan), null, null, null);
            }
            commentNumTv.setText(photoListBean.getCommentCount() + "");
            photoTitleTv.setText(photoListBean.getName());
            Glide.with(PhotoDetailActivity.this).load("http://www.photowall.example/" + photoListBean.getPhotoUrl()).error(R.drawable.avatar).placeholder(R.drawable.avatar)
                    .into(authorHeadIv);
            authorNameTv.setText(photoListBean.getUserName());
            // Only the first ten characters of the creation date are shown, so the value must be
            // at least that long.
            createDateTv.setText(photoListBean.getCreatedDate().substring(0, 10));
            // Two placeholder characters are prepended, and the span over indices 0 to 2 colours
            // them fully transparent (ARGB 0x00000000). This gives the first line an invisible
            // indent two characters wide.
            SpannableString spannableString = new SpannableString("缩进" + photoListBean.getContent());
            spannableString.setSpan(new ForegroundColorSpan(0x00000000), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            PhotoContentTv.setText(spannableString);
            // The viewer's URLs come from the same attachment list the grid adapter receives, so
            // grid position n matches viewer index n.
            for (AttachListBean attachListBean : photoListBean.getAttachList()) {
                thumbnailImageList.add("http://www.photowall.example/" + attachListBean.getUrl());
            }
            photoDetailImgAdapter = new PhotoDetailImgAdapter(PhotoDetailActivity.this, photoListBean.getAttachList());
            photoGv.setNumColumns(3);
            photoGv.setAdapter(photoDetailImgAdapter);
            commentCount_Tv.setText("全部评价" + " (" + photoListBean.getCommentCount() + ")");
        }
    }


    public void initClickListener() {
        photoDetail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        likeNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like is requested only when the post is not yet liked; thumbsUpCreateSuccess
                // sets the flag, so taps after a success send nothing.
                if (!photoListBean.isThumbsUp()) {
                    photoDetailPresenter.thumbsUpCreateRequest(photoListBean.getId() + "");
                }
            }
        });
        commentNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoDetailActivity.this, PhotoCommentActivity.class);
                // PhotoCommentActivity receives the post id under "MainId"; showAllCommentTv below
                // opens it the same way.
                intent.putExtra("MainId", photoListBean.getId());
                startActivity(intent);
            }
        });
        photoGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the viewer at the tapped cell; this relies on thumbnailImageList following
                // the grid's order.
                config.setNowThumbnailIndex(position);
                //显示
                transferee.apply(config).show();
            }
        });
        commentCommit_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = comment_Et.getText().toString();
                // Whitespace-only input counts as empty because replaceBlank strips every
                // whitespace character first; the unstripped text is what gets sent.
                if (TextUtils.isEmpty(replaceBlank(comment))) {
                    ToastUtils.showShortToast("请输入评价");
                } else {
                    photoDetailPresenter.addPhotoCommentRequest(photoListBean.getId() + "", "", comment);
                }
            }
        });
        // The like and comment counters are hidden while the soft keyboard is up and restored when
        // it hides.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                likeNumTv.setVisibility(View.GONE);
                commentNumTv.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                likeNumTv.setVisibility(View.VISIBLE);
                commentNumTv.setVisibility(View.VISIBLE);
            }
        });
        showAllCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoDetailActivity.this, PhotoCommentActivity.class);
                intent.putExtra("MainId", photoListBean.getId());
                startActivity(intent);
            }
        });
    }


    public void initTransferee() {
        // The source list is the thumbnailImageList field itself, which is still empty at this
        // point and is filled by initData; the grid is bound through item view id photoDetailIv.
        transferee = Transferee.getDefault(PhotoDetailActivity.this);
        config = TransferConfig.build()
                .setSourceImageList(thumbnailImageList)
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                //传入ImageView id
                .bindListView(photoGv, R.id.photoDetailIv);
    }


    /**
     * This callback, the two after it and loadComment do nothing; the screen relies only on the
     * intent's bean and on refreshComment.
     */
    @Override
    public void getDetailSuccess(PhotoListBean datasBean) {
    }

    @Override
    public void getDetailFail(int statusCode, String message) {
    }

    @Override
    public void getDetailError(String error) {
    }

    @Override
    public void loadComment(List<PhotoCommentBean> list) {
    }

    @Override
    public void refreshComment(List<PhotoCommentBean> list) {
        // Shows at most two comments. With 5 comments the first two are shown and the "all
        // comments" link appears; with 2 both are shown and the link is hidden; with 1 only that
        // one is shown. A null or empty list leaves the adapter cleared and the link's visibility
        // unchanged.
        photoCommentAdapter.clear();
        List<PhotoCommentBean> photoCommentBeanList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // Inserting at index 0 and then 1 into the empty list simply appends the comments in
            // their original order.
            photoCommentBeanList.add(0,list.get(0));
            if (list.size()>1){
                photoCommentBeanList.add(1,list.get(1));
            }
            if (list.size()>2){
                showAllCommentTv.setVisibility(View.VISIBLE);
            }else {
                showAllCommentTv.setVisibility(View.GONE);
            }
            photoCommentAdapter.addAll(photoCommentBeanList, true);
        }
    }

    @Override
    public void showPhotoCommentError(String error) {
        // An error of exactly "401" opens the shared dialog from AlertDialogUtils; any other error
        // gets a toast. The two callbacks below follow the same pattern.
        if (error.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, PhotoDetailActivity.this, true);
        } else {
            ToastUtils.showShortToast("评价获取失败");
        }
    }

    @Override
    public void addCommentSuccess() {
        ToastUtils.showShortToast("评价成功");
        // After a successful post the input is cleared and loses focus, and the keyboard is
        // hidden, which also brings the counters back through the keyboard listener. The first
        // comment page is then fetched again so the preview can include the new comment.
        comment_Et.setText("");
        comment_Et.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(comment_Et.getWindowToken(), 0);
        photoDetailPresenter.getPhotoCommentRequest(photoListBean.getId() + "", "", 1, true);
    }

    @Override
    public void addComentFail(String error) {
        if (error.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, PhotoDetailActivity.this, true);
        } else {
            ToastUtils.showShortToast("评价失败");
        }
    }

    @Override
    public void thumbsUpCreateSuccess() {
        // Updates the view without fetching again: the shown count is the bean's stored count plus
        // one, so 7 becomes 8. The bean's count is left unchanged; only its liked flag is set,
        // which blocks further like requests.
        likeNumTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.photowall_detail_dianzan_actived), null, null, null);
        int thumbsUpCount = photoListBean.getThumbsUpCount();
        likeNumTv.setText((thumbsUpCount + 1) + "");
        photoListBean.setThumbsUp(true);
    }

    @Override
    public void thumbsUpCreateFail(String error) {
        if (error.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, PhotoDetailActivity.this, true);
        } else {
            ToastUtils.showShortToast("点赞失败");
        }
    }

    @Override
    public void setPresenter(PhotoDetailContract.Presenter presenter) {
        this.photoDetailPresenter = presenter;
    }

    //去除所有的空格字符
    public static String replaceBlank(final String str) {
        String result = "";
        if (null != str) {
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(str);
            result = matcher.replaceAll("");
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still held so it does not outlive the activity's window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
