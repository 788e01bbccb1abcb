package com.sytanix.module_photowall.activity;

/**
 * 照片墙的发布：与微党圈的发布相同（地区、标题、描述、1~5 张图片）
 */
public class PhotoCreateActivity extends ClapWillPublishActivity {
}
