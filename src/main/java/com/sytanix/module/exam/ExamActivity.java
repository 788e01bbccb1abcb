/*
 * Builds a two-tab screen of exam lists: a formal-exam tab and a practice tab, each an
 * ExamListFragment given the matching exam type constant. onCreate inflates the layout, then
 * initViews wires the fragments into a NoScrollViewPager through FindAdapter and links the
 * TabLayout to it. initListener makes the back icon close the activity, and it must run after
 * initViews because it uses the examBackIv found there.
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
import com.sytanix.module.exam.fragment.ExamListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/exam/ExamActivity")
public class ExamActivity extends BaseActivity {
    private ImageView examBackIv;
    FindAdapter findAdapter;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    List<String> titleList;
    private List<Fragment> fragmentList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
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
        titleList.add("正式考试");
        titleList.add("在线练习");
        fragmentList = new ArrayList<>();
        ExamListFragment formalExamFragment= new ExamListFragment(Constants.EXAM_TYPE_FORMAL);
        // Only the formal tab, which sits at index 0 and is shown first, is flagged with
        // setFirstLoad(true); the practice fragment keeps its default.
        formalExamFragment.setFirstLoad(true);
        ExamListFragment practiceFragment= new ExamListFragment(Constants.EXAM_TYPE_PRACTICE);
        fragmentList.add(formalExamFragment);
        fragmentList.add(practiceFragment);
        // The two tabs share the width evenly.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        findAdapter = new FindAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(findAdapter);
        // ViewPager treats a limit below 1 as 1, so the page next to the current one is still kept
        // alive.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);
        // post defers the indicator change until the queued UI work after setupWithViewPager has
        // run, so the tab views already exist when TabLayoutMethod adjusts them.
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
