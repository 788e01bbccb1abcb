/*
 * Binds OrganizeBean rows for the organisation tree, shown by their user group name, and opens the
 * next screen on tap. A row whose group has no children opens PartyMemberActivity, as does the
 * first row when flag is set. Any other row with children opens OrganizeNextActivity. The bean
 * travels under "OrganizeBean" to either screen.
 */
package com.sytanix.module.organize.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.organize.R;
import com.sytanix.module.organize.activity.OrganizeNextActivity;
import com.sytanix.module.organize.activity.PartyMemberActivity;
import com.sytanix.module.organize.bean.OrganizeBean;

import java.util.List;

public class OrganizeListAdapter extends RecyclerArrayAdapter<OrganizeBean> {
    Context mContext;
    /**
     * When true, the first row stands for the current branch: it is labelled "当前支部", has no arrow
     * and always opens the member list.
     */
    private boolean flag = false;
    public OrganizeListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolder(parent);
    }

    private class CourseListHolder extends BaseViewHolder<OrganizeBean>{

        private TextView organizeNameTv;
        private ImageView org_arrowIv;

        public CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.item_organize_list);
        }

        @Override
        public void setData(final OrganizeBean organize) {

            super.setData(organize);
            organizeNameTv = $(R.id.organizeNameTv);
            org_arrowIv = $(R.id.org_arrowIv);
            // Both branches set the arrow's visibility, so a recycled holder never keeps another
            // row's state.
            if(getDataPosition() == 0 && flag){
                organizeNameTv.setText("当前支部");
                org_arrowIv.setVisibility(View.GONE);
            }else{
                org_arrowIv.setVisibility(View.VISIBLE);
                organizeNameTv.setText(organize.getUserGroupName());
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                        // Position is read at tap time. Example: with flag true, row 0 opens
                        // PartyMemberActivity even with children; with flag false, the same row
                        // opens OrganizeNextActivity when childCount is above 0.
                        if(getDataPosition() == 0){
                            if(flag){
                                intent = new Intent(mContext, PartyMemberActivity.class);

                            }else{
                                if(organize.getChildCount() == 0) {
                                    intent = new Intent(mContext, PartyMemberActivity.class);

                                }
                                else{
                                    intent = new Intent(mContext, OrganizeNextActivity.class);

                                }
                            }

                        }else{
                            if(organize.getChildCount() == 0) {
                                intent = new Intent(mContext, PartyMemberActivity.class);

                            }
                            else{
                                intent = new Intent(mContext, OrganizeNextActivity.class);

                            }
                        }

                    // Every branch above assigns intent, so one of the two screens always starts.
                    intent.putExtra("OrganizeBean",organize);
                    mContext.startActivity(intent);

                }
            });

        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

}
