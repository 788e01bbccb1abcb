/*
 * A frame layout that shows the user's own list of hive plans, with pull-to-refresh, paged
 * loading, an empty-state view and a network-error view. setStatus only stores the filters and
 * gives the status to the adapter, so no request is made until the list is refreshed or paged.
 * Every request goes through the presenter set by setPresenter. The presenter answers through
 * refresh, which replaces the rows or shows the empty view, or through load, which appends rows
 * and advances page. An upward drag, tracked in onTouch, registers a fresh load-more listener for
 * the next page.
 */
package example.com.module_hiveplain.wiget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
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

public class HivePlainListView extends FrameLayout implements HivePlainListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    /**
     * Records where a gesture starts and where it last moved. On release, if the finger rose more
     * than 50 pixels, setMore registers a listener that asks for page + 1. For example, a press at
     * 500 and a last move at 430 give -70, so the listener is set. The method returns false so the
     * list still scrolls.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no move leaves firstY2 at 0, so it never counts as an upward drag.
                if (firstY2 != 0 && firstY2 - firstY1 < -50){
                    mHivePlainListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            mHivePresenter.getHivePlainListRequest(groupId,searchContent,status,page + 1,size,false);
                        }
                    });
                }
                // Reset so that the next gesture does not reuse this gesture's points.
                firstY1 = 0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // When no ACTION_DOWN recorded a start, the first move is used as the start point.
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
     * Follows the adapter rows: it is replaced on refresh and grows on load.
     */
    private ArrayList<HivePlainBean> mData;
    private String groupId;
    private int status;
    private String searchContent;
    /**
     * The last page that has loaded; requests for more ask for the page after it.
     */
    private int page = 1;
    /**
     * Number of rows in each page request.
     */
    private int size = 10;

    public HivePlainListView(Context context) {
        super(context);
        initView(context);
    }

    public HivePlainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is attached to this view, so the findViewById calls below search it.
        inflate(getContext(), R.layout.view_hiveplain_content, this); //挂载布局

        mNetworkErrorLayout = (ViewStub) findViewById(R.id.network_error_layout);
        mNetworkDataLayout = (ViewStub) findViewById(R.id.hive_nodata_layout);
        mHiveRecyclerView = (EasyRecyclerView) findViewById(R.id.hive_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mHiveRecyclerView.setLayoutManager(layoutManager);
        mHivePlainListAdapter = new HivePlainListAdapter(getContext());
        mHiveRecyclerView.setAdapterWithProgress(mHivePlainListAdapter);
        mHiveRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // This view handles load-more at first; onTouch can swap in another listener.
        mHivePlainListAdapter.setMore(R.layout.layout_load_more, this);
        mHivePlainListAdapter.setNoMore(R.layout.layout_load_no_more);
        mHivePlainListAdapter.setError(R.layout.layout_load_error);
        mHiveRecyclerView.setRefreshListener(this);
        // onTouch returns false, so the list still receives and handles every touch.
        mHiveRecyclerView.setOnTouchListener(this);

        mHiveRecyclerView.addItemDecoration(CommItemDecoration.createVertical(context,getResources().getColor(R.color.visit_gray_background),1));
        mData = new ArrayList<>();
        // Set before the view is attached; the two window callbacks keep it current after that.
        mActive = true;
    }

    /**
     * Unlike the admin list, this loads nothing; a later onRefresh or onLoadMore uses the stored
     * filters.
     */
    public void setStatus(String groupId, int status, String searchContent){
        this.groupId = groupId;
        this.status = status;
        this.searchContent = searchContent;
        // The adapter passes this status to the detail screen as the "type" extra when a row is
        // tapped.
        mHivePlainListAdapter.setStatusType(status);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // From here until the view is attached again, isActive reports false.
        mActive = false;
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<HivePlainBean> hivePlainBeanList) {
        Log.e("hivePlainBeanList", hivePlainBeanList.size()+"");
        // An empty result hides the list and shows the no-data stub, which is inflated the first
        // time it is made visible. The earlier rows stay in the adapter and in mData.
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
        // Advanced before the rows are added, so the next request asks for the following page even
        // if this page came back empty.
        page ++;
        mData.addAll(hivePlainBeanList);
        mHivePlainListAdapter.addAll(hivePlainBeanList,false);
    }

    @Override
    public void showError() {
        // A ViewStub can inflate only once, so the first error inflates the error layout and later
        // errors reuse the kept view.
        mHiveRecyclerView.showError();
        if (networkErrorView != null){
            networkErrorView.setVisibility(VISIBLE);
        }else{
            networkErrorView = mNetworkErrorLayout.inflate();
        }
    }

    @Override
    public void showNormal() {
        // Before any error, the stub has not been inflated and there is nothing to hide.
        if (networkErrorView != null) networkErrorView.setVisibility(GONE);
    }

    @Override
    public void setPresenter(HivePlainListContract.Presenter presenter) {
        this.mHivePresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes back to page 1 and reloads with the stored filters.
        page = 1;
        mHivePresenter.getHivePlainListRequest(groupId,searchContent,status,page,size,true);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page. The page number advances only when that page arrives in load().
        mHivePresenter.getHivePlainListRequest(groupId,searchContent,status,page + 1,size,false);
    }

    /**
     * Start and latest Y of the current gesture, in pixels, where 0 marks a value that is not set.
     */
    float firstY1 = 0;
    float firstY2 = 0;
}
