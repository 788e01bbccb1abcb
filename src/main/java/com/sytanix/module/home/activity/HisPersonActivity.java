/*
 * Shows a paged list of historical figures with pull-to-refresh and load-more, driven by a
 * HisPersonListContract presenter. onCreate builds the views once; each onResume resets to page 1,
 * creates a new presenter and asks for the first page. The presenter replies through refresh, load
 * or showHisPersonListError. A touch listener watches for an upward swipe and then sets up
 * load-more again, with a listener that does the same paging as onLoadMore.
 */
package com.sytanix.module.home.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.home.R;
import com.sytanix.module.home.adapter.HisPersonAdapter;
import com.sytanix.module.home.data.bean.HisPersonInfo;
import com.sytanix.module.home.pioneer_index.HisPersonListContract;
import com.sytanix.module.home.pioneer_index.HisPersonListPresenter;

import java.util.List;

public class HisPersonActivity extends BaseActivity implements HisPersonListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    ImageView hisPsrsonBack;
    ImageView noDataIv;
    private EasyRecyclerView hisPerson_Rv;
    private HisPersonAdapter hisPersonListAdapter;
    private HisPersonListContract.Presenter mPresenter;
    /**
     * Page to request next. It is reset to 1 on resume and on refresh, raised on load-more and
     * lowered again on error, but never below 1.
     */
    int page = 1;
    /**
     * Y positions of the current gesture, used by onTouch. 0 means not set yet, and both go back
     * to 0 after each ACTION_UP.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hisperson);
        initViews();
        initClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume as a refresh from the first page.
        page = 1;
        initData();
    }

    public void initViews() {
        hisPsrsonBack = (ImageView) findViewById(R.id.his_psrson_back);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        hisPerson_Rv = (EasyRecyclerView) findViewById(R.id.his_psrson_Rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hisPerson_Rv.setLayoutManager(layoutManager);
        hisPersonListAdapter = new HisPersonAdapter(this);
        hisPerson_Rv.setAdapterWithProgress(hisPersonListAdapter);
        hisPerson_Rv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary)
                , ContextCompat.getColor(this, android.R.color.holo_blue_light)
                , ContextCompat.getColor(this, android.R.color.holo_green_light));
        hisPersonListAdapter.setMore(R.layout.layout_load_more, this);
        hisPerson_Rv.setRefreshListener(this);
        hisPerson_Rv.setOnTouchListener(this);
    }

    public void initData() {
        // A new presenter is made on each call, so every resume replaces the one that setPresenter
        // or a previous resume set.
        mPresenter = new HisPersonListPresenter(this);
        mPresenter.getHisPersonListRequest(page, true);
    }

    public void initClickListener() {
        hisPsrsonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        page=1;
        mPresenter.getHisPersonListRequest(page, true);
    }

    @Override
    public void onLoadMore() {
        page++;
        mPresenter.getHisPersonListRequest(page, false);
    }

    @Override
    public void refresh(List<HisPersonInfo> listBeen) {
        // Clearing first makes a refresh replace the rows. An empty result hides the list and
        // shows the no-data image instead.
        hisPersonListAdapter.clear();
        if (listBeen.size()==0){
            hisPerson_Rv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        }else {
            hisPerson_Rv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            hisPersonListAdapter.addAll(listBeen, true);
        }
    }

    @Override
    public void load(List<HisPersonInfo> listBeen) {
        // An empty or null page adds nothing and shows a toast. The page counter stays raised.
        if (listBeen == null || listBeen.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
            return;
        }
        hisPersonListAdapter.addAll(listBeen, true);
    }

    @Override
    public void showHisPersonListError() {
        // Rolls back the increment from a failed load-more. Example: the page goes from 3 to 4,
        // the request fails, and the page returns to 3. A failure on page 1 keeps it at 1.
        if (page > 1) {
            page--;
        }
        hisPerson_Rv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(HisPersonListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The ACTION_DOWN position is the start of the swipe.
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no down position was recorded (still 0), the first move position becomes the
                // start instead.
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                // Each move overwrites the end position, so at ACTION_UP it holds the last move's
                // Y.
                firstY2 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // upward swipe of more than 50px re-arms load-more
                if (firstY2 != 0 && (firstY2 - firstY1) < -50) {
                    // Example: down at Y 800 and last move at Y 700 gives 700 - 800 = -100, which
                    // is less than -50, so load-more is set up again. A gesture with no move
                    // leaves the end at 0 and is skipped.
                    hisPersonListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            page++;
                            mPresenter.getHisPersonListRequest(page, false);
                        }
                    });
                }
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        // Returning false lets the RecyclerView still handle the event, so scrolling and refresh
        // work as normal.
        return false;
    }
}
