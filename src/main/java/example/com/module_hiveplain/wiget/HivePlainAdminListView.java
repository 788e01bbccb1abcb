/*
 * A frame layout that shows the admin list of hive plans, with pull-to-refresh, paged loading, an
 * empty-state view and a network-error view. Every request goes through the presenter, and it
 * always asks for the admin list. The presenter answers through refresh, which replaces the rows
 * or shows the empty view, or through load, which appends rows and advances page. A touch listener
 * watches for upward drags and registers a fresh load-more listener for the next page when it sees
 * one.
 */
package example.com.module_hiveplain.wiget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.widget.CommItemDecoration;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.adapter.HivePlainListAdapter;
import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.contract.HivePlainListContract;

import java.util.ArrayList;
import java.util.List;

public class HivePlainAdminListView extends FrameLayout implements HivePlainListContract.View, SwipeRefreshLayout.OnRefreshListener , RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    /**
     * Tracks the Y of the first and the latest point of a gesture. On release, if the finger ended
     * more than 50 pixels above its start, setMore registers a listener that requests page + 1.
     * Returning false leaves every event to the list, so normal scrolling is kept.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // firstY2 != 0 rules out taps that had no move events. Example: a press at 400
                // whose last move is at 320 gives -80, which is under -50, so the listener is set.
                // A downward drag gives a positive difference and changes nothing.
                if (firstY2 != 0 && firstY2 - firstY1 < -50){
                    mHivePlainListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            mHivePresenter.getHivePlainListAdminRequest(groupId,searchContent,status,page + 1,size,false);
                        }
                    });
                }
                // Both values are reset so that the next gesture starts from an unset state.
                firstY1 = 0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // If no ACTION_DOWN set a start point, the first move becomes the start.
                if (firstY1 == 0){
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
        }
        return false;
    }
    HivePlainListAdapter mHivePlainListAdapter;
    private HivePlainListContract.Presenter mHivePresenter;
    private boolean mActive;
    private EasyRecyclerView mHiveRecyclerView; //列表
    private ViewStub mNetworkErrorLayout; //网络异常布局
    private View networkErrorView; //网络异常布局
    private ViewStub mNetworkDataLayout; //空数据布局
    /**
     * Kept in step with the adapter rows: cleared and refilled on refresh, and extended on load.
     */
    private ArrayList<HivePlainBean> mData;
    private String groupId;
    private int status;
    private String searchContent;
    /**
     * Number of the last page that arrived. onLoadMore asks for page + 1, and load advances it.
     */
    private int page = 1;
    /**
     * Number of rows asked for in each request.
     */
    private int size = 10;

    public HivePlainAdminListView(Context context) {
        super(context);
        initView(context);
    }

    public HivePlainAdminListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view, so the stubs and the recycler view looked up below are its
        // children.
        inflate(getContext(), R.layout.view_hiveplain_content, this); //挂载布局

        mNetworkErrorLayout = (ViewStub) findViewById(R.id.network_error_layout);
        mHiveRecyclerView = (EasyRecyclerView) findViewById(R.id.hive_recycler_view);
        mNetworkDataLayout = (ViewStub) findViewById(R.id.hive_nodata_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mHiveRecyclerView.setLayoutManager(layoutManager);
        mHivePlainListAdapter = new HivePlainListAdapter(getContext());
        mHiveRecyclerView.setAdapterWithProgress(mHivePlainListAdapter);
        mHiveRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // This view is the first load-more listener; onTouch may register a different one later.
        mHivePlainListAdapter.setMore(R.layout.layout_load_more, this);
        mHivePlainListAdapter.setNoMore(R.layout.layout_load_no_more);
        mHivePlainListAdapter.setError(R.layout.layout_load_error);
        mHiveRecyclerView.setRefreshListener(this);
        // onTouch sees each touch event before the list handles it.
        mHiveRecyclerView.setOnTouchListener(this);
        mHiveRecyclerView.addItemDecoration(CommItemDecoration.createVertical(context,getResources().getColor(R.color.visit_gray_background),1));

        mData = new ArrayList<>();
        // Set before the view is attached; after that, onAttachedToWindow and onDetachedFromWindow
        // keep it in step with the window.
        mActive = true;
    }

    /**
     * setPresenter must be called first. Stores the filters and loads page 1 through
     * getHivePlainListAdminRequest, as later refreshes and pages do.
     */
    public void setStatus(String groupId, int status, String searchContent){
        this.groupId = groupId;
        this.status = status;
        this.searchContent = searchContent;
        page = 1;
        mHivePresenter.getHivePlainListAdminRequest(groupId, searchContent, status, page, size, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isActive reports false from here until the view is attached again.
        mActive = false;
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<HivePlainBean> hivePlainBeanList) {
        // An empty result hides the list and shows the no-data stub, which is inflated the first
        // time it is made visible. The old rows stay in the adapter and in mData.
        if (hivePlainBeanList.size() == 0){
            mHiveRecyclerView.setVisibility(GONE);
            mNetworkDataLayout.setVisibility(VISIBLE);
            return;
        }
        mHiveRecyclerView.setVisibility(VISIBLE);
        mNetworkDataLayout.setVisibility(GONE);
        mData.clear();
        mData.addAll(hivePlainBeanList);
        mHivePlainListAdapter.clear();
        mHivePlainListAdapter.addAll(hivePlainBeanList, true);
    }

    @Override
    public void load(List<HivePlainBean> hivePlainBeanList) {
        // Advances even when the page is empty, so the next onLoadMore asks for the page after
        // this one.
        page ++;
        mData.addAll(hivePlainBeanList);
        mHivePlainListAdapter.addAll(hivePlainBeanList,false);
    }

    @Override
    public void showError() {
        // A ViewStub inflates only once, so the first error inflates and shows it, and later
        // errors just make the kept view visible again.
        mHiveRecyclerView.showError();
        if (networkErrorView != null){
            networkErrorView.setVisibility(VISIBLE);
        }else{
            networkErrorView = mNetworkErrorLayout.inflate();
        }
    }

    @Override
    public void showNormal() {
        // Does nothing before the first error, because the stub has not been inflated yet.
        if (networkErrorView != null) networkErrorView.setVisibility(GONE);
    }

    @Override
    public void setPresenter(HivePlainListContract.Presenter presenter) {
        this.mHivePresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the stored filters.
        page = 1;
        mHivePresenter.getHivePlainListAdminRequest(groupId,searchContent,status,page,size,true);
    }

    @Override
    public void onLoadMore() {
        // page advances only once a page has loaded, so a failed request asks for the same page
        // again.
        mHivePresenter.getHivePlainListAdminRequest(groupId,searchContent,status,page + 1,size,false);
    }

    /**
     * Start and latest Y of the current touch gesture, in pixels; 0 means the value has not been
     * set.
     */
    float firstY1 = 0;
    float firstY2 = 0;
}
