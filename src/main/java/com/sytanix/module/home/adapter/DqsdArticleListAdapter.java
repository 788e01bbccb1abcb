/*
 * Shows a recycler list of article titles only. Every row, whichever article it holds, opens the
 * same information list screen with a fixed channel code and title, not the tapped article.
 */
package com.sytanix.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.sytanix.module.common.easyrecycleview.RecyclerArrayAdapter;
import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.ArticleInfoBean;

import java.util.List;

public class DqsdArticleListAdapter extends RecyclerArrayAdapter<ArticleInfoBean> {
    Context mContext;
    public DqsdArticleListAdapter(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }



    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    private class InterviewListHolder extends BaseViewHolder<ArticleInfoBean>{
        /**
         * The only view bound; the article's other fields are not shown.
         */
        TextView articleTitleTv=$(R.id.articleTitleTv);

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_dqsd_article_list);
        }

        @Override
        public void setData(ArticleInfoBean data) {
            super.setData(data);
            articleTitleTv.setText(data.getArticleTitle());
            // The handler ignores data and sends the same fixed channel code and title extras for
            // every row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/article/InformationActivity")
                            .withCharSequence("mCurrentChannelCode", "1133")
                            .withCharSequence("info_title", "党情速递").navigation();
                }
            });
        }
    }


}
