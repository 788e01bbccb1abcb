/*
 * Binds PartyMemberBean rows for a gridding group's member list and opens a detail screen when a
 * row is tapped. Each holder fills its labelled text fields from the bean. The screen a tap opens
 * depends on type, which the host activity sets through setType, possibly after rows are already
 * bound.
 */
package com.sytanix.module.organize.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.bean.PartyMemberBean;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.home.activity.WishDetailsActivity;
import com.sytanix.module.organize.R;
import com.sytanix.module.organize.activity.MemberArchiveGriddingActivity;

import java.util.List;

public class MemberGriddingListAdapter extends RecyclerArrayAdapter<PartyMemberBean> {
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Null until setType is called. The click handler reads it at tap time, not at bind time, so a
     * late setType still changes where already bound rows open.
     */
    String type;
    Context mContext;
    public MemberGriddingListAdapter(Context context) {
        super(context);
        mContext = context;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberListHolder(parent);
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

            // Views are looked up again on every bind rather than once in the constructor.
            member_nameTv = $(R.id.member_nameTv);
            member_sexTv = $(R.id.member_sexTv);
            member_dutyTv = $(R.id.member_dutyTv);
            member_orgTv = $(R.id.member_orgTv);
            member_join_timeTv = $(R.id.member_join_timeTv);

            // Each value is prefixed with its Chinese label; a null object value shows as the text
            // "null" through string concatenation.
            member_nameTv.setText("姓名：" + member.getUserName());
            member_sexTv.setText("性别：" + member.getSex());
            member_dutyTv.setText("身份：" + member.getIdentity());
            member_orgTv.setText("地址：" + member.getPresentAddress());
            // The join-date row is hidden for every member here. Its text is still filled in with
            // the first ten characters of the date, so "2001-07-01 08:00:00" becomes "2001-07-01".
            member_join_timeTv.setVisibility(View.GONE);
            if (member.getJoinPartyDate() != null){
                member_join_timeTv.setText("入党时间：" + member.getJoinPartyDate().substring(0, 10));
            } else{
                member_join_timeTv.setText("入党时间：");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty type opens the grid archive by user id. Any other value
                    // opens WishDetailsActivity with the whole bean plus its name and id.
                    if (TextUtils.isEmpty(type)){
                        Intent intent = new Intent(mContext,MemberArchiveGriddingActivity.class);
                        intent.putExtra("UserId",member.getUserId()+"");
                        mContext.startActivity(intent);
                    }else{
                        Intent intent = new Intent(mContext, WishDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", member);
                        bundle.putString("name", member.getUserName());
                        bundle.putString("id", member.getUserId() + "");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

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
