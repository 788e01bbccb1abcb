/*
 * Makes subclasses set up their views and then load data each time a view is created, including
 * after returning from the back stack.
 */
package com.sytanix.module.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 基类：视图创建后先 initViews() 再 loadDatas()
 */
public abstract class BaseFragment extends Fragment {

    public abstract void initViews();

    public abstract void loadDatas();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadDatas();
    }

    /**
     * 所在的界面
     */
    protected Activity getHoldingActivity() {
        // Null while the fragment is not attached.
        return getActivity();
    }
}
