/*
 * Hosts the user's thought report list, with a back button that closes the screen and an add
 * button that opens AddThoughtReportActivity. The list is reloaded in onResume rather than in
 * onCreate, so it loads on first display and again whenever the user comes back, for example after
 * adding a report.
 */
package com.sytanix.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.me.R;
import com.sytanix.module.me.widget.ThoughtReportListView;

/**
 * 我的思想汇报：两个标签页的列表（ThoughtReportListView），每次回到本页重新取第一页；右上角新增
 */
@Route(path = "/me/ThoughtReportListActivity")
public class ThoughtReportListActivity extends BaseActivity {

    private ThoughtReportListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thought_report_list);
        listView = (ThoughtReportListView) findViewById(R.id.thoughtReportLv);
        findViewById(R.id.thoughtBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.thoughtAddIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AddThoughtReportActivity.class));
            }
        });
    }

    /**
     * onResume also runs right after the first onCreate, so this single refresh covers the initial
     * load as well as returns from the add screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        listView.refresh();
    }
}
