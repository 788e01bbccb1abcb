/*
 * Binds article beans into list rows and sends a tap to the news detail screen. The adapter keeps
 * the context and channel code it was built with. Each row holder made in OnCreateViewHolder fills
 * its views in setData and sets a click listener. That listener passes the article's id, image,
 * content and title, plus the adapter's channel code, as route extras through ARouter.
 */
package com.sytanix.module_news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module_news.R;
import com.sytanix.module_news.bean.GetArticleInfoListbean;

/**
 * 资讯列表：标题、日期、浏览量和配图，点击打开文章详情
 */
public class ArticleListAdapter extends RecyclerArrayAdapter<GetArticleInfoListbean> {
    /**
     * Kept for Glide loads; the inner holder class reads it from the enclosing adapter.
     */
    private Context mContext;
    /**
     * 栏目编码，打开文章时作为 categoryId 传递
     */
    private String newsType;

    public ArticleListAdapter(Context context, String newsType) {
        super(context);
        this.mContext = context;
        this.newsType = newsType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleListHolder(parent);
    }

    private class ArticleListHolder extends BaseViewHolder<GetArticleInfoListbean> {
        /**
         * These lookups run as field initializers after the BaseViewHolder constructor has
         * inflated item_news_list_linear, so each field points at a view in this row.
         */
        private TextView newsTitleTv = $(R.id.newsTitleTv);
        private TextView newsDateTv = $(R.id.newsDateTv);
        private TextView newsClickCountTv = $(R.id.newsClickCountTv);
        private ImageView newsIv = $(R.id.newsIv);

        ArticleListHolder(ViewGroup parent) {
            super(parent, R.layout.item_news_list_linear);
        }

        @Override
        public void setData(final GetArticleInfoListbean data) {
            newsTitleTv.setText(data.getArticleTitle());
            // 只显示日期部分
            String date = data.getArticleCreateDate();
            // Only the text before the first space is shown, so a value like "A B" shows "A". A
            // value with no space is shown whole, and null shows empty text.
            newsDateTv.setText(date == null ? "" : date.split(" ")[0]);
            newsClickCountTv.setText("浏览量: " + data.getClickCount());
            // A row without an image hides the view so the text takes its space. Holders are
            // recycled, so the else branch must set VISIBLE again.
            if (TextUtils.isEmpty(data.getArticleImg())) {
                newsIv.setVisibility(View.GONE);
            } else {
                newsIv.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(data.getArticleImg())
                        .error(R.mipmap.video_no_img)
                        .placeholder(R.mipmap.video_no_img)
                        .into(newsIv);
            }
            // The listener is replaced on every bind, so a recycled row opens the article it now
            // shows; the final data parameter is what the click reads.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/news/NewsDetailActivity")
                            .withCharSequence("detailId", data.getArticleId())
                            .withCharSequence("categoryId", newsType)
                            .withCharSequence("imgUrl", data.getArticleImg())
                            .withCharSequence("detailUrl", data.getArticleContent())
                            .withCharSequence("title", data.getArticleTitle())
                            .navigation();
                }
            });
        }
    }
}
