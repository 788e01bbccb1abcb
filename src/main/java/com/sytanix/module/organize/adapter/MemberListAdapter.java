/*
 * Binds PartyMemberBean rows for a member list and opens a follow-up screen when a row is tapped.
 * Each holder fills its labelled text fields from the bean. The class of the context given to the
 * constructor decides which screen a tap opens, so the same adapter acts differently under
 * different host activities.
 */
package com.sytanix.module.organize.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.bean.PartyMemberBean;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.home.activity.WishDetailsActivity;
import com.sytanix.module.organize.R;
import com.sytanix.module.organize.activity.MemberArchiveActivity;
import com.sytanix.module.organize.activity.PartyMemberActivity;

import java.util.List;

public class MemberListAdapter extends RecyclerArrayAdapter<PartyMemberBean> {
    public MemberListAdapter.OnItemClickListener onItemClickListener;
    Context mContext;
    public MemberListAdapter(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberListHolder(parent);
    }

    public void setOnItemClick(MemberListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Callback type accepted by setOnItemClick; OnItemClick takes an int id.
     */
    public interface OnItemClickListener {
        void OnItemClick(int dateId);
    }
    private class MemberListHolder extends BaseViewHolder<PartyMemberBean>{

        private TextView member_nameTv;
        private TextView member_sexTv;
        private TextView member_dutyTv;
        private TextView member_orgTv;
        private TextView member_join_timeTv;

        public MemberListHolder(ViewGroup parent) {
            super(parent, R.layout.item_member_list);
        }

        @Override
        public void setData(final PartyMemberBean member) {
            super.setData(member);

            member_nameTv = $(R.id.member_nameTv);
            member_sexTv = $(R.id.member_sexTv);
            member_dutyTv = $(R.id.member_dutyTv);
            member_orgTv = $(R.id.member_orgTv);
            member_join_timeTv = $(R.id.member_join_timeTv);

            member_nameTv.setText("姓名：" + member.getUserName());
            member_sexTv.setText("性别：" + member.getSex());
            member_dutyTv.setText("职务：" + member.getUserZW());
            member_orgTv.setText("所属支部：" + member.getGroupName());
            if (member.getJoinPartyDate() != null){
                // Keeps the first ten characters of the join date, so "2001-07-01 08:00:00" shows
                // as "2001-07-01". When there is no date, only the label is shown.
                member_join_timeTv.setText("入党时间：" + member.getJoinPartyDate().substring(0, 10));
            } else{
                member_join_timeTv.setText("入党时间：");
            }

            // mContext is fixed for the adapter's life, so every row takes the same branch. Under
            // any host other than these two, no click listener is set.
            if(mContext instanceof  WishDetailsActivity){
                Log.e("sx","跳转111");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        Intent intent = new Intent(mContext, WishDetailsActivity.class);
                        // The whole bean goes under "data" as an intent extra, so the new
                        // WishDetailsActivity receives the tapped member.
                        intent.putExtra("data", member);
                        mContext.startActivity(intent);

                    }
                });
            }else if(mContext instanceof PartyMemberActivity){
                Log.e("sx","跳转222");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        Intent intent = new Intent(mContext, MemberArchiveActivity.class);
                        // The user id is turned into a String by concatenation, so the archive
                        // screen gets "UserId" as a string extra.
                        intent.putExtra("UserId",member.getUserId() + "");
                        mContext.startActivity(intent);

                    }
                });
            }

        }
    }

    /**
     * Adds nothing to the parent's binding.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

}
