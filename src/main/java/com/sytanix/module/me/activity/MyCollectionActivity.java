/*
 * Shows the user's favorites from the MyFavorite endpoint in a paged list of 10 rows per page,
 * with pull-to-refresh and an edit mode for deleting several at once. The edit button toggles the
 * adapter's edit state and the bottom bar collectEditLat. The adapter reports each checkbox change
 * through setCheckChange into selectMap, and the delete button's label shows how many entries in
 * that map are true. Delete gathers the beans whose isSelected is true, confirms in a dialog and
 * posts their ids as JSON to FavoriteDeletes. On Type 1 it removes those beans and leaves edit
 * mode with all selection state cleared.
 */
package com.sytanix.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.easyrecycleview.EasyRecyclerView;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.me.R;
import com.sytanix.module.me.adapter.CollectionListAdapter;
import com.sytanix.module.me.bean.CollectionBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏
 */
@Route(path = "/me/MyCollectionActivity")

public class MyCollectionActivity  extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener,View.OnTouchListener{

    private RelativeLayout myCollectionRat;
    private TextView selectAllCollTv,deleteCountTv,editCollectionTv;
    private RelativeLayout selectAllCollRat, deleteCollRat;
    private EasyRecyclerView mRecyclerView;
    private ImageView noDataIv;
    private LinearLayout collectEditLat;
    private CollectionListAdapter collectionListAdapter;
    private int currentPage=1;
    /**
     * Selection keyed by adapter position, filled by the adapter's callback or by select-all. The
     * delete itself reads each bean's isSelected, not this map, so the map only feeds the count on
     * the delete button.
     */
    private Map<Integer, Boolean> selectMap = new LinkedHashMap<>();
    /**
     * Decides which label and action the select-all button gives; it flips after every click and
     * returns to false after a successful delete.
     */
    private boolean  isSelectAll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initViews();
        // The first load runs only in onCreate; there is no reload on each start.
        loadDatas();
    }

    public void loadDatas(){
        getCollectionList(currentPage);
    }
    public void initViews(){
        selectAllCollTv= (TextView) findViewById(R.id.selectAllCollTv);
        selectAllCollRat= (RelativeLayout) findViewById(R.id.selectAllCollRat);
        deleteCollRat= (RelativeLayout) findViewById(R.id.deleteCollRat);
        deleteCountTv= (TextView) findViewById(R.id.deleteCountTv);
        collectEditLat= (LinearLayout) findViewById(R.id.collectEditLat);
        editCollectionTv= (TextView) findViewById(R.id.editCollectionTv);
        noDataIv= (ImageView) findViewById(R.id.noDataIv);
        mRecyclerView= (EasyRecyclerView) findViewById(R.id.collection_recycler_view);
        myCollectionRat= (RelativeLayout) findViewById(R.id.myCollectionRat);
        myCollectionRat.setOnClickListener(this);

        LinearLayoutManager  layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        collectionListAdapter=new CollectionListAdapter(this);
        mRecyclerView.setAdapterWithProgress(collectionListAdapter);
        mRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, android.R.color.holo_blue_light), ContextCompat.getColor(this, android.R.color.holo_green_light));
        collectionListAdapter.setMore(R.layout.layout_load_more,this);
        collectionListAdapter.setNoMore(R.layout.layout_load_no_more);
        collectionListAdapter.setError(R.layout.layout_load_error);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setOnTouchListener(this);
        editCollectionTv.setOnClickListener(this);
        selectAllCollRat.setOnClickListener(this);
        deleteCollRat.setOnClickListener(this);

        // Each row's check toggle records its position in selectMap and recounts the label at
        // once.
        collectionListAdapter.setCheckChange(new CollectionListAdapter.OnCheckChangeListener() {
            @Override
            public void setCheckedIndex(int selectIndex, boolean isSelected) {
                selectMap.put(selectIndex,isSelected);
                setDeleteCount(selectMap);
            }
        });

    }

    /**
     * 根据被选中的状态设置删除数
     * @param selectMap
     */
    public void setDeleteCount(Map<Integer, Boolean> selectMap){
        // Only true values are counted, so a deselected position stays in the map as false without
        // adding to the count. For {0=true, 1=false, 2=true} the count is 2 and the label shows
        // "(2)"; when every value is false the label is the plain one.
        int  selectedNum=0;
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()){
            if (entry.getValue()==true){
                selectedNum++;
            }
        }
        if (selectedNum==0){
            deleteCountTv.setText("删除");
        }else{
            deleteCountTv.setText("删除 "+"("+selectedNum+")");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.myCollectionRat){
            finish();
        }
        else if(view.getId()==R.id.editCollectionTv){
            // The adapter's own edit flag decides the direction of the toggle. Leaving edit mode
            // here does not touch selectMap or isSelectAll.
            boolean isEdit=collectionListAdapter.isEdit();
           if (isEdit){
               collectionListAdapter.setEditChange(false);
               collectEditLat.setVisibility(View.GONE);
               editCollectionTv.setText("编辑");
           }else{
               collectEditLat.setVisibility(View.VISIBLE);
               collectionListAdapter.setEditChange(true);
               editCollectionTv.setText("取消");
           }
        }
        else if (view.getId()==R.id.deleteCollRat){//发送删除请求
            // The selection is read from the beans' own flags, so it includes rows checked one by
            // one and rows marked by select-all.
            List<CollectionBean> allData=collectionListAdapter.getAllData();
            List<CollectionBean>  collectionBeanList=new ArrayList<CollectionBean>();
            for (CollectionBean collectionBean:allData){
                if (collectionBean.isSelected()){
                    collectionBeanList.add(collectionBean);
                }
            }
            showDeleteCollectionDialog(collectionBeanList);
        }
        else if (view.getId()==R.id.selectAllCollRat){
            if (!isSelectAll){
                selectAllCollTv.setText("取消全选");
                setAllDelete();
            }else{
                selectAllCollTv.setText("全选");
                cancelAllDelete();
            }
            isSelectAll=!isSelectAll;
        }
    }

    /**
     * Marks every loaded row, across all pages appended so far, both in selectMap and on its bean,
     * then redraws the list and recounts the label.
     */
    public void setAllDelete(){
        int size=collectionListAdapter.getAllData().size();
        for (int i=0;i<size;i++){
            selectMap.put(new Integer(i), true);
            collectionListAdapter.getAllData().get(i).setSelected(true);
        }
        collectionListAdapter.notifyDataSetChanged();
        setDeleteCount(selectMap);
    }

    /**
     * Same loop as setAllDelete but with false. The label is set directly instead of counted,
     * because the count is known to be zero.
     */
    public void cancelAllDelete(){
        int size=collectionListAdapter.getAllData().size();
        for (int i=0;i<size;i++){
            selectMap.put(new Integer(i), false);
            collectionListAdapter.getAllData().get(i).setSelected(false);
        }
        collectionListAdapter.notifyDataSetChanged();
        deleteCountTv.setText("删除");
    }

    /**
     * Custom-layout dialog from this module; touches outside do not close it.
     */
    public void showDeleteCollectionDialog(final List<CollectionBean>  deleteSelectList){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // 这句不能少，是用来隐藏系统弹出的笨拙的对话框。
        window.setContentView(R.layout.diaolog_delete_collection);
        TextView tvTitle = (TextView) window.findViewById(R.id.dialog_title_delete);
        TextView tvDescription = (TextView) window.findViewById(R.id.dialog_content_delete);
        tvDescription.setText("确定删除吗?");
        Button cancelBtn = (Button) window.findViewById(R.id.btn_cancel_delete);
        Button  confirmBtn= (Button) window.findViewById(R.id.btn_confirm_delete);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list was built when delete was tapped, so check changes made while the
                // dialog is open are not included.
                alertDialog.dismiss();
                try {
                    deleteCollection(deleteSelectList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The parameter shadows the field, so the callbacks act on the requested page. Each request
     * asks for 10 rows per page.
     */
    public void getCollectionList(final int currentPage){
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> params = new HashMap<>();
        params.put("Page",""+currentPage);
        params.put("Rows","10");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partybuild.example/api/mobile/MyFavorite").addHeads(headers).addParams(params).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getCollectionList",info.getRetDetail());
                        String  result=info.getRetDetail();
                        JSONObject  jsonObject =new JSONObject(result);
                        JSONObject  dataJsonObject=jsonObject.getJSONObject("Data");
                        // Rows are read from Data.ListData; if a key is missing, org.json throws
                        // JSONException.
                        JSONArray listArray=dataJsonObject.getJSONArray("ListData");

                        List<CollectionBean> collectionBeanList= JsonUitl.stringToList(listArray.toString(),CollectionBean.class);
                        // With rows: page 1 clears the adapter and adds them, later pages append.
                        // Without rows: page 1 shows noDataIv, and a later empty page changes
                        // nothing here.
                        if (collectionBeanList!=null&&collectionBeanList.size()>0){
                            if (currentPage==1){
                                mRecyclerView.setVisibility(View.VISIBLE);
                                noDataIv.setVisibility(View.GONE);
                                collectionListAdapter.clear();
                                collectionListAdapter.addAll(collectionBeanList,true);
                            }else{
                                collectionListAdapter.addAll(collectionBeanList,false);
                            }
                        }else{
                            if (currentPage==1){
                                noDataIv.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("getCollectionList",info.getRetDetail());
                        ToastUtils.showShortToast("获取列表失败，请检查网络重试");
                        mRecyclerView.setRefreshing(false);
                        // If page 2 fails, the field drops back to 1, so the next load-more asks
                        // for page 2 again.
                        if (currentPage == 1) {
                            mRecyclerView.showRecycler();
                        } else {
                            // the error footer asks for this page again
                            MyCollectionActivity.this.currentPage = currentPage - 1;
                            collectionListAdapter.pauseMore();
                        }
                    }
                });
    }


    /**
     * The ids are sent as a JSON body, not as form params, in list order: beans with ids 5 and 9
     * give {"ids":[5,9]}.
     */
    public void deleteCollection(final  List<CollectionBean> collectionIdList) throws JSONException {
        Map<String, String> headers = new HashMap<>();
        headers.put("ASPXAUTH", User.getInstance().getSign() + "");
        JSONArray jsonArray = new JSONArray();
        for (CollectionBean collectionBean:collectionIdList){
            jsonArray.put(collectionBean.getId());
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ids",jsonArray);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://www.partybuild.example/api/mobile/FavoriteDeletes").addHeads(headers).addParamJson(jsonObject.toString()).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("deleteCollection",info.getRetDetail());
                        JSONObject  jsonObject=new JSONObject(info.getRetDetail());
                        int type=jsonObject.getInt("Type");
                        if (type==1){
                            // Beans are removed by object, not by index, so positions shifting
                            // during the loop do not affect which rows go.
                            for (CollectionBean collectionBean:collectionIdList){
                                collectionListAdapter.remove(collectionBean);
                            }
                            List<CollectionBean> listAfter=collectionListAdapter.getAllData();
                            // If no rows remain, the empty image takes the list's place.
                            if (listAfter.size()==0){
                                mRecyclerView.setVisibility(View.GONE);
                                noDataIv.setVisibility(View.VISIBLE);
                            }
                            // Leaves edit mode and resets all selection state: selectMap is
                            // cleared because its position keys no longer match the rows after
                            // removal, then the count label, the select-all flag and label, and
                            // the adapter's edit state are reset.
                            collectEditLat.setVisibility(View.GONE);
                            selectMap.clear();
                            deleteCountTv.setText("删除");
                            isSelectAll=false;
                            selectAllCollTv.setText("全选");
                            collectionListAdapter.setEditChange(false);
                        }else{
                            // For any Type other than 1, the rows and the selection stay as they
                            // were and only a toast is shown.
                            ToastUtils.showShortToast("取消收藏失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On a network failure the error is only logged; the list and the edit
                        // state are unchanged.
                        Log.e("deleteCollection",info.getRetDetail());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply clear and replace the rows instead of appending.
        currentPage=1;
        getCollectionList(currentPage);
    }


    @Override
    public void onLoadMore() {
        // The page number is advanced before the request, and the failure handler rolls it back.
        currentPage++;
        getCollectionList(currentPage);
    }

    /**
     * Start Y and latest Y of the current gesture, with 0 meaning "not set"; both are reset on
     * ACTION_UP.
     */
    float firstY1 = 0f;
    float firstY2 = 0f;
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                firstY1 = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // an upward swipe of more than 50px enables loading the next page
                if(firstY2 != 0 && (firstY2 -firstY1) < -50){
                    collectionListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            currentPage++;
                            getCollectionList(currentPage);
                        }
                    });
                }
                firstY1 = 0f;
                firstY2 = 0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // If ACTION_DOWN never reached this listener, the first move supplies the start
                // point.
                if (firstY1 == 0) {
                    firstY1 = motionEvent.getY();
                }
                firstY2 = motionEvent.getY();
                break;
        }
        // Returning false lets the recycler view keep handling the event itself.
        return false;
    }
}
