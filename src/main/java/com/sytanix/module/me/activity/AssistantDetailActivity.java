/*
 * Shows one love-aid record. It reads the record id from the "ASSISTANT_DETAIL_ID" extra and posts
 * it, with the user's sign as the ASPXAUTH header, to the detail endpoint. From the reply it fills
 * the title, description, date, user name and phone views. Attachments are split by file
 * extension: png, jpg and jpeg go to a horizontal picture list, and every other kind goes to a
 * vertical file list. Both lists are fields that are cleared at the start of each reply, so they
 * only ever hold the latest response. Pull-to-refresh only stops the spinner and does not load the
 * record again.
 */
package com.sytanix.module.me.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.DensityUtil;
import com.sytanix.module.common.widget.SpacesItemDecoration;
import com.sytanix.module.home.data.bean.ActvityBean;
import com.sytanix.module.me.R;
import com.sytanix.module.me.adapter.AssistantenClosureAdapter;
import com.sytanix.module.me.adapter.AssistantenPicAdapter;
import com.sytanix.module.me.bean.AsstantBean;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AssistantDetailActivity extends BaseActivity{

    RecyclerView assistantDetailPicRv;
    SwipeRefreshLayout assistantDetailSwLayout;
    RelativeLayout tv_assBack;
    TextView assistantDetailTitleTv;//爱心协理标题
    TextView assistantDetailDescTv;//爱心协理简介
    RecyclerView assistantDetailEnclosureRv;//爱心协理附件列表
    TextView assistantDetailTimeTv;//爱心协理发布时间
    TextView assistentDetailNameTv;//爱心协理的用户名
    TextView assiatantDetailTelTv;//爱心协理个人的电话
    AssistantenClosureAdapter assistantenClosureAdapter;
    AssistantenPicAdapter assistantenPicAdapter;
    /**
     * Both lists are shared between the reply handler and the two adapters, and are rebuilt on
     * each successful reply.
     */
    List<Enclosure> enclosurePicList = new ArrayList<>();
    List<Enclosure> enclosureWordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_detail);
        initViews();
        loadDatas();
    }

    public void initViews(){
        assistantDetailPicRv = (RecyclerView) findViewById(R.id.assistantDetailPicRv);
        assistantDetailSwLayout = (SwipeRefreshLayout) findViewById(R.id.assistant_detail_swipeRefreshLayout);
        tv_assBack = (RelativeLayout) findViewById(R.id.tv_assBack);
        assistantDetailTitleTv = (TextView) findViewById(R.id.assistant_detail_Title);
        assistantDetailDescTv = (TextView) findViewById(R.id.assistant_detail_Describe);
        assistantDetailEnclosureRv = (RecyclerView) findViewById(R.id.assistantDetailEnclosureRv);
        assistantDetailTimeTv = (TextView) findViewById(R.id.assistant_detail_time);
        assistentDetailNameTv = (TextView) findViewById(R.id.assistent_detail_name);
        assiatantDetailTelTv = (TextView) findViewById(R.id.assiatant_detail_tel);

        tv_assBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });

        assistantenClosureAdapter = new AssistantenClosureAdapter(this,false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        assistantDetailEnclosureRv.setLayoutManager(linearLayoutManager);
        assistantDetailEnclosureRv.setAdapter(assistantenClosureAdapter);

        assistantenPicAdapter = new AssistantenPicAdapter(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        // Pictures scroll sideways. The decoration puts 10dp, converted to pixels for this screen,
        // between items.
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        assistantDetailPicRv.setLayoutManager(linearLayoutManager1);
        assistantDetailPicRv.setAdapter(assistantenPicAdapter);
        assistantDetailPicRv.addItemDecoration(new
                SpacesItemDecoration(DensityUtil.dip2px(mContext,10)));
        assistantDetailSwLayout.setOnRefreshListener(new SwipeRefreshLayout
                .OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the indicator at once without sending a new request, so the content stays
                // as first loaded.
                assistantDetailSwLayout.setRefreshing(false);
            }
        });

    }

    /**
     * 第一步从上一个页面中获取值
     * 第二步发头部请求，获取详情
     */
    public void loadDatas(){
        // If the extra is missing this is null, and the string concatenation below sends it as the
        // text "null".
        String assistantDetailId = getIntent().getStringExtra("ASSISTANT_DETAIL_ID");
        getAssistDetail(assistantDetailId);
    }

    public void getAssistDetail(String assistantDetailId){
            //添加参数Id
            Map<String,String> param = new HashMap<String,String>();
            param.put("Id",""+assistantDetailId);

            //添加头部信息
            Map<String,String> head = new HashMap<>();
            // Concatenating with "" gives a non-null header value. A null sign is sent as the text
            // "null".
            head.put("ASPXAUTH",""+ User.getInstance().getSign());
            OkHttpUtil.Builder().build(this)
                    .doPostAsync(
                            HttpInfo.Builder().setUrl("https://www.party-app.example/api/AppLoveAid/MyLoveAidDetail")
                                    .addHeads(head)
                                    .addParams(param)
                                    .build()
                            , new Callback() {
                                @Override
                                public void onSuccess(HttpInfo info) throws IOException, Exception {
                                    Log.e("getAssistDetail",info.getRetDetail());
                                    // Clearing before parsing keeps a repeated reply from
                                    // appending duplicate attachments to the previous ones.
                                    enclosurePicList.clear();
                                    enclosureWordList.clear();
                                    JSONObject jo = new JSONObject(info.getRetDetail());
                                    // Only Type 1 fills the views; any other value leaves the
                                    // screen as it was.
                                    int type = jo.getInt("Type");
                                    JSONObject data = jo.getJSONObject("Data");
                                    if(type == 1){
                                        AsstantBean asstantBean = JsonUitl.stringToObject(data.toString(),AsstantBean.class);
                                        assistantDetailTitleTv.setText(asstantBean.getTitle());
                                        assistantDetailDescTv.setText("说明: "+asstantBean.getDescription());
                                        // Input is parsed as "yyyy-MM-dd HH:mm:ss" and shown as
                                        // "yyyy.MM.dd". A dash-separated date with a time becomes
                                        // a dot-separated date with no time.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                                        Date datetest = null;
                                        try {
                                            datetest = getDateWithDateString(asstantBean.getCreateDate());
                                            assistantDetailTimeTv.setText(simpleDateFormat.format(datetest));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        assistentDetailNameTv.setText(asstantBean.getUserName());
                                        // The phone shown belongs to the logged-in user and is not
                                        // taken from the record.
                                        assiatantDetailTelTv.setText(User.getInstance().getTel());

                                        List<ActvityBean.AttachListBean> asstantAttchlist = asstantBean.getAttachList();
                                        for (int i = 0; i < asstantAttchlist.size(); i ++){
                                            // The extension check is case-sensitive: "x.PNG" gives
                                            // "PNG" and lands in the file list. A URL with no dot
                                            // gives null, which also goes to the file list.
                                            String exPic = ext(asstantAttchlist.get(i).getUrl());
                                            Enclosure enclosure = new Enclosure();
                                            enclosure.setFileUrl(asstantAttchlist.get(i).getUrl());
                                            enclosure.setFileName(asstantAttchlist.get(i).getName());
                                            enclosure.setFileSize(asstantAttchlist.get(i).getSize());
                                            if("png".equals(exPic) || "jpg".equals(exPic) || "jpeg".equals(exPic)){
                                                enclosurePicList.add(enclosure);
                                            } else {
                                                enclosureWordList.add(enclosure);
                                            }
                                        }
                                        // Both adapters get the freshly built lists after every
                                        // Type 1 reply, even when a list is empty.
                                        assistantenClosureAdapter.AddHeaderItem(enclosureWordList);
                                        if (!enclosurePicList.isEmpty()) {
                                            Log.e("enclosurePicList",""+enclosurePicList.get(0).getFileUrl()
                                                    +"   "+asstantAttchlist.get(0).getName());
                                        }
                                        assistantenPicAdapter.AddHeaderItem(enclosurePicList);
                                    }


                                }

                                @Override
                                public void onFailure(HttpInfo info) throws IOException {
                                    // A failure is only logged; the user sees no message and the
                                    // views keep their contents.
                                    Log.e("getAssistDetail",info.getRetDetail());
                                }
                            });
    }

    /**
     * Returns whatever follows the last dot anywhere in the URL, with no check that it belongs to
     * a file name. For example "f.name.docx" gives "docx", while "a.b/c" gives "b/c". A URL with
     * no dot gives null.
     */
    public static String ext(String url) {
        int index = url.lastIndexOf(".");
        if (index == -1) {
            return null;
        }
        return url.substring(index + 1);
    }

    /**
     * Builds a new formatter on each call. Text that does not match "yyyy-MM-dd HH:mm:ss" throws
     * ParseException, which the reply handler catches.
     */
    Date getDateWithDateString(String dateString) throws ParseException {

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(dateString);

    }
}
