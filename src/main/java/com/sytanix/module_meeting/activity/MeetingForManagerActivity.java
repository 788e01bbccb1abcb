/*
 * Reuses the member meeting list screen and adds three tabs that switch its data source. Tab 0
 * asks MeetingCenterPresenter for all meetings, tab 1 asks MeetingPlanPresenter for plans, and tab
 * 2 falls back to the parent's own-meetings request. The page counter, adapter and show() stay in
 * the parent. Each response handler checks the current tab and drops results meant for a tab that
 * is no longer selected.
 */
package com.sytanix.module_meeting.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module_meeting.R;
import com.sytanix.module_meeting.bean.MeetingInfo;
import com.sytanix.module_meeting.bean.MeetingPlanInfo;
import com.sytanix.module_meeting.listener.MeetingCenterContract;
import com.sytanix.module_meeting.listener.MeetingPlanContract;
import com.sytanix.module_meeting.presenter.MeetingCenterPresenter;
import com.sytanix.module_meeting.presenter.MeetingPlanPresenter;

import java.util.ArrayList;

/**
 * 三会一课（管理员）：全部会议、会议计划、我的会议三个标签，列表行为同党员的会议列表
 */
@Route(path = "/meeting/MeetingForManagerActivity")
public class MeetingForManagerActivity extends MeetingListForNormalUser {
    private MeetingCenterPresenter centerPresenter = new MeetingCenterPresenter(this, new CenterView());
    private MeetingPlanPresenter planPresenter = new MeetingPlanPresenter(this, new PlanView());
    /**
     * 0 全部会议，1 会议计划，2 我的会议
     */
    private int tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent sets the layout and adapter and runs the first load before this method adds
        // the tabs.
        super.onCreate(savedInstanceState);
        TabLayout tabs = findViewById(R.id.meetingTabs);
        tabs.setVisibility(View.VISIBLE);
        tabs.addTab(tabs.newTab().setText("全部会议"));
        tabs.addTab(tabs.newTab().setText("会议计划"));
        tabs.addTab(tabs.newTab().setText("我的会议"));
        // Attached after the tabs are added, so the first tab's automatic selection does not
        // trigger a second load.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                tab = t.getPosition();
                // Switching tabs resets paging and empties the list before the first page of the
                // new source is requested.
                page = 1;
                adapter.clear();
                load();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {
            }
        });
    }

    @Override
    protected void load() {
        if (tab == 0) {
            centerPresenter.getMyMeetPageList("", "", "", "", "desc", "StartTime", page + "", ROWS);
        } else if (tab == 1) {
            planPresenter.getMeetingPlanList("", "", "", "", "desc", "StartTime", page + "", ROWS);
        } else {
            super.load();
        }
    }

    @Override
    public void onLoadMyMeetingList(ArrayList<MeetingInfo> data) {
        // Own-meetings results are shown only while the third tab is selected.
        if (tab != 2) {
            return;
        }
        super.onLoadMyMeetingList(data);
    }

    /**
     * Its errors go to the activity's onLoadError, so the page rollback there applies to this tab
     * too.
     */
    private class CenterView extends HostedView implements MeetingCenterContract.View {
        CenterView() {
            super(MeetingForManagerActivity.this);
        }

        @Override
        public void onLoadError(int type) {
            MeetingForManagerActivity.this.onLoadError(type);
        }

        @Override
        public void onLoadMyMeetPageList(ArrayList<MeetingInfo> data) {
            // Drops a late response, e.g. a page requested on tab 0 that arrives after the user
            // has switched to tab 1.
            if (tab != 0) {
                return;
            }
            show(data);
        }
    }

    private class PlanView extends HostedView implements MeetingPlanContract.View {
        PlanView() {
            super(MeetingForManagerActivity.this);
        }

        @Override
        public void onLoadError(int type) {
            MeetingForManagerActivity.this.onLoadError(type);
        }

        @Override
        public void onLoadMeetingPlanList(ArrayList<MeetingPlanInfo> data) {
            if (tab != 1) {
                return;
            }
            show(data);
        }
    }
}
