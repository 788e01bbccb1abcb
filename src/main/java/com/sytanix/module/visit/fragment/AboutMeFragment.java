/*
 * List tab fixed to status 3, the plans related to me.
 */
package com.sytanix.module.visit.fragment;

/**
 * 与我相关的走访计划
 */
public class AboutMeFragment extends InterviewListFragment {

    public AboutMeFragment() {
        super(3);
    }
}
