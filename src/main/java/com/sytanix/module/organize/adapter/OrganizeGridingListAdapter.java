/*
 * Binds OrganizeBean rows for the gridding organisation tree and opens the next screen on tap. A
 * row whose group has no children opens PartyMemberGridingActivity, as does the first row when
 * flag is set. Any other row with children opens OrganizeNextGriddingActivity. Either screen
 * receives the bean under "OrganizeBean", the key PartyMemberGridingActivity reads in initViews.
 */
package com.sytanix.module.organize.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.organize.R;
import com.sytanix.module.organize.activity.OrganizeNextGriddingActivity;
import com.sytanix.module.organize.activity.PartyMemberGridingActivity;
import com.sytanix.module.organize.bean.OrganizeBean;

import java.util.List;

public class OrganizeGridingListAdapter extends RecyclerArrayAdapter<OrganizeBean> {
    Context mContext;
    /**
     * When true, the first row stands for the current branch: it is labelled "当前支部", loses its
     * arrow and always opens the member list.
     */
    private boolean flag = false;
    public OrganizeGridingListAdapter(Context context) {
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
            // Both branches set the arrow's visibility, so a recycled holder never keeps the arrow
            // state of another row.
            if(getDataPosition() == 0 && flag){
                organizeNameTv.setText("当前支部");
                org_arrowIv.setVisibility(View.GONE);
            }else{
                org_arrowIv.setVisibility(View.VISIBLE);
                organizeNameTv.setText(organize.getUserGriddingGroupName());
            }
            Log.e("sx","名字"+organize.getUserGriddingGroupName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                        // Position is read at tap time. Example: with flag true, row 0 with three
                        // children opens the member list, while the same group at row 2 opens the
                        // next level. Any row with zero children opens the member list.
                        if(getDataPosition() == 0){
                            if(flag){
                                intent = new Intent(mContext, PartyMemberGridingActivity.class);

                            }else{
                                if(organize.getChildCount() == 0) {
                                    intent = new Intent(mContext, PartyMemberGridingActivity.class);

                                }
                                else{
                                    intent = new Intent(mContext, OrganizeNextGriddingActivity.class);

                                }
                            }

                        }else{
                            if(organize.getChildCount() == 0) {
                                intent = new Intent(mContext, PartyMemberGridingActivity.class);

                            }
                            else{
                                intent = new Intent(mContext, OrganizeNextGriddingActivity.class);

                            }
                        }

                    // Every branch above assigns intent, so this always starts one of the two
                    // screens.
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
