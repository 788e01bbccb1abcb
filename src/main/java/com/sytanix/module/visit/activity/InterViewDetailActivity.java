/*
 * Shows one visit, its participants, attachments and ledger records, and lets the user add, edit,
 * open or delete ledger records. onCreate reads the visit id, status, type, start time and
 * serialized visit from the intent and wires the buttons. onStart runs each time the screen
 * returns to view: it builds a presenter and requests the visit detail and the first ledger page.
 * The presenter answers through loadInterviewDetail, loadInterviewLedgeList and
 * loadInterviewLedgeDel. Deletion runs through shared state: a row's delete tap stores its id in
 * clickId and opens tipDialog, whose yes button reaches onClick, which sends the request; the
 * deletion callback then finds the row view by that same id.
 */
package com.sytanix.module.visit.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytanix.module.common.Loading.TipDialog;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.TimeUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.NoScrollGridView;
import com.sytanix.module.visit.R;
import com.sytanix.module.visit.bean.Attach;
import com.sytanix.module.visit.bean.InterviewBean;
import com.sytanix.module.visit.bean.LedgeBean;
import com.sytanix.module.visit.contract.InterViewDetailContract;
import com.sytanix.module.visit.presenter.InterviewDetailPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 走访细节页
 */
public class InterViewDetailActivity extends BaseActivity implements InterViewDetailContract.View, View.OnClickListener {

    InterViewDetailContract.Presenter mPresenter;

    TextView interDetailTimeTv, interDetailTv,
            interDetailContentTv, interDetailNumTv;

    LinearLayout attachLat, ledgerdLat;

    /**
     * interViewId comes from the INTERVIEW_ID extra (0 if absent). clickId holds the id of the
     * ledger record whose delete was last tapped and is read both when the deletion is confirmed
     * and when it completes; a later tap replaces it.
     */
    int interViewId, clickId;

    /**
     * Maps each ledger record id to the row view built for it, so loadInterviewLedgeDel can remove
     * exactly the deleted row; entries are only added or overwritten by id, never cleared.
     */
    Map<Integer, View> InterView;

    ImageView interDetailBackIv, interviewLedgerIv, interviewContinueIv;

    TipDialog tipDialog;
    Typeface tf;
    NoScrollGridView userNameGridView;
    String startTime;
    int status, type;

    InterviewBean interviewBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_detail);
        // The confirmation dialog sends its yes button clicks to this activity's onClick, which is
        // why the activity itself implements View.OnClickListener.
        TipDialog.Builder builder2 = new TipDialog.Builder(mContext)
                .setYesClickListener(this)
                .setCancelOutside(false)
                .setStrTitle("温馨提示")
                .setStrContent("是否要删除该条台账登记")
                .setStrNo("取消")
                .setStrYes("删除");
        tipDialog = builder2.create();
        tipDialog.setBuilder(builder2);

        InterView = new HashMap<>();
        tf = Typeface.createFromAsset(getAssets(), "Haettenschweiler.TTF"); //根据路径得到Typeface
        interDetailTimeTv = (TextView) findViewById(R.id.interDetailTimeTv);
        interDetailTv = (TextView) findViewById(R.id.interDetailTv);
        interDetailNumTv = (TextView) findViewById(R.id.interDetailNumTv);

        attachLat = (LinearLayout) findViewById(R.id.attachLat);
        ledgerdLat = (LinearLayout) findViewById(R.id.ledgerdLat);
        interDetailContentTv = (TextView) findViewById(R.id.interDetailContentTv);
        interDetailBackIv = (ImageView) findViewById(R.id.interDetailBackIv);
        interviewLedgerIv = (ImageView) findViewById(R.id.interviewLedgerIv);
        interviewContinueIv = (ImageView) findViewById(R.id.interviewContinueIv);
        userNameGridView = (NoScrollGridView) findViewById(R.id.userNameGridView);
        //获取intent里走访效果Id
        interViewId = getIntent().getIntExtra("INTERVIEW_ID", 0);
        status = getIntent().getIntExtra("STATUS", 0);
        type = getIntent().getIntExtra("type", 0);
        startTime = getIntent().getStringExtra("startTime");
        interviewBean = (InterviewBean) getIntent().getSerializableExtra("INTERVIEW");

        // With type 1 the ledger button is hidden, and the continue button appears only while
        // TimeUtil.compareNowTime(startTime) is true; any other type shows the ledger button and
        // never the continue button.
        if (type == 1) {
            interviewLedgerIv.setVisibility(View.GONE);
            if (TimeUtil.compareNowTime(startTime)) {
                interviewContinueIv.setVisibility(View.VISIBLE);
            }else{
                interviewContinueIv.setVisibility(View.GONE);
            }
        } else {
            interviewLedgerIv.setVisibility(View.VISIBLE);
            interviewContinueIv.setVisibility(View.GONE);
        }
        interDetailBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        interviewLedgerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InterViewDetailActivity.this, LedgerRegistrationActivity.class);
                // Opens a new ledger entry: unlike the row edit button, no LEDGE_ID is passed.
                intent.putExtra("INTERVIEW_ID", interViewId);
                intent.putExtra("STATUS", status);
                startActivity(intent);
            }
        });

        interviewContinueIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InterViewDetailActivity.this, AddVisitPlainActivity.class);
                // Hands on the visit bean received in the intent, not the one loaded from the
                // server, together with the same type.
                intent.putExtra("INTERVIEW",interviewBean);
                intent.putExtra("type",type);
                startActivity(intent);
            }
        });


        setTextBold(interDetailTv,true);

    }


    /**
     * Loading here rather than in onCreate refreshes the visit and ledger list every time the
     * screen comes back into view, for example after a record is added or edited elsewhere.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadDatas();
    }

    /**
     * The progress dialog from BaseActivity is shown here and dismissed only in
     * loadInterviewDetail, not when the ledger list arrives. A new presenter is made on every
     * call, and the ledger list is requested as page 1 with 10 records.
     */
    public void loadDatas() {
        dialog.show();
        mPresenter = new InterviewDetailPresenter(this);
        mPresenter.getVisitDetailRequest(interViewId);
        mPresenter.getVisitDetailLedgeListRequest(interViewId, 1, 10);
    }

    /**
     * Uses Paint fake bold rather than a bold typeface; any Throwable is swallowed so a styling
     * problem cannot break screen setup.
     */
    public void setTextBold(TextView textView,boolean isBold) {
        try {
            if (textView != null) {
                Paint paint = textView.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(isBold);
                }
            }
        } catch (Throwable t) {
            // ignore
        }
    }


    /**
     * Keeps only the digits '0' to '9' (character codes 48 to 57) in their order, so a wrapped
     * millisecond value such as "/Date(1500000000000)/" becomes "1500000000000". Null or empty
     * input returns "", and Long.parseLong in the caller throws NumberFormatException on that.
     */
    public String getDateFromString(String str) {
        String dateStr = "";
        if (str != null && !"".equals(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {
                    dateStr += str.charAt(i);
                }
            }
        }
        return dateStr;
    }


    @Override
    public void loadInterviewDetail(InterviewBean interviewBean) {
        dialog.dismiss();
        interDetailTv.setText(interviewBean.getTitle());
        // This raw start-end text is overwritten a few lines below by the formatted one.
        interDetailTimeTv.setText(interviewBean.getInterviewDateStart() + " - " + interviewBean.getInterviewDateEnd());
        interDetailNumTv.setText(interviewBean.getInterviewCount() + "人");

        Date date = new Date();
        Date moneyTwo = new Date();
        // Both dates are read as millisecond counts pulled from the server strings by
        // getDateFromString.
        date.setTime(Long.parseLong(getDateFromString(interviewBean.getInterviewDateStart())));
        moneyTwo.setTime(Long.parseLong(getDateFromString(interviewBean.getInterviewDateEnd())));

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String one = formatter.format(date);
        String two = formatter.format(moneyTwo);
        interDetailTimeTv.setText(one + "  -  " + two);
        interDetailContentTv.setText(interviewBean.getInterviewContent());


        // Participant names fill the grid through an ArrayAdapter using the text_item row layout,
        // one cell per entry in the user list.
        String[] userNames = new String[interviewBean.getUserNamedList().size()];
        for (int i = 0; i < interviewBean.getUserNamedList().size(); i++) {
            userNames[i] = interviewBean.getUserNamedList().get(i).getUserName();
        }
        // Clearing first matters because onStart reloads the visit each time and would otherwise
        // stack duplicate attachment rows.
        attachLat.removeAllViews();
        //创建ArrayAdapter对象
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>
                (this, R.layout.text_item, userNames);
        userNameGridView.setAdapter(arrayAdapter);

        for (Attach attach : interviewBean.getAttachList()) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; each row gets a 10 pixel
            // top margin.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams1.setMargins(0, 10, 0, 0);
            attachLat.addView(getAttachLat(attach), layoutParams1);
        }
    }

    @Override
    public void loadInterviewLedgeList(List<LedgeBean> list) {
        // Rows are rebuilt from scratch on every load; i is the row's position and drives its
        // number label.
        ledgerdLat.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams1.setMargins(0, 10, 0, 0);
            View view = getLedgeListLat(list.get(i), i);
            InterView.put(list.get(i).getId(), view);
            ledgerdLat.addView(view, layoutParams1);
        }
    }


    @Override
    public void loadInterviewLedgeDel() {
        ToastUtils.showShortToast("删除成功");
        // clickId still holds the id stored by the delete tap, so the map yields that record's
        // row.
        View view = InterView.get(clickId);
        ledgerdLat.removeView(view);
    }

    @Override
    public void setPresenter(InterViewDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Builds one attachment row: names containing .jpg, .png or .jpeg (any case) get a Glide
     * thumbnail loaded from the portal base address plus the attachment URL, while other files
     * keep the layout's default image. Tapping the row sends an ACTION_VIEW intent for the same
     * address so another app opens the file.
     */
    public View getAttachLat(Attach attach) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_enclosure_item, null);
        ImageView enclImageIv = (ImageView) view.findViewById(R.id.enclImageIv);
        TextView enclNameTv = (TextView) view.findViewById(R.id.enclNameTv);
        TextView enclSizeTv = (TextView) view.findViewById(R.id.enclSizeTv);
        String lowerName = attach.getName().toLowerCase();
        if (lowerName.contains(".jpg") || lowerName.contains(".png") || lowerName.contains(".jpeg")) {
            Glide.with(this)
                    .load("http://www.visit-portal.example/" + attach.getUrl())
                    .into(enclImageIv);
        }
        enclSizeTv.setText(attach.getSize());
        enclNameTv.setText(attach.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.visit-portal.example/" + attach.getUrl());
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Builds one ledger row for position i and wires its open, edit and delete actions to the
     * record id.
     */
    public View getLedgeListLat(LedgeBean ledgeBean, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout__ledger_item, null);
        LinearLayout detalisLL = (LinearLayout) view.findViewById(R.id.detalisLL);
        TextView ledgeItemNumTv = (TextView) view.findViewById(R.id.ledgeItemNumTv);
        TextView ledgeItemNameTv = (TextView) view.findViewById(R.id.ledgeItemNameTv);
        TextView ledgeItemAgeTv = (TextView) view.findViewById(R.id.ledgeItemAgeTv);
        TextView ledgeItemJobTv = (TextView) view.findViewById(R.id.ledgeItemJobTv);

        TextView ledgeItemTypeTv = (TextView) view.findViewById(R.id.ledgeItemTypeTv);
        TextView ledgeItemWayTv = (TextView) view.findViewById(R.id.ledgeItemWayTv);

        TextView editTv = (TextView) view.findViewById(R.id.editTv);
        TextView delTv = (TextView) view.findViewById(R.id.delTv);

        ledgeItemNumTv.setTypeface(tf);
        ledgeItemWayTv.setText("走访方式:" + ledgeBean.getInterviewType());
        ledgeItemNameTv.setText(ledgeBean.getPersonnelName());
        // Numbers are 1-based and padded to two digits below ten: i = 0 shows "01", i = 8 shows
        // "09", i = 9 shows "10".
        if (i < 9) {
            ledgeItemNumTv.setText("0" + (i + 1));
        } else {
            ledgeItemNumTv.setText("" + (i + 1));
        }
        ledgeItemJobTv.setText("人员职业:" + ledgeBean.getOccupation());
        ledgeItemAgeTv.setText("人员年龄:" + ledgeBean.getAge() + "岁");
        // Commas in the person type list are shown as single spaces.
        ledgeItemTypeTv.setText("人员类别:" + ledgeBean.getPersonnelType().replace(",", " "));
        // The comma-separated visit-type codes 1 to 4 map to their labels, each followed by a
        // space, and unknown codes are skipped; for example "1,3" gives "定点接访 上门走访 ". This
        // replaces the raw codes written to ledgeItemWayTv above.
        String[] interviewTypes = ledgeBean.getInterviewType().split(",");
        StringBuilder interviewTysep = new StringBuilder();
        for (int q = 0; q < interviewTypes.length; q++) {
            if ("1".equals(interviewTypes[q])) {
                interviewTysep.append("定点接访 ");
            }
            if ("2".equals(interviewTypes[q])) {
                interviewTysep.append("重点约访 ");

            }
            if ("3".equals(interviewTypes[q])) {
                interviewTysep.append("上门走访 ");

            }
            if ("4".equals(interviewTypes[q])) {
                interviewTysep.append("带案下访 ");

            }
        }
        String interviewType = interviewTysep.toString();
        ledgeItemWayTv.setText("走访方式:" + interviewType);


        detalisLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InterViewDetailActivity.this, LedgeDetailActivity.class);
                intent.putExtra("LEDGE_ID", ledgeBean.getId());
                startActivity(intent);

            }
        });

        editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing passes the record id as well as the visit id and status, which is what
                // separates it from the new-entry button.
                Intent intent = new Intent(InterViewDetailActivity.this, LedgerRegistrationActivity.class);
                intent.putExtra("INTERVIEW_ID", interViewId);
                intent.putExtra("LEDGE_ID", ledgeBean.getId());
                intent.putExtra("STATUS", status);
                startActivity(intent);
            }
        });

        delTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is saved before the dialog opens because the confirmation handler and the
                // deletion callback both read it from clickId.
                clickId = ledgeBean.getId();
                tipDialog.show();
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's yes button is handled: it sends the delete request for clickId and
        // closes the dialog.
        int id = v.getId();
        if (id == R.id.tv_yes) {
            mPresenter.delLedgeRequest(clickId);
            tipDialog.dismiss();
        }
    }
}
