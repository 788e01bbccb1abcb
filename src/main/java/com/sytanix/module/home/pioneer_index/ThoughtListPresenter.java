/*
 * Presenter for the thought report list; it keeps the list view it is given.
 */
package com.sytanix.module.home.pioneer_index;

/**
 * 思想汇报列表的 P：持有列表界面
 */
public class ThoughtListPresenter {

    private final ThoughtListContract.View mView;

    public ThoughtListPresenter(ThoughtListContract.View view) {
        mView = view;
    }
}
