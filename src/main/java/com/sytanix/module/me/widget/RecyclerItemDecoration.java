/*
 * Adds horizontal spacing around items laid out in four columns, choosing each item's left and
 * right offsets from its adapter position modulo 4.
 */
package com.sytanix.module.me.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytanix.module.common.utils.DensityUtil;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    Context context;

    public RecyclerItemDecoration(Context context){
        this.context=context;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An unbound item gives -1, and -1 % 4 is -1, so no branch matches and outRect is left
        // unchanged.
        int position= parent.getChildAdapterPosition(view);
        // Column index in a four-column grid
        int mod = position%4;
        // Neighbouring columns add up to a 10dp gap: 7.5+2.5, 5+5 and 2.5+7.5 dp.
        if(mod==0){
            outRect.left=10;
            outRect.right= DensityUtil.dip2px(context,7.5f);
        }
        else if(mod==1){
            outRect.left=DensityUtil.dip2px(context,2.5f);
            outRect.right=DensityUtil.dip2px(context,5f);
        }
        else if(mod==2){
            outRect.left=DensityUtil.dip2px(context,5f);
            outRect.right= DensityUtil.dip2px(context,2.5f);
        }
        else if(mod==3){
            outRect.left=DensityUtil.dip2px(context,7.5f);
            outRect.right=0;
        }

    }
}
