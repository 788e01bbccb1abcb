/*
 * Shows a paged list of messages with pull-to-refresh, an empty-state image and swipe-up paging.
 * The first page is requested when loadDatas creates the presenter. A refresh resets to page 1,
 * and an upward swipe installs a load-more listener that fetches the next page. Results return
 * through getMessageList, which replaces or appends content by the current page, and through
 * getMessageFail, which rolls the page back and shows a toast.
 */
package com.sytanix.module_news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.DensityUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.CommItemDecoration;
import com.sytanix.module_news.R;
import com.sytanix.module_news.adapter.MessageListAdapter;
import com.sytanix.module_news.bean.MessageBean;
import com.sytanix.module_news.contract.MessageListContract;
import com.sytanix.module_news.presenter.MessageListPresenter;

import java.util.List;

/**
 * 消息列表页面
 */

public class MessageListFragment extends BaseFragment implements MessageListContract.View, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener{

    private EasyRecyclerView mMessageRecyclerView;
    private MessageListAdapter messageListAdapter;
    private ImageView noDataIv;
    /**
     * Created in loadDatas. onRefresh and the load-more listener use it, so they rely on loadDatas
     * having run first.
     */
    MessageListPresenter presenter;
    /**
     * One-based page of the latest request: reset to 1 by refresh, raised by load-more, and
     * lowered again when a later page fails.
     */
    private int currentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_center, container, false);
    }

    @Override
    public void initViews() {
        // getView() returns the inflated layout only after onCreateView, so this must run after
        // the view is created.
        noDataIv = getView().findViewById(R.id.noDataIv);
        mMessageRecyclerView = (EasyRecyclerView) getView().findViewById(R.id.message_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mMessageRecyclerView.setLayoutManager(manager);
        messageListAdapter = new MessageListAdapter(getContext());
        mMessageRecyclerView.setAdapterWithProgress(messageListAdapter);
        mMessageRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        // The footer reports to this fragment's onLoadMore, which makes no request; next pages are
        // requested by the listener that onTouch installs.
        messageListAdapter.setMore(R.layout.layout_load_more, this);
        mMessageRecyclerView.setRefreshListener(this);

        mMessageRecyclerView.setOnTouchListener(this);
        CommItemDecoration decoration = new CommItemDecoration(getHoldingActivity(), 1, Color.parseColor("#fff6f6f6"), DensityUtil.dip2px(getHoldingActivity(), 20));
        mMessageRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void loadDatas() {
        presenter = new MessageListPresenter(this, getHoldingActivity());
        // Asks for the current page, 1 at first, with an empty keyword and 20 rows.
        presenter.getMessageList("", currentPage, "20");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public static MessageListFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        presenter.getMessageList("", currentPage, "20");
    }

    /**
     * Start and latest Y of the current touch. A value of 0 means not yet recorded, so a real
     * coordinate of 0 is treated the same way.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录Y坐标
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // When the down event was not seen here, the first move supplies the starting
                // point.
                if (firstY1 == 0) {
                    //记录Y坐标
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //Y坐标差值（y轴方向上的移动距离）大于一定值，即判定向上移动
                if (firstY2 != 0) {
                    // An upward swipe lowers Y. Going from 400 to 320 gives -80, which is below
                    // -50, so paging is armed; a 30-pixel swipe gives -30 and does nothing.
                    if (firstY2 - firstY1 < -50) {
//上滑手势
                        messageListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Raising the page before the request makes the reply append. Each
                                // qualifying swipe installs a fresh listener like this one.
                                currentPage++;
                                presenter.getMessageList("", currentPage, "20");
                            }
                        });
                    }
                }
                // Clearing both values makes the next gesture start fresh.
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        // Returning false leaves the event to the list's own scrolling and refresh handling.
        return false;
    }

    @Override
    public void getMessageList(List<MessageBean> list) {
        // Logs the list size, counting a null list as 0.
        Log.e("GetMessageCenter", "" + (list == null ? 0 : list.size()));
        // A non-empty first page replaces the adapter content and shows the list. An empty or null
        // first page hides the list and shows the no-data image.
        if (currentPage == 1) {
            if (list != null && list.size() > 0) {
                messageListAdapter.clear();
                mMessageRecyclerView.setVisibility(View.VISIBLE);
                noDataIv.setVisibility(View.GONE);
                messageListAdapter.addAll(list, true);
            } else {
                mMessageRecyclerView.setVisibility(View.GONE);
                noDataIv.setVisibility(View.VISIBLE);
            }
        } else {

            // Later pages append without clearing and never toggle the list or the empty-state
            // image.
            messageListAdapter.addAll(list, false);
        }

    }

    @Override
    public void getMessageFail(String message) {
        // A failed page 3 steps back to 2, so the next load-more asks for page 3 again; page 1 is
        // never lowered.
        if (currentPage > 1) {
            currentPage--;
        }
        ToastUtils.showShortToast(message);
    }
}
