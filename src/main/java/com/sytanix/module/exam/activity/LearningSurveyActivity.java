/*
 * Lists learning survey questionnaires and opens one on tap. The activity acts as the
 * TrainExamContract view for a TrainAssessPresenter: loadData and pull-to-refresh ask the
 * presenter for the list. The presenter reports back through refresh for a full list, load for a
 * further page, and showFail or showError on failure. mData mirrors what the adapter holds, and a
 * tapped item is sent to LearningSurveyDetailActivity.
 */
package com.sytanix.module.exam.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.exam.R;
import com.sytanix.module.exam.adapter.LearningListAdapter;
import com.sytanix.module.exam.data.bean.QuestionNairesListBean;
import com.sytanix.module.exam.exam_fragment_main.TrainAssessPresenter;
import com.sytanix.module.exam.exam_fragment_main.TrainExamContract;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/exam/LearningSurveyActivity")
public class LearningSurveyActivity extends BaseActivity implements TrainExamContract.View, SwipeRefreshLayout.OnRefreshListener, LearningListAdapter.MyClickListener{
    private EasyRecyclerView mExamRecyclerView;
    private LearningListAdapter mExamListAdapter;
    private RelativeLayout examBackRl;
    private TrainExamContract.Presenter mExamFragmentPresenter;
    private boolean mActive;
    private ArrayList<QuestionNairesListBean> mData;
    private ImageView noDataIv;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_list);
        ARouter.getInstance().inject(this);
        initViews();
        // onResume follows onCreate, so on first start the list request is issued here and again
        // from onResume.
        loadData();
    }

    public void initViews() {
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        examBackRl = (RelativeLayout) findViewById(R.id.examBackRl);
        mExamRecyclerView = (EasyRecyclerView) findViewById(R.id.exam_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mExamRecyclerView.setLayoutManager(layoutManager);
        mExamListAdapter = new LearningListAdapter(this, this);
        mExamRecyclerView.setAdapterWithProgress(mExamListAdapter);
        mExamRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.black));
        mExamRecyclerView.setRefreshListener(this);
        mExamListAdapter.setError(R.layout.layout_load_error);
        mData = new ArrayList<>();
        examBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadData() {
        // The presenter is created lazily and kept, so a presenter handed in through setPresenter
        // is not replaced.
        if (mExamFragmentPresenter == null) {
            mExamFragmentPresenter = new TrainAssessPresenter(this);
        }
        mExamFragmentPresenter.getExamListRequest(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the screen comes back to the foreground, such as after
        // returning from a questionnaire's detail screen.
        loadData();
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void clickListener(QuestionNairesListBean listbean) {
        Log.e("sx","跳转");
        // The bean goes under the key EXAM_INFO, the same key ExamInfoActivity reads, though the
        // target here is LearningSurveyDetailActivity.
        Intent intent = new Intent(this,LearningSurveyDetailActivity.class);
        intent.putExtra("EXAM_INFO",listbean);
        startActivity(intent);
    }

    @Override
    public void refresh(List<QuestionNairesListBean> newExamListBeans) {
        // Both the mirror list and the adapter are emptied first, so a refresh replaces the
        // content rather than adding to it; a null or empty result hides the list and shows the
        // no-data image.
        mData.clear();
        mExamListAdapter.clear();
        if (newExamListBeans == null || newExamListBeans.size() == 0) {
            mExamRecyclerView.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            mExamRecyclerView.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
            mData.addAll(newExamListBeans);
        }
        mExamListAdapter.addAll(newExamListBeans, false);
    }

    @Override
    public void load(List<QuestionNairesListBean> moreNewExamListBean) {
        // An empty page means the end has been reached and only a toast is shown; a non-empty one
        // is appended to both mData and the adapter.
        if (moreNewExamListBean.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mData.addAll(moreNewExamListBean);
            mExamListAdapter.addAll(moreNewExamListBean, false);
        }
    }

    @Override
    public void showFail(String code, String message) {
        // Stops the refresh spinner before reporting, on failure and on error alike.
        mExamRecyclerView.setRefreshing(false);
        // Code "401" is handled by AlertDialogUtils.show401Dialog with this screen's alertDialog
        // field; any other code shows the server message as a toast.
        if (code.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToast(message);
        }
    }

    @Override
    public void showError() {
        mExamRecyclerView.setRefreshing(false);
        ToastUtils.showShortToast("网络请求出错");
    }

    @Override
    public void onRefresh() {
        if (mExamFragmentPresenter == null) {
            mExamFragmentPresenter = new TrainAssessPresenter(this);
        }
        // Swipe-to-refresh goes through the same lazy creation and request as loadData.
        mExamFragmentPresenter.getExamListRequest(true);
    }

    @Override
    public void setPresenter(TrainExamContract.Presenter presenter) {
        mExamFragmentPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still held when the activity is destroyed.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
