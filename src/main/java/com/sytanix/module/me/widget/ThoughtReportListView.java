/*
 * Shows a paged list of thought reports under two tabs, each tab mapped to a type code that is
 * sent to the presenter. Tab changes, swipe-to-refresh and refresh() reset page to 1 and request
 * the first page. Load-more requests the current page number, which getListDataSuccess advances
 * after each non-empty reply. mData is kept as a copy of what the adapter shows, so a successful
 * delete can drop one entry and rebuild the adapter from it. Row actions open the edit or detail
 * screen or ask the presenter to delete, and presenter callbacks report back as toasts and list
 * updates.
 */
package com.sytanix.module.me.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.me.R;
import com.sytanix.module.me.activity.AddThoughtReportActivity;
import com.sytanix.module.me.activity.ThoughtReportDetailActivity;
import com.sytanix.module.me.adapter.ThoughtReportListAdapter;
import com.sytanix.module.me.bean.ThoughtReport;
import com.sytanix.module.me.contract.ThoughtReportListContract;
import com.sytanix.module.me.presenter.ThoughtReportListPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ThoughtReportListView extends FrameLayout implements ThoughtReportListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener ,View.OnTouchListener {

    private ThoughtReportListContract.Presenter presenter;
    private EasyRecyclerView mRankRecyclerView;
    private ArrayList<ThoughtReport> mData;
    private TabLayout tabLayout;
    private Context context;
    private int position;
    /**
     * Next page number to request; while it is 1 the next reply replaces the list, and any higher
     * value means the reply is appended.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int size = 10;
    private ThoughtReportListAdapter adapter;
    /**
     * Type code for the selected tab: 1 for the first tab, 4 for the second; it starts at 1 to
     * match the first tab.
     */
    private int type = 1;
    /**
     * Id of the row most recently deleted or opened; delSuccess looks this up in mData.
     */
    private String Id;
    private ImageView noDataIv;

    public ThoughtReportListView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ThoughtReportListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(final Context context) {
        inflate(getContext(), R.layout.view_thought_content, this);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        mRankRecyclerView = (EasyRecyclerView) findViewById(R.id.rank_recycler_view);
        adapter = new ThoughtReportListAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRankRecyclerView.setLayoutManager(manager);
        mRankRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mRankRecyclerView.setAdapterWithProgress(adapter);
        mRankRecyclerView.setRefreshingColor(
                ContextCompat.getColor(context, R.color.colorPrimary),
                ContextCompat.getColor(context, android.R.color.holo_blue_light),
                ContextCompat.getColor(context, android.R.color.holo_green_light));
        // This view is the load-more listener; the adapter shows the load-more, no-more and error
        // footers from these layouts.
        adapter.setMore(R.layout.layout_load_more, this);
        adapter.setNoMore(R.layout.layout_load_no_more);
        adapter.setError(R.layout.layout_load_error);
        mRankRecyclerView.setRefreshListener(this);
        // The touch listener only measures vertical swipe distance; see onTouch.
        mRankRecyclerView.setOnTouchListener(this);
        mData = new ArrayList<>();
        tabLayout = (TabLayout) findViewById(R.id.tab_find_fragment_title);
        // Tabs are added before the selection listener is registered, so the automatic selection
        // of the first added tab fires no request.
        tabLayout.addTab(tabLayout.newTab().setText("未审核"));
        tabLayout.addTab(tabLayout.newTab().setText("已审核"));

        // Deferred with post to the UI thread's queue so it runs after the constructor has
        // returned.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout,60,60);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Showing progress and resetting page makes getListDataSuccess treat the reply as
                // a fresh list and clear the previous tab's rows.
                mRankRecyclerView.showProgress();
                page = 1;
                if (tab.getPosition() == 0) {
                    type = 1;
                } else {
                    type = 4;
                }
                presenter.getData("" + type, "" + page, "" + size);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter.setListener(new ThoughtReportListAdapter.ItemListener() {
            @Override
            public void editData(int position, ThoughtReport rankBean) {
                Intent intent = new Intent(context, AddThoughtReportActivity.class);
                intent.putExtra("Id", rankBean.getId());
                intent.putExtra("Title", rankBean.getTitle());
                intent.putExtra("Content", rankBean.getContent());
                context.startActivity(intent);
            }

            @Override
            public void del(int position, String id) {
                // Remembered before the request so delSuccess knows which entry to remove.
                Id = id;
                presenter.delData(id);
            }

            @Override
            public void details(int position, String id, ThoughtReport rankBean) {
                Id = id;
                Intent intent = new Intent(context, ThoughtReportDetailActivity.class);
                intent.putExtra("DATA", rankBean);
                context.startActivity(intent);
            }
        });
        // The listeners above read presenter only when they fire, which happens after this
        // assignment.
        presenter = new ThoughtReportListPresenter(this);
    }

    /**
     * Reloads the current tab; because page is reset to 1, the reply replaces the list.
     */
    public void refresh() {
        page = 1;
        presenter.getData("" + type, "" + page, "" + size);
    }

    // Reads the tab strip by reflection and gives every tab equal width with the given margins in dp.
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField looks only at the runtime class of tabs, so for a TabLayout subclass
        // the field is not found and the method returns without changes.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to px with the system display metrics and truncates; at density 2.0, 60dp
        // gives 120px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly among the tabs; padding is zeroed so
            // the margins alone set the spacing.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    /**
     * A null list is ignored. On page 1 both mData and the adapter are cleared first; an empty
     * reply shows the no-data image and leaves page at 1, otherwise page moves to 2. For later
     * pages, page advances only when rows arrive, so an empty page is asked for again on the next
     * load-more. For example, replies of 10 and then 3 rows take page from 1 to 2 to 3.
     */
    @Override
    public void getListDataSuccess(List<ThoughtReport> data) {
        if (data != null) {
            if (page == 1) {
                mData.clear();
                adapter.clear();
                if (data.size() == 0) {
                    noDataIv.setVisibility(VISIBLE);
                    mRankRecyclerView.setVisibility(GONE);
                } else {
                    noDataIv.setVisibility(GONE);
                    mRankRecyclerView.setVisibility(VISIBLE);
                    mData.addAll(data);
                    adapter.addAll(data, true);
                    page++;
                }
            } else {
                if (data.size() > 0)
                    page++;
                mData.addAll(data);
                adapter.addAll(data, false);
            }
        }
    }

    @Override
    public void getListDataError(String text) {
        ToastUtils.showShortToast("获取列表失败原因：" + text);
        stopLoading();
    }

    @Override
    public void getListDataFail() {
        ToastUtils.showShortToast("获取列表失败，请检查网络重试");
        stopLoading();
    }

    // Ends the progress view or refresh spinner on a fresh load, or shows the load-more error footer.
    private void stopLoading() {
        // While page is still 1, no page has arrived since the last reset, so the failed request
        // was a first-page load.
        if (page == 1) {
            mRankRecyclerView.setRefreshing(false);
            mRankRecyclerView.showRecycler();
        } else {
            adapter.pauseMore();
        }
    }

    @Override
    public void delSuccess() {
        ToastUtils.showShortToast("删除成功");
        // Removes only the first entry whose id matches Id; with no match the list is rebuilt
        // unchanged, and page is left as it was.
        for (int i = 0; i < mData.size(); i++) {
            if (Id.equals(mData.get(i).getId())) {
                mData.remove(i);
                break;
            }
        }
        // The adapter is refilled from mData rather than edited in place.
        adapter.clear();
        adapter.addAll(mData, true);
    }

    @Override
    public void delError(String text) {
        ToastUtils.showShortToast("删除失败原因：" + text);
    }

    @Override
    public void delFail() {
        ToastUtils.showShortToast("删除失败，请检查网络重试");
    }

    @Override
    public void setPresenter(ThoughtReportListContract.Presenter presenter) {
        this.presenter = presenter;
    }



    @Override
    public void onRefresh() {
        // Called by the pull-to-refresh gesture; sends the same request as refresh().
        page = 1;
        presenter.getData("" + type, "" + page, "" + size);
    }

    @Override
    public void onLoadMore() {
        // page already holds the next page: getListDataSuccess advanced it.
        presenter.getData("" + type, "" + page, "" + size);
    }

    /**
     * Y of the gesture's start and of its latest move; 0 stands for not yet recorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    // An upward swipe of more than 50px re-registers the load-more listener.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                // If ACTION_DOWN was not seen, the first move supplies the start point.
                if(firstY1 == 0) firstY1 = event.getY();
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Up-swipe test: down at 800 and last move at 700 gives -100, which is below -50,
                // so a new load-more listener is set; a gesture with no move leaves firstY2 at 0
                // and is skipped.
                if(firstY2 != 0 && (firstY2 - firstY1) < -50) {
                    adapter.setMore(0,new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            presenter.getData("" + type, "" + page, "" + size);
                        }
                    });
                }
                // Reset so the next gesture starts with nothing recorded.
                firstY1 = 0;
                firstY2 = 0;
                break;

            default:
                break;
        }
        // Returning false leaves the event to the recycler view, so scrolling still works.
        return false;
    }
}
