/*
 * Shows one hive plan's name, dates and content from the HIVE_PLAIN extra, and lists the supply
 * plans for it. The supply plans come from one asynchronous POST that sends the plan id and the
 * user's sign. A successful reply fills both the supplyPlains field and the list rows. Tapping a
 * row opens SuppyPlainDetailActivity with the plan and that row's supply plan id.
 */
package example.com.module_hiveplain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.bean.HivePlainBean;
import example.com.module_hiveplain.bean.SupplyPlain;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 蜂巢计划详情（extra HIVE_PLAIN）及对它的供给计划，点一条供给计划看其详情
 */
public class HivePlainDetailActivity extends BaseActivity {

    /**
     * Read from the intent before the views are filled. The caller must put a HivePlainBean under
     * HIVE_PLAIN, because the title, time, content and request lines all dereference it.
     */
    private HivePlainBean hivePlainBean;
    private ListView supplyLv;
    /**
     * Starts empty and is replaced as a whole by a successful load. Rows are built from it in the
     * same order, so a clicked position indexes the matching plan.
     */
    private List<SupplyPlain> supplyPlains = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hive_detail);
        hivePlainBean = (HivePlainBean) getIntent().getSerializableExtra("HIVE_PLAIN");
        findViewById(R.id.hiveDetailBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.hiveDetailTitleTv)).setText(hivePlainBean.getName());
        ((TextView) findViewById(R.id.hiveDetailTimeTv)).setText(hivePlainBean.getStartDate() + " — " + hivePlainBean.getEndDate());
        ((TextView) findViewById(R.id.hiveDetailContentTv)).setText(hivePlainBean.getContent());
        supplyLv = (ListView) findViewById(R.id.hiveDetailSupplyLv);
        // The position is used directly on supplyPlains, which is valid because the adapter's rows
        // and that list have the same length and order.
        supplyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(HivePlainDetailActivity.this, SuppyPlainDetailActivity.class)
                        .putExtra("HIVE_PLAIN", hivePlainBean)
                        .putExtra("SUPPY_PLAIN_ID", supplyPlains.get(position).getId()));
            }
        });
        loadSupplyPlains();
    }

    /**
     * Asks only for page 1 with up to 100 rows, so a plan with more supply plans shows the first
     * 100.
     */
    private void loadSupplyPlains() {
        Map<String, String> params = new HashMap<>();
        params.put("HivePlanId", "" + hivePlainBean.getId());
        params.put("Page", "1");
        params.put("Rows", "100");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.hive-portal.example/api/AppHive/HiveSupplyPlanPageList")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addParams(params)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject body = new JSONObject(info.getRetDetail());
                // Type 401 opens the shared 401 dialog, any other Type except 1 shows the server's
                // Message as a toast, and in both cases the list keeps its previous contents.
                if (body.getInt("Type") == 401) {
                    AlertDialogUtils.show401Dialog(null, HivePlainDetailActivity.this, true);
                    return;
                } else if (body.getInt("Type") != 1) {
                    ToastUtils.showShortToast(body.optString("Message"));
                    return;
                }
                JSONObject data = body.getJSONObject("Data");
                // Data.List is parsed into SupplyPlain objects. For example, a list of two entries
                // gives two rows such as a user name and an address joined by two spaces.
                supplyPlains = JsonUitl.stringToList(data.getJSONArray("List").toString(), SupplyPlain.class);
                List<String> rows = new ArrayList<>();
                for (SupplyPlain supplyPlain : supplyPlains) {
                    rows.add(supplyPlain.getUserName() + "  " + supplyPlain.getAddress());
                }
                supplyLv.setAdapter(new ArrayAdapter<>(HivePlainDetailActivity.this, R.layout.hive_text_item, rows));
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A transport failure only shows a toast, and the list stays as it was.
                ToastUtils.showShortToast("加载失败");
            }
        });
    }
}
