/*
 * Lets the user create a new little wish or edit an existing one, then send it to the server.
 * initView reads the "TYPE" and "Id" intent extras to pick a mode. A null TYPE means create mode:
 * fields are prefilled from the User singleton and the button runs Publish. "wishdetails" means
 * edit mode: fields are prefilled from intent extras and the button runs modifyWish. Both paths
 * apply the same field checks before posting, and a server result of type 1 closes the screen. The
 * activity also implements HomeFragmentContract.View, and a HomeFragmentPresenter is built with it
 * as the view, but nearly every view callback has an empty body.
 */
package com.sytanix.module.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.HttpResult;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.utils.Validator;
import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.ActvityBean;
import com.sytanix.module.home.data.bean.ArticleInfoBean;
import com.sytanix.module.home.data.bean.CourseInfoBean;
import com.sytanix.module.home.data.bean.GetNoticeInfo;
import com.sytanix.module.home.data.bean.LinkListBean;
import com.sytanix.module.home.data.bean.LittleWishListBean;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module.home.home_fragment_main.HomeFragmentContract;
import com.sytanix.module.home.home_fragment_main.HomeFragmentPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
小心愿发布
 */
@Route(path = "/home/WishPublishActivity")
public class WishPublishActivity extends BaseActivity implements HomeFragmentContract.View {
    /**
     * Assigned in loadDatas, which passes this activity to a new HomeFragmentPresenter; nothing
     * else in this class calls it.
     */
    private HomeFragmentContract.Presenter homeFragmentPresenter;

    private boolean isAdamin = false;


    /**
     * Holds the "TYPE" intent extra. It is read once in initView to choose the mode: null means
     * create, "wishdetails" means edit, and any other value leaves the publish button with no
     * click handler.
     */
    String type;
    /**
     * Holds the "Id" intent extra, sent as the "Id" field of the edit request; only edit mode
     * reads it.
     */
    String Id;

    EditText wishname;//小心愿名称
    EditText wish_describe;//心愿描述
    EditText wish_personal;//心愿人姓名
    EditText wish_call;//心愿人联系方式
    EditText wish_address;//心愿人联系地址
    TextView wish_publish;//发布按钮
    RelativeLayout tv_back;//返回键

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initView, because every findViewById there resolves
        // against it.
        setContentView(R.layout.activity_wish_publish);

        // initView binds the views and attaches the click handlers before initData builds the
        // presenter.
        initView();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the form views and wires the back button to finish(). It then prefills the fields and
     * attaches the publish handler that matches the mode taken from the intent.
     */
    private void initView() {
        wishname = findViewById(R.id.wishname);
        wish_describe = findViewById(R.id.wish_describe);
        wish_personal = findViewById(R.id.wish_personal);
        wish_call = findViewById(R.id.wish_call);
        wish_address = findViewById(R.id.wish_address);
        wish_publish = findViewById(R.id.wish_publish);
        tv_back = findViewById(R.id.tv_back);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both mode branches sit inside this check, so nothing is prefilled and no publish handler
        // is attached unless an intent is present.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("TYPE");
            Id = getIntent().getStringExtra("Id");

            if (type != null) {
                // The equals check runs on the non-null type, so a null type never reaches this
                // branch and falls to the create branch below.
                if (type.equals("wishdetails")) {
                    // In edit mode every field is editable, including the person's name, whatever
                    // the user's admin status.
                    wish_personal.setEnabled(true);
                    wishname.setEnabled(true);
                    wish_describe.setEnabled(true);
                    wish_call.setEnabled(true);
                    wish_address.setEnabled(true);


                    // Edit mode fills the fields from the "Title", "Describe", "name", "tel" and
                    // "Address" extras; any missing extra yields null, and the field is then set
                    // empty.
                    wishname.setText(getIntent().getStringExtra("Title"));
                    wish_describe.setText(getIntent().getStringExtra("Describe"));
                    wish_personal.setText(getIntent().getStringExtra("name"));
                    wish_call.setText(getIntent().getStringExtra("tel"));
                    wish_address.setText(getIntent().getStringExtra("Address"));

                    // Edit mode sends an edit request for the wish identified by Id instead of
                    // creating a new one.
                    wish_publish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            modifyWish();//修改心愿
                        }
                    });

                }
            } else {
                // Create mode prefills the wish person with the current user's name. Only admins
                // can change it; for everyone else the field is disabled, so the submitted name is
                // always the user's own.
                wish_personal.setText(User.getInstance().getUsername());
                if (User.getInstance().isAdmin()) {
                    wish_personal.setEnabled(true);
                } else {
                    wish_personal.setEnabled(false);
                }
                // The phone is prefilled only when the user has a mobile number, but both branches
                // leave the field editable, so the user can always type or change it.
                if (!TextUtils.isEmpty(User.getInstance().getMobile())) {
                    wish_call.setText(User.getInstance().getMobile());
                    wish_call.setEnabled(true);
                } else {
                    wish_call.setEnabled(true);
                }

                // Logs the user's group name, mobile and username under the tag "sx" at error
                // level.
                Log.e("sx", "地址" + User.getInstance().getGroupName() + "手机" + User.getInstance().getMobile() + "名字" + User.getInstance().getUsername());

                // The user's group name serves as the default contact address; when it is empty
                // the field is left blank and still editable.
                if (!TextUtils.isEmpty(User.getInstance().getGroupName())) {
                    wish_address.setEnabled(true);
                    wish_address.setText(User.getInstance().getGroupName());
                } else {
                    wish_address.setEnabled(true);
                }
                //发布按钮点击
                wish_publish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Publish();//发布心愿

                    }
                });
            }
        }


    }

    /*发布小心愿*/
    private void Publish() {
        // Checks run in a fixed order: wish name, description, person name, phone, address. The
        // first failure shows a toast and returns without sending anything. For example, a name of
        // "Books" with an empty description stops at the description check, and the address is
        // never examined.
        String wishName = wishname.getText().toString();
        String wishDescribe = wish_describe.getText().toString();
        String wishPersonal = wish_personal.getText().toString();
        String wishCall = wish_call.getText().toString();
        String wishAddress = wish_address.getText().toString();
        if (TextUtils.isEmpty(wishName)) {
            ToastUtils.showShortToast("请输入您的心愿");
            return;
        }
        if (TextUtils.isEmpty(wishDescribe)) {
            ToastUtils.showShortToast("请输入心愿描述");
            return;
        }
        if (TextUtils.isEmpty(wishPersonal)) {
            ToastUtils.showShortToast("请输入心愿人姓名");
            return;
        }
        // The phone is optional. An empty value passes, and only a non-empty value has to satisfy
        // Validator.isMobile.
        if (!TextUtils.isEmpty(wishCall)) {
            if (!Validator.isMobile(wishCall)) {
                ToastUtils.showShortToast("电话格式不正确");
                return;
            }
        }
        if (TextUtils.isEmpty(wishAddress)) {
            ToastUtils.showShortToast("请输入联系地址");
            return;
        }

        // Only reached when every check has passed; the raw field text is sent as is, with no
        // trimming.
        getWishPublishInfo(wishName, wishDescribe, wishPersonal, wishCall, wishAddress);
    }

    /**
     * Applies the same checks as Publish and differs only in the request it sends once they pass.
     */
    private void modifyWish() {
        String wishName = wishname.getText().toString();
        String wishDescribe = wish_describe.getText().toString();
        String wishPersonal = wish_personal.getText().toString();
        String wishCall = wish_call.getText().toString();
        String wishAddress = wish_address.getText().toString();
        if (TextUtils.isEmpty(wishName)) {
            ToastUtils.showShortToast("请输入您的心愿");
            return;
        }
        if (TextUtils.isEmpty(wishDescribe)) {
            ToastUtils.showShortToast("请输入心愿描述");
            return;
        }
        if (TextUtils.isEmpty(wishPersonal)) {
            ToastUtils.showShortToast("请输入心愿人姓名");
            return;
        }
        if (!TextUtils.isEmpty(wishCall)) {
            if (!Validator.isMobile(wishCall)) {
                ToastUtils.showShortToast("电话格式不正确");
                return;
            }
        }
        if (TextUtils.isEmpty(wishAddress)) {
            ToastUtils.showShortToast("请输入联系地址");
            return;
        }
        // Account comes from the original "name" extra, not from the edited person field. So if
        // the extra was "Li" and the user changes the field to "Wang", Account stays "Li" and
        // UserName becomes "Wang".
        LittleWishEdit(Id, getIntent().getStringExtra("name"), wishName, wishDescribe, wishPersonal, wishCall, wishAddress);
    }

    /*编辑心愿*/
    public void LittleWishEdit(String id, String account, String title, String describe, String useName, String tel, String address) {
        // The ASPXAUTH header carries the user's sign. Java string concatenation turns a null sign
        // into the text "null" rather than leaving the header empty.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("ASPXAUTH", "" + User.getInstance().getSign());


        Map<String, String> bodyMap = new HashMap<>();
        // The edit body is a JSON object, unlike the create request's form fields. If put throws,
        // the stack trace is printed and the request still goes out with whatever fields were
        // added before the failure.
        JSONObject AccountJSON = new JSONObject();
        try {
            AccountJSON.put("Id", id);
            AccountJSON.put("Account", account);
            AccountJSON.put("Title", title);

            AccountJSON.put("Describe", describe);

            AccountJSON.put("UserName", useName);

            AccountJSON.put("Tel", tel);

            AccountJSON.put("HomeAddress", address);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is posted asynchronously with the JSON text as its body, and the result
        // arrives in one of the two callbacks below.
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.wishapp.example/api/APPWish/LittleWishEdit")
                                .addHeads(headMap)
                                .addParamJson(AccountJSON.toString())
                                .build(), new com.sytanix.module.common.http.callback.Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // The response text is parsed into HttpResult, and type 1 means
                                // success. In that case the server message is toasted and the
                                // screen closes. Any other type shows the server message only when
                                // it is non-null and keeps the form open so the user can retry.
                                HttpResult logoutResult = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                                if (logoutResult.getType() == 1) {
                                    showToast(logoutResult.getMessage());

                                    finish();

                                } else {
                                    if (logoutResult.getMessage() != null) {
                                        String msg = logoutResult.getMessage();
                                        Toast.makeText(WishPublishActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }

                            // A transport failure is logged and toasted; the screen stays open.
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                LogUtils.e("getUpdateUserInfo", info.getRetDetail());
                                showToast("网络连接失败");
                            }
                        }
                );
    }

    /**
     * Sends a new wish as form parameters. Account always comes from User.getUserAccount(),
     * whatever name was typed into the form.
     */
    public void getWishPublishInfo(String title, String describe, String useName, String tel, String address) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("Account", User.getInstance().getUserAccount());
        bodyMap.put("Title", title);
        bodyMap.put("Describe", describe);
        bodyMap.put("UserName", useName);
        bodyMap.put("Tel", tel);
        bodyMap.put("HomeAddress", address);
        // Like the edit request, this one goes through OkHttpUtil asynchronously with the same
        // ASPXAUTH header; only the URL and body encoding differ.
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.wishapp.example/api/APPWish/LittleWishCreate")
                                .addHeads(headMap)
                                .addParams(bodyMap)
                                .build(), new com.sytanix.module.common.http.callback.Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // Success handling matches the edit request: type 1 toasts and
                                // finishes, and anything else toasts the server message when
                                // present.
                                HttpResult loginResult = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                                if (loginResult.getType() == 1) {
                                    showToast(loginResult.getMessage());
                                    finish();
                                } else {
                                    if (loginResult.getMessage() != null) {
                                        String msg = loginResult.getMessage();
                                        Toast.makeText(WishPublishActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // On a transport failure the response detail is logged and a
                                // network-failure toast is shown; the form stays open with its
                                // input kept.
                                LogUtils.e("getUpdateUserInfo", info.getRetDetail());
                                showToast("网络连接失败");
                            }
                        }
                );
    }

    /**
     * initPullRefresh runs before loadDatas; neither depends on the views beyond what initView has
     * already bound.
     */
    private void initData() {
        initPullRefresh();
        loadDatas();

    }

    public void loadDatas() {
        // The presenter receives this activity as its view, so any results it delivers land in the
        // callbacks below.
        homeFragmentPresenter = new HomeFragmentPresenter(this);

        // new Handler() binds to the looper of the calling thread, here the main thread, and the
        // Runnable runs there after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
    }


    public void initPullRefresh() {

    }


    /**
     * Each HomeFragmentContract.View callback from here to the end of the class has an empty body,
     * except showNewestCourseListFail, which toasts its message; isActive returns a constant.
     */
    @Override
    public void showRollList(LinkListBean linkListBean) {

    }

    @Override
    public void getAddressListSuccess(List<SearchBean> resultBean) {

    }

    @Override
    public void getAddressListError(String err) {

    }

    @Override
    public void getAddressListFail(int errCode, String errMsg) {

    }

    /**
     * Reports this view as inactive to any caller that checks it before delivering results.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {

    }


    @Override
    public void refresh(List<LittleWishListBean> boarBean) {

    }


    @Override
    public void load(List<LittleWishListBean> newsBean) {

    }


    @Override
    public void showArticleCount(String articleCount) {

    }

    @Override
    public void showArticleCountError(String err) {

    }

    @Override
    public void showArticleCountFail(int errCode, String errMsg) {

    }

    @Override
    public void showArticleList(String boardId, List<ArticleInfoBean> articleInfoList) {

    }

    @Override
    public void showArticleListError(String err) {

    }

    @Override
    public void showArticleListFail(int errCode, String errMsg) {

    }

    @Override
    public void showNewestCourseList(List<CourseInfoBean> patchedHomeList) {

    }

    @Override
    public void showNewestCourseListError(String err) {

    }

    @Override
    public void showNewestCourseListFail(int errCode, String errMsg) {
        // Shows the error message passed in by the caller, as a short toast.
        ToastUtils.showShortToast(errMsg);
    }

    @Override
    public void showCompleteLittleWishSu(String result) {

    }

    @Override
    public void showCompleteLittleWishError(String err) {

    }

    @Override
    public void showCompleteLittleWishFail(int errCode, String errMsg) {

    }


    //小心愿列表
    @Override
    public void showLittleWishListSu(List<LittleWishListBean> result) {

    }

    @Override
    public void showLittleWishListError(String err) {

    }

    @Override
    public void showLittleWishListFail(int errCode, String errMsg) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void showLittleWishSpecifiedSu(String result) {

    }

    @Override
    public void showLittleWishSpecifiedError(String err) {

    }

    @Override
    public void showLittleWishSpecifiedFail(int errCode, String errMsg) {

    }

    @Override
    public void showLittleWishClaimSu(String result) {

    }

    @Override
    public void showLittleWishClaimError(String err) {

    }

    @Override
    public void showLittleWishClaimFail(int errCode, String errMsg) {

    }

    @Override
    public void showLittleWishScoreSu(String result) {

    }

    @Override
    public void showLittleWishScoreError(String err) {

    }

    @Override
    public void showLittleWishScoreFail(int errCode, String errMsg) {

    }

    @Override
    public void showLittleWishDetailSu(LittleWishListBean result) {

    }

    @Override
    public void showLittleWishDetailError(String err) {

    }

    @Override
    public void showLittleWishDetailFail(int errCode, String errMsg) {

    }

    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> list) {

    }

    @Override
    public void GetActiveListSu(List<ActvityBean> result) {

    }

    @Override
    public void GetActiveListError(String err) {

    }

    @Override
    public void GetActiveListFail(int errCode, String errMsg) {

    }
}
