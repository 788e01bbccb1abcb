/*
 * Shows the user's party-fee items in three swipeable tabs (unpaid, paid, substitute-paid). Each
 * tab is a PayFragment created with one of the Constants status codes. The search box sends its
 * text to the fragment of the tab that is selected at that moment. The route annotation makes the
 * screen reachable through ARouter by its path.
 */
package com.sytanix.module_pay.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.adapter.FindAdapter;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.widget.IconCenterEditText;
import com.sytanix.module.common.widget.TabLayoutMethod;
import com.sytanix.module_pay.Constants;
import com.sytanix.module_pay.R;
import com.sytanix.module_pay.fragment.PayFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pay/MyPartyPayActivity")
public class MyPartyPayActivity extends BaseActivity {

    private ImageView payBackIv;
    IconCenterEditText paySearchEt;
    /**
     * Each fragment is created with the status code that decides which items its list shows.
     */
    PayFragment paidFragment, unpaidFragment, substituteFragment;
    private TabLayout tabLayout;
    private List<Fragment> fragmentList;
    private ViewPager viewPager;
    /**
     * Keeps the most recent search text.
     */
    private String seachStr = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypartypay);
        initViews();
    }

    public void initViews(){
        payBackIv = (ImageView)findViewById(R.id.payBackIv);
        paySearchEt = (IconCenterEditText)findViewById(R.id.paySearchEt);
        payBackIv = (ImageView)findViewById(R.id.payBackIv);
        tabLayout = (TabLayout)findViewById(R.id.tab_fragment_title);
        viewPager = (ViewPager)findViewById(R.id.tab_find_fragment);

        fragmentList = new ArrayList<>();
        unpaidFragment = new PayFragment(Constants.STATUS_UNPAID);
        // Only the unpaid fragment, which is the first page, is flagged for first load.
        unpaidFragment.setFirstLoad(true);
        paidFragment = new PayFragment(Constants.STATUS_PAID);
        substituteFragment = new PayFragment(Constants.STATUS_SUBSIT);


        // The order of fragmentList must match titleTag below, because the adapter pairs them by
        // index.
        fragmentList.add(unpaidFragment);
        fragmentList.add(paidFragment);
        fragmentList.add(substituteFragment);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        List<String> titleTag = new ArrayList<String>();
        titleTag.add("未缴");
        titleTag.add("已缴");
        titleTag.add("代缴");
        FindAdapter findAdapter = new FindAdapter(getSupportFragmentManager(),titleTag,fragmentList);
        viewPager.setAdapter(findAdapter);
        // A limit of 2 keeps all three pages alive, so the page fragments stay attached when a
        // search targets any tab.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        //使用自定义工具类,设置下划线的宽度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutMethod.setIndicator(tabLayout,20,20);
            }
        });

        paySearchEt.setOnSearchClickListener(new IconCenterEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                int selectedTabPosition = tabLayout.getSelectedTabPosition();
                seachStr = paySearchEt.getText().toString();
                // Positions 0 and 1 go to their own pages. Anything else, including -1 when no tab
                // is selected, goes to page 2.
                if (selectedTabPosition == 0) {
                    getPageFragment(0).getSeachData(seachStr);
                } else if (selectedTabPosition == 1) {
                    getPageFragment(1).getSeachData(seachStr);
                } else {
                    getPageFragment(2).getSeachData(seachStr);
                }
            }

            @Override
            public void clearSearchData() {

            }
        });

        payBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The cast relies on every page being a PayFragment, which is true because fragmentList only
     * ever holds PayFragment instances.
     */
    private PayFragment getPageFragment(int position) {
        return (PayFragment) getPageFragment(viewPager, position);
    }
}
