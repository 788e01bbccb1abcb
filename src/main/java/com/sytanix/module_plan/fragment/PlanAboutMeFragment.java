/*
 * Shows the plan list tab with every query's status fixed to "3".
 */
package com.sytanix.module_plan.fragment;

/**
 * 与我相关的计划
 */
public class PlanAboutMeFragment extends PlanListFragment {

    public PlanAboutMeFragment() {
        super("3");
    }
}
