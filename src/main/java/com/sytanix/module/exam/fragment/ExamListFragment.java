/*
 * Fragment that shows one type of exam list, building a presenter around the list view and asking
 * it for page 1 of 10 items. The request is started either by loadDatas, when the first-load flag
 * is set, or by setUserVisibleHint once the view exists and the page is visible. The presenter
 * field is a guard, so the visibility path requests only while it is still null. The type and the
 * first-load flag are kept in the arguments bundle, so a fragment rebuilt through the no-argument
 * constructor reads them back in onCreateView.
 */
package com.sytanix.module.exam.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.exam.R;
import com.sytanix.module.exam.exam_fragment_main.ExamFragmentPresenter;
import com.sytanix.module.exam.exam_fragment_main.ExamListView;

@SuppressLint("ValidFragment")
public class ExamListFragment extends BaseFragment {
    private boolean isViewInitFinished;
    private boolean isFirstLoad = false;

    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
        // Mirrors the flag into the arguments so onCreateView can restore it; this requires an
        // arguments bundle, which only the type constructor creates.
        getArguments().putBoolean("firstLoad", firstLoad);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        isViewInitFinished=true;
        // 系统重建时经无参构造创建，类型与首次加载取自参数
        type = getArguments().getString("type");
        isFirstLoad = getArguments().getBoolean("firstLoad");
        View root = inflater.inflate(R.layout.fragment_exam_list, container, false);
        return root;
    }
    private String type;
    public ExamListFragment() {
    }

    @SuppressLint("ValidFragment")
    public ExamListFragment(String type){
        this.type=type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        requestData(isVisibleToUser);
    }

    private   ExamFragmentPresenter mPresenter;
    private ExamListView examLv ;
    public void requestData(boolean isVisibleToUser){
        if (isViewInitFinished&&isVisibleToUser) {
            // Null only until the first request, so later visibility changes do not request again;
            // loadDatas also assigns this field.
            if(mPresenter==null){
                mPresenter=new ExamFragmentPresenter(examLv);
                mPresenter.getExamListRequest(1,10,type,true);
            }
        }
    }

    @Override
    public void initViews() {
        examLv = (ExamListView) getView().findViewById(R.id.examLv);
        examLv.setType(type);

    }

    @Override
    public void loadDatas() {
        if(isFirstLoad){
            mPresenter=new ExamFragmentPresenter(examLv);
            mPresenter.getExamListRequest(1,10,type,true);

        }

    }

}
