/*
 * Shows a thought report handed over by the list screen and asks the presenter to load it again by
 * id. The view is filled from the Intent extra before any network call, so the presenter callbacks
 * only react to the outcome: success leaves the screen as it is, and the two failure paths show
 * different toasts. mPresenter is assigned only through setPresenter, which must have run before
 * getDetailData is called.
 */
package com.sytanix.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.me.R;
import com.sytanix.module.me.bean.ThoughtReport;
import com.sytanix.module.me.contract.ThoughtReportDetailContract;
import com.sytanix.module.me.presenter.ThoughtReportDetailPresenter;

/**
 * 思想汇报详情：显示列表传来的汇报（extra DATA），并向服务器确认它仍然存在
 */
public class ThoughtReportDetailActivity extends BaseActivity implements ThoughtReportDetailContract.View {

    private ThoughtReportDetailContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thought_report_detail);
        findViewById(R.id.thoughtDetailBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Precondition: the launching screen must put a ThoughtReport under the key "DATA"; every
        // text view below reads from it.
        ThoughtReport report = (ThoughtReport) getIntent().getSerializableExtra("DATA");
        ((TextView) findViewById(R.id.thoughtDetailTitleTv)).setText(report.getTitle());
        ((TextView) findViewById(R.id.thoughtDetailDateTv)).setText(report.getCreateDate());
        ((TextView) findViewById(R.id.thoughtDetailContentTv)).setText(report.getContent());
        // The new presenter is not kept here; the next line works only if setPresenter has
        // assigned mPresenter by then.
        new ThoughtReportDetailPresenter(this);
        mPresenter.getDetailData(report.getId());
    }

    /**
     * Empty because title, date and content were already shown from the extra.
     */
    @Override
    public void getDetailDataSuccess() {
    }

    /**
     * One of two failure callbacks: this one shows a plain failure message, while
     * getDetailDataFail also asks the user to check the network and retry.
     */
    @Override
    public void getDetailDataError() {
        ToastUtils.showShortToast("获取详情失败");
    }

    @Override
    public void getDetailDataFail() {
        ToastUtils.showShortToast("获取详情失败，请检查网络重试");
    }

    @Override
    public void setPresenter(ThoughtReportDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
