/*
 * Opens the points detail page in WebActivity, passing the user's sign and the android source in
 * the query. It also shows a rules button that opens the rules page with the same query.
 */
package com.sytanix.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.activity.WebActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.me.Constants;
import com.sytanix.module.me.R;

/**
 * 我的积分：积分明细网页（地址带 token），标题栏右侧“积分规则”打开积分规则网页
 */
@Route(path = "/me/MyPointsActivity")
public class MyPointsActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built once and used by both pages. It is joined directly onto the base addresses, with
        // no separator added.
        final String token = "token=" + User.getInstance().getSign() + "&source=android";
        // The extras are put on this activity's own intent before super.onCreate, so WebActivity's
        // onCreate already sees them.
        getIntent().putExtra("URL", Constants.POINT_DETAIL + token).putExtra("Title", "我的积分");
        super.onCreate(savedInstanceState);
        View rule = findViewById(R.id.webRuleTv);
        rule.setVisibility(View.VISIBLE);
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPointsActivity.this, WebActivity.class);
                intent.putExtra("URL", Constants.SCORE_RULE + token);
                intent.putExtra("Title", "积分规则");
                startActivity(intent);
            }
        });
    }
}
