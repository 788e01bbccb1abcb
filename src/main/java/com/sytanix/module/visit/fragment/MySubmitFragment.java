/*
 * Reuses InterviewListFragment unchanged, passing 1 to its constructor.
 */
package com.sytanix.module.visit.fragment;

/**
 * 我发布的走访计划
 */
public class MySubmitFragment extends InterviewListFragment {

    public MySubmitFragment() {
        super(1);
    }
}
