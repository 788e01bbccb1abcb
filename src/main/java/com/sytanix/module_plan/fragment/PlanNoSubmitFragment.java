/*
 * Shows the plan list tab with every query's status fixed to "2".
 */
package com.sytanix.module_plan.fragment;

/**
 * 未提交的计划
 */
public class PlanNoSubmitFragment extends PlanListFragment {

    public PlanNoSubmitFragment() {
        super("2");
    }
}
