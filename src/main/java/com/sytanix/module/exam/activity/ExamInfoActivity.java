/*
 * Shows the details of one exam or practice passed in the intent extra EXAM_INFO and lets the user
 * start it. initViews reads the ExamInfoBean and fills every text view from it, using
 * buildExamTimeDescribe for the styled attempts line and changeTimeFormat for the date range.
 * initListener wires the back icon and the start button. The start button checks the time window
 * with TimeUtil.compareExamTime and only then routes to the exam detail screen with the same bean.
 * initListener uses views and the bean set by initViews, so initViews must run first.
 */
package com.sytanix.module.exam.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.TimeUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.exam.R;
import com.sytanix.module.exam.data.bean.ExamInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 考试、练习 - 考试/练习 信息
 */
public class ExamInfoActivity extends BaseActivity {

    /**
     * Set once in initViews from the intent and read again by the start button's click handler.
     */
    private ExamInfoBean examInfoBean;

    private ImageView examInfoBackIv;


    /**
     * 考试标题
     */
    private TextView examTitleTv;

    /**
     * 考试总分数
     */
    private TextView examTotalScoreTv;

    /**
     * 合格分数
     */
    private TextView examPassScoreTv;

    /**
     * 考试时长
     */
    private TextView examTotalTimeTv;

    /**
     * 考试总题目
     */
    private TextView examTotalNumTv;

    /**
     * 考试次数说明
     */
    private TextView examTimeDescribeTv;

    /**
     * 考试时间
     */
    private TextView examTimeTv;

    /**
     * 考试说明
     */
    private TextView examDescribeTv;

    /**
     * 开始考试
     */
    private Button examStartBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info);

        initViews();
        initListener();

    }

    public void initViews() {
        // The bean is read with getSerializableExtra, so ExamInfoBean travels as a Serializable
        // under the key EXAM_INFO.
        if (getIntent() != null) examInfoBean = (ExamInfoBean) getIntent().getSerializableExtra("EXAM_INFO");

        examInfoBackIv = findViewById(R.id.examInfoBackIv);

        examTitleTv = findViewById(R.id.examTitleTv);
        examTotalScoreTv = findViewById(R.id.examTotalScoreTv);
        examPassScoreTv = findViewById(R.id.examPassScoreTv);
        examTotalTimeTv = findViewById(R.id.examTotalTimeTv);
        examTotalNumTv = findViewById(R.id.examTotalNumTv);
        examTimeDescribeTv = findViewById(R.id.examTimeDescribeTv);
        examTimeTv = findViewById(R.id.examTimeTv);
        examDescribeTv = findViewById(R.id.examDescribeTv);

        examTitleTv.setText(examInfoBean.getExamTitle());
        examTotalScoreTv.setText(examInfoBean.getTotalScore() + "分");
        examPassScoreTv.setText(examInfoBean.getPassingScore() + "分");

        // A time limit of 0 minutes is shown as unlimited; any other value is shown as its text
        // plus the minutes unit, e.g. "45" becomes 45分钟.
        if (Integer.parseInt(examInfoBean.getTimeLimit()) == 0) {
            examTotalTimeTv.setText("无限制");
        } else {
            examTotalTimeTv.setText(examInfoBean.getTimeLimit() + "分钟");
        }


        examTotalNumTv.setText(examInfoBean.getThemeCount() + "题");

        /**
         * 设置考试已考多少次
         */
        if (examInfoBean.getTriesLimit().equals("0")) {
            // A tries limit of "0" means no limit, so the unlimited marker is passed as remainNum
            // and buildExamTimeDescribe takes its no-limit branch.
            buildExamTimeDescribe(examInfoBean.getLattemptNumber(), "无限制", examInfoBean.getHighScore());
        } else {
            // Remaining tries are the limit minus the attempts made, parsed as doubles and
            // truncated to int; e.g. a limit of "3" and 1 attempt give 3.0 - 1.0 = 2.0, shown as
            // "2".
            String remainNum = "" + (int) (Double.parseDouble(examInfoBean.getTriesLimit()) - Double.parseDouble(examInfoBean.getLattemptNumber()));
            buildExamTimeDescribe(examInfoBean.getLattemptNumber(), remainNum, examInfoBean.getHighScore());
        }
        // Both ends are reformatted to date only, so the time of day is dropped from the range.
        examTimeTv.setText(changeTimeFormat(examInfoBean.getStartTime()) + "—" + changeTimeFormat(examInfoBean.getEndTime()));
        examDescribeTv.setText(examInfoBean.getDescription());


        examStartBtn = findViewById(R.id.examStartBtn);

    }

    public void initListener() {
        examInfoBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        examStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flag 1 opens the exam; -1 and -2 show a toast, and any other return value
                // leaves the click with no effect.
                int flag = TimeUtil.compareExamTime(examInfoBean.getStartTime(), examInfoBean.getEndTime());
                if (flag == -1) {
                    ToastUtils.showShortToast("考试未开始");
                } else if (flag == -2) {
                    ToastUtils.showShortToast("考试已截止");
                } else if (flag == 1) {
                    // Passes the same bean on under the same EXAM_INFO key so the detail screen
                    // receives what this screen displayed.
                    ARouter.getInstance().build("/examdetail/ExamDetailActivity").withSerializable("EXAM_INFO", examInfoBean).navigation();
                }
            }
        });
    }


    /**
     * 选中的颜色
     */
    int checkedColor = Color.parseColor("#f44336");

    /**
     * 关闭的颜色
     */
    int colseColor = Color.parseColor("#989898");

    /**
     * 构建动态字符串
     *
     * @param hasExam   本期考试已经考了多少次
     * @param remainNum 本期考试剩余多少次
     * @param highScore 最高分
     */
    public void buildExamTimeDescribe(String hasExam, String remainNum, String highScore) {
        // Builds the line from fixed grey text pieces at 11dp and red values at 15dp. Each piece
        // gets its spans right after it is appended, bounded by the length before and after the
        // append. With hasExam "1", remainNum "2" and highScore "80" the text is
        // 本期考试已考1次，还剩2次机会，最高分80分, and the first value span covers index 6 to 7 because t1 has six
        // characters.
        String t1 = "本期考试已考";
        String t2 = "次，还剩";
        String t3 = "次机会，最高分";
        String t4 = "分";
        String t5 = "次，无次数限制，最高分";


        int t1_len = t1.length();

        SpannableStringBuilder builder = new SpannableStringBuilder(t1);

        //设置前景色，为字符串添加前景色
        //第二个参数：前景色的开始的位置
        //第三个参数：前景色的结束位置
        //第四个参数：setSpan属性
        //[文字1] - 灰色
        builder.setSpan(new ForegroundColorSpan(colseColor), 0, t1_len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置大小
        builder.setSpan(new AbsoluteSizeSpan(11, true), 0, t1_len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //本期考试已考多少次
        builder.append(hasExam);
        //[次数] - 红色
        builder.setSpan(new ForegroundColorSpan(checkedColor), t1_len, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置大小
        builder.setSpan(new AbsoluteSizeSpan(15, true), t1_len, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int start = builder.length();

        //如果无限制
        if (remainNum.equals("无限制")) {
            // remainNum is compared with the exact unlimited marker text that initViews passes; a
            // match appends t5 in place of t2, the remaining count and t3.
            builder.append(t5);
            //[文字] - 灰色
            builder.setSpan(new ForegroundColorSpan(colseColor), start, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //设置大小
            builder.setSpan(new AbsoluteSizeSpan(11, true), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else {
            //有限制
            builder.append(t2);
            //[文字] - 灰色
            builder.setSpan(new ForegroundColorSpan(colseColor), start, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //设置大小
            builder.setSpan(new AbsoluteSizeSpan(11, true), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // start is reset before each append so every span covers only the piece just added.
            start = builder.length();
            builder.append(remainNum);
            //[剩余次数] - 红色
            builder.setSpan(new ForegroundColorSpan(checkedColor), start, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //设置大小
            builder.setSpan(new AbsoluteSizeSpan(15, true), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            start = builder.length();
            builder.append(t3);
            //[文字] - 灰色
            builder.setSpan(new ForegroundColorSpan(colseColor), start, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            //设置大小
            builder.setSpan(new AbsoluteSizeSpan(11, true), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }


        //最高分
        start = builder.length();
        builder.append(highScore);
        //[最高分] - 红色
        builder.setSpan(new ForegroundColorSpan(checkedColor), start, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置大小
        builder.setSpan(new AbsoluteSizeSpan(15, true), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        //分
        start = builder.length();
        builder.append(t4);
        //[文字] - 灰色
        builder.setSpan(new ForegroundColorSpan(colseColor), start, builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置大小
        builder.setSpan(new AbsoluteSizeSpan(11, true), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        examTimeDescribeTv.setText(builder);
    }


    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String changeTimeFormat(String time) {
        // Parses text in yyyy-MM-dd HH:mm:ss form and re-formats it as year, month and day with
        // Chinese unit characters, using the device's default time zone for both. If parsing
        // fails, the stack trace is printed and t stays 0, so the result is the date of the epoch
        // start in that zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd号");
        Date date = null;
        long t = 0;
        try {
            date = format.parse(time);
            t = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format1.format(new Date(t));
    }
}
