/*
 * Shows the visit screen: a list of interview entries fetched through InterViewMainPresenter, plus
 * entry points to the user's own interviews, a new visit plan and the ledger. Every onStart shows
 * the loading dialog inherited from BaseActivity and calls loadDatas, which builds a fresh
 * presenter and sends a list request. The presenter answers through the InterViewMainContract.View
 * callbacks, and the list, error and login callbacks each dismiss that dialog. Admin status from
 * User decides which views are hidden and which last argument the request carries. The list
 * adapter is created on the first result and is only handed the new list after that.
 */
package com.sytanix.module.visit.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.visit.R;
import com.sytanix.module.visit.adapter.InterViewMainAdapter;
import com.sytanix.module.visit.bean.InterviewBean;
import com.sytanix.module.visit.contract.InterViewMainContract;
import com.sytanix.module.visit.presenter.InterViewMainPresenter;

import java.util.List;

@Route(path = "/visit/VisitActivity")
public class VisitActivity extends BaseActivity implements InterViewMainContract.View {

    ImageView interViewBackIv;
    ListView interviewMainLv;
    Button interviewNumBtn;
    ImageView visitNoDataIv;
    LinearLayout visitPlainLat;
    RelativeLayout myInterViewRat;
    RelativeLayout ledgerAdminRat;
    /**
     * Replaced with a new presenter on every loadDatas call; setPresenter can also assign it.
     */
    private InterViewMainContract.Presenter mPresenter;
    /**
     * True only when the roles string exactly matches one of the three role names checked in
     * onCreate.
     */
    private boolean isAdamin = false;
    /**
     * Passed to AlertDialogUtils.show401Dialog when the presenter reports a missing login.
     */
    private AlertDialog alertDialog;
    InterViewMainAdapter interViewMainAdapter;
    LinearLayout lvLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit);
        String roles = User.getInstance().getRoles();
        // The constants are on the left of equals, so a null roles string gives false instead of
        // throwing.
        if ("admin".equals(roles) || "portaladmin".equals(roles) || "unit".equals(roles)) {
            //是
            isAdamin = true;
        } else {
            //否
            isAdamin = false;
        }
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the list reloads after the user
        // returns from any activity opened below.
        loadDatas();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog in case a request is still pending when the screen goes away.
        dialog.dismiss();
    }

    public void initViews() {
        LinearLayout interViewAdminLat = (LinearLayout) findViewById(R.id.interViewAdminLat);
        interviewNumBtn = (Button) findViewById(R.id.interviewNumBtn);
        visitNoDataIv = (ImageView) findViewById(R.id.visitNoDataIv);
        interViewBackIv = (ImageView) findViewById(R.id.interViewBackIv);
        interviewMainLv = (ListView) findViewById(R.id.interviewMainLv);
        visitPlainLat = (LinearLayout) findViewById(R.id.visitPlainLat);
        myInterViewRat = (RelativeLayout) findViewById(R.id.myInterViewRat);
        ledgerAdminRat = (RelativeLayout) findViewById(R.id.ledgerAdminRat);
        lvLat = (LinearLayout) findViewById(R.id.lvLat);

        // This check uses User.isAdmin(), not the role-derived isAdamin field; non-admins lose the
        // count button and the admin layout.
        if (!User.getInstance().isAdmin()) {
            interviewNumBtn.setVisibility(View.GONE);
            interViewAdminLat.setVisibility(View.GONE);
        }
        interViewBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myInterViewRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VisitActivity.this, MyInterViewActivity.class);
                startActivity(intent);
            }
        });

        visitPlainLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VisitActivity.this, AddVisitPlainActivity.class);
                startActivity(intent);
            }
        });

        ledgerAdminRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VisitActivity.this, LedgerActivity.class);
                startActivity(intent);
            }
        });
    }

    public void loadDatas() {
        // Shown before the request; showInterViewList, showError and showNoLoginError dismiss it.
        dialog.show();
        mPresenter = new InterViewMainPresenter(this);
        if (User.getInstance().isAdmin()) {
            // Both branches pass the same first four arguments; admins pass 2 as the last one, and
            // everyone else passes Integer.MAX_VALUE.
            mPresenter.getInterViewListRequest("", "", 3, 1, 2);
        } else {
            mPresenter.getInterViewListRequest("", "", 3, 1, Integer.MAX_VALUE);
        }
    }

    @Override
    public void showInterViewList(List<InterviewBean> interviewBeanList) {
        dialog.dismiss();
        // On an empty result the adapter is emptied; admins keep the list view shown, non-admins
        // get the no-data image instead.
        if (interviewBeanList.size() > 0) {
            visitNoDataIv.setVisibility(View.GONE);
            interviewMainLv.setVisibility(View.VISIBLE);
            setInterviewMainAdapter(interviewBeanList);
        } else {
            setInterviewMainAdapter(interviewBeanList);
            if (!User.getInstance().isAdmin()) {
                visitNoDataIv.setVisibility(View.VISIBLE);
                interviewMainLv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showInterViewCount(int count) {
        // For example, a count of 5 shows "共有5条".
        interviewNumBtn.setText("共有" + count + "条");
    }

    @Override
    public void showError() {
        dialog.dismiss();
    }

    @Override
    public void showNoLoginError() {
        // Shows the login dialog first and then closes the loading dialog.
        AlertDialogUtils.show401Dialog(alertDialog, this, true);
        dialog.dismiss();
    }

    @Override
    public void setPresenter(InterViewMainContract.Presenter presenter) {
        mPresenter = presenter;
    }
    /**
     * The first call creates the adapter and attaches it to the list view. Later calls give the
     * new list to the same adapter, which calls notifyDataSetChanged, so the list view keeps its
     * adapter instance.
     */
    public void setInterviewMainAdapter(List<InterviewBean> interviewBeenList) {
        if (interViewMainAdapter == null) {
            interViewMainAdapter = new InterViewMainAdapter(this, interviewBeenList);
            interviewMainLv.setAdapter(interViewMainAdapter);
        } else {
            interViewMainAdapter.changeInterViewAdapter(interviewBeenList);
        }
    }
}
