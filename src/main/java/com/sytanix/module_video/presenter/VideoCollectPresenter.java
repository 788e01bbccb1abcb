/*
 * Sends add-favourite and remove-favourite requests for an item in a list and reports each outcome
 * to VideoCollectCallBack, passing back the item's list position so the caller can update that
 * row. Both requests are asynchronous POSTs built with a fresh OkHttpUtil client and carry the
 * user's sign as the ASPXAUTH header. A JSON reply with Type "1" counts as success; any other Type
 * passes the server's Message to a failure callback.
 */
package com.sytanix.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module_video.VideoCollectCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCollectPresenter {
    /**
     * Called from the OkHttpUtil callbacks, so it must be non-null before either request is made.
     */
    public VideoCollectCallBack videoCollectCallBack;
    public Context mContext;
    public VideoCollectPresenter(Context mContext,VideoCollectCallBack videoCollectCallBack) {
        this.videoCollectCallBack=videoCollectCallBack;
        this.mContext=mContext;
    }

    /**
     * 视频收藏请求
     */
    public void VideoCollectionRequest(String id, String type, String title, final int position) {


        String url = "https://www.learning.example/api/mobile/FavoriteAdd";
        Map<String, String> patams = new HashMap<>();
        // The item id, type and title are sent as form parameters named MainId, Type and Title.
        patams.put("MainId", id);
        patams.put("Type",type);
        patams.put("Title",title);
        //请求头
        Map heads = new HashMap();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(patams).addHeads(heads).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                Log.e("VideoCollectionRequest",info.getRetDetail());
                // A transport failure passes the raw reply detail, not a server Message, to
                // onCollectFail.
                videoCollectCallBack.onCollectFail(info.getRetDetail());
            }
            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String jsonObject = info.getRetDetail();
                Log.e("VideoCollectionRequest", info.getRetDetail());
                JSONObject jsonobject = new JSONObject(jsonObject);
                String Type = jsonobject.optString("Type");
                // optInt yields 0 when Data is missing or not numeric; that value is passed to the
                // success callback together with the position.
                int data = jsonobject.optInt("Data");
                // getString throws JSONException when Message is absent. That happens even when
                // Type is "1", so the success callback is then never reached.
                String Message = jsonobject.getString("Message");
                if(Type.equals("1")){
                    //收藏成功
                    videoCollectCallBack.onCollectSuccess(position,data);
                }else {
                    videoCollectCallBack.onDeleteCollectFail(Message);
                }

            }
        });
    }


    /**
     * 取消视频收藏请求
     */
    public void VideoCollectionDeleteRequest(String id, final int position) {


        String url = "https://www.learning.example/api/mobile/FavoriteDelete";
        Map<String, String> patams = new HashMap<>();
        // Only the Id parameter is sent; the position stays local and is returned through the
        // callback.
        patams.put("Id", id);
        //请求头
        Map heads = new HashMap();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(patams).addHeads(heads).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                Log.e("GetCourseDetail",info.getRetDetail());
                videoCollectCallBack.onDeleteCollectFail(info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {

                String jsonObject = info.getRetDetail();
                Log.e("GetCourseDetail", info.getRetDetail());
                JSONObject jsonobject = new JSONObject(jsonObject);
                String Type = jsonobject.optString("Type");
                // As in the add request, a missing Message throws before the Type check.
                String Message = jsonobject.getString("Message");
                // On success only the position is reported back, so the caller must still know
                // which row it refers to.
                if(Type.equals("1")){
                    //取消收藏成功
                    videoCollectCallBack.onDeleteCollectSuccess(position);
                }else {
                    videoCollectCallBack.onDeleteCollectFail(Message);
                }

            }
        });
    }


}
