/*
 * Holds one list tab. It builds a HivePlainListView with its presenter and keeps group and name
 * filters together with the fixed status. It reloads whenever a filter changes. Search text can
 * also come from any String posted on the default EventBus while the view exists.
 */
package example.com.module_hiveplain.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import example.com.module_hiveplain.presenter.HivePlainListPresenter;
import example.com.module_hiveplain.wiget.HivePlainListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的蜂巢计划的一个标签页：按状态（2 未提交、1 我发布的、3 与我相关）列出，
 * 可按组织和名称（搜索框经 EventBus 发来的字符串）筛选
 */
public abstract class HivePlainFragment extends Fragment {

    private final int status;
    private String groupId = "";
    private String name = "";
    private HivePlainListView listView;

    HivePlainFragment(int status) {
        this.status = status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new HivePlainListView(getContext());
        new HivePlainListPresenter(listView);
        // onCreateView can run again after onDestroyView, so the guard avoids registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        reload();
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // With the view gone, reload skips work until onCreateView builds a new list.
        listView = null;
    }

    public void selectFragmentShowData(String groupId) {
        this.groupId = groupId;
        reload();
    }

    public void getSeachData(String search, String groupId) {
        this.name = search;
        this.groupId = groupId;
        reload();
    }

    /**
     * Every tab registered at the time receives the same String. Only the name changes, and the
     * current groupId stays in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(String search) {
        name = search;
        reload();
    }

    /**
     * Sets all three filters on the view before refreshing, so the refresh uses the latest values.
     */
    private void reload() {
        if (listView != null) {
            listView.setStatus(groupId, status, name);
            listView.onRefresh();
        }
    }
}
