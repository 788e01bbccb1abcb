/*
 * Lets the user search a fetched list of addresses, pick one and hand it back to the calling
 * screen. It also keeps a local search history, shown as tappable labels. onCreate binds the
 * views, opens the SearchData DAO and builds the labels, wires the listeners, then asks the
 * presenter for the address list. getAddressListSuccess fills the adapter, whose filter narrows
 * the results as the user types. A submitted search and a picked address are both written to
 * history by deleting a row built from the same text and then inserting a new one. Most
 * HomeFragmentContract.View callbacks are empty; only the address-list callbacks change the
 * screen.
 */
package com.sytanix.module.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.home.R;
import com.sytanix.module.home.adapter.SearchAddressAdapter;
import com.sytanix.module.home.data.bean.ActvityBean;
import com.sytanix.module.home.data.bean.ArticleInfoBean;
import com.sytanix.module.home.data.bean.CourseInfoBean;
import com.sytanix.module.home.data.bean.GetNoticeInfo;
import com.sytanix.module.home.data.bean.LinkListBean;
import com.sytanix.module.home.data.bean.LittleWishListBean;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module.home.data.bean.SearchData;
import com.sytanix.module.home.data.bean.SearchDataDao;
import com.sytanix.module.home.db.BaseDaoFactory;
import com.sytanix.module.home.db.IBaseDao;
import com.sytanix.module.home.home_fragment_main.HomeFragmentContract;
import com.sytanix.module.home.home_fragment_main.HomeFragmentPresenter;
import com.sytanix.module.home.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so the screen can be opened by path string rather than
 * by class reference.
 */
@Route(path = "/home/SearchHisActivity")
public class SearchHisActivity extends BaseActivity implements HomeFragmentContract.View{
    ScrollView searchViewLat;
    RecyclerView searchHisRv;
    LinearLayout llSearchHistoryMore;
    TextView tvSearchHistoryMore;
    ImageView ivSearchHistoryMore;
    ImageView ivDeleteHistory;
    EditText searchContentEt;
    FlowLayout mHisFlowLayout;
    private final int REQUEST_SELECT_ADDRES = 2000;
    /**
     * Flipped by each tap on the street label; it only decides which of the two label texts is
     * shown.
     */
    private boolean isEditor = false;
    RelativeLayout searchResultRat;
    ImageView clearHisIv;
    ImageView noDataIv;
    TextView street;
    RelativeLayout tv_back;
    RelativeLayout cancelRat;
    /**
     * Set in initData; every listener and loadingHisFlowData use it, so initData has to run before
     * any of them can fire.
     */
    IBaseDao<SearchData> searchDatas;
    private HomeFragmentContract.Presenter homeFragmentPresenter;//地址列表的P
    /**
     * Holds the fetched SearchBean list and filters it by the typed text; a click on one of its
     * rows returns that address to the caller.
     */
    SearchAddressAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchhis);
        // The order matters: initView creates the views and the adapter, initData fills the
        // history labels from them, initListener attaches to them, and loadData runs last so the
        // adapter already exists when the list arrives.
        initView();
        initData();
        initListener();
        getHotSearchHistory();
        loadData();
    }

    private void getHotSearchHistory() {
        // Binds a presenter to this view; loadData later creates another one and keeps that
        // instead.
        homeFragmentPresenter = new HomeFragmentPresenter(this);
    }

    private void initView() {
        street = (TextView) findViewById(R.id.street);
        cancelRat = (RelativeLayout) findViewById(R.id.cancelRat);
        tv_back = (RelativeLayout) findViewById(R.id.tv_back);
        clearHisIv = (ImageView) findViewById(R.id.clearHisIv);
        searchResultRat = (RelativeLayout) findViewById(R.id.searchResultRat);
        searchViewLat = (ScrollView) findViewById(R.id.searchViewLat);
        searchHisRv = (RecyclerView) findViewById(R.id.searchHisRv);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        llSearchHistoryMore = (LinearLayout) findViewById(R.id.ll_search_history_more);
        tvSearchHistoryMore = (TextView) findViewById(R.id.tv_search_history_more);
        ivSearchHistoryMore = (ImageView) findViewById(R.id.iv_search_history_more);
        searchContentEt = (EditText) findViewById(R.id.searchContentEt);
        mHisFlowLayout = (FlowLayout) findViewById(R.id.mHisFlowLayout);
        ivDeleteHistory = (ImageView) findViewById(R.id.iv_delete_history);
        //初始化适配器
        searchHisRv.setLayoutManager(new LinearLayoutManager(this));
        // Created here because initListener registers its click listener and onTextChanged calls
        // its filter.
        mAdapter = new SearchAddressAdapter();
        searchHisRv.setAdapter(mAdapter);
    }

    private void initListener() {
        street.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True shows "社区" (community) and false shows "街道" (street), starting from false.
                isEditor =! isEditor;
                if (isEditor){
                    street.setText("社区");
                }else {
                    street.setText("街道");
                }
            }
        });
        cancelRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(SearchHisActivity.this);
                finish();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llSearchHistoryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands or collapses the label layout, then reads its state back so the text and
                // arrow match. For example, when it is expanded the row shows "收起" (collapse) and
                // the arrow is turned 180 degrees.
                mHisFlowLayout.toggle();
                tvSearchHistoryMore.setText(mHisFlowLayout.isState() ? "收起" : "更多");
                ivSearchHistoryMore.setRotation(mHisFlowLayout.isState() ? 180 : 0);
            }
        });
        //文本改变
        searchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the result panel and the clear icon and runs the
                // adapter filter with that text. Going back to empty hides both and leaves the
                // filter as it was.
                if (s.length()>0){
                    searchResultRat.setVisibility(View.VISIBLE);
                    mAdapter.getFilter().filter(s);
                    clearHisIv.setVisibility(View.VISIBLE);
                }else {
                    searchResultRat.setVisibility(View.GONE);
                    clearHisIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.setOnItemClickListener(new SearchAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchBean dataResponseBean) {
                // The result is set before finish, so the caller receives RESULT_OK with the
                // SearchBean under the "searchBean" extra.
                Intent intent = new Intent();
                intent.putExtra("searchBean", dataResponseBean);
                setResult(RESULT_OK, intent);
                // A row built from the name is deleted and a new one is inserted. The labels are
                // not reloaded here because the screen finishes right after.
                SearchData deleteData = new SearchData(dataResponseBean.getName());
                searchDatas.delete(deleteData);
                SearchData searchData1 = new SearchData(dataResponseBean.getName());
                searchDatas.insert(searchData1);
                finish();
            }
        });

        clearHisIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with empty input, which also hides the
                // clear icon; the history scroll view is then shown again.
                searchContentEt.getText().clear();
                searchResultRat.setVisibility(View.GONE);
                searchViewLat.setVisibility(View.VISIBLE);

            }
        });

        ivDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a SearchData with no content to delete, then empties the label layout
                // directly instead of reloading it from the DAO.
                SearchData data =  new SearchData();
                searchDatas.delete(data);
                mHisFlowLayout.removeAllViews();
            }
        });

        searchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; returning false for
                // any other action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchRequest();
                    hideSoftKeyboard(SearchHisActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        // The DAO comes from the shared factory for the SearchDataDao/SearchData pair; it has to
        // be assigned before initHisFlowLayout, which queries it.
        searchDatas = BaseDaoFactory.getInstance().getDataHelper(SearchDataDao.class,SearchData.class);
        initSearchHisRv();
        initHisFlowLayout();
    }

    private void initHisFlowLayout() {
        mHisFlowLayout.setAlignByCenter(1);
        // Passes the more/less row to the flow layout before any labels are added.
        mHisFlowLayout.setTargetView(llSearchHistoryMore);
        loadingHisFlowData();
    }
    /**
     * Rebuilds every label from the rows returned for an empty SearchData query. removeAllViews
     * runs first so that reloading after each search does not stack duplicate labels, and the
     * order of the returned list sets the label order.
     */
    private void loadingHisFlowData(){
        SearchData data = new SearchData();
        List<SearchData> list = searchDatas.query(data);//从数据库中查询到数据
        mHisFlowLayout.removeAllViews();
        for (SearchData s: list){
            mHisFlowLayout.addView(createFlowItem(s));
        }
    }

    private View createFlowItem(SearchData s) {
        // 根据布局文件flow_layout转换成对应的view
        View itemView = LayoutInflater.from(this).inflate(R.layout.flow_layout, null);
        final TextView label = (TextView) itemView.findViewById(R.id.tv_label_name);
        label.setText(s.content);
        // Captured once as a final value so the click listener always replays this label's word.
        final String paramName = label.getText().toString(); // 获取热词
        //热词的点击事件
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a label copies its word into the search box and then runs the same path
                // as the keyboard search action, which records the word and reloads the labels.
                searchContentEt.setText(paramName);
                // The cursor goes to the trimmed length, so it can stop short of the end. For
                // example, the text "abc " puts the cursor at 3, not 4.
                searchContentEt.setSelection(searchContentEt.getText().toString().trim().length());
                searchRequest();
            }
        });
        return itemView;
    }
    String searccontent;
    /**
     * Records the query in history and reloads the labels; it does not filter the address list,
     * which onTextChanged already does. TextUtils.isEmpty only checks for zero length, so text
     * made only of spaces is stored.
     */
    public void searchRequest() {
        searccontent = searchContentEt.getText().toString();
        if (TextUtils.isEmpty(searccontent)) {
            ToastUtils.showShortToast( "搜索内容不能为空");
            return;
        }
        SearchData deleteData = new SearchData(searccontent);
        searchDatas.delete(deleteData);
        SearchData searchData1 = new SearchData(searccontent);
        searchDatas.insert(searchData1);
        loadingHisFlowData();
    }
    public static void hideSoftKeyboard(Activity ctx) {
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(ctx.INPUT_METHOD_SERVICE);
        // Takes the window token from the currently focused view, so some view must have focus
        // when this is called.
        inputMethodManager.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), 0);
    }
    private void initSearchHisRv() {
    }
    /**
     * Requests the address list and hides both the list and the empty icon until a callback
     * decides which one to show.
     */
    private void loadData() {
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        homeFragmentPresenter.getAddressList();
        noDataIv.setVisibility(View.GONE);
        searchHisRv.setVisibility(View.GONE);
    }
    @Override
    public void GetActiveListSu(List<ActvityBean> retData) {

    }

    @Override
    public void GetActiveListFail(int retCode, String retMsg) {

    }

    @Override
    public void GetActiveListError(String mMsg) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {

    }

    @Override
    public void showRollList(LinkListBean retData) {

    }

    @Override
    public void getAddressListSuccess(List<SearchBean> dataResponseBeanList) {
        // A null or empty result shows the empty icon and hides the list and the result panel.
        if (null == dataResponseBeanList || dataResponseBeanList.isEmpty()) {
            noDataIv.setVisibility(View.VISIBLE);
            searchHisRv.setVisibility(View.GONE);
            searchResultRat.setVisibility(View.GONE);
            return;
        }
        // The fetched beans go into the adapter that the text filter works on; the list is shown
        // and the empty icon hidden.
        mAdapter.addAll(dataResponseBeanList);
        noDataIv.setVisibility(View.GONE);
        searchHisRv.setVisibility(View.VISIBLE);
    }


    @Override
    public void getAddressListFail(int retCode, String retMsg) {
        // A 401 code also opens the shared dialog for that status; in every failure case the
        // message toast follows and the empty icon is shown.
        if (retCode == 401) {
            AlertDialogUtils.show401Dialog(null, SearchHisActivity.this, true);
        }
        ToastUtils.showShortToast(retMsg);
        noDataIv.setVisibility(View.VISIBLE);
        searchHisRv.setVisibility(View.GONE);
    }

    @Override
    public void getAddressListError(String mMsg) {
        // On error the message is toasted and the empty icon replaces the list.
        ToastUtils.showShortToast(mMsg);
        noDataIv.setVisibility(View.VISIBLE);
        searchHisRv.setVisibility(View.GONE);
    }

    @Override
    public void showArticleList(String maxId, List<ArticleInfoBean> datas) {

    }

    @Override
    public void showArticleListFail(int retCode, String retMsg) {

    }

    @Override
    public void showArticleListError(String mMsg) {

    }

    @Override
    public void showArticleCount(String unread) {

    }

    @Override
    public void showArticleCountFail(int retCode, String retMsg) {

    }

    @Override
    public void showArticleCountError(String mMsg) {

    }

    @Override
    public void showNewestCourseList(List<CourseInfoBean> datas) {

    }

    @Override
    public void showNewestCourseListFail(int retCode, String retMsg) {

    }

    @Override
    public void showNewestCourseListError(String mMsg) {

    }

    @Override
    public void showLittleWishListSu(List<LittleWishListBean> littleWishListBeanList) {

    }

    @Override
    public void showLittleWishListFail(int retCode, String retMsg) {

    }

    @Override
    public void showLittleWishListError(String msg) {

    }

    @Override
    public void showLittleWishDetailSu(LittleWishListBean littleWishListBean) {

    }

    @Override
    public void showLittleWishDetailFail(int retCode, String retMsg) {

    }

    @Override
    public void showLittleWishDetailError(String msg) {

    }

    @Override
    public void showCompleteLittleWishSu(String msg) {

    }

    @Override
    public void showCompleteLittleWishFail(int retCode, String retMsg) {

    }

    @Override
    public void showCompleteLittleWishError(String msg) {

    }

    @Override
    public void showLittleWishScoreSu(String msg) {

    }

    @Override
    public void showLittleWishScoreFail(int retCode, String retMsg) {

    }

    @Override
    public void showLittleWishScoreError(String msg) {

    }

    @Override
    public void showLittleWishClaimSu(String msg) {

    }

    @Override
    public void showLittleWishClaimFail(int retCode, String retMsg) {

    }

    @Override
    public void showLittleWishClaimError(String msg) {

    }

    @Override
    public void showLittleWishSpecifiedSu(String msg) {

    }

    @Override
    public void showLittleWishSpecifiedFail(int retCode, String retMsg) {

    }

    @Override
    public void showLittleWishSpecifiedError(String msg) {

    }

    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> getNoticeInfos) {

    }

    @Override
    public void load(List<LittleWishListBean> datas) {

    }

    @Override
    public void refresh(List<LittleWishListBean> datas) {

    }

    @Override
    public void onLogout() {

    }
}
