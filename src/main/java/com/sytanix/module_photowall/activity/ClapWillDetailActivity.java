/*
 * Shows one photo wall post whose id comes in the "photoId" extra, or 0 if the extra is absent.
 * loadData builds PhotoDetailPresenter, requests the detail and shows the progress bar.
 * getDetailSuccess fills in the title, author, date, HTML body, author avatar and picture grid,
 * while the fail and error callbacks show the no-data image instead. The comment and like
 * callbacks of the shared contract are left empty, because this screen only requests the detail.
 */
package com.sytanix.module_photowall.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.CircleImageView;
import com.sytanix.module_photowall.R;
import com.sytanix.module_photowall.bean.AttachListBean;
import com.sytanix.module_photowall.bean.PhotoCommentBean;
import com.sytanix.module_photowall.bean.PhotoListBean;
import com.sytanix.module_photowall.constract.PhotoDetailContract;
import com.sytanix.module_photowall.presenter.PhotoDetailPresenter;
import com.sytanix.module_photowall.view.PictureShowView;

import java.util.ArrayList;
import java.util.List;

@Route(path="/photowall/ClapWillDetailActivity")
public class ClapWillDetailActivity extends BaseActivity implements PhotoDetailContract.View {

    private ImageView ivBack;
    private TextView tvDetailName;
    private CircleImageView ivHead;
    private TextView tvUserName;
    private TextView tvReleaseTime;
    private TextView tvContent;
    private PictureShowView mPicView;
    private ProgressBar progressBar;
    private LinearLayout llDetail;
    private ImageView noData;

    private AlertDialog alertDialog;
    private PhotoListBean photoBean;
    private PhotoDetailPresenter mPresenter;
    private int photoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clap_will_detail);
        photoId = getIntent().getIntExtra("photoId",0);
        initView();
        initListener();
        loadData();
    }

    private void loadData() {
        mPresenter = new PhotoDetailPresenter(this);

        // The progress state is set just after the request is sent, and a callback later replaces
        // it.
        mPresenter.getDetail(photoId);

        progressBar.setVisibility(View.VISIBLE);
        llDetail.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);

    }

    private void initView() {
        mPicView = (PictureShowView)findViewById(R.id.pictureShowView);
        ivBack = (ImageView)findViewById(R.id.iv_back);
        tvDetailName =(TextView) findViewById(R.id.tv_detail_name);
        ivHead = (CircleImageView)findViewById(R.id.iv_head);
        tvUserName = (TextView)findViewById(R.id.tv_user_name);
        tvReleaseTime = (TextView)findViewById(R.id.tv_release_time);
        tvContent = (TextView)findViewById(R.id.tv_content);
        progressBar = (ProgressBar)findViewById(R.id.progresBar);
        llDetail = (LinearLayout)findViewById(R.id.ll_detail);
        noData =(ImageView)findViewById(R.id.noData);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void setPresenter(PhotoDetailContract.Presenter presenter) {
    }

    @Override
    public void getDetailSuccess(PhotoListBean photoListBean) {

        // Fields are filled only for a non-null bean.
        if(photoListBean != null){

            this.photoBean = photoListBean;

            tvDetailName.setText(photoListBean.getName());
            tvUserName.setText(photoListBean.getUserName());
            tvReleaseTime.setText(photoListBean.getCreatedDate());
            // The content is markup, so it is rendered through Html.fromHtml rather than shown as
            // raw text.
            tvContent.setText(Html.fromHtml(photoListBean.getContent()));
            // The avatar path is relative and gets the server base address as a prefix. The
            // default avatar drawable is shown if loading fails.
            Glide.with(this).load("http://www.partyapp.example/" + photoListBean.getPhotoUrl()).error(R.drawable.avatar).into(ivHead);

            List<String> imageUrlList = new ArrayList<>();
            // Each attachment's relative url gets the same prefix, in order. The finished list is
            // passed to PictureShowView in one call.
            for(AttachListBean bean : photoListBean.getAttachList()){
                imageUrlList.add("http://www.partyapp.example/" + bean.getUrl());
            }
            mPicView.setData(imageUrlList);

        }
        // After a result, hide the progress bar and show the detail container.
        progressBar.setVisibility(View.GONE);
        llDetail.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    @Override
    public void getDetailFail(int note, String msg) {
        // A 401 code shows the shared dialog, and the toast still follows.
        if (note == 401){
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        }
        ToastUtils.showShortToast(msg);

        progressBar.setVisibility(View.GONE);
        llDetail.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDetailError(String err) {
        // Transport errors show the error text and the same no-data state as failures.
        ToastUtils.showShortToast(err);
        progressBar.setVisibility(View.GONE);
        llDetail.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
    }

    /**
     * The comment and like callbacks belong to the shared contract and do nothing here.
     */
    @Override
    public void loadComment(List<PhotoCommentBean> list) {

    }

    @Override
    public void refreshComment(List<PhotoCommentBean> list) {

    }

    @Override
    public void showPhotoCommentError(String err) {

    }

    @Override
    public void addComentFail(String err) {

    }

    @Override
    public void addCommentSuccess() {

    }

    @Override
    public void thumbsUpCreateFail(String err) {

    }

    @Override
    public void thumbsUpCreateSuccess() {}
}
