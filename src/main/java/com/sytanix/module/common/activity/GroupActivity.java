/*
 * Lets the user browse a hierarchy of party organisations and choose one, posting the chosen
 * GroupInfo on EventBus before finishing. The start level comes from the "ParentId" extra, and
 * each level is fetched by GroupListPresenter.getGroupList, answered through getGroupListSuccess
 * or getGroupListError. parenrList and titleList act as a paired stack of visited levels. Row taps
 * push onto it, while the back arrow and the back key pop from it. Refresh, tap and back all
 * reload whatever id CurrentId holds.
 */
package com.sytanix.module.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytanix.module.common.R;
import com.sytanix.module.common.adapter.GroupAdapter;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.GriddingGroupInfo;
import com.sytanix.module.common.bean.GroupInfo;
import com.sytanix.module.common.contact.GroupListCourse;
import com.sytanix.module.common.presenter.GroupListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：选择党组织
 */

public class GroupActivity extends BaseActivity implements GroupListCourse.View,View.OnClickListener {

    private Context mContext;
    private RecyclerView groupRv;
    private GroupAdapter adapter;
    /**
     * Backing list shared with GroupAdapter; every load clears and refills it, then notifies the
     * adapter.
     */
    private List<GroupInfo> groupList;
    /**
     * Visited level ids, oldest first; the last element is always CurrentId, and the first is
     * ParentId.
     */
    private List<String> parenrList;
    /**
     * Titles for the same levels as parenrList, so popping one restores the previous heading.
     */
    private List<String> titleList;
    private ImageView img_back;
    private TextView tv_title;
    private SwipeRefreshLayout group_refreshLayout;
    private GroupListCourse.Presenter presenter;
    /**
     * Root of this browsing session, defaulting to "0". It both ends back navigation and switches
     * the "当前支部" row on or off.
     */
    private String ParentId;
    /**
     * Level currently on screen, as a string id taken from GroupInfo.getUserGroupId.
     */
    private String CurrentId;
    private GroupInfo groupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        mContext = this;
        ParentId=getIntent().getStringExtra("ParentId");
        // Null and empty are treated alike, becoming "0".
        if(ParentId==null||"".equals(ParentId)){
            ParentId="0";
        }
        initView();
        loadData();
        initPullRefresh();
    }

    private void initView() {
        groupList=new ArrayList<>();
        parenrList=new ArrayList<>();
        titleList=new ArrayList<>();
        parenrList.add(ParentId);
        // With a single entry, this makes CurrentId start equal to ParentId.
        CurrentId=parenrList.get(parenrList.size()-1);
        String title=getIntent().getStringExtra("STR_TITLE");
        if(title==null||"".equals(title)){
            title="选择党组织";
        }

        tv_title= (TextView) findViewById(R.id.tv_title);
        img_back= (ImageView) findViewById(R.id.img_back);
        group_refreshLayout= (SwipeRefreshLayout) findViewById(R.id.group_refreshLayout);
        group_refreshLayout.setColorSchemeColors(Color.RED);
        groupRv= (RecyclerView) findViewById(R.id.groupRv);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        groupRv.setLayoutManager(layoutManager);
        adapter=new GroupAdapter(mContext,groupList);
        groupRv.setAdapter(adapter);

        img_back.setOnClickListener(this);
        tv_title.setText(title);
        titleList.add(title);

        adapter.setOnItemClick(new GroupAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                groupInfo=groupList.get(position);
                // Rows with no children are final choices, posted and finished immediately.
                if(groupInfo.getChildCount()==0){
                    //没有下一级了
                    tv_title.setText(groupInfo.getUserGroupName());
                    EventBus.getDefault().post(groupInfo);
                    finish();
                }else{
                    // The prepended "当前支部" row (child count -1) selects the level being viewed.
                    // Its name is overwritten with the current title so the posted object reads as
                    // that organisation.
                    if("当前支部".equals(groupInfo.getUserGroupName())){
                        groupInfo.setUserGroupName(tv_title.getText().toString());
                        EventBus.getDefault().post(groupInfo);
                        finish();
                    }else{
                        tv_title.setText(groupInfo.getUserGroupName());
                        // For example, from ParentId "3", tapping a row with id 40 sets CurrentId
                        // "40", makes the stacks two deep and fetches level 40.
                        CurrentId=groupInfo.getUserGroupId()+"";
                        parenrList.add(CurrentId);
                        titleList.add(groupInfo.getUserGroupName());
                        presenter.getGroupList(CurrentId);
                    }
                }

            }
        });

    }

    public void initPullRefresh(){
        group_refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is bound to the UI thread, so the reload 500 ms later starts there.
                // The success or error callback stops the spinner.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getGroupList(CurrentId);
                    }
                }, 500);

            }
        });
    }
    private void loadData() {
        group_refreshLayout.setRefreshing(true);
        // This is built after initView, whose item listener calls presenter; the listener can fire
        // only after a load has filled rows.
        presenter=new GroupListPresenter(this);
        presenter.getGroupList(ParentId );

    }

    @Override
    public void getGroupListSuccess(List<GroupInfo> userGroupInfo) {
        group_refreshLayout.setRefreshing(false);
        groupList.clear();
        // Null or empty results leave the list empty apart from the optional synthetic row.
        if(userGroupInfo!=null&&userGroupInfo.size()>0){
            groupList.addAll(userGroupInfo);
        }
        // This row appears only when the activity was opened with a non-"0" ParentId, and then at
        // every level. Its id is CurrentId parsed with Integer.valueOf, which throws for
        // non-numeric ids.
        if(!"0".equals(ParentId)){
            groupList.add(0,new GroupInfo(Integer.valueOf(CurrentId), "当前支部", -1));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getGroupListError() {
        group_refreshLayout.setRefreshing(false);
    }

    @Override
    public void getGriddingGroupListSuccess(List<GriddingGroupInfo> griddingGroupInfos) {

    }

    @Override
    public void getGriddingGroupListError() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.img_back){
            // From the example's ["3","40"], one press returns to "3" and reloads it. A second
            // press closes the activity because CurrentId now equals ParentId.
            if(CurrentId.equals(ParentId)){//第一次列表，直接退出页面
                finish();
            }else{//返回上一层的列表
                parenrList.remove(parenrList.size()-1);
                CurrentId=parenrList.get(parenrList.size()-1);
                titleList.remove(titleList.size()-1);
                tv_title.setText(titleList.get(titleList.size()-1));
                group_refreshLayout.setRefreshing(true);
               presenter.getGroupList(CurrentId);
            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This mirrors the arrow's logic for the back key's ACTION_DOWN. Returning true stops the
        // default back handling from closing the activity while levels remain.
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN) {
            if(CurrentId.equals(ParentId)){//第一次列表，直接退出页面
                finish();
            }else{//返回上一层的列表
                parenrList.remove(parenrList.size()-1);
                CurrentId=parenrList.get(parenrList.size()-1);
                titleList.remove(titleList.size()-1);
                tv_title.setText(titleList.get(titleList.size()-1));
                group_refreshLayout.setRefreshing(true);
                presenter.getGroupList(CurrentId);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setPresenter(GroupListCourse.Presenter presenter) {

    }
}
