/*
 * Custom list view that acts as the view side of the exam list contract. Pull-to-refresh asks the
 * presenter for page 1, and the adapter's load-more footer asks for the next page. Results either
 * replace the rows or are appended to them. Every request path shares the page field, and the
 * failure callbacks step it back so a retry asks for the same page. A touch listener re-attaches
 * load-more after an upward swipe, and the active flag follows window attach and detach.
 */
package com.sytanix.module.exam.exam_fragment_main;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.exam.R;
import com.sytanix.module.exam.data.bean.ExamInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试列表自定义View
 */

public class ExamListView extends FrameLayout
        implements ExamFragmentContract.View,
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener,
        View.OnTouchListener{


    private EasyRecyclerView mExamRecyclerView;
    private ExamListAdapter mExamListAdapter;
    private ExamFragmentContract.Presenter mExamFragmentPresenter;
    /**
     * Mirror of the rows held by the adapter. refresh clears it, and both refresh and load append
     * to it.
     */
    private ArrayList<ExamInfoBean> mData;
    /**
     * True from construction and while the view is attached. It becomes false once the view is
     * detached from the window.
     */
    private boolean mActive;

    /**
     * Starts at 1, goes back to 1 on every refresh and goes up by one before each next-page
     * request. A failed next-page request lowers it again.
     */
    private int page = 1;
    /**
     * Number of items requested per page by this view's refresh and load-more calls.
     */
    private int size = 10;
    /**
     * Type filter sent with every request. It stays empty until setType is called, and a new value
     * only takes effect on the next request.
     */
    private String type = "";
    private ImageView noDataIv;
    AlertDialog alertDialog;

    public ExamListView(Context context) {
        super(context);
        initView();
    }

    public ExamListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setType(String type){
        this.type = type;
    }

    private void initView(){
        inflate(getContext(), R.layout.view_examlist_content, this);

        noDataIv = (ImageView) findViewById(R.id.noDataIv);

        mExamRecyclerView = (EasyRecyclerView) findViewById(R.id.exam_recycler_view);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        mExamRecyclerView.setLayoutManager(manager);
        mExamListAdapter = new ExamListAdapter(getContext());
        mExamRecyclerView.setAdapterWithProgress(mExamListAdapter);
        mExamRecyclerView.setRefreshingColor(
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
        ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
        ContextCompat.getColor(getContext(), android.R.color.holo_green_light));

        // Registers this view as the load-more listener with a footer layout, so the adapter calls
        // onLoadMore below.
        mExamListAdapter.setMore(R.layout.layout_load_more, this);

        mExamRecyclerView.setRefreshListener(this);
        // Touch events feed onTouch below, which can re-attach load-more after an upward swipe.
        mExamRecyclerView.setOnTouchListener(this);

        mExamListAdapter.setError(R.layout.layout_load_error);
        mExamRecyclerView.setRefreshListener(this);

        mData = new ArrayList<>();

        mActive = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Together with onDetachedFromWindow this keeps isActive true only while the view is on
        // screen.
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
    public void refresh(List<ExamInfoBean> list) {

        // The mirror list and the adapter are both emptied before the new data is applied. That
        // way an empty response leaves no old rows behind the no-data image.
        mData.clear();
        mExamListAdapter.clear();
        // An empty first page hides the recycler and shows the no-data image, and a non-empty page
        // does the reverse.
        if(list.size() == 0){
            mExamRecyclerView.setVisibility(GONE);
            noDataIv.setVisibility(VISIBLE);
        }else{
            mExamRecyclerView.setVisibility(VISIBLE);
            noDataIv.setVisibility(GONE);
            mData.addAll(list);
            mExamListAdapter.addAll(list, true);
        }
    }

    @Override
    public void load(List<ExamInfoBean> list) {
        // An empty next page only shows a toast, and page keeps its incremented value. For
        // example, if page 2 comes back empty, page stays 2 and the next load-more asks for page
        // 3.
        if(list.size() == 0){
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mData.addAll(list);
            mExamListAdapter.addAll(list, false);
        }
    }

    @Override
    public void showNormal(int code, String message) {
        // Undoes the increment from onLoadMore and pauses the load-more footer. For example,
        // load-more raises page from 1 to 2 and the request fails, so page returns to 1 and the
        // retry asks for page 2 again. After a refresh, page is 1 and is left alone.
        if(page > 1) {
            page--;
            mExamListAdapter.pauseMore();
        }
        // Code 401 opens the helper's dialog, and any other code shows the server message as a
        // short toast.
        if(code==401) {
            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        }else {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void showError() {
        // A failed next page keeps the rows and shows the error footer, whose tap asks again.
        if(page > 1) {
            page--;
            mExamListAdapter.pauseMore();
            return;
        }
        // Reached only when page is 1, that is, when a refresh or the first load failed. The
        // recycler then switches to its error layout.
        mExamRecyclerView.showError();
    }

    @Override
    public void setPresenter(ExamFragmentContract.Presenter mExamFragmentPresenter) {
        this.mExamFragmentPresenter = mExamFragmentPresenter;
    }

    @Override
    public void onRefresh() {
        // Reset before the request so that later load-more calls count up from 1.
        page = 1;
        mExamFragmentPresenter.getExamListRequest(page, size, type, true);

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so the value names the page being asked for. showNormal
        // and showError decrement it on failure.
        ++page;
        mExamFragmentPresenter.getExamListRequest(page, size, type, false);
    }

    /**
     * Y positions of the gesture start and of the last move. A value of 0.0 means unset, so a
     * gesture that really starts at y 0 is treated as if no start had been recorded.
     */
    float firstY1 = 0.0f;
    float firstY2 = 0.0f;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:

                firstY1 = motionEvent.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                // If ACTION_DOWN was not seen, the first move event supplies the start point.
                if(firstY1==0.0f) {
                    firstY1 = motionEvent.getY();
                }

                firstY2 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:

                // 上滑超过50像素时重新挂上加载更多
                if(firstY2!=0.0f&&(firstY2-firstY1)<-50) {
                    // A negative difference means the finger moved up. For example, a down at 400
                    // and a last move at 320 gives -80, which is past the -50 threshold. This
                    // registers a listener with layout id 0 that increments page and requests the
                    // next page, just as onLoadMore does.
                    mExamListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            ++page;
                            mExamFragmentPresenter.getExamListRequest(page, size,type, false);
                        }
                    });
                }

                // Both points are cleared so the next gesture starts unset.
                firstY1 = 0.0f;
                firstY2 = 0.0f;

                break;
        }

        // Returning false leaves the event unconsumed, so the recycler still scrolls and handles
        // pull-to-refresh itself.
        return false;
    }
}
