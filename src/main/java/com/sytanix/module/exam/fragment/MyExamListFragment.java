/*
 * Fragment that shows the user's exams of one type in a refreshable, paged list, acting as the
 * view side of MyExamFragmentContract. The presenter reports back through refresh for a first
 * page, load for later pages, and showError or showNormal for failures. The page field holds the
 * last page asked for and is rolled back on failure, so the next load-more retries that page.
 * Pull-to-refresh resets it to 1 and load-more advances it; both ask for size items of the current
 * type. mData mirrors what the adapter holds.
 */
package com.sytanix.module.exam.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.exam.R;
import com.sytanix.module.exam.data.bean.ExamInfoBean;
import com.sytanix.module.exam.exam_fragment_main.ExamListAdapter;
import com.sytanix.module.exam.exam_fragment_main.MyExamFragmentContract;
import com.sytanix.module.exam.exam_fragment_main.MyExamFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyExamListFragment extends BaseFragment implements  MyExamFragmentContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    /**
     * 考试集合展示
     */
    private EasyRecyclerView mExamRecyclerView;
    /**
     * 考试列表适配器
     */
    private ExamListAdapter mExamListAdapter;
    private ImageView noDataIv;

    private MyExamFragmentContract.Presenter mPresenter;
    private ArrayList<ExamInfoBean> mData;
    /**
     * Last page requested; it starts at 1, and the failure callbacks decrement it only while it is
     * above 1.
     */
    private int page = 1;
    private int size = 10;
    private String type = "";

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Puts the type in the arguments bundle, which onCreateView reads back; a value given earlier
     * through setType is overwritten there.
     */
    public static MyExamListFragment newInstance(String type) {

        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        MyExamListFragment examListFragment = new MyExamListFragment();
        examListFragment.setArguments(bundle);
        return examListFragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Needs an arguments bundle, as newInstance supplies.
        type = getArguments().getString("type");
        View root = inflater.inflate(R.layout.fragment_my_exam_list, container, false);

        return root;
    }

    @Override
    public void initViews() {
        noDataIv = (ImageView) getView().findViewById(R.id.noDataIv);
        mExamRecyclerView = (EasyRecyclerView) getView().findViewById(R.id.exam_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mExamRecyclerView.setLayoutManager(manager);
        mExamListAdapter = new ExamListAdapter(getContext());
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        mExamListAdapter.setMore(R.layout.layout_load_more, this);
        mExamRecyclerView.setAdapterWithProgress(mExamListAdapter);
        mExamRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary)
                , ContextCompat.getColor(getContext(), android.R.color.holo_blue_light)
                , ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        mExamRecyclerView.setRefreshListener(this);
        mExamListAdapter.setError(R.layout.layout_load_error);
        mExamRecyclerView.setRefreshListener(this);
        // Created here, so refresh and load must not run before initViews.
        mData = new ArrayList<ExamInfoBean>();

    }

    @Override
    public void loadDatas() {
        mPresenter = new MyExamFragmentPresenter(this);
        // First request uses page 1 and size 10, matching the field defaults, and passes true as
        // onRefresh does, while onLoadMore passes false.
        mPresenter.getExamListRequest(1, 10, type, true);
    }

    @Override
    public void refresh(List<ExamInfoBean> data) {
        mData.clear();
        mExamListAdapter.clear();

        // An empty first page hides the list and shows the no-data image; a non-empty one reverses
        // both, so the two views are switched together.
        if (data.size() == 0) {
            mExamRecyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            mExamRecyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            mData.addAll(data);
            mExamListAdapter.addAll(data, true);
        }
    }

    @Override
    public void load(List<ExamInfoBean> data) {
        // An empty later page only shows a toast and page stays advanced, so the next load-more
        // asks for the following page number.
        if (data.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mData.addAll(data);
            mExamListAdapter.addAll(data, false);
        }
    }

    @Override
    public void showError() {
        // Example: a load-more for page 3 fails, page drops back to 2 and the footer pauses, so
        // the next load-more asks for 3 again; a failed first page shows the list's error layout
        // instead.
        if (page > 1) {
            page--;
            mExamListAdapter.pauseMore();
            return;
        }
        mExamRecyclerView.showError();
    }


    @Override
    public void setPresenter(MyExamFragmentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPresenter.getExamListRequest(page, size, type, true);
    }

    @Override
    public void onLoadMore() {
        page = page + 1;
        mPresenter.getExamListRequest(page, size, type, false);
    }

    @Override
    public boolean isActive() {
        return false;
    }


    /**
     * Y positions of the press and of the latest move; 0 means unset, so a press at exactly y 0 is
     * taken from the first move instead.
     */
    float firstY1 = 0, firstY2 = 0;

    /* 滑动监听(上拉,下滑) */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (firstY2 != 0) {
                    // An upward drag of more than 50 pixels, for example from y 400 to 320 giving
                    // -80, registers a load-more listener that, like onLoadMore, advances page and
                    // requests that page.
                    if ((firstY2 - firstY1) < -50) {
                        mExamListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page = page + 1;
                                mPresenter.getExamListRequest(page, size, type, false);

                            }
                        });
                    }
                }
                firstY1 = 0;
                firstY2 = 0;
                break;
            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the list keeps its normal scrolling.
        return false;
    }
    AlertDialog alertDialog;
    @Override
    public void showNormal(int code, String massage) {
        // Rolls page back as showError does, then uses the 401 dialog helper for that code and a
        // toast with the server message for any other code.
        if (page > 1) {
            page--;
            mExamListAdapter.pauseMore();
        }
        if (code == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        } else {
            ToastUtils.showShortToast(massage);
        }
    }
@Override
public void onDestroy() {
    super.onDestroy();
    // Only a dialog that is held is dismissed, since the field can be null.
    if(alertDialog!=null){
        alertDialog.dismiss();
    }
}
}
