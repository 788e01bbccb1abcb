/*
 * Defines only the view side of the thought report list: success with a list, failure with a code
 * and a message, or error with a message alone.
 */
package com.sytanix.module.home.pioneer_index;

import com.sytanix.module.home.data.bean.ThoughtInfo;

import java.util.List;

/**
 * 思想汇报列表
 */
public interface ThoughtListContract {

    /**
     * Unlike HisPersonListContract.View, this one doesn't extend BaseView, so it takes no
     * presenter through setPresenter.
     */
    interface View {
        void getThoughtListSuccess(List<ThoughtInfo> list);

        void getThoughtListFailure(int code, String error);

        void getThoughtListError(String error);
    }
}
