/*
 * Lists volunteer activities through VolunteerListPresenter and VolunteerListView, filtered by two
 * strings, isSign and Status, that go with each request. initViews picks the starting filter from
 * the user's roles. A user with non-empty roles sees the publish button and the two-tab bar and
 * starts on Status "4" with swipe menus; anyone else sees neither and gets signed-up activities
 * with Status "3". Tab changes and every onStart push the current filters to the list view and
 * request page 1 again. A scan result reaching onActivityResult is parsed as JSON for an
 * ActivityId and sent to the sign-in endpoint.
 */
package com.sytanix.module_volunteer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.xtablayoutview.XTabLayout;
import com.sytanix.module_volunteer.R;
import com.sytanix.module_volunteer.contract.VolunteerListContract;
import com.sytanix.module_volunteer.presenter.VolunteerListPresenter;
import com.sytanix.module_volunteer.widget.VolunteerListView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter path under which other modules open this screen.
 */
@Route(path = "/volunteer/VolActiveActivity")
public class VolActiveActivity extends BaseActivity
{

    VolunteerListView volunteerListView;
    ImageView backImg;
    VolunteerListContract.Presenter mPresenter;
    private XTabLayout xTabLayout;
    private String isSign = "true"; //是否签到
    private String Status = "3";    //活动状态
    private LinearLayout submitActLat;
    RelativeLayout activeflgRl;
    AlertDialog alertDialog;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volactive);

        initViews();
    }

    public void initViews()
    {
        submitActLat = (LinearLayout) findViewById(R.id.submitActLat);
        activeflgRl = (RelativeLayout) findViewById(R.id.activeflgRl);
        volunteerListView = (VolunteerListView) findViewById(R.id.volunteerListView);

        // An empty roles string marks a regular volunteer; any other value counts as admin.
        if (User.getInstance().getRoles().equals(""))
        {
            //如果为空,代表不是管理员
            isAdmin = false;
        }else
        {
            isAdmin = true;
        }

        if (isAdmin)
        {
            submitActLat.setVisibility(View.VISIBLE);
            activeflgRl.setVisibility(View.VISIBLE);
            // Admins start with the same filters the first tab sets.
            isSign = "";
            Status = "4";
            volunteerListView.setSwipeMenuType(true);
        }else
        {
            submitActLat.setVisibility(View.GONE);
            activeflgRl.setVisibility(View.GONE);
            // Regular users get Status "3" here, which differs from the "" the second tab sets, so
            // these two paths fetch with different filters.
            isSign = "true";
            Status = "3";
            volunteerListView.setSwipeMenuType(false);
        }

        backImg = (ImageView) findViewById(R.id.backImg);
        xTabLayout = (XTabLayout) findViewById(R.id.activeflgTabs);
        xTabLayout.addTab(xTabLayout.newTab().setText("我发布的"));
        xTabLayout.addTab(xTabLayout.newTab().setText("已报名的"));
        xTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(XTabLayout.Tab tab)
            {
                int position = tab.getPosition();
                if (position == 0)
                {
                    //我发布的活动
                    isSign = "";
                    Status = "4";
                    //把状态设置为true,可以进行左滑
                    volunteerListView.setSwipeMenuType(true);
                } else if (position == 1)
                {
                    //我参与的活动
                    isSign = "true";
                    Status = "";
                    //设置为false,没有左滑的功能
                    volunteerListView.setSwipeMenuType(false);
                }
                volunteerListView.setIsSign(isSign);
                volunteerListView.setStatus(Status);
                // Each tab change reloads page 1 with 10 rows using the new filters, and the list
                // view is handed the same filters first, in the order loadDatas uses.
                mPresenter.getVolunteerRequest(1, 10, Status, isSign, true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab)
            {

            }
        });
        // mPresenter must exist before the tab listener or loadDatas in onStart calls it, since
        // neither checks for null; it drives the same volunteerListView.
        mPresenter = new VolunteerListPresenter(volunteerListView);
        backImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        // The list view gets the same dialog field that signIn shows, so both share one loading
        // dialog.
        volunteerListView.setLoading(dialog);
        submitActLat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(VolActiveActivity.this,AddVolActiveActivity.class);
                // When the form closes, this screen's onStart runs again, so the list reloads with
                // the current filters.
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Reloading in onStart rather than onCreate refreshes the list on every return to this
        // screen and keeps whichever tab filters were last set.
        loadDatas();
    }
    /**
     * 加载数据
     */
    public void loadDatas()
    {
        volunteerListView.setIsSign(isSign);
        volunteerListView.setStatus(Status);
        mPresenter.getVolunteerRequest(1, 10, Status, isSign, true);
    }

    private final int REQUEST_SCAN_CODE = 100;
    private boolean isAdmin = false ; //是不是管理员，默认false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans are ignored.
        if (resultCode == RESULT_OK)
        {
            // A result_type of 0 means the scanner could not decode the code. Otherwise
            // result_string must be JSON holding an ActivityId: {"ActivityId":"12"} signs in to
            // activity 12.
            Bundle bundle = data.getExtras();
            if (bundle.getInt("result_type")==0)
            {
                ToastUtils.showShortToast("二维码解析失败");
            }else
            {
                String result = bundle.getString("result_string");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //获取Json数据
                    String ActiveId = jsonObject.getString("ActivityId");
                    signIn(ActiveId);
                } catch (JSONException e)
                {
                    ToastUtils.showShortToast("请扫描活动二维码");
                    e.printStackTrace();
                }
            }
        }
    }

    //签到请求的处理
    public void signIn(String ActiveId)
    {
        // The dialog stays up until either callback dismisses it.
        dialog.show();
        Map<String,String> param = new HashMap<>();
        param.put("ActivityId",ActiveId);
        Map<String,String> heads = new HashMap<>();
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.volunteer-service.example/api/AppActivity/ActivitySignIn").addHeads(heads).addParams(param).build(),
                new Callback()
        {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception
            {
                // The dialog is dismissed before parsing, so a malformed reply that throws still
                // leaves no dialog on screen.
                if (dialog.isShowing()) dialog.dismiss();
                String retDetail = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(retDetail);
                String type = jsonObject.optString("Type");
                //request 签到状态
                if ("401".equals(type))
                {
                    AlertDialogUtils.show401Dialog(alertDialog,VolActiveActivity.this,true);
                    return;
                }
                // Type "1" is success. Any other non-401 type shows the server's Message, which is
                // empty when that field is absent.
                if ("1".equals(type))
                {
                    ToastUtils.showShortToast("签到成功");
                }else
                {
                    ToastUtils.showShortToast(jsonObject.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException
            {
                ToastUtils.showShortToast("网络出错，签到失败");
                if (dialog.isShowing()) dialog.dismiss();
            }
        });

    }
}
