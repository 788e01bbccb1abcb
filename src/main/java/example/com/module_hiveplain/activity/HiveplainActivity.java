/*
 * Shows hive plans with status 3 fetched from the server, and opens screens for managing plans,
 * viewing the user's own plans and adding a plan. onCreate binds views and listeners once, and
 * onResume reloads the list on every return to the screen. getHivePageRequest posts the paging
 * parameters, parses the JSON reply in its callback and passes the rows to setHiveAdapter. Admins
 * see a two-row preview with a total count and the admin panel. Everyone else gets every row in
 * one page, and an image replaces the list when it is empty.
 */
package example.com.module_hiveplain.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.widget.NoScrollLiistView;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.adapter.HiveMainAdapter;
import example.com.module_hiveplain.bean.HivePlainBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/hiveplain/HiveplainActivity")
public class HiveplainActivity extends BaseActivity{

    ImageView hivePlainBackIv;

    RelativeLayout hivePlainSubmitRat;
    RelativeLayout plainManagerRat;
    RelativeLayout myHivePlainRat;

    AlertDialog alertDialog;


    HiveMainAdapter mainAdapter;

    NoScrollLiistView hivePlainMainLv;

    Button hiveNumBtn;

    private boolean isAdamin=false;

    LinearLayout hiveAdminLat;

    LinearLayout lvHiveLat;

    ImageView hpNoDataIv;



    /**
     * Creates the adapter on the first load and reuses it on later loads through
     * changeHiveAdapter. hivePlainMainLv must already be bound by initViews.
     */
    public void setHiveAdapter(List<HivePlainBean> list){
        if (mainAdapter==null){
            mainAdapter=new HiveMainAdapter(this,list);
            hivePlainMainLv.setAdapter(mainAdapter);
        }else {
            mainAdapter.changeHiveAdapter(list);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiveplain);
        String roles = User.getInstance().getRoles();
        // A null or unknown role leaves the flag false, because equals is called on the literal.
        if ("admin".equals(roles)||"portaladmin".equals(roles)||"unit".equals(roles)) {
            isAdamin=true;
        } else {
            isAdamin=false;
        }
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list after the screens opened below are closed, not only on
        // first launch.
        loadDatas();
    }

    public void initViews() {
        hpNoDataIv=(ImageView)findViewById(R.id.hpNoDataIv);
        hiveAdminLat=(LinearLayout)findViewById(R.id.hiveAdminLat);
        hiveNumBtn=(Button)findViewById(R.id.hiveNumBtn);
        lvHiveLat=(LinearLayout)findViewById(R.id.lvHiveLat);
        hivePlainMainLv=(NoScrollLiistView)findViewById(R.id.hivePlainMainLv);


        hivePlainBackIv=(ImageView)findViewById(R.id.hivePlainBackIv);
        hivePlainSubmitRat=(RelativeLayout)findViewById(R.id.hivePlainSubmitRat);
        plainManagerRat=(RelativeLayout)findViewById(R.id.plainManagerRat);
        myHivePlainRat= (RelativeLayout) findViewById(R.id.myHivePlainRat);

        plainManagerRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HiveplainActivity.this, HivePlainAdminActivity.class);
                startActivity(intent);
            }
        });

        myHivePlainRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HiveplainActivity.this,MyHivePlainActivity.class);
                startActivity(intent);
            }
        });

        hivePlainSubmitRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(HiveplainActivity.this,AddHivePlainActivity.class);
                startActivity(intent);
            }
        });
        hivePlainBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The admin check here uses User.isAdmin(), not the role strings tested in onCreate, so
        // the two can differ.
        if (!User.getInstance().isAdmin()){
            hiveNumBtn.setVisibility(View.GONE);
            hiveAdminLat.setVisibility(View.GONE);
        }


    }

    public void loadDatas() {
        try {
            // Admins ask for page 1 with 2 rows as a preview. Others ask for Integer.MAX_VALUE
            // rows, so every matching row comes back in one page.
            if (User.getInstance().isAdmin()){
                getHivePageRequest(1,2);
            }else {
                getHivePageRequest(1,Integer.MAX_VALUE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each parameter is sent as a string, so getHivePageRequest(1, 2) posts Page "1", Rows "2" and
     * Status "3", with the user's sign in the ASPXAUTH header.
     */
    public void getHivePageRequest(int pageNum,int pageSize) throws JSONException {
        dialog.show();
        Map<String,String> map=new HashMap<String, String>();
        map.put("Page",""+pageNum+"");
        map.put("Rows",""+pageSize+"");
        map.put("Status","3");

        OkHttpUtil.Builder()
                .build(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://api-host.example/api/AppHive/MyHivePlanPageList")
                        .addHead("ASPXAUTH",User.getInstance().getSign())
                        .addParams(map)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // The progress dialog is dismissed before parsing, so a malformed reply
                        // that throws below does not leave it on screen.
                        dialog.dismiss();
                        Log.e("列表",info.getRetDetail());
                        JSONObject object=new JSONObject(info.getRetDetail());
                        int type=object.getInt("Type");
                        // A Type of 401 shows the session dialog and returns before Data is read.
                        if (type==401){
                            AlertDialogUtils.show401Dialog(alertDialog,HiveplainActivity.this,true);
                            return;
                        }
                        JSONObject jsonObject=object.getJSONObject("Data");
                        int totalCount=jsonObject.getInt("TotalCount");
                        // The count comes from the server's TotalCount, not the list size. An
                        // admin with TotalCount 15 sees "共有15条" while only 2 rows are listed.
                        hiveNumBtn.setText("共有"+totalCount+"条");
                        String listStr=jsonObject.getJSONArray("List").toString();
                        List<HivePlainBean> list= JsonUitl.stringToList(listStr,HivePlainBean.class);
                        // A null or empty list only swaps in the no-data image for non-admins.
                        // The adapter is cleared either way; admins keep the list visible.
                        if (list==null||list.size()<=0){
                            setHiveAdapter(new ArrayList<HivePlainBean>());
                            if (!User.getInstance().isAdmin()){
                                hpNoDataIv.setVisibility(View.VISIBLE);
                                hivePlainMainLv.setVisibility(View.GONE);
                            }
                        }else {
                            // A non-empty result always restores the list and hides the
                            // placeholder, undoing the empty-state swap from an earlier load.
                            hpNoDataIv.setVisibility(View.GONE);
                            hivePlainMainLv.setVisibility(View.VISIBLE);
                            setHiveAdapter(list);
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On failure the dialog closes and the adapter keeps whatever the previous
                        // load showed.
                        Log.e("列表",info.getRetDetail());
                        dialog.dismiss();

                    }
                });
    }



    /**
     * Builds a fresh view for every adapter position, measures it with no size limit and adds up
     * the heights. Three rows measuring 120 px each give 360.
     */
    private int getTotalHeightofListView(HiveMainAdapter listAdapter) {
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, hivePlainMainLv);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
       return totalHeight;
    }

}
