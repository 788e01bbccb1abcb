/*
 * Hosts the app's four main tabs as fragments under a bottom bar and switches between them by
 * hiding the current fragment and showing the target, adding it on first use. On creation it
 * starts a version check and registers for event-bus events. It silently re-validates the stored
 * credentials to refresh the shared User singleton, then starts anniversary checks whose presenter
 * reports back through the AnniversaryContact.View callbacks. Tabs other than home need login; a
 * login started from a tab returns through onActivityResult, which replays the saved tab click.
 * The same handler parses scanned QR JSON into an activity or meeting sign-in through QrPresenter,
 * or into a community check-in confirmed through a dialog whose yes button reaches onClick.
 */
package com.sytanix.module.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sytanix.module.common.GetUserScoreCallBack;
import com.sytanix.module.common.Loading.TipDialog;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.base.ViewManager;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.bean.UserInfo;
import com.sytanix.module.common.event.EventChangeFragmnet;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.presenter.UserScoreRecordPresenter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.MacUtil;
import com.sytanix.module.common.utils.SaveDataUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.main.Login.view.LoginActivity;
import com.sytanix.module.main.anniversary.AnniversaryContact;
import com.sytanix.module.main.anniversary.AnniversaryPresenter;
import com.sytanix.module.main.anniversary.CheckFigureDateBean;
import com.sytanix.module.main.anniversary.CheckPartyDateBean;
import com.sytanix.module.main.version.CheckVersion;
import com.sytanix.module.main.widget.AnniversaryDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements AnniversaryContact.View,QrCallBack,View.OnClickListener{

    /**
     * mFragments and mTabs share positions 0 to 3, and currentIndex indexes both, so position i's
     * fragment belongs to button i.
     */
    private List<BaseFragment> mFragments;
    private Button[] mTabs;
    /**
     * Time of the last back press in milliseconds; starting at 0 means the first press always
     * shows the exit hint.
     */
    private long mExitTime = 0L;
    /**
     * Request code for a login started from a tab; onActivityResult matches it to replay the tab
     * click.
     */
    private int LOGIN_REDIRECT_OUTSIDE = 1001; //跳转至登录界面
    /**
     * Request code whose result onActivityResult parses as a QR scan result.
     */
    private int REQUEST_SCAN_CODE = 100; //跳转至二维码扫描
    private int currentIndex = 0;
    LinearLayout main_bottom;


    //周年纪念（每次启动app时）
    SaveDataUtil saveDataUtil;
    AnniversaryContact.Presenter anniversaryPresenter;
    AlertDialog alertDialog;
    Date date;
    /**
     * Formats today as a day string stored next to each "no remind" flag, so a suppression lasts
     * only for the calendar day it was recorded.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CheckVersion checkVersion = new CheckVersion(this);
        checkVersion.startCheck();
        // Events are delivered on the main thread, so onChangeFragment cannot run before onCreate
        // returns and mFragments is filled; unregistered in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initViews();
        initViewPager();
        CheckAnniversary(); //检查周年纪念
        // Runs after initViews, so this instance replaces the one created there; its failure
        // callback does nothing. The async login callback reads the field when the response
        // arrives, so it uses this instance.
        userScoreRecordPresenter = new UserScoreRecordPresenter(this, new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String message) {
                ToastUtils.showShortToast(message);

            }

            @Override
            public void getUserScoreFail(String message) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null != getIntent().getStringExtra("mainStatus")) {
            if ("noLogin".equals(getIntent().getStringExtra("mainStatus"))) {
            }
        }
    }

    /**
     * Created in initViews with this activity as its QrCallBack, so sign-in results come back
     * through QrSignSuccess and QrSignFail.
     */
    private QrPresenter qrPresenter;
    /**
     * Kept as a field so onClick can dismiss the check-in confirmation dialog after the yes button
     * is pressed.
     */
    private TipDialog tipDialog;

    public void initViews(){
        mTabs = new Button[4];
        mTabs[0] = (Button) findViewById(R.id.main_home_btn);
        mTabs[1] = (Button) findViewById(R.id.main_course_btn);
        mTabs[2] = (Button) findViewById(R.id.main_org_btn);
        mTabs[3] = (Button) findViewById(R.id.main_my_btn);
        main_bottom = (LinearLayout) findViewById(R.id.main_bottom);
        // currentIndex starts at 0, so the home button is selected to match fragment 0, which
        // initViewPager adds first.
        mTabs[currentIndex].setSelected(true);

        qrPresenter = new QrPresenter(MainActivity.this,this);
        userScoreRecordPresenter = new UserScoreRecordPresenter(this, new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String message) {
                ToastUtils.showShortToast(message);
            }

            @Override
            public void getUserScoreFail(String message) {
                ToastUtils.showShortToast(message);
            }
        });

        // On every start with a saved login, the stored account and password are sent again so the
        // server response can refresh User and its auth sign.
        if(User.getInstance().isLogin()){
            requestLogin(User.getInstance().getUserAccount(),User.getInstance().getPassWord(), MacUtil.getAdresseMAC(this));
        }


    }

    /**
     * 初始化Fragment
     */
    private void initViewPager(){
        mFragments = new ArrayList<>();
        // Fragments are looked up by integer keys 0 to 3, and the order they are added here sets
        // the tab order paired with mTabs.
        Map fragmentMap = ViewManager.getInstance().getAllFragment();
        Log.e("fragmentMap",""+fragmentMap.size());
        mFragments.add((BaseFragment) fragmentMap.get(0));
        mFragments.add((BaseFragment) fragmentMap.get(1));
        mFragments.add((BaseFragment) fragmentMap.get(2));
        mFragments.add((BaseFragment) fragmentMap.get(3));


        // Only the home fragment is attached now; the others are added on first switch in
        // onTabClicked or onChangeFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,mFragments.get(0)).commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. For example, a press at 10000 ms shows the hint
        // and stores that time; a press at 11500 ms gives 1500 ≤ 2000 and exits; a press at 12500
        // ms would give 2500 instead, showing the hint again and resetting the time.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            //当点击退出按钮时，判断时间间隔
            if(System.currentTimeMillis() - mExitTime > 2000){
                ToastUtils.showShortToast(getString(R.string.app_exit_hint));
                mExitTime = System.currentTimeMillis();
            }else {
                ViewManager.getInstance().exitApp(this);
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Target tab position shared by onTabClicked and onChangeFragment; after each call it equals
     * currentIndex, so a branch that leaves it unset changes nothing.
     */
    private int index;

    /**
     * 二维码扫描页面返回后处理扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("result_string","onActivityResult");
        // Any result other than OK, such as a cancelled login or scan, is ignored for both request
        // codes.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        //登录成功后打开登录前点击的标签
        if (requestCode == LOGIN_REDIRECT_OUTSIDE && loginTab != null) {
            onTabClicked(loginTab);
        }
        //二维码扫描页面返回之后
        if (requestCode == REQUEST_SCAN_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                    return;
                } else if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Log.e("result_string",result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // A non-empty GriddingGroupId marks a community check-in code; otherwise
                        // the JSON must carry TYPE and ID.
                        GriddingGroupId = object.optString("GriddingGroupId","");
                        if(TextUtils.isEmpty(GriddingGroupId)) {
                            // getString throws JSONException when TYPE or ID is missing; the catch
                            // below shows the same failure toast.
                            String TYPE = object.getString("TYPE");
                            String ID = object.getString("ID");
                            // signId and signType are kept in fields so QrSignSuccess can record
                            // the score after the async sign-in returns.
                            signId=ID;
                            // Any TYPE other than "ACTIVE" is handled as a meeting sign-in.
                            if (TYPE.equals("ACTIVE")) {
                                signType="Activity";
                                //活动
                                qrPresenter.ActiveSignIn(ID, "");

                            } else {
                                signType="Meet";
                                //会议
                                qrPresenter.MeetSignIn(ID, "2", "", "", "");
                            }
                        }else{
                            GriddingGroupName = object.optString("GriddingGroupName","");
                            // The yes button is routed to onClick through this listener; the group
                            // id stays in its field until the user confirms.
                            tipDialog = new TipDialog.Builder(mContext)
                                    .setYesClickListener(this)
                                    .setCancelOutside(false)
                                    .setStrTitle("温馨提示")
                                    .setStrContent("社区名："+GriddingGroupName)
                                    .setStrNo("取消")
                                    .setStrYes("报到")
                                    .create();
                            tipDialog.show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                    }
                } else if (bundle.getInt("result_type") == 0) {
                    ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                }
            }
        }
    }
    /**
     * Set by the most recent community scan and read by onClick when the user confirms.
     */
    String GriddingGroupId;
    String GriddingGroupName;

    @Override
    public void onClick(View v) {
        // Only the dialog's yes button is handled; the cancel button and any other click are
        // ignored here.
        if(v.getId()==R.id.tv_yes){
            UserAddGriddingGroup(GriddingGroupId,User.getInstance().getUserId());
            tipDialog.dismiss();
        }
    }


    String signId;
    String signType;


    /**
     * Posts the group id and user id as a JSON body, authenticated with User's sign in the
     * ASPXAUTH header; a response Type of "1" means the check-in succeeded.
     */
    public void UserAddGriddingGroup(String GriddingGroupId,String userId){
        JSONObject object = new JSONObject();
        try {
            object.put("GriddingGroupId",GriddingGroupId);
            object.put("UserId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String,String> heads = new HashMap<>();
        // Concatenating with an empty string sends a null sign as the text "null" instead of
        // failing.
        heads.put("ASPXAUTH",""+User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.party-app.example/api/mobile/UserAddGriddingGroup").addHeads(heads).addParamJson(object.toString()).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("UserAddGriddingGroup", info.getRetDetail());
                        String data = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(data);
                        String Type = jsonObject.optString("Type");
                        // getString throws when Message is absent; onSuccess declares Exception,
                        // so the exception leaves this callback without a toast.
                        String Message = jsonObject.getString("Message");
                        Log.e("扫码", "Message====" + Message);
                        if ("1".equals(Type)) {
                            ToastUtils.showShortToast(Message);
                            // A sticky event stays stored in EventBus, so String subscribers
                            // registered later still receive this empty-string notice.
                            EventBus.getDefault().postSticky("");

                        } else {
                            ToastUtils.showShortToast(Message);
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        ToastUtils.showShortToast("报到失败");
                    }
                });


    }

    private View loginTab;

    public void onTabClicked(View view) {
        // The tapped view is stored before the login checks so that a login started below can be
        // resumed from onActivityResult.
        loginTab = view;
        if(view.getId() == R.id.main_home_btn){
            index = 0;
        }else if(view.getId() == R.id.main_course_btn){
            // When not logged in, login starts and index keeps its old value, which equals
            // currentIndex, so no fragment switch follows.
            if(!User.getInstance().isLogin()){
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("login_callback", true);
                startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE);
            }else {
                index = 1;
            }
        }else if(view.getId() == R.id.main_org_btn){
            if(!User.getInstance().isLogin()){
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("login_callback", true);
                startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE);
            }else {
                index = 2;
            }
        }else if (view.getId() == R.id.main_my_btn){
            if(!User.getInstance().isLogin()){
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("login_callback", true);
                startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE);
            }else {
                index = 3;
            }
        }
        // Hiding and showing keeps each fragment's state; a fragment is added only the first time
        // it is shown.
        if(currentIndex != index){
            FragmentTransaction trx= getSupportFragmentManager().beginTransaction();
            trx.hide(mFragments.get(currentIndex));
            if(!mFragments.get(index).isAdded()){
                trx.add(R.id.fragment_container, mFragments.get(index));
            }
            trx.show(mFragments.get(index)).commit();
        }
        // Button selection is updated even when the tab is unchanged, which is harmless because
        // both indices are the same.
        mTabs[currentIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentIndex = index;
    }

    private UserScoreRecordPresenter userScoreRecordPresenter;

    /**
     * fragment改变的事件接收  优先级设置为3
     * @param event
     */
    @Subscribe(priority = 3 ,threadMode= ThreadMode.MAIN)
    public void onChangeFragment(EventChangeFragmnet event){
        // Channel ids "0" and "-2" map to tab 1, while "2", "3" and "4" map to tabs 2, 3 and 4;
        // any other id keeps the previous index.
        if ("0".equals(event.mCurrentChannelID)) {
            index = 1;
        } else if ("-2".equals(event.mCurrentChannelID)) {
            index = 1;
        } else if ("3".equals(event.mCurrentChannelID)) {
            index = 3;
        } else if ("4".equals(event.mCurrentChannelID)) {
            index = 4;
        } else if ("2".equals(event.mCurrentChannelID)) {
            index = 2;
        }
        // Guards against positions past the four fragments. For example, id "4" gives index 4, and
        // 4 >= 4, so index is rolled back to currentIndex and nothing changes.
        if (index >= mFragments.size() || index >= mTabs.length) {
            index = currentIndex;
            return;
        }

        FragmentTransaction trx= getSupportFragmentManager().beginTransaction();
        trx.hide(mFragments.get(currentIndex));

        if(!mFragments.get(index).isAdded()){
            trx.add(R.id.fragment_container, mFragments.get(index));
        }

        trx.show(mFragments.get(index));
        // The event can arrive after the activity's state has been saved, when a plain commit
        // would throw IllegalStateException.
        trx.commitAllowingStateLoss();

        mTabs[currentIndex].setSelected(false);
        mTabs[index].setSelected(true);
        currentIndex = index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus does not keep delivering events to a
        // destroyed activity.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if(null != alertDialog){
            alertDialog.dismiss();
        }
    }

    /**
     * 检查周年纪念  每次启动app时检查一次   为了避免同一天多次弹出   此处做了SP记录
     */
    public void CheckAnniversary(){
        // Each "no remind" flag is cleared when its stored day differs from today's formatted day,
        // so a suppression recorded yesterday no longer applies.
        saveDataUtil = new SaveDataUtil(this);
        date = new Date(System.currentTimeMillis());
        if(saveDataUtil.getNoRemindJoinParty() && !simpleDateFormat.format(date).equals(saveDataUtil.getNoRemindJoinPartyDate())){
            saveDataUtil.setNoRemindJoinParty(false);
        }
        if(saveDataUtil.getNoRemindPersonBirthday() && !simpleDateFormat.format(date).equals(saveDataUtil.getNoRemindPersonBirthdayDate())){
            saveDataUtil.setNoRemindPersonBirthday(false);
        }
        anniversaryPresenter = new AnniversaryPresenter(this);

        //入党周年
        if(User.getInstance().isLogin() && !saveDataUtil.getNoRemindJoinParty()){
            anniversaryPresenter.checkPartyDate();
        }else {
            //人物纪念日
            if(!saveDataUtil.getNoRemindPersonBirthday()){
                anniversaryPresenter.checkFigureDate();
            }
        }
    }

    @Override
    public void getJoinPartySuccess(CheckPartyDateBean checkPartyDateBean) {
        // A null bean means no party anniversary today, so today is recorded as suppressed and the
        // person-anniversary check runs next.
        if(null != checkPartyDateBean){
            AnniversaryDialog.showPartyAnniversaryDialog(alertDialog,this,checkPartyDateBean);
        }else {
            saveDataUtil.setNoRemindJoinPartyDate(simpleDateFormat.format(date));
            saveDataUtil.setNoRemindJoinParty(true);
            if(!saveDataUtil.getNoRemindPersonBirthday()){
                anniversaryPresenter.checkFigureDate();
            }
        }
    }

    /**
     * Sends Account, Password and Mac as request parameters. On response Type 1, the Data object
     * is mapped to UserInfo, the auth sign is taken from the ASPXAUTH response header, and the
     * fields are copied into the reset User, which is then saved.
     */
    public void requestLogin(String Account,String Password,String Mac){

        Map<String,String> params = new HashMap<>();
        params.put("Account",Account);
        params.put("Password",Password);
        params.put("Mac",Mac);
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().addParams(params)
                        .setUrl("https://www.party-app.example/api/mobile/ValidateUser?").setRequestType(1).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("info",info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException{
                        Log.e("requestLogin",info.getRetDetail());

                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            int type = jsonObject.getInt("Type");
                            // Message is not used, but getString throws when it is missing, which
                            // skips the whole User update through the catch below.
                            jsonObject.getString("Message");

                            if(type == 1){
                                JSONObject data = jsonObject.getJSONObject("Data");
                                UserInfo user = (UserInfo) JsonUitl.stringToObject(data.toString(),UserInfo.class);
                                user.setSign(info.getHeads().get("ASPXAUTH"));
                                User.getInstance().reset();
                                User.getInstance().setUserAccount(user.getUserAccount());
                                User.getInstance().setSign(user.getSign());
                                User.getInstance().setMobile(user.getMobile());
                                User.getInstance().setGroupName(user.getGroupName());
                                User.getInstance().setIntegral(user.getIntegral());
                                User.getInstance().setIsFaceRegister(user.getIsFaceRegister());
                                User.getInstance().setUserId(user.getUserId());
                                User.getInstance().setProductCredit(user.getProductCredit());
                                User.getInstance().setUsername(user.getUsername());
                                User.getInstance().setGriddingGroupId(user.getGriddingGroupId());
                                User.getInstance().setGriddingGroupName(user.getGriddingGroupName());
                                // The password comes from the argument, not the response, so the
                                // value that was just validated is what gets stored.
                                User.getInstance().setPassWord(Password);
                                User.getInstance().setLogin(true);
                                User.getInstance().setGroupId(user.getGroupId());
                                User.getInstance().setEmail(user.getEmail());
                                User.getInstance().setIsAdmin(user.getAdmin());
                                User.getInstance().setRoles(user.getRoles());
                                // The photo path in the response is relative, so it is prefixed
                                // with the server's base address.
                                User.getInstance().setUserPhoto("http://www.party-app.example/"+user.getUserPhoto());
                                User.getInstance().save();

                                // Records a login score entry only after User has been refreshed
                                // and saved, so the request uses the new user id.
                                userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(),"0","Login","Login",
                                        "登录","Android");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getJoinPartyError() {

    }

    @Override
    public void getJoinPartyFail(int code, String msg) {
        // A 401 for a logged-in user shows the session dialog; otherwise any message is toasted.
        // Either way, the person-anniversary check still runs unless it is suppressed today.
        if(User.getInstance().isLogin() && code == 401){
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        }else if(!TextUtils.isEmpty(msg)){
            ToastUtils.showShortToast(msg);
        }
        if(!saveDataUtil.getNoRemindPersonBirthday()){
            anniversaryPresenter.checkFigureDate();
        }
    }

    @Override
    public void getPersonBirthdaySuccess(CheckFigureDateBean checkFigureDateBean) {
        // A null bean means no person anniversary today, so that reminder is suppressed for the
        // rest of the day.
        if(null != checkFigureDateBean){
            AnniversaryDialog.showFigureAnniversaryDialog(alertDialog,this,checkFigureDateBean);
        }else {
            saveDataUtil.setNoRemindPersonBirthdayDate(simpleDateFormat.format(date));
            saveDataUtil.setNoRemindPersonBirthday(true);
        }
    }

    @Override
    public void getPersonBirthdayError() {
    }

    @Override
    public void getPersonBirthdayFail(int code, String msg) {
        if(User.getInstance().isLogin() && code == 401){
            AlertDialogUtils.show401Dialog(alertDialog,this,true);
        } else if(!TextUtils.isEmpty(msg)){
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void setPresenter(AnniversaryContact.Presenter presenter) {
        // Lets the presenter register itself, replacing the instance created in CheckAnniversary.
        anniversaryPresenter = presenter;
    }

    @Override
    public void QrSignSuccess(String msg) {
        // Uses the signId and signType stored by the most recent scan, with an empty description,
        // to record the sign-in score.
        ToastUtils.showShortToast(msg);
        userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(),signId,signType,signType,
                "","Android");

    }

    @Override
    public void QrSignFail(String code, String errorMsg) {
        // The code arrives as a string, so a 401 is matched as "401".
        if("401".equals(code)){
            AlertDialogUtils.show401Dialog(alertDialog,MainActivity.this, true);
        }else {
            ToastUtils.showShortToast(errorMsg);
        }
    }
}
