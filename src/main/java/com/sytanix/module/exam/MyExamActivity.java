/*
 * Builds the my-exams screen with two tabs, taken and not taken, each a MyExamListFragment created
 * with a status value. onCreate inflates activity_my_exam, and initViews connects the fragments to
 * the pager through FindAdapter and links the TabLayout to it. initListener, which needs
 * examBackIv from initViews, makes the back icon finish the activity.
 */
package com.sytanix.module.exam;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.adapter.FindAdapter;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.widget.NoScrollViewPager;
import com.sytanix.module.common.widget.TabLayoutMethod;
import com.sytanix.module.exam.fragment.MyExamListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/exam/MyExamActivity")
public class MyExamActivity extends BaseActivity {
    private ImageView examBackIv;
    FindAdapter findAdapter;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    List<String> titleList;
    private List<Fragment> fragmentList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exam);
        initViews();
        initListener();
    }

    public void initViews() {
        examBackIv=findViewById(R.id.examBackIv);
        tabLayout = (TabLayout) findViewById(R.id.examTabLayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.exam_tab_find_fragment);
        viewPager.setPagerEnabled(false);
        viewPager.setScrollEnabled(false);
        titleList = new ArrayList<>();
        titleList.add("已考");
        titleList.add("未考");
        fragmentList = new ArrayList<>();
        // The status strings match the InJoin and UnJoin values listed for GET_MY_EXAM_LIST, and
        // their order must match titleList: index 0 is taken, index 1 is not taken.
        MyExamListFragment myExamListFragment = MyExamListFragment.newInstance("InJoin");
        MyExamListFragment myNotExamListFragment = MyExamListFragment.newInstance("UnJoin");
        fragmentList.add(myExamListFragment);
        fragmentList.add(myNotExamListFragment);
        // The two tabs share the width evenly.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        findAdapter = new FindAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(findAdapter);
        // ViewPager raises a limit below 1 to 1, so the neighbouring tab's fragment still stays
        // loaded.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        // Posting delays the indicator resize until after the tabs created by setupWithViewPager
        // are in place.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutMethod.setIndicator(tabLayout, 20, 20);
            }
        });
    }

    public void initListener() {
        examBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
    }
}
