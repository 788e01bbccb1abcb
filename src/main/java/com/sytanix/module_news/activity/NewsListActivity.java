/*
 * Hosts a NewsListFragment for one article category inside a screen with a title bar. The category
 * code and the title each have two possible extra names, and the second is read only when the
 * first is empty. The fragment is added only on a first creation, not when the activity is rebuilt
 * from saved state.
 */
package com.sytanix.module_news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module_news.R;
import com.sytanix.module_news.fragment.NewsListFragment;

/**
 * 按栏目显示资讯列表。栏目编码来自 CategoryCode 或 mCurrentChannelCode，标题来自 title 或
 * info_title，两组名称都有入口在用。
 */
@Route(path = "/news/NewsListActivity")
public class NewsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        String category = getIntent().getStringExtra("CategoryCode");
        // TextUtils.isEmpty covers both a missing extra and an empty one, so either case falls
        // back to mCurrentChannelCode.
        if (TextUtils.isEmpty(category)) {
            category = getIntent().getStringExtra("mCurrentChannelCode");
        }
        String title = getIntent().getStringExtra("title");
        // Same fallback for the title: an empty or missing title falls through to info_title.
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra("info_title");
        }
        ((TextView) findViewById(R.id.newsTitleTv)).setText(title);
        findViewById(R.id.newsBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the fragment already added. Adding
        // another here would stack a second list in the container.
        if (savedInstanceState == null) {
            // NewsListFragment 读取参数 "type" 作为栏目
            NewsListFragment fragment = new NewsListFragment();
            Bundle args = new Bundle();
            args.putString("type", category);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.newsContainer, fragment).commit();
        }
    }
}
