/*
 * Shows the study and education page: onCreateView inflates fragment_exam, initViews finds its
 * ExamListView, and loadDatas hands that view to a new ExamFragmentPresenter and starts it.
 */
package com.sytanix.module.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.exam.exam_fragment_main.ExamFragmentPresenter;
import com.sytanix.module.exam.exam_fragment_main.ExamListView;

/**
 * 学习教育 页
 */
public class ExamFragment extends BaseFragment {

    private ExamListView exam_Lv;
    private ExamFragmentPresenter mPresenter;

    public static ExamFragment newInstance() {
        return new ExamFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View result =
                inflater.inflate(R.layout.fragment_exam, container, false);
        return result;
    }

    @Override
    public void initViews() {
        // getView() is non-null only after onCreateView has returned, so this lookup depends on
        // being called after it.
        exam_Lv = (ExamListView) getView().findViewById(R.id.exam_Lv);
    }

    @Override
    public void loadDatas() {
        // Relies on initViews having already set exam_Lv; a new presenter is created on every
        // call.
        mPresenter = new ExamFragmentPresenter(exam_Lv);
        mPresenter.start();
    }
}
