/*
 * Shows a paged, pull-to-refresh list of courses and acts as the view half of the course list
 * contract. Pull-to-refresh resets page to 1 and asks the presenter for a load that replaces the
 * list. An upward swipe of more than 50 pixels registers a load-more listener that increments page
 * and asks for a load that is added to the list. The presenter answers through refresh, load or
 * showCourseListError, and showCourseListError also steps page back after a later page fails.
 * mCurrentChannel and Sort go with every request, and the layout can switch between a
 * single-column list and a two-column grid.
 */
package com.sytanix.module.courses.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.courses.R;
import com.sytanix.module.courses.adapter.CourseListAdapter;
import com.sytanix.module.courses.contract.CourseListContract;
import com.sytanix.module.courses.data.bean.CourseInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CourseListView extends FrameLayout implements CourseListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    private CourseListContract.Presenter mCourseFragmentPresenter;

    private EasyRecyclerView mCourseRecyclerView;

    private CourseListAdapter mCourseListAdapter;

    /**
     * Page number of the last request. It is 1 after a refresh, is incremented before each
     * load-more request, and is decremented when a later page fails.
     */
    private int page = 1;


    /**
     * 是否已附加到窗口，对UI可用
     **/
    private boolean mActive;
    /**
     * Holds the same items as the adapter: refresh clears it, and both refresh and load add to it.
     */
    private ArrayList<CourseInfoBean> mData;
    private ImageView noDataIv;

    /**
     * 当前频道id
     */
    private String mCurrentChannel = "0";

    /**
     * 课程的排序方式，默认按最近添加的顺序排序
     */
    private String Sort = "CreateDate";

    /**
     * 课程界面的布局方式
     */
    private int courseLayoutType = 0; //0：列表样式 1： 九宫格样式

    /**
     * Only 0 and 1 change the layout manager. Any other value is stored but leaves the current
     * layout as it is.
     */
    public void setCourseLayoutType(int courseLayoutType) {
        this.courseLayoutType = courseLayoutType;

        if (this.courseLayoutType == 0) {
            changeListViewLayout(0);
        } else if (this.courseLayoutType == 1) {
            changeListViewLayout(1);
        }

    }

    /**
     * Puts the same adapter back with its progress view. It does not request data by itself.
     */
    public void onRefreshOutside() {
        mCourseRecyclerView.setAdapterWithProgress(mCourseListAdapter);
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    public String getmCurrentChannel() {
        return mCurrentChannel;
    }

    public void setmCurrentChannel(String mCurrentChannel) {
        this.mCurrentChannel = mCurrentChannel;
    }

    public CourseListView(Context context) {
        super(context);
        initView();
    }

    public CourseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The adapter is registered for load-more with this view as listener, but the page requests
     * come from the listener that onTouch registers after an upward swipe.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_courselist_content, this);


        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        mCourseRecyclerView = (EasyRecyclerView) findViewById(R.id.course_recycler_view);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mCourseRecyclerView.setLayoutManager(manager);
        //设置适配器
        mCourseListAdapter = new CourseListAdapter(getContext());
        mCourseRecyclerView.setAdapterWithProgress(mCourseListAdapter);

        //设置下拉刷新条颜色
        mCourseRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        //设置“加载更多”View,使上拉的时候显示
        mCourseListAdapter.setMore(R.layout.layout_load_more, this);
        mCourseRecyclerView.setRefreshListener(this);
        mCourseRecyclerView.setOnTouchListener(this);
        mData = new ArrayList<>();


        mActive = true;

    }

    /**
     * 改变列表的显示样式，可与用户交互
     *
     * @param layoutType 0:线性布局 1: 九宫样式
     */
    private void changeListViewLayout(int layoutType) {
        if (layoutType == 0) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mCourseRecyclerView.setLayoutManager(manager);
            mCourseListAdapter.setCourseLayoutType(0);
            mCourseListAdapter.notifyDataSetChanged();

        } else {
            //设置九宫格布局与数据类型
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            mCourseRecyclerView.setLayoutManager(manager);
            mCourseListAdapter.setCourseLayoutType(1);
            mCourseListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView also sets this to true, so the view reports itself active from construction
        // until it is first detached.
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mActive = false;
    }

    @Override
    public boolean isActive() {
        return mActive;
    }


    @Override
    public void refresh(List<CourseInfoBean> data) {

        // Clearing first makes a refresh replace the list instead of adding to it.
        this.mData.clear();
        mCourseListAdapter.clear();
        // An empty result hides the list and shows the no-data image. A later non-empty refresh
        // makes the list visible again.
        if (data.size() == 0) {
            mCourseRecyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            this.mData.addAll(0, data);
            mCourseRecyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            mCourseListAdapter.addAll(data, true);
        }
    }

    @Override
    public void load(List<CourseInfoBean> data) {

        // An empty page only shows a toast. page keeps its incremented value, so the next
        // load-more asks for the page after it.
        if (data.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            this.mData.addAll(data);

            mCourseListAdapter.addAll(data, true);
        }

    }

    @Override
    public void showCourseListError() {
        // When a later page fails, stepping page back makes the next load-more ask for the same
        // page again. For example, a failure on page 3 sets page to 2, and the next swipe requests
        // 3. A failure on page 1 shows the error view instead.
        if (page > 1) {
            page--;
            mCourseListAdapter.pauseMore();
            ToastUtils.showShortToast("网络连接失败");
            return;
        }
        mCourseRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showCourseListNormal() {
    }


    @Override
    public void setPresenter(CourseListContract.Presenter mCourseFragmentPresenter) {
        this.mCourseFragmentPresenter = mCourseFragmentPresenter;
    }

    @Override
    public void onRefresh() {
        mCourseRecyclerView.setRefreshListener(this);
        page = 1;
        // Sort is passed as the presenter's filter argument, together with the current channel.
        mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, page, true);
    }


    @Override
    public void onLoadMore() {
    }


    // 触摸事件处理
    float firstY1 = 0;
    /**
     * Last Y seen during a move. It is compared with firstY1 when the finger lifts, and both are
     * reset to 0 afterwards.
     */
    float firstY2 = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取手指第一次接触屏幕的坐标
                firstY1 = motionEvent.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                // When no start was recorded (firstY1 is still 0), the first move is taken as the
                // start.
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                // 获取手指移动的坐标
                firstY2 = motionEvent.getY();

                break;
            case MotionEvent.ACTION_UP:
                // 向上滑动超过50像素时启用加载更多
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    mCourseListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            Log.e("onLoadMore", "onLoadMore" + page);
                            page = page + 1;
                            mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, page, false);
                        }
                    });
                }
                firstY1 = 0;
                firstY2 = 0;
                break;
            default:
                break;
        }
        // Returning false lets the recycler view still handle the touch for scrolling and refresh.
        return false;
    }
}
