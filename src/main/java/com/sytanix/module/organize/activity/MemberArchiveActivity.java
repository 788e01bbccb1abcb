/*
 * Shows one member's archive record, either another member's or the signed-in user's own. onCreate
 * binds the views and then calls initData, which checks the "UserId" intent extra. With an id,
 * getMemberDetailInfo posts it to GetUserInfoById, hides the ID card and masks the phone number.
 * Without an id, getUserInfo fetches the caller's own record and shows the ID card in full. Both
 * requests send the session sign in an ASPXAUTH header and read a JSON envelope whose Type field
 * chooses the branch. Type 1 passes the Data object through setViewData, type 401 opens the shared
 * login dialog, and any other type shows a toast with Message.
 */
package com.sytanix.module.organize.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.bean.UserInfo;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.organize.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/organize/MemberArchiveActivity")
public class MemberArchiveActivity extends BaseActivity {

    private ImageView maBackIv;
    private ImageView member_headerIv;
    private TextView member_nameTv;
    private TextView member_sexTv;
    private TextView member_nativeTv;
    private TextView member_educationTv;
    private TextView titleTv;
    private TextView member_branchTv;
    private TextView member_join_timeTv;
    private TextView member_correct_timeTv;
    private TextView member_correct_PartyTv;
    private TextView member_correct_IsFloatingTv;
    private TextView member_Identity;
    private TextView member_phoneTv;
    private TextView member_idTv;
    private TextView member_postTv;
    private TextView member_locationTv;
    /**
     * Handed to the 401 dialog helper; onDestroy dismisses it if it is non-null.
     */
    AlertDialog alertDialog;

    /**
     * The member id from the intent; null selects the own-archive path in initData.
     */
    private String UserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_archive);
        initViews();
        initData();
    }

    /**
     * Fills the fields that both load paths share, and shows "暂无" wherever isStringNull is true,
     * so a username of "null" displays as 暂无. The photo URL is the host prefix plus the relative
     * photo path, and the avatar drawable appears if loading fails. The ID card is not set here,
     * so each caller sets it afterwards; getMemberDetailInfo also overwrites the phone set below.
     */
    public void setViewData(UserInfo user){
        Glide.with(MemberArchiveActivity.this).load("http://www.partyportal.example/" + user.getUserPhoto()).error(R.drawable.avatar).diskCacheStrategy(DiskCacheStrategy.RESULT).into(member_headerIv);
        member_nameTv.setText(isStringNull(user.getUsername()) ? "暂无" : user.getUsername());
        member_sexTv.setText(isStringNull(user.getSex()) ? "暂无" : user.getSex());
        member_nativeTv.setText(isStringNull(user.getFrom()) ? "暂无" : user.getFrom());
        member_educationTv.setText(isStringNull(user.getDegreeName()) ? "暂无" : user.getDegreeName());
        member_branchTv.setText(isStringNull(user.getGroupName()) ? "暂无" : user.getGroupName());
        member_join_timeTv.setText(isStringNull(user.getJoinPartyDate()) ? "暂无" : user.getJoinPartyDate());
        member_correct_timeTv.setText(isStringNull(user.getCorrectionDate()) ? "暂无" : user.getCorrectionDate());
        member_Identity.setText(isStringNull(user.getIdentity()) ? "暂无" : user.getIdentity());
        Log.e("sx","流动党员"+user.getIsFloating());
        // String comparison keeps a null flag safe; any value other than "false" or "true" leaves
        // the view's existing text unchanged.
        if ("false".equals(user.getIsFloating())){
            member_correct_IsFloatingTv.setText("否");
        }else if("true".equals(user.getIsFloating())){
            member_correct_IsFloatingTv.setText("是");
        }
        member_correct_PartyTv.setText(isStringNull(user.getParty()) ? "暂无" : user.getParty());
        member_phoneTv.setText(isStringNull(user.getMobile()) ? "暂无" : user.getMobile());
        member_postTv.setText(isStringNull(user.getUserZW()) ? "暂无" : user.getUserZW());
        member_locationTv.setText(isStringNull(user.getHomeAddress()) ? "暂无" : user.getHomeAddress());
    }

    public void initViews() {
        maBackIv = findViewById(R.id.maBackIv);
        member_headerIv = findViewById(R.id.member_headerIv);
        member_nameTv =findViewById(R.id.member_nameTv);
        member_sexTv =findViewById(R.id.member_sexTv);
        member_nativeTv =findViewById(R.id.member_nativeTv);
        member_educationTv =findViewById(R.id.member_educationTv);
        titleTv =findViewById(R.id.org_next_titleTv);
        member_branchTv =findViewById(R.id.member_branchTv);
        member_join_timeTv =findViewById(R.id.member_join_timeTv);
        member_correct_timeTv =findViewById(R.id.member_correct_timeTv);
        member_correct_PartyTv =findViewById(R.id.member_correct_PartyTv);
        member_correct_IsFloatingTv = findViewById(R.id.member_correct_IsFloatingTv);
        member_Identity = findViewById(R.id.member_Identity);
        member_phoneTv =findViewById(R.id.member_phoneTv);
        member_idTv =findViewById(R.id.member_idTv);
        member_postTv =findViewById(R.id.member_postTv);
        member_locationTv =findViewById(R.id.member_locationTv);
        maBackIv.setOnClickListener((v) ->{
            MemberArchiveActivity.this.finish();
        });
    }

    /**
     * An extra named "UserId" opens another member's archive; no extra opens the user's own.
     */
    public void initData(){
        if(getIntent() != null){
            UserId = getIntent().getStringExtra("UserId");
            if(UserId != null){
                getMemberDetailInfo(UserId);
            }else{
                // Only the own-archive path changes the title; the other path keeps the layout's
                // title.
                titleTv.setText("我的档案");
                getUserInfo();
            }
        }
    }

    /*获取档案信息*/
    public void getUserInfo(){
        Map<String,String> Heads = new HashMap <>();
        // String concatenation turns a null sign into the text "null" rather than throwing.
        Heads.put("ASPXAUTH",""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyportal.example/api/mobile/GetUserInfo").addHeads(Heads).build(),
                new com.sytanix.module.common.http.callback.Callback(){
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String result =  info.getRetDetail();
                        Log.e("result","GetUserInfo response received");
                        JSONObject json = new JSONObject(result);
                        // optInt yields 0 when Type is missing or not numeric, so such replies
                        // reach the else branch, where getString throws JSONException if Message
                        // is absent; onSuccess declares it.
                        int type = json.optInt("Type");
                        if(1 == type){
                            // getJSONObject throws unless Data is a JSON object; the object is
                            // re-serialized so JsonUitl can map it onto UserInfo.
                            UserInfo userInfo = (UserInfo) JsonUitl.stringToObject(json.getJSONObject("Data").toString(),UserInfo.class);
                            setViewData(userInfo);
                            // The own archive shows the full ID card, set after setViewData
                            // because that method leaves this view alone.
                            member_idTv.setText(isStringNull(userInfo.getIdCard()) ? "暂无" : userInfo.getIdCard());
                        }else if(type == 401){
                            AlertDialogUtils.show401Dialog(alertDialog,MemberArchiveActivity.this,true);
                        }else {
                            ToastUtils.showShortToast(json.getString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                        // Only a toast appears; the fields keep their layout defaults.
                        ToastUtils.showShortToast("档案加载失败，请检查网络后重试");
                    }
                }
        );
    }

    /*获取档案信息*/
    public void getMemberDetailInfo(String userid){
        Map<String,String> Heads = new HashMap <>();
        Heads.put("ASPXAUTH",""+ User.getInstance().getSign());
        Map<String,String> Params = new HashMap <>();
        // The id is sent as a request parameter, not in the URL.
        Params.put("Id",""+ userid);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partyportal.example/api/mobile/GetUserInfoById").addHeads(Heads).addParams(Params).build(),
                new com.sytanix.module.common.http.callback.Callback(){
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String result =  info.getRetDetail();
                        JSONObject json = new JSONObject(result);
                        int type = json.optInt("Type");
                        if(1 == type){
                            UserInfo userInfo = (UserInfo) JsonUitl.stringToObject(json.getJSONObject("Data").toString(),UserInfo.class);
                            setViewData(userInfo);
                            // Another member's ID card is never displayed on this path.
                            member_idTv.setText("无法查看");
                            // too short to mask the middle digits
                            if(isStringNull(userInfo.getMobile()) || userInfo.getMobile().length() < 11){
                                member_phoneTv.setText("暂无");
                            }else {
                                // Keeps the first three and the characters at positions 7–10, so
                                // "13812345678" shows as "138****5678". A number longer than 11
                                // characters loses everything after index 10. This replaces the
                                // unmasked phone that setViewData wrote.
                                member_phoneTv.setText(userInfo.getMobile().substring(0,3) + "****" + userInfo.getMobile().substring(7,11));
                            }
                        }else if(type == 401){
                            AlertDialogUtils.show401Dialog(alertDialog,MemberArchiveActivity.this,true);
                        }else {
                            ToastUtils.showShortToast(json.getString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                        ToastUtils.showShortToast("档案加载失败，请检查网络后重试");
                    }
                }
        );
    }

    /**
     * True for null, "", or the literal text "null" that can arrive from JSON. The check is
     * case-sensitive, so "NULL" counts as a real value.
     */
    public boolean isStringNull(String text){
        boolean flage = TextUtils.isEmpty(text)||text.equals("null");
        return flage;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog before the activity's window goes away prevents a leaked-window
        // error.
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }
}
