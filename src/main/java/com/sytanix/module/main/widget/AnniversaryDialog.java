/*
 * Builds and shows one dialog layout for two kinds of anniversary: a party-join date, whose button
 * opens ECardActivity, and a figure's date, whose button only closes the dialog. Both public
 * methods fill in the image, title and text, then call show, which reuses a given dialog or
 * creates a new one. Whenever the dialog is dismissed with the no-remind box ticked, today's date
 * and a no-remind flag are saved for that kind.
 */
package com.sytanix.module.main.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytanix.module.common.utils.SaveDataUtil;
import com.sytanix.module.main.R;
import com.sytanix.module.main.anniversary.CheckFigureDateBean;
import com.sytanix.module.main.anniversary.CheckPartyDateBean;
import com.sytanix.module.main.anniversary.ECardActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 纪念日对话框：入党纪念日（可打开电子贺卡）与人物纪念日；勾选“今日不再提醒”后当天不再弹出
 */
public class AnniversaryDialog {

    private static final String IMG_PREFIX = "http://www.partysite.example/";

    /**
     * The content reads as the name, then the group in full-width brackets, then the join date on
     * a second line. The bean is passed to ECardActivity as an extra.
     */
    public static void showPartyAnniversaryDialog(AlertDialog alertDialog, final Activity activity, final CheckPartyDateBean bean) {
        show(alertDialog, activity, IMG_PREFIX + bean.getImg(), "入党纪念日",
                bean.getName() + "（" + bean.getGroupName() + "）\n入党时间：" + bean.getPartyDate(), "查看贺卡", true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ECardActivity.class);
                        intent.putExtra("CheckPartyDateBean", bean);
                        activity.startActivity(intent);
                    }
                });
    }

    public static void showFigureAnniversaryDialog(AlertDialog alertDialog, Activity activity, CheckFigureDateBean bean) {
        // There is no button action here; pressing the button just closes the dialog.
        show(alertDialog, activity, IMG_PREFIX + bean.getImg(), bean.getName() + " 纪念日",
                bean.getDescription(), "知道了", false, null);
    }

    private static void show(AlertDialog alertDialog, final Activity activity, String img, String title, String content,
                             String ok, final boolean party, final View.OnClickListener onOk) {
        // A dialog passed in has its view and dismiss listener replaced on every call.
        final AlertDialog dialog = alertDialog != null ? alertDialog : new AlertDialog.Builder(activity).create();
        View view = View.inflate(activity, R.layout.dialog_anniversary, null);
        // The image URL is the fixed prefix plus the bean's path; if loading fails, the avatar
        // drawable is shown instead.
        Glide.with(activity).load(img).error(R.drawable.avatar).into((ImageView) view.findViewById(R.id.anniversaryIv));
        ((TextView) view.findViewById(R.id.anniversaryTitleTv)).setText(title);
        ((TextView) view.findViewById(R.id.anniversaryContentTv)).setText(content);
        final CheckBox noRemind = view.findViewById(R.id.anniversaryNoRemindCb);
        Button okBtn = view.findViewById(R.id.anniversaryOkBtn);
        okBtn.setText(ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and then the optional action runs.
                dialog.dismiss();
                if (onOk != null) {
                    onOk.onClick(v);
                }
            }
        });
        // Runs on every dismissal, including a cancel, so a ticked box is honoured even when the
        // button is never pressed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (noRemind.isChecked()) {
                    SaveDataUtil saveDataUtil = new SaveDataUtil(activity);
                    // Stores today's date in the yyyy年MM月dd日 pattern alongside the flag.
                    String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
                    // Join anniversaries use the party flag and date keys; figure anniversaries
                    // use the person-birthday keys.
                    if (party) {
                        saveDataUtil.setNoRemindJoinPartyDate(today);
                        saveDataUtil.setNoRemindJoinParty(true);
                    } else {
                        saveDataUtil.setNoRemindPersonBirthdayDate(today);
                        saveDataUtil.setNoRemindPersonBirthday(true);
                    }
                }
            }
        });
        dialog.setView(view);
        dialog.show();
    }
}
