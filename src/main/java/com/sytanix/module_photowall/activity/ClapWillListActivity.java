/*
 * Lists photo wall posts. When the "myClapWill" extra is true it shows the current user's own
 * posts; otherwise it shows those of a selected organisation. It supports pull-to-refresh,
 * load-more paging and deletion through a confirmation dialog. The presenters return results
 * through refresh, load and showPhotoListError, and deletion outcomes through deleteSuccess,
 * deleteFail and deleteError. onResume recreates the list presenter and reloads page 1 each time
 * the screen comes back, so all later requests depend on onResume having run. In organisation
 * mode, tapping the title opens AddressKeywordSearchActivity, and its result changes happenGroupId
 * and reloads the list.
 */
package com.sytanix.module_photowall.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.DensityUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_photowall.R;
import com.sytanix.module_photowall.adapter.ClapWillListAdapter;
import com.sytanix.module_photowall.bean.PhotoListBean;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module_photowall.constract.PhotoDeleteContract;
import com.sytanix.module_photowall.constract.PhotoListContract;
import com.sytanix.module_photowall.presenter.PhotoDeletePresenter;
import com.sytanix.module_photowall.presenter.PhotoListPresenter;

import java.util.List;

@Route(path = "/photowall/ClapWillListActivity")
public class ClapWillListActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, PhotoListContract.View, PhotoDeleteContract.View {


    private ImageView ivBack;
    private ImageView ivCamera;
    private EasyRecyclerView clapWillList;
    private ClapWillListAdapter mClapWillListAdapter;
    private PhotoListPresenter mPhotoListPresenter;
    private PhotoDeletePresenter mPhotoDeletePresenter;
    private TextView tvTitle;
    private ImageView noDataIv;
    /**
     * Read once from the launching intent. It decides which request each path makes and whether
     * the title opens the organisation picker.
     */
    private boolean myClapWill;
    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    private final int REQUEST_SELECT_ADDRESS = 1000;
    /**
     * Current page. Every reload resets it to 1, and it is incremented before each load-more
     * request.
     */
    private int page = 1;
    /**
     * Organisation id sent with the public list request. It starts at 1 and is replaced by the
     * picker's selection.
     */
    private int happenGroupId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clap_will_list);
        myClapWill = getIntent().getBooleanExtra("myClapWill", false);
        initView();
        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivCamera = (ImageView) findViewById(R.id.iv_camera);
        clapWillList = (EasyRecyclerView) findViewById(R.id.clap_will_list);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);

        tvTitle.setText(myClapWill ? "我的微党圈" : "源城区");

        // Only organisation mode gets a drop-down arrow on the title. setCompoundDrawables draws
        // the arrow at the bounds set here, 11 by 7 dp converted to pixels.
        if (!myClapWill) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ico_clap_will_title_bar_down);
            drawable.setBounds(0, 0, DensityUtil.dip2px(this, 11), DensityUtil.dip2px(this, 7));
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        }


        clapWillList.setLayoutManager(new LinearLayoutManager(this));
        mClapWillListAdapter = new ClapWillListAdapter(this,myClapWill);
        clapWillList.setAdapterWithProgress(mClapWillListAdapter);

        mClapWillListAdapter.setMore(R.layout.layout_load_more, this);
        mClapWillListAdapter.setNoMore(R.layout.layout_load_no_more);
        mClapWillListAdapter.setError(R.layout.layout_load_error);
        // The delete presenter is created once here, unlike the list presenter, which onResume
        // recreates.
        mPhotoDeletePresenter = new PhotoDeletePresenter(this);
        mClapWillListAdapter.setOnDeleteClickListener(new ClapWillListAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(PhotoListBean data) {
                showDeleteDialog(data);
            }
        });
    }

    /**
     * 确认后删除这条微党圈
     */
    private void showDeleteDialog(final PhotoListBean data) {
        // The dialog cannot be closed by tapping outside it. The custom layout is set on its
        // window after show().
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.diaolog_delete_active);
        ((TextView) window.findViewById(R.id.dialog_content_delete)).setText("确定删除吗?");
        Button cancelBtn = (Button) window.findViewById(R.id.btn_cancel_delete);
        Button confirmBtn = (Button) window.findViewById(R.id.btn_confirm_delete);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm closes the dialog and then sends the delete using the post's id. The
                // outcome arrives in deleteSuccess, deleteFail or deleteError.
                alertDialog.dismiss();
                mPhotoDeletePresenter.deletePhoto(data.getId());
            }
        });
    }

    @Override
    public void deleteSuccess() {
        ToastUtils.showShortToast("删除成功");
        // After a delete, the user's own list is reloaded from page 1.
        page = 1;
        mPhotoListPresenter.getMyPhotoListRequest(page, true);
    }

    @Override
    public void deleteFail(int type, String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void deleteError(String error) {
        // Errors show a fixed network-failure message and ignore the error text.
        ToastUtils.showShortToast("网络连接失败");
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish screen; onResume reloads the list on return.
                startActivity(new Intent(ClapWillListActivity.this, ClapWillPublishActivity.class));
            }
        });

        clapWillList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 in whichever mode the screen is in.
                page = 1;
                if (myClapWill) {
                    mPhotoListPresenter.getMyPhotoListRequest(page, true);
                } else {
                    mPhotoListPresenter.getPhotoListRequest(page, happenGroupId, true);
                }
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In own-list mode, tapping the title does nothing.
                if (!myClapWill) {
                    startActivityForResult(new Intent(ClapWillListActivity.this, AddressKeywordSearchActivity.class), REQUEST_SELECT_ADDRESS);
                }
            }
        });
    }

    private void initData() {
        page = 1;
        mPhotoListPresenter = new PhotoListPresenter(this);
        if (myClapWill) {
            mPhotoListPresenter.getMyPhotoListRequest(page,true);
        } else {
            mPhotoListPresenter.getPhotoListRequest(page,happenGroupId,true);
        }

    }

    @Override
    public void setPresenter(PhotoListContract.Presenter presenter) {

    }

    @Override
    public void load(List<PhotoListBean> list) {
        // An empty further page only shows a no-more-data toast; otherwise its items are appended.
        if (list.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mClapWillListAdapter.addAll(list, true);
        }
    }

    @Override
    public void refresh(List<PhotoListBean> list) {
        // The adapter is cleared first, so a null or empty result shows the no-data image in place
        // of the list.
        mClapWillListAdapter.clear();
        if (list == null || list.size() == 0) {
            clapWillList.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            mClapWillListAdapter.addAll(list, true);
            clapWillList.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);

        }
    }

    @Override
    public void showPhotoListError() {
        // A failed later page undoes the increment made in onLoadMore and pauses the footer. For
        // example, failing on page 2 returns page to 1, so the next load-more asks for 2 again. A
        // first-page failure swaps the list for the no-data image.
        if (page > 1) {
            page--;
            mClapWillListAdapter.pauseMore();
            ToastUtils.showShortToast("网络连接失败");
            return;
        }
        clapWillList.setVisibility(View.GONE);
        noDataIv.setVisibility(View.VISIBLE);
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void onLoadMore() {
        // Increments before requesting, so showPhotoListError can roll the page back.
        page++;
        if(myClapWill){
            mPhotoListPresenter.getMyPhotoListRequest(page, false);
        }else{
            mPhotoListPresenter.getPhotoListRequest(page,happenGroupId,false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_ADDRESS && resultCode == RESULT_OK) {
            // The chosen item comes back under the key the search screen used. Its name becomes
            // the title and its id becomes the new organisation filter, then page 1 is reloaded.
            SearchBean searchBean = data.getParcelableExtra("searchBean");

            tvTitle.setText(searchBean.getName());
            happenGroupId = searchBean.getId();
            page = 1;
            mPhotoListPresenter.getPhotoListRequest(page, happenGroupId,true);
        }
    }

}
