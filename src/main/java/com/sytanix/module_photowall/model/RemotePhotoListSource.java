/*
 * Loads pages of photo-wall entries over HTTP, either the whole wall, optionally filtered by
 * group, or the current user's own entries. Both methods post the same sort and paging parameters
 * with the user's sign header. They then turn the Data.List array of the JSON reply into
 * PhotoListBean objects for the callback. No Type field is checked in either method, and any
 * transport failure is reported only as onDataNotAvailable, with no detail passed on.
 */
package com.sytanix.module_photowall.model;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module_photowall.bean.PhotoListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemotePhotoListSource implements PhotoListDataSource {

    @Override
    public void getPhotoList(int page, int happenGroupId, final LoadPhotosCallback callback) {
        // Entries come newest first by Id, ten per page; page is sent as text, so page 2 becomes
        // "2".
        Map<String,String> params = new HashMap<>();
        params.put("Sort","Id");
        params.put("Order","desc");
        params.put("Rows","10");
        params.put("Page",page+"");
        // A happenGroupId of -1 means no group filter and the key is left out; any other value is
        // sent, so 5 adds HappenGroupId "5".
        if (happenGroupId!=-1){
            params.put("HappenGroupId",""+happenGroupId);
        }
        Map<String,String> heads = new HashMap<>();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.photowall.example/api/AppPhotoWall/PhotoWallPageList")
                                .addHeads(heads)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                String retDetail = info.getRetDetail();
                                JSONObject object = new JSONObject(retDetail);
                                // A reply without Data or Data.List makes getJSONObject or
                                // getJSONArray throw, so onPhotosLoaded is not called for it.
                                String data = object.getJSONObject("Data").getJSONArray("List").toString();
                                List<PhotoListBean> photoListBeans = JsonUitl.stringToList(data, PhotoListBean.class);
                                callback.onPhotosLoaded(photoListBeans);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onDataNotAvailable();
                            }
                        }
                );
    }

    @Override
    public void getMyPhotoList(int page, final LoadPhotosCallback callback) {
        // Same paging and sort parameters as getPhotoList but no group filter; the user's own
        // entries are chosen by the different URL and the sign header.
        Map<String,String> params = new HashMap<>();
        params.put("Sort","Id");
        params.put("Order","desc");
        params.put("Rows","10");
        params.put("Page",page+"");
        Map<String,String> heads = new HashMap<>();
        heads.put("ASPXAUTH",""+ User.getInstance().getSign());

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl("https://www.photowall.example/api/AppPhotoWall/MyPhotoWallPageList")
                                .addHeads(heads)
                                .addParams(params)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                String retDetail = info.getRetDetail();
                                JSONObject object = new JSONObject(retDetail);
                                String data = object.getJSONObject("Data").getJSONArray("List").toString();
                                List<PhotoListBean> photoListBeans = JsonUitl.stringToList(data, PhotoListBean.class);
                                callback.onPhotosLoaded(photoListBeans);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onDataNotAvailable();
                            }
                        }
                );
    }
}
