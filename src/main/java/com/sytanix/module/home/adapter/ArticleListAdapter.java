/*
 * Binds article beans into a recycler list that uses two row layouts. Beans whose type is
 * "RecommendArticle" get the large first-item layout, and all others get the compact layout. Both
 * holders show the title, the date part of the create date and the click count, load the image
 * through Glide with a fallback picture, and on tap route to the news detail screen. That route
 * carries the article id, the adapter's newsType as category, and the image, content and title.
 * newsType is null until setNewsType is called, so it should be set before rows can be tapped.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.common.utils.DensityUtil;
import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.ArticleInfoBean;

import java.util.List;

public class ArticleListAdapter extends RecyclerArrayAdapter<ArticleInfoBean> {
    Context mContext;
    public ArticleListAdapter(Context context) {
        super(context);
        this.mContext=context;
    }
    /**
     * Sent as "categoryId" by every row's click handler; it is read at click time, so changing it
     * affects rows already shown.
     */
    private String newsType;

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    /**
     * View type codes: getViewType returns them and OnCreateViewHolder maps them to the two
     * holders.
     */
    private final int FIRST_ITEM = 0, NORMAL_ITEM = 1;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType ==FIRST_ITEM){
            return new FirstArticleListHolder(parent);
        }
        return new ArticleListHolder(parent);
    }

    @Override
    public int getViewType(int position) {
        // equals is called on getType(), so every bean needs a non-null type; any type other than
        // "RecommendArticle" gets the normal layout.
        if (getAllData().get(position).getType().equals("RecommendArticle")){
            return FIRST_ITEM;
        }
        return NORMAL_ITEM;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    private class ArticleListHolder extends BaseViewHolder<ArticleInfoBean>{
        private TextView newsTitleTv = $(R.id.newsTitleTv);
        private TextView newsDateTv = $(R.id.newsDateTv);
        private TextView newsClickCountTv = $(R.id.newsClickCountTv);
        private ImageView newsIv = $(R.id.newsIv);

        /**
         * The image row container; its height is switched between the layout's own value and 60dp,
         * depending on whether the article has an image.
         */
        private RelativeLayout newRat = $(R.id.newRat);
        /**
         * Read once when the holder is created, before any setData shrinks it, so rows with images
         * can restore the inflated height after a recycled holder was set to 60dp.
         */
        private final int newRatHeight = newRat.getLayoutParams().height;
        public ArticleListHolder(ViewGroup parent) {
            super(parent, R.layout.item_news_list_linear);
        }

        @Override
        public void setData(ArticleInfoBean data) {
            super.setData(data);
            newsTitleTv.setText(data.getArticleTitle());
            // Keeps the text before the first space, so a "yyyy-MM-dd HH:mm:ss" value shows only
            // its "yyyy-MM-dd" part; text with no space is shown whole.
            String[] creatDate=data.getArticleCreateDate().split(" ");
            newsDateTv.setText(creatDate[0]);
            newsClickCountTv.setText("浏览量: "+data.getClickCount());
            // Both branches set the height because holders are recycled; a row with an image
            // reusing a holder that was shrunk would otherwise stay at 60dp.
            if(TextUtils.isEmpty(data.getArticleImg())){
                newsIv.setVisibility(View.GONE);
                // The cast requires newRat's parent in item_news_list_linear to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)newRat.getLayoutParams();
                params.height = DensityUtil.dip2px(mContext,60f);// 控件的高强制设成60dp
                newRat.setLayoutParams(params);
            }else{
                newsIv.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)newRat.getLayoutParams();
                params.height = newRatHeight;
                newRat.setLayoutParams(params);
            }
            // Runs even when the image URL is empty; in that case newsIv is already hidden, so
            // only the fallback load happens behind it.
            Glide
                    .with(mContext)
                    .load(data.getArticleImg())
                    .error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img)
                    .into(newsIv);
            // Reattached on each bind so the handler captures this row's bean rather than the one
            // a recycled holder last showed.
            itemView.setOnClickListener(v -> {
                ARouter.getInstance().build("/news/NewsDetailActivity")
                        .withCharSequence("detailId", data.getArticleId() + "")
                        .withCharSequence("categoryId", newsType)
                        .withCharSequence("imgUrl", data.getArticleImg())
                        .withCharSequence("detailUrl", data.getArticleContent())
                        .withCharSequence("title", data.getArticleTitle())
                        .navigation();
            });
        }
    }
    /**
     * Holder for "RecommendArticle" rows, with a larger layout that always shows the image and
     * never adjusts any height.
     */
    private class FirstArticleListHolder extends BaseViewHolder<ArticleInfoBean>{
        TextView firstNewNameTv=$(R.id.firstNewNameTv);
        ImageView firstNewPicTv=$(R.id.firstNewPicTv);
        TextView firstNewsDateTv=$(R.id.firstNewsDateTv);
        TextView firstNewsClickCountTv=$(R.id.firstNewsClickCountTv);
        public FirstArticleListHolder(ViewGroup group) {
            super(group, R.layout.item_first_news_list_linear);
        }

        @Override
        public void setData(ArticleInfoBean data) {
            super.setData(data);
            firstNewNameTv.setText(data.getArticleTitle());
            com.bumptech.glide.Glide
                    .with(mContext)
                    .load(data.getArticleImg())
                    .error(R.mipmap.video_no_img)
                    .placeholder(R.mipmap.video_no_img)
                    .into(firstNewPicTv);
            // Same trimming as in ArticleListHolder: only the part before the first space is
            // shown.
            String[] creatDate=data.getArticleCreateDate().split(" ");
            firstNewsDateTv.setText(creatDate[0]);
            firstNewsClickCountTv.setText("浏览量: "+data.getClickCount());
            itemView.setOnClickListener(v -> {
                ARouter.getInstance().build("/news/NewsDetailActivity")
                        .withCharSequence("detailId", data.getArticleId() + "")
                        .withCharSequence("categoryId", newsType)
                        .withCharSequence("imgUrl", data.getArticleImg())
                        .withCharSequence("detailUrl", data.getArticleContent())
                        .withCharSequence("title", data.getArticleTitle())
                        .navigation();
            });
        }
    }

}
