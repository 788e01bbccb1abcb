/*
 * Shows either one meeting or one meeting plan, depending on whether the launching intent carries
 * a meetId extra. In meeting mode, onCreate sends four presenter requests and wires up a sign
 * button and a two-tab attendee list. The view callbacks then fill the info text, the summary rows
 * and the attendee count as each response arrives. The activity is itself the view for
 * MeetingDetailPresenter, while summary detail and plan detail go through the inner SummaryView
 * and PlanView, each built on this activity. Plan mode hides the attendee section and returns
 * before any meeting request is sent or any listener is set.
 */
package com.sytanix.module_meeting.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module_meeting.R;
import com.sytanix.module_meeting.bean.MeetingDetailInfo;
import com.sytanix.module_meeting.bean.MeetingPlanDetailInfo;
import com.sytanix.module_meeting.bean.MeetingSignInfo;
import com.sytanix.module_meeting.bean.MeetingSummaryInfo;
import com.sytanix.module_meeting.bean.MeetingUserInfo;
import com.sytanix.module_meeting.fragment.MyMeetingSignUserListFragment;
import com.sytanix.module_meeting.listener.MeetingDetailContract;
import com.sytanix.module_meeting.listener.MeetingPlanDetailContract;
import com.sytanix.module_meeting.listener.MeetingSummaryDetailContract;
import com.sytanix.module_meeting.presenter.MeetingDetailPresenter;
import com.sytanix.module_meeting.presenter.MeetingPlanDetailPresenter;
import com.sytanix.module_meeting.presenter.MeetingSummaryDetailPresenter;

import java.util.ArrayList;

/**
 * 会议详情（extra meetId）：会议内容、会议总结（点击查看，长按删除）、签到、参会人员按已签到 / 未签到分页列出。
 * 会议计划详情（extra planId）只显示计划内容。
 */
public class MeetingDetailActivity extends BaseActivity implements MeetingDetailContract.View {
    private TextView infoTv, userCountTv;
    private LinearLayout summaryLl;
    private String meetId;
    /**
     * Starts empty and is set by onLoadSignTypeList to the first sign type's id; a tap on the sign
     * button before that response arrives sends the empty string.
     */
    private String signTypeId = "";
    /**
     * Both presenters are built during field initialisation, before onCreate runs, with this
     * activity as context; presenter reports to the activity itself and summaryPresenter to a
     * SummaryView.
     */
    private MeetingDetailPresenter presenter = new MeetingDetailPresenter(this, this);
    private MeetingSummaryDetailPresenter summaryPresenter = new MeetingSummaryDetailPresenter(this, new SummaryView());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_detail);
        findViewById(R.id.newsBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = findViewById(R.id.newsTitleTv);
        infoTv = findViewById(R.id.meetingInfoTv);
        summaryLl = findViewById(R.id.meetingSummaryLl);
        userCountTv = findViewById(R.id.meetingUserCountTv);
        meetId = getIntent().getStringExtra("meetId");
        // A plan row from MeetingListAdapter puts only planId, so meetId is null here; the early
        // return skips every meeting request and the sign and tab setup, and infoTv is the only
        // view the plan fills.
        if (meetId == null) {
            titleTv.setText("计划详情");
            findViewById(R.id.meetingUsersLl).setVisibility(View.GONE);
            new MeetingPlanDetailPresenter(this, new PlanView()).getMeetingPlanDetail(getIntent().getStringExtra("planId"));
            return;
        }
        titleTv.setText("会议详情");
        presenter.getMeetingDetail(meetId);
        // Summary list: newest first by Id, page 1 with up to 20 rows; onDeleteSummarySuccess
        // repeats this exact request to refresh.
        presenter.getMeetingSummaryList(meetId, "desc", "Id", "1", "20");
        // Only the total is read from this response (see onGetMeetUserPageList), so asking for one
        // row on page 1 is enough to get the attendee count.
        presenter.getMeetUserPageList(meetId, "", "", "desc", "Id", "1", "1");
        presenter.getSignTypeList();
        findViewById(R.id.meetingSignBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.meetingSign(meetId, User.getInstance().getUserId(), signTypeId, "");
            }
        });
        TabLayout tabs = findViewById(R.id.meetingSignTabs);
        tabs.addTab(tabs.newTab().setText("已签到"));
        tabs.addTab(tabs.newTab().setText("未签到"));
        // The listener is added after both tabs, so it does not fire for the first tab's initial
        // selection, which is why showUsers("1") is called explicitly below. Position 0 maps to
        // status "1" and any other position to "0".
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showUsers(tab.getPosition() == 0 ? "1" : "0");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showUsers("1");
    }

    /**
     * 参会人员列表，status 1 已签到、0 未签到
     */
    private void showUsers(String status) {
        MyMeetingSignUserListFragment fragment = new MyMeetingSignUserListFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        // meetId arrives as a string extra but the fragment takes an int, so a non-numeric id
        // makes Integer.parseInt throw NumberFormatException here.
        args.putInt("meetId", Integer.parseInt(meetId));
        fragment.setArguments(args);
        // replace removes the previous tab's fragment, so the container holds one attendee list at
        // a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.meetingUserContainer, fragment).commit();
    }

    @Override
    public void onGetMeetingDetail(MeetingDetailInfo bean) {
        // Java string concatenation prints any null field as the text null.
        infoTv.setText(bean.getMeetName() + "\n类别：" + bean.getTypeName() + "\n时间：" + bean.getStartTime() + " 至 "
                + bean.getEndTime() + "\n地点：" + bean.getRoomName() + "\n" + bean.getContent());
    }

    @Override
    public void onLoadMeetingSummaryList(ArrayList<MeetingSummaryInfo> info) {
        // Clearing first lets the list be rebuilt after a delete without duplicating rows; the
        // label row is added even when the list is empty.
        summaryLl.removeAllViews();
        TextView label = new TextView(this);
        label.setText(info.isEmpty() ? "会议总结：暂无" : "会议总结");
        summaryLl.addView(label);
        for (final MeetingSummaryInfo summary : info) {
            TextView tv = new TextView(this);
            // setPadding takes pixels, so the 16 is not scaled by screen density.
            tv.setPadding(0, 16, 0, 16);
            tv.setText(summary.getName() + "  " + summary.getRecordTime());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail comes back through SummaryView.onLoadMeetingSummary, which opens
                    // it in a dialog.
                    summaryPresenter.getMeetingSummaryDetail(summary.getId());
                }
            });
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(MeetingDetailActivity.this).setMessage("删除该会议总结？")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.deleteSummary(summary.getId());
                                }
                            }).setNegativeButton("取消", null).show();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also open the summary.
                    return true;
                }
            });
            summaryLl.addView(tv);
        }
    }

    @Override
    public void onGetMeetUserPageList(MeetingUserInfo bean) {
        userCountTv.setText("参会人员（" + bean.getTotal() + "人）");
    }

    @Override
    public void onLoadSignTypeList(ArrayList<MeetingSignInfo> info) {
        if (!info.isEmpty()) {
            // Only the first entry is used; an empty list leaves signTypeId as it was.
            signTypeId = info.get(0).getId();
        }
    }

    @Override
    public void onSign() {
        showToast("签到成功");
    }

    @Override
    public void onDeleteSummarySuccess() {
        showToast("删除成功");
        // Reloads with the same arguments as onCreate, and onLoadMeetingSummaryList then rebuilds
        // summaryLl from scratch.
        presenter.getMeetingSummaryList(meetId, "desc", "Id", "1", "20");
    }

    @Override
    public void onDeleteSummaryError(int erroryType) {
        onLoadError(erroryType);
    }

    @Override
    public boolean isActive() {
        // Presenters such as GroupListPresenter check this before each view callback, so responses
        // that arrive while the activity is finishing are dropped.
        return !isFinishing();
    }

    @Override
    public void onLoadError(int type) {
        HostedView.showError(this, type);
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    /**
     * 会议总结内容在对话框中显示
     */
    private class SummaryView extends HostedView implements MeetingSummaryDetailContract.View {
        SummaryView() {
            super(MeetingDetailActivity.this);
        }

        @Override
        public void onLoadMeetingSummary(MeetingSummaryInfo info) {
            new AlertDialog.Builder(MeetingDetailActivity.this).setTitle(info.getName()).setMessage(info.getContent())
                    .setPositiveButton("关闭", null).show();
        }
    }

    /**
     * 计划详情只请求计划内容，其余回调与会议详情相同
     */
    private class PlanView extends HostedView implements MeetingPlanDetailContract.View {
        PlanView() {
            super(MeetingDetailActivity.this);
        }

        @Override
        public void onGetMeetingPlanDetail(MeetingPlanDetailInfo bean) {
            // Same layout as the meeting text, plus a contact line with name and phone.
            infoTv.setText(bean.getTheme() + "\n类别：" + bean.getTypeName() + "\n时间：" + bean.getStartTime() + " 至 "
                    + bean.getEndTime() + "\n地点：" + bean.getRoomName() + "\n联系人：" + bean.getContacts() + " "
                    + bean.getPhoneNum() + "\n" + bean.getContent());
        }

        @Override
        public void onLoadMeetingSummaryList(ArrayList<MeetingSummaryInfo> info) {
            MeetingDetailActivity.this.onLoadMeetingSummaryList(info);
        }

        @Override
        public void onGetMeetUserPageList(MeetingUserInfo bean) {
            MeetingDetailActivity.this.onGetMeetUserPageList(bean);
        }

        @Override
        public void onLoadSignTypeList(ArrayList<MeetingSignInfo> info) {
            MeetingDetailActivity.this.onLoadSignTypeList(info);
        }

        @Override
        public void onSign() {
            MeetingDetailActivity.this.onSign();
        }
    }
}
