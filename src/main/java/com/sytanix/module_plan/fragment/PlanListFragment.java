/*
 * Shows one tab of the user's plans as a paged list queried through MyPlanListPresenter. Each
 * request builds a new presenter and view callback. A page-1 request bumps latest so that older
 * answers are dropped, and loading blocks further pages until the current query answers. Keyword
 * and organization filters live in fields and restart the list at page 1, while the status is
 * fixed per subclass.
 */
package com.sytanix.module_plan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_plan.R;
import com.sytanix.module_plan.bean.PlanDataListInfo;
import com.sytanix.module_plan.contract.MyPlanListContract;
import com.sytanix.module_plan.persenter.MyPlanListPresenter;

import java.util.List;

/**
 * 我的计划的一个标签页：按状态（"2" 未提交、"1" 我发布的、"3" 与我相关）分页列出当前用户的计划，
 * 可按组织和关键字筛选
 */
public abstract class PlanListFragment extends Fragment {

    private final String status;
    private String key = "";
    private String groupId = "";
    private int page = 1;
    private EasyRecyclerView recyclerView;
    private RecyclerArrayAdapter<PlanDataListInfo> adapter;
    /**
     * Counts page-1 queries; an answer whose stamp differs from this belongs to a superseded
     * query.
     */
    private int latest;
    private boolean loading;

    PlanListFragment(String status) {
        this.status = status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new EasyRecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerArrayAdapter<PlanDataListInfo>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PlanHolder(parent);
            }
        };
        // Asks for the page after the last answered one; while a request is pending, the call is
        // ignored.
        adapter.setMore(R.layout.layout_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                request(page + 1);
            }
        });
        adapter.setNoMore(R.layout.layout_load_no_more);
        recyclerView.setAdapterWithProgress(adapter);
        // The first page is requested as soon as the view exists. This also bumps latest, which
        // supersedes any answer from before the view was recreated.
        request(1);
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view makes request a no-op and keeps late answers away from a detached
        // list; the adapter and the counters stay.
        recyclerView = null;
    }

    public void getSeachData(String search, String groupId) {
        this.key = search;
        this.groupId = groupId;
        request(1);
    }

    /**
     * 输入时即按输入的关键字重新查询
     */
    public void getSeach(String search) {
        // Keeps the current organization filter and replaces only the keyword.
        getSeachData(search, groupId);
    }

    /**
     * 每次查询有自己的回调，带回它的页码；从第一页起的新查询使之前查询迟到的结果作废，
     * 查询未返回时不再加载下一页
     */
    private void request(final int page) {
        // Page-1 requests always go out, even over a pending one, since they start a new query;
        // further pages wait for the pending answer.
        if (recyclerView == null || (page > 1 && loading)) {
            return;
        }
        // Trace: with latest 0, request(1) sends stamp 1. A search before it answers sends stamp
        // 2, so the first reply is ignored when it arrives. A later request(2) reuses stamp 2 and
        // stays part of that query.
        final int sent = page == 1 ? ++latest : latest;
        loading = true;
        new MyPlanListPresenter(new MyPlanListContract.View() {
            @Override
            public void getMyPlanListSuccess(int total, List<PlanDataListInfo> list) {
                // answered runs before the view check, so loading and page are updated even after
                // the view is gone.
                if (answered(sent, page) && recyclerView != null) {
                    if (page == 1) {
                        adapter.clear();
                    }
                    adapter.addAll(list, page == 1);
                }
            }

            @Override
            public void OnFailure() {
                if (answered(sent, page) && recyclerView != null) {
                    recyclerView.showError();
                }
            }

            @Override
            public void OnError(String msg) {
                if (answered(sent, page)) {
                    ToastUtils.showShortToast(msg);
                    if (recyclerView != null) {
                        recyclerView.showError();
                    }
                }
            }

            @Override
            public void setPresenter(MyPlanListContract.Presenter presenter) {
            }
        }).getMyPlanList(groupId, User.getInstance().getUserId(), key, status, "" + page);
    }

    /** Whether the answer is of the latest query; if so, its page becomes the shown one. */
    private boolean answered(int sent, int page) {
        if (sent != latest) {
            return false;
        }
        loading = false;
        this.page = page;
        return true;
    }

    private static String day(String date) {
        // Cuts the value to its first 10 characters, the date part; null or shorter values pass
        // unchanged.
        return date != null && date.length() > 10 ? date.substring(0, 10) : date;
    }

    private static class PlanHolder extends BaseViewHolder<PlanDataListInfo> {
        TextView indexTv = $(R.id.interviewIndexTv);
        TextView titleTv = $(R.id.interviewTitleTv);
        TextView timeTv = $(R.id.interviewTimeTv);
        TextView groupTv = $(R.id.interviewCountTv);

        PlanHolder(ViewGroup parent) {
            super(parent, R.layout.item_visit_active_list);
        }

        @Override
        public void setData(PlanDataListInfo data) {
            int index = getDataPosition() + 1;
            // Numbers rows from 1 and pads them to two digits: position 0 shows "01", position 11
            // shows "12".
            indexTv.setText(index < 10 ? "0" + index : "" + index);
            titleTv.setText(data.getName());
            timeTv.setText(day(data.getStartDate()) + " - " + day(data.getEndDate()));
            groupTv.setText(data.getGroupName());
        }
    }
}
