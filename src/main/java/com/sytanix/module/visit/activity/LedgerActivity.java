/*
 * Shows a ledger list that can be narrowed by a group picked from a tree in a left sliding menu
 * and by a name search. onCreate sets up the sliding menu, the search box and the back button. It
 * then calls loadDatas, which creates the list presenter and requests the first page with no group
 * and no search text yet. After that, loadPop builds the screening popup and dataBack asks for the
 * group tree. GroupId and searchContent are shared state: a search changes only the text and a
 * tree click changes only the group, but each one requests page 1 again with both values, so the
 * other filter is kept.
 */
package com.sytanix.module.visit.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.ScreeningInfo;
import com.sytanix.module.common.contact.GroupTreeListCourse;
import com.sytanix.module.common.presenter.GroupTreeListPresenter;
import com.sytanix.module.common.slidingmenu.SlidingMenu;
import com.sytanix.module.common.treeview.MyNodeViewFactory;
import com.sytanix.module.common.treeview.TreeNode;
import com.sytanix.module.common.treeview.TreeView;
import com.sytanix.module.common.treeview.TreeViewAdapter;
import com.sytanix.module.common.treeview.TreeViewCallBack;
import com.sytanix.module.common.widget.IconCenterEditText;
import com.sytanix.module.common.widget.ScreenPopWindow;
import com.sytanix.module.visit.R;
import com.sytanix.module.visit.contract.LedgeAdminListContract;
import com.sytanix.module.visit.presenter.LedgeAdminPresenter;
import com.sytanix.module.visit.wiget.LedgAdminListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 台账管理
 *
 */
public class LedgerActivity extends BaseActivity {

    /**
     * Tree list inside the sliding menu; it gets its layout manager and adapter only when the
     * group tree loads successfully.
     */
    private RecyclerView leftErv;

    private SlidingMenu plan_slidingmenulayout;

    private LedgAdminListView ledgeAdminLv;
    private LedgeAdminListContract.Presenter mPresenter;

    private IconCenterEditText icet_search;
    /**
     * Current search text: null until the first search or clear, and an empty string after a
     * clear; every list request sends it with GroupId.
     */
    private String searchContent;
    private GroupTreeListCourse.Presenter groupPresenter;
    private TreeViewAdapter adapterTree;
    private TreeView treeView;

    ImageView menuIv;

    private ScreenPopWindow popWindow;
    private List<ScreeningInfo> screenList;

    LinearLayout menuLl;
    ImageView ledgeBackIv;

    /**
     * Channel id of the last tree node clicked, turned into a string; it stays null until a node
     * is clicked.
     */
    private String GroupId;

    /**
     * Keeps the screening list single-select: the tapped position is marked selected and every
     * other entry is cleared. The popup is then redrawn and closed. For example, tapping position
     * 2 leaves only the third entry selected.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            for (int i = 0; i < screenList.size(); i++) {
                if (i == position) {
                    screenList.get(i).setSelect(true);
                } else {
                    screenList.get(i).setSelect(false);
                }

            }
            popWindow.refreash(screenList);
            popWindow.dismiss();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledger_admin);
        plan_slidingmenulayout = (SlidingMenu) findViewById(R.id.interViewMenuAdminlayout);
        plan_slidingmenulayout.setMode(SlidingMenu.LEFT);// 设置左右滑菜单
        plan_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);// 设置渐变宽度
        plan_slidingmenulayout.setShadowDrawable(R.drawable.shadow);// 设置渐变
        plan_slidingmenulayout.setMenu(R.layout.layout_course_fragment_left_menu);// 设置右滑菜单
        leftErv = (RecyclerView) findViewById(R.id.course_leftErv);
        ledgeBackIv = (ImageView) this.findViewById(R.id.ledgeBackIv);//返回按钮
        icet_search = (IconCenterEditText) findViewById(R.id.icet_search);
        icet_search.setHint("输入姓名搜索");
        ledgeAdminLv = (LedgAdminListView) findViewById(R.id.ledgeAdminLv);
        // Both search actions reload page 1 with 20 rows and the true flag, keeping the current
        // GroupId; a clear first sets the text to an empty string.
        icet_search.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                searchContent = icet_search.getText().toString();
                mPresenter.getLedgeListRequest(GroupId, searchContent, 1, 20, true);
            }

            @Override
            public void clearSearchData() {
                searchContent = "";
                mPresenter.getLedgeListRequest(GroupId, searchContent, 1, 20, true);
            }
        });
        //返回按钮
        ledgeBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is the first place mPresenter is assigned; the search listener and tree callback
        // use it, and they can only fire after onCreate has returned.
        loadDatas();
        menuIv = (ImageView) findViewById(R.id.menuIv);
        menuLl = (LinearLayout) findViewById(R.id.menuLl);
        // Each tap opens the menu if it is closed and closes it if it is open.
        menuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plan_slidingmenulayout.toggle();
            }
        });
        loadPop();
        dataBack();
    }

    /**
     * Builds six screening entries with only the first one selected. The same list object is
     * passed to the popup and later to refreash after itemClickListener changes its flags.
     */
    private void loadPop() {
        screenList = new ArrayList<>();
        screenList.add(new ScreeningInfo("全部", true));
        screenList.add(new ScreeningInfo("支部党员大会", false));
        screenList.add(new ScreeningInfo("党支部委员会", false));
        screenList.add(new ScreeningInfo("党小组", false));
        screenList.add(new ScreeningInfo("党课", false));
        screenList.add(new ScreeningInfo("其他", false));
        popWindow = new ScreenPopWindow(LedgerActivity.this, screenList,
                itemClickListener);
        // Closing the popup in any way puts menuIv back to the normal drop-down image.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menuIv.setBackgroundResource(R.drawable.drop_down_normal);
            }
        });
    }


    /**
     * Creates the group-tree presenter with an anonymous view, then requests the tree.
     * setPresenter replaces groupPresenter with whatever presenter the view is handed. On success
     * with a non-null root, the tree list gets its adapter. A null root, OnError and OnFailure all
     * leave the menu list empty.
     */
    private void dataBack() {
        groupPresenter = new GroupTreeListPresenter(new GroupTreeListCourse.View() {
            @Override
            public void setPresenter(GroupTreeListCourse.Presenter presenter) {
                groupPresenter = presenter;
            }

            @Override
            public void getGroupTreeListSuccess(TreeNode treeNode) {
                if (treeNode != null) {
                    MyNodeViewFactory myNodeViewFactory = new MyNodeViewFactory();
                    treeView = new TreeView(treeNode, LedgerActivity.this, myNodeViewFactory);
                    // Stops one touch gesture from being split across two tree rows at once.
                    leftErv.setMotionEventSplittingEnabled(false);
                    leftErv.setLayoutManager(new LinearLayoutManager(LedgerActivity.this));
                    adapterTree = new TreeViewAdapter(LedgerActivity.this, treeNode, myNodeViewFactory, new TreeViewCallBack() {
                        @Override
                        public void onChannelClick(TreeNode node) {
                            // A click stores the node's channel id as GroupId and reloads page 1
                            // with the current search text. Only a node with no children closes
                            // the menu; a branch node leaves it open.
                            if (node != null) {
                                GroupId = node.getChannelId() + "";
                                mPresenter.getLedgeListRequest(GroupId, searchContent, 1, 20, true);
                                if (!node.hasChild()) {
                                    plan_slidingmenulayout.toggle();
                                }
                            }
                        }
                    });
                    adapterTree.setTreeView(treeView);
                    leftErv.setAdapter(adapterTree);
                }
            }

            @Override
            public void OnError(String msg) {

            }

            @Override
            public void OnFailure() {

            }
        });
        groupPresenter.getGroupTreeList("");
    }

    /**
     * Each call replaces mPresenter with a new presenter bound to ledgeAdminLv and requests page 1
     * of 20 rows with the current GroupId and searchContent. Both values are null on the call from
     * onCreate.
     */
    public void loadDatas() {
        mPresenter = new LedgeAdminPresenter(ledgeAdminLv);
        mPresenter.getLedgeListRequest(this.GroupId, searchContent, 1, 20, true);
    }

}
