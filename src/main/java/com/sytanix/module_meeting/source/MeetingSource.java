/*
 * Wraps the meeting web service behind the MeetingCenterInterface operations: listing meetings,
 * plans, groups, users, summaries and enumerations, creating and editing plans, meetings and
 * summaries, signing in, deleting summaries and uploading attachments. Each method builds a
 * parameter map or a JSON body, adds the ASPXAUTH header read from the User singleton, and sends
 * one asynchronous request through OkHttpUtil. The response arrives in an anonymous Callback. That
 * callback reads the body's Type field where the endpoint has one, parses the payload with
 * org.json and Gson, and passes the result or an integer error code to the caller's listener. No
 * request depends on another, and no state is shared between calls apart from the stored Context.
 */
package com.sytanix.module_meeting.source;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.callback.ProgressCallback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_meeting.bean.Enclosure;
import com.sytanix.module_meeting.bean.MeetingDetailInfo;
import com.sytanix.module_meeting.bean.MeetingInfo;
import com.sytanix.module_meeting.bean.MeetingPlanDetailInfo;
import com.sytanix.module_meeting.bean.MeetingPlanInfo;
import com.sytanix.module_meeting.bean.MeetingRemindInfo;
import com.sytanix.module_meeting.bean.MeetingRoomInfo;
import com.sytanix.module_meeting.bean.MeetingSignInfo;
import com.sytanix.module_meeting.bean.MeetingSummaryInfo;
import com.sytanix.module_meeting.bean.MeetingTypeInfo;
import com.sytanix.module_meeting.bean.MeetingUserInfo;
import com.sytanix.module_meeting.bean.SimpleResult;
import com.sytanix.module_meeting.bean.TreeInfo;
import com.sytanix.module_meeting.bean.UserTreeInfo;
import com.sytanix.module_meeting.listener.MeetingCenterInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the Context, so each interface method stands alone and may be called in any
 * order; results never return from the method itself, only through the listener passed in.
 */
public class MeetingSource implements MeetingCenterInterface {
    Context context;
    /**
     * Keeps the Context given at construction; every request is built from method arguments and
     * the User singleton rather than from fields, so one instance can serve many screens.
     */
    public MeetingSource(Context context) {
        this.context=context;
    }

    /**
     * Pages through the current user's meetings: posts the filter and paging fields as form
     * parameters and hands back the rows under Data.List as MeetingInfo objects, or an error code
     * through onLoadError.
     */
    @Override
    public void getMyMeetPageList(String meetName, String groupId, String typeId,String status, String sort,String order, String page, String rows,
                                  GetMyMeetPageListCallback callback) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf on a String reference goes to the Object overload, so a null argument is
        // sent as the literal text null rather than being dropped; MeetName below is put in
        // unconverted, so it keeps a real null.
        params.put("GroupId", String.valueOf(groupId));
        params.put("MeetName", meetName);
        params.put("TypeId", String.valueOf(typeId));
        params.put("Status", String.valueOf(status));
        params.put("Sort", String.valueOf(sort));
        params.put("Order", String.valueOf(order));
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        Map<String, String> head = new HashMap<>();
        // The sign token travels in the ASPXAUTH header on every request here; concatenating with
        // an empty string turns a null token into the text null instead of failing.
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MyMeetPageList")
                .addParams(params)
                .addHeads(head)
                .build();
        // A fresh OkHttpUtil is built for each call from this source; nothing about the client is
        // cached between requests.
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                // A transport-level failure reports the network code from HttpInfo, so listeners
                // receive the same int type for network and server-side errors.
                callback.onLoadError(info.getNetCode());
            }
            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String json = info.getRetDetail();
                ArrayList<MeetingInfo> meetingInfos = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(json);
                // optString returns an empty string when Type is absent, so a body with no Type
                // falls into the success branch and is parsed as a list.
                String useSign = jsonObject.optString("Type");
                if ("401".equals(useSign)) {
                    // A body Type of "401" is converted to the int 401 and reported through the
                    // same error callback used for network failures.
                    callback.onLoadError(Integer.valueOf(useSign));
                } else {
                    Gson gson = new Gson();
                    // getJSONObject and getJSONArray throw JSONException when Data or List is
                    // missing; the exception leaves onSuccess without reaching the listener,
                    // because no try block surrounds this parsing.
                    JSONObject dataObject = jsonObject.getJSONObject("Data");
                    JSONArray listArray = dataObject.getJSONArray("List");
                    for (int i = 0; i < listArray.length(); i++) {
                        // Each array element is turned back into JSON text and mapped by Gson on
                        // its own, so the list keeps the server's order and one entry per element,
                        // including an empty list when List is empty.
                        MeetingInfo meetingInfo = gson.fromJson(listArray.get(i).toString(), MeetingInfo.class);
                        meetingInfos.add(meetingInfo);
                    }
                    callback.onLoadSuccess(meetingInfos);
                }
            }
        });
    }

    /**
     * Pages through meeting plans with the same request and response shape as the meeting list,
     * returning the Data.List rows as MeetingPlanInfo objects.
     */
    @Override
    public void getMeetingPlanList(String groupId, String theme, String typeId, String status,String sort, String order,String page,
                                   String rows,GetMeetingPlanListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("GroupId", String.valueOf(groupId));
        params.put("TypeId", String.valueOf(typeId));
        // Theme goes in without String.valueOf, so a null theme stays null in the map, unlike the
        // other fields, which become the text null.
        params.put("Theme", theme);
        params.put("Status", String.valueOf(status));
        params.put("Sort", String.valueOf(sort));
        params.put("Order", String.valueOf(order));
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetPlanPageList")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onLoadError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String json = info.getRetDetail();
                ArrayList<MeetingPlanInfo> meetingPlanInfos = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(json);
                String useSign = jsonObject.optString("Type");
                if ("401".equals(useSign)) {
                    callback.onLoadError(Integer.valueOf(useSign));
                } else {
                    // Same rule as the other list calls: a missing Data or List throws out of
                    // onSuccess instead of calling onLoadError.
                    JSONObject dataObject = jsonObject.getJSONObject("Data");
                    JSONArray listArray = dataObject.getJSONArray("List");
                    Gson gson = new Gson();
                    for (int i = 0; i < listArray.length(); i++) {
                        MeetingPlanInfo meetingPlanInfo = gson.fromJson(listArray.get(i).toString(), MeetingPlanInfo.class);
                        meetingPlanInfos.add(meetingPlanInfo);
                    }
                    callback.onLoadSuccess(meetingPlanInfos);
                }
            }
        });
    }

    /**
     * Fetches one level of the group tree under the given parent and returns its children as
     * TreeInfo nodes; callers walk the tree by calling again with a child's id and code.
     */
    @Override
    public void getGroupTreeOneLevel(String parentId, String parentCode, GetGroupListCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Both parent values are sent as given; a null stays null in the map, since no
        // String.valueOf is applied here.
        params.put("ParentId", parentId);
        params.put("ParentCode", parentCode);
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/mobile/GetGroupList")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onLoadError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String json = info.getRetDetail();
                ArrayList<TreeInfo> treeInfos = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(json);
                String useSign = jsonObject.optString("Type");
                if ("401".equals(useSign)) {
                    callback.onLoadError(Integer.valueOf(useSign));
                } else {
                    // getJSONObject never returns null, it throws when Data is absent, so the null
                    // check below always passes and a missing Data ends onSuccess with a
                    // JSONException.
                    JSONObject jsonObject2 = jsonObject.getJSONObject("Data");
                    if (jsonObject2 != null) {
                        JSONArray array = jsonObject2.getJSONArray("GroupInfoList");
                        Gson gson = new Gson();
                        // Both branches report success; an empty or absent GroupInfoList yields an
                        // empty list rather than an error, so a leaf parent shows as having no
                        // children.
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                TreeInfo treeInfo = gson.fromJson(array.get(i).toString(), TreeInfo.class);
                                // Nodes from this endpoint are tagged tree type 0, while
                                // getMeetingJoinList tags its user rows 1, so consumers can tell
                                // group entries from user entries in one TreeInfo list.
                                treeInfo.setTreeType(0);
                                treeInfos.add(treeInfo);
                            }
                            callback.onLoadSuccess(treeInfos);
                        } else {
                            callback.onLoadSuccess(treeInfos);
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the meeting type enumeration. The response is a bare JSON array with no Type or Data
     * wrapper, so no 401 check is made.
     */
    @Override
    public void getMeetingTypeList(GetMeetingTypeListCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        // The enumeration kind goes in the query string rather than the form parameters, which
        // stay empty; the remind and sign type calls use the same endpoint with other kinds.
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/admin/appcommon/enumtype?type=" + "MeetType")
                .addParams(params)
                .addHeads(head)
                .build();
        // This enumeration is requested with POST, while the remind and sign type enumerations use
        // GET on the same endpoint.
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onLoadError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String json = info.getRetDetail();
                try {
                    // Any parse problem, including a wrapped object instead of an array, is caught
                    // below and reported as error code 0.
                    JSONArray array = new JSONArray(json);
                    Gson gson = new Gson();
                    ArrayList<MeetingTypeInfo> infos = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        MeetingTypeInfo postTypeInfo = gson.fromJson(array.get(i).toString(), MeetingTypeInfo.class);
                        // Gson returns null for an element whose JSON text is null, so such
                        // entries are skipped rather than added to the list.
                        if (postTypeInfo != null) {
                            infos.add(postTypeInfo);
                        }
                    }
                    callback.onLoadSuccess(infos);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Zero marks a parse failure, separate from network codes and the 401 sign
                    // code.
                    callback.onLoadError(0);
                }
            }
        });
    }

    /**
     * Lists the meeting rooms available to the signed-in user's groups; no filter is sent, so the
     * server decides the scope from the auth header alone.
     */
    @Override
    public void getMeetingAddressList(GetMeetingAddressListCallback callback) {
        // Empty parameter map: the request carries only the header.
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/GetGroupRoomList")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onLoadError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                ArrayList<MeetingRoomInfo> infoList = new ArrayList<>();
                String json = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(json);
                String useSign = jsonObject.optString("Type");
                if ("401".equals(useSign)) {
                    callback.onLoadError(Integer.valueOf(useSign));
                } else {
                    // Unlike the paged lists, rooms come from a List array at the top level of the
                    // body, not under Data; a missing List throws out of onSuccess.
                    JSONArray jsonArray = jsonObject.getJSONArray("List");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MeetingRoomInfo roomInfo = gson.fromJson(jsonArray.getJSONObject(i).toString(), MeetingRoomInfo.class);
                        infoList.add(roomInfo);
                    }
                    callback.onLoadSuccess(infoList);
                }

            }
        });
    }

    /**
     * Creates a meeting plan by posting a JSON body of the plan fields plus an AttachList array.
     * The listener hears onCommitSuccess, onCommitFailed with the server message, or onCommitError
     * with a code.
     */
    @Override
    public void commitMeetingPlanCreate(String id, String partyName, String groupId, String typeId,String typeName, String theme, String content, String startTime, String endTime,
                                        String roomId, String roomName, String contacts, String phoneNum, String remark, String about,String status,
                                        ArrayList<Enclosure> enclosures,CommitMeetingPlanCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The plan key is lower-case id here, unlike the Id key used by the meeting and summary
        // calls; the server matches keys by these exact spellings.
        params.put("id", String.valueOf(id));
        params.put("PartyName", String.valueOf(partyName));
        params.put("GroupId", String.valueOf(groupId));
        params.put("TypeId", String.valueOf(typeId));
        params.put("Theme", String.valueOf(theme));
        // TypeName is stored without String.valueOf, so a null type name remains null, whereas the
        // other fields turn null into the text null.
        params.put("TypeName", typeName);
        params.put("Content", String.valueOf(content));
        params.put("StartTime", String.valueOf(startTime));
        params.put("EndTime", String.valueOf(endTime));
        params.put("RoomId", String.valueOf(roomId));
        params.put("RoomName", String.valueOf(roomName));
        params.put("Contacts", String.valueOf(contacts));
        params.put("PhoneNum", String.valueOf(phoneNum));
        params.put("Remark", String.valueOf(remark));
        // The value in the about parameter is what is sent as UserId.
        params.put("UserId", String.valueOf(about));
        params.put("Status", String.valueOf(status));
        try {
            JSONArray jsonArray = new JSONArray();
            // enclosures must be non-null: the loop runs before any request is built, and a
            // failure here is caught by the outer catch, which only prints the stack trace, so no
            // request goes out and no callback fires.
            for (Enclosure en:enclosures){
                JSONObject object=new JSONObject();
                // TextUtils.isEmpty treats null and the empty string alike; such an attachment is
                // sent with the number 0 as id, while any other id is sent as its string value.
                if (TextUtils.isEmpty(en.getId())){
                    object.put("id",0);
                }else {
                    object.put("id",en.getId());
                }
                object.put("Name",en.getFileName());
                object.put("Url",en.getFileUrl());
                object.put("Size",en.getFileSize());
                jsonArray.put(object);
            }
            // The map becomes the body's top-level fields; AttachList is then added as a real JSON
            // array rather than a string, which is why the map alone could not carry it.
            JSONObject jsonObject=new JSONObject(params);
            jsonObject.put("AttachList",jsonArray);
            Map<String, String> head = new HashMap<>();
            head.put("ASPXAUTH", User.getInstance().getSign() + "");
            // addParamJson sends the assembled object as the request body, replacing the form
            // parameters used by the list calls.
            HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetPlanCreate")
                    .addParamJson(jsonObject.toString())
                    .addHeads(head)
                    .build();
            OkHttpUtil http = OkHttpUtil.Builder().build(this);
            http.doPostAsync(info, new Callback() {
                @Override
                public void onFailure(HttpInfo info) {
                    // Both outcomes log the raw response text under this method's tag.
                    Log.e("commitMeetingPlanCreate",info.getRetDetail());
                    callback.onCommitError(info.getNetCode());
                }

                @Override
                public void onSuccess(HttpInfo info) throws JSONException {
                    String json = info.getRetDetail();
                    Log.e("commitMeetingPlanCreate",json);
                    JSONObject object=new JSONObject(json);
                    // The whole body is also mapped to SimpleResult, used only for its message
                    // when the server rejects the plan.
                    SimpleResult simpleResult = new Gson().fromJson(object.toString(), SimpleResult.class);
                    String useSign = object.optString("Type");
                    // Only Type values 401, 0 and 1 reach the listener: 401 becomes
                    // onCommitError(401), 0 passes the server message to onCommitFailed, and 1
                    // calls onCommitSuccess.
                    if ("401".equals(useSign)) {
                        callback.onCommitError(Integer.valueOf(useSign));
                    }else if ("0".equals(useSign)){
                        callback.onCommitFailed(simpleResult.getMessage());
                    } else if ("1".equals(useSign)) {
                        callback.onCommitSuccess();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits an existing plan with the same body as plan creation, posted to the edit endpoint; the
     * outcome goes to an EditMeetingPlanCallback.
     */
    @Override
    public void commitMeetingPlanEdit(String id, String partyName, String groupId, String typeId,String typeName, String theme, String content, String startTime, String endTime,
                                      String roomId, String roomName, String contacts, String phoneNum, String remark, String about,String status,
                                      ArrayList<Enclosure> enclosures,EditMeetingPlanCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("PartyName", String.valueOf(partyName));
        params.put("GroupId", String.valueOf(groupId));
        params.put("TypeId", String.valueOf(typeId));
        params.put("Theme", String.valueOf(theme));
        params.put("TypeName", typeName);
        params.put("Content", String.valueOf(content));
        params.put("StartTime", String.valueOf(startTime));
        params.put("EndTime", String.valueOf(endTime));
        params.put("RoomId", String.valueOf(roomId));
        params.put("RoomName", String.valueOf(roomName));
        params.put("Contacts", String.valueOf(contacts));
        params.put("PhoneNum", String.valueOf(phoneNum));
        params.put("Remark", String.valueOf(remark));
        params.put("UserId", String.valueOf(about));
        params.put("Status", String.valueOf(status));
        try {
            JSONArray jsonArray = new JSONArray();
            for (Enclosure en:enclosures){
                JSONObject object=new JSONObject();
                if (TextUtils.isEmpty(en.getId())){
                    object.put("id",0);
                }else {
                    object.put("id",en.getId());
                }
                object.put("Name",en.getFileName());
                object.put("Url",en.getFileUrl());
                object.put("Size",en.getFileSize());
                jsonArray.put(object);
            }
            JSONObject jsonObject=new JSONObject(params);
            jsonObject.put("AttachList",jsonArray);
            Map<String, String> head = new HashMap<>();
            head.put("ASPXAUTH", User.getInstance().getSign() + "");
            HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetPlanEdit")
                    .addParamJson(jsonObject.toString())
                    .addHeads(head)
                    .build();
            OkHttpUtil http = OkHttpUtil.Builder().build(this);
            http.doPostAsync(info, new Callback() {
                @Override
                public void onFailure(HttpInfo info) {
                    callback.onEditError(info.getNetCode());
                }
                @Override
                public void onSuccess(HttpInfo info) throws JSONException {
                    String json = info.getRetDetail();
                    JSONObject object=new JSONObject(json);
                    String useSign = object.optString("Type");
                    if ("401".equals(useSign)) {
                        callback.onEditError(Integer.valueOf(useSign));
                    } else if ("1".equals(useSign)) {
                        callback.onEditSuccess();
                    } else {
                        // Any Type other than 1 or 401 is reported as its int value; optInt gives
                        // 0 when Type is missing or not numeric, so 0 also covers an unreadable
                        // Type.
                        callback.onEditError(object.optInt("Type"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a plan for audit with the same body and response handling as commitMeetingPlanEdit;
     * only the endpoint differs, and it shares that method's listener type.
     */
    @Override
    public void commitMeetingPlanToExamine(String id, String partyName, String groupId, String typeId,
                                           String typeName, String theme, String content, String startTime, String endTime,
                                           String roomId, String roomName, String contacts, String phoneNum, String remark, String about,String status,
                                           ArrayList<Enclosure> enclosures, EditMeetingPlanCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("PartyName", String.valueOf(partyName));
        params.put("GroupId", String.valueOf(groupId));
        params.put("TypeId", String.valueOf(typeId));
        params.put("Theme", String.valueOf(theme));
        params.put("TypeName", typeName);
        params.put("Content", String.valueOf(content));
        params.put("StartTime", String.valueOf(startTime));
        params.put("EndTime", String.valueOf(endTime));
        params.put("RoomId", String.valueOf(roomId));
        params.put("RoomName", String.valueOf(roomName));
        params.put("Contacts", String.valueOf(contacts));
        params.put("PhoneNum", String.valueOf(phoneNum));
        params.put("Remark", String.valueOf(remark));
        params.put("UserId", String.valueOf(about));
        params.put("Status", String.valueOf(status));
        try {
            JSONArray jsonArray = new JSONArray();
            for (Enclosure en:enclosures){
                JSONObject object=new JSONObject();
                if (TextUtils.isEmpty(en.getId())){
                    object.put("id",0);
                }else {
                    object.put("id",en.getId());
                }
                object.put("Name",en.getFileName());
                object.put("Url",en.getFileUrl());
                object.put("Size",en.getFileSize());
                jsonArray.put(object);
            }
            JSONObject jsonObject=new JSONObject(params);
            jsonObject.put("AttachList",jsonArray);
            Map<String, String> head = new HashMap<>();
            head.put("ASPXAUTH", User.getInstance().getSign() + "");
            // The audit endpoint receives the full plan fields, not only the id, so the plan
            // content is submitted together with the audit request.
            HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetPlanAudit")
                    .addParamJson(jsonObject.toString())
                    .addHeads(head)
                    .build();
            OkHttpUtil http = OkHttpUtil.Builder().build(this);
            http.doPostAsync(info, new Callback() {
                @Override
                public void onFailure(HttpInfo info) {
                    callback.onEditError(info.getNetCode());
                }
                @Override
                public void onSuccess(HttpInfo info) throws JSONException {
                    String json = info.getRetDetail();
                    JSONObject object=new JSONObject(json);
                    String useSign = object.optString("Type");
                    if ("401".equals(useSign)) {
                        callback.onEditError(Integer.valueOf(useSign));
                    } else if ("1".equals(useSign)) {
                        callback.onEditSuccess();
                    } else {
                        callback.onEditError(object.optInt("Type"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches users who can join a meeting, with paging, and returns them as TreeInfo rows tagged
     * as users.
     */
    @Override
    public void getMeetingJoinList(String name, String account,String groupId,String status,String exact, String sort, String order, String page, String rows,GetMeetingJoinListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("Name",name);
        params.put("Account", account);
        params.put("GroupId", groupId);//群组编码
        params.put("Status", status);
        // The key exact is lower-case, unlike the capitalised keys around it; the server reads
        // this exact spelling.
        params.put("exact", exact);
        params.put("Sort", sort);
        params.put("Order", order); //排序
        params.put("Page", page);
        params.put("Rows", rows);
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/UserList")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onGetJoinListError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String json = info.getRetDetail();
                ArrayList<TreeInfo> treeInfos = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(json);
                String useSign = jsonObject.optString("Type");
                if ("401".equals(useSign)) {
                    callback.onGetJoinListError(Integer.valueOf(useSign));
                }else{
                    JSONObject dataObject = jsonObject.getJSONObject("Data");
                    // This endpoint puts its rows under a lower-case rows key, unlike the List key
                    // used by the meeting lists.
                    JSONArray listArray = dataObject.getJSONArray("rows");
                    Gson gson = new Gson();
                    for (int i = 0; i < listArray.length(); i++) {
                        TreeInfo treeInfo = gson.fromJson(listArray.getJSONObject(i).toString(), TreeInfo.class);
                        // Tree type 1 marks user rows, in contrast to the group nodes tagged 0 by
                        // getGroupTreeOneLevel.
                        treeInfo.setTreeType(1);
                        treeInfos.add(treeInfo);
                    }
                    callback.onGetJoinListSuccess(treeInfos);
                }
            }
        });
    }

    /**
     * Loads the reminder type enumeration, a bare JSON array, and returns it as MeetingRemindInfo
     * objects or error 0 on any parse failure.
     */
    @Override
    public void getMeetingRemindTypeList(GetMeetingRemindTypeListCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/admin/appcommon/enumtype?type=" + "MeetRemindType")
                .addParams(params)
                .addHeads(head)
                .build();
        // Fetched with GET; the empty parameter map adds nothing, as the kind is already in the
        // URL.
        OkHttpUtil.Builder().build(this).doGetAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onGetMeetingRemindTypeError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                ArrayList<MeetingRemindInfo> infos=new ArrayList<>();
                String json = info.getRetDetail();
                Gson gson=new Gson();
                try {
                    JSONArray array=new JSONArray(json);
                    for (int i=0;i<array.length();i++){
                        // getJSONObject requires every element to be an object; a non-object
                        // element throws and the whole load fails with error 0.
                        MeetingRemindInfo remindInfo = gson.fromJson(array.getJSONObject(i).toString(), MeetingRemindInfo.class);
                        infos.add(remindInfo);
                    }
                    callback.onGetMeetingRemindTypeSuccess(infos);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onGetMeetingRemindTypeError(0);
                }
            }
        });
    }
    /**
     * Loads the sign-in type enumeration in the same way as the reminder types, returning
     * MeetingSignInfo objects or error 0.
     */
    @Override
    public void getMeetingSignTypeList(GetMeetingSignTypeListCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/admin/appcommon/enumtype?type=" + "SignType")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil.Builder().build(this).doGetAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onGetMeetingSignTypeListError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                ArrayList<MeetingSignInfo> infos=new ArrayList<>();
                String json = info.getRetDetail();
                Log.e("xxxxxxxxxxxxxxxx",json);
                Gson gson=new Gson();
                try {
                    JSONArray array=new JSONArray(json);
                    for (int i=0;i<array.length();i++){
                        MeetingSignInfo remindInfo = gson.fromJson(array.getJSONObject(i).toString(), MeetingSignInfo.class);
                        infos.add(remindInfo);
                    }
                    callback.onGetMeetingSignTypeListSuccess(infos);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onGetMeetingSignTypeListError(0);
                }
            }
        });
    }

    /**
     * Loads one meeting's detail by Id and maps the whole response body to MeetingDetailInfo.
     */
    @Override
    public void getMeetingDetail(String id, GetMeetingDetailCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", id);
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetDetail")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onGetMeetingDetailError(info.getNetCode());
            }

            // This onSuccess catches everything itself, so parse failures always reach the
            // listener as error code 0.
            @Override
            public void onSuccess(HttpInfo info) {
                String json = info.getRetDetail();
                Log.e("getMeetingPlanDetail",json);
                Gson gson=new Gson();
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // The whole body, wrapper fields included, is mapped, so MeetingDetailInfo
                    // must model the wrapper and not only the payload.
                    MeetingDetailInfo planDetail = gson.fromJson(jsonObject.toString(), MeetingDetailInfo.class);
                    callback.onGetMeetingDetailSuccess(planDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onGetMeetingDetailError(0);
                }
            }
        });

    }

    /**
     * Pages through a meeting's attendees filtered by name and sign status; the Data object,
     * paging info included, is mapped as one MeetingUserInfo.
     */
    @Override
    public void getMeetingUserList(String meetId, String userName, String signStatus, String sort, String order, String page, String rows, GetMeetingUserListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("MeetId", meetId);
        params.put("UserName", userName);
        params.put("SignStatus", signStatus);
        params.put("Sort", sort);
        params.put("Order", order);
        params.put("Page", page);
        params.put("Rows", rows);
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetUserPageList")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onGetMeetingUserListError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String json = info.getRetDetail();
                Gson gson=new Gson();
                try {
                    JSONObject object=new JSONObject(json);
                    // getInt throws when Type is missing or not numeric, which is caught and
                    // reported as error 0.
                    int type = object.getInt("Type");
                    if(type==401){
                        // The early return keeps the 401 case from also reading Data.
                        callback.onGetMeetingUserListError(401);
                        return;
                    }
                    JSONObject dataObject=object.getJSONObject("Data");
                    // Data is mapped as a whole object rather than iterated, so the listener gets
                    // the list and any paging fields together.
                    MeetingUserInfo meetingUserInfo = gson.fromJson(dataObject.toString(), MeetingUserInfo.class);
                    callback.onGetMeetingUserListSucess(meetingUserInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onGetMeetingUserListError(0);
                }
            }
        });
    }

    /**
     * Pages through a meeting's summaries and returns the Data.List rows as MeetingSummaryInfo
     * objects, or error 0 when the body cannot be read.
     */
    @Override
    public void getMeetingSummaryList(String meetId, String sort, String order, String page, String rows, GetMeetingSummaryListCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("MeetId", meetId);
        params.put("Sort", sort);
        params.put("Order", order);
        params.put("Page", page);
        params.put("Rows", rows);
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetSummaryPageList")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onGetMeetingSummaryListError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String json = info.getRetDetail();
                ArrayList<MeetingSummaryInfo> summaryInfos=new ArrayList<>();
                Gson gson=new Gson();
                try {
                    JSONObject object=new JSONObject(json);
                    // No Type check is made here; a 401 body without Data surfaces as error 0
                    // rather than 401.
                    JSONObject dataObject=object.getJSONObject("Data");
                    JSONArray listArray=dataObject.getJSONArray("List");
                    for (int i=0;i<listArray.length();i++){
                        MeetingSummaryInfo summaryInfo = gson.fromJson(listArray.get(i).toString(), MeetingSummaryInfo.class);
                        summaryInfos.add(summaryInfo);
                    }
                    callback.onGetMeetingSummaryListSuccess(summaryInfos);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onGetMeetingSummaryListError(0);
                }
            }
        });
    }

    /**
     * Asks for one summary's detail and reports only whether a Data object came back; the listener
     * receives no payload from this call.
     */
    @Override
    public void getMeetingSummaryDetail(String id, GetMeetingSummaryDetailCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", id);
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetSummaryDetail")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onGetMeetingSummaryError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String json = info.getRetDetail();
                Gson gson=new Gson();
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // getJSONObject throws when Data is absent, so its presence decides between
                    // success and error 0; the object itself is not passed on.
                    JSONObject object=jsonObject.getJSONObject("Data");
                    callback.onGetMeetingSummarySuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onGetMeetingSummaryError(0);
                }
            }
        });
    }

    /**
     * Creates a meeting summary from the given fields and attachments, posted as one JSON body;
     * the result is success or an int error code.
     */
    @Override
    public void createMeetingSummary(String id, String name, String meetId, String meetName, String recordTime, String content, String remark,
                                     String userId, String userName, String status,
                                     ArrayList<Enclosure> enclosures, CreateMeetingSummaryCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Id is left out entirely when null or empty instead of being sent blank, so a summary
        // without an id is sent with no Id field.
        if (!TextUtils.isEmpty(id)) {
            params.put("Id", id);
        }
        params.put("Name", name);
        params.put("MeetId", meetId);
        params.put("MeetName", meetName);
        params.put("RecordTime", recordTime);
        params.put("Content", content);
        params.put("Remark", remark);
        params.put("UserId", userId);
        params.put("UserName", userName);
        params.put("Status", status);
        // Summary attachments carry only Name, Url and Size; no id field is written, unlike plan
        // attachments.
        JSONArray jsonArray = new JSONArray();
        try {
            for (Enclosure en : enclosures) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Name", en.getFileName());
                jsonObject.put("Url", en.getFileUrl());
                jsonObject.put("Size", en.getFileSize());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JSONObject(params) copies the map, so putting AttachList afterwards does not alter
        // params.
        JSONObject finalObject = new JSONObject(params);
        try {
            finalObject.put("AttachList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetSummaryCreate")
                .addParamJson(finalObject.toString())
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onCreateSummaryError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String json = info.getRetDetail();
                Gson g = new Gson();
                try {
                    JSONObject sonObject = new JSONObject(json);
                    // getString throws when Type is missing, which is caught and reported as error
                    // 0.
                    if ("1".equals(sonObject.getString("Type"))) {
                        callback.onCreateSummarySuccess();
                    } else {
                        // A non-numeric Type makes Integer.valueOf throw NumberFormatException,
                        // caught below as error 0; a numeric one such as "0" is passed on as 0.
                        callback.onCreateSummaryError(Integer.valueOf(sonObject.getString("Type").toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCreateSummaryError(0);
                }
            }
        });
    }

    /**
     * Edits a summary with exactly the body and result handling of createMeetingSummary, posted to
     * the edit endpoint and reported through the same callback type.
     */
    @Override
    public void editMeetingSummary(String id, String name, String meetId, String meetName, String recordTime, String content, String remark, String userId, String userName, String status,
                                   ArrayList<Enclosure> enclosures, CreateMeetingSummaryCallback callback) {

        Map<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(id)){
            params.put("Id", id);
        }
        params.put("Name", name);
        params.put("MeetId", meetId);
        params.put("MeetName", meetName);
        params.put("RecordTime", recordTime);
        params.put("Content", content);
        params.put("Remark", remark);
        params.put("UserId", userId);
        params.put("UserName", userName);
        params.put("Status", status);
        JSONArray jsonArray=new JSONArray();
        try {
            for (Enclosure en:enclosures){
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("Name",en.getFileName());
                jsonObject.put("Url",en.getFileUrl());
                jsonObject.put("Size",en.getFileSize());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject finalObject=new JSONObject(params);
        try {
            finalObject.put("AttachList",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetSummaryEdit")
                .addParamJson(finalObject.toString())
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onCreateSummaryError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String json=info.getRetDetail();
                Gson g=new Gson();
                try {
                    JSONObject sonObject=new JSONObject(json);
                    if("1".equals(sonObject.getString("Type"))){
                        callback.onCreateSummarySuccess();
                    }else{
                        callback.onCreateSummaryError(Integer.valueOf(sonObject.getString("Type").toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onCreateSummaryError(0);
                }
            }
        });
    }

    /**
     * 获取总结详情
     * @param id
     * @param callBack
     */
    @Override
    public void getSummary(int id, GetSummaryDetilsCallBack callBack) {
        // The int id is turned into text by concatenation, so 7 is sent as "7".
        Map<String, String> params = new HashMap<>();
        params.put("Id",id+"");
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        // Uses the same detail endpoint as getMeetingSummaryDetail, but here the whole body is
        // parsed and handed back as a MeetingSummaryInfo.
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetSummaryDetail")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.onGetSummaryError((info.getNetCode()));
            }

            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String json=info.getRetDetail();
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // JsonUitl.stringToObject returns Object, hence the cast; the whole body, not
                    // just Data, is what it maps.
                    MeetingSummaryInfo summaryInfo= (MeetingSummaryInfo) JsonUitl.stringToObject(jsonObject.toString(),MeetingSummaryInfo.class);
                    callBack.onGetSummarySuccess(summaryInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onGetSummaryError(0);
                }
            }
        });
    }

    /**
     * 会议签到
     * @param meetId
     * @param signStatus
     * @param url
     * @param remark
     * @param callback
     */
    @Override
    public void meetSign(String meetId, String signStatus, String url, String remark,MeetingSignCallback callback) {
        // Sends a sign-in for a meeting with the chosen status, the Url value and a remark, all as
        // form parameters.
        Map<String, String> params = new HashMap<>();
        params.put("MeetId", meetId);
        params.put("Url", url);
        params.put("SignStatus", signStatus);
        params.put("Remark", remark);
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetSign")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onSignError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) {
                String json=info.getRetDetail();
                try {
                    // optInt yields 0 for a missing or non-numeric Type, so only a numeric 1
                    // counts as signed in; any other value, including 401, is passed to
                    // onSignError as is.
                    int type = new JSONObject(json).optInt("Type");
                    if (type == 1) {
                        callback.onSignSuccess();
                    } else {
                        callback.onSignError(type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onSignError(0);
                }

            }


        });
    }


    /**
     * Pages through all meetings, not only the user's own, with the same parsing as
     * getMyMeetPageList; note that groupId comes before meetName here, the reverse of that
     * method's order.
     */
    @Override
    public void getMeetPageList(String groupId, String meetName, String typeId, String status,String sort,String order, String page, String rows,
                                GetMyMeetPageListCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Null handling matches getMyMeetPageList: converted fields send the text null, MeetName
        // keeps a real null.
        params.put("GroupId", String.valueOf(groupId));
        params.put("MeetName", meetName);
        params.put("TypeId", String.valueOf(typeId));
        params.put("Status", String.valueOf(status));
        params.put("Sort", String.valueOf(sort));
        params.put("Order", String.valueOf(order));
        params.put("Page", String.valueOf(page));
        params.put("Rows", String.valueOf(rows));
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetPageList")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doPostAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onLoadError(info.getNetCode());
            }
            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String json = info.getRetDetail();
                ArrayList<MeetingInfo> meetingInfos = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(json);
                String useSign = jsonObject.optString("Type");
                if ("401".equals(useSign)) {
                    callback.onLoadError(Integer.valueOf(useSign));
                } else {
                    Gson gson = new Gson();
                    JSONObject dataObject = jsonObject.getJSONObject("Data");
                    JSONArray listArray = dataObject.getJSONArray("List");
                    for (int i = 0; i < listArray.length(); i++) {
                        MeetingInfo meetingInfo = gson.fromJson(listArray.get(i).toString(), MeetingInfo.class);
                        meetingInfos.add(meetingInfo);
                    }
                    callback.onLoadSuccess(meetingInfos);
                }
            }
        });
    }

    /**
     * Creates a meeting: posts the meeting fields with three arrays for named users, named groups
     * and attachments, then reports success, the server's failure message, or an error code.
     */
    @Override
    public void commitMeetingCreate(String id, String typeId, String typeName, String partyName, String meetName,
                                    String roomId, String roomName, String startTime, String endTime, String content,
                                    String resourceType, String groupId, String userId, String userName, String status,
                                    String isSign, String signTypeId, ArrayList<Enclosure> enclosures, ArrayList<TreeInfo> groups,
                                    ArrayList<TreeInfo> users, CommitMeetingCallback callback) {

        try {
            Map<String, String> params = new HashMap<>();
            // No Id key is written, so the server assigns the new meeting's id.
            params.put("TypeId", typeId);//类型编码
            params.put("PartyName", partyName);//支部名称
            params.put("MeetName", meetName);//会议主题
            params.put("TypeName", typeName);//类型名称
            params.put("RoomId", roomId);//会议地点
            params.put("RoomName", roomName);//会议地址名称
            params.put("StartTime", startTime);//开始时间
            params.put("EndTime", endTime);//结束时间
            params.put("Content", content);//内容
            params.put("GroupId", groupId);//群组编码
            params.put("UserId", userId);//用户编码
            params.put("UserName", userName);//用户名
            params.put("Status", status);//状态
            params.put("SignTypeId", signTypeId);
            // Each chosen user is reduced to name, account and id in a UserTreeInfo before being
            // placed in UserNamedList.
            JSONArray UserNamedList=new JSONArray();
            if(users!=null&&users.size()>0){
                for(TreeInfo info:users){
                    UserTreeInfo userTreeInfo=new UserTreeInfo();
                    userTreeInfo.setName(info.getUserName());
                    userTreeInfo.setAccount(info.getAccount());
                    userTreeInfo.setId(info.getUserId());
                    // UserTreeInfo.toString must give JSON object text; if it does not, the
                    // JSONException is caught by the outer catch and no request is sent.
                    UserNamedList.put(new JSONObject(userTreeInfo.toString()));
                }
            }
            JSONArray GroupNamedList=new JSONArray();
            if(groups!=null&&groups.size()>0){
                for(TreeInfo info:groups){
                    // Groups are sent as a flat array of group ids, not as objects.
                    GroupNamedList.put(info.getUserGroupId());
                }
            }
            JSONArray AttachList=new JSONArray();
            if(enclosures!=null&&enclosures.size()>0){
               for(Enclosure en:enclosures){
                   JSONObject object=new JSONObject();
                   // Meeting attachments always carry id 0, whatever id the Enclosure holds.
                   object.put("id",0);
                   object.put("Name",en.getFileName());
                   object.put("Url",en.getFileUrl());
                   object.put("Size",en.getFileSize());
                   AttachList.put(object);
               }
            }
            Map<String, String> head = new HashMap<>();
            head.put("ASPXAUTH", User.getInstance().getSign() + "");
            // Null or empty lists still produce empty arrays here, so the three array keys are
            // always present in the body.
            JSONObject jsonObject=new JSONObject(params);
            jsonObject.put("UserNamedList",UserNamedList);
            jsonObject.put("GroupNamedList",GroupNamedList);
            jsonObject.put("AttachList",AttachList);

            HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetCreate")
                    .addParamJson(jsonObject.toString())
                    .addHeads(head)
                    .build();
            OkHttpUtil http = OkHttpUtil.Builder().build(this);
            http.doPostAsync(info, new Callback() {
                @Override
                public void onFailure(HttpInfo info) {
                    Log.e("commitMeetingCreate",info.getRetDetail());
                    callback.onCommitError(info.getNetCode());
                }
                @Override
                public void onSuccess(HttpInfo info) throws JSONException {
                    Log.e("commitMeetingCreate",info.getRetDetail());
                    ArrayList<TreeInfo> treeInfoList = new ArrayList<>();
                    String json = info.getRetDetail();
                    JSONObject object=new JSONObject(json);
                    String useSign = object.optString("Type");
                    // Parsed before the branch, but its message is read only when Type is "0".
                    SimpleResult result = new Gson().fromJson(object.toString(), SimpleResult.class);
                    // As with plan creation, only Type 401, 1 and 0 produce a callback.
                    if("401".equals(useSign)){
                        callback.onCommitError(401);
                    }else if("1".equals(useSign)){
                        callback.onCommitSuccess();
                    }else if("0".equals(useSign)){
                        callback.onCommitFailed(result.getMessage());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits a meeting with the creation body plus its Id; success is onEditSuccess and every other
     * outcome goes to onCommitError.
     */
    @Override
    public void commitMeetingEdit(String id, String typeId, String typeName, String partyName, String meetName,
                                  String roomId, String roomName, String startTime, String endTime, String content,
                                  String resourceType, String groupId, String userId, String userName, String status,
                                  String isSign, String signTypeId, ArrayList<Enclosure> enclosures, ArrayList<TreeInfo> groups,
                                  ArrayList<TreeInfo> users, CommitMeetingEditCallback callback) {

        try {
            Map<String, String> params = new HashMap<>();
            // Id is the key that tells the edit endpoint which meeting to update.
            params.put("Id", id);//会议编码
            params.put("TypeId", typeId);//类型编码
            params.put("PartyName", partyName);//支部名称
            params.put("MeetName", meetName);//会议主题
            params.put("TypeName", typeName);//类型名称
            params.put("RoomId", roomId);//会议地点
            params.put("RoomName", roomName);//会议地址名称
            params.put("StartTime", startTime);//开始时间
            params.put("EndTime", endTime);//结束时间
            params.put("Content", content);//内容
            params.put("GroupId", groupId);//群组编码
            params.put("UserId", userId);//用户编码
            params.put("UserName", userName);//用户名
            params.put("Status", status);//状态
            params.put("SignTypeId", signTypeId);
            JSONArray UserNamedList=new JSONArray();
            if(users!=null&&users.size()>0){
                for(TreeInfo info:users){
                    UserTreeInfo userTreeInfo=new UserTreeInfo();
                    userTreeInfo.setName(info.getUserName());
                    userTreeInfo.setAccount(info.getAccount());
                    userTreeInfo.setId(info.getUserId());
                    UserNamedList.put(new JSONObject(userTreeInfo.toString()));
                }
            }
            JSONArray GroupNamedList=new JSONArray();
            if(groups!=null&&groups.size()>0){
                for(TreeInfo info:groups){
                    GroupNamedList.put(info.getUserGroupId());
                }
            }
            JSONArray AttachList=new JSONArray();
            if(enclosures!=null&&enclosures.size()>0){
                for(Enclosure en:enclosures){
                    JSONObject object=new JSONObject();
                    object.put("id",0);
                    object.put("Name",en.getFileName());
                    object.put("Url",en.getFileUrl());
                    object.put("Size",en.getFileSize());
                    AttachList.put(object);
                }
            }
            Map<String, String> head = new HashMap<>();
            head.put("ASPXAUTH", User.getInstance().getSign() + "");
            JSONObject jsonObject=new JSONObject(params);
            jsonObject.put("UserNamedList",UserNamedList);
            jsonObject.put("GroupNamedList",GroupNamedList);
            jsonObject.put("AttachList",AttachList);

            HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetEdit")
                    .addParamJson(jsonObject.toString())
                    .addHeads(head)
                    .build();
            OkHttpUtil http = OkHttpUtil.Builder().build(this);
            http.doPostAsync(info, new Callback() {
                @Override
                public void onFailure(HttpInfo info) {
                    callback.onCommitError(info.getNetCode());
                }
                @Override
                public void onSuccess(HttpInfo info) throws JSONException {
                    ArrayList<TreeInfo> treeInfoList = new ArrayList<>();
                    String json = info.getRetDetail();
                    JSONObject object=new JSONObject(json);
                    String useSign = object.optString("Type");
                    // No 401 branch is needed: optInt turns a Type of "401" into 401, which
                    // reaches onCommitError like any other non-1 value.
                    if("1".equals(useSign)){
                        callback.onEditSuccess();
                    }else{
                        callback.onCommitError(object.optInt("Type"));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 取文件扩展名，没有扩展名时返回 null
     */
    public static String ext(String path) {
        // Returns the text after the last dot, or null when the last dot is missing or lies in a
        // directory part of the path.
        int index = path.lastIndexOf(".");
        // Example: for /data/v1.2/notes the last dot sits before the last separator, so the result
        // is null; for /data/a.pdf it sits after it.
        if (index == -1 || index < path.lastIndexOf(File.separatorChar)) {
            return null;
        }
        // A path ending in a dot, such as /data/a., gives an empty string rather than null.
        return path.substring(index + 1);
    }

    /**
     * Uploads one file as multipart with its metadata, reports progress as it goes, and on success
     * hands back an Enclosure built from the server's reply; the caller's id is returned unchanged
     * so it can match the result to its request.
     */
    @Override
    public void uploadFile(final File fileToLoad, String businessType, boolean isParse, final int id, final AddPlainUploadFileCallback addPlainUploadFileCallback) {
        String fileName = fileToLoad.getName();
        // The extension is taken from the absolute path and may be null, in which case
        // FileExtension is sent as null and no type is chosen below.
        final String fileExtension = ext(fileToLoad.getAbsolutePath());
        Map<String, String> params = new HashMap<>();
        params.put("FileType", businessType);
        // The file name is sent both as FileCode and as FileName.
        params.put("FileCode", fileName);
        params.put("FileName", fileName);
        params.put("FileExtension", fileExtension);
        HttpInfo build = HttpInfo.Builder().addParams(params).setUrl("https://www.meeting-service.example/api/AppFile/UploadAttachment")
                .addHead("ASPXAUTH", User.getInstance().getSign()).addUploadFile("", fileToLoad.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long total, long currentBytes, boolean done) {
                        Log.e("上传进度", percent + "");
                        addPlainUploadFileCallback.showUploadFileProgress(percent);
                    }

                    @Override
                    public void onResponseSync(String filePath, HttpInfo info) {
                        Log.e("fileExtension",fileExtension+"    "+info.getRetDetail());
                        // Anything but HTTP 200 is reported as a failure named by the local file
                        // name, without reading the body.
                        if (info.getNetCode() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // optJSONObject gives null when Data is missing, leaving size, url
                                // and name empty instead of throwing.
                                JSONObject jsonObject1 = jsonObject.optJSONObject("Data");
                                String useSign = jsonObject.optString("Type");
                                if ("401".equals(useSign)) {
                                    addPlainUploadFileCallback.onUploadFileFailed("401");
                                } else if("1".equals(useSign)){
                                    String size = "";
                                    String url = "";
                                    String name = "";
                                    if (jsonObject1 != null) {
                                        size = jsonObject1.optString("Size", "");
                                        url = jsonObject1.optString("Url", "");
                                        // The stored name is the last path segment of the returned
                                        // Url: for a Url ending in /docs/a.pdf the name is a.pdf;
                                        // an empty Url gives an empty name.
                                        String[] split = url.split("/");
                                        name = split[split.length - 1];
                                    }
                                    String type = "";
                                    Enclosure en = new Enclosure();
                                    en.setFileName(name);
                                    en.setFileUrl(url);
                                    en.setFileSize(size);
                                    // Matching is exact and case-sensitive, so only the listed
                                    // lower-case extensions get a type; every other extension
                                    // leaves the type empty.
                                    if ("png".equals(fileExtension) || "jpg".equals(fileExtension) || "jpeg".equals(fileExtension)) {
                                        type = "IMAGE";
                                        // Image attachments also keep the local path, so a preview
                                        // can be shown without downloading the file.
                                        en.setFileImage(fileToLoad.getAbsolutePath());
                                    } else if ("doc".equals(fileExtension) || "docx".equals(fileExtension)) {
                                        type = "WORD";
                                    } else if ("xls".equals(fileExtension)) {
                                        type = "EXCEL";
                                    } else if ("ppt".equals(fileExtension)) {
                                        type = "PPT";
                                    }
                                    en.setFileType(type);
                                    addPlainUploadFileCallback.showUploadFileSuccess(en, id);
                                }else {
                                    // Any Type other than 401 or 1 reports the local file name as
                                    // the failure, the same as a transport or parse failure; a 401
                                    // reports the text 401 instead.
                                    addPlainUploadFileCallback.onUploadFileFailed(fileToLoad.getName());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                addPlainUploadFileCallback.onUploadFileFailed(fileToLoad.getName());
                            }
                        } else {
                            addPlainUploadFileCallback.onUploadFileFailed(fileToLoad.getName());
                        }
                    }
                })
                .build();
        // Unlike the other calls, the upload uses OkHttpUtil.getDefault rather than building a new
        // client.
        OkHttpUtil.getDefault(this).doUploadFileAsync(build);
    }

    /**
     * Loads one plan's detail by Id using GET and maps the whole body to MeetingPlanDetailInfo, or
     * reports error 0 when parsing fails.
     */
    @Override
    public void getMeetingPlanDetail(String id, GetMeetingPlanDetailCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("Id", id);
        Map<String, String> head = new HashMap<>();
        head.put("ASPXAUTH", User.getInstance().getSign() + "");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.meeting-service.example/api/AppMeet/MeetPlanDetail")
                .addParams(params)
                .addHeads(head)
                .build();
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        http.doGetAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callback.onGetPlanError(info.getNetCode());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String json = info.getRetDetail();
                Log.e("getMeetingPlanDetail",json);
                Gson gson=new Gson();
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // The whole body is mapped, as in getMeetingDetail, so the wrapper fields must
                    // be modelled by MeetingPlanDetailInfo.
                    MeetingPlanDetailInfo planDetail = gson.fromJson(jsonObject.toString(), MeetingPlanDetailInfo.class);
                    callback.onGetMeetingPlanDetailSuccess(planDetail);

                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onGetPlanError(0);
                }
            }
        });

    }

    /**
     * Deletes one summary by posting its id inside an ids array; success needs a numeric Type of
     * 1.
     */
    @Override
    public void deleteSummary(int summaryId, DeleteSummaryCallBack callBack) {
        JSONObject jsonObject=new JSONObject();
        JSONArray array=new JSONArray();
        try {
            // For summaryId 12 the body becomes {"ids":[12]}, a one-element array.
            array.put(summaryId);
            jsonObject.put("ids",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtil http = OkHttpUtil.Builder().build(this);
        HttpInfo build = HttpInfo.Builder()
                .addParamJson(jsonObject.toString())
        .setUrl("https://www.meeting-service.example/api/AppMeet/MeetSummaryDelete").addHead("ASPXAUTH", User.getInstance().getSign()).build();
        http.doPostAsync(build, new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                callBack.onDeleteSummaryError(info.getNetCode());
            }
            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String json = info.getRetDetail();
                Gson gson=new Gson();
                try {
                    JSONObject object=new JSONObject(json);
                    MeetingPlanDetailInfo detailInfo = gson.fromJson(object.toString(), MeetingPlanDetailInfo.class);
                    // optInt gives 0 for a missing Type, so such a reply is reported as error 0,
                    // the same code used for a parse failure.
                    if (object.optInt("Type") == 1) {
                        callBack.onDeleteSummarySuccess();
                    } else {
                        callBack.onDeleteSummaryError(object.optInt("Type"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onDeleteSummaryError(0);
                }
            }
        });
    }

}
