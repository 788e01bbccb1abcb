/*
 * Shows a paged list of ThoughtInfo items with pull-to-refresh, load-more paging, an
 * ascending/descending sort switch and a date filter panel that slides down from above the list.
 * The click handlers, the refresh and load-more callbacks and onResume share the fields Order,
 * page, startTime, endTime and isShowScreen, and each of them ends by calling loadData. The filter
 * panel and the screenTV button are kept in step: whenever the panel is hidden, screenTV is
 * switched back to black text and the black icon. ThoughtListPresenter receives this activity as
 * its view and reports back through the getThoughtList callbacks, where a 401 failure code opens
 * the logged-out dialog.
 */
package com.sytanix.module.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.DialogShowUtils;
import com.sytanix.module.home.R;
import com.sytanix.module.home.adapter.ThoughtListAdapter;
import com.sytanix.module.home.data.bean.ThoughtInfo;
import com.sytanix.module.home.pioneer_index.ThoughtListContract;
import com.sytanix.module.home.pioneer_index.ThoughtListPresenter;

import java.util.List;

/**
 * Acts as four listeners at once: the presenter's view, the adapter's load-more listener, the
 * list's refresh listener and the list's touch listener. Each is registered in initViews or
 * initPresenter.
 */
public class ThoughtReportActivity extends BaseActivity implements ThoughtListContract.View,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {

    private TextView allTV;
    private TextView ascTV;
    private TextView descTV;
    private LinearLayout screenView;
    private TextView screenTV;
    private View emptyView;
    private LinearLayout startTimeLL;
    private LinearLayout endTimeLL;
    private TextView startTimeTV;
    private TextView endTimeTV;
    private TextView resetTV;
    private TextView submitTV;
    private RelativeLayout ralBack;
    private EasyRecyclerView thoughtList;
    private ThoughtListAdapter mAdapter;
    private ImageView noDataIv;
    //显示动画
    private TranslateAnimation mShowAction;
    //隐藏动画
    private TranslateAnimation mHiddenAction;
    //是否显示筛选框
    private boolean isShowScreen = false;
    //请求排序字段
    private String Order = "desc";
    //列表当前页数
    private int page = 1;
    /**
     * Held at 10; nothing in this class changes it.
     */
    private int rows = 10;
    /**
     * Both dates start empty, and the all and reset buttons set them back to empty along with
     * their TextViews.
     */
    private String startTime = "";
    private String endTime = "";

    private ImageView addThoughtTV;
    /**
     * True until the first call to loadData, which is the only place that clears it.
     */
    private boolean isInit = true;
    private ThoughtListPresenter presenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initListener, because every listener setup dereferences a view
        // field that would still be null. The animations are built after the listeners, but the
        // handlers only read them on a click, and by then they exist.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_thoughtreport);

        initPresenter();

        initViews();

        initListener();

        showViewAnimation();
        hiddenViewAnimation();

        
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Runs on the first display and on every return to this screen, for example after
        // AddThoughtActivity closes.
        loadData();
    }

    private void initPresenter() {
        // The presenter is given this activity so its results come back through the getThoughtList
        // callbacks at the end of this class.
        presenter = new ThoughtListPresenter(this);
    }

    private void initViews() {
        allTV = (TextView) findViewById(R.id.allTV);
        ascTV = (TextView) findViewById(R.id.ascTV);
        descTV = (TextView) findViewById(R.id.descTV);

        screenView = (LinearLayout) findViewById(R.id.screenView);
        screenTV = (TextView) findViewById(R.id.screenTV);
        emptyView = findViewById(R.id.emptyView);

        startTimeLL = (LinearLayout) findViewById(R.id.startTimeLL);
        endTimeLL = (LinearLayout) findViewById(R.id.endTimeLL);
        startTimeTV = (TextView) findViewById(R.id.startTimeTV);
        endTimeTV = (TextView) findViewById(R.id.endTimeTV);
        resetTV = (TextView) findViewById(R.id.resetTV);
        submitTV = (TextView) findViewById(R.id.submitTV);
        ralBack = (RelativeLayout) findViewById(R.id.ralBack);

        // The list view's layout id is wishErv, not a name based on thoughtList.
        thoughtList = (EasyRecyclerView) findViewById(R.id.wishErv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        thoughtList.setLayoutManager(manager);

        noDataIv = (ImageView) findViewById(R.id.noDataIv);

        mAdapter = new ThoughtListAdapter(this);

        thoughtList.setAdapterWithProgress(mAdapter);
        // The three colours are passed to the pull-to-refresh spinner.
        thoughtList.setRefreshingColor(ContextCompat.getColor(this,R.color.colorPrimary),
                ContextCompat.getColor(this,android.R.color.holo_blue_light),
                ContextCompat.getColor(this,android.R.color.holo_green_light));

        // Sets the footer layouts for loading more, for no more items and for a load error. The
        // loading footer is tied to this activity's onLoadMore.
        mAdapter.setMore(R.layout.layout_load_more, (RecyclerArrayAdapter.OnLoadMoreListener) this);
        mAdapter.setNoMore(R.layout.layout_load_no_more);
        mAdapter.setError(R.layout.layout_load_error);

        // Pull-to-refresh calls onRefresh, and raw touches on the list go to onTouch.
        thoughtList.setRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
        thoughtList.setOnTouchListener((View.OnTouchListener) this);

        addThoughtTV = (ImageView) findViewById(R.id.addThoughtTV);
    }

    private void initListener() {
        // Shows all items: hides the filter panel if it is open, clears both dates and their
        // labels, then reloads. The current Order is kept.
        allTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowScreen){//隐藏
                    // The flag is cleared here directly, unlike screenTV's toggle, which flips it
                    // after its branch.
                    isShowScreen = false;
                    screenView.startAnimation(mHiddenAction);
                    screenView.setVisibility(View.GONE);

                    // 筛选按钮设置为灰色
                    screenTV.setTextColor(getResources().getColor(R.color.common_text_black));
                    Drawable screenTVDrawable = getResources().getDrawable(R.mipmap.shaixuan_black);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its minimum size first.
                    screenTVDrawable.setBounds(0, 0, screenTVDrawable.getMinimumWidth(), screenTVDrawable.getMinimumHeight());
                    screenTV.setCompoundDrawables(null, null, screenTVDrawable, null);
                }
                startTime = "";
                endTime = "";
                startTimeTV.setText("");
                endTimeTV.setText("");
                loadData();
            }
        });
        // Chooses ascending order: blue text and the blue icon for asc, black for desc, then a
        // reload. descTV's handler below is the mirror image.
        ascTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order = "asc";
                ascTV.setTextColor(Color.parseColor("#24428d"));
                descTV.setTextColor(getResources().getColor(R.color.common_text_black));

                Drawable ascDrawable = getResources().getDrawable(R.mipmap.s_blue);
                ascDrawable.setBounds(0, 0, ascDrawable.getMinimumWidth(), ascDrawable.getMinimumHeight());

                Drawable descDrawable = getResources().getDrawable(R.mipmap.j_black);
                descDrawable.setBounds(0, 0, descDrawable.getMinimumWidth(), descDrawable.getMinimumHeight());

                ascTV.setCompoundDrawables(null,null,ascDrawable,null);

                descTV.setCompoundDrawables(null,null,descDrawable,null);

                loadData();
            }
        });
        descTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the field's initial value "desc" and gives desc the highlight.
                Order = "desc";
                ascTV.setTextColor(getResources().getColor(R.color.common_text_black));
                descTV.setTextColor(Color.parseColor("#24428d"));

                Drawable ascDrawable = getResources().getDrawable(R.mipmap.s_black);
                ascDrawable.setBounds(0, 0, ascDrawable.getMinimumWidth(), ascDrawable.getMinimumHeight());

                Drawable descDrawable = getResources().getDrawable(R.mipmap.j_blue);
                descDrawable.setBounds(0, 0, descDrawable.getMinimumWidth(), descDrawable.getMinimumHeight());

                ascTV.setCompoundDrawables(null,null,ascDrawable,null);

                descTV.setCompoundDrawables(null,null,descDrawable,null);

                loadData();
            }
        });
        // Toggles the filter panel. The branch tests the old value of isShowScreen, and the flag
        // is flipped only after the branch. If it were flipped first, each tap would run the wrong
        // animation.
        screenTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowScreen){//隐藏
                    screenView.startAnimation(mHiddenAction);
                    screenView.setVisibility(View.GONE);

                    screenTV.setTextColor(getResources().getColor(R.color.common_text_black));
                    Drawable screenTVDrawable = getResources().getDrawable(R.mipmap.shaixuan_black);
                    screenTVDrawable.setBounds(0, 0, screenTVDrawable.getMinimumWidth(), screenTVDrawable.getMinimumHeight());
                    screenTV.setCompoundDrawables(null, null, screenTVDrawable, null);
                }else {//显示
                    screenView.startAnimation(mShowAction);
                    screenView.setVisibility(View.VISIBLE);

                    screenTV.setTextColor(Color.parseColor("#24428d"));
                    Drawable screenTVDrawable = getResources().getDrawable(R.mipmap.shaixuan_blue);
                    screenTVDrawable.setBounds(0, 0, screenTVDrawable.getMinimumWidth(), screenTVDrawable.getMinimumHeight());
                    screenTV.setCompoundDrawables(null, null, screenTVDrawable, null);

                }
                isShowScreen = !isShowScreen;
            }
        });
        // A tap on the empty area below the panel always hides it and resets screenTV, even if it
        // is already hidden. No reload follows, so dates chosen in the panel wait for submit.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowScreen = false;
                screenView.startAnimation(mHiddenAction);
                screenView.setVisibility(View.GONE);

                screenTV.setTextColor(getResources().getColor(R.color.common_text_black));
                Drawable screenTVDrawable = getResources().getDrawable(R.mipmap.shaixuan_black);
                screenTVDrawable.setBounds(0, 0, screenTVDrawable.getMinimumWidth(), screenTVDrawable.getMinimumHeight());
                screenTV.setCompoundDrawables(null, null, screenTVDrawable, null);
            }
        });
        startTimeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        endTimeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Clears the date fields and labels only. The panel stays open and nothing reloads until
        // submit or another action calls loadData.
        resetTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime = "";
                endTime = "";
                startTimeTV.setText("");
                endTimeTV.setText("");
            }
        });

        // Applies the filter: closes the panel, resets screenTV to black, then reloads with the
        // current startTime and endTime.
        submitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowScreen = false;
                screenView.startAnimation(mHiddenAction);
                screenView.setVisibility(View.GONE);

                screenTV.setTextColor(getResources().getColor(R.color.common_text_black));
                Drawable screenTVDrawable = getResources().getDrawable(R.mipmap.shaixuan_black);
                screenTVDrawable.setBounds(0, 0, screenTVDrawable.getMinimumWidth(), screenTVDrawable.getMinimumHeight());
                screenTV.setCompoundDrawables(null, null, screenTVDrawable, null);
                loadData();
            }
        });
        // The back area finishes the activity.
        ralBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Closes the filter panel first so it is not left open behind the next screen. The list is
        // reloaded later through onResume when the user comes back.
        addThoughtTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowScreen){
                    isShowScreen = false;
                    screenView.startAnimation(mHiddenAction);
                    screenView.setVisibility(View.GONE);

                    // 筛选按钮设置为灰色
                    screenTV.setTextColor(getResources().getColor(R.color.common_text_black));
                    Drawable screenTVDrawable = getResources().getDrawable(R.mipmap.shaixuan_black);
                    screenTVDrawable.setBounds(0, 0, screenTVDrawable.getMinimumWidth(), screenTVDrawable.getMinimumHeight());
                    screenTV.setCompoundDrawables(null, null, screenTVDrawable, null);
                }
                Intent intent2Thought = new Intent(ThoughtReportActivity.this,AddThoughtActivity.class);
                startActivity(intent2Thought);
            }
        });

    }

    /**
     * On the first call it only clears isInit. Later calls have no effect in this class, whatever
     * the values of page, Order or the dates.
     */
    private void loadData() {
        if (isInit){

            isInit = false;
        }
    }

    /**
     * Y runs from -1.0 to 0.0 of the view's own height, so the panel slides into place from above.
     * For example, a 200 px panel starts at y = -200 and reaches 0 in 300 ms.
     */
    private void showViewAnimation() {
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(300);
    }

    /**
     * The reverse of the show animation: from 0 to minus one panel height in 300 ms. The handlers
     * set GONE right after starting it.
     */
    private void hiddenViewAnimation() {
        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(300);
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from the first page, whatever page load-more had reached.
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page before loading, so the first load-more after a refresh asks
        // for page 2.
        page++;
        loadData();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void getThoughtListFailure(int code, String error) {
        // Only code 401 gets a response here: the logged-out dialog. Any other code is ignored in
        // this method.
        if(code == 401) {
            DialogShowUtils.showLoginOutDialog(this);
        }
    }

    @Override
    public void getThoughtListError(String stackTrace) {
    }

    @Override
    public void getThoughtListSuccess(List<ThoughtInfo> list) {
    }

}
