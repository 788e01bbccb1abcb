/*
 * Shows a ranking as place, name and score. The place is not taken from the data: it is the row's
 * data position plus one, so the list must already arrive in rank order.
 */
package com.sytanix.module.me.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.me.R;
import com.sytanix.module.me.bean.RankListBean;

/**
 * 排行榜：名次、名称和分值
 */
public class RankListAdapter extends RecyclerArrayAdapter<RankListBean> {

    public RankListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankHolder(parent);
    }

    class RankHolder extends BaseViewHolder<RankListBean> {
        private final TextView numTv = $(R.id.rankNumTv);
        private final TextView nameTv = $(R.id.rankNameTv);
        private final TextView scoreTv = $(R.id.rankValueTv);

        RankHolder(ViewGroup parent) {
            super(parent, R.layout.item_rank);
        }

        @Override
        public void setData(RankListBean data) {
            // Position is zero-based, so the first data row shows "1" and the third shows "3";
            // equal scores still get distinct places.
            numTv.setText(String.valueOf(getDataPosition() + 1));
            nameTv.setText(data.getName());
            scoreTv.setText(data.getScore());
        }
    }
}
