/*
 * Binds LedgeBean records to rows of a RecyclerArrayAdapter, with one holder per row built from
 * the ledger item layout. Each row shows a two-digit serial, the person's details and the visit
 * methods decoded from their numeric codes. Tapping a row opens LedgeDetailActivity with the
 * record id.
 */
package com.sytanix.module.visit.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.visit.R;
import com.sytanix.module.visit.activity.LedgeDetailActivity;
import com.sytanix.module.visit.bean.LedgeBean;

/**
 * 台账管理列表：每行一条台账，点击进入台账详情
 */
public class LedgeAdminListAdapter extends RecyclerArrayAdapter<LedgeBean> {

    /**
     * Indexed by code minus one: code 1 is the first entry and code 4 the last.
     */
    private static final String[] WAYS = {"定点接访", "重点约访", "上门走访", "带案下访"};

    public LedgeAdminListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LedgeHolder(parent);
    }

    private class LedgeHolder extends BaseViewHolder<LedgeBean> {
        TextView ledgeItemNumTv = $(R.id.ledgeItemNumTv);
        TextView ledgeItemNameTv = $(R.id.ledgeItemNameTv);
        TextView ledgeItemAgeTv = $(R.id.ledgeItemAgeTv);
        TextView ledgeItemJobTv = $(R.id.ledgeItemJobTv);
        TextView ledgeItemTypeTv = $(R.id.ledgeItemTypeTv);
        TextView ledgeItemWayTv = $(R.id.ledgeItemWayTv);

        LedgeHolder(ViewGroup parent) {
            super(parent, R.layout.layout__ledger_item);
            // Hides the edit and delete buttons of the shared row layout, so rows here offer only
            // the tap to details.
            $(R.id.editTv).setVisibility(View.GONE);
            $(R.id.delTv).setVisibility(View.GONE);
        }

        @Override
        public void setData(final LedgeBean data) {
            // The serial counts from 1 by data position and is padded below 10: position 0 shows
            // 01, and position 11 shows 12.
            int index = getDataPosition() + 1;
            ledgeItemNumTv.setText(index < 10 ? "0" + index : "" + index);
            ledgeItemNameTv.setText(data.getPersonnelName());
            ledgeItemAgeTv.setText("人员年龄:" + data.getAge() + "岁");
            ledgeItemJobTv.setText("人员职业:" + data.getOccupation());
            // String.valueOf turns a null into the text null; commas become spaces.
            ledgeItemTypeTv.setText("人员类别:" + String.valueOf(data.getPersonnelType()).replace(",", " "));
            StringBuilder ways = new StringBuilder();
            // Only the single digits 1 to 4 are decoded; for 1,3,7 the row shows the first and
            // third methods and skips 7.
            for (String way : String.valueOf(data.getInterviewType()).split(",")) {
                if (way.matches("[1-4]")) {
                    ways.append(WAYS[Integer.parseInt(way) - 1]).append(" ");
                }
            }
            ledgeItemWayTv.setText("走访方式:" + ways);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ledger id travels as the LEDGE_ID extra.
                    getContext().startActivity(new Intent(getContext(), LedgeDetailActivity.class)
                            .putExtra("LEDGE_ID", data.getId()));
                }
            });
        }
    }
}
