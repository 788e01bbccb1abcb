/*
 * Loads the questionnaire list with an asynchronous POST and reports through
 * TrainExamDataSource.LoadExamCallback. The request carries only the user's ASPXAUTH header and no
 * parameters. The top-level QuestionNairesList array of the reply is mapped to
 * QuestionNairesListBean objects and delivered; a transport failure calls onExamLoadedError.
 */
package com.sytanix.module.exam.data.source;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.http.util.JsonUitl;
import com.sytanix.module.exam.data.bean.QuestionNairesListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 远程数据
 */

public class RemoteTrainAssessDataSource implements TrainExamDataSource {

    @Override
    public void getExamList(final LoadExamCallback callback) {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.exam-portal.example/api/mobile/GetQuestionNaires?")
                        .addHeads(heads)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {

                        String data = info.getRetDetail();

                        JSONObject jsonObject = null;

                        jsonObject = new JSONObject(data);

                        // Unlike the exam list sources, this method checks neither Type nor
                        // Message. getJSONArray throws JSONException when the key is missing, and
                        // this class never calls onExamLoadedFail.
                        JSONArray race_infos = jsonObject.getJSONArray("QuestionNairesList");
                        List<QuestionNairesListBean> itemInfoList = JsonUitl.stringToList(race_infos.toString(), QuestionNairesListBean.class);
                        callback.onExamLoaded(itemInfoList);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The failure details in info are not passed on, because this callback
                        // takes no arguments.
                        callback.onExamLoadedError();
                    }
                });
    }
}
