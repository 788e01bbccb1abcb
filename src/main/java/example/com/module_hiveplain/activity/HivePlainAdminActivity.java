/*
 * Shows the admin screen for hive plans: a back button that closes the activity and a
 * HivePlainAdminListView that gets its presenter and is then set to status 1.
 */
package example.com.module_hiveplain.activity;

import android.os.Bundle;
import android.view.View;

import com.sytanix.module.common.base.BaseActivity;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.presenter.HivePlainListPresenter;
import example.com.module_hiveplain.wiget.HivePlainAdminListView;

/**
 * 蜂巢计划管理：全部已发布的蜂巢计划
 */
public class HivePlainAdminActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hive_admin);
        findViewById(R.id.hiveAdminBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HivePlainAdminListView listView = (HivePlainAdminListView) findViewById(R.id.hiveAdminLv);
        // The presenter hands itself to the list view through setPresenter in its constructor, so
        // nothing here keeps a reference to it.
        new HivePlainListPresenter(listView);
        listView.setStatus("", 1, "");
    }
}
