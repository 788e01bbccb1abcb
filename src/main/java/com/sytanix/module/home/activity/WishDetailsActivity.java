/*
 * Shows one small-wish record, fetched by the integer Id from the launching intent, and lets the
 * viewer act on it according to the wish's state and the viewer's role. Requests go through
 * HomeFragmentPresenter, and its answers arrive in the showLittleWish* callbacks. Each successful
 * claim, assignment or rating triggers another detail fetch, so the page is redrawn from server
 * data. An unclaimed wish offers editing and assigning a party member to admins, or claiming to
 * others. A claimed wish offers completion to the grid leader or publisher, followed by a
 * satisfaction rating and a score-record request, while the swipe layout only serves as a busy
 * spinner.
 */
package com.sytanix.module.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sytanix.module.common.GetUserScoreCallBack;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.PartyMemberBean;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.presenter.UserScoreRecordPresenter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.home.R;
import com.sytanix.module.home.data.bean.ActvityBean;
import com.sytanix.module.home.data.bean.ArticleInfoBean;
import com.sytanix.module.home.data.bean.CourseInfoBean;
import com.sytanix.module.home.data.bean.GetNoticeInfo;
import com.sytanix.module.home.data.bean.LinkListBean;
import com.sytanix.module.home.data.bean.LittleWishListBean;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module.home.home_fragment_main.HomeFragmentContract;
import com.sytanix.module.home.home_fragment_main.HomeFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under an ARouter path so other modules can open it by string. It implements the whole
 * home-fragment view contract, but apart from one toast in showNewestCourseListFail, only the
 * little-wish detail, claim, completion, assignment and score callbacks do anything here.
 */
@Route(path = "/home/WishDetailsActivity")
public class WishDetailsActivity extends BaseActivity implements HomeFragmentContract.View {
    /**
     * These buttons change role by state: back becomes the claim button for non-admins, backone
     * finishes the screen wherever it gets a listener, and complete either assigns a party member
     * or marks the wish done.
     */
    TextView back;
    TextView backone;
    TextView complete;
    RelativeLayout tv_back;

    /**
     * Button container, shown for admins on an unclaimed wish and for every claimed wish, and
     * hidden when a non-admin may claim.
     */
    LinearLayout Claimed;

    /**
     * Used only as a progress spinner. No refresh listener is attached, and the success callbacks
     * disable pulling.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    TextView wish_detail_Address;
    TextView wish_detail_time;
    TextView wish_detail_Describe;
    TextView wish_detail_name;
    TextView wish_detail_tel;
    TextView ClaimUserMobile;
    TextView wish_detail_Title;
    TextView ClaimScore;
    TextView ClaimUsername;
    TextView wish_detail_state;
    TextView wish_detail_shu;
    LinearLayout item_wish_bg;
    LinearLayout state;

    private ImageView wish_bianji;

    /**
     * Not assigned within this class. It is handed to AlertDialogUtils.show401Dialog on a 401 and
     * dismissed in onDestroy when non-null.
     */
    AlertDialog alertDialog;

    /**
     * Holds whichever of the completion or rating dialogs was shown last. Only the latest one is
     * kept, and onDestroy dismisses it.
     */
    private AlertDialog shownDialog;

    private String groupId;
    private HomeFragmentContract.Presenter homeFragmentPresenter;

    /**
     * Wish id read from the "Id" int extra. It stays 0 when the extra is absent, because its
     * current value is passed as the default. Detail, claim, assignment, score-record and rating
     * requests all use it.
     */
    int Id;
    LittleWishListBean littleWishListBeans;

    private UserScoreRecordPresenter userScoreRecordPresenter;

    /**
     * Set in onCreate from the user's role string.
     */
    private boolean isAdamin = false;

    private String score = "Satisfied";//Satisfied：满意、General：一般、NotSatisfied：不满意

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_detail); //布局文件
        // Roles admin, portaladmin and unit set the flag. Any other value, including null, clears
        // it, since equals is called on the literal.
        String roles = User.getInstance().getRoles();
        if ("admin".equals(roles) || "portaladmin".equals(roles) || "unit".equals(roles))
            isAdamin = true;
        else isAdamin = false;
        // initView runs first, so Id and the views are in place before initData schedules the
        // first detail request.
        initView();
        initData();
    }


    @Override
    public void onGetNoticelList(ArrayList<GetNoticeInfo> getNoticeInfos) {

    }

    /**
     * Ignored; the presenter is created directly in loadDatas and onResume.
     */
    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {

    }

    @Override
    public boolean isActive() {
        // Reports false regardless of lifecycle state.
        return false;
    }


    private void initView() {

        Intent intent=getIntent();
        if(intent!=null){
            Id=intent.getIntExtra("Id",Id);
            Log.e("sx","id为 "+Id);
        }

        // Score-record results come back here: a success shows the returned message as a toast,
        // and a failure is ignored.
        userScoreRecordPresenter=new UserScoreRecordPresenter(this, new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String s) {
                ToastUtils.showShortToast(s);
            }

            @Override
            public void getUserScoreFail(String s) {

            }
        });

        swipeRefreshLayout = ( SwipeRefreshLayout) this.findViewById(R.id.wish_detail_swipeRefreshLayout);
        // Spins from the start until the first detail callback stops it.
        swipeRefreshLayout.setRefreshing(true);

        item_wish_bg= ( LinearLayout) this.findViewById(R.id.item_wish_bg);
        state = ( LinearLayout) this.findViewById(R.id.state);

        wish_bianji=findViewById(R.id.wish_bianji);

        wish_detail_state = ( TextView) this.findViewById(R.id.wish_detail_state);
        wish_detail_Title = ( TextView) this.findViewById(R.id.wish_detail_Title);

        wish_detail_Describe = ( TextView) this.findViewById(R.id.wish_detail_Describe);
        wish_detail_Address = ( TextView) this.findViewById(R.id.wish_detail_Address);
        wish_detail_time = ( TextView) this.findViewById(R.id.wish_detail_time);
        wish_detail_name = ( TextView) this.findViewById(R.id.wish_detail_name);
        wish_detail_tel = ( TextView) this.findViewById(R.id.wish_detail_tel);

        ClaimUserMobile = ( TextView) this.findViewById(R.id.ClaimUserMobile);
        ClaimUsername = ( TextView) this.findViewById(R.id.ClaimUserName);
        ClaimScore = ( TextView) this.findViewById(R.id.ClaimScore);

        wish_detail_shu = ( TextView) this.findViewById(R.id.wish_detail_shu);

        tv_back = ( RelativeLayout) this.findViewById(R.id.tv_back);
        back = ( TextView) this.findViewById(R.id.back);
        backone = ( TextView) this.findViewById(R.id.backone);
        complete = ( TextView) this.findViewById(R.id.complete);

        Claimed=findViewById(R.id.Claimed);

        tv_back = ( RelativeLayout) this.findViewById(R.id.tv_back);
        // Tapping the header back area closes the screen.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume creates a new presenter and fetches the detail after 500 ms, so returning
        // from the edit screen refreshes the page. On a fresh launch loadDatas has already posted
        // the same request, so two detail responses arrive, and the later one redraws over the
        // earlier.
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        //小微心愿
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Runnable reads the field when it runs, so it uses whichever presenter was
                // created last.
                homeFragmentPresenter.LittleWishDetail(Id);
            }
        }, 500);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        if (intent != null) {
            // Reads the strings "name" and "id", which are only logged, and a serializable
            // PartyMemberBean under "data". Nothing is sent when "data" is missing.
            Bundle bundleObject = intent.getExtras();
            String name = bundleObject.getString("name");
            String id = bundleObject.getString("id");
            partyMemberBean = ( PartyMemberBean) bundleObject.getSerializable("data");
            if (partyMemberBean != null) {

                // The member's group name is shown as claimant at once, before the server confirms
                // the assignment.
                ClaimUsername.setText("认领人：" + partyMemberBean.getGroupName());
                // The numeric user id becomes text, e.g. 42 becomes "42". It is sent with the wish
                // Id, and showLittleWishSpecifiedSu then reloads the detail.
                String iduer = partyMemberBean.getUserId() + "";
                homeFragmentPresenter.LittleWishSpecified(Id,iduer);

                Log.e("sx", "getGroupName()=== " + name + id);
            }
            Log.e("sx", "getGroupName()=== " + name + id);

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-enables pulling each time the screen starts; the success callbacks disable it again.
        swipeRefreshLayout.setEnabled(true);
    }

    private void initData() {
        initPullRefresh();
        loadDatas();
    }


    @Override
    public void onLogout() {

    }

    /**
     * Empty, so pulling down starts no reload.
     */
    public void initPullRefresh() {
    }

    public void loadDatas() {
        // Posts the first detail fetch with the same 500 ms delay that onResume uses.
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        //小微心愿
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                homeFragmentPresenter.LittleWishDetail(Id);
            }
        }, 500);

    }

    /**
     * The list, article, roll and course callbacks belong to the shared contract and have no
     * effect on this screen.
     */
    @Override
    public void load(List<LittleWishListBean> data) {

    }

    @Override
    public void refresh(List<LittleWishListBean> data) {

    }

    @Override
    public void showArticleCount(String data) {

    }

    @Override
    public void showArticleCountError(String errorMsg) {

    }

    @Override
    public void showArticleCountFail(int errorCode, String errorMsg) {

    }

    @Override
    public void showArticleList(String type, List<ArticleInfoBean> data) {

    }

    @Override
    public void showArticleListError(String errorMsg) {

    }

    @Override
    public void showArticleListFail(int errorCode, String errorMsg) {

    }

    @Override
    public void showRollList(LinkListBean data) {

    }

    @Override
    public void showNewestCourseList(List<CourseInfoBean> data) {

    }

    @Override
    public void showNewestCourseListError(String errorMsg) {

    }

    @Override
    public void showNewestCourseListFail(int errorCode, String errorMsg) {
        // The only course callback that acts: it shows the error text.
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void showLittleWishListSu(List<LittleWishListBean> datas) {

    }

    @Override
    public void showLittleWishListError(String errorMsg) {

    }

    @Override
    public void showLittleWishListFail(int errorCode, String errorMsg) {

    }

    @Override
    public void showLittleWishDetailSu(final LittleWishListBean data) {
        // The response ends the busy state, and pulling stays off until onStart enables it again.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        // A claimant id of 0 marks the wish unclaimed; any other value takes the claimed branch.
        if(data.getClaimUserId()==0){
            // 未认领

            item_wish_bg.setBackground(getResources().getDrawable(R.drawable.wish_detail_unclainmed));
            wish_detail_shu.setBackground(getResources().getDrawable(R.mipmap.unshu));

            wish_detail_state.setTextColor(mContext.getResources().getColor(com.sytanix.module.common.R.color.wish_text));
            // The status name is wrapped in braces, e.g. a status name X shows as {X}.
            wish_detail_state.setText("{"+data.getStatusName()+"}");
            wish_detail_Title.setText(data.getTitle());
            wish_detail_Describe.setText(data.getDescribe());
            wish_detail_Address.setText(data.getHomeAddress());
            // Both branches show getClaimTime in the time field, and the edit screen receives the
            // same value as "time".
            wish_detail_time.setText(data.getClaimTime());
            wish_detail_name.setText(data.getUserName());
            wish_detail_tel.setText(data.getTel());

            ClaimUsername.setText("认领人：暂无");
            ClaimScore.setText("暂无");

          // Decided by User.isAdmin(), not by the isAdamin field set in onCreate.
          if(User.getInstance().isAdmin()){
              wish_bianji.setVisibility(View.VISIBLE);
              back.setVisibility(View.GONE);
              Claimed.setVisibility(View.VISIBLE);
              complete.setText("指派党员");
              complete.setBackground(getResources().getDrawable(R.drawable.wish_huang_gradientbg));
              backone.setText("立即返回");

              wish_bianji.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Opens the publish screen with TYPE "wishdetails" and the current field
                      // values. The Id is passed as a string, e.g. 7 becomes "7".
                      ARouter.getInstance()
                              .build("/home/WishPublishActivity")
                              .withCharSequence("TYPE", "wishdetails")
                              .withString("Address",data.getHomeAddress())

                              .withString("Id",""+Id)
                              .withString("time",data.getClaimTime())
                              .withString("Title",data.getTitle())
                              .withString("name",data.getUserName())
                              .withString("Describe",data.getDescribe())
                              .withString("tel",data.getTel())
                              .navigation();

                  }
              });
              //立即返回
              backone.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      finish();
                  }
              });
            //指派党员
              complete.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      // Posted sticky, so subscribers that register later still receive it, until
                      // onDestroy removes it.
                      EventBus.getDefault().postSticky("zhipaidangyuan");

                      Log.e("sx","getGriddingGroupId==="+User.getInstance().getGriddingGroupId());
                      // Opens the organization screen at ParentId "0".
                      ARouter.getInstance()
                              .build("/organize/OrganizeActivity")
                              .withCharSequence("ParentId", "0")
                              .navigation();
                  }
              });


          }else {
              // Non-admins get only the claim button; the Claimed container is hidden.
              back.setVisibility(View.VISIBLE);
              Claimed.setVisibility(View.GONE);
              back.setText("立即认领");

              Log.e("sx=", User.getInstance().getUserId() + data.getUserId());
              back.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The current user id string is compared with the wish's numeric publisher
                      // id turned into text, so "15" matches 15 and the claim is refused.
                      if (User.getInstance().getUserId().equals(data.getUserId() + "")) {
                          ToastUtils.showShortToast("您不能认领自己发布的代办");
                      } else {
                          homeFragmentPresenter.LittleWishClaim(Id);
                          // The spinner is restarted here and is stopped when the claim result
                          // arrives; showLittleWishClaimSu then reloads the detail.
                          swipeRefreshLayout.setRefreshing(true);
                      }
                  }
              });
          }
        }else{
            //已认领
            item_wish_bg.setBackground(getResources().getDrawable(R.drawable.wish_detail_clainmed));
            // Claimed branch: it uses the claimed background and divider, and the status text
            // takes the points_progress color.
            wish_detail_shu.setBackground(getResources().getDrawable(R.mipmap.shu));

            wish_detail_state.setTextColor(mContext.getResources().getColor(com.sytanix.module.common.R.color.points_progress));
            wish_detail_state.setText("{"+data.getStatusName()+"}");
            wish_detail_Title.setText(data.getTitle());
            wish_detail_Describe.setText(data.getDescribe());
            wish_detail_Address.setText(data.getHomeAddress());
            wish_detail_time.setText(data.getClaimTime());
            wish_detail_name.setText(data.getUserName());
            wish_detail_tel.setText(data.getTel());

            // Claimant details come from the record. The score is turned into text with "" +, so a
            // score of 5 shows as "5".
            ClaimUserMobile.setText(data.getClaimUserMobile());
            ClaimUsername.setText("认领人："+data.getClaimUserName());
            ClaimScore.setText(""+data.getScore());

            // Once the wish is claimed, editing and claiming are hidden.
            wish_bianji.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            Claimed.setVisibility(View.VISIBLE);
            //立即返回
            backone.setText("立即返回");
            backone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            complete.setText("代办已完成");
            Log.e("sx=", User.getInstance().getUserId() + data.getUserId());
            //代办完成：仅网格长或发布人可操作
            if ("Complete".equals(data.getStatus())) {
                // A completed wish hides the button entirely.
                complete.setVisibility(View.GONE);
            } else if ("Claim".equals(data.getStatus())) {
                // In Claim state the button is styled and enabled, but it gets a click action only
                // for the users checked below.
                complete.setBackground(getResources().getDrawable(R.drawable.wish_huang_gradientbg));
                complete.setEnabled(true);

                // The grid-length flag must be exactly the string "true". Otherwise the publisher
                // check applies, the same id-as-text comparison as the claim refusal.
                if ("true".equals(data.getGridLengthFlag())|| User.getInstance().getUserId().equals(data.getUserId() + "")) {
                    complete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCompleteDialog(data.getId());
                        }
                    });
                } else {
                    // Anyone else sees no button while the wish is in Claim state.
                    complete.setVisibility(View.GONE);
                }
            }
        }

    }

    public void showCompleteDialog(final int Id) {
        // This local dialog hides the alertDialog field; onDestroy dismisses it through
        // shownDialog. The field, which the 401 handlers pass on, is dismissed there too.
        AlertDialog alertDialog =
                new AlertDialog.Builder(mContext).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // The window content is set after show(), because showing an AlertDialog installs its own
        // layout, which would replace an earlier custom view.
        alertDialog.show();
        shownDialog = alertDialog;
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.diaolog_delete_active);
        TextView dialog_title_delete = (TextView) window.findViewById(R.id.dialog_title_delete);

        TextView dialog_content_delete = (TextView) window.findViewById(R.id.dialog_content_delete);
        // The title view from the layout keeps its default text; only the question is set.
        dialog_content_delete.setText("确认将代办变更为已完成?");
        Button btn_cancel_delete = (Button) window.findViewById(R.id.btn_cancel_delete);
        Button btn_confirm_delete = (Button) window.findViewById(R.id.btn_confirm_delete);
        // Cancel only closes the dialog, and the wish stays in Claim state.
        btn_cancel_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_confirm_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Sends the id passed in, which comes from the detail data's getId rather than the
                // intent Id. A success leads to showCompleteLittleWishSu.
                homeFragmentPresenter.CompleteLittleWish(Id);
            }
        });
    }

    @Override
    public void showLittleWishDetailError(String errorMsg) {

        // Stops the spinner but leaves pulling enabled, then shows the server's message.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(errorMsg);

    }

    @Override
    public void showLittleWishDetailFail(int errorCode, String errorMsg) {
        swipeRefreshLayout.setRefreshing(false);
        if (errorCode == 401) {//重新登陆
            // A 401 opens the re-login dialog. Any other code shows a generic network-failure
            // text, and errorMsg is not shown.
            AlertDialogUtils.show401Dialog(alertDialog, WishDetailsActivity.this, true);
        } else {
            ToastUtils.showShortToast("网络连接失败");
        }
    }

    @Override
    public void showLittleWishClaimSu(String datas) {


        // After a successful claim the server message is toasted and the detail is fetched again,
        // which redraws the page through the claimed branch.
        Log.e("SX", datas + "认领成功");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        ToastUtils.showShortToast(datas);
        homeFragmentPresenter.LittleWishDetail(Id);//认领后 重新加载详情界面数据
    }

    @Override
    public void showLittleWishClaimError(String errorMsg) {
        // A rejected claim only stops the spinner and shows the message; the claim button stays
        // active.
        swipeRefreshLayout.setRefreshing(false);

        ToastUtils.showShortToast(errorMsg);

    }

    @Override
    public void showLittleWishClaimFail(int errorCode, String errorMsg) {
        // Same handling as the detail failure: re-login on 401, otherwise a generic network
        // message.
        swipeRefreshLayout.setRefreshing(false);

        if (errorCode == 401) {//重新登陆
            AlertDialogUtils.show401Dialog(alertDialog, WishDetailsActivity.this, true);
        } else {
            ToastUtils.showShortToast("网络连接失败");
        }

    }

    @Override
    public void showCompleteLittleWishSu(String datas) {
        // After completion a score entry is recorded for the current user against the intent Id
        // with fixed arguments, and its result is toasted by the callback from initView. The
        // rating dialog opens next. The page is not reloaded here; it reloads after the rating
        // succeeds.
        Log.e("SX", datas + "完成代办");
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        //******************************************  积分  ********************
        userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(),"" + Id, "LittleWish", "12", "", "Android");
        //*************************************************************
        LittleWishScoreDialog(Id);
    }

    /**
     * Opens the rating dialog with three choices. The one picked is kept in the score field and
     * sent with the wish id when confirmed; a success reaches showLittleWishScoreSu, which reloads
     * the detail.
     */
    public void LittleWishScoreDialog(final int Id) {
        AlertDialog alertDialog =
                new AlertDialog.Builder(mContext).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        shownDialog = alertDialog;
        Window window = alertDialog.getWindow();
        // The custom layout is again set after show(), for the same reason as in the completion
        // dialog.
        window.setContentView(R.layout.diaolog_wish_active);
        TextView dialog_title_delete = (TextView) window.findViewById(R.id.dialog_title_delete);


        // Each choice has a row, an icon and a label. The row takes the tap, and all three icons
        // and labels are restyled on every tap.
        final LinearLayout manyiLa = (LinearLayout) window.findViewById(R.id.manyiLa);
        final ImageView manyiIV = (ImageView) window.findViewById(R.id.manyiIV);
        final TextView manyiTV = (TextView) window.findViewById(R.id.manyiTV);
        final LinearLayout yibanLa = (LinearLayout) window.findViewById(R.id.yibanLa);
        final ImageView yibanIV = (ImageView) window.findViewById(R.id.yibanIV);
        final TextView yibanTV = (TextView) window.findViewById(R.id.yibanTV);
        final LinearLayout bumanyiLa = (LinearLayout) window.findViewById(R.id.bumanyiLa);
        final ImageView bumanyiIV = (ImageView) window.findViewById(R.id.bumanyiIV);
        final TextView bumanyiTV = (TextView) window.findViewById(R.id.bumanyiTV);

        //Satisfied：满意、General：一般、NotSatisfied：不满意

        manyiLa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen option gets its filled icon and black text. The other two get line
                // icons and the black_alpha40 color, so exactly one looks selected.
                score = "Satisfied";
                manyiIV.setImageDrawable(getResources().getDrawable(R.mipmap.manyi));
                manyiTV.setTextColor(getResources().getColor(R.color.black));

                yibanIV.setImageDrawable(getResources().getDrawable(R.mipmap.line_yiban));
                yibanTV.setTextColor(getResources().getColor(R.color.black_alpha40));

                bumanyiIV.setImageDrawable(getResources().getDrawable(R.mipmap.line_bumanyi));
                bumanyiTV.setTextColor(getResources().getColor(R.color.black_alpha40));
            }
        });
        yibanLa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores General and highlights only the middle option.
                score = "General";
                manyiIV.setImageDrawable(getResources().getDrawable(R.mipmap.line_manyi));
                manyiTV.setTextColor(getResources().getColor(R.color.black_alpha40));

                yibanIV.setImageDrawable(getResources().getDrawable(R.mipmap.yiban));
                yibanTV.setTextColor(getResources().getColor(R.color.black));

                bumanyiIV.setImageDrawable(getResources().getDrawable(R.mipmap.line_bumanyi));
                bumanyiTV.setTextColor(getResources().getColor(R.color.black_alpha40));
            }
        });
        bumanyiLa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores NotSatisfied and highlights only the last option.
                score = "NotSatisfied";

                manyiIV.setImageDrawable(getResources().getDrawable(R.mipmap.line_manyi));
                manyiTV.setTextColor(getResources().getColor(R.color.black_alpha40));

                yibanIV.setImageDrawable(getResources().getDrawable(R.mipmap.line_yiban));
                yibanTV.setTextColor(getResources().getColor(R.color.black_alpha40));

                bumanyiIV.setImageDrawable(getResources().getDrawable(R.mipmap.bumanyi));
                bumanyiTV.setTextColor(getResources().getColor(R.color.black));
            }
        });


        Button btn_cancel_delete = (Button) window.findViewById(R.id.btn_cancel_delete);
        Button btn_confirm_delete = (Button) window.findViewById(R.id.btn_confirm_delete);
        btn_cancel_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling sends no rating, and the page is not reloaded.
                alertDialog.dismiss();
            }
        });
        btn_confirm_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Log.e("sx", "score==" + score);
                // score is a field, so confirming without a tap sends "Satisfied" on first use, or
                // whatever was chosen last in an earlier dialog of this activity.
                homeFragmentPresenter.LittleWishScore(Id, score);

            }
        });
    }

    @Override
    public void showCompleteLittleWishError(String errorMsg) {
        // Shows the message only; the spinner state is left as it is.
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void showCompleteLittleWishFail(int errorCode, String errorMsg) {

        // A 401 opens the re-login dialog; other codes show the server's message, unlike the
        // detail and claim failures.
        if (errorCode == 401) {//重新登陆
            AlertDialogUtils.show401Dialog(alertDialog, WishDetailsActivity.this, true);
        } else {
            ToastUtils.showShortToast(errorMsg);
        }

    }

    @Override
    public void showLittleWishSpecifiedSu(String datas) {

        // After the assignment succeeds, the message is toasted and the detail is fetched again,
        // so the claimed branch shows the assigned member.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        ToastUtils.showShortToast(datas);
        homeFragmentPresenter.LittleWishDetail(Id);//指派后 重新加载详情界面数据
    }

    @Override
    public void showLittleWishSpecifiedError(String errorMsg) {
        // Shows the message; the claimant label already set in onNewIntent is left unchanged.
        ToastUtils.showShortToast(errorMsg);
    }


    @Override
    public void showLittleWishSpecifiedFail(int errorCode, String errorMsg) {
        if (errorCode == 401) {//重新登陆
            // A 401 opens the re-login dialog; any other code shows the server's message.
            AlertDialogUtils.show401Dialog(alertDialog, WishDetailsActivity.this, true);
        } else {
            ToastUtils.showShortToast(errorMsg);
        }
    }

    @Override
    public void showLittleWishScoreSu(String datas) {
        Log.e("SX", datas + "完成评分");
        // The rating succeeded; the page is reloaded to show the updated status.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        homeFragmentPresenter.LittleWishDetail(Id);//评分后 重新加载详情界面数据
    }

    @Override
    public void showLittleWishScoreError(String errorMsg) {
        // Shows the message only; no reload follows.
        ToastUtils.showShortToast(errorMsg);
    }

    @Override
    public void showLittleWishScoreFail(int errorCode, String errorMsg) {
        // A 401 opens the re-login dialog; any other code shows the server's message.
        if (errorCode == 401) {//重新登陆
            AlertDialogUtils.show401Dialog(alertDialog, WishDetailsActivity.this, true);
        } else {
            ToastUtils.showShortToast(errorMsg);
        }
    }

    /**
     * Member last delivered through onNewIntent; it is only read there to build the assignment
     * request.
     */
    PartyMemberBean partyMemberBean;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so that none stays attached to the window of a destroyed
        // activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (shownDialog != null) {
            shownDialog.dismiss();
        }

        // Drops the sticky assignment event, so it does not linger after this screen goes away.
        EventBus.getDefault().removeStickyEvent("zhipaidangyuan");

    }

    /**
     * 获取所有地址列表
     */
    @Override
    public void getAddressListSuccess(List<SearchBean> datas) {

    }

    @Override
    public void getAddressListError(String errorMsg) {

    }

    @Override
    public void getAddressListFail(int errorCode, String errorMsg) {

    }

    /**
     * The activity-list callbacks are contract members that do nothing here.
     */
    @Override
    public void GetActiveListSu(List<ActvityBean> datas) {

    }

    @Override
    public void GetActiveListError(String errorMsg) {

    }

    @Override
    public void GetActiveListFail(int errorCode, String errorMsg) {

    }
}
