/*
 * A multi-choice contact picker. onCreate wires the buttons, shows the loading dialog and asks the
 * presenter for contacts. loadContactList fills the list and pre-checks the people passed in the
 * CONTACT extra. On confirm, the checked rows are mapped back to Contact objects by position and
 * posted as a ContractEvent, and then the screen closes.
 */
package com.sytanix.module.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sytanix.module.common.R;
import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.cn.Contact;
import com.sytanix.module.common.contact.NotilePeopleContract;
import com.sytanix.module.common.event.ContractEvent;
import com.sytanix.module.common.presenter.NoticeContractPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择通知人员：勾选联系人后确定，发出 ContractEvent；extra CONTACT 为已选的人员
 */
public class NoticePeopleActivity extends BaseActivity implements NotilePeopleContract.View {

    private NotilePeopleContract.Presenter mPresenter;
    private ListView contactLv;
    /**
     * Keeps the loaded contacts in the same order as the list rows, so row i is contacts.get(i).
     */
    private final List<Contact> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_people);
        contactLv = findViewById(R.id.noticePeopleLv);
        contactLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.noticePeopleBackIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.noticePeopleSureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Contact> chosen = new ArrayList<>();
                // Tapping confirm before the list has loaded finds contacts empty and posts an
                // empty selection.
                for (int i = 0; i < contacts.size(); i++) {
                    if (contactLv.isItemChecked(i)) {
                        chosen.add(contacts.get(i));
                    }
                }
                EventBus.getDefault().post(new ContractEvent(chosen));
                finish();
            }
        });
        // mPresenter is only assigned in setPresenter, so the request two lines below depends on
        // this constructor calling it.
        new NoticeContractPresenter(this);
        dialog.show();
        mPresenter.getContactListRequest();
    }

    @Override
    public void setPresenter(NotilePeopleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadContactList(List<Contact> contactList) {
        dialog.dismiss();
        contacts.clear();
        contacts.addAll(contactList);
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            names.add(contact.getUserName());
        }
        contactLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        @SuppressWarnings("unchecked")
        List<Contact> before = (List<Contact>) getIntent().getSerializableExtra("CONTACT");
        // Matches earlier choices by userId. With extra ids A and C and loaded rows A, B, C, rows
        // 0 and 2 are checked. Entries with a null id never match, and chosen people missing from
        // the new list are dropped on confirm.
        for (int i = 0; before != null && i < contacts.size(); i++) {
            for (Contact chosen : before) {
                if (chosen.getUserId() != null && chosen.getUserId().equals(contacts.get(i).getUserId())) {
                    contactLv.setItemChecked(i, true);
                }
            }
        }
    }
}
