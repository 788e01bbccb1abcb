/*
 * Shows the members of one group in pages of `rows` entries, with pull-to-refresh, a load-more
 * footer and an empty-state image. onCreate registers on the default EventBus, reads the group
 * from the intent extra "OrganizeBean" and requests page 1 through a PartyMemberPresenter. page
 * holds the page last requested: refresh and onResume reset it to 1, load-more raises it first,
 * and the failure callbacks lower it again when a later page fails. refresh replaces the rows, or
 * shows noDataIv when the result is empty, and load appends. A 401 sets needRefresh, so onResume
 * reloads page 1 once.
 */
package com.sytanix.module.organize.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.PartyMemberBean;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.organize.R;
import com.sytanix.module.organize.adapter.MemberListAdapter;
import com.sytanix.module.organize.bean.OrganizeBean;
import com.sytanix.module.organize.constract.PartyMemberContract;
import com.sytanix.module.organize.presenter.PartyMemberPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyMemberActivity extends BaseActivity implements PartyMemberContract.View,
        SwipeRefreshLayout.OnRefreshListener,  RecyclerArrayAdapter.OnLoadMoreListener,View.OnTouchListener {

    private ImageView party_member_backIv;
    private TextView party_member_titleTv;
    private EasyRecyclerView mMemberRecyclerView;
    private MemberListAdapter mMemberListAdapter;
    private OrganizeBean organizeBean;
    private ArrayList<PartyMemberBean> mData;
    private boolean mActive;
    private PartyMemberPresenter mPresenter;
    private PartyMemberContract.Presenter mPartyMemberPresenter;
    /**
     * Passed to show401Dialog on a 401 and dismissed in onDestroy when non-null.
     */
    AlertDialog alertDialog;

    private ImageView noDataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_member);
        Log.e("sxx","onCreate   ");
        // Unregistered in onDestroy. Event below receives String posts on the main thread and only
        // logs them.
        EventBus.getDefault().register(this);
        initViews();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String type) {
        Log.e("sxx","type "+type);

    }

    /**
     * Page numbers start at 1. Only a page above 1 counts as a load-more page in showFail and
     * showError.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * Set only by a 401 in showFail. onResume consumes it to reload page 1 once, then clears it.
     */
    private boolean needRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh){
            page=1;
            // Uses mPresenter from loadData, which onCreate has built before onResume can run.
            mPresenter.getPartyMemberListRequest(organizeBean.getUserGroupId(), page, rows, true);
            needRefresh = false;
        }
    }

    public void initViews() {
        if (getIntent() != null) {
            organizeBean = (OrganizeBean) getIntent().getSerializableExtra("OrganizeBean");
        }
        party_member_backIv=(ImageView)findViewById(R.id.party_member_backIv);
        party_member_titleTv=(TextView)findViewById(R.id.party_member_titleTv);
        party_member_titleTv.setText(organizeBean.getUserGroupName());
        Log.e("sx","标题名字2："+organizeBean.getUserGroupName());
        party_member_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noDataIv = (ImageView)findViewById(R.id.noDataIv);
        mMemberRecyclerView = (EasyRecyclerView)findViewById(R.id.party_member_recycler_view);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        mMemberRecyclerView.setLayoutManager(linearLayoutManager1);
        mMemberListAdapter = new MemberListAdapter(this);
        mMemberRecyclerView.setAdapterWithProgress(mMemberListAdapter);
        mMemberRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.holo_blue_light),
                ContextCompat.getColor(this, android.R.color.holo_green_light));
        // The more footer calls onLoadMore below; the no-more and error layouts cover the other
        // footer states.
        mMemberListAdapter.setMore(R.layout.layout_load_more, this);
        mMemberListAdapter.setNoMore(R.layout.layout_load_no_more);
        mMemberListAdapter.setError(R.layout.layout_load_error);
        mMemberRecyclerView.setRefreshListener(this);
        mMemberRecyclerView.setOnTouchListener(this);
        mData=new ArrayList<>();
    }



    public void loadData() {
        mPresenter = new PartyMemberPresenter(this);
        mPresenter.getPartyMemberListRequest(organizeBean.getUserGroupId(), page, rows,true);

    }

    @Override
    public boolean isActive(){

        return mActive;
    }

    @Override
    public void refresh(List<PartyMemberBean> mPartyMemberBeanList) {
        mData.clear();
        mMemberListAdapter.clear();
        // An empty first page hides the list and shows noDataIv; a non-empty one restores the list
        // and replaces the adapter rows. refresh passes true to addAll, where load passes false.
        if(mPartyMemberBeanList.size()==0){
            mMemberRecyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
            ToastUtils.showShortToast("没有更多数据了");
        }else{
            mMemberRecyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            mData.addAll(mPartyMemberBeanList);
            mMemberListAdapter.addAll(mPartyMemberBeanList,true);
        }
    }

    @Override
    public void load(List<PartyMemberBean> mPartyMemberBeanList) {
        // An empty page only shows the no-more-data toast and appends nothing.
        if(mPartyMemberBeanList.size()==0){
            ToastUtils.showShortToast("没有更多数据了");
        }else {
            mData.addAll(mPartyMemberBeanList);
            mMemberListAdapter.addAll(mPartyMemberBeanList,false);
        }

    }

    @Override
    public void showFail(int errorCode, String errorMsg) {
        // A 401 marks the list for reload in onResume. Any other code shows the server message.
        // A failed next page steps the page back and shows the error footer, whose tap asks again.
        if(page > 1){
            page--;
            mMemberListAdapter.pauseMore();
        }
        if(errorCode == 401){
            needRefresh = true;
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        }else {
            ToastUtils.showShortToast(errorMsg);
        }

    }

    @Override
    public void showError(String errorMsg) {
        // Example: load-more raised page from 2 to 3 and the request failed. page drops back to 2,
        // so the next increment asks for 3 again, and the rows already shown stay. Only a failed
        // first page swaps the whole list for the error view.
        if(page > 1){
            page--;
            mMemberListAdapter.pauseMore();
            ToastUtils.showShortToast("网络连接失败");
            return;
        }
        mMemberRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void setPresenter(PartyMemberContract.Presenter presenter) {
        this.mPartyMemberPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 through the presenter from setPresenter. Every page-1 request
        // passes true, and every load-more request passes false.
        page=1;
        mPartyMemberPresenter.getPartyMemberListRequest(organizeBean.getUserGroupId(), page, rows,true);
    }

    @Override
    public void onLoadMore() {
        // Raises page before asking, so page names the page in flight until a failure callback
        // lowers it.
        page++;
        mPartyMemberPresenter.getPartyMemberListRequest(organizeBean.getUserGroupId(), page, rows,false);

    }

    /**
     * Y of the gesture start and of the latest move, in pixels within the list view. 0 means not
     * recorded yet.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                if(firstY2 != 0){
                    // The finger must have moved up by more than 50 pixels. For example, down at
                    // 800 and a last move at 720 give -80, which re-registers load-more with
                    // layout 0 and a callback doing what onLoadMore does. A tap with no move
                    // leaves firstY2 at 0 and skips this.
                    if(firstY2 - firstY1 < -50){
                        mMemberListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                //在这里请求下一页数据
                                page++;
                                mPartyMemberPresenter.getPartyMemberListRequest(organizeBean.getUserGroupId(), page, rows,false);
                            }
                        });
                    }
                }

                // Clearing both marks the next gesture as fresh, which the 0 checks in the move
                // and up cases rely on.
                firstY1 = 0;
                firstY2 = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Takes the start from the first move when no down event reached this listener.
                if(firstY1 == 0)
                    firstY1 = motionEvent.getY();
                firstY2 = motionEvent.getY();
                break;
        }
        // Returning false leaves the event unconsumed, so the list view's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any held dialog before leaving, then drops the bus registration made in
        // onCreate.
        if(alertDialog != null ){
            alertDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }
}
