package com.sytanix.module_pay.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module_pay.R;
import com.sytanix.module_pay.contract.PayListContract;
import com.sytanix.module_pay.presenter.PayListPresenter;
import com.sytanix.module_pay.wiget.PayListView;

/**
 * Each instance lists one status, and Statu goes to the list view and to every request.
 */
public class PayFragment extends BaseFragment {

    PayListView payLv;
    String seachStr;

    private boolean isFirstLoad = false;
    private boolean isViewInitFinished;    //是否初始化完成

    PayListContract.Presenter mPresenter;

    private String Statu;       //个人缴费状态

    public PayFragment() {
    }

    /**
     * Statu also goes into the arguments, from which a fragment rebuilt by the system through the
     * empty constructor takes it back.
     */
    @SuppressLint("ValidFragment")
    public PayFragment(String statu) {
        Statu = statu;
        Bundle args = new Bundle();
        args.putString("Statu", statu);
        setArguments(args);
    }


    @Override
    public void initViews() {
    }


    public void setFirstLoad(boolean firstLoad) {
        this.isFirstLoad = firstLoad;
        getArguments().putBoolean("firstLoad", firstLoad);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Until this flag is set, visibility changes trigger no request.
        if (savedInstanceState != null) {
            Statu = getArguments().getString("Statu");
            isFirstLoad = getArguments().getBoolean("firstLoad");
        }
        View view = inflater.inflate(R.layout.fragment_pay, null);
        isViewInitFinished = true;
        return view;
    }

    /**
     * A new search always restarts at page 1 as a refresh. The list view keeps the text for its
     * later refreshes and pages; it relies on the presenter set on payLv by an earlier load.
     */
    public void getSeachData(String seachData) {
        seachStr = seachData;
        payLv.setStatus(Statu, seachStr);
    }


    /**
     * Requests only once, then clears isFirstLoad so later calls do nothing.
     */
    @Override
    public void loadDatas() {
        if (isFirstLoad) {
            mPresenter = new PayListPresenter(payLv);
            mPresenter.getPayListRequest(seachStr, 1, 10, Statu, true);
            isFirstLoad = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        payLv = view.findViewById(R.id.payLv);
        payLv.setStatus(Statu);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadDatas(isVisibleToUser);
    }

    /**
     * Every time the tab becomes visible after its view exists, a fresh presenter is made and page
     * 1 is reloaded.
     */
    public void loadDatas(boolean isVisibleToUser) {
        if (isViewInitFinished && isVisibleToUser) {
            mPresenter = new PayListPresenter(payLv);
            mPresenter.getPayListRequest(seachStr, 1, 10, Statu, true);
        }
    }
}
