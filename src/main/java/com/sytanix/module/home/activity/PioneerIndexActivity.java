/*
 * Shows the pioneer index list. It asks PioneerIndexDataSource for data and gets the result back
 * through GetPioneerDataSource. On success the list is shown with a PioneerIndexAdapter. A "401"
 * type opens the shared 401 dialog, and any other problem shows a network failure toast.
 */
package com.sytanix.module.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.home.R;
import com.sytanix.module.home.adapter.PioneerIndexAdapter;
import com.sytanix.module.home.data.PioneerDataSource;
import com.sytanix.module.home.data.bean.PioneerIndexInfo;
import com.sytanix.module.home.data.source.PioneerIndexDataSource;

/**
 * 先锋指数：各项指数的名称与说明
 */
@Route(path = "/home/PioneerIndexActivity")
public class PioneerIndexActivity extends BaseActivity implements PioneerDataSource.GetPioneerDataSource {

    private ListView pioneerLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pioneer_index);
        pioneerLv = findViewById(R.id.pioneerLv);
        findViewById(R.id.pioneerBackRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Passes this activity as the callback, so showData, showError or showDataFail report the
        // result.
        new PioneerIndexDataSource().getData(this);
    }

    @Override
    public void showData(PioneerIndexInfo info) {
        // Builds a new adapter for each result instead of updating the old one.
        pioneerLv.setAdapter(new PioneerIndexAdapter(this, info.getVanTypeList()));
    }

    @Override
    public void showError(String type) {
        // The type is compared as text, so only the exact string "401" opens the dialog.
        if ("401".equals(type)) {
            AlertDialogUtils.show401Dialog(null, this, true);
        } else {
            ToastUtils.showShortToast("网络连接失败");
        }
    }

    @Override
    public void showDataFail() {
        // Shows the same network failure message as the non-401 case in showError.
        ToastUtils.showShortToast("网络连接失败");
    }
}
