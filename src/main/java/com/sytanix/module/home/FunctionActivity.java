/*
 * Shows a user's quick-launch shortcuts in a grid above a fully expanded list of every function,
 * and lets the user open, add or remove them. At startup the saved shortcut positions are loaded
 * into homeList, and catalog entries in allList are marked with status 1 when their title matches
 * a shortcut. An edit toggle makes taps move entries between the two lists instead of opening
 * them. Both adapters are refreshed after every change. Leaving edit mode, or confirming the
 * dialog on back, writes the shortcut positions back under a key built from the username and the
 * admin flag.
 */
package com.sytanix.module.home;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.module.common.Loading.TipDialog;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.utils.SaveDataUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.home.adapter.AllFunctionAdapter;
import com.sytanix.module.home.adapter.HomeFunctionAdapter;
import com.sytanix.module.home.data.bean.HomeEntrance;
import com.sytanix.module.home.data.bean.HomeFunctionInfo;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/FunctionActivity")
public class FunctionActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;
    private RelativeLayout tv_back;
    private TextView tv_editor;
    /**
     * Shared mode flag: false means taps open a function, true means taps add or remove shortcuts.
     * It is passed to both adapters through setIsShow.
     */
    private  boolean isEditor = false;
    private HomeFunctionAdapter homeAdapter;
    private AllFunctionAdapter allFunctionAdapter;
    private GridView gridView;
    private TipDialog tipDialog;
    private ExpandableListView list_contact;
    AlertDialog alertDialog;
    private SaveDataUtil saveDataUtil;///保存信息
    private boolean isAdamin = false;//判断是否为管理员
    /**
     * Shortcut order here is the order saved and restored, as a comma-separated list of positions.
     */
    private List<HomeEntrance> homeList;//显示应用
    /**
     * Catalog groups whose entries carry status 1 when they are currently shortcuts and 0
     * otherwise.
     */
    private List<HomeFunctionInfo> allList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
        mContext = FunctionActivity.this;
            String roles = User.getInstance().getRoles();
        //判断用户类型
        if("admin".equals(roles)||"portaladmin".equals(roles)||"unit".equals(roles)) {
            isAdamin = true;
        }else {
            isAdamin = false;
        }
        // The order matters: loadView and laodAllData read homeList built by initData, and
        // clickListenter calls setChildClick on allFunctionAdapter, which laodAllData creates.
        initView();
        initData();
        loadView();
        laodAllData();
        clickListenter();
    }

    private void initView() {
        tv_back = (RelativeLayout)findViewById(R.id.tv_back);
        tv_editor = (TextView)findViewById(R.id.tv_editor);
        gridView = findViewById(R.id.homeGv);
        list_contact = findViewById(R.id.list_contact);
        list_contact.setGroupIndicator(null);//去掉组设置样式
    }

    private void initData() {
        saveDataUtil = new SaveDataUtil(mContext);
        // The key is the username with the boolean appended, so admin and non-admin sessions of
        // one user keep separate lists. An empty result means nothing has been saved yet.
        String saveFunctionData = saveDataUtil.getFunctionData(User.getInstance().getUsername() + User.getInstance().isAdmin());
        if("".equals(saveFunctionData)) {
            homeList = new ArrayList<>();
            // With no saved data, the default positions string is split and each position is
            // matched against the catalog, in that order. A position with no match is skipped; a
            // non-numeric piece makes Integer.valueOf throw NumberFormatException.
            String[] split = FunctionMenuNew.getInstall().defaultPosition().split(",");
            List<HomeEntrance> homeEntrances = FunctionMenuNew.getInstall().laodAllData();
            for(int i = 0; i < split.length; i++) {
                for(int j = 0; j < homeEntrances.size(); j++) {
                    if(homeEntrances.get(j).getPosition() == Integer.valueOf(split[i])) {
                        homeList.add(new HomeEntrance(1,homeEntrances.get(j).getTitle(),homeEntrances.get(j).getImageId(),homeEntrances.get(j).getPosition()));
                        break;
                    }
                }
            }

        }else {
            // This sentinel is written when the user saved an empty shortcut list. It yields no
            // shortcuts, so the defaults are not restored.
            if("没有快捷应用".equals(saveFunctionData)){
                homeList = new ArrayList<>();
            }else {
                homeList = new ArrayList<>();
                String s = saveFunctionData.toString();
                // Saved data ends with a comma, for example "2,31,". String.split drops the
                // trailing empty piece, giving ["2","31"].
                String[] split = s.split(",");
                List<HomeEntrance> homeEntrances = FunctionMenuNew.getInstall().laodAllData();
                for(int i = 0; i < split.length; i++) {
                    for(int j = 0; j < homeEntrances.size(); j++) {
                        if(homeEntrances.get(j).getPosition() == Integer.valueOf(split[i])) {
                            homeList.add(new HomeEntrance(1,homeEntrances.get(j).getTitle(),homeEntrances.get(j).getImageId(),homeEntrances.get(j).getPosition()));
                            break;
                        }
                    }
                }
            }
        }
        // This activity is the dialog's click listener, so its buttons arrive in onClick as tv_yes
        // and tv_no.
        tipDialog= new TipDialog.Builder(mContext)
                .setStrContent("是否保存当前设置")
                .setClickListener(this)
                .create();


    }
    private void loadView() {
        // The adapter is built on homeList itself, so later adds and removes on that list show up
        // after notifyDataSetChanged.
        homeAdapter = new HomeFunctionAdapter(mContext,homeList,isEditor);
        gridView.setAdapter(homeAdapter);

    }

    private void clickListenter() {
        tv_back.setOnClickListener(this);
        tv_editor.setOnClickListener(this);
        // Returning true consumes group clicks, so groups expanded in laodAllData cannot be
        // collapsed.
        list_contact.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!isEditor){
                    int typeIndex = homeList.get(position).getPosition();
                    // Positions 2 and 31 are routed directly from here; every other position is
                    // handed to FunctionMenuNew.onClick.
                    if (typeIndex==2) {
                        ARouter.getInstance().build("/courses/CoursesActivity")
                                .withCharSequence("TYPE", "partymember")
                                .withCharSequence("ChannelId", "341").withCharSequence("title", "党员培训").navigation();
                    }else if (typeIndex==31) {
                        ARouter.getInstance().build("/photowall/ClapWillListActivity")
                                .withBoolean("myClapWill",false).navigation();
                    }else {
                        FunctionMenuNew.getInstall().onClick(mContext, typeIndex);
                    }
                }else{
                    //取消应用列表中对应项的选中状态
                    for(int i = 0; i < allList.size(); i++){
                        for(int j = 0; j < allList.get(i).getList().size(); j++){
                            if(allList.get(i).getList().get(j).getTitle().equals(homeList.get(position).getTitle())){
                                allList.get(i).getList().get(j).setStatus(0);
                            }
                        }
                    }
                    homeList.remove(homeList.get(position));
                    homeAdapter.notifyDataSetChanged();
                    allFunctionAdapter.notifyDataSetChanged();
                }
            }
        });
        // Catalog taps use the same routing as grid taps outside edit mode. In edit mode they
        // toggle the entry's status and its membership in homeList.
        allFunctionAdapter.setChildClick(new AllFunctionAdapter.ChildClick() {
            @Override
            public void onChildClick(int groupPositon, int childPositon) {
                HomeEntrance homeEntrance = allList.get(groupPositon).getList().get(childPositon);
                if(!isEditor){
                    int typeIndex = homeEntrance.getPosition();
                    if (typeIndex==2) {
                        ARouter.getInstance().build("/courses/CoursesActivity")
                                .withCharSequence("TYPE", "partymember")
                                .withCharSequence("ChannelId", "341").withCharSequence("title", "党员培训").navigation();
                    }else if (typeIndex==31) {
                        ARouter.getInstance().build("/photowall/ClapWillListActivity")
                                .withBoolean("myClapWill",false).navigation();
                    }else {
                        FunctionMenuNew.getInstall().onClick(mContext, typeIndex);
                    }
                }else{
                    if(homeEntrance.getStatus() == 0){
                        // This caps shortcuts at 7. With 7 already present, the tap only shows a
                        // toast and changes nothing.
                        if(homeList.size() >= 7){
                            ToastUtils.showLongToast("快捷应用最多只能为7个");
                            return;
                        }
                        // The catalog object itself is added, so its later status changes are
                        // shared with the grid entry.
                        homeList.add(homeEntrance);
                        homeEntrance.setStatus(1);
                    }else{
                        homeEntrance.setStatus(0);
                        for(int i = 0; i < homeList.size(); i++){
                            if(homeList.get(i).getTitle().equals(homeEntrance.getTitle())){
                                // The index is decremented after removal so that the element
                                // shifted into slot i is still checked. This removes every entry
                                // with a matching title.
                                homeList.remove(i--);
                            }
                        }
                    }
                    homeAdapter.notifyDataSetChanged();
                    allFunctionAdapter.notifyDataSetChanged();
                }
            }
        });


    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_back) {//后退事件
                if(isEditor) {
                    // Unsaved edits trigger the save prompt instead of closing.
                    tipDialog.show();
                }else {
                    finish();
                }
        } else if (id == R.id.tv_no) {
                tipDialog.dismiss();
                finish();
        } else if (id == R.id.tv_yes) {
                // An empty list is stored as the sentinel rather than an empty string, because
                // initData treats an empty string as never saved and would restore the defaults.
                if(homeList.size() == 0) {
                    saveDataUtil.setSaveFunction(User.getInstance().getUsername()+User.getInstance().isAdmin(),"没有快捷应用");
                }else {
                    String saveData = "";
                    for(int i = 0; i < homeList.size(); i++) {
                        // Each position is followed by a comma, so [2, 31] is saved as "2,31,".
                        saveData += homeList.get(i).getPosition() + ",";
                    }
                    saveDataUtil.setSaveFunction(User.getInstance().getUsername()+User.getInstance().isAdmin(),saveData);
                }
                tipDialog.dismiss();
                finish();
        } else if (id == R.id.tv_editor) {//编辑事件
                // Leaving edit mode saves immediately in the same format as the dialog's confirm
                // button, so a later back press just finishes.
                isEditor = !isEditor;
                if(isEditor) {
                    tv_editor.setText("完成");
                }else {
                    tv_editor.setText("编辑");
                    if(homeList.size() == 0) {
                        saveDataUtil.setSaveFunction(User.getInstance().getUsername()+User.getInstance().isAdmin(),"没有快捷应用");
                    }else {
                        String saveData = "";
                        for(int i = 0; i < homeList.size(); i++) {
                            saveData += homeList.get(i).getPosition() + ",";
                        }
                        saveDataUtil.setSaveFunction(User.getInstance().getUsername()+User.getInstance().isAdmin(),saveData);
                    }

                }
                homeAdapter.setIsShow(isEditor);
                allFunctionAdapter.setIsShow(isEditor);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key like tv_back and returns true so the default finish does
        // not run while the prompt is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(isEditor) {
                tipDialog.show();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /***
     * 加载所有应用
     */
    private void laodAllData() {
        // The grid and the catalog are linked only by matching titles, not by object identity.
        // Titles are compared with equals in every loop here and in the click handlers.
        allList = FunctionMenuNew.getInstall().laodShowAllData();
        allFunctionAdapter = new AllFunctionAdapter(mContext,allList,isEditor);
        list_contact.setAdapter(allFunctionAdapter);
        for(int i = 0; i < allList.size(); i++){
            // Every group is expanded up front; the group click listener then keeps them open.
            list_contact.expandGroup(i);
            //检查是否有快捷应用在
            for(int j = 0; j < allList.get(i).getList().size(); j++){
                for(int k = 0; k < homeList.size(); k++){
                    //如果应用列表中有快捷应用子菜单
                    if(homeList.get(k).getTitle().equals(allList.get(i).getList().get(j).getTitle())){
                        // Catalog entries are never reset to 0 here, so the status of an entry
                        // that matches no shortcut is whatever FunctionMenuNew supplied.
                        allList.get(i).getList().get(j).setStatus(1);
                    }
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog != null){
            alertDialog.dismiss();
        }
        // Dismisses the save prompt if it is still showing when the activity is destroyed.
        if (tipDialog != null){
            tipDialog.dismiss();
        }
    }
}
