/*
 * Builds and shows pickers anchored to the bottom of the screen: a one-column option wheel in a
 * plain Dialog, and a TimePickerView that starts from a formatted string. Both report the choice
 * through a small callback after confirm, and both return the shown picker so the caller can close
 * it.
 */
package com.sytanix.module.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sytanix.module.common.R;
import com.sytanix.module.common.pickerview.TimePickerView;
import com.sytanix.module.common.pickerview.adapter.ArrayWheelAdapter;
import com.sytanix.module.common.pickerview.lib.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 底部弹出的选择框：一列选项的滚轮，和时间滚轮。
 */
public class PickerUtil {

    /** 选项滚轮点“确定”后，拿到选中项的下标 */
    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }

    /** 时间滚轮点“确定”后，拿到按格式写好的时间 */
    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    /**
     * 底部弹出一列选项。点“确定”关闭并回调选中的下标；列表为空时只关闭。
     */
    public static Dialog alertBottomWheelOption(Activity activity, final ArrayList<?> list, final OnWheelViewClick click) {
        final Dialog dialog = new Dialog(activity);
        // The no-title feature has to be requested before setContentView; requesting it after the
        // content is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pickerview_options);
        Window window = dialog.getWindow();
        if (window != null) {
            // A white background replaces the dialog's default frame, and the gravity plus full
            // width turn it into a full-width sheet at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(true);
        final WheelView wheelView = (WheelView) dialog.findViewById(R.id.pickerOptionWv);
        // The wheel gets its own copy of the list, or an empty list for null, so later changes to
        // the caller's list do not show up in the wheel.
        wheelView.setAdapter(new ArrayWheelAdapter<Object>(list == null ? new ArrayList<Object>() : new ArrayList<Object>(list)));
        wheelView.setCurrentItem(0);
        dialog.findViewById(R.id.pickerCancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.pickerConfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first and the callback runs after. With a null or empty list
                // there is no index to report, so the callback is skipped.
                dialog.dismiss();
                if (click != null && list != null && !list.isEmpty()) {
                    // The index refers to the caller's list, because the wheel copied it in the
                    // same order.
                    click.onClick(wheelView, wheelView.getCurrentItem());
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 底部弹出时间滚轮，先选中 currentTime（按 format 解析，解析不了就用现在），
     * 点“确定”后把选中的时间按 format 格式化后回调。
     */
    public static TimePickerView alertTimerPicker(Activity activity, TimePickerView.Type type, String format,
                                                  String currentTime, final TimerPickerCallBack callBack) {
        // The same formatter, using the default locale, parses the starting time and formats the
        // result, so the callback string always follows format.
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = null;
        // A null, empty or unparsable currentTime leaves date null, and that null is passed to
        // setTime as it is.
        if (currentTime != null && currentTime.length() > 0) {
            try {
                date = sdf.parse(currentTime);
            } catch (ParseException e) {
                date = null;
            }
        }
        TimePickerView pickerView = new TimePickerView(activity, type);
        pickerView.setCyclic(false);
        pickerView.setTime(date);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date selected) {
                if (callBack != null) {
                    callBack.onTimeSelect(sdf.format(selected));
                }
            }
        });
        pickerView.show();
        return pickerView;
    }
}
