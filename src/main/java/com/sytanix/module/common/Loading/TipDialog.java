/*
 * A two-button confirm dialog whose texts, yes-button visibility, outside-touch rule and click
 * listeners all live in a Builder. The constructor inflates the layout, sends both buttons to
 * onClick and applies the builder through setBuilder. Later setters write to both the builder and
 * the view, so the dialog keeps reading whichever builder it currently holds. A button without a
 * listener just closes the dialog.
 */
package com.sytanix.module.common.Loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sytanix.module.common.R;

/**
 * 提示对话框：标题、内容与 tv_no / tv_yes 两个按钮。
 * 按钮设置了监听时交给监听处理（按 id 区分），否则关闭对话框。
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    /**
     * The builder is held by reference. setStrContent, setStrNo and setYES_STR_VISIBLE write into
     * it, so a builder reused for another dialog carries those changes.
     */
    private Builder builder;
    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView yesTv;
    private final TextView noTv;

    private TipDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_tip);
        titleTv = findViewById(R.id.tv_title);
        contentTv = findViewById(R.id.tv_content);
        yesTv = findViewById(R.id.tv_yes);
        noTv = findViewById(R.id.tv_no);
        yesTv.setOnClickListener(this);
        noTv.setOnClickListener(this);
        // Runs last because setBuilder writes into the views found above.
        setBuilder(builder);
    }

    /**
     * 按 Builder 的设置显示
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
        titleTv.setText(builder.strTitle);
        contentTv.setText(builder.strContent);
        yesTv.setText(builder.strYes);
        noTv.setText(builder.strNo);
        // Only the yes button's visibility comes from the builder; setBuilder never changes the no
        // button's visibility.
        yesTv.setVisibility(builder.yesVisible);
        setCanceledOnTouchOutside(builder.cancelOutside);
    }

    public void setStrContent(String content) {
        builder.strContent = content;
        contentTv.setText(content);
    }

    public void setStrNo(String no) {
        builder.strNo = no;
        noTv.setText(no);
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time from the current builder, so a later setBuilder
        // changes which listener runs. Any view other than yesTv takes the no branch, and here
        // that can only be noTv.
        View.OnClickListener listener = v == yesTv ? builder.yesListener : builder.noListener;
        // A listener replaces the default close, so it must call dismiss() itself if the dialog
        // should go away.
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private String strTitle = "温馨提示";
        private String strContent = "";
        private String strYes = "确定";
        private String strNo = "取消";
        private int yesVisible = View.VISIBLE;
        private boolean cancelOutside = true;
        private View.OnClickListener yesListener;
        private View.OnClickListener noListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStrTitle(String strTitle) {
            this.strTitle = strTitle;
            return this;
        }

        public Builder setStrContent(String strContent) {
            this.strContent = strContent;
            return this;
        }

        public Builder setStrYes(String strYes) {
            this.strYes = strYes;
            return this;
        }

        public Builder setStrNo(String strNo) {
            this.strNo = strNo;
            return this;
        }

        /**
         * 确定按钮是否显示（View.VISIBLE / View.GONE）
         */
        public Builder setYES_STR_VISIBLE(int visible) {
            this.yesVisible = visible;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public Builder setYesClickListener(View.OnClickListener listener) {
            this.yesListener = listener;
            return this;
        }

        public Builder setNoClickListener(View.OnClickListener listener) {
            this.noListener = listener;
            return this;
        }

        /**
         * 两个按钮使用同一个监听
         */
        public Builder setClickListener(View.OnClickListener listener) {
            this.yesListener = listener;
            this.noListener = listener;
            return this;
        }

        public TipDialog create() {
            return new TipDialog(this);
        }
    }

    /**
     * 确定按钮是否显示（View.VISIBLE / View.GONE）
     */
    public void setYES_STR_VISIBLE(int visible) {
        builder.yesVisible = visible;
        yesTv.setVisibility(visible);
    }
}
