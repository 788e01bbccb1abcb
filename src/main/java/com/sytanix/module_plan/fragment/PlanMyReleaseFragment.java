/*
 * Shows the plan list tab with every query's status fixed to "1".
 */
package com.sytanix.module_plan.fragment;

/**
 * 我发布的计划
 */
public class PlanMyReleaseFragment extends PlanListFragment {

    public PlanMyReleaseFragment() {
        super("1");
    }
}
