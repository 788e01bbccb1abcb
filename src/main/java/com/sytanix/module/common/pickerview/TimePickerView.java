/*
 * Bottom-anchored dialog that picks a date, or a date and time, on number wheels and hands the
 * result to OnTimeSelectListener on confirm. The year and month wheels are wired to updateDays,
 * which rebuilds the day wheel for that month's length. setTime must call updateDays before
 * placing the day, for the same reason. getTime reads the wheels back into a Calendar; with
 * YEAR_MONTH_DAY the hour and minute wheels are hidden and read as zero.
 */
package com.sytanix.module.common.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sytanix.module.common.R;
import com.sytanix.module.common.pickerview.adapter.NumericWheelAdapter;
import com.sytanix.module.common.pickerview.lib.WheelView;
import com.sytanix.module.common.pickerview.listener.OnItemSelectedListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 底部弹出的时间选择：年、月、日、时、分几个滚轮（按 {@link Type} 显示其中一部分），
 * 点“确定”把选中的时间交给 {@link OnTimeSelectListener} 并关闭。
 */
public class TimePickerView extends Dialog implements View.OnClickListener {

    /** 显示哪些滚轮 */
    public enum Type {
        /** 年月日时分 */
        ALL,
        /** 年月日 */
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Year wheel index 0 is START_YEAR, so the year is START_YEAR plus the index; setTime clamps
     * years outside this range to its ends.
     */
    public static final int START_YEAR = 1950;
    public static final int END_YEAR = 2100;

    private final Type type;
    private final WheelView wvYear, wvMonth, wvDay, wvHour, wvMin;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
        // Must come before setContentView; Android rejects window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pickerview_time);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            // Full width at the bottom, as tall as the layout needs.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        // Both buttons go to onClick, which closes the dialog either way.
        findViewById(R.id.pickerCancelTv).setOnClickListener(this);
        findViewById(R.id.pickerConfirmTv).setOnClickListener(this);

        wvYear = (WheelView) findViewById(R.id.pickerYearWv);
        wvMonth = (WheelView) findViewById(R.id.pickerMonthWv);
        wvDay = (WheelView) findViewById(R.id.pickerDayWv);
        wvHour = (WheelView) findViewById(R.id.pickerHourWv);
        wvMin = (WheelView) findViewById(R.id.pickerMinWv);
        wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wvYear.setLabel("年");
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wvMonth.setLabel("月");
        // No day adapter yet; updateDays, called from setTime at the end of the constructor,
        // creates it.
        wvDay.setLabel("日");
        wvHour.setAdapter(new NumericWheelAdapter(0, 23));
        wvHour.setLabel("时");
        wvMin.setAdapter(new NumericWheelAdapter(0, 59));
        wvMin.setLabel("分");
        if (type == Type.YEAR_MONTH_DAY) {
            // Hidden wheels still hold values, but getTime ignores them for this type.
            wvHour.setVisibility(View.GONE);
            wvMin.setVisibility(View.GONE);
        }
        // 年、月变了，日的天数跟着变
        OnItemSelectedListener dayUpdater = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wvYear.setOnItemSelectedListener(dayUpdater);
        wvMonth.setOnItemSelectedListener(dayUpdater);
        setTime(null);
    }

    public Type getType() {
        return type;
    }

    /**
     * 选中某个时间；null 为当前时间。
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        int year = Math.max(START_YEAR, Math.min(calendar.get(Calendar.YEAR), END_YEAR));
        wvYear.setCurrentItem(year - START_YEAR);
        // Calendar.MONTH counts from 0, matching the wheel index for months 1 to 12.
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day wheel needs this month's length first: setCurrentItem clamps to the current
        // count, so a 28-item wheel would turn day 31 into index 27.
        updateDays();
        wvDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wvHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wvMin.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    /**
     * 按选中的年月设置日的范围，原来选的日超出时取最后一天。
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, and day 1 keeps the lenient Calendar from rolling into
        // the next month, as setting day 31 on a 30-day month would.
        calendar.clear();
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // On the first call there is no adapter, so day index 0 is used.
        int day = wvDay.getAdapter() == null ? 0 : wvDay.getCurrentItem();
        wvDay.setAdapter(new NumericWheelAdapter(1, days));
        // e.g. the 31st (index 30), moved to a 30-day month, becomes index 29.
        wvDay.setCurrentItem(Math.min(day, days - 1));
    }

    /**
     * 滚轮上选中的时间（YEAR_MONTH_DAY 时时分为 0）。
     */
    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        int hour = type == Type.YEAR_MONTH_DAY ? 0 : wvHour.getCurrentItem();
        int min = type == Type.YEAR_MONTH_DAY ? 0 : wvMin.getCurrentItem();
        // Day 1 first, then the real day capped at the month's length; seconds and milliseconds
        // stay 0.
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1, hour, min, 0);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(wvDay.getCurrentItem() + 1, maxDay));
        return calendar.getTime();
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHour.setCyclic(cyclic);
        wvMin.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel, or confirm without a listener, only closes.
        if (v.getId() == R.id.pickerConfirmTv && timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getTime());
        }
        dismiss();
    }
}
