/*
 * Shows the signed-in user's profile page: avatar, name and position, unit, grid, points and
 * sign-in state, a fixed grid of service tiles, a horizontal course list and two bottom publishing
 * menus. Data loads when a sticky String event arrives over EventBus, which starts the presenter
 * if the user is logged in, and results come back through the MeFragmentContract.View callbacks.
 * Changing the avatar runs as a chain: permissions, album pick, system crop to a file, decode and
 * re-save, upload, then set the uploaded path as the user photo. Tapping the points label signs
 * in, and a successful sign-in then records a score through a second presenter.
 */
package com.sytanix.module.me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sytanix.module.common.GetUserScoreCallBack;
import com.sytanix.module.common.base.BaseFragment;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.bean.UserInfo;
import com.sytanix.module.home.FunctionMenuNew;
import com.sytanix.module.common.presenter.UserScoreRecordPresenter;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.DensityUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.CircleImageView;
import com.sytanix.module.common.widget.SpacesItemDecoration;
import com.sytanix.module.me.activity.MoreSetActivity;
import com.sytanix.module.me.activity.MyCollectionActivity;
import com.sytanix.module.me.activity.MyCourseActivity;
import com.sytanix.module.me.adapter.PersonCourseAdapter;
import com.sytanix.module.me.adapter.PersonServiceAdapter;
import com.sytanix.module.me.bean.CourseInfoBean;
import com.sytanix.module.me.bean.Item;
import com.sytanix.module.me.bean.PersonServiceBean;
import com.sytanix.module.me.contract.MeFragmentContract;
import com.sytanix.module.me.presenter.MeFragmentPresenter;
import com.sytanix.module.me.widget.BottomDialog;
import com.sytanix.module.me.widget.BottomMemberDialog;
import com.sytanix.module.me.widget.RecyclerItemDecoration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers the fragment under this path so ARouter can look it up and create it.
 */
@Route(path = "/me/MeFragment")
public class MeFragment extends BaseFragment implements View.OnClickListener,
        MeFragmentContract.View {

    /**
     * View references assigned in initViews; they are null until initViews runs.
     */
    LinearLayout myCollectionLat, personExangeLat;

    TextView points;

    RecyclerView personServiceRv, personCourseRv;

    TextView morePersonCourseTv;

    ImageView personScanIv, personSetIv;

    private CircleImageView userHeaderIv;
    private TextView NamePersonalTv, companyTv,gridTv;
    /**
     * Created in initViews, or earlier in mainToMe if the sticky event arrives first, and
     * replaceable through setPresenter.
     */
    private MeFragmentContract.Presenter mPresenter;

    /**
     * Request codes that onActivityResult uses to tell which started activity returned; the album
     * and crop codes are the ones it handles.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 3;
    private static final int REQUEST_SCAN_CODE = 100;
    private File tempFile;
    /**
     * File URI string set by cropPhoto and read when the crop returns; if it is null or empty, the
     * upload step is skipped.
     */
    private String cropBitmapPath;
    private LinearLayout personSubmitLat,mypointsLat;
    private TextView mypoints;
    private PersonServiceAdapter personServiceAdapter;
    private PersonCourseAdapter personCourseAdapter;
    /**
     * Passed to show401Dialog on 401 errors and dismissed in onDestroy if set.
     */
    AlertDialog alertDialog;
    private boolean isEditor = false;
    /**
     * Recomputed on every onResume from whether the user's roles string is non-empty.
     */
    private boolean isAdamin = false;
    /**
     * Non-admin and admin publishing menus; onClick picks one by User.isAdmin().
     */
    private BottomDialog bottomDialog;
    private BottomMemberDialog bottomMemberDialog;
    /**
     * Records a score after a successful sign-in; success shows the server message and failure is
     * ignored.
     */
    private UserScoreRecordPresenter userScoreRecordPresenter;
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // onCreateView can run again for the same fragment instance when its view is rebuilt, and
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater
                .inflate(R.layout.fragment_me, container, false);
    }

    /**
     * Relies on getView(), so it can only run after onCreateView has returned the inflated layout.
     */
    @Override
    public void initViews() {
        myCollectionLat = (LinearLayout) getView().findViewById(R.id.myCollectionLat);
        personExangeLat = (LinearLayout) getView().findViewById(R.id.personExangeLat);
        points = (TextView) getView().findViewById(R.id.my_points);
        personScanIv = (ImageView) getView().findViewById(R.id.personScanIv);
        personSetIv = (ImageView) getView().findViewById(R.id.personSetIv);
        morePersonCourseTv = (TextView) getView().findViewById(R.id.morePersonCourseTv);
        personSubmitLat = (LinearLayout)getView().findViewById(R.id.personSubmitLat);
        personServiceRv = (RecyclerView) getView().findViewById(R.id.personServiceRv);
        personCourseRv = (RecyclerView) getView().findViewById(R.id.personCourseRv);
        userHeaderIv = (CircleImageView) getView().findViewById(R.id.personalHeaderIv);
        userHeaderIv.setOnClickListener(this);
        companyTv = (TextView) getView().findViewById(R.id.companyTv);
        gridTv = (TextView)getView().findViewById(R.id.gridTv);
        mypointsLat = (LinearLayout)getView().findViewById(R.id.mypointsLat);
        mypoints = (TextView)getView().findViewById(R.id.mypoints);
        NamePersonalTv = (TextView) getView().findViewById(R.id.NamePersonalTv);

        personCourseAdapter = new PersonCourseAdapter(getActivity());

        personCourseRv.setAdapter(personCourseAdapter);
        // Spacing of 10dp is converted to pixels for the current screen density before use.
        personCourseRv.addItemDecoration(
                new SpacesItemDecoration(DensityUtil.dip2px(getActivity(), 10)));
        LinearLayoutManager Manager =
                new LinearLayoutManager(getActivity());
        Manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personCourseRv.setLayoutManager(Manager);
        // A presenter made earlier by mainToMe is replaced here by a fresh one.
        mPresenter = new MeFragmentPresenter(this);
        // Shows the cached photo from User at once, with the default avatar as placeholder and on
        // error, until server info replaces it.
        Glide.with(getHoldingActivity()).load(User.getInstance().getUserPhoto())
            .error(R.drawable.avatar).placeholder(R.drawable.avatar).into(userHeaderIv);
        // Four columns, so the seven tiles below fill one full row and a second row of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        personServiceAdapter = new PersonServiceAdapter(getActivity());
        personServiceRv.addItemDecoration(
                new RecyclerItemDecoration(getHoldingActivity()));
        personServiceRv.setLayoutManager(gridLayoutManager);
        personServiceRv.setAdapter(personServiceAdapter);

        // The click switch below matches these titles by exact string, so a renamed tile must also
        // be renamed in its case, or the tap does nothing.
        List<PersonServiceBean> personServiceBeanList = new ArrayList<>();

        personServiceBeanList.add(new PersonServiceBean("我的代办", R.mipmap.personal_wish));
        personServiceBeanList.add(new PersonServiceBean("我的活动", R.mipmap.personal_active));
        personServiceBeanList.add(new PersonServiceBean("我的党费", R.mipmap.personal_cost));
        personServiceBeanList.add(new PersonServiceBean("我的评议", R.mipmap.person_comment));
        personServiceBeanList.add(new PersonServiceBean("我的援助", R.mipmap.personal_assistance));
        personServiceBeanList.add(new PersonServiceBean("我的图书", R.mipmap.personal_book));
        personServiceBeanList.add(new PersonServiceBean("我的微党圈", R.mipmap.personal_takephoto));

        personServiceAdapter.AddHeaderItem(personServiceBeanList);
        // Each tile opens its screen through the home menu's own case (FunctionMenuNew) where it has one.
        personServiceAdapter.setOnItemClickListener(new PersonServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PersonServiceBean bean) {
                switch (bean.getName()) {
                    case "我的代办":
                        FunctionMenuNew.getInstall().onClick(getHoldingActivity(), 102);
                        break;
                    case "我的活动":
                        FunctionMenuNew.getInstall().onClick(getHoldingActivity(), 18);
                        break;
                    case "我的党费":
                        ARouter.getInstance().build("/pay/MyPartyPayActivity").navigation();
                        break;
                    case "我的评议":
                        FunctionMenuNew.getInstall().onClick(getHoldingActivity(), 22);
                        break;
                    case "我的援助":
                        FunctionMenuNew.getInstall().onClick(getHoldingActivity(), 25);
                        break;
                    case "我的图书":
                        FunctionMenuNew.getInstall().onClick(getHoldingActivity(), 3);
                        break;
                    // The personal circle tile opens the list screen directly with myClapWill set
                    // to true, not through the home menu.
                    case "我的微党圈":
                        ARouter.getInstance().build("/photowall/ClapWillListActivity")
                                .withBoolean("myClapWill", true)
                                .navigation();
                        break;
                }
            }
        });

        // All these views share the single onClick below, which dispatches on view id.
        personSubmitLat.setOnClickListener(this);
        morePersonCourseTv.setOnClickListener(this);
        personScanIv.setOnClickListener(this);
        personSetIv.setOnClickListener(this);
        personExangeLat.setOnClickListener(this);
        myCollectionLat.setOnClickListener(this);
        points.setOnClickListener(this);

        userScoreRecordPresenter = new UserScoreRecordPresenter(getHoldingActivity(),new GetUserScoreCallBack() {
            @Override
            public void getUserScoreSuccess(String msg) {
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void getUserScoreFail(String msg) {

            }
        });

        mypointsLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                ARouter.getInstance().build("/me/MyPointsActivity").navigation();
            }
        });
        bottomMemberDialog=new BottomMemberDialog(getHoldingActivity()).layout(1).orientation(1);
        bottomMemberDialog.inflateMenu(R.menu.menumember_grid, new BottomMemberDialog.OnItemClickListener() {
            @Override
            public void click(Item item) {
                switch (item.getTitle()){
                    case "发布活动":
                        ARouter.getInstance().build("/volunteer/AddVolActiveActivity").navigation();
                        break;
                    case "发布代办":
                        // A grid group id of "-1" blocks publishing and shows a toast asking the
                        // user to join a grid first.
                        if("-1".equals(User.getInstance().getGriddingGroupId())){
                            ToastUtils.showShortToast("请先加入网格");
                        }else{
                            ARouter.getInstance().build("/home/WishPublishActivity").navigation();
                        }
                        break;
                    case "发布会议":
                        ARouter.getInstance().build("/meeting/MeetingCreateActivity").navigation();
                        break;
                    case "微党圈":
                        ARouter.getInstance().build("/photowall/ClapWillPublishActivity").navigation();
                        break;
                }
            }
        });

        // Non-admin menu: the same grid check for publishing a task, plus the circle post; other
        // titles do nothing.
        bottomDialog = new BottomDialog(getHoldingActivity()).layout(1).orientation(1);
        bottomDialog.inflateMenu(R.menu.menu_grid, new BottomDialog.OnItemClickListener() {
            @Override
            public void click(Item item) {
                switch (item.getTitle()){
                    case "发布代办":
                        if("-1".equals(User.getInstance().getGriddingGroupId())){
                            ToastUtils.showShortToast("请先加入网格");
                        }else{
                            ARouter.getInstance().build("/home/WishPublishActivity").navigation();
                        }
                        break;
                    case "微党圈":
                        ARouter.getInstance().build("/photowall/ClapWillPublishActivity").navigation();
                        break;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on each resume so that a role change after login is reflected when the page
        // is shown again.
        if (User.getInstance().getRoles().length() > 0) {
            isAdamin = true;
        } else {
            isAdamin = false;
        }
    }

    /**
     * Sticky delivery means a String posted before registration still arrives, immediately on
     * register, which can happen before initViews; hence the null check. The userId value itself
     * is not used; the event only triggers a reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void mainToMe(String userId) {
        if (mPresenter == null) {
            mPresenter = new MeFragmentPresenter(this);
        }
        loadDatas();
    }

    @Override
    public void loadDatas() {
        // Nothing loads for a guest; the presenter only starts when User reports a login.
        if (User.getInstance().isLogin()) {
            mPresenter.start();
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.personSubmitLat) {
            // Admins get the four-item menu, everyone else the two-item one.
            if(User.getInstance().isAdmin()){
                bottomMemberDialog.show();
            }else{
                bottomDialog.show();
            }
        }
        if (id == R.id.morePersonCourseTv) {
            startActivity(new Intent(getHoldingActivity(), MyCourseActivity.class));
        }
        if (id == R.id.personScanIv) {
            goToScanner();
        }
        if (id == R.id.personSetIv) {
            startActivity(new Intent(getHoldingActivity(), MoreSetActivity.class));
        }
        if (id == R.id.personExangeLat) {
            ARouter.getInstance().build("/module_shopmail/ExchangeRecordsListActivity").navigation();
        }
        if (id == R.id.my_points) {
            //签到
            mPresenter.setSignInRequest();
        }
        if (id == R.id.myCollectionLat) {
            startActivity(new Intent(getHoldingActivity(), MyCollectionActivity.class));
        }
        // Avatar change is offered only to logged-in users.
        if (id == R.id.personalHeaderIv && User.getInstance().isLogin()) {
            // The three permissions are requested together; onGranted with all false means only
            // some were granted, so only a full grant opens the album.
            XXPermissions.with(getActivity()).permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if(all==true){
                                getPicFromAlbm();
                            }else{
                                ToastUtils.showLongToast("你已拒绝相机权限或文件管理权限，无法使用头像更换识别功能，如需开启，请前往手机设置界面打开相机权限或文件管理权限");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.showLongToast("你已拒绝相机权限和文件管理权限，无法使用头像更换识别功能，如需开启，请前往手机设置界面打开相机权限或文件管理权限");
                        }
                    });
        }
    }

    /**
     * Asks for camera permission, then opens the scanner from the hosting activity with
     * REQUEST_SCAN_CODE; on denial only a toast is shown.
     */
    private void goToScanner() {
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                ARouter.getInstance().build("/scan/ScsnnerQrActivity").navigation(getActivity(),REQUEST_SCAN_CODE);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtils.showLongToast("你已拒绝相机权限，无法使用签到功能，如需开启，请前往手机设置界面打开相机权限");

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so EventBus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getUserInfoSuc(UserInfo userInfo) {
        // A points value whose string form is "0" is shown as "0.0"; any other value is printed as
        // its string, e.g. 12.5 shows "12.5".
        if (("" + userInfo.getIntegral()).equals("") || ("" + userInfo.getIntegral()).equals("0")) {
            mypoints.setText("0.0");
        } else {
            mypoints.setText("" + userInfo.getIntegral());
        }
        companyTv.setText("单位: " + userInfo.getGroupName());
        // A null or empty grid name shows the placeholder text instead.
        if(!"".equals(userInfo.getGriddingGroupName())&&userInfo.getGriddingGroupName()!=null){
            gridTv.setText("网格: " + userInfo.getGriddingGroupName());
        }else{
            gridTv.setText("网格: 暂无");
        }

        // Copies the points into the User singleton so other screens read the latest value.
        User.getInstance().setIntegral(userInfo.getIntegral());
        String userZW = userInfo.getUserZW();
        // A missing or empty position shows a fixed placeholder after the name instead of an empty
        // suffix.
        if(userZW!=null&&!"".equals(userZW)){
            NamePersonalTv.setText(userInfo.getUsername() + " - " + userInfo.getUserZW());
        }else{
            NamePersonalTv.setText(userInfo.getUsername() + " - " + "无");
        }

        // The server returns a relative photo path, which is prefixed with the fixed server base
        // address before loading.
        Glide.with(getActivity()).load("http://www.party-portal.example/" + userInfo.getUserPhoto())
                .error(R.drawable.avatar).into(userHeaderIv);
        // Only the exact strings "true" and "false" change the label; any other value leaves it as
        // it was.
        if ("true".equals(userInfo.getIsSignIn())) {
            points.setText("已签到");
        } else if ("false".equals(userInfo.getIsSignIn())){
            points.setText("签到");
        }
    }

    @Override
    public void getUserInfoFail(int error, String msg) {
        // A 401 shows the shared session dialog; any other code shows the server message.
        if (error == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void getUserInfoError(String error) {
        ToastUtils.showShortToast(error);
    }

    //签到
    @Override
    public void getSignInSuc(String suc) {
        ToastUtils.showShortToast(suc);
        points.setText("已签到");
        // Records the sign-in as a score entry for the current user once the server confirms it.
        userScoreRecordPresenter.getUserScoreRequest(User.getInstance().getUserId(), "0", "SignIn", "SignIn", "", "Android");

    }

    @Override
    public void getSignInFail(int error, String msg) {
        if (error == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        } else {
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void getSignInError(String error) {
        ToastUtils.showShortToast(error);
    }

    /**
     * The upload returns the server path of the stored image, which the second request then sets
     * as the user photo. The local crop.jpg that saveImage wrote to the storage root is deleted at
     * once.
     */
    @Override
    public void uploadUserPhotoSuc(String s) {
        mPresenter.setUserPhotoRequest(s);
        deletePhotoFile("crop.jpg");
    }

    @Override
    public void uploadUserPhotoSucFail(int error, String msg) {
        if (error == 401) {
            AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        } else {
            //修改头像失败！
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void uploadUserPhotoSucError(String error) {
        ToastUtils.showShortToast(error);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void setUserPhotoSuc(String s) {

        ToastUtils.showShortToast("修改头像成功！");
        // Saves the full URL so the next initViews load of the cached photo shows the new avatar.
        User.getInstance().setUserPhoto("http://www.party-portal.example/" + s);
        User.getInstance().save();

        Glide.with(getActivity()).load("http://www.party-portal.example/" + s).error(R.drawable.avatar)
                .into(userHeaderIv);
    }

    @Override
    public void setUserPhotoSucFail(int error, String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void setUserPhotoSucError(String error) {
        ToastUtils.showShortToast(error);
    }


    @Override
    public void getUserCourseList(List<CourseInfoBean> courseInfoBeanList) {
        Log.e("courseInfoBeanList", courseInfoBeanList.size() + " ");
        // Hands the server's course list to the adapter for the horizontal row.
        personCourseAdapter.AddHeaderItem(courseInfoBeanList);

    }

    @Override
    public void getUserCourseFail(String msgerr) {
        ToastUtils.showShortToast(msgerr);
    }

    @Override
    public void setPresenter(MeFragmentContract.Presenter presenter) {
        // Lets the contract wiring swap in another presenter; every later call uses whichever was
        // set last.
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("MeFragment", requestCode + "   " + resultCode);
        // Only album and crop results are handled; other request codes, and any result that is not
        // RESULT_OK, are ignored.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                //剪切图片
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image URI goes straight into the system crop; the upload waits
                    // for the crop result.
                    cropPhoto(intent.getData());
                }
                break;
            case CROP_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    //剪切 成功
                    if (!TextUtils.isEmpty(cropBitmapPath)) {
                        //上传到服务器
                        Bitmap bitmap = null;
                        // The crop wrote its output to the file named in cropBitmapPath; it is
                        // read back through the content resolver. On an IOException the bitmap
                        // stays null and the break below skips the upload.
                        try (InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(cropBitmapPath))) {
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap == null) {
                            break;
                        }
                        // Re-saves the bitmap as crop.jpg in the storage root, which
                        // uploadUserPhotoSuc later deletes; a null path means the write failed and
                        // nothing is uploaded.
                        String imagePath = saveImage("crop", bitmap);
                        if (imagePath == null) {
                            break;
                        }
                        mPresenter.uploadUserPhotoRequest(new File(imagePath), "UserPhoto");

                    }
                }
                break;
        }
    }

    /**
     * 从相册获得图片
     */
    private void getPicFromAlbm() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * 调用系统剪切加载
     *
     * @param orgUri 源图的uri
     */
    private void cropPhoto(Uri orgUri) {
        // Asks the system crop activity for a square crop: a 1:1 aspect ratio scaled to 300 by 300
        // pixels, written as JPEG to small.jpg in the external storage root. The path is kept in
        // cropBitmapPath for the result handler.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        //打开读写权限
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropIntent.setDataAndType(orgUri, "image/*");
        cropIntent.putExtra("crop", "true");
        //设置剪切的宽高比为1:1
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);
        cropBitmapPath = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg";
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(cropBitmapPath));

        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(cropIntent, CROP_REQUEST_CODE);
    }

    /**
     * Writes the bitmap into the external storage root as fileName plus ".jpg" and returns its
     * absolute path, or null if the write throws. For example, "crop" becomes <storage
     * root>/crop.jpg.
     */
    public String saveImage(String fileName, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        fileName += ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // The quality argument of 100 has no effect for PNG, which is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Deletes a file named relative to the external storage root; the boolean result of delete is
     * ignored and exceptions are only logged.
     */
    public static void deletePhotoFile(String url) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), url);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
