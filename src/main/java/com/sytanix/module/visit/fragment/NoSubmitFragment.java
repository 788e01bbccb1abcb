/*
 * List tab fixed to status 2, the plans not yet submitted.
 */
package com.sytanix.module.visit.fragment;

/**
 * 未提交的走访计划
 */
public class NoSubmitFragment extends InterviewListFragment {

    public NoSubmitFragment() {
        super(2);
    }
}
