/*
 * Shows the user's courses in a RecyclerView, with an empty-state image when there are none.
 * onCreate builds the list, creates MyCourseListPresenter with this view and starts it. The
 * presenter then calls refresh or load with data, or one of the fail or error methods. mCourses
 * holds every course shown, and each update passes the whole list to the adapter.
 */
package com.sytanix.module.me.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.me.R;
import com.sytanix.module.me.adapter.PersonCourseAdapter;
import com.sytanix.module.me.bean.CourseInfoBean;
import com.sytanix.module.me.contract.MyCourseListContract;
import com.sytanix.module.me.presenter.MyCourseListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程：MyCourseListPresenter 取第一页（10 门）显示
 */
public class MyCourseActivity extends BaseActivity implements MyCourseListContract.View {

    private MyCourseListContract.Presenter mPresenter;
    private PersonCourseAdapter mAdapter;
    private ImageView noDataIv;
    private final List<CourseInfoBean> mCourses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        findViewById(R.id.myCourseBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.myCourseRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PersonCourseAdapter(this);
        recyclerView.setAdapter(mAdapter);
        new MyCourseListPresenter(this);
        // mPresenter has no assignment other than setPresenter, so start works only if
        // setPresenter has already run by this point.
        mPresenter.start();
    }

    @Override
    public void refresh(List<CourseInfoBean> dataList) {
        // refresh replaces the list, while load appends to it, so a first page followed by more
        // pages accumulates.
        mCourses.clear();
        load(dataList);
    }

    @Override
    public void load(List<CourseInfoBean> dataList) {
        mCourses.addAll(dataList);
        // The adapter receives the whole accumulated list each time, not just the new page.
        mAdapter.AddHeaderItem(mCourses);
        // The empty-state image shows only when nothing has been loaded.
        noDataIv.setVisibility(mCourses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCourseListNormal() {
    }

    @Override
    public void showCourseListFail(int type, String msg) {
        // Code 401 opens the 401 dialog from AlertDialogUtils; any other code shows the server
        // message.
        if (type == 401) {
            AlertDialogUtils.show401Dialog(null, this, true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void showCourseListError(String msg) {
        ToastUtils.showShortToast("获取课程失败，请检查网络重试");
    }

    @Override
    public boolean isActive() {
        // Returns false once the activity is finishing, so callers can skip updating a screen that
        // is closing.
        return !isFinishing();
    }

    @Override
    public void setPresenter(MyCourseListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
