/*
 * Shows the sign-in users of one meeting as a paged list with pull-to-refresh. Each load goes
 * through getMeetingUserList, which posts the meeting id, the sign status filter and the page to
 * the server. It turns the reply into a what code for the handler (1 for rows, 0 for no rows, 2
 * for failure), and the handler updates the adapter on its looper. The page field is shared by the
 * request path and the handler. onCreateView and onRefresh set it to 1, the load-more listener
 * that onTouch installs raises it, and a failed later page lowers it again.
 */
package com.sytanix.module_meeting.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_meeting.R;
import com.sytanix.module_meeting.adapter.MeetingSignListAdapter;
import com.sytanix.module_meeting.bean.MeetJoinUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh, touch and load-more listener, so the callbacks below are wired by the
 * calls in onCreateView.
 */
public class MyMeetingSignUserListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener,
        RecyclerArrayAdapter.OnMoreListener {
     private EasyRecyclerView meetingRecycleView;
    private MeetingSignListAdapter mAdapter;
     /**
      * Page requested most recently, starting at 1. The handler reads it to choose between
      * clearing the list and appending to it, so it must be set before a request is issued.
      */
     private  int page=1;
     /**
      * Holds only the rows of the latest successful reply. The handler replaces it rather than
      * merging into it; the accumulated rows live in the adapter.
      */
     private ArrayList<MeetJoinUserInfo> dataList;
    private AlertDialog dialog;
     /**
      * status is the sign status filter sent with every request, and meetId is the meeting whose
      * users are listed; both are read from the fragment arguments in onCreateView.
      */
     String status;
    int  meetId;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting_sign_list, container, false);
        //找到id
        meetingRecycleView = (EasyRecyclerView)view. findViewById(R.id.group_list_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        meetingRecycleView.setLayoutManager(linearLayoutManager);
        // Arguments are required, since a null getArguments() would throw here; a missing status
        // defaults to "1" and a missing meetId to 0.
        status= getArguments().getString("status","1");
        meetId=getArguments().getInt("meetId",0);
        mAdapter = new MeetingSignListAdapter(getContext());
        meetingRecycleView.setAdapterWithProgress(mAdapter);
        meetingRecycleView.setRefreshingColor(ContextCompat.getColor(getContext(),R.color.colorPrimary),
                ContextCompat.getColor(getContext(),android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(),android.R.color.holo_green_light));//设置点击加载更多监听
        // Registers this fragment's onMoreShow and onMoreClick for the load-more footer; the
        // paging requests themselves come from the listener that onTouch installs.
        mAdapter.setMore(R.layout.layout_load_more, this);
        mAdapter.setNoMore(R.layout.layout_load_no_more);
        mAdapter.setError(R.layout.layout_load_error);
        //设置下拉刷新监听

        meetingRecycleView.setRefreshListener(this);
        // Touch events are watched for an upward drag, which is what arms paging; see onTouch.
        meetingRecycleView.setOnTouchListener(this);
        dataList = new ArrayList<>();
        meetingRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // Requests the first page of 20 rows from a new thread; the result comes back through
        // handler, which applies it on its own looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                page = 1;
                getMeetingUserList(meetId+"","", status, "","", page + "", 20 + "");
            }
        }).start();

        return view;
    }

    @Override
    public void onRefresh() {
        // Reset before the request so that a successful reply clears the old rows instead of
        // appending to them.
        page = 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                getMeetingUserList(String.valueOf(meetId),"",status,"","",String.valueOf(page),String.valueOf(20));
            }
        }).start();
    }
    /**
     * Y of the gesture start and of the latest move; 0 means not yet recorded, so a gesture
     * starting exactly at y=0 is treated as unrecorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {//用firstY1/firstY2记录手指按下和拖动时的Y位置
            case MotionEvent.ACTION_DOWN://手机触摸到，防止抬起时的起始点没刷新
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_UP://当手指抬起，看是否比较开始时的Y坐标有上拉了50位置
                // Example: down at y=400 and last move at y=320 gives 320-400=-80, which is below
                // -50, so load-more is armed; a 30 px upward drag gives -30 and does not arm it. A
                // tap with no move leaves firstY2 at 0, so a tap never arms it.
                if (firstY2 != 0 && firstY2 - firstY1 < -50) {
                    mAdapter.setMore(R.layout.layout_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // page is raised before the request; if the request fails, the
                            // handler's what=2 branch lowers it again so that the same page is
                            // asked for next time.
                            page++;
                            getMeetingUserList(String.valueOf(meetId), "", status, "", "", String.valueOf(page), String.valueOf(20));
                        }
                    });
                }
                // Cleared so the next gesture starts with no recorded positions.
                firstY1 = 0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Covers a gesture whose ACTION_DOWN was not seen here by taking the first move as
                // the start.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and refreshes as
        // usual.
        return false;
    }
    @Override
    public void onMoreShow() {

    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Every argument is sent as a form string, with empty strings for the unused filters, and the
     * outcome is passed to handler as a Message rather than applied here.
     */
    public void getMeetingUserList(String MeetId, String UserName, String signStatus, String Sort, String Order, String Page, String Rows)
    {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MeetId", MeetId);
        paramMap.put("UserName", UserName);
        paramMap.put("SignStatus", signStatus);
        paramMap.put("Sort", Sort);
        paramMap.put("Order", Order);
        paramMap.put("Page", Page);
        paramMap.put("Rows", Rows);
        Map<String, String> heardMap = new HashMap<>();
        // getSign() is joined with "" so the header value is a String; a null sign becomes the
        // text "null".
        heardMap.put("ASPXAUTH",User.getInstance().getSign()+"");
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.meeting-portal.example/api/AppMeet/MeetUserPageList")
                                .addParams(paramMap)
                                .addHeads(heardMap)
                                .build()
                        , new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String json = info.getRetDetail();
                                // This local list shadows the dataList field; the field is set
                                // only when the handler receives what=1.
                                ArrayList<MeetJoinUserInfo> dataList = new ArrayList<>();
                                Gson gson = new Gson();
                                try {
                                    JSONObject jsonObject_response = new JSONObject(json);// 返回的消息对象
                                    int type = jsonObject_response.getInt("Type");
                                    // On Type 401 a dialog is shown and no message is sent, so
                                    // page and the list stay as they were.
                                    if(type==401)
                                    {
                                        AlertDialogUtils.show401Dialog(dialog,getActivity(),false);
                                        return;
                                    }
                                    // A missing Data or List makes getJSONObject or getJSONArray
                                    // throw. The catch below then logs it and sends what=2 to
                                    // handler.
                                    JSONObject jsonObject = jsonObject_response.getJSONObject("Data");
                                    JSONArray contents = null;
                                    if (jsonObject != null) {
                                        contents = jsonObject.getJSONArray("List");
                                    }
                                    // An empty List is reported as no data (what=0), not as an
                                    // error.
                                    if (contents != null && contents.length() > 0) {
                                        for (int i=0;i<contents.length();i++) {
                                            // Each element is turned back into JSON text, and Gson
                                            // maps that text onto MeetJoinUserInfo.
                                            MeetJoinUserInfo bean = gson.fromJson(contents.get(i).toString(), MeetJoinUserInfo.class);
                                            dataList.add(bean);
                                        }
                                        Message message = new Message();
                                        message.obj = dataList;
                                        message.what = 1;
                                        handler.sendMessage(message);

                                    } else {
                                        Message message = new Message();
                                        message.what = 0;
                                        handler.sendMessage(message);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any parse error, including a missing Type, is reported in
                                    // the same way as a network failure.
                                    handler.sendEmptyMessage(2);
                                }
                            }
                            @Override
                            public void onFailure(HttpInfo info) {
                                // A network failure takes the same what=2 path as a parse error.
                                handler.sendEmptyMessage(2);
                             }
                        });
    }
    /**
     * Handles results on the looper of the thread that created the fragment. what=1 applies the
     * parsed rows, what=0 shows the empty view on page 1, and what=2 reports a failed load.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int value = msg.what;
            if(value==1){
                dataList = (ArrayList<MeetJoinUserInfo>) msg.obj;
                // Page 1 means a first load or a refresh, so the old rows are dropped before the
                // new ones are added.
                if (page == 1) {
                    mAdapter.clear();
                }
                mAdapter.addAll(dataList, true);
             } else if (msg.what == 0) {
                // On later pages an empty reply ends paging with a toast, and the list keeps its
                // rows.
                if (page > 1) {
                    ToastUtils.showShortToastSafe("没有更多了");
                } else {
                    meetingRecycleView.showEmpty();
                }
            } else if (msg.what == 2) {
                if (page > 1) {
                    // Example: page 3 fails, so page drops to 2, and the next load-more raises it
                    // to 3 again.
                    page--;
                    mAdapter.pauseMore();
                } else {
                    meetingRecycleView.showError();
                }
            }
        }
    };
}
