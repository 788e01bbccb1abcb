/*
 * Lets the user pick a place from a list that SearchAddressPresenter fetches once and that the
 * adapter's filter narrows as they type. onCreate finds the views, wires the listeners, then
 * starts the request and shows the progress bar. The presenter reports back through the success,
 * fail and error callbacks, which switch between the list and the no-data image. Choosing an item
 * returns it to the caller as the "searchBean" extra with RESULT_OK and finishes;
 * ClapWillListActivity reads this in onActivityResult.
 */
package com.sytanix.module_photowall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.utils.AlertDialogUtils;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module_photowall.R;
import com.sytanix.module.home.adapter.SearchAddressAdapter;
import com.sytanix.module.home.data.bean.SearchBean;
import com.sytanix.module_photowall.constract.SearchAddressContract;
import com.sytanix.module_photowall.presenter.SearchAddressPresenter;

import java.util.List;

public class AddressKeywordSearchActivity extends BaseActivity implements SearchAddressContract.View {


    private ImageView ivBack;
    private EditText etSearch;
    private ImageView ivNoData;
    private ProgressBar progress;
    private RecyclerView addressList;
    private SearchAddressPresenter mPresenter;
    private SearchAddressAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_keyword_search);
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivNoData = (ImageView) findViewById(R.id.iv_no_data);
        progress = (ProgressBar) findViewById(R.id.progress);
        addressList = (RecyclerView) findViewById(R.id.address_list);
        addressList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchAddressAdapter();
        addressList.setAdapter(mAdapter);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change re-filters the list already loaded; no new request is made.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.setOnItemClickListener(new SearchAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchBean searchBean) {

                Intent intent = new Intent();
                // This key must match the one the caller uses to read the result.
                intent.putExtra("searchBean", searchBean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadData() {
        // The presenter is built here with this view, so setPresenter is left empty.
        mPresenter = new SearchAddressPresenter(this);

        mPresenter.getAddressList();

        // Hides the list and the no-data image until a callback arrives.
        progress.setVisibility(View.VISIBLE);
        ivNoData.setVisibility(View.GONE);
        addressList.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(SearchAddressContract.Presenter presenter) {

    }

    @Override
    public void getAddressListSuccess(List<SearchBean> list) {

        // A null or empty result shows the no-data image rather than an empty list.
        if (list == null || list.isEmpty()) {
            progress.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
            addressList.setVisibility(View.GONE);
        } else {
            mAdapter.addAll(list);
            progress.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            addressList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getAddressListFail(int note, String msg) {

        // A 401 code shows the shared dialog and then the toast as well, because there is no else
        // branch.
        if (note == 401){
            AlertDialogUtils.show401Dialog(null, this, true);
        }
        ToastUtils.showShortToast(msg);
        progress.setVisibility(View.GONE);
        ivNoData.setVisibility(View.VISIBLE);
        addressList.setVisibility(View.GONE);
    }

    @Override
    public void getAddressListError(String err) {
        // Network-level errors show a toast and fall back to the no-data image, the same as
        // failures.
        ToastUtils.showShortToast(err);
        progress.setVisibility(View.GONE);
        ivNoData.setVisibility(View.VISIBLE);
        addressList.setVisibility(View.GONE);
    }
}
