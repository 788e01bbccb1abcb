/*
 * Shows a hive plan handed in through the launching Intent, then fetches and shows a linked supply
 * plan from a web API. onCreate binds the views once through initViews, while onResume calls
 * loadDatas on every resume. loadDatas fills the plan fields from the "HIVE_PLAIN" extra, lists
 * the notified user names in a grid, builds attachment rows, and then requests the supply plan
 * named by the "SUPPY_PLAIN_ID" extra. The async response is parsed into SupplyPlain, its dates
 * are reduced to digits and formatted, and its attachments use the same getAttachLat row builder.
 * The BaseActivity dialog is shown before the request and dismissed in both callbacks.
 */
package example.com.module_hiveplain.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.widget.NoScrollGridView;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.bean.HiveAttach;
import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.bean.SupplyPlain;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SuppyPlainDetailActivity extends BaseActivity {

    /**
     * The first image is the back button and the second shows the SMS notification state.
     */
    ImageView suppyPlainDetailIv,suppySmSIv;

    TextView suppyTitleTv,suppyPlainTimeTv,suppyPlainContentTv;
    TextView suppySmsTv,suppypublisheTv,suppypublisheTitleTv;//已通知

    /**
     * These views and supplyFileAttachLat are filled only from the supply-plan response, not from
     * the Intent.
     */
    TextView supplyNameAndTimeTv,supplyAddressTv,supplyContentTv;

    NoScrollGridView supplyPlainGridView;

    /**
     * Re-read from the Intent on each resume, so it always reflects the extras that launched this
     * screen.
     */
    HivePlainBean hivePlainBean;
    LinearLayout suppyPlainFileLat,supplyFileAttachLat;
    /**
     * Stays 0 when the Intent carries no "SUPPY_PLAIN_ID" extra, and that 0 is still sent as the
     * request Id.
     */
    int supplyPlainId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suppydetail);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, for example after returning from an attachment viewer, so the
        // views are refilled and the request is sent again.
        loadDatas();
    }

    public void initViews() {
        suppySmSIv = (ImageView) findViewById(R.id.suppySmSIv);
        supplyNameAndTimeTv = (TextView) findViewById(R.id.supplyNameAndTimeTv);
        supplyAddressTv = (TextView) findViewById(R.id.supplyAddressTv);
        supplyContentTv = (TextView) findViewById(R.id.supplyContentTv);

        supplyFileAttachLat = (LinearLayout) findViewById(R.id.supplyFileAttachLat);

        suppyPlainFileLat = (LinearLayout) findViewById(R.id.suppyPlainFileLat);
        suppypublisheTitleTv= (TextView) findViewById(R.id.suppypublisheTitleTv);
        suppypublisheTv= (TextView) findViewById(R.id.suppypublisheTv);

        suppySmsTv = (TextView) findViewById(R.id.suppySmsTv);
        supplyPlainGridView = (NoScrollGridView) findViewById(R.id.supplyPlainGridView);

        suppyPlainContentTv = (TextView) findViewById(R.id.suppyPlainContentTv);

        suppyPlainTimeTv = (TextView) findViewById(R.id.suppyPlainTimeTv);

        suppyTitleTv = (TextView) findViewById(R.id.suppyTitleTv);
        suppyPlainDetailIv= (ImageView) findViewById(R.id.suppyPlainDetailIv);
        // Tapping the back image closes the screen.
        suppyPlainDetailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadDatas() {
        hivePlainBean = (HivePlainBean) getIntent()
                .getSerializableExtra("HIVE_PLAIN");
        supplyPlainId = getIntent().getIntExtra("SUPPY_PLAIN_ID", 0);
        suppyTitleTv.setText(hivePlainBean.getName());
        suppyPlainTimeTv.setText(hivePlainBean.getStartDate() + " — "
                + hivePlainBean.getEndDate());
        suppyPlainContentTv.setText(hivePlainBean.getContent());


        // The array is sized to the named-user list, so the adapter gets exactly one name per user
        // and an empty list shows an empty grid.
        String[] notifyList = new String[hivePlainBean.getUserNamedList().size()];
        for (int i = 0; i < hivePlainBean.getUserNamedList().size(); i++) {
            notifyList[i] = hivePlainBean.getUserNamedList().get(i).getUserName();
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(this,
                R.layout.hive_text_item, notifyList);
        supplyPlainGridView.setAdapter(adapter);

        // Only the value 1 shows the selected icon and the notified label; any other value shows
        // the normal icon and the not-notified label.
        if(hivePlainBean.getI_SMS() ==1) {
            suppySmSIv.setImageResource(R.drawable.hive_selected_orange);
            suppySmsTv.setText("已通知");
        }
        else {
            suppySmSIv.setImageResource(R.drawable.hive_radio_normal);
            suppySmsTv.setText("未通知");
        }



        suppypublisheTv.setText(hivePlainBean.getUserName());
        suppypublisheTitleTv.setText(hivePlainBean.getCreatedDate());

        // Clearing first matters because loadDatas runs on every resume; without it, the
        // attachment rows would pile up again each time.
        suppyPlainFileLat.removeAllViews();
        for (HiveAttach hiveAttach : hivePlainBean.getAttachList()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 10 px top margin separates the stacked rows, since setMargins takes pixel values.
            layoutParams.setMargins(0, 10, 0, 0);
            suppyPlainFileLat.addView(getAttachLat(hiveAttach), layoutParams);
        }

        getHiveSupplyPlanDetail(supplyPlainId);
    }

    /**
     * 获取附件view
     */
    public View getAttachLat(final HiveAttach hiveAttach) {
        // Inflated with a null parent; the caller supplies the layout params when it adds the row.
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_enclosure_hive_item, null);

        ImageView attachIv = (ImageView) view.findViewById(R.id.enclImageHiveIv);
        TextView attachNameTv = (TextView) view.findViewById(R.id.enclNameHiveTv);
        TextView attachSizeTv = (TextView) view.findViewById(R.id.enclSizeHiveTv);

        // The extensions are matched anywhere in the name with contains, so a thumbnail is loaded
        // only for such names; other rows leave the ImageView as it was inflated.
        if(hiveAttach.getName().contains(".jpg") || hiveAttach.getName().contains(".png") || hiveAttach.getName().contains(".jpeg")){
            Glide.with(this).load("http://www.hive-portal.example/" + hiveAttach.getUrl()).into(attachIv);
        }

        attachNameTv.setText(hiveAttach.getName());
        attachSizeTv.setText(hiveAttach.getSize());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The VIEW action with an http URI lets the system choose an app, such as a
                // browser, to open the file.
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://www.hive-portal.example/" + hiveAttach.getUrl()));
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 提取字符串中的数字（时间戳）
     */
    public String getDateFromString(String string) {
        // Keeps only the characters '0' to '9' (codes 48 to 57), in order; for example
        // "/Date(1500000000000)/" gives "1500000000000". Null or empty input returns "".
        String getDatatime = "";

        if (string == null || "".equals(string)) {
            return getDatatime;
        }

        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) >= 48 && string.charAt(i) <= 57) {
                getDatatime += string.charAt(i);
            }
        }
        return getDatatime;
    }

    /**
     * 获取供应计划详情
     */
    public void getHiveSupplyPlanDetail(int id) {
        // Shown before the request; onSuccess and onFailure each dismiss it.
        dialog.show();
        Map<String,String> params=new HashMap<>();
        // The id is sent as a string form parameter named "Id".
        params.put("Id",""+id);
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.hive-portal.example/api/AppHive/HiveSupplyPlanDetail")
                                .addParams(params)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        dialog.dismiss();
                        // The response body in retDetail is mapped to SupplyPlain by JsonUitl.
                        SupplyPlain supplyPlain = (SupplyPlain) JsonUitl.stringToObject(info.getRetDetail(),SupplyPlain.class);

                        Date startDate = new Date();
                        Date endDate = new Date();
                        // The extracted digits are read as epoch milliseconds; for example
                        // 1500000000000 is formatted below as a yyyy-MM-dd date in the device's
                        // default time zone.
                        startDate.setTime(Long.parseLong(getDateFromString(supplyPlain.getStartDate())));
                        endDate.setTime(Long.parseLong(getDateFromString(supplyPlain.getEndDate())));

                        // A new formatter is created for each response, so no instance is shared
                        // across calls.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String stardTime=simpleDateFormat.format(startDate);
                        String endTime=simpleDateFormat.format(endDate);

                        // Shows the user name, two spaces, then "start ~ end".
                        supplyNameAndTimeTv.setText(supplyPlain.getUserName()+"  "+stardTime+" ~ "+endTime);
                        supplyAddressTv.setText(supplyPlain.getAddress());
                        supplyContentTv.setText(supplyPlain.getContent());

                        // Cleared for the same reason as the plan attachments: the request repeats
                        // on every resume.
                        supplyFileAttachLat.removeAllViews();
                        for(HiveAttach hiveAttach:supplyPlain.getAttachList()){
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 10, 0, 0);
                            supplyFileAttachLat.addView(getAttachLat(hiveAttach),layoutParams);
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On failure the dialog is only closed, and the supply views keep whatever
                        // they showed before.
                        dialog.dismiss();
                    }
                });
    }
}
