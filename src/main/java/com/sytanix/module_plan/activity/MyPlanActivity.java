/*
 * Builds the plan screen: three fragment pages behind a tab indicator, a search box and a filter
 * pop-up. The search text is kept in seachStr and sent to whichever page the indicator reports as
 * current. Each keystroke calls getSeach on that page. The keyboard search action and every tab
 * click call getSeachData with seachStr and GroupId. The filter pop-up shows screenList; picking
 * an entry marks only that entry selected and copies its name into seachStr, and LoadScreen can
 * append groups from the server to that list.
 */
package com.sytanix.module_plan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.ScreeningInfo;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.widget.ScreenPopWindow;
import com.sytanix.module_plan.R;
import com.sytanix.module_plan.fragment.PlanAboutMeFragment;
import com.sytanix.module_plan.fragment.PlanMyReleaseFragment;
import com.sytanix.module_plan.fragment.PlanNoSubmitFragment;
import com.sytanix.module_plan.view.tabindicator.EasyIndicator;
import com.sytanix.module_plan.view.tabindicator.LiwyPageAdapter;
import com.sytanix.module_plan.view.tabindicator.MyViewPager;
import com.sytanix.module_plan.view.tabindicator.TabBean;
import com.sytanix.module_plan.view.tabindicator.TabConfig;
import com.sytanix.module_plan.view.tabindicator.TabView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 计划模块，我的计划页面
 */

public class MyPlanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Declared as a RelativeLayout despite its name; clicking it finishes the activity.
     */
    private RelativeLayout img_back;
    private RelativeLayout rl_search;
    private ImageView img_menu;
    private ImageView img_del;
    private EditText edt_search;
    //Tab
    private EasyIndicator indicator;
    private MyViewPager viewPager;
    private LiwyPageAdapter adapter;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<TabBean> tabs;
    private PlanNoSubmitFragment fragment1;
    private PlanMyReleaseFragment fragment2;
    private PlanAboutMeFragment fragment3;

    private Context mContext;

    /**
     * The one search string shared by the text watcher, the keyboard search action, the tab
     * clicks, the filter pop-up and the delete button, so whichever wrote last wins.
     */
    private String seachStr = "";
    /**
     * Passed with seachStr to every getSeachData call; nothing in this class reassigns it, so
     * those calls get the empty string.
     */
    private String GroupId = "";

    private ScreenPopWindow popWindow;
    /**
     * Backing list of the filter pop-up; popWindow is built with this same instance and is
     * refreshed with it after each change.
     */
    private List<ScreeningInfo> screenList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myplan);
        mContext = this;
        // Must run after setContentView, because initTab looks up every view by id.
        initTab();
    }

    public void initTab(){
        // Six fixed entries, and only the first starts out selected.
        screenList = new ArrayList<>();
        screenList.add(new ScreeningInfo("全部",true));
        screenList.add(new ScreeningInfo("支部党员大会",false));
        screenList.add(new ScreeningInfo("党支部委员会",false));
        screenList.add(new ScreeningInfo("党小组",false));
        screenList.add(new ScreeningInfo("党课",false));
        screenList.add(new ScreeningInfo("其他",false));

        img_back = (RelativeLayout) findViewById(R.id.img_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        img_del = (ImageView) findViewById(R.id.img_del);
        edt_search = (EditText) findViewById(R.id.edt_search);

        img_back.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_del.setOnClickListener(this);

        indicator = (EasyIndicator) findViewById(R.id.indicator);
        tabs = new ArrayList<>();
        tabs.add(new TabBean("未提交"));
        tabs.add(new TabBean("我发布的"));
        tabs.add(new TabBean("与我相关"));
        fragmentList = new ArrayList<>();

        fragment1 = new PlanNoSubmitFragment();
        fragment2 = new PlanMyReleaseFragment();
        fragment3 = new PlanAboutMeFragment();

        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);

        // Tabs use black text when idle and red when selected, both on a transparent background,
        // with the underline shown.
        TabConfig tabViewConfig = new TabConfig.Builder()
                .setTextColorNor(R.color.title_black)
                .setTextColorSel(R.color.all_number_red)
                .setBgColorNor(R.color.transparent_color)
                .setBgColorSel(R.color.transparent_color)
                .setTextSize(15)
                .setLineHight(10)
                .setShowLine(true)
                .builder();

        indicator.setConfig(tabViewConfig);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        // Adapter pages follow fragmentList order, so page 0 is fragment1, page 1 is fragment2 and
        // page 2 is fragment3.
        adapter = new LiwyPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setScrollble(false);
        indicator.setTabAndViewPager(tabs, viewPager);
        // Runs after setTabAndViewPager and installs its own click listener on each tab view.
        // Index 0 and 1 go to the first two fragments and any other index to the third; for
        // example, clicking tab 2 jumps to page 2 and calls fragment3.getSeachData(seachStr,
        // GroupId).
        for (int i = 0; i < indicator.getChildViews().size(); i++) {
            ((TabView) indicator.getChildViews().get(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = ((TabView) v).getIndex();
                    viewPager.setCurrentItem(index,false);
                    if (index == 0) {
                        fragment1.getSeachData(seachStr,GroupId);
                    } else if(index == 1){
                        fragment2.getSeachData(seachStr,GroupId);
                    } else {
                        fragment3.getSeachData(seachStr,GroupId);
                    }
                }
            });
        }

        // itemClickListener is a field initializer, so it is already set when this runs inside
        // onCreate.
        popWindow = new ScreenPopWindow(mContext,screenList,itemClickListener);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts back the normal arrow that onClick swaps for the active one when the pop-up
                // opens.
                img_menu.setBackgroundResource(R.mipmap.hq_drop_down_normal);
            }
        });

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is acted on, and returning false leaves the event unconsumed
                // for the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed here but not in onTextChanged, so "  abc " reaches
                    // getSeachData as "abc".
                    seachStr = edt_search.getText().toString().trim();
                    //隐藏虚拟键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    int index = indicator.getCurrentIndex();
                    if (index == 0) {
                        fragment1.getSeachData(seachStr,GroupId);
                    } else if (index == 1) {
                        fragment2.getSeachData(seachStr,GroupId);
                    } else {
                        fragment3.getSeachData(seachStr,GroupId);
                    }
                }
                return false;
            }
        });

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit shows the delete icon when text is non-empty and hides it otherwise.
                // It then passes only the text, without GroupId, to getSeach on the current page.
                seachStr = s.toString();
                if (seachStr.length() > 0) {
                    img_del.setVisibility(View.VISIBLE);
                } else {
                    img_del.setVisibility(View.GONE);
                }
                int index = indicator.getCurrentIndex();
                if (index == 0) {
                    fragment1.getSeach(seachStr);
                } else if (index == 1) {
                    fragment2.getSeach(seachStr);
                } else {
                    fragment3.getSeach(seachStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Posts to the group-list endpoint with an ASPXAUTH header built from the user's sign; the +
     * "" turns a null sign into "null". A "Type" of "401" leaves the list unchanged. Otherwise the
     * "List" array is converted to ScreeningInfo objects, appended after the existing entries, and
     * the pop-up is refreshed. A failure does nothing.
     */
    private void LoadScreen() {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.partyplan.example/api/mobile/GetGroupList")
                .addHeads(heads).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String result = info.getRetDetail();
                Log.e("getBookList", result);
                JSONObject object = new JSONObject(result);
                String type = object.optString("Type");
                if ("401".equals(type)) {
                    return;
                }
                JSONArray DataArr = object.getJSONArray("List");
                List<ScreeningInfo> scfeenList = JsonUitl.stringToList(DataArr.toString(), ScreeningInfo.class);
                if (scfeenList != null && scfeenList.size() > 0) {
                    screenList.addAll(scfeenList);
                    popWindow.refreash(screenList);
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
            }
        });
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Copies the chosen entry's name into seachStr, then leaves exactly one entry
            // selected. For position 2, entry 2 becomes true and entries 0, 1, 3, 4 and 5 become
            // false.
            seachStr = screenList.get(position).getName();
            for (int i = 0; i < screenList.size(); i++) {
                if (i == position) {
                    screenList.get(i).setSelect(true);
                } else {
                    screenList.get(i).setSelect(false);
                }
            }
            // The list is refreshed before the dismiss, so the new selection is in place the next
            // time the pop-up is shown.
            popWindow.refreash(screenList);
            popWindow.dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.img_menu) {
            // Acts as a toggle: if the pop-up is showing it is closed, otherwise the active arrow
            // is set and the pop-up is shown below the search bar.
            if (popWindow != null) {
                if (popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    img_menu.setBackgroundResource(R.mipmap.hq_drop_down_actived);
                    popWindow.showAsDropDown(rl_search);
                }
            }
        } else if (id == R.id.img_del) {
            // Setting empty text fires onTextChanged, which hides img_del and calls getSeach("")
            // on the current page; seachStr is then cleared again.
            edt_search.setText("");
            seachStr = "";
        }
    }
}
