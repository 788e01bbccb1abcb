/*
 * An activity whose onCreate only calls the superclass; it sets no layout and loads nothing.
 */
package com.sytanix.module.home.activity;

import android.os.Bundle;

import com.sytanix.module.common.base.BaseActivity;

/**
 * 助手详情
 */

public class AssistantDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
