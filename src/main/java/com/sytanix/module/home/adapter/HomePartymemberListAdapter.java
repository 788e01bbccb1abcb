package com.sytanix.module.home.adapter;

/**
 * 首页党员列表（首页暂未展示，HomeFragment 只声明了它）
 */
public class HomePartymemberListAdapter {
}
