/*
 * Shows a list of articles with one extra load-more footer row after them. AddHeaderItem replaces
 * the rows with a first page, AddFooterItem appends later pages, and changeMoreStatus switches the
 * footer between its three states. Every change redraws the whole list. getItemCount and
 * getItemViewType both rely on the footer sitting at index mDatas.size(). Tapping an article row
 * routes to the article detail screen with that article's fields.
 */
package com.sytanix.module_article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.sytanix.module_article.R;
import com.sytanix.module_article.bean.ArticleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表：文章行，最后一行是加载更多的脚（所以条数是文章数 + 1）。
 * changeMoreStatus：0 上拉加载更多，1 正在加载，2 没有更多（脚隐藏）。
 */
public class ArticleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type tells onCreateViewHolder which layout to inflate, and onBindViewHolder tells
     * the two kinds of rows apart by holder class.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context mContext;
    private final List<ArticleInfo> mDatas = new ArrayList<>();
    /**
     * Starts at 2, so the footer stays hidden until a caller sets status 0 or 1.
     */
    private int mLoadMoreStatus = 2;

    public ArticleItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * 第一页：替换列表
     */
    public void AddHeaderItem(List<ArticleInfo> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 后续页：追加在后面
     */
    public void AddFooterItem(List<ArticleInfo> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void changeMoreStatus(int status) {
        mLoadMoreStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer. With 3 articles the count is 4: positions 0 to 2 are
        // articles and position 3 is the footer.
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, which equals the article count, is the footer. An empty list
        // therefore still shows a footer row at position 0.
        return position == mDatas.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_load_more, parent, false)) {
            };
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_news_list_linear, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ItemViewHolder)) {
            // Casts the footer's root view to TextView, so layout_load_more must have a TextView
            // as its root.
            TextView footer = (TextView) holder.itemView;
            // Status 2 hides the footer. Any other value shows it.
            footer.setVisibility(mLoadMoreStatus == 2 ? View.GONE : View.VISIBLE);
            // Only status 0 gets the pull-up text. Status 1, or any value other than 0 and 2,
            // shows the loading text.
            footer.setText(mLoadMoreStatus == 0 ? "上拉加载更多..." : "正加载更多...");
            return;
        }
        final ArticleInfo data = mDatas.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.newsTitleTv.setText(data.getArticleTitle());
        String date = data.getArticleCreateDate();
        // Keeps only the text before the first space, so a "day time" value shows just the day
        // part. A null date shows as empty. A value with no space is shown whole.
        itemHolder.newsDateTv.setText(date == null ? "" : date.split(" ")[0]);
        itemHolder.newsClickCountTv.setText("浏览量: " + data.getClickCount());
        // Rows without an image URL hide the image view. Because holders are reused, the else
        // branch must set it visible again.
        if (TextUtils.isEmpty(data.getArticleImg())) {
            itemHolder.newsIv.setVisibility(View.GONE);
        } else {
            itemHolder.newsIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getArticleImg()).error(R.mipmap.video_no_img).into(itemHolder.newsIv);
        }
        // 打开文章详情，与首页文章行相同
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article content is passed under the detailUrl key. Values are captured from
                // this row's data when it is bound.
                ARouter.getInstance().build("/news/NewsDetailActivity")
                        .withCharSequence("detailId", data.getArticleId())
                        .withCharSequence("imgUrl", data.getArticleImg())
                        .withCharSequence("detailUrl", data.getArticleContent())
                        .withCharSequence("title", data.getArticleTitle())
                        .navigation();
            }
        });
    }

    /**
     * Looks up the four views once per inflated row, so binding does not repeat findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView newsTitleTv;
        TextView newsDateTv;
        TextView newsClickCountTv;
        ImageView newsIv;

        ItemViewHolder(View itemView) {
            super(itemView);
            newsTitleTv = itemView.findViewById(R.id.newsTitleTv);
            newsDateTv = itemView.findViewById(R.id.newsDateTv);
            newsClickCountTv = itemView.findViewById(R.id.newsClickCountTv);
            newsIv = itemView.findViewById(R.id.newsIv);
        }
    }
}
