/*
 * Form for publishing a meeting. presenter.start fills the four spinners through the onLoad
 * callbacks. Branch and attendee pickers run through GroupsView and UsersView, each tied to its
 * own presenter and sharing the choose dialog. Attachments are picked with the system file
 * chooser, uploaded one at a time, and collected in enclosures. commit checks the required fields
 * and passes everything, including the chosen branches, users and uploaded attachments, to
 * commitMeeting.
 */
package com.sytanix.module_meeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.utils.FileUtil;
import com.sytanix.module_meeting.R;
import com.sytanix.module_meeting.bean.Enclosure;
import com.sytanix.module_meeting.bean.MeetingDetailInfo;
import com.sytanix.module_meeting.bean.MeetingRemindInfo;
import com.sytanix.module_meeting.bean.MeetingRoomInfo;
import com.sytanix.module_meeting.bean.MeetingSignInfo;
import com.sytanix.module_meeting.bean.MeetingTypeInfo;
import com.sytanix.module_meeting.bean.TreeInfo;
import com.sytanix.module_meeting.listener.GroupListContract;
import com.sytanix.module_meeting.listener.MeetingCreateContract;
import com.sytanix.module_meeting.listener.MeetingGroupAndUserContract;
import com.sytanix.module_meeting.presenter.GroupListPresenter;
import com.sytanix.module_meeting.presenter.MeetingCreatePresenter;
import com.sytanix.module_meeting.presenter.MeetingGroupAndUserPresenter;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布会议：主题、类别、地点、起止时间、提醒与签到方式、参会支部与人员（对话框中点选，再点一次取消）、
 * 附件（选文件后上传）、内容。
 */
@Route(path = "/meeting/MeetingCreateActivity")
public class MeetingCreateActivity extends BaseActivity implements MeetingCreateContract.View, View.OnClickListener {
    private static final int REQUEST_FILE = 1;
    private EditText nameEt, startEt, endEt, contentEt;
    private Spinner typeSp, roomSp, remindSp, signSp;
    private TextView groupsTv, usersTv, attachTv;
    /**
     * Chosen branches. Kept across dialog openings, so each opening toggles within the same
     * selection.
     */
    private ArrayList<TreeInfo> groups = new ArrayList<>();
    /**
     * Chosen attendees. Kept across different organizations, so people picked from several
     * organizations add up here.
     */
    private ArrayList<TreeInfo> users = new ArrayList<>();
    /**
     * Only files that finished uploading are added here, by onUpLoadFileSuccess.
     */
    private ArrayList<Enclosure> enclosures = new ArrayList<>();
    private MeetingCreatePresenter presenter = new MeetingCreatePresenter(this, this);
    /**
     * Each helper view gets its own presenter, so group-list and user-list results arrive at
     * separate callbacks instead of on the activity's single contract.
     */
    private GroupListPresenter groupListPresenter = new GroupListPresenter(this, new GroupsView());
    private MeetingGroupAndUserPresenter userPresenter = new MeetingGroupAndUserPresenter(this, new UsersView());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_create);
        ((TextView) findViewById(R.id.newsTitleTv)).setText("发布会议");
        nameEt = findViewById(R.id.meetNameEt);
        startEt = findViewById(R.id.meetStartEt);
        endEt = findViewById(R.id.meetEndEt);
        contentEt = findViewById(R.id.meetContentEt);
        typeSp = findViewById(R.id.meetTypeSp);
        roomSp = findViewById(R.id.meetRoomSp);
        remindSp = findViewById(R.id.meetRemindSp);
        signSp = findViewById(R.id.meetSignSp);
        groupsTv = findViewById(R.id.meetGroupsTv);
        usersTv = findViewById(R.id.meetUsersTv);
        attachTv = findViewById(R.id.meetAttachTv);
        findViewById(R.id.newsBackIv).setOnClickListener(this);
        findViewById(R.id.meetCommitBtn).setOnClickListener(this);
        groupsTv.setOnClickListener(this);
        usersTv.setOnClickListener(this);
        attachTv.setOnClickListener(this);
        presenter.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.newsBackIv) {
            finish();
        } else if (id == R.id.meetGroupsTv) {
            // Loads the branch list. The dialog opens only when onLoadGroupList delivers it.
            groupListPresenter.getGroupList("", "");
        } else if (id == R.id.meetUsersTv) {
            // Starts the two-step attendee picker: choose an organization first, then its people.
            userPresenter.getGroupList("", "");
        } else if (id == R.id.meetAttachTv) {
            // Any file type may be picked. The result comes back in onActivityResult under
            // REQUEST_FILE.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_FILE);
        } else if (id == R.id.meetCommitBtn) {
            commit();
        }
    }

    private void commit() {
        String name = nameEt.getText().toString().trim();
        String start = startEt.getText().toString().trim();
        String end = endEt.getText().toString().trim();
        // Subject, start and end are required after trimming. Content and the spinners are
        // optional.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            showToast("请填写会议主题和起止时间");
            return;
        }
        // A spinner with no options loaded has no selected item, so its id is sent as an empty
        // string.
        String typeId = typeSp.getSelectedItem() == null ? "" : ((MeetingTypeInfo) typeSp.getSelectedItem()).getId();
        String roomId = roomSp.getSelectedItem() == null ? "" : ((MeetingRoomInfo) roomSp.getSelectedItem()).getId();
        String remindId = remindSp.getSelectedItem() == null ? "" : ((MeetingRemindInfo) remindSp.getSelectedItem()).getId();
        String signId = signSp.getSelectedItem() == null ? "" : ((MeetingSignInfo) signSp.getSelectedItem()).getId();
        User user = User.getInstance();
        // The remind id is passed in two argument positions.
        presenter.commitMeeting(name, typeId, roomId, start, end, contentEt.getText().toString(), user.getUserId(),
                user.getUsername(), remindId, signId, "1", "", "", "", remindId, "", "", enclosures, groups, users);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and missing data.
        if (requestCode == REQUEST_FILE && resultCode == Activity.RESULT_OK && data != null) {
            // A content URI that FileUtil can't turn into a path stops here with a toast, and
            // nothing is uploaded.
            String path = FileUtil.getPath(this, data.getData());
            if (path == null) {
                showToast("无法读取该文件");
                return;
            }
            File file = new File(path);
            // Passes the number of attachments already uploaded along with the file and its name.
            presenter.upLoadFile(file, file.getName(), false, enclosures.size());
        }
    }

    /**
     * 对话框列出 items，点一项加入 chosen（已选则移除），并在 tv 上显示已选名称
     */
    private void choose(final ArrayList<TreeInfo> items, final ArrayList<TreeInfo> chosen, final TextView tv, final String label) {
        // setItems dismisses the dialog after a tap, so each opening toggles one entry.
        new AlertDialog.Builder(this).setTitle(label).setItems(names(items), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Entries are matched by display text, so two items with the same name count as
                // one.
                String name = items.get(which).toString();
                boolean removed = false;
                // Walks backwards so removing an entry does not skip the next one. Every copy with
                // the same name is removed. For example, with chosen [A, B], tapping B leaves [A],
                // and tapping C then gives [A, C].
                for (int i = chosen.size() - 1; i >= 0; i--) {
                    if (chosen.get(i).toString().equals(name)) {
                        chosen.remove(i);
                        removed = true;
                    }
                }
                if (!removed) {
                    chosen.add(items.get(which));
                }
                // The label is rebuilt from the full selection after every tap, joined with "、".
                tv.setText(label + "：" + TextUtils.join("、", chosen));
            }
        }).show();
    }

    /**
     * Builds labels in list order, so the dialog's which index also indexes items.
     */
    private static CharSequence[] names(ArrayList<TreeInfo> items) {
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).toString();
        }
        return names;
    }

    @Override
    public void onLoadGroupList(ArrayList<TreeInfo> info) {
        // Opens the branch dialog each time a group list arrives.
        choose(info, groups, groupsTv, "参会支部");
    }

    @Override
    public void onLoadMeetingAddressList(ArrayList<MeetingRoomInfo> info) {
        // Spinner rows show each entry's toString. commit later casts the selected item back to
        // MeetingRoomInfo.
        roomSp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, info));
    }

    @Override
    public void onLoadMeetingTypeList(ArrayList<MeetingTypeInfo> info) {
        typeSp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, info));
    }

    @Override
    public void onLoadMeetingRemindList(ArrayList<MeetingRemindInfo> info) {
        remindSp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, info));
    }

    @Override
    public void onLoadMeetingSignList(ArrayList<MeetingSignInfo> info) {
        signSp.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, info));
    }

    @Override
    public void onMeetingCreate() {
        showToast("发布成功");
        finish();
    }

    @Override
    public void onMeetingEdit() {
        showToast("修改成功");
        finish();
    }

    @Override
    public void onCreateFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onUploadFileFailed(String msg) {
        showToast("上传失败：" + msg);
    }

    @Override
    public void onGetMeetingDetail(MeetingDetailInfo info) {
        // Fills only the text fields from an existing meeting. The spinners and selections are
        // left as they are.
        nameEt.setText(info.getMeetName());
        startEt.setText(info.getStartTime());
        endEt.setText(info.getEndTime());
        contentEt.setText(info.getContent());
    }

    @Override
    public void onUpLoadFileSuccess(Enclosure e, int id) {
        // Appends the uploaded attachment and rebuilds the whole label from every attachment name,
        // separated by spaces. The id argument is not used here.
        enclosures.add(e);
        StringBuilder names = new StringBuilder("附件：");
        for (Enclosure en : enclosures) {
            names.append(en.getFileName()).append(" ");
        }
        attachTv.setText(names);
    }

    /**
     * Matches HostedView so the activity's own contract stops taking callbacks once it starts
     * finishing.
     */
    @Override
    public boolean isActive() {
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
     * 参会支部：组织列表
     */
    private class GroupsView extends HostedView implements GroupListContract.View {
        GroupsView() {
            super(MeetingCreateActivity.this);
        }

        @Override
        public void onLoadGroupList(ArrayList<TreeInfo> data) {
            MeetingCreateActivity.this.onLoadGroupList(data);
        }
    }

    /**
     * 参会人员：先选组织，再从该组织的人员中点选
     */
    private class UsersView extends HostedView implements MeetingGroupAndUserContract.View {
        UsersView() {
            super(MeetingCreateActivity.this);
        }

        @Override
        public void onGetGroupList(final ArrayList<TreeInfo> data) {
            new AlertDialog.Builder(MeetingCreateActivity.this).setTitle("选择组织").setItems(names(data), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Asks for the people in the tapped organization, found by its UserGroupId.
                    // They come back in onGetMeetingUserList.
                    userPresenter.getMeetingUserList("", "", "", "asc", "UserId", "1", "100", data.get(which).getUserGroupId(), "");
                }
            }).show();
        }

        @Override
        public void onGetMeetingUserList(ArrayList<TreeInfo> data) {
            // Attendees are toggled into the shared users list, so picks from earlier
            // organizations are kept.
            choose(data, users, usersTv, "参会人员");
        }
    }
}
