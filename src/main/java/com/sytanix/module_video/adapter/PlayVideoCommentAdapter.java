/*
 * RecyclerView adapter that shows course comments between a header at position 0 and a load-more
 * footer at the last position. getItemCount adds two to the comment count and getItemViewType
 * derives each row's kind from its position, so comment rows map to mDatas at position minus one.
 * The footer's text and visibility follow a load-more status set through changeMoreStatus, and
 * AddHeaderItem or AddFooterItem replace or extend the comment list before a full redraw.
 */
package com.sytanix.module_video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytanix.module_video.R;
import com.sytanix.module_video.bean.CourseCommentBean;
import com.sytanix.module_video.widget.MyRatingBar;

import java.util.List;

public class PlayVideoCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * Optional header view; when none is set, a blank View takes the header slot.
     */
    private View mHeaderView;

    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_LOAD_MORE = 2;
    /**
     * Starts at NO_LOAD_MORE, which hides the footer's loading row until the status changes.
     */
    private int mLoadMoreStatus = NO_LOAD_MORE;

    LayoutInflater mInflater;
    Context mContext;
    List<CourseCommentBean> mDatas;

    public PlayVideoCommentAdapter(Context context, List<CourseCommentBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header is wrapped in ItemViewHolder; onBindViewHolder returns early for it, so
            // its comment fields are never used.
            return new ItemViewHolder(mHeaderView != null ? mHeaderView : new View(parent.getContext()));
        }
        if (viewType == TYPE_ITEM) {
            View v = mInflater.inflate(R.layout.item_commect, parent, false);
            return new ItemViewHolder(v);
        }
        if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.load_more_footview_layout, parent, false);
            return new FooterViewHolder(view);
        }
        return null;

    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_ITEM) {

            if (holder instanceof ItemViewHolder) {
                if (mDatas.size() <= 0) {
                    return;
                }
                // Offset by one for the header: with three comments, getItemCount is 5, positions
                // 1 to 3 read mDatas[0] to mDatas[2], and position 4 is the footer.
                CourseCommentBean model = mDatas.get(position - 1);
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                if (model != null) {
                    itemHolder.comment_name.setText(model.getUserName());
                    itemHolder.comment_content.setText(model.getContent());
                    itemHolder.comment_date.setText(model.getPostDate());
                    itemHolder.comment_RatingBar.setStar(model.getScore());
                }
            }



        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A status other than the three constants leaves the footer as it was last bound.
            switch (mLoadMoreStatus) {
                case PULLUP_LOAD_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.mTvLoadText.setText("正加载更多...");
                    break;
                case NO_LOAD_MORE:
                    footerViewHolder.mLoadLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so with an empty list the count of 2 yields the header at
        // 0, the footer at 1 and no comment rows.
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void AddHeaderItem(List<CourseCommentBean> datas) {
        // mDatas is the list passed to the constructor, so clearing and refilling it also changes
        // the caller's list.
        mDatas.clear();
        mDatas.addAll(0, datas);
        notifyDataSetChanged();
    }

    public void AddFooterItem(List<CourseCommentBean> datas) {
        // Appends the next page after the existing comments; the footer moves down with the new
        // count.
        mDatas.addAll(mDatas.size(), datas);
        notifyDataSetChanged();
    }

    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        // Redraws every row, not just the footer, to show the new status.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two extra slots for the header and the footer.
        return mDatas.size() + 2;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
         TextView comment_name;
         MyRatingBar comment_RatingBar;
         TextView comment_date;
         TextView comment_content;
         ImageView comment_image;
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Header views have no comment fields, so the lookups are skipped and the fields stay
            // null.
            if(itemView == mHeaderView){
                return;
            }
            this.itemView = itemView;
            comment_name = itemView.findViewById(R.id.comment_name);
            comment_date = itemView.findViewById(R.id.comment_date);
            comment_content = itemView.findViewById(R.id.comment_content);
            comment_image = itemView.findViewById(R.id.comment_image);
            comment_RatingBar = itemView.findViewById(R.id.comment_RatingBar);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView mTvLoadText;
        ProgressBar mPbLoad;
        LinearLayout mLoadLayout;

        public FooterViewHolder(View view) {
            super(view);
            mTvLoadText = (TextView) view.findViewById(R.id.tvLoadText);
            mPbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
            mLoadLayout = (LinearLayout) view.findViewById(R.id.loadLayout);
        }
    }

}
