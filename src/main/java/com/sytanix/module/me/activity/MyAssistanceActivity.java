/*
 * Lists the current user's entries from the MyLoveAidPageList endpoint in a paged, pull-to-refresh
 * list, with a button that opens SubmitAssistantActivity and a delete action on each row. onStart
 * and pull-to-refresh reset currentPage to 1 and fetch. The adapter's load-more footer and the
 * touch listener increment currentPage and fetch the next page of 20. Page 1 replaces the
 * adapter's contents or shows the empty image, and later pages are appended. A delete goes through
 * a confirmation dialog and a POST to DelLoveAid, and every request sends the user's sign in the
 * ASPXAUTH header.
 */
package com.sytanix.module.me.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.DensityUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.CommItemDecoration;
import com.sytanix.module.me.R;
import com.sytanix.module.me.adapter.AssistantenItemAdapter;
import com.sytanix.module.me.bean.AsstantBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的爱心，风采
 */

@Route(path = "/me/MyAssistanceActivity")

public class MyAssistanceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener ,RecyclerArrayAdapter.OnLoadMoreListener,View.OnTouchListener {

    /**
     * After page 1 loads, either noDataIv (empty page) or the recycler view (rows present) is
     * visible.
     */
    private ImageView noDataIv,assistanceBackIv,submitAssIv;
    private EasyRecyclerView assistant_recycler_view;
    private AssistantenItemAdapter assistantenItemAdapter;
    /**
     * Number of the last requested page, starting at 1. onRefresh resets it, onLoadMore and the
     * swipe listener increment it before fetching, and a failed later page decrements it.
     */
    private int currentPage=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistance);
        initViews();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, not only on creation, so the list
        // reloads, for example after SubmitAssistantActivity closes.
        onRefresh();
    }

    public void initViews(){
        assistantenItemAdapter=new AssistantenItemAdapter(this);
        noDataIv= (ImageView) findViewById(R.id.noDataIv);
        assistanceBackIv= (ImageView) findViewById(R.id.assistanceBackIv);
        assistant_recycler_view= (EasyRecyclerView) findViewById(R.id.assistant_recycler_view);
        assistant_recycler_view.setAdapter(assistantenItemAdapter);
        submitAssIv= (ImageView) findViewById(R.id.submitAssIv);



        LinearLayoutManager  layoutManager = new LinearLayoutManager(this);
        assistant_recycler_view.setLayoutManager(layoutManager);
        assistant_recycler_view.setAdapterWithProgress(assistantenItemAdapter );
        assistant_recycler_view.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, android.R.color.holo_blue_light), ContextCompat.getColor(this, android.R.color.holo_green_light));

        // Footer layouts for loading, end of data and error; this activity is the load-more
        // listener, so onLoadMore below drives paging.
        assistantenItemAdapter.setMore(R.layout.layout_load_more,this);
        assistantenItemAdapter.setNoMore(R.layout.layout_load_no_more);
        assistantenItemAdapter.setError(R.layout.layout_load_error);
        assistant_recycler_view.setRefreshListener(this);
        // The touch listener only measures swipe distance and returns false, so scrolling and
        // pull-to-refresh still work.
        assistant_recycler_view.setOnTouchListener(this);
        // The 20 dp spacing is converted to pixels for the current screen density.
        CommItemDecoration decoration = new CommItemDecoration(this, 1, Color.parseColor("#fff6f6f6"), DensityUtil.dip2px(this, 20));
        assistant_recycler_view.addItemDecoration(decoration);


        submitAssIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent = new Intent(MyAssistanceActivity.this, SubmitAssistantActivity.class);
                startActivity(intent);
            }
        });

        assistanceBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        assistantenItemAdapter.setOnClickActiveDeleteListener(new AssistantenItemAdapter.OnClickActiveDeleteListener() {
            @Override
            public void onActiveDeleteClick(int position, AsstantBean mAsstantBean) {
                // mContext, not this, is passed as the dialog's context.
                showDeleteActiveDialog(position,mAsstantBean,mContext);
            }
        });


    }

    /**
     * position and mAsstantBean are final so the confirm click can still use them after the dialog
     * is shown.
     */
    public void showDeleteActiveDialog(final int position, final AsstantBean mAsstantBean, Context mContext){
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        // Touches outside the dialog do not close it, so the user chooses with the cancel or
        // confirm button.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // 这句不能少，是用来隐藏系统弹出的笨拙的对话框。
        window.setContentView(com.sytanix.module.home.R.layout.diaolog_delete_active);
        // The dialog's layout and ids come from the home module's R class, not this module's.
        TextView tvTitle = (TextView) window.findViewById(com.sytanix.module.home.R.id.dialog_title_delete);
        TextView tvDescription = (TextView) window.findViewById(com.sytanix.module.home.R.id.dialog_content_delete);
        tvDescription.setText("确定删除吗?");
        Button cancelBtn = (Button) window.findViewById(com.sytanix.module.home.R.id.btn_cancel_delete);
        Button  confirmBtn= (Button) window.findViewById(com.sytanix.module.home.R.id.btn_confirm_delete);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request starts, and the outcome is reported only by
                // a toast.
                alertDialog.dismiss();
                try {
                    ActiveDeleteRequest(position,mAsstantBean.getId()+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * position is the adapter index at the moment delete was tapped. The id is sent as the form
     * field Id.
     */
    public void ActiveDeleteRequest(final int position, String id)throws JSONException {
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> headers = new HashMap<>();
        // Concatenating with "" turns a null sign into the text "null" instead of throwing.
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        params.put("Id", id + "");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partybuild.example/api/AppLoveAid/DelLoveAid").addParams(params).addHeads(headers).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("ActiveDeleteRequest",info.getRetDetail());
                        JSONObject  jsonObject=new JSONObject(info.getRetDetail());
                        int type=jsonObject.getInt("Type");
                        String message=jsonObject.getString("Message");
                        // The server's Message is toasted in both branches, but the row at
                        // position is removed only when Type is 1.
                        if (type==1){
                            assistantenItemAdapter.remove(position);
                            ToastUtils.showShortToast(message);
                        }else{
                            ToastUtils.showShortToast(message);
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("ActiveDeleteRequest",info.getRetDetail());
                    }
                });

    }

    /**
     * The parameter shadows the field, so the callbacks act on the page that was requested even if
     * the field changes meanwhile. Each request asks for 20 rows sorted by Id in descending order.
     */
    public void getMyLoveAidPageList(final int currentPage){
        Map<String, String> params = new HashMap<String, String>();
        params.put("Page", currentPage + "");
        params.put("Rows", "20");
        params.put("Sort", "Id");
        params.put("Order", "desc");
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partybuild.example/api/APPLoveAid/MyLoveAidPageList").addHeads(headers).addParams(params).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getMyLoveAidPageList",info.getRetDetail());
                        // The refresh spinner stops before parsing, so it stops even if the JSON
                        // reads below throw.
                        assistant_recycler_view.setRefreshing(false);
                        JSONObject  jsonObject=new JSONObject(info.getRetDetail());
                        int type=jsonObject.getInt("Type");
                        String Message=jsonObject.getString("Message");
                        JSONObject Data=jsonObject.getJSONObject("Data");
                        // The expected reply is {Type, Message, Data: {List: [...]}}; if a key is
                        // missing, org.json throws JSONException.
                        JSONArray  List=Data.getJSONArray("List");
                        List<AsstantBean> asstantBeanList= JsonUitl.stringToList(List.toString(),AsstantBean.class);

                        // On page 1, a null or empty list hides the recycler and shows noDataIv;
                        // otherwise the old rows are cleared and the new ones are added. Later
                        // pages are appended with no empty check.
                        if (currentPage==1){
                            if (asstantBeanList!=null&&asstantBeanList.size()>0) {
                                assistant_recycler_view.setVisibility(View.VISIBLE);
                                noDataIv.setVisibility(View.GONE);
                                assistantenItemAdapter.clear();
                                assistantenItemAdapter.addAll(asstantBeanList,true);
                            } else {
                                noDataIv.setVisibility(View.VISIBLE);
                                assistant_recycler_view.setVisibility(View.GONE);
                            }
                        }else{
                            assistantenItemAdapter.addAll(asstantBeanList,false);
                        }



                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("getMyLoveAidPageList",info.getRetDetail());
                        ToastUtils.showShortToast("获取列表失败，请检查网络重试");
                        assistant_recycler_view.setRefreshing(false);
                        // On page 1, showRecycler brings the list view back. On a later page the
                        // field is rolled back, so if page 3 fails the field becomes 2 and the
                        // next load-more asks for 3 again.
                        if (currentPage == 1) {
                            assistant_recycler_view.showRecycler();
                        } else {
                            // the error footer asks for this page again
                            MyAssistanceActivity.this.currentPage = currentPage - 1;
                            assistantenItemAdapter.pauseMore();
                        }
                    }
                });
    }



    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply take the page-1 path, which replaces the rows instead of
        // appending.
        currentPage=1;
        getMyLoveAidPageList(currentPage);
    }

    @Override
    public void onLoadMore() {

        currentPage++;
        getMyLoveAidPageList(currentPage);
    }
    /**
     * firstY1 is the Y where the gesture started and firstY2 the Y of the latest move. Both are
     * reset to 0 on ACTION_UP, and 0 also means "not set yet".
     */
    float firstY1 = 0f;
    float firstY2 = 0f;
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // an upward swipe of more than 50px enables loading the next page
                if(firstY2 != 0 && (firstY2 -firstY1) < -50){
                    assistantenItemAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            currentPage++;
                            getMyLoveAidPageList(currentPage);
                        }
                    });
                }
                firstY1 = 0f;
                firstY2 = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // If this listener never received ACTION_DOWN, the first move supplies the start
                // point.
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
        }
        // Returning false leaves the event for the view's own handling.
        return false;
    }
}
