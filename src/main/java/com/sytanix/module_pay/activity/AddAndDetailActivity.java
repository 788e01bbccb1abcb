/*
 * Shows one party-fee payment item and lets the user start paying it through a bottom popup of
 * payment options. Each onStart reads PAY_ID and PAY_FOR_FLAG from the intent and fires two
 * independent async POSTs: one for the item detail, which fills payBean and the attachment
 * thumbnails, and one for the list of payment records. Paying on behalf of others shows a people
 * picker that opens NoticePeopleActivity, and the chosen contacts come back through an EventBus
 * ContractEvent. The popup dims the window by lowering the alpha in the shared window-attributes
 * field, and dismiss puts it back.
 */
package com.sytanix.module_pay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytanix.module.common.activity.NoticePeopleActivity;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.cn.Contact;
import com.sytanix.module.common.event.ContractEvent;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.transferee.transfer.TransferConfig;
import com.sytanix.module.common.transferee.transfer.Transferee;
import com.sytanix.module.common.utils.DensityUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_pay.Constants;
import com.sytanix.module_pay.R;
import com.sytanix.module_pay.bean.PayAttach;
import com.sytanix.module_pay.bean.PayBean;
import com.sytanix.module_pay.bean.PayUserName;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registers with EventBus in onCreate and unregisters in onDestroy, so contact events reach it
 * only while it exists.
 */
public class AddAndDetailActivity extends BaseActivity {

    LinearLayout groupInfoLat, attachImgLat, detailLat, selectPeopleLat;
    LinearLayout selectOnlineTrueLat, selectOnlineFalseLat, payItemListLat;
    ImageView payDetailBackIv, selectOnlineTrueIv, selectOnlineFalseIv;
    /**
     * PayFlagTv and subPayBtn are shown one at a time, switched by the online/offline choice.
     */
    TextView descriptionTv, detailMonetTv, detailTitleTv, detailGroupTv, detailTimeTv, detailSubstTv, detailMoneyTypeTv, PayFlagTv;
    EditText detailMoneyEt;
    /**
     * Stays null until the detail response arrives, and the pay button does nothing until then.
     */
    PayBean payBean;
    boolean payForFlag;
    private Button subPayBtn;
    /**
     * Rebuilt by initPopup on every popup call.
     */
    private PopupWindow popupWindow;
    TextView moneyPopTv;
    /**
     * The contacts last chosen for substitute payment, sent back to the picker so it can show the
     * current choice.
     */
    List<Contact> contactList = new ArrayList<>();
    /**
     * The window's attributes, kept so popup and dismiss can change and restore the screen alpha.
     */
    private WindowManager.LayoutParams params;
    /**
     * Font loaded from assets and used only for the record row numbers.
     */
    Typeface tf;
    protected Transferee transferee;
    protected TransferConfig config;
    /**
     * Set when the popup is shown and cleared on dismiss, so dismiss only restores the alpha after
     * a real show.
     */
    private boolean mIsShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_and_detail);
        initViews();
        initTransferee();
        // The check is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Runs on the main thread because it updates a TextView. The contacts replace contactList and
     * their names are joined with two trailing spaces each, so "A" and "B" show as "A  B  ".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ContractEvent mEvent) {
        contactList = mEvent.getContacts();
        String summon[] = new String[mEvent.getContacts().size()];
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mEvent.getContacts().size(); i++) {
            summon[i] = mEvent.getContacts().get(i).getUserName();
            stringBuilder.append(summon[i] + "  ");
        }
        detailSubstTv.setTextColor(getResources().getColor(R.color.visit_gray_text));
        detailSubstTv.setText(stringBuilder.toString());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void initViews() {
        params = getWindow().getAttributes();
        tf = Typeface.createFromAsset(getAssets(), "Haettenschweiler.TTF");
        descriptionTv = (TextView) findViewById(R.id.descriptionTv);
        detailLat = (LinearLayout) findViewById(R.id.detailLat);
        selectOnlineTrueIv = (ImageView) findViewById(R.id.selectOnlineTrueIv);
        selectOnlineFalseIv = (ImageView) findViewById(R.id.selectOnlineFalseIv);
        PayFlagTv = (TextView) findViewById(R.id.PayFlagTv);
        subPayBtn = (Button) findViewById(R.id.subPayBtn);

        selectOnlineTrueLat = (LinearLayout) findViewById(R.id.selectOnlineTrueLat);
        selectOnlineFalseLat = (LinearLayout) findViewById(R.id.selectOnlineFalseLat);

        attachImgLat = (LinearLayout) findViewById(R.id.attachImgLat);
        payItemListLat = (LinearLayout) findViewById(R.id.payItemListLat);
        groupInfoLat = (LinearLayout) findViewById(R.id.detailGroupLat);
        selectPeopleLat = (LinearLayout) findViewById(R.id.selectPeopleLat);

        detailMoneyEt = (EditText) findViewById(R.id.detailMoneyEt);
        detailTitleTv = (TextView) findViewById(R.id.detailTitTv);
        detailMonetTv = (TextView) findViewById(R.id.detailMonetTv);
        payDetailBackIv = (ImageView) findViewById(R.id.payDetailBackIv);
        detailSubstTv = (TextView) findViewById(R.id.detailSubstTv);
        detailGroupTv = (TextView) findViewById(R.id.detailGroupTv);
        detailMoneyTypeTv = (TextView) findViewById(R.id.detailMoneyTypeTv);
        detailTimeTv = (TextView) findViewById(R.id.detailTimeTv);

        detailSubstTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection goes to the picker as a Serializable extra so it can be
                // pre-filled.
                Intent intent = new Intent(AddAndDetailActivity.this, NoticePeopleActivity.class);
                intent.putExtra("CONTACT", (Serializable) contactList);
                startActivity(intent);
            }
        });

        payDetailBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAndDetailActivity.this.finish();
            }
        });

        subPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail request has not answered yet, so the money type is not known.
                if (payBean == null) {
                    return;
                }
                // An empty amount is only allowed when MoneyType is 1, since the amount is then
                // fixed by the item.
                if (TextUtils.isEmpty(detailMoneyEt.getText().toString()) && payBean.getMoneyType() != 1) {
                    ToastUtils.showShortToast("请输入缴费金额");
                    return;
                }

                popup(subPayBtn);
            }
        });

        // The online choice shows the pay button and hides the offline note; the offline choice
        // below does the reverse, and each swaps the radio images.
        selectOnlineTrueLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayFlagTv.setVisibility(View.GONE);
                subPayBtn.setVisibility(View.VISIBLE);
                selectOnlineTrueIv.setImageResource(R.drawable.radio_actived);
                selectOnlineFalseIv.setImageResource(R.drawable.radio_normal);
            }
        });

        selectOnlineFalseLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subPayBtn.setVisibility(View.GONE);
                PayFlagTv.setVisibility(View.VISIBLE);
                selectOnlineFalseIv.setImageResource(R.drawable.radio_actived);
                selectOnlineTrueIv.setImageResource(R.drawable.radio_normal);
            }
        });
    }

    /**
     * Darkens the screen to alpha 0.3 and shows the freshly built popup at the bottom of the
     * window.
     */
    public void popup(View view) {
        initPopup();
        if (!mIsShowing) {//判断popupWindow是否处于可见状态
            //将屏幕的背景变暗
            params.alpha = 0.3f; //设置透明度
            getWindow().setAttributes(params);
            popupWindow.showAtLocation((View) findViewById(R.id.subPayBtn), Gravity.BOTTOM, 0, DensityUtil.dip2px(this, 0));
            mIsShowing = true;
        }
    }

    /**
     * Builds a new popup view each time, so the amount shown is read from payBean or the input
     * field at the moment the pay button is pressed.
     */
    private void initPopup() {
        View views = View.inflate(this, R.layout.popu, null);
        popupWindow = new PopupWindow(views, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Outside taps do not close the popup; only the close icon does, which also restores the
        // screen alpha.
        popupWindow.setOutsideTouchable(false);
        // A background drawable with a null bitmap gives the popup a transparent background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mIsShowing = false;
        moneyPopTv = views.findViewById(R.id.moneyPopTv);
        final ImageView wxIv = views.findViewById(R.id.wxIv);
        final ImageView zfbIv = views.findViewById(R.id.zfbIv);
        final ImageView cardIv = views.findViewById(R.id.cardIv);
        RelativeLayout wxLayout = views.findViewById(R.id.wxRat);
        RelativeLayout zfbLayout = views.findViewById(R.id.zfbRat);
        RelativeLayout cardLayout = views.findViewById(R.id.cardRat);
        // MoneyType 1 shows the fixed amount without trailing zeros: 12.5 shows as "￥ 12.5" and
        // 12.0 as "￥ 12". Any other type shows the typed text, trimmed.
        if (payBean.getMoneyType() == 1) {
            moneyPopTv.setText("￥ " + payBean.getMoneyText());
        } else {
            moneyPopTv.setText("￥ " + detailMoneyEt.getText().toString().trim());
        }

        // The three payment rows work as a single choice: tapping one shows its check image and
        // hides the other two.
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxIv.setVisibility(View.VISIBLE);
                zfbIv.setVisibility(View.GONE);
                cardIv.setVisibility(View.GONE);
            }
        });

        zfbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxIv.setVisibility(View.GONE);
                zfbIv.setVisibility(View.VISIBLE);
                cardIv.setVisibility(View.GONE);
            }
        });

        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxIv.setVisibility(View.GONE);
                zfbIv.setVisibility(View.GONE);
                cardIv.setVisibility(View.VISIBLE);
            }
        });


        ImageView closeTv = views.findViewById(R.id.closePopIv);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(closeTv);
            }
        });
    }

    /**
     * Only acts if a popup exists and is showing, so a second call does not change the alpha
     * again.
     */
    public void dismiss(View view) {
        if (popupWindow != null && mIsShowing) {
            popupWindow.dismiss();
            mIsShowing = false;
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }
    }

    /**
     * Data is reloaded on every start, including when the user comes back from the contact picker
     * or an attachment viewer.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadDatas();
    }

    /**
     * With no PAY_ID extra the id is 0. When PAY_FOR_FLAG is false the user is viewing their own
     * item, so the people and group sections are hidden.
     */
    public void loadDatas() {
        Intent intent = getIntent();
        int id = intent.getIntExtra("PAY_ID", 0);
        payForFlag = intent.getBooleanExtra("PAY_FOR_FLAG", false);//false  为自己查看数据详情,true为党费代缴
        if (!payForFlag) {
            selectPeopleLat.setVisibility(View.GONE);
            groupInfoLat.setVisibility(View.GONE);
        }
        // The two requests run side by side and neither depends on the other's result.
        getPayDetailRequest(id);
        getPayDetailRecordRequest(id);
    }

    public void getPayDetailRequest(int id) {
        // This local map hides the window-attributes field of the same name inside this method.
        Map<String, String> params = new HashMap<>();
        params.put("Id", "" + id);
        Callback callback = new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                Log.e("info", info.getRetDetail());
                // The item is read from the response's "Data" object, which also holds the
                // "AttachList" array parsed further down.
                JSONObject jso = new JSONObject(info.getRetDetail());
                JSONObject jsonObjectData = jso.getJSONObject("Data");
                payBean = (PayBean) JsonUitl.stringToObject(jsonObjectData.toString(), PayBean.class);
                descriptionTv.setText(payBean.getIllustration());
                detailTitleTv.setText(payBean.getTitle());
                // Start and end come as "yyyy-MM-dd HH:mm:ss" strings and are shown as dates only,
                // joined by " - ".
                detailTimeTv.setText(dateToStr(getDateWithDateString(payBean.getStartTime())) + " - " + dateToStr(getDateWithDateString(payBean.getEndTime())));
                // Type 1 is labelled as ordinary party fee; every other value is labelled as
                // special party fee.
                if (payBean.getType() == 1) {
                    detailMoneyTypeTv.setText("党费");
                } else {
                    detailMoneyTypeTv.setText("特殊党费");
                }
                // A fixed amount (MoneyType 1) is shown as text and the input is hidden; any other
                // type hides the text and asks the user to type the amount.
                if (payBean.getMoneyType() == 1) {
                    detailMonetTv.setText("￥ " + payBean.getMoneyText());
                    detailLat.setVisibility(View.GONE);
                    detailMoneyEt.setVisibility(View.GONE);
                    detailMonetTv.setVisibility(View.VISIBLE);
                } else {
                    detailMonetTv.setVisibility(View.GONE);
                    detailMoneyEt.setVisibility(View.VISIBLE);
                }

                String AttachListStr = jsonObjectData.getJSONArray("AttachList").toString();
                List<PayAttach> payAttachList = JsonUitl.stringToList(AttachListStr, PayAttach.class);

                Log.e("payAttachList", "" + payAttachList.size());
                // Old thumbnails are removed first because onStart can run this request again.
                attachImgLat.removeAllViews();
                for (final PayAttach payAttach : payAttachList) {
                    // Each thumbnail is 80dp square with a 10px right margin.
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(AddAndDetailActivity.this, 80),
                            DensityUtil.dip2px(AddAndDetailActivity.this, 80));
                    imgParams.gravity = Gravity.CENTER;
                    imgParams.setMargins(0, 0, 10, 0);
                    ImageView imageView = new ImageView(AddAndDetailActivity.this);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the attachment in an external viewer by joining the site root
                            // with the attachment's relative path.
                            Intent intent= new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            String address = "https://www.partyfee.example/"+payAttach.getUrl();
                            Uri content_url = Uri.parse(address);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    });
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(AddAndDetailActivity.this).load("https://www.partyfee.example/" + payAttach.getUrl()).into(imageView);
                    imageView.setLayoutParams(imgParams);
                    imageView.setTag(payAttach.getUrl());
                    // Inserting at index 0 reverses the order, so the last attachment in the list
                    // appears first.
                    attachImgLat.addView(imageView, 0);
                    attachImgLat.invalidate();

                }


            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("info", info.getRetDetail());
            }
        };

        OkHttpUtil.Builder()
                .build("getPayDetailRequest")
                .doPostAsync(HttpInfo.Builder()
                        .setUrl(Constants.PAY_ITEM_DETAIL)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(params)
                        .build(), callback);
    }

    public void initTransferee() {
    }

    public void getPayDetailRecordRequest(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("PaymentItemId", "" + id);
        Callback callback = new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {

                // Records come from the "List" array inside the response's "Data" object.
                JSONObject jsonObject = new JSONObject(info.getRetDetail()).getJSONObject("Data");

                String jsonListStr = jsonObject.getJSONArray("List").toString();
                List<PayUserName> payUserNameList = JsonUitl.stringToList(jsonListStr, PayUserName.class);

                // Rows are cleared and rebuilt on each reload, so repeated onStart calls do not
                // add duplicates.
                if (payItemListLat != null) {
                    payItemListLat.removeAllViews();
                    for (int i = 0; i < payUserNameList.size(); i++) {

                        payItemListLat.addView(getPayItemListLat(payUserNameList.get(i),i));

                    }
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {

            }
        };

        OkHttpUtil.Builder()
                .build("getPayDetailRecordRequest")
                .doPostAsync(HttpInfo.Builder()
                        .setUrl(Constants.PAY_ITEM_DETAIL_RECORD)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(params)
                        .build(), callback);
    }

    /**
     * Inflates one record row. The position is used only for the displayed sequence number.
     */
    public View getPayItemListLat(PayUserName payUserName,int position) {
        View viewItem = LayoutInflater.from(this).inflate(R.layout.layout_pay_item,null);

        TextView payItemNumTv = (TextView)viewItem.findViewById(R.id.payItemNumTv);
        TextView payItemUserNameTv = (TextView)viewItem.findViewById(R.id.payItemUserNameTv);
        TextView payItemTypeTv = (TextView)viewItem.findViewById(R.id.payItemTypeTv);
        TextView payItemMoneyTv = (TextView)viewItem.findViewById(R.id.payItemMoneyTv);
        TextView payItemTimeTv = (TextView)viewItem.findViewById(R.id.payItemTimeTv);

        payItemNumTv.setTypeface(tf);
        // Numbers below 10 get a leading zero: position 0 shows "01", position 8 shows "09" and
        // position 9 shows "10".
        if (position<9){
            payItemNumTv.setText("0"+(position+1));
        }else
        {
            payItemNumTv.setText(""+(position+1));
        }

        payItemUserNameTv.setText("姓    名:"+payUserName.getUserName());
        payItemTypeTv.setText("缴费类型:"+payUserName.getShowPaymentItemType());
        payItemMoneyTv.setText("缴费金额:"+payUserName.getMoney());
        // If the creation date cannot be parsed, the time field keeps its layout default and the
        // rest of the row is still returned.
        try {
            payItemTimeTv.setText("付款时间:"+dateToStr(getDateWithDateString(payUserName.getCreateDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return viewItem;
    }

    /**
     * Creates a new formatter on every call, so no formatter instance is shared between calls.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateString);
    }

    /**
     * Formats the date as year, month and day with Chinese unit characters, dropping the time
     * part.
     */
    public String dateToStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }
}
