/*
 * Loads one historical figure's detail by the id passed in the intent and fills in the header,
 * description and HTML body. The request is made in onStart, so it runs again each time the screen
 * becomes visible. The reply's "Data" object is used twice: its Content field is rendered as HTML
 * with images, and the whole object is mapped to HisPersonInfo for the other fields. Birthday and
 * memorial day are cut down to their years for the title line.
 */
package com.sytanix.module.home.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.home.R;
import com.sytanix.module.home.URLImageParser;
import com.sytanix.module.home.data.bean.HisPersonInfo;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * HisPersonDetailActivity
 */
@Route(path = "/home/HisPersonDetailActivity")
public class HisPersonDetailActivity extends BaseActivity {

    ImageView hisDetailHeadIv;
    TextView hisDetailYearTv;
    TextView hisDetailNameTv;
    TextView hisDetailInfoTv;
    TextView contentTv;
    ImageView hisDetailBackIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hispersondetail);
        initViews();
    }

    private void initViews() {
        contentTv=findViewById(R.id.contentTv);
        hisDetailHeadIv = (ImageView) findViewById(R.id.hisDetailHeadIv);
        hisDetailYearTv = (TextView) findViewById(R.id.hisDetailYearTv);
        hisDetailNameTv = (TextView) findViewById(R.id.hisDetailNameTv);
        hisDetailInfoTv = (TextView) findViewById(R.id.hisDetailInfoTv);
        hisDetailBackIv = (ImageView) findViewById(R.id.hisDetailBackIv);

        hisDetailBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadDatas();
    }

    private void loadDatas() {
        // Without the "HIS_DETAIL_ID" extra no request is made, and the views keep their layout
        // defaults.
        String mID = getIntent().getStringExtra("HIS_DETAIL_ID");
        Log.e("ID","" + mID);
        if (mID != null) {
            Log.e("ID","" + mID);
            getFigureDetail(mID);
        }
    }

    /**
     * 根据日期字符串获取得日期
     */
    Date getDateWithDateString(String dateStr) throws ParseException {
        // Dates must match this exact pattern; any other text makes parse throw ParseException,
        // which the caller catches for each date.
        String formatString = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(formatString);
        Date date = format.parse(dateStr);
        return date;
    }

    /**
     * 获取历史人物
     */
    public void getFigureDetail(String id) {
        // The id is sent as a form parameter named "Id", with the user's sign in the ASPXAUTH
        // header.
        Map<String, String> param = new HashMap<>();
        param.put("Id", id);
        Map<String, String> heads = new HashMap<>();

        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.partyportal.example/api/AppEnum/GetFigureDetail?").addHeads(heads).addParams(param).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("detail", info.getRetDetail());

                JSONObject  json = new JSONObject(info.getRetDetail());
                // getJSONObject and getString throw JSONException if "Data" or "Content" is
                // missing. onSuccess then stops before any view is set.
                JSONObject data = json.getJSONObject("Data");
                String str=data.getString("Content");

                // The body is HTML. URLImageParser is given as the image getter for img tags, and
                // there is no tag handler.
                contentTv.setText(Html.fromHtml(str, new URLImageParser(contentTv), null));
                HisPersonInfo detailInfo = (HisPersonInfo) JsonUitl.stringToObject(data.toString(), HisPersonInfo.class);
                hisDetailInfoTv.setText(detailInfo.getDescription());

                // The image path from the reply is added to the fixed site root before Glide loads
                // it into the head view.
                Glide.with(HisPersonDetailActivity.this).load("http://www.partyportal.example/"+detailInfo.getImg()).into(hisDetailHeadIv);

                // Only years are shown. Each date is parsed on its own; a year that fails to
                // parse is left blank.
                SimpleDateFormat format = new SimpleDateFormat("yyyy");
                String birthday = "";
                String memorialDay = "";
                try {
                    // Example: "1921-07-01 00:00:00" parses, and the "yyyy" format turns it into
                    // "1921".
                    Date mBirByDate = getDateWithDateString(detailInfo.getBirthday());
                    birthday = format.format(mBirByDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                try {
                    Date mMemDate = getDateWithDateString(detailInfo.getMemorialDay());
                    memorialDay = format.format(mMemDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Shows as name(birth year ～ memorial year). A year that failed to parse leaves
                // that side blank.
                hisDetailNameTv.setText(detailInfo.getName()+"(" + birthday+" ～  " + memorialDay+")");
                hisDetailYearTv.setText("诞辰"+detailInfo.getYear()+"周年");
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // On failure the toast shows the failure detail, and the views stay as they were.
                Toast.makeText(HisPersonDetailActivity.this, info.getRetDetail(), Toast.LENGTH_SHORT).show();
            }
        });

    }

}
