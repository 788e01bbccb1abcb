/*
 * Sends one delete request for any number of posts. The ids are joined into a comma list under Id
 * and posted with the user's sign. The reply's Type decides between deleteSuccess and deleteFail,
 * while a network failure goes to deleteError.
 */
package com.sytanix.module_photowall.model;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module_photowall.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 删除微党圈，多个 Id 以逗号连接
 */
public class RemotePhotoDeleteSource implements PhotoDeleteDataSource {

    @Override
    public void deletePhoto(final PhotoDeleteCallback callback, int... ids) {
        StringBuilder id = new StringBuilder();
        for (int i : ids) {
            // A comma goes before every id but the first: ids 3, 7, 9 give "3,7,9". With no ids,
            // Id is sent as an empty string.
            id.append(id.length() == 0 ? "" : ",").append(i);
        }
        Map<String, String> params = new HashMap<>();
        params.put("Id", id.toString());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder()
                        .setUrl(Constants.PHOTO_WALL_DELETE)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .addParams(params)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        JSONObject object = new JSONObject(info.getRetDetail());
                        int type = object.optInt("Type");
                        if (type == 1) {
                            callback.deleteSuccess();
                        } else {
                            // Any Type other than 1, including 0 when Type is missing, is passed
                            // on with the server Message.
                            callback.deleteFail(type, object.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                        callback.deleteError(info.toString());
                    }
                });
    }
}
