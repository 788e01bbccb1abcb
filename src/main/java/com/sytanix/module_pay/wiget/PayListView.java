/*
 * A pageable payment list widget that serves as the view half of a presenter contract. The host
 * sets a presenter, and then the two-argument setStatus or a swipe refresh asks it for page 1,
 * while reaching the list footer asks for the next page. Results come back through refresh, which
 * replaces the list or shows the no-data layout, and through load, which appends. Both pass the
 * current status to the adapter as an integer. The fields page, status and searchContent are
 * shared by every request path, so the failure callbacks roll page back to match the previous
 * request.
 */
package com.sytanix.module_pay.wiget;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.CommItemDecoration;
import com.sytanix.module_pay.R;
import com.sytanix.module_pay.adapter.PayListAdapter;
import com.sytanix.module_pay.bean.PayBean;
import com.sytanix.module_pay.contract.PayListContract;

import java.util.ArrayList;
import java.util.List;

public class PayListView extends FrameLayout implements PayListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {
    private ViewStub mNetworkErrorLayout;
    private ViewStub mNetworkDataLayout;
    private EasyRecyclerView mPayRecyclerView;
    private PayListAdapter mPayListAdapter;
    private PayListContract.Presenter mPayPresenter;

    AlertDialog alertDialog;
    private ArrayList<PayBean> mData;
    /**
     * True from construction and while the view is attached, and false after it is detached.
     * isActive reports this value through the contract.
     */
    private boolean mActive;
    private View networkErrorView;
    /**
     * Page number of the latest request. It starts at 1, refreshes and new searches reset it to 1,
     * and it is incremented before each load-more request.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Status filter sent with every request. refresh and load also parse it as an int for the
     * adapter.
     */
    private String status = "";
    private String searchContent;

    /**
     * Starts a new query: stores the status and search text, resets to page 1 and makes the same
     * request onRefresh makes. setPresenter must have been called first.
     */
    public void setStatus(String requestStatus, String searchContent) {
        this.status = requestStatus;
        this.searchContent = searchContent;
        page = 1;
        mPayPresenter.getPayListRequest(searchContent, page, size, status,true);
    }


    public PayListView(Context context) {
        super(context);
        initView(context);
    }

    public PayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the content layout into this FrameLayout, so the lookups below find that
        // layout's children.
        inflate(getContext(), R.layout.view_paylist_content, this);
        mNetworkErrorLayout = findViewById(R.id.network_error_layout);
        mNetworkDataLayout = findViewById(R.id.nodata_layout);
        mPayRecyclerView = findViewById(R.id.pay_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mPayRecyclerView.setLayoutManager(manager);
        mPayListAdapter = new PayListAdapter(getContext());
        mPayRecyclerView.setAdapterWithProgress(mPayListAdapter);
        mPayRecyclerView.setRefreshingColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
        // Registers this view as the load-more listener, so reaching the footer calls onLoadMore.
        mPayListAdapter.setMore(R.layout.layout_load_more, this);
        mPayListAdapter.setNoMore(R.layout.layout_load_no_more);
        mPayListAdapter.setError(R.layout.layout_load_error);
        mPayRecyclerView.setRefreshListener(this);
        // Touch events on the list also go to onTouch, which returns false, so scrolling and
        // refresh still receive them.
        mPayRecyclerView.setOnTouchListener(this);
        mPayRecyclerView.addItemDecoration(CommItemDecoration.createVertical(context,getResources().getColor(R.color.visit_gray_background), 1));
        mData = new ArrayList<>();
        mActive = true;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marks the view inactive and closes any open dialog once the view leaves the window.
        mActive = false;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void showNormal() {

    }


    @Override
    public void refresh(List<PayBean> list) {
        // Replaces the contents. An empty list hides the recycler view and shows the no-data stub;
        // otherwise the stub is hidden and the items are added. mData mirrors the adapter's items.
        mData.clear();
        mPayListAdapter.clear();
        if (list.size() == 0) {
            mPayRecyclerView.setVisibility(GONE);
            mNetworkDataLayout.setVisibility(VISIBLE);

        } else {
            mNetworkDataLayout.setVisibility(GONE);
            mPayRecyclerView.setVisibility(VISIBLE);

            mData.addAll(list);
            mPayListAdapter.addAll(list, true);
        }
        mPayListAdapter.setStatusType(Integer.parseInt(status));

    }

    @Override
    public void load(List<PayBean> list) {
        // Appends a further page to the local copy and the adapter, without changing any layout
        // visibility.
        mData.addAll(list);
        mPayListAdapter.addAll(list, false);
        mPayListAdapter.setStatusType(Integer.parseInt(status));
    }

    @Override
    public void showFail(int note, String msg) {
        // For a failed page after the first, undoes the increment made in onLoadMore and pauses
        // the footer. For example, a failure on page 3 leaves page at 2, so the next load-more
        // asks for page 3 again. A 401 code goes to the shared dialog helper instead of a toast.
        if (page > 1) {
            page--;
            mPayListAdapter.pauseMore();
        }
        if (note == 401){
            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        }else{
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void showError(String err) {
        ToastUtils.showShortToast(err);
        // Same rollback as in showFail. Only a first-page error puts the recycler view into its
        // error state; a later-page error returns after pausing the footer.
        if (page > 1) {
            page--;
            mPayListAdapter.pauseMore();
            return;
        }
        mPayRecyclerView.showError();
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String requestStatus) {
        // Stores the status only. Unlike the two-argument setStatus, it starts no request and
        // leaves page unchanged.
        this.status = requestStatus;
    }


    @Override
    public void setPresenter(PayListContract.Presenter presenter) {
        this.mPayPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        page = 1;
        mPayPresenter.getPayListRequest(searchContent, page, size, status,true);
    }

    @Override
    public void onLoadMore() {
        // Increments page before asking, so the failure callbacks can roll it back.
        page++;
        mPayPresenter.getPayListRequest(searchContent, page, size, status,false);
    }

    /**
     * Y of the first touch and of the latest move in the current gesture. 0 means not yet
     * recorded.
     */
    float firstY1 = 0.0f;
    float firstY2 = 0.0f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;

            case MotionEvent.ACTION_UP:

                // Acts only if a move was seen. A finger moving up the screen gives a negative
                // difference: down at 400 with the last move at 320 gives -80. That is past -50,
                // so a new load-more listener is registered that pages the same way onLoadMore
                // does.
                if (firstY2 != 0.0f) {
                    float detalY = firstY2 - firstY1;
                    if (detalY < -50.0f) {
                        // 上拉
                        mPayListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page++;
                                mPayPresenter.getPayListRequest(searchContent, page, size, status,false);
                            }
                        });
                    }
                }
                // Clears both points so the next gesture starts fresh.
                firstY1 = 0.0f;
                firstY2 = 0.0f;
                break;

            case MotionEvent.ACTION_MOVE:
                // If the down event was missed, the first move supplies the start point.
                if (firstY1 == 0.0f) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;

            default:
                break;
        }
        return false;
    }

}
