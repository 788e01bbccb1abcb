/*
 * Reuses the ClapWillListAdapter rows with the delete text hidden (myClapWill false). Its
 * onItemClick override opens PhotoDetailActivity with the whole PhotoListBean as a Serializable
 * extra under "PhotoListBean".
 */
package com.sytanix.module_photowall.adapter;

import android.content.Context;
import android.content.Intent;

import com.sytanix.module_photowall.activity.PhotoDetailActivity;
import com.sytanix.module_photowall.bean.PhotoListBean;

/**
 * 照片墙的格子：与微党圈列表的行相同，点开的是带评论和点赞的详情
 */
public class PhotoListAdapter extends ClapWillListAdapter {

    public PhotoListAdapter(Context context) {
        super(context, false);
    }

    @Override
    protected void onItemClick(PhotoListBean data) {
        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
        intent.putExtra("PhotoListBean", data);
        mContext.startActivity(intent);
    }
}
