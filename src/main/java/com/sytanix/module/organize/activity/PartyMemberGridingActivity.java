/*
 * Shows a paged list of the members of one gridding group, whose OrganizeBean arrives as an intent
 * extra. onCreate builds the views, registers on the event bus, then asks the presenter for page
 * 1. Results come back through refresh for a first page and load for later pages, or through
 * showFail or showError when a request fails. Pull-to-refresh resets page to 1, while the
 * load-more footer and an upward swipe advance it; the failure paths step it back. A sticky String
 * event sets type, which the adapter uses to choose where a tapped member opens.
 */
package com.sytanix.module.organize.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.sytanix.module.organize.adapter.MemberGriddingListAdapter;
import com.sytanix.module.organize.bean.OrganizeBean;
import com.sytanix.module.organize.constract.PartyMemberContract;
import com.sytanix.module.organize.presenter.PartyMemberPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyMemberGridingActivity extends BaseActivity implements
		PartyMemberContract.View, SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

	private ImageView party_member_backIv;
	private TextView party_member_titleTv;
	private ImageView noDataIv;
	private EasyRecyclerView mMemberRecyclerView;
	private MemberGriddingListAdapter mMemberListAdapter;
	/**
	 * Mirrors the rows handed to the adapter: refresh clears it together with the adapter, and
	 * load appends to both.
	 */
	private ArrayList<PartyMemberBean> mData;
	/**
	 * Two presenter references are kept. mPartyMemberPresenter is whatever setPresenter receives
	 * and serves onRefresh, onLoadMore and the swipe listener; mPresenter is built in loadData and
	 * serves loadData and onResume.
	 */
	private PartyMemberContract.Presenter mPartyMemberPresenter;
	/**
	 * Page numbers count from 1, and rows is the page size sent with every request.
	 */
	private int page = 1;
	private int rows = 10;
	private OrganizeBean organizeBean;
	private boolean mActive;
    /**
     * Set by a 401 in showFail and used once by the next onResume, which then clears it.
     */
    private boolean needRefresh = false;
    private PartyMemberPresenter mPresenter;
    AlertDialog alertDialog;
    /**
     * Y positions of the first and latest touch points of one gesture, used by onTouch; 0 means
     * not yet recorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    String type;//判断跳转到不到WishDetailsActivity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_member);
        Log.e("sxx","onCreate   ");
        initViews();
        // Registration comes after initViews, so a sticky type delivered at registration finds the
        // adapter already built and is passed straight to it.
        EventBus.getDefault().register(this);
        // Needs organizeBean, which initViews has already read.
        loadData();

    }

    /**
     * Runs on the main thread with the latest sticky String, replacing type on each delivery.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(String s) {
        Log.e("sxx", "type " + s);
        this.type = s;
        if (mMemberListAdapter != null) {
            mMemberListAdapter.setType(type);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Only true after a 401. Page 1 is then requested again the same way loadData asks for it.
        if (needRefresh) {
            page = 1;
            mPresenter.UserListByGriddingGroupId(organizeBean.getUserGriddingGroupId(), page, rows, true);
            needRefresh = false;
        }
    }

    public void initViews(){
        if (getIntent() != null) {
            // Expects the launching intent to carry the group under "OrganizeBean". Its name
            // titles the screen and its gridding group id goes with every request.
            organizeBean = (OrganizeBean) getIntent().getSerializableExtra("OrganizeBean");
        }
        party_member_backIv = (ImageView)findViewById(R.id.party_member_backIv);
        party_member_titleTv = (TextView)findViewById(R.id.party_member_titleTv);
        party_member_titleTv.setText(organizeBean.getUserGriddingGroupName());
        Log.e("sx","标题名字2："+organizeBean.getUserGriddingGroupName());
        party_member_backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        noDataIv = (ImageView)findViewById(R.id.noDataIv);

        mMemberRecyclerView = (EasyRecyclerView)findViewById(R.id.party_member_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mMemberRecyclerView.setLayoutManager(manager);
        mMemberListAdapter = new MemberGriddingListAdapter(this);
        // type is still empty on this first call, because registration happens after this method;
        // the Event handler sets it on the adapter later.
        if (!TextUtils.isEmpty(type)) {
            mMemberListAdapter.setType(type);
        }
        mMemberRecyclerView.setAdapterWithProgress(mMemberListAdapter);
        mMemberRecyclerView.setRefreshingColor(ContextCompat.getColor(this,R.color.colorPrimary),ContextCompat.getColor(this,android.R.color.holo_blue_light),ContextCompat.getColor(this,android.R.color.holo_green_light));
		// The "more" footer calls back onLoadMore on this activity; the other two set the no-more
		// and error footers.
		mMemberListAdapter.setMore(R.layout.layout_load_more,this);
        mMemberListAdapter.setNoMore(R.layout.layout_load_no_more);
		mMemberListAdapter.setError(R.layout.layout_load_error);
		mMemberRecyclerView.setRefreshListener(this);
        // onTouch returns false, so the list still scrolls and refreshes as usual.
        mMemberRecyclerView.setOnTouchListener(this);
        mData = new ArrayList<>();
        Log.e("sxx","initViews ");
    }

	public void loadData(){
        mPresenter = new PartyMemberPresenter(this);
        mPresenter.UserListByGriddingGroupId(organizeBean.getUserGriddingGroupId(), page, rows, true);
	}

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void showNormal() {

    }

	@Override
	public void refresh(List<PartyMemberBean> data) {
		// Both lists are cleared first, so a refresh never leaves old rows behind.
		mData.clear();
		mMemberListAdapter.clear();
		// An empty result hides the list and shows noDataIv in its place; a later non-empty
		// refresh swaps them back.
		if (data.size() == 0) {
			mMemberRecyclerView.setVisibility(View.GONE);
			noDataIv.setVisibility(View.VISIBLE);
			ToastUtils.showShortToast("没有更多数据了");
		} else{
			mMemberRecyclerView.setVisibility(View.VISIBLE);
			noDataIv.setVisibility(View.GONE);
			mData.addAll(data);
			mMemberListAdapter.addAll(data,true);
		}
	}

	@Override
	public void load(List<PartyMemberBean> data) {

        // An empty later page only shows a toast; the rows already shown stay in place.
        if (data.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mData.addAll(data);
            mMemberListAdapter.addAll(data,false);
        }
	}

    @Override
    public void showFail(int state, String message) {
        // A 401 shows the dialog and marks the list for reload on the next onResume. Any other
        // state only shows the message. A failed next page steps the page back and shows the
        // error footer, whose tap asks again.
        if (page > 1) {
            page--;
            mMemberListAdapter.pauseMore();
        }
        if (state == 401) {
            needRefresh = true;
            AlertDialogUtils.show401Dialog(alertDialog, PartyMemberGridingActivity.this, true);

        } else {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void showError(String error) {
        // A failed later page steps page back so the next attempt asks for the same page, pauses
        // the footer and keeps the rows. A failed first page shows the list's error view instead.
        if (page > 1) {
            page--;
            mMemberListAdapter.pauseMore();
            ToastUtils.showShortToast("网络连接失败");
            return;
        }
        mMemberRecyclerView.showError();
        ToastUtils.showShortToast("网络连接失败");

    }

    @Override
	public void setPresenter(PartyMemberContract.Presenter presenter) {
		mPartyMemberPresenter = presenter;
	}

    @Override
    public void onRefresh() {
        // Resetting page means later load-more steps count on from the fresh first page.
        page = 1;
        mPartyMemberPresenter.UserListByGriddingGroupId(organizeBean.getUserGriddingGroupId(), page, rows, true);

    }

    @Override
    public void onLoadMore() {
        // Page advances before the request; showFail and showError undo the step if it fails.
        page++;
        mPartyMemberPresenter.UserListByGriddingGroupId(organizeBean.getUserGriddingGroupId(), page, rows, false);

    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Example: a down at y=600 and a last move at y=520 give 520 - 600 = -80, which is below
        // -50, so an upward drag of more than 50 pixels re-registers load-more. A tap with no move
        // leaves firstY2 at 0 and is ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                // Handles a gesture whose down was not seen here or started at y 0: the first move
                // point then stands in as the start.
                if (firstY1 == 0f) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();

                break;
            case MotionEvent.ACTION_UP:

                if (firstY2 != 0f) {

                    if (firstY2 - firstY1 < -50f) {

                        //    上拉加载
                        mMemberListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page++;
                                mPartyMemberPresenter.UserListByGriddingGroupId(organizeBean.getUserGriddingGroupId(), page, rows, false);

                            }
                        });
                    }
                }
                // Resets both values so the next gesture starts from the not-recorded state.
                firstY1 = 0f;
                firstY2 = 0f;
                break;

        }

        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // alertDialog is the instance passed to show401Dialog; it is dismissed only if it is set.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Unregisters so the bus stops delivering type to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
