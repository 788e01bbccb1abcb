/*
 * Shows party history figures in a RecyclerView list. OnCreateViewHolder gives each row a
 * HisPersonHolder, and setData fills that holder's avatar, name and description from one
 * HisPersonInfo. The avatar URL is a fixed server prefix plus the item's image path, and the local
 * avatar drawable is shown if loading fails. Tapping a row opens HisPersonDetailActivity with the
 * figure's id under the extra key HIS_DETAIL_ID, so the detail screen must read that same key.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.home.R;
import com.sytanix.module.home.activity.HisPersonDetailActivity;
import com.sytanix.module.home.data.bean.HisPersonInfo;

/**
 * 党史人物列表：头像、姓名与简介，点击打开详情
 */
public class HisPersonAdapter extends RecyclerArrayAdapter<HisPersonInfo> {

    public HisPersonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HisPersonHolder(parent);
    }

    class HisPersonHolder extends BaseViewHolder<HisPersonInfo> {
        /**
         * Java runs field initializers after the super constructor call, which inflates
         * item_hisperson, so these lookups find views in the inflated row.
         */
        private final ImageView headIv = $(R.id.hisPersonHeadIv);
        private final TextView nameTv = $(R.id.hisPersonNameTv);
        private final TextView infoTv = $(R.id.hisPersonInfoTv);

        HisPersonHolder(ViewGroup parent) {
            super(parent, R.layout.item_hisperson);
        }

        @Override
        public void setData(final HisPersonInfo data) {
            Glide.with(getContext()).load("http://www.partyportal.example/" + data.getImg()).error(R.drawable.avatar).into(headIv);
            nameTv.setText(data.getName());
            infoTv.setText(data.getDescription());
            // The listener is set again on every bind because holders are recycled; it captures
            // the item bound most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), HisPersonDetailActivity.class)
                            .putExtra("HIS_DETAIL_ID", data.getId()));
                }
            });
        }
    }
}
