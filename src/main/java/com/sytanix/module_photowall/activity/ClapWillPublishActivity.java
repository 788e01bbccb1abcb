/*
 * Collects a photo-wall post (an area, a title, a description and one to five uploaded photos) and
 * submits it through PhotoCreatePresenter. A grid cell click checks login and permissions, then
 * opens a bottom dialog that starts either the image picker or the camera. Each returned image is
 * re-encoded as a downscaled JPEG in the cache directory, its path kept in imgPath, and that file
 * is uploaded; the upload callbacks delete the temporary file and add the resulting Enclosure to
 * the adapter. The area comes back from AddressKeywordSearchActivity into searchBean, and the save
 * button validates everything before calling createPhoto.
 */
package com.sytanix.module_photowall.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.FileUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_photowall.R;
import com.sytanix.module_photowall.adapter.ClapWillPhotoAdapter;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module_photowall.constract.PhotoCreateContract;
import com.sytanix.module_photowall.presenter.PhotoCreatePresenter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 创建拍一拍
 */
@Route(path = "/photowall/ClapWillPublishActivity")
public class ClapWillPublishActivity extends BaseActivity implements PhotoCreateContract.View {

    private ImageView ivBack;
    private PhotoCreatePresenter createPresenter;
    /**
     * Request codes let onActivityResult tell the address search, album pick and camera capture
     * results apart; they must stay distinct.
     */
    private final int REQUEST_SELECT_ADDRESS = 3000;
    private final static int REQUEST_ALBUM_CODE = 1000;
    private final static int REQUEST_CAMERA_CODE = 2000;
    private TextView tvLocation;
    /**
     * Null until an address is picked; the save button refuses to submit while it is null, and its
     * id and name are sent with the post.
     */
    private SearchBean searchBean;
    private Button btnSave;
    private EditText etClapTitle;
    private EditText etClapName;
    private EditText etClapPhone;
    private EditText etClapDescribe;
    private AlertDialog mAlertDialog;
    private View mView;
    private AlertDialog alertDialog;
    private Button btnAlbum;
    private Button btnCamera;
    /**
     * Temporary capture target in the cache directory, created just before the camera starts and
     * read back in onActivityResult; fileUri is the shareable form of the same file.
     */
    private File file;
    private Uri fileUri;
    /**
     * Path of the latest compressed copy, rewritten by compressImg before each upload and deleted
     * again by the upload callbacks.
     */
    private String imgPath = "";
    private ClapWillPhotoAdapter mAdapter;
    private RecyclerView photoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clap_will_publish);
        // initView must run before initListener, because the listeners are attached to views
        // looked up there.
        initView();
        initListener();
        initData();
    }

    private void initData() {
        createPresenter = new PhotoCreatePresenter(this);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Checks run in order (area, title, description, then photo count), and the first failure
        // shows its message and stops the submit.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = etClapTitle.getText().toString();
                String describe = etClapDescribe.getText().toString();
                if (searchBean == null) {
                    ToastUtils.showShortToast("请选择地区");
                    return;
                } else if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShortToast("标题不能为空");
                    return;
                } else if (TextUtils.isEmpty(describe)) {
                    ToastUtils.showShortToast("描述不能为空");
                    return;
                }

                List<Enclosure> data = mAdapter.getData();
                // The count comes from the adapter, which only gains items through successful
                // uploads, so it reflects uploaded images. The upper bound of five matches the
                // five-column grid.
                if (data.size() < 1) {
                    ToastUtils.showShortToast("至少一张图片");
                    return;
                }else if (data.size() > 5){
                    ToastUtils.showShortToast("最多五张图片");
                    return;
                }
                createPresenter.createPhoto(title, searchBean.getId(), searchBean.getName(), describe, data);
            }
        });

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ClapWillPublishActivity.this, AddressKeywordSearchActivity.class), REQUEST_SELECT_ADDRESS);
            }
        });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        etClapTitle = (EditText) findViewById(R.id.et_clap_title);
        etClapName = (EditText) findViewById(R.id.et_clap_name);
        etClapPhone = (EditText) findViewById(R.id.et_clap_phone);
        etClapDescribe = (EditText) findViewById(R.id.et_clap_describe);
        photoList = (RecyclerView) findViewById(R.id.photo_list);
        btnSave = (Button) findViewById(R.id.btn_save);
        createOpenAblumDialog();

        photoList.setNestedScrollingEnabled(true);
        mAdapter = new ClapWillPhotoAdapter(ClapWillPublishActivity.this);
        // Five columns, so the permitted maximum of five photos fits on one row.
        photoList.setLayoutManager(new GridLayoutManager(ClapWillPublishActivity.this, 5));
        photoList.setAdapter(mAdapter);

        mAdapter.setOpenAlbumListener(new ClapWillPhotoAdapter.OpenAlbumClickListener() {
            @Override
            public void openAlbum() {
                // When no user is logged in the click does nothing at all.
                if (User.getInstance().isLogin()) {
                    XXPermissions.with(mContext)
                            .permission(Manifest.permission.CAMERA)//相机权限
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // all is true only when every requested permission was
                                    // granted; a partial grant still lands here and only shows the
                                    // toast.
                                    if (all) {
                                        AlertDialogUtils.alertBottomDialog(mAlertDialog, mView);
                                    } else {
                                        ToastUtils.showLongToast("你已拒绝相机权限或文件管理权限，无法使用该功能，如需开启，请前往手机设置界面打开相机权限或文件管理权限");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    ToastUtils.showLongToast("你已拒绝相机权限和文件管理权限，无法使用该功能，如需开启，请前往手机设置界面打开相机权限或文件管理权限");
                                }
                            });
                }
            }
        });
    }

    private void createOpenAblumDialog() {
        mAlertDialog = new AlertDialog.Builder(this).create();
        // The dialog view is inflated once with a null parent and reused each time
        // AlertDialogUtils.alertBottomDialog shows it.
        mView = LayoutInflater.from(this).inflate(R.layout.dialog_open_camera_ablum, null);
        btnAlbum = (Button) mView.findViewById(R.id.btn_album);
        btnCamera = (Button) mView.findViewById(R.id.btn_camera);

        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(i, REQUEST_ALBUM_CODE);
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                File dir = getCacheDir();
                // A millisecond timestamp gives each capture a new file name in the app cache
                // directory.
                file = new File(dir, System.currentTimeMillis() + ".jpg");
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(ClapWillPublishActivity.this, "com.sytanix.heyuandangjian.fileprovider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera app write the full image into the file rather than
                // return a thumbnail, and the flags grant it read and write access to that Uri.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_CODE) {
                Uri imgUrl = data.getData();
                // The picker returns a content Uri, which FileUtil.getPath resolves to a
                // filesystem path so that compressImg can decode it with BitmapFactory.decodeFile.
                String path = FileUtil.getPath(this, imgUrl);

                compressImg(path);
                //上传文件
                createPresenter.upLoadImgFile(new File(imgPath), "PhotoWall", true, 1);
                // The inherited progress dialog is made non-cancellable here and stays up until
                // one of the upload callbacks dismisses it.
                dialog.show();
                dialog.setCancelOut(false);
                dialog.setShowMessage(true);
                dialog.setMessage("图片正在上传，请稍候。。。");
            } else if (requestCode == REQUEST_CAMERA_CODE) {
                Log.e("dbg", "fileUri " + (fileUri != null ? fileUri.getScheme() : null));
                if (fileUri != null) {
                    // The camera has already written into file through EXTRA_OUTPUT, so the
                    // capture is read back by its path.
                    compressImg(file.getPath());
                }
                //上传文件
                createPresenter.upLoadImgFile(new File(imgPath), "PhotoWall", true, 1);
                dialog.show();
                dialog.setCancelOut(false);
                dialog.setShowMessage(true);
                dialog.setMessage("图片正在上传，请稍候。。。");
            } else if (requestCode == REQUEST_SELECT_ADDRESS) {
                // The search screen returns the chosen place as a parcelable under the key
                // "searchBean".
                searchBean = data.getParcelableExtra("searchBean");
                tvLocation.setText(searchBean.getName());
            }
        }
    }

    @Override
    public void UploadFileProgress(int message) {

    }

    @Override
    public void onUpLoadFileSuccess(final Enclosure enclosure, final int status) {
        // Posted to the UI thread so that the dialog and adapter can be touched whatever thread
        // the presenter calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (status == 1) {
                    //删除压缩的图片文件
                    File file = new File(imgPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    mAdapter.add(enclosure);
                }
            }
        });
    }

    @Override
    public void onUploadFileFailed(String errorCode) {
        //删除压缩的图片文件
        File file = new File(imgPath);
        if (file.exists()) {
            file.delete();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The error code arrives as a string. "401" opens the shared re-login dialog, and any
        // other code is shown in a toast.
        if (errorCode.equals("401")) {
            AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            ToastUtils.showShortToastSafe("文件 " + errorCode + " 上传失败");
        }
    }

    @Override
    public void onCreateSuccess() {
        ToastUtils.showShortToast("创建成功");
        finish();
    }

    @Override
    public void onCreateFailed(int errorCode) {
        ToastUtils.showShortToast("创建失败 " + errorCode);
    }

    @Override
    public void setPresenter(PhotoCreateContract.Presenter presenter) {
    }


    /**
     * 压缩图片
     */
    public void compressImg(String path) {
        //先把拿到的图片保存起来
        Bitmap compressBitmap = new WeakReference<Bitmap>(getBitmap(path)).get();
        String[] split = path.split("\\.");
        imgPath = getCacheDir() + "/" + System.currentTimeMillis() + "." + split[split.length-1];
        if (compressBitmap != null) {
            saveBitmapFile(compressBitmap, imgPath);
        }
        //回收不再使用的图片
        if (compressBitmap != null) {
            // recycle frees the pixel memory once the bitmap is on disk, so the bitmap must not be
            // used after this point.
            compressBitmap.recycle();
        }
    }

    //获取压缩处理过的Bitmap
    public Bitmap getBitmap(String path) {
        Bitmap bitmap;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which halves decode memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapFactory.decodeFile(path, options);

        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // Size in KB of a quality-100 JPEG encoding. The division is integer division before the
        // widening, so 2,048,000 bytes gives exactly 2000.
        double mid = bytes.length / 1024;

        //获取bitmap大小 是允许最大大小的多少倍
        double i = mid / 500;
        //判断bitmap占用空间是否大于允许的最大空间(500KB)
        if (i > 1) {
            //缩放图片 此处用到平方根,将宽带和高度压缩掉对应的平方根倍
            bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(i),
                    bitmap.getHeight() / Math.sqrt(i));
        }
        return bitmap;
    }

    //绘制缩放图
    public Bitmap zoomImage(Bitmap bgimage, double newWidth,
                            double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);

        return bitmap;
    }

    /**
     * 保存bitmap到应用缓存目录
     */
    public File saveBitmapFile(Bitmap bitmap, String path) {
        File fileDir = getCacheDir();
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // try-with-resources closes the stream on both paths, and the File is returned even when
        // writing failed.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
