/*
 * Shows the people who signed in to one activity, fetched ten at a time from the
 * ActivitySignPageList endpoint. onCreate sets up the views and back button, then initData reads
 * the activity id from the intent and requests page 1. Pull-to-refresh resets page to 1 and
 * requests again. An upward swipe seen in onTouch arms the adapter's load-more hook, which
 * increments page and fetches the next one. Each reply is handled by the page it asked for: page 1
 * replaces the list or shows the empty image, later pages append, and a failed later page rolls
 * the counter back.
 */
package com.sytanix.module_volunteer.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_volunteer.R;
import com.sytanix.module_volunteer.adapter.ActiveSignAdapter;
import com.sytanix.module_volunteer.bean.SignPerson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
* 活动的签到人员列表
*/
public class ActiveSignActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener
{

    private EasyRecyclerView sign_Rv;
    private ActiveSignAdapter activeSignAdapter;
    private ImageView signBackIv;
    /**
     * Stays 0 when the intent carries no "ActivityId" extra, and is sent as text in every request.
     */
    private int ActivityId = 0; //活动ID
    private AlertDialog alertDialog;
    private ImageView noDataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_sign);
        initViews();
        initClickListener();
        initData();
    }

    public void initViews()
    {
        signBackIv = (ImageView) findViewById(R.id.signBackIv);
        noDataIv = (ImageView)findViewById(R.id.noDataIv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        sign_Rv = (EasyRecyclerView) findViewById(R.id.sign_Rv);
        sign_Rv.setLayoutManager(layoutManager);
        activeSignAdapter = new ActiveSignAdapter(this);
        sign_Rv.setAdapterWithProgress(activeSignAdapter);
        sign_Rv.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        // The listener registered here is this activity, whose onLoadMore does nothing; paging
        // starts only after onTouch registers a second listener.
        activeSignAdapter.setMore(null, this);
        sign_Rv.setRefreshListener(this);
        sign_Rv.setOnTouchListener(this);
    }
    /**
     * 处理传过来进程的数据
     */
    public void initData()
    {
        if (getIntent() != null)
        {
            ActivityId = getIntent().getIntExtra("ActivityId", 0);
        }
        getSignListRequest();
    }

    public void initClickListener()
    {
        signBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    //下拉刷新处理
    @Override
    public void onRefresh()
    {
        page = 1;
        getSignListRequest();
    }

    /**
     * Page last requested; onRefresh sets it to 1, the load-more listener increments it, and
     * onFailure decrements it when the current later page fails.
     */
    int page = 1;

    public void getSignListRequest()
    {
        // The page this request asks for; a reply is handled by it, not by the field.
        final int requestPage = page;
        Map<String, String> param = new HashMap<>();
        param.put("ActivityId",ActivityId+"");
        param.put("Page",page+"");
        param.put("Rows","10");
        Map<String,String> heads = new HashMap<>();
        // The session sign from User goes in the ASPXAUTH header; concatenating with "" turns a
        // null sign into the text "null" rather than throwing.
        heads.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.volunteer-service.example/api/AppActivity/ActivitySignPageList").addHeads(heads).addParams(param).build(),
                new Callback()
        {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception
            {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                String type = jsonObject.optString("Type");
                // A "401" type shows the shared 401 dialog and leaves the list untouched.
                if ("401".equals(type))
                {
                    AlertDialogUtils.show401Dialog(alertDialog,ActiveSignActivity.this,true);
                }else
                {
                    //签到人员的信息
                    String signPerList = jsonObject.getJSONObject("Data").getJSONArray("List").toString();
                    List<SignPerson> signPersonList = JsonUitl.stringToList
                            (signPerList, SignPerson.class);
                    if (requestPage>1)
                    {
                        // A later page that is no longer the current one (a refresh came between) is dropped.
                        if (page != requestPage)
                        {
                            return;
                        }
                        //如果是上拉才会执行这里面的逻辑
                        if (null==signPersonList||signPersonList.size()==0)
                        {
                            // An empty or null later page ends here with a toast, and the rows
                            // already shown stay as they are.
                            ToastUtils.showShortToast("没有更多数据了");
                            return;
                        }
                        activeSignAdapter.addAll(signPersonList, true);
                    }else
                    {
                        //如果数据为空，则显示没有数据
                        activeSignAdapter.clear();
                        if (signPersonList.size()==0)
                        {
                            sign_Rv.setVisibility(View.GONE);
                            noDataIv.setVisibility(View.VISIBLE);
                        }else
                        {
                            sign_Rv.setVisibility(View.VISIBLE);
                            noDataIv.setVisibility(View.GONE);
                            activeSignAdapter.addAll(signPersonList, true);
                        }
                    }
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException
            {
                // Only a later page that fails while still current rolls back, so the next load
                // more asks for it again: page 3 fails, page becomes 2, and the next increment
                // requests 3 again. A failed page 1 keeps page at 1.
                if (requestPage > 1 && page == requestPage)
                {
                    page--;
                }
                ToastUtils.showShortToast("网络连接出错");
            }
        });
    }

    @Override
    public void onLoadMore()
    {}

    /**
     * Y of the gesture's first point (from ACTION_DOWN, or from the first move if no down was
     * seen) and of its latest move; 0 means not yet recorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstY1 == 0)
                {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A move must have been recorded, and the finger must end more than 50 pixels
                // above where it began: going from 400 to 320 gives -80 and arms load more, while
                // going from 400 to 380 gives -20 and does nothing.
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    // Each qualifying swipe registers a fresh listener, whose onLoadMore bumps
                    // page and fetches that page.
                    activeSignAdapter.setMore(0,new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            page++;
                            getSignListRequest();
                        }
                    });
                }
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        // Returning false leaves the event to the list's own scrolling and refresh handling.
        return false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (alertDialog!=null)
        {
            alertDialog.dismiss();
        }
    }
}
