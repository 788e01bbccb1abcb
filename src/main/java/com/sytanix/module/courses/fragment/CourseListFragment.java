/*
 * Shows a course list in a pull-to-refresh EasyRecyclerView, fetching pages through a
 * CourseListPresenter and receiving results back through the View methods refresh, load and
 * showCourseListError. Loading waits for two conditions: the view has been inflated and the page
 * is visible to the user, because ViewPager creates neighbouring fragments early. The presenter is
 * created on the first visible request, or by loadDatas when setFirstLoad(true) was called.
 * EventBus events change the channel, reloading at once when visible or later through needRefresh,
 * and switch between a one-column list and a two-column grid. Swipe-to-refresh restarts at page 1,
 * while an upward swipe installs a load-more listener that advances page.
 */
package com.sytanix.module.courses.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.courses.R;
import com.sytanix.module.courses.adapter.CourseListAdapter;
import com.sytanix.module.courses.contract.CourseListContract;
import com.sytanix.module.courses.data.bean.CourseInfoBean;
import com.sytanix.module.courses.data.bean.MessageEvent;
import com.sytanix.module.courses.data.bean.MessageEventLayout;
import com.sytanix.module.courses.presenter.CourseListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListFragment extends BaseFragment implements
        CourseListContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    /**
     * Created in requestData or loadDatas, or set through setPresenter; onRefresh, onChangeChannel
     * and the load-more listener use it directly, so it must exist before they run.
     */
    private CourseListContract.Presenter mCourseFragmentPresenter;
    private EasyRecyclerView mCourseRecyclerView;
    /**
     * Mirrors the rows given to the adapter: refresh replaces its contents and load appends to
     * them.
     */
    private ArrayList<CourseInfoBean> mData;
    private CourseListAdapter mCourseListAdapter;
    /**
     * Page of the latest request; showCourseListError uses a value above 1 to tell a failed
     * load-more from a failed first load.
     */
    private int page = 1;
    private boolean mActive;
    private ImageView noDataIv;
    private String mCurrentChannel = "-2";  // 分类ID
    private String Sort = "CreateDate";  // 排序字段
    /**
     * 0 for the linear list, 1 for the two-column grid, set from MessageEventLayout.
     */
    private int courseLayoutType = 0;  // 列表呈现方式
    private boolean isViewInitFinished;  // UI初始化状态

    // 判断是否是首次加载页面
    private boolean isFirstLoad = false;
    // 切换频道后是否需要刷新
    private boolean needRefresh = false;

    public static CourseListFragment newInstance() {
        CourseListFragment fragment = new CourseListFragment();
        return fragment;
    }

    /**
     * Only stores the ID; nothing is requested until the next refresh, visible request or
     * load-more.
     */
    public void setCurrentChannel(String channel) {
        this.mCurrentChannel = channel;
    }

    public void setSort(String sort) {
        this.Sort = sort;
    }

    public void setFirstLoad(boolean isFirstLoad) {
        this.isFirstLoad = isFirstLoad;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Guarded because onCreateView can run again for the same instance when its view is
        // recreated, and EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Lets requestData proceed; that method also uses noDataIv and the recycler view, so
        // initViews must have bound them before a visible request arrives.
        isViewInitFinished = true;
        return inflater.inflate(R.layout.fragment_course_list, container, false);
    }

    @Override
    public void initViews() {
        noDataIv = getView().findViewById(R.id.noDataIv);
        mCourseRecyclerView = getView().findViewById(R.id.course_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mCourseRecyclerView.setLayoutManager(layoutManager);
        mCourseListAdapter = new CourseListAdapter(getContext());
        mCourseRecyclerView.setAdapterWithProgress(mCourseListAdapter);
        mCourseRecyclerView.setRefreshingColor(
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light)
        );
        // Initial load-more footer; onTouch later calls setMore again with a listener that
        // advances page.
        mCourseListAdapter.setMore(R.layout.layout_load_more, this);
        mCourseRecyclerView.setRefreshListener(this);
        mCourseRecyclerView.setOnTouchListener(this);
        // Created here, so refresh and load must not run before initViews.
        mData = new ArrayList<>();

    }


    /**
     * ViewPager 会预加载 fragment，根据UI初始化状态和可见性加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager may call this before the view exists or when the page is hidden; the checks in
        // requestData filter out both cases.
        requestData(isVisibleToUser);
    }

    public void requestData(boolean isVisibleToUser) {
        if (isViewInitFinished && isVisibleToUser) { // UI初始化完毕并且对用户可见
            // First visible request: the presenter is created here and page 1 is asked for.
            if (mCourseFragmentPresenter == null) {
                mCourseFragmentPresenter = new CourseListPresenter(this);
                page = 1;
                noDataIv.setVisibility(View.GONE);
                // Every page-1 request in this class passes true; only the load-more listener
                // passes false.
                mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, 1, true);
            }
            // Set by onChangeChannel while the page was hidden; the reload shows the refresh
            // spinner and then clears the flag.
            if (needRefresh) {
                page = 1;
                noDataIv.setVisibility(View.GONE);
                mCourseRecyclerView.setRefreshing(true);
                mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, 1, true);
                needRefresh = false;
            }
        }
    }

    @Override
    public void loadDatas() {
        // Runs the first request at most once, and always with a new presenter.
        if (isFirstLoad) {
            // 获取课程列表数据
            mCourseFragmentPresenter = new CourseListPresenter(this);
            noDataIv.setVisibility(View.GONE);
            mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, 1, true);
            // Cleared so a later loadDatas call does not repeat the request.
            isFirstLoad = false;
        }

    }

    // 切换频道
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onChangeChannel(MessageEvent event) {
        // The channel is stored even when hidden, so the deferred request in requestData uses it.
        mCurrentChannel = event.mCurrentChannelID;
        page = 1;
        needRefresh = true;
        // Visible: reload now with the spinner; hidden: needRefresh stays set for requestData to
        // act on when the page is shown.
        if (getUserVisibleHint()) {
            noDataIv.setVisibility(View.GONE);
            mCourseRecyclerView.setRefreshing(true);
            mCourseFragmentPresenter.getCourseListRequest(event.mCurrentChannelID, Sort, 1, true);
            needRefresh = false;
        }

    }

    // 切换列表显示方式
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onChangeLayout(MessageEventLayout event) {
        courseLayoutType = event.layoutType;
        // Values other than 0 and 1 are stored but leave the current layout unchanged.
        if (courseLayoutType == 0) {
            changeListViewLayout(0);
        } else if (courseLayoutType == 1) {
            changeListViewLayout(1);
        }
    }

    /**
     * Any layoutType other than 0 selects the two-column grid.
     */
    private void changeListViewLayout(int layoutType) {
        if (layoutType == 0) {
            // 切换成线性布局
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mCourseRecyclerView.setLayoutManager(layoutManager);
            mCourseListAdapter.setCourseLayoutType(0);
            mCourseListAdapter.notifyDataSetChanged();
        } else {
            // 切换成网格布局
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            mCourseRecyclerView.setLayoutManager(layoutManager);
            mCourseListAdapter.setCourseLayoutType(1);
            mCourseListAdapter.notifyDataSetChanged();
        }
        mCourseRecyclerView.setAdapterWithProgress(mCourseListAdapter);
    }

    @Override
    public void refresh(List<CourseInfoBean> beanList) {
        // Both lists are cleared first, so an empty result leaves no old rows and the empty-state
        // image is shown in place of the list.
        mData.clear();
        mCourseListAdapter.clear();

        if (beanList.size() == 0) {
            mCourseRecyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            // Inserting at index 0 into the just-cleared list is the same as appending.
            mData.addAll(0, beanList);
            mCourseRecyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            mCourseListAdapter.addAll(beanList, true);
        }


    }

    @Override
    public void load(List<CourseInfoBean> beanList) {
        // An empty page only shows a toast; nothing is appended and page keeps the number just
        // requested.
        if (beanList.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mData.addAll(beanList);
            mCourseListAdapter.addAll(beanList, true);
        }

    }

    @Override
    public void showCourseListError() {
        // Example: a failing request for page 3 steps page back to 2 so the next load-more asks
        // for 3 again, and pauses the footer; a failing page-1 request shows the recycler view's
        // error state instead.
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
    public boolean isActive() {
        return false;
    }

    @Override
    public void setPresenter(CourseListContract.Presenter presenter) {
        mCourseFragmentPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Restarts paging at 1 for the current channel and sort field.
        page = 1;
        mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, page, true);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Y where the gesture starts, taken from ACTION_DOWN or, if that was not seen, from the first
     * ACTION_MOVE.
     */
    float firstY1 = 0;
    /**
     * Y of the latest ACTION_MOVE; stays 0 for a tap without movement, which skips the swipe
     * check.
     */
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                if (firstY2 != 0) {
                    // Example: down at y=600 and last move at y=520 gives -80, below -50, so the
                    // finger moved up more than 50 pixels and the paging listener is installed; a
                    // 30-pixel move does not.
                    if (firstY2 - firstY1 < -50) {
                        // 向上滑动
                        mCourseListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                Log.e("onLoadMore", "onLoadMore" + page);
                                // page is raised before the request, so if it fails
                                // showCourseListError can step it back.
                                page = page + 1;
                                mCourseFragmentPresenter.getCourseListRequest(mCurrentChannel, Sort, page, false);
                            }
                        });
                    }
                }
                // Reset so the next gesture starts from fresh values.
                firstY1 = 0;
                firstY2 = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the recycler view still scrolls.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
