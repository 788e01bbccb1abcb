/*
 * Shows the full detail of one ledger record chosen by the LEDGE_ID intent extra. onCreate binds
 * the views before loadDatas fires the request, because the network callback writes straight into
 * those fields. getLedgeDetailRequest posts the id to the portal's record-detail endpoint with the
 * signed user token in the ASPXAUTH header. On success the response text is parsed twice: once
 * into a LedgeBean for the plain fields, and once as a JSONObject for the visit-type and
 * attachment arrays. On failure a network-error toast is shown.
 */
package com.sytanix.module.visit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.visit.R;
import com.sytanix.module.visit.bean.Attach;
import com.sytanix.module.visit.bean.LedgeBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 台账详情页
 */
public class LedgeDetailActivity extends BaseActivity {

    /**
     * Each of these views shows one part of the record and is filled only in the success callback.
     */
    TextView
            ledgeDetailPhoneTv, ledgeDetailOccupTv, ledgeDetailPersonTypeTv, ledgeInterViewTypeTv,
            ledgeDetailRecordPersonTv, ledgeDetailTimeTv, ledgeReflectionSituationTv, ledgeImplementSituationTv,
            ledgeInterViewContentTv, ledgeDetailNameTv, ledgeDetailAgeTv, ledgeDetailSexTv;
    LinearLayout leadDetailAttachLat;
    ImageView ledgeRegDetailIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledgerdetail);
        initViews();
        loadDatas();

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    public void initViews() {
        ledgeReflectionSituationTv = (TextView) findViewById(R.id.ledgeReflectionSituationTv);
        ledgeImplementSituationTv = (TextView) findViewById(R.id.ledgeImplementSituationTv);

        ledgeDetailNameTv = (TextView) findViewById(R.id.ledgeDetailNameTv);
        ledgeDetailAgeTv = (TextView) findViewById(R.id.ledgeDetailAgeTv);
        ledgeDetailSexTv = (TextView) findViewById(R.id.ledgeDetailSexTv);

        ledgeDetailPhoneTv = (TextView) findViewById(R.id.ledgeDetailPhoneTv);
        ledgeDetailOccupTv = (TextView) findViewById(R.id.ledgeDetailOccupTv);
        ledgeDetailPersonTypeTv = (TextView) findViewById(R.id.ledgeDetailPersonTypeTv);
        ledgeInterViewTypeTv = (TextView) findViewById(R.id.ledgeInterViewTypeTv);
        ledgeDetailRecordPersonTv = (TextView) findViewById(R.id.ledgeDetailRecordPersonTv);
        ledgeDetailTimeTv = (TextView) findViewById(R.id.ledgeDetailTimeTv);
        ledgeInterViewContentTv = (TextView) findViewById(R.id.ledgeInterViewContentTv);
        leadDetailAttachLat = (LinearLayout) findViewById(R.id.leadDetailAttachLat);
        ledgeRegDetailIv = (ImageView) findViewById(R.id.ledgeRegDetailIv);

        ledgeRegDetailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    public void loadDatas() {
        // A missing extra gives id 0, which is still sent to the server.
        int ledgeId = getIntent().getIntExtra("LEDGE_ID", 0);
        getLedgeDetailRequest(ledgeId);

    }

    public void getLedgeDetailRequest(int id) {
        // The BaseActivity progress dialog shown here is dismissed on either callback path.
        dialog.show();
        Map<String, String> map = new HashMap<String, String>();
        // The id is sent as the string form parameter Id.
        map.put("Id", id + "");
        OkHttpUtil.Builder().build("LedgeDetailRequest").doPostAsync(
                HttpInfo.Builder().setUrl("https://www.visit-portal.example/api/AppInterview/RecordDetail")
                        .addParams(map)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // Dismissing first means the dialog closes even if parsing below throws.
                        dialog.dismiss();
                                        Log.e("getLedgeDetailRequest","info");
                        LedgeBean ledgeBean = (LedgeBean) JsonUitl.stringToObject(info.getRetDetail(), LedgeBean.class);
                        ledgeDetailNameTv.setText(ledgeBean.getPersonnelName());
                        ledgeDetailAgeTv.setText(ledgeBean.getAge() + "");
                        ledgeDetailSexTv.setText(ledgeBean.getSex());
                        ledgeDetailPhoneTv.setText(ledgeBean.getMobile());
                        ledgeDetailOccupTv.setText(ledgeBean.getOccupation());
                        // Commas in the person type list become double spaces.
                        ledgeDetailPersonTypeTv.setText(ledgeBean.getPersonnelType().replace(",", "  "));

                        // Visit types and attachments are read from the raw JSON rather than from
                        // the bean.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        JSONArray array = jsonObject.getJSONArray("InterviewTypeList");

                        StringBuilder interviewType = new StringBuilder();
                        // Codes "1" to "4" map to the four visit-way labels in array order, each
                        // followed by a space, and other values are skipped; for example ["2","4"]
                        // gives "重点约访 带案下访 ". Unlike the list row, the codes come from a JSON
                        // array, not a comma string.
                        for (int q = 0; q < array.length(); q++) {
                            String interType = array.getString(q);
                            if ("1".equals(interType)) {
                                interviewType.append("定点接访 ");
                            }
                            if ("2".equals(interType)) {
                                interviewType.append("重点约访 ");

                            }
                            if ("3".equals(interType)) {
                                interviewType.append("上门走访 ");

                            }
                            if ("4".equals(interType)) {
                                interviewType.append("带案下访 ");

                            }
                        }
                        JSONArray array1 = jsonObject.getJSONArray("AttachList");
                        // The attachment array is turned back into text so JsonUitl can build
                        // Attach objects; the container is cleared first, and rows are added
                        // without extra margins.
                        List<Attach> list = JsonUitl.stringToList(array1.toString(), Attach.class);
                        leadDetailAttachLat.removeAllViews();
                        for (Attach attach : list) {
                            leadDetailAttachLat.addView(getAttachLat(attach));
                        }


                        Date date = new Date();
                        // The record date is a millisecond count pulled from RecordDateStart by
                        // getDateFromString and shown as yyyy-MM-dd HH:mm in the device's default
                        // time zone.
                        date.setTime(Long.parseLong(getDateFromString(ledgeBean.getRecordDateStart())));
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String one = formatter.format(date);
                        ledgeDetailRecordPersonTv.setText("记录人:" + ledgeBean.getRecordPerson());
                        ledgeDetailTimeTv.setText("联系日期:" + one);
                        ledgeReflectionSituationTv.setText(ledgeBean.getReflectionSituation());
                        ledgeImplementSituationTv.setText(ledgeBean.getImplementSituation());
                        ledgeInterViewTypeTv.setText(interviewType.toString());
                        ledgeInterViewContentTv.setText(ledgeBean.getInterviewContent());
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A failure only closes the dialog and shows a toast; the views keep their
                        // layout defaults.
                        dialog.dismiss();
                        Toast.makeText(LedgeDetailActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }
                         );
    }

    /**
     * Concatenates only the characters '0' to '9' (codes 48 to 57): "/Date(1500000000000)/"
     * becomes "1500000000000". Null or empty input yields "", and Long.parseLong then throws
     * NumberFormatException.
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

    /**
     * Builds one attachment row: an image name (.jpg, .png or .jpeg, any case) gets a Glide
     * thumbnail from the portal base address plus the attachment URL, and tapping the row sends an
     * ACTION_VIEW intent for that address so another app opens the file.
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

}
