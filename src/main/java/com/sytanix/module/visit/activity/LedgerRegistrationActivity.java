/*
 * Shows a form for one visit ledger record, holding a person's details, category and visit-mode
 * choices, a contact time range, notes and file attachments, and sends it to the server as a new
 * record or as an edit. The LEDGE_ID intent extra fixes the mode at start: -1 means create, and
 * any other value first loads the record through getLedgeDetailRequest and loadData, which fill
 * the views and the selection lists. Selections arrive over EventBus into selectpersonType and
 * selectinterViewType, and each uploaded file is put at the front of enclosureList. submitRecord
 * reads all of this shared state, checks it in a fixed order and calls recordRequest or
 * editRequest, both of which close the screen only when the server reports success.
 */
package com.sytanix.module.visit.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytanix.module.common.base.BaseActivity;
import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.callback.ProgressCallback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.common.pickerview.TimePickerView;
import com.sytanix.module.common.utils.FileUtil;
import com.sytanix.module.common.utils.PickerUtil;
import com.sytanix.module.common.utils.ToastUtils;
import com.sytanix.module.common.widget.NoScrollLiistView;
import com.sytanix.module.visit.R;
import com.sytanix.module.visit.adapter.InterviewEnclosureAdapter;
import com.sytanix.module.visit.adapter.LedgeAdapter;
import com.sytanix.module.visit.bean.Attach;
import com.sytanix.module.visit.bean.LedgeBean;
import com.sytanix.module.visit.bean.TypeBean;
import com.sytanix.module.visit.event.TypeBeanEvent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the one click listener for every tappable view and picks the action in onClick
 * by view id; it uses an inherited dialog field as the blocking indicator while a create or edit
 * request runs.
 */
public class LedgerRegistrationActivity extends BaseActivity implements View.OnClickListener {

    TextView contactStartDateTv,contactEndDateTv;
    /**
     * Sent as the "Sex" field. It starts as the male label, so a record submitted without tapping
     * either option goes out as male; onClick and loadData swap the two radio icons to match
     * whatever is stored here.
     */
    String sex="男";
    /**
     * Pattern handed to the time picker. initViews sets it to minute precision, the same pattern
     * loadData uses to format stored dates, so loaded times and picked times have the same text
     * form.
     */
    String format = "";
    EditText interViewRecordEt, situationEt;
    EditText ledgeRegNameEt, ledgeRegAgeEt, ledgeRegOccupationeEt, ledgeRegPhoneEt;//人员基本信息
    EditText interviewRemarkEt, noteTakerEt;
    ImageView selectManIv, selectWomanIv, ledgeRegBackIv,ledgeUploadFileIv;
    LinearLayout selectManLat, selectWomanLat, contactStartDateLat, contactEndDateLat;
    RelativeLayout submitLedgeRat;
    NoScrollLiistView ledgerLv;
    LedgeAdapter ledgeAdapter;

    int interViewId;
    int status;
    /**
     * Picker mode. initViews sets it to ALL before any picker can be opened.
     */
    TimePickerView.Type type = null;
    /**
     * Key 0 holds the person-category options and key 1 the visit-mode options. The map is given
     * to LedgeAdapter, and loadData marks stored choices by calling setSelect on these TypeBeans
     * and then notifyDataSetChanged.
     */
    Map<Integer, List<TypeBean>> stringListMap;
    /**
     * Attachments shown in ledgeFileLv through interviewEnclosureAdapter. loadData fills it from
     * the server and upFile adds to it, and submitRecord turns each entry into a Url/Name/Size
     * object.
     */
    List<Enclosure> enclosureList = new ArrayList<>();//附件
    /**
     * Person categories currently chosen. Each TypeBeanEvent whose type is not 1 replaces the
     * whole list, and loadData fills it from the stored record. On submit, the type labels are
     * joined with commas.
     */
    List<TypeBean> selectpersonType = new ArrayList<>();//选中的人员类型
    /**
     * Visit modes currently chosen. A TypeBeanEvent of type 1 replaces the list, or loadData fills
     * it with beans whose type is a digit string. On submit each selected bean maps to a code from
     * 1 to 4, so both the label form and the digit form must be accepted.
     */
    List<TypeBean> selectinterViewType = new ArrayList<>();//选中的走访方式
    InterviewEnclosureAdapter interviewEnclosureAdapter;
    JSONArray jsonArrayAttach;
    ListView ledgeFileLv;
    /**
     * Id of the record being edited, or -1 when the screen creates a new one. It decides whether
     * getLedgeDetailRequest runs at start and whether submit calls recordRequest or editRequest,
     * and it is sent as "Id" when editing.
     */
    int LEDGE_ID;

    /**
     * Registers for TypeBeanEvent before building the views, so selections posted while the screen
     * is alive reach Event.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledgerregister);
        // The guard prevents registering twice, because EventBus throws when the same subscriber
        // registers again; onDestroy undoes this with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    /**
     * Finds the views, wires the clicks, builds the option lists and both adapters, reads the
     * intent extras and, in edit mode, starts the detail request. It must run after
     * setContentView, because every lookup reads the inflated layout.
     */
    public void initViews() {
        type = TimePickerView.Type.ALL;
        format = "yyyy-MM-dd HH:mm";
        interViewRecordEt = (EditText) findViewById(R.id.interViewRecordEt);
        situationEt = (EditText) findViewById(R.id.situationEt);

        ///人员基本信息
        ledgeRegNameEt = (EditText) findViewById(R.id.ledgeRegNameEt);
        ledgeRegAgeEt = (EditText) findViewById(R.id.ledgeRegAgeEt);
        ledgeRegOccupationeEt = (EditText) findViewById(R.id.ledgeRegOccupationeEt);
        ledgeRegPhoneEt = (EditText) findViewById(R.id.ledgeRegPhoneEt);

        interviewRemarkEt = (EditText) findViewById(R.id.interviewRemarkEt);
        noteTakerEt = (EditText) findViewById(R.id.noteTakerEt);
        // The note-taker field starts with the logged-in user's name but stays editable; submit
        // only requires it to be non-empty.
        noteTakerEt.setText(User.getInstance().getUsername());
        selectManLat = (LinearLayout) findViewById(R.id.selectManLat);
        submitLedgeRat = (RelativeLayout) findViewById(R.id.submitLedgeRat);
        selectWomanLat = (LinearLayout) findViewById(R.id.selectWomanLat);
        contactStartDateLat = (LinearLayout) findViewById(R.id.contactStartDateLat);
        contactStartDateTv = (TextView) findViewById(R.id.contactStartDateTv);
        ledgeUploadFileIv = (ImageView) findViewById(R.id.ledgeUploadFileIv);
        contactEndDateLat = (LinearLayout) findViewById(R.id.contactEndDateLat);
        contactEndDateTv = (TextView) findViewById(R.id.contactEndDateTv);
        selectManIv = (ImageView) findViewById(R.id.selectManIv);
        selectWomanIv = (ImageView) findViewById(R.id.selectWomanIv);
        ledgeRegBackIv = (ImageView) findViewById(R.id.ledgeRegBackIv);
        ledgerLv = (NoScrollLiistView) findViewById(R.id.ledgerLv);
        ledgeFileLv=(ListView)findViewById(R.id.ledgeFileLv);


        selectManLat.setOnClickListener(this);
        selectWomanLat.setOnClickListener(this);
        contactStartDateLat.setOnClickListener(this);
        contactEndDateLat.setOnClickListener(this);
        ledgeRegBackIv.setOnClickListener(this);
        submitLedgeRat.setOnClickListener(this);
        ledgeUploadFileIv.setOnClickListener(this);

        // The order of the options matters. loadData indexes the visit-mode list by stored code
        // minus one, and submitRecord maps the same four labels to codes 1 to 4 in this order.
        List<TypeBean> stringList1 = new ArrayList<>();
        stringList1.add(new TypeBean("保户、低保户", false));
        stringList1.add(new TypeBean("鳏寡孤独老人", false));
        stringList1.add(new TypeBean("涉访涉诉当事人", false));
        stringList1.add(new TypeBean("老党员", false));
        stringList1.add(new TypeBean("创业致富带头人", false));
        stringList1.add(new TypeBean("其他", false));

        List<TypeBean> stringList2 = new ArrayList<>();
        stringList2.add(new TypeBean("定点接访", false));
        stringList2.add(new TypeBean("重点约访", false));
        stringList2.add(new TypeBean("上门走访", false));
        stringList2.add(new TypeBean("带案下访", false));
        stringListMap = new HashMap<>();
        stringListMap.put(0, stringList1);
        stringListMap.put(1, stringList2);
        ledgeAdapter = new LedgeAdapter(LedgerRegistrationActivity.this, stringListMap);
        ledgerLv.setAdapter(ledgeAdapter);

        // When an extra is missing, the interview id and status fall back to 0 and are sent
        // unchanged in the request body, while LEDGE_ID falls back to -1, which selects create
        // mode.
        interViewId = getIntent().getIntExtra("INTERVIEW_ID", 0);
        status = getIntent().getIntExtra("STATUS", 0);
        LEDGE_ID=getIntent().getIntExtra("LEDGE_ID",-1);

        // The attachment adapter must exist before the detail request starts, because loadData
        // fills enclosureList and notifies this adapter when the response arrives.
        interviewEnclosureAdapter=new InterviewEnclosureAdapter(LedgerRegistrationActivity.this,enclosureList);
        ledgeFileLv.setAdapter(interviewEnclosureAdapter);

        if(LEDGE_ID!=-1){
            getLedgeDetailRequest(LEDGE_ID);
        }
    }

    /**
     * Keeps only the ASCII digits of date, in their order; for example "a1b-2c3" gives "123". Null
     * or empty input gives an empty string. loadData uses this to pull a millisecond count out of
     * the stored date text before calling Long.parseLong, which throws on an empty string.
     */
    public String getDateFromString(String date) {
        //过滤出其中的数字
        String regEx = "";
        if (date == null || "".equals(date)) return regEx;
        for (int i = 0; i < date.length(); i++) {
            // 48 to 57 are the char codes of '0' to '9'.
            if (date.charAt(i) >= 48 && date.charAt(i) <= 57) {
                regEx += date.charAt(i);
            }
        }
        return regEx;
    }

    /**
     * Copies a fetched record into the form and marks the matching options; either argument may be
     * null. Stored choices are added to the selection lists, so a later submit sends them even if
     * the user never touches the option list.
     */
    public void loadData(LedgeBean ledgeBean, List<Attach> attachList) {
        if (ledgeBean != null) {
            ledgeRegNameEt.setText(ledgeBean.getPersonnelName());
            sex=ledgeBean.getSex();
            // Any stored value other than the male label lights the female icon, but sex keeps the
            // stored string as it is.
            if(sex.equals("男")){
                selectManIv.setImageResource(R.drawable.radio_actived);
                selectWomanIv.setImageResource(R.drawable.radio_normal);
            }else {
                selectWomanIv.setImageResource(R.drawable.radio_actived);
                selectManIv.setImageResource(R.drawable.radio_normal);
            }
            ledgeRegAgeEt.setText(ledgeBean.getAge() + "");
            ledgeRegOccupationeEt.setText(ledgeBean.getOccupation());
            ledgeRegPhoneEt.setText(ledgeBean.getMobile());

            //选中人员类别
            String[] personString = ledgeBean.getPersonnelType().split(",");

            // Stored categories are a comma-joined list of labels. Each label selects the first
            // option with the same text, and a label with no matching option is dropped; for
            // example, "A,B" selects only A when just A is among the options.
            List<TypeBean> personlist = new ArrayList<>();
            personlist = stringListMap.get(0);
            for (int i = 0; i < personString.length; i++) {
                for (int j = 0; j<personlist.size(); j++) {
                    if (personString[i].equals(personlist.get(j).getType())) {
                        stringListMap.get(0).get(j).setSelect(true);
                        selectpersonType.add(personlist.get(j));
                        break;
                    }
                }
            }

            // Visit modes are stored as comma-separated codes starting at 1, and code n marks
            // option n-1 of the list built in initViews. For example, "1,3" marks the first and
            // third options and adds beans typed "1" and "3", which submitRecord maps back to
            // codes 1 and 3.
            String[] interViewTypeString = ledgeBean.getInterviewType().split(",");


            List<Integer> interViewTypeInt = new ArrayList<>();
            for (String interViewTypeList : interViewTypeString) {
                interViewTypeInt.add(Integer.valueOf(interViewTypeList));
            }

            for (int i = 0; i < interViewTypeInt.size(); i++) {
               stringListMap.get(1).get(interViewTypeInt.get(i)-1).setSelect(true);
               selectinterViewType.add(new TypeBean(interViewTypeInt.get(i)+"",true));
            }


            ledgeAdapter.notifyDataSetChanged();
            interviewRemarkEt.setText(ledgeBean.getReflectionSituation());

            // Both dates are rebuilt from their digits as epoch milliseconds and shown in the same
            // minute-precision pattern the picker writes, so dates the user does not change are
            // submitted in the picker's form.
            Date date = new Date();
            date.setTime(Long.parseLong(getDateFromString(ledgeBean.getRecordDateStart())));
            SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String startDate = sdf1.format(date);

            Date date2 = new Date();
            date2.setTime(Long.parseLong(getDateFromString(ledgeBean.getRecordDateEnd())));
            String endDate = sdf1.format(date2);

            contactStartDateTv.setText(startDate);
            contactEndDateTv.setText(endDate);
            situationEt.setText(ledgeBean.getImplementSituation());
            interViewRecordEt.setText(ledgeBean.getInterviewContent());
        }
        // Server attachments are appended after any entries already in enclosureList rather than
        // replacing them.
        if (attachList!=null&&attachList.size()>0){
            for (int i=0;i<attachList.size();i++){
                Attach attach=attachList.get(i);
                String fileTypeString="";
                // The type is guessed by substring on the upper-cased whole name, checked in
                // order: images, then Word, PowerPoint, Excel and PDF. For example, "notes.docx"
                // contains "DOC" and becomes WORD, and a name matching none of them keeps an empty
                // type.
                if (attach.getName().toUpperCase().contains(".JPG") || attach.getName().toUpperCase().contains(".PNG") || attach.getName().toUpperCase().contains(".JPEG")) {
                    fileTypeString= "IMAGE";
                } else if (attach.getName().toUpperCase().contains("DOC") || attach.getName().toUpperCase().contains("DOCX")) {
                    fileTypeString="WORD";
                } else if (attach.getName().toUpperCase().contains("PPT")) {
                    fileTypeString= "PPT";
                } else if (attach.getName().toUpperCase().contains("XLS")) {
                    fileTypeString="EXCEL";
                }else if (attach.getName().toUpperCase().contains("PDF")) {
                    fileTypeString="PDF";
                }

                Enclosure enclosure = new Enclosure();
                enclosure.setFileName(attach.getName());
                // The preview source is a fixed server base plus the stored relative Url, while
                // the file Url itself stays relative so it can be sent back unchanged on submit.
                enclosure.setFileImage("http://www.visit-portal.example/" + attach.getUrl());
                enclosure.setFileUrl(attach.getUrl());
                enclosure.setFileSize(attach.getSize());
                enclosure.setFileType(fileTypeString);
                enclosureList.add(enclosure);
            }
            interviewEnclosureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread. Type 1 replaces the visit-mode selection and any other type
     * replaces the person-category selection; the event's beans are added to this screen's own
     * list after clearing it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TypeBeanEvent typeBeanEvent) {
        Log.e("TypeBeanEvent", typeBeanEvent.getTypeBeanList().size() + "");
        if (typeBeanEvent.getType() == 1) {//走访方式
            selectinterViewType.clear();
            selectinterViewType.addAll(typeBeanEvent.getTypeBeanList());
        } else {//人员类别
            selectpersonType.clear();
            selectpersonType.addAll(typeBeanEvent.getTypeBeanList());
        }
    }

    /**
     * Handles every click with one id chain. Only the submit branch sends anything; the sex and
     * date branches change just the form state that submitRecord reads later.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selectManLat) {
            sex = "男";
            selectManIv.setImageResource(R.drawable.radio_actived);
            selectWomanIv.setImageResource(R.drawable.radio_normal);
        } else if (v.getId() == R.id.selectWomanLat) {
            sex = "女";
            selectWomanIv.setImageResource(R.drawable.radio_actived);
            selectManIv.setImageResource(R.drawable.radio_normal);
        }else if (v.getId()==R.id.ledgeRegBackIv){
            finish();
        }else if (v.getId()==R.id.submitLedgeRat){
            // A JSONException from building the attachment array is only logged. It is thrown
            // before dialog.show, so the screen stays usable.
            try {
                submitRecord();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (v.getId()==R.id.contactStartDateLat){
            // The picker opens at the time already shown, and its callback writes the chosen time
            // back into the same view, whose text submitRecord sends unchanged.
            PickerUtil.alertTimerPicker(LedgerRegistrationActivity.this, type, format, contactStartDateTv.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String time) {
                    contactStartDateTv.setText(time);
                }
            });
        }else if (v.getId()==R.id.contactEndDateLat){
            // The end-time picker works like the start-time one; there is no check that the end
            // comes after the start.
            PickerUtil.alertTimerPicker(LedgerRegistrationActivity.this, type, format, contactEndDateTv.getText().toString(), new PickerUtil.TimerPickerCallBack() {
                @Override
                public void onTimeSelect(String time) {
                    contactEndDateTv.setText(time);
                }
            });
        }else if (v.getId()==R.id.ledgeUploadFileIv){
            selectFile();
        }
    }

    ///提交记录

    public void submitRecord() throws JSONException {
        // Checks run in a fixed order and stop at the first problem with a toast: name, age,
        // occupation, phone, person categories, visit modes, reported situation, note taker, start
        // time, end time, follow-up. Only when all of them pass does it build the attachment
        // array, show the dialog and send the request.
        String ledgeRegName = ledgeRegNameEt.getText().toString();
        String ledgeRegAge = ledgeRegAgeEt.getText().toString();
        String ledgeRegOccupation = ledgeRegOccupationeEt.getText().toString();
        String interviewRemark = interviewRemarkEt.getText().toString();
        String situation = situationEt.getText().toString();
        String ledgeRegPhone = ledgeRegPhoneEt.getText().toString();
        String noteTake = noteTakerEt.getText().toString();
        String contactStartDate = contactStartDateTv.getText().toString();
        String contactEndDate = contactEndDateTv.getText().toString();
        String interViewRecord = interViewRecordEt.getText().toString();

        StringBuilder stringBuilder = new StringBuilder();
        JSONArray jsonArray = new JSONArray();

        List<TypeBean> personTypeStrList = stringListMap.get(0);
        List<TypeBean> interViewTypeStrList = stringListMap.get(1);

        if (TextUtils.isEmpty(ledgeRegName)) {
            ToastUtils.showShortToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(ledgeRegAge)) {
            ToastUtils.showShortToast("请输入年龄");
            return;
        }
        if (TextUtils.isEmpty(ledgeRegOccupation)) {
            ToastUtils.showShortToast("请输入职业");
            return;
        }
        if (TextUtils.isEmpty(ledgeRegPhone)) {
            ToastUtils.showShortToast("请输入联系电话");
            return;
        }
        if (selectpersonType.size() == 0) {
            ToastUtils.showShortToast("请选择人员类别");
            return;
        } else {
            // Joins the category labels with commas and no trailing comma; for example, labels A,
            // B and C give "A,B,C".
            for (int i = 0; i < selectpersonType.size(); i++) {
                TypeBean bean = selectpersonType.get(i);
                    if (i == selectpersonType.size() - 1) {
                        stringBuilder.append(bean.getType());
                    } else {
                        stringBuilder.append(bean.getType() + ",");
                    }
            }
        }
        if (selectinterViewType.size() == 0) {
            ToastUtils.showShortToast("请选择走访方式");
            return;
        } else {
            // Each selected bean becomes its code, whether it holds the label picked in the list
            // or the digit rebuilt by loadData. A bean whose select flag is false, or whose type
            // matches none of the four, adds nothing.
            for (int i = 0; i < selectinterViewType.size(); i++) {
                TypeBean bean = selectinterViewType.get(i);
                if (("定点接访".equals(bean.getType())||"1".equals(bean.getType()))&& bean.isSelect()) {//1
                    jsonArray.put(1);
                } else if (("重点约访".equals(bean.getType())||"2".equals(bean.getType())) && bean.isSelect()) {//2
                    jsonArray.put(2);
                } else if (("上门走访".equals(bean.getType())||"3".equals(bean.getType())) && bean.isSelect()) {//3
                    jsonArray.put(3);
                } else if (("带案下访".equals(bean.getType())||"4".equals(bean.getType())) && bean.isSelect()) {//4
                    jsonArray.put(4);
                }
            }
        }
        if (TextUtils.isEmpty(interviewRemark)) {
            ToastUtils.showShortToast("请输入反应问题情况");
            return;
        }
        if (TextUtils.isEmpty(noteTake)) {
            ToastUtils.showShortToast("请输入记录人");
            return;
        }
        if (TextUtils.isEmpty(contactStartDate)) {
            ToastUtils.showShortToast("请选择走访开始时间");
            return;
        }
        if (TextUtils.isEmpty(contactEndDate)) {
            ToastUtils.showShortToast("请选择走访结束时间");
            return;
        }
        if (TextUtils.isEmpty(situation)) {
            ToastUtils.showShortToast("请输入跟进落实情况");
            return;
        }


        // Stays null when there are no attachments. org.json removes a key whose value is put as
        // null, so the request body then has no AttachList key.
        JSONArray jsonArray1=null;
        if (enclosureList.size()>0){
            jsonArray1=new JSONArray();
            for (int i=0;i<enclosureList.size();i++){
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("Url",enclosureList.get(i).getFileUrl());
                jsonObject.put("Name",enclosureList.get(i).getFileName());
                jsonObject.put("Size",enclosureList.get(i).getFileSize());
                jsonArray1.put(i,jsonObject);
            }
        }

        // The dialog is dismissed only inside the request callbacks of recordRequest and
        // editRequest.
        dialog.show();
        if (LEDGE_ID==-1){
        recordRequest(ledgeRegName, sex, Integer.valueOf(ledgeRegAge), ledgeRegPhone,
                ledgeRegOccupation, contactStartDate, contactEndDate,stringBuilder.toString(),jsonArray,
                interviewRemark, situation,interViewRecord , noteTake,jsonArray1);
        }else {
            editRequest(ledgeRegName, sex, Integer.valueOf(ledgeRegAge), ledgeRegPhone,
                    ledgeRegOccupation, contactStartDate, contactEndDate,stringBuilder.toString(),jsonArray,
                    interviewRemark, situation,interViewRecord , noteTake,jsonArray1);
        }
    }

    ///add record
    public void recordRequest(String PersonnelName, String Sex, int Age, String Mobile,
                              String Occupation, String RecordDateStart, String RecordDateEnd,String PersonnelTypeList,JSONArray InterviewTypeList,
                              String ReflectionSituation, String ImplementSituation, String InterviewContent,
                              String RecordPerson,JSONArray jsonArray1) {

        // UserId comes from the logged-in account and Status is the value read from the intent;
        // the interview codes go in as a JSON array and the categories as one comma-joined string.
        JSONObject listRecordData = new JSONObject();
        try {
            listRecordData.put("InterviewId", interViewId);
            listRecordData.put("PersonnelName", PersonnelName);
            listRecordData.put("Sex", Sex);
            listRecordData.put("Age", Age);
            listRecordData.put("Mobile", Mobile);
            listRecordData.put("UserId",User.getInstance().getUserAccount());
            listRecordData.put("Occupation", Occupation);
            listRecordData.put("RecordDateStart", RecordDateStart);
            listRecordData.put("RecordDateEnd", RecordDateEnd);
            listRecordData.put("PersonnelType", PersonnelTypeList);
            listRecordData.put("ReflectionSituation", ReflectionSituation);
            listRecordData.put("ImplementSituation", ImplementSituation);
            listRecordData.put("InterviewContent", InterviewContent);
            listRecordData.put("RecordPerson", RecordPerson);
            listRecordData.put("InterviewTypeList", InterviewTypeList);
            listRecordData.put("Status", status);
            listRecordData.put("AttachList",jsonArray1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The session sign goes in an ASPXAUTH header, as it does on every request this screen
        // makes.
        OkHttpUtil.Builder().build(LedgerRegistrationActivity.this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.visit-portal.example/api/AppInterview/RecordCreate")
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParamJson(listRecordData.toString())
                                .build()
                        , new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // On a network failure the dialog closes and the form keeps its
                                // input, so the user can submit again.
                                dialog.dismiss();
                                Log.e("创建失败", info.getRetDetail());
                                ToastUtils.showShortToast("创建失败");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                dialog.dismiss();
                                Log.e("创建成功", info.getRetDetail());
                                // The reply's Type field decides the outcome: 1 means success and
                                // closes the screen, while any other value shows the server's
                                // Message, or an empty toast if there is none.
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                String msg = jsonObject.optString("Message", "");
                               int type= jsonObject.getInt("Type");
                               if (type==1) {
                                    ToastUtils.showShortToast("创建成功");
                                    finish();
                               }else {
                                   ToastUtils.showShortToast(msg);
                               }

                            }
                        });
    }

    /**
     * Opens a system chooser for any openable file type. Request code 345 must match the check in
     * onActivityResult, and if no app can handle the intent a toast asks the user to install a
     * file manager.
     */
    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件上传"), 345);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(LedgerRegistrationActivity.this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is uploaded for a cancelled pick, a missing Uri or a missing SD card. Otherwise
        // the Uri is resolved to a file path and uploaded with the file type "Interview".
        if (requestCode == 345&&data!=null) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getData() == null) return;
                if (!FileUtil.isSdcardExist()) {
                    ToastUtils.showShortToast("SD卡不可用,请检查");
                    return;
                }
                String path = FileUtil.getPath(this, data.getData());
                File file = new File(path);
                upFile(file, "Interview");
            }
        }
    }

    /**
     * Returns the text after the last dot of value, or null when there is no dot. For example,
     * "/a/report.PDF" gives "PDF", and a trailing dot gives an empty string.
     */
    public static String ext(String value) {
        int index = value.lastIndexOf(".");
        if (index == -1) {
            return null;
        }
        int start = index + 1;
        String mba = value.substring(start);
        return mba;
    }

    /**
     * Uploads file and sends its name as both FileCode and FileName. If the reply parses, it adds
     * an Enclosure holding the server's Url and Size; that enclosure only reaches the record when
     * submitRecord sends enclosureList.
     */
    private void upFile(File file, String type) {
        final String fileName = file.getName();
        final String fileExtension = ext(file.getAbsolutePath());
        Map<String, String> params = new HashMap<>();
        params.put("FileType", type);//"Interview"
        params.put("FileCode", fileName);
        params.put("FileName", fileName);
        params.put("FileExtension", fileExtension);
        HttpInfo upFileHttpInfo = HttpInfo.Builder()
                .addParams(params)
                .setUrl("https://www.visit-portal.example/api/AppFile/UploadAttachment")
                .addHead("ASPXAUTH", User.getInstance().getSign())
                .addUploadFile("",file.getAbsolutePath(),new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long bytesWritten, long totalBytes, boolean done) {
                         // Progress is only logged; the screen shows no progress indicator for
                         // uploads.
                         Log.e("上传进度",""+percent);
                    }
                    @Override
                    public void onResponseSync(String filePath, HttpInfo httpInfo) {
                        Log.e("fileExtension",fileExtension+"    "+httpInfo.getRetDetail());
                        String retdetial = httpInfo.getRetDetail();
                        String fileUrl = null;
                        String fileSize=null;
                        // A reply that is not JSON, or that lacks Data, Url or Size, ends the
                        // callback without adding an attachment, and the user sees no message.
                        try {
                            JSONObject jsonData = new JSONObject(retdetial);
                            JSONObject jsonArrayData = jsonData.getJSONObject("Data");
                             fileUrl=jsonArrayData.getString("Url");
                            fileSize=jsonArrayData.getString("Size");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        String fileTypeString="";
                        // A null extension becomes empty so the comparisons below cannot throw.
                        // The type is then matched on the exact lower-cased extension: "JPG"
                        // becomes "jpg" and gives IMAGE, and any extension not listed keeps an
                        // empty type.
                        String lowerExt = fileExtension == null ? "" : fileExtension.toLowerCase();
                        final Enclosure enclosure=new Enclosure();
                        enclosure.setFileName(fileName);
                        enclosure.setFileUrl(fileUrl);
                        enclosure.setFileSize(fileSize);
                        if ("png".equals(lowerExt)||"jpg".equals(lowerExt)||"jpeg".equals(lowerExt)){
                            fileTypeString="IMAGE";
                            // Only images get a preview source, and for a new upload it is the
                            // local file path rather than a server address.
                            enclosure.setFileImage(file.getAbsolutePath());
                        }else if ("doc".equals(lowerExt)||"docx".equals(lowerExt)){
                            fileTypeString="WORD";
                        }else if ("xls".equals(lowerExt)||"xlsx".equals(lowerExt)){
                            fileTypeString="EXCEL";
                        }else if ("ppt".equals(lowerExt)||"pptx".equals(lowerExt)){
                            fileTypeString="PPT";
                        }
                        enclosure.setFileType(fileTypeString);
                        // enclosureList backs interviewEnclosureAdapter, so the insert and the
                        // notify run together through runOnUiThread. Inserting at index 0 puts the
                        // newest upload first.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                enclosureList.add(0,enclosure);
                                interviewEnclosureAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                })
                .build();
        OkHttpUtil.getDefault(LedgerRegistrationActivity.this).doUploadFileAsync(upFileHttpInfo);
    }

    /**
     * Unregisters so EventBus keeps no reference to the finished screen, using the same guard as
     * registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fetches one record by id. On success the same reply is parsed twice, once as a LedgeBean and
     * once for its AttachList array as Attach items, and both are handed to loadData. A failure
     * only shows a toast and leaves the form empty.
     */
    public void getLedgeDetailRequest(int id) {
        Map<String,String> params=new HashMap<>();
        params.put("Id",id+"");
        OkHttpUtil.Builder().build("LedgeDetailRequest").doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.visit-portal.example/api/AppInterview/RecordDetail")
                        .addParams(params)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .build()
                , new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        ToastUtils.showShortToast("加载失败，请检查网络");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {

                        LedgeBean ledgeBean= (LedgeBean) JsonUitl.stringToObject(info.getRetDetail(),LedgeBean.class);

                        String retdetail = info.getRetDetail().toString();
                        JSONObject jsonObject = new JSONObject(retdetail);
                        JSONArray jsonArray = jsonObject.getJSONArray("AttachList");
                        List<Attach> attachList= JsonUitl.stringToList(jsonArray.toString(),Attach.class);
                        loadData(ledgeBean,attachList);

                    }
                });
    }


    ///edit record
    public void editRequest(String PersonnelName, String Sex, int Age, String Mobile,
                              String Occupation, String RecordDateStart, String RecordDateEnd, String PersonnelTypeList,JSONArray InterviewTypeList,
                              String ReflectionSituation, String ImplementSituation, String InterviewContent,
                              String RecordPerson,JSONArray jsonArray1) {


        // Builds the same body as recordRequest plus Id, and sets both CreateDate and UpdateDate
        // to the current local time in minute format.
        JSONObject listRecordData = new JSONObject();
        try {
            listRecordData.put("InterviewId", interViewId);
            listRecordData.put("Id", LEDGE_ID);
            listRecordData.put("PersonnelName", PersonnelName);
            listRecordData.put("Sex", Sex);
            listRecordData.put("Age", Age);
            listRecordData.put("Mobile", Mobile);
            listRecordData.put("UserId",User.getInstance().getUserAccount());
            listRecordData.put("Occupation", Occupation);
            listRecordData.put("RecordDateStart", RecordDateStart);
            listRecordData.put("RecordDateEnd", RecordDateEnd);
            listRecordData.put("PersonnelType", PersonnelTypeList);
            listRecordData.put("ReflectionSituation", ReflectionSituation);
            listRecordData.put("ImplementSituation", ImplementSituation);
            listRecordData.put("InterviewContent", InterviewContent);
            listRecordData.put("RecordPerson", RecordPerson);
            listRecordData.put("InterviewTypeList", InterviewTypeList);
            listRecordData.put("Status", status);
            listRecordData.put("AttachList",jsonArray1);

            Date currenTime2 = new Date();
            SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String dateString = formatter.format(currenTime2);
            listRecordData.put("CreateDate",dateString);
            listRecordData.put("UpdateDate", dateString);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil.Builder().build(LedgerRegistrationActivity.this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.visit-portal.example/api/AppInterview/RecordEdit")
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParamJson(listRecordData.toString())
                                .build()
                        , new Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                dialog.dismiss();
                                ToastUtils.showShortToast("修改失败");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                dialog.dismiss();
                                // Uses the same reply rule as creation: Type 1 closes the screen,
                                // and any other value shows the server's Message.
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                String msg = jsonObject.optString("Message", "");
                                int type= jsonObject.getInt("Type");
                                if (type==1) {
                                    ToastUtils.showShortToast("修改成功");
                                    finish();
                                }else {
                                    ToastUtils.showShortToast(msg);
                                }

                            }
                        });
    }


}
