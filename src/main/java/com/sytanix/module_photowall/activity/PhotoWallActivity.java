/*
 * Lists photo-wall posts in a two-column grid with pull-to-refresh and paged loading, plus buttons
 * to go back or create a post. initData creates PhotoListPresenter and requests page 1. The
 * presenter replies through refresh to replace the items, through load to append them, or through
 * showPhotoListError. The page field is shared by onRefresh, onLoadMore and the touch handler:
 * refresh resets it to 1, each load-more increments it before requesting, and an error on a later
 * page steps it back.
 */
package com.sytanix.module_photowall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_photowall.R;
import com.sytanix.module_photowall.adapter.PhotoListAdapter;
import com.sytanix.module_photowall.bean.PhotoListBean;
import com.sytanix.module_photowall.constract.PhotoListContract;
import com.sytanix.module_photowall.presenter.PhotoListPresenter;

import java.util.List;

@Route(path = "/photowall/PhotoWallActivity")
public class PhotoWallActivity extends BaseActivity implements PhotoListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    private ImageView photoWall_back;
    private PhotoListContract.Presenter mPresenter;
    private PhotoListAdapter photoListAdapter;
    private EasyRecyclerView photoWall_Rv;
    private ImageView photoWallCreate_Iv;
    private ImageView noDataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_wall);
        initViews();
        initClickListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void initViews() {
        photoWall_back = findViewById(R.id.photoWall_back);
        photoWallCreate_Iv = findViewById(R.id.photoWallCreate_Iv);
        noDataIv = findViewById(R.id.noDataIv);
        photoWall_Rv = findViewById(R.id.photoWall_Rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        photoWall_Rv.setLayoutManager(gridLayoutManager);
        photoListAdapter = new PhotoListAdapter(PhotoWallActivity.this);
        photoWall_Rv.setAdapterWithProgress(photoListAdapter);
        photoWall_Rv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, android.R.color.holo_blue_light)
                , ContextCompat.getColor(this, android.R.color.holo_green_light));
        // Registers this activity as the load-more listener, using the given footer layout.
        photoListAdapter.setMore(R.layout.layout_load_more, this);
        photoWall_Rv.setRefreshListener(this);
        photoWall_Rv.setOnTouchListener(this);
    }

    public void initData() {
        mPresenter = new PhotoListPresenter(this);
        // The third argument is true for this first request and for onRefresh, and false for every
        // load-more request.
        mPresenter.getPhotoListRequest(page, -1, true);
    }

    public void initClickListener() {
        photoWall_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoWallCreate_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PhotoWallActivity.this, PhotoCreateActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, so any later load-more continues from page 2.
        page = 1;
        mPresenter.getPhotoListRequest(page, -1, true);
    }

    @Override
    public void onLoadMore() {
        page += 1;
        mPresenter.getPhotoListRequest(page, -1, false);
    }

    @Override
    public void refresh(List<PhotoListBean> list) {
        photoListAdapter.clear();
        // An empty result swaps the list for the no-data image; a non-empty one restores the list
        // and replaces its items.
        if (list.size() == 0) {
            photoWall_Rv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            photoWall_Rv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            photoListAdapter.addAll(list, true);
        }
    }

    @Override
    public void load(List<PhotoListBean> list) {
        // A null or empty page means there is nothing more to add, so the existing items stay as
        // they are.
        if (list == null || list.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            photoListAdapter.addAll(list, true);
        }
    }

    @Override
    public void showPhotoListError() {
        // A failed later page undoes onLoadMore's increment: if page 3 fails, page goes back to 2,
        // so the next load-more asks for page 3 again, and the footer is paused. A failure on page
        // 1 shows the list's error view instead.
        if (page > 1) {
            page--;
            photoListAdapter.pauseMore();
            ToastUtils.showShortToast("网络连接失败");
            return;
        }
        photoWall_Rv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(PhotoListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Current 1-based page number, shared by refresh, load-more and the touch handler.
     */
    int page = 1;

    /**
     * Y at the start of a gesture and the last Y seen while moving, both in pixels; 0 means not
     * yet set.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    /**
     * 当上拉距离大于50时加载更多
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If ACTION_DOWN left no start point, the first move event supplies it.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // On release, an upward drag of more than 50 pixels re-registers load-more with
                // layout 0 and a listener that does the same as onLoadMore. For example, a drag
                // from 400 to 300 gives -100, which passes the -50 check.
                if (firstY2 != 0) {
                    //向上滑动行为
                    if (firstY2 - firstY1 < -50) {
                        photoListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page += 1;
                                mPresenter.getPhotoListRequest(page, -1, false);
                            }
                        });
                    }
                }
                // Both points are cleared so the next gesture starts fresh.
                firstY1 = 0;
                firstY2 = 0;
                break;
            default:
                break;
        }


        // Returning false leaves the event unconsumed, so the list still scrolls and refreshes
        // normally.
        return false;
    }
}
