/*
 * Shows one online question, taken from the list screen through the intent, in one of three
 * layouts chosen by its status: not started, ongoing or finished. onCreate inflates the matching
 * layout into the root container and binds only that layout's views. A presenter then fetches the
 * detail, and for finished items also the first page of replies. The presenter's callbacks fill
 * the views, switching on the same status so they touch only fields the inflated layout has set.
 * Ongoing items show replies delivered inside the detail and let the user submit answers, while
 * finished items page in further replies when the user swipes up.
 */
package com.sytanix.module_onlinereply.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_onlinereply.Constants;
import com.sytanix.module_onlinereply.R;
import com.sytanix.module_onlinereply.adapter.ReplyListAdapter;
import com.sytanix.module_onlinereply.bean.OnlineDetailBean;
import com.sytanix.module_onlinereply.bean.OnlineListBean;
import com.sytanix.module_onlinereply.bean.ReplyListBean;
import com.sytanix.module_onlinereply.contract.OnlineDetailContract;
import com.sytanix.module_onlinereply.presenter.OnlineDetailPresenter;
import com.sytanix.module_onlinereply.widget.FullyLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnlineDetailActivity extends BaseActivity implements OnlineDetailContract.View,View.OnTouchListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private ImageView onlineDetailBackIv;

    private TextView onlineDetailTitleTv;

    private OnlineListBean onlineListBean;

    private LinearLayout onlineDetailRootLl;

    private OnlineDetailContract.Presenter mPresenter;

    /**
     * Current reply page, starting at 1. onLoadMore and the swipe handler raise it before each
     * request, and a network error steps it back, never below 1. size is the page length asked of
     * the server.
     */
    private int page = 1;    //加载第几页
    private int size = 5;   // 请求多少条

    /**
     * Stays null until the first detail response arrives, so taps on the submit button before then
     * do nothing.
     */
    private OnlineDetailBean onlineDetailBean;

    //未开始
    private TextView normalTimeTv;  // 开始时间~结束时间；

    private TextView mDetailContentTv; //详情内容；

    //进行中
    private TextView executoryJoinCountTv; // 可参与答题数；

    private TextView executoryResidueCountTv;  // 剩余次数；

    private EditText executoryAnswerEt;  //答案描述输入框；

    private Button executorySaveAnswerBtn;  //提交答案；

    private EasyRecyclerView easyRecyclerView; //答题列表；
    private ReplyListAdapter replyListAdapter;
    /**
     * Mirrors what the adapter holds: it is replaced on a refresh or a new detail, and appended to
     * on load-more.
     */
    private ArrayList<ReplyListBean> mReplyListBeanList; //答题集合；

    /**
     * Handed to AlertDialogUtils for the 401 case and dismissed in onDestroy when set.
     */
    AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the root container. initData comes last
        // because its callbacks write into views that initViews creates.
        setContentView(R.layout.activity_online_detail);
        initViews();
        initOnClickListeners();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean isActive() {
        return false;
    }


    public void initViews() {
        // The list screen must put the item under this key, or the status switch below throws a
        // NullPointerException. A status matching no case adds no layout, and every
        // status-specific view field stays null.
        onlineListBean = (OnlineListBean)getIntent().getSerializableExtra("OnlineListBean");
        onlineDetailBackIv = (ImageView) findViewById(R.id.onlineDetailBackIv);
        onlineDetailTitleTv = (TextView) findViewById(R.id.onlineDetailTitleTv);

        onlineDetailRootLl = (LinearLayout) findViewById(R.id.onlineDetailRootLl);

        switch (onlineListBean.getStatus()){
        case Constants.STATUS_NORMAL: //未开始；
            loadNormalView();
            break;
        case Constants.STATUS_DOING: //进行中；
            loadExecutoryView();
            break;
        case Constants.STATUS_FINISH: //已结束；
            loadFinishView();
            break;
    }

    }

    //未开始页面 布局加载；
    public void loadNormalView(){
        View mNormalView = View.inflate(this, R.layout.layout_normal_detail, null);
        onlineDetailRootLl.addView(mNormalView);
        normalTimeTv = (TextView) mNormalView.findViewById(R.id.normalTimeTv);
        mDetailContentTv = (TextView) mNormalView.findViewById(R.id.normalContentTv);
    }

    //进行中页面 布局加载；
    public void loadExecutoryView(){
        View mExecutoryView = View.inflate(this, R.layout.layout_executory_detail, null);
        onlineDetailRootLl.addView(mExecutoryView);
        executoryJoinCountTv = (TextView) mExecutoryView.findViewById(R.id.executoryJoinCountTv);
        executoryResidueCountTv = (TextView) mExecutoryView.findViewById(R.id.executoryResidueCountTv);
        executoryAnswerEt = (EditText) mExecutoryView.findViewById(R.id.executoryAnswerEt);
        executorySaveAnswerBtn = (Button) mExecutoryView.findViewById(R.id.executorySaveAnswerBtn);
        executorySaveAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onlineDetailBean == null){
                    return;
                }
                if(onlineDetailBean.getMyResidueJoinCount() > 0){
                    // The typed text is sent as it is, empty text included. The result comes back
                    // through the onSubmitAnswer callbacks.
                    mPresenter.submitAnswer(onlineDetailBean,executoryAnswerEt.getText().toString());
                }else{
                    ToastUtils.showShortToast("抢答次数已用完！");
                }

            }
        });
        easyRecyclerView = (EasyRecyclerView) mExecutoryView.findViewById(R.id.executoryAnswersLv);
        // The ongoing layout uses a normal scrolling manager and an adapter with a progress view.
        // Its replies come with the detail, not from the paging calls.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(OnlineDetailActivity.this);
        easyRecyclerView.setLayoutManager(mLayoutManager);
        replyListAdapter =
                new ReplyListAdapter(this, false);
        easyRecyclerView.setAdapterWithProgress(replyListAdapter);
        mReplyListBeanList = new ArrayList<>();
    }


    //已结束页面 布局加载；
    public void loadFinishView(){
        View mFinishView = View.inflate(this, R.layout.layout_finished_detail, null);
        onlineDetailRootLl.addView(mFinishView);
        mDetailContentTv = (TextView) mFinishView.findViewById(R.id.finishedContentTv);
        executoryAnswerEt = (EditText) mFinishView.findViewById(R.id.executoryAnswerEt);
        easyRecyclerView = (EasyRecyclerView) mFinishView.findViewById(R.id.finishedAnswersLv);

        //设置不可滑动;
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(OnlineDetailActivity.this);
        // The finished list does not scroll by itself, so loading further pages is armed by the
        // swipe gesture handled in onTouch.
        easyRecyclerView.setLayoutManager(mLayoutManager);
        replyListAdapter =
                new ReplyListAdapter(this, true);
        easyRecyclerView.setAdapter(replyListAdapter);
        mReplyListBeanList = new ArrayList<>();
    }

    public void initOnClickListeners() {
        onlineDetailBackIv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }

    public void initData() {
        // A fresh presenter is created on every call. Calling this again, as onSubmitAnswerSuccess
        // does, replaces mPresenter and repeats the requests.
        mPresenter = new OnlineDetailPresenter(this);
        mPresenter.getOnlineReplyDetail(onlineListBean.getId());

        if(onlineListBean.getStatus().equals(Constants.STATUS_FINISH)){
            // Only finished items fetch their replies as separate pages, asking for the current
            // page with the refresh flag set.
            mPresenter.getReplyList(page,size,onlineListBean.getId(),true);
        }
    }

    /*---------------------------------------- 详情接口 start ----------------------------------------*/
    @Override
    public void onGetOnlineSuccess(OnlineDetailBean onlineDetailBean) {
        // Kept for the submit button, which needs its remaining-answer count and its id.
        this.onlineDetailBean = onlineDetailBean;
        onlineDetailTitleTv.setText(onlineDetailBean.getTitle());
        //设置详情内容；
        switch (onlineListBean.getStatus()){
            case Constants.STATUS_NORMAL: //未开始；
                // Content arrives as HTML and is rendered through Html.fromHtml. The time range
                // shows as start ~ end.
                mDetailContentTv.setText(Html.fromHtml(onlineDetailBean.getContent()));
                normalTimeTv.setText(onlineDetailBean.getStartTime()+" ~ "+onlineDetailBean.getEndTime());
                break;
            // Counts are turned into strings before setText, because TextView.setText(int) would
            // read a bare int as a resource id.
            case Constants.STATUS_DOING: //进行中；
                //可参与答题数；
                executoryJoinCountTv.setText(onlineDetailBean.getMyJoinCount()+"");

                //剩余次数
                executoryResidueCountTv.setText(onlineDetailBean.getMyResidueJoinCount()+"");

                // Ongoing replies arrive inside the detail, so each detail response replaces both
                // the mirror list and the adapter contents.
                mReplyListBeanList.clear();
                mReplyListBeanList.addAll(onlineDetailBean.getReplyList());

                replyListAdapter.clear();
                replyListAdapter.addAll(onlineDetailBean.getReplyList(),true);
                break;
            case Constants.STATUS_FINISH: //已结束；
                // Only the content is set here. The finished reply list is filled by the separate
                // page requests.
                mDetailContentTv.setText(Html.fromHtml(onlineDetailBean.getContent()));
                break;
        }

    }

    @Override
    public void onGetOnlineFail(int status, String msg) {
        // A 401 status is handed to AlertDialogUtils.show401Dialog, and any other failure shows
        // the server message as a toast.
        if (status == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, OnlineDetailActivity.this, true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void onGetOnlineError(String err) {
        ToastUtils.showShortToast("网络连接失败");
    }
    /*---------------------------------------- 详情 接口 end ----------------------------------------*/


    //提交回复；
    @Override
    public void onSubmitAnswerSuccess(String msg) {
        // Rerunning initData re-requests the detail, so the counts and reply list reflect the new
        // answer. The toast shows the server's message.
        initData(); //刷新界面相关。
        ToastUtils.showShortToast(msg);
        mPresenter.getOnlineReplyDetail(onlineDetailBean.getId());
    }

    @Override
    public void onSubmitAnswerFail(int status, String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onSubmitAnswerError(String err) {
        ToastUtils.showShortToast("网络连接失败");
    }

    /*---------------------------------------- 回复列表 接口 start ----------------------------------------*/

    @Override
    public void onRefreshReplyListSuccess(List<ReplyListBean> data) {
        // The swipe listener is attached only after a first page has been received, so the
        // load-more gesture is not armed before then.
        easyRecyclerView.setOnTouchListener(this);
        mReplyListBeanList.clear();
        mReplyListBeanList.addAll(data);
        replyListAdapter.clear();
        replyListAdapter.addAll(data, true);
    }

    @Override
    public void onLoadReplyListSuccess(List<ReplyListBean> data) {
        // Later pages are appended to both the mirror list and the adapter, never replacing what
        // is already shown.
        mReplyListBeanList.addAll(data);
        replyListAdapter.addAll(data, false);
    }

    @Override
    public void onGetReplyListFail(int status, String msg) {
        if (status == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, OnlineDetailActivity.this, true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void onGetReplyListError(String err) {
        // Steps the page back after a network error so the next load-more asks for the same page
        // again. Page never drops below 1.
        if (page > 1) {
            page--;
        }
        ToastUtils.showShortToast("网络连接失败");
    }

    /*---------------------------------------- 回复列表 接口 end ----------------------------------------*/

    @Override
    public void setPresenter(OnlineDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Y positions of the touch-down and of the latest move, where 0 means not yet recorded.
     */
    float firstY1 = 0;
    float firstY2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstY1 = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If the down event was missed, the first move stands in as the starting point.
                if (firstY1 == 0) {
                    firstY1 = event.getY();
                }
                firstY2 = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (firstY2 != 0) {
                    // A net upward drag of more than 50 pixels arms load-more. For example, down
                    // at 400 and last move at 320 gives 320 - 400 = -80, which passes. A drag
                    // ending at 370 gives -30, which does not.
                    if (firstY2 - firstY1 < -50) {
                        // The registered listener advances the page and requests it with the
                        // refresh flag cleared.
                        replyListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page += 1;
                                mPresenter.getReplyList(page, size,onlineListBean.getId(), false);
                            }
                        });
                    }
                }
                // Both positions are reset after every lift so the next gesture starts fresh.
                firstY1 = 0;
                firstY2 = 0;
                break;
        }
        // Returns false so the list still receives and handles the touch itself.
        return false;
    }

    @Override
    public void onLoadMore() {
        // Adapter-driven load-more: advances the page and requests it with the refresh flag
        // cleared.
        page += 1;
        mPresenter.getReplyList(page, size,onlineListBean.getId(), false);
    }

    /**
     * Keeps only the ASCII digits of the input (codes 48 to 57, '0' to '9') and reads them as
     * milliseconds since the epoch. It formats that as yyyy-MM-dd HH:mm in the default time zone,
     * so "/Date(1234)/" yields the digits "1234". Null, empty or digit-free input leaves temp
     * empty, and Long.parseLong then throws NumberFormatException. A minus sign is dropped.
     */
    public String getDateFromString(String string){
        String temp = "";
        if (string != null && !"".equals(string)){
            for (int i = 0; i < string.length(); i++) {
                if (string.charAt(i) >= 48 && string.charAt(i) <= 57){
                    temp += string.charAt(i);
                }
            }
        }
        Date mDate = new Date();
        mDate.setTime(Long.parseLong(temp));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = format.format(mDate);
        return dateString;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog when the field holds one, so it is not left attached to a finished
        // activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
