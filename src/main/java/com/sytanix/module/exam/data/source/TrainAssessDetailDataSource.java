/*
 * Implements TrainAssessDataSource with two asynchronous POSTs that both send the user's ASPXAUTH
 * header. requestExam posts the questionnaire id and checks the reply's Type, then parses
 * ThemeInfoList into ThemeInfo and ItemInfo objects and converts those into AnSwerInfo lists.
 * submitExam signs a jytoken from shared constants, the current time, the questionnaire id and the
 * user id, then posts every answer in one JSON body. In both methods a Type other than 1 goes to
 * the failure callback, and a transport failure sends the raw reply text to the error callback.
 */
package com.sytanix.module.exam.data.source;

import android.util.Log;

import com.sytanix.module.common.bean.User;
import com.sytanix.module.common.http.HttpInfo;
import com.sytanix.module.common.http.OkHttpUtil;
import com.sytanix.module.common.http.callback.Callback;
import com.sytanix.module.common.utils.EncryptionUtils;
import com.sytanix.module.exam.Constants;
import com.sytanix.module.exam.data.bean.AnSwerInfo;
import com.sytanix.module.exam.data.bean.AnswerItem;
import com.sytanix.module.exam.data.bean.ItemInfo;
import com.sytanix.module.exam.data.bean.SaveQuestionInfo;
import com.sytanix.module.exam.data.bean.ThemeInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程数据
 */

public class TrainAssessDetailDataSource implements TrainAssessDataSource {

    @Override
    public void requestExam(String id, final ExamCallback callback) {

        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("Id", id);
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.exam-portal.example/api/mobile/GetExam?")
                        .addHeads(heads)
                        .addParams(params)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("==============info", info.getRetDetail());
                        String data = info.getRetDetail();

                        JSONObject jsonObject = null;

                        jsonObject = new JSONObject(data);
                        // getInt and getString, unlike optInt and optString, throw JSONException
                        // when Type or Message is absent, so both keys are required even on
                        // success.
                        int type = jsonObject.getInt("Type");
                        String meg = jsonObject.getString("Message");
                        if (type != 1) {
                            callback.onGetExamFailure(type, meg);
                        } else {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            // Parsing runs in two passes: first each ThemeInfoList entry becomes a
                            // ThemeInfo with its options, then each ThemeInfo is converted into an
                            // AnSwerInfo.
                            JSONArray jsonArray=jsonObject1.getJSONArray("ThemeInfoList");
                            List<ThemeInfo> themeInfoList=new ArrayList<>();
                            List<AnSwerInfo> answerInfoList = new ArrayList<>();
                            for (int i=0; i<jsonArray.length();i++) {
                                JSONObject jsonObjectTheme1 = jsonArray.getJSONObject(i);
                                // Each entry must carry ThemeId, ThemeTitle, ThemeType, ThemeScore
                                // and an ItemInfo array; a missing key throws instead of being
                                // skipped.
                                ThemeInfo themeInfo = new ThemeInfo(jsonObjectTheme1.getInt("ThemeId"),jsonObjectTheme1.getString("ThemeTitle"),jsonObjectTheme1.getString("ThemeType"),jsonObjectTheme1.getDouble("ThemeScore"));
                                JSONArray ItemInfo=jsonObjectTheme1.getJSONArray("ItemInfo");
                                List<ItemInfo> itemInfos=new ArrayList<>();
                                for (int j=0; j<ItemInfo.length(); j++) {
                                   JSONObject jsonObjectItem1 = ItemInfo.getJSONObject(j);
                                   ItemInfo info0 = new ItemInfo(jsonObjectItem1.getString("ThemeItemFlag"),jsonObjectItem1.getString("ThemeItemTitle"));
                                   itemInfos.add(info0);
                                }
                                themeInfo.setItemInfoList(itemInfos);
                                themeInfoList.add(themeInfo);
                            }
                            // When ThemeInfoList is empty, the conversion is skipped and
                            // onGetExamSuccess still fires, with an empty list.
                            if (themeInfoList.size() > 0) {
                                for (ThemeInfo questionInfo: themeInfoList) {
                                    AnSwerInfo answerInfo = new AnSwerInfo();
                                    // The int ThemeId becomes a String by concatenation, so 42
                                    // becomes "42"; ThemeScore is not carried over.
                                    answerInfo.setQuestionId(questionInfo.getThemeId() + "");
                                    answerInfo.setQuestionName(questionInfo.getThemeTitle());
                                    answerInfo.setQuestionType(questionInfo.getThemeType());
                                    List<AnswerItem> answerItemList = new ArrayList<>();
                                    for (ItemInfo answerBean: questionInfo.getItemInfoList()) {
                                        AnswerItem answerItem = new AnswerItem();
                                        answerItem.setThemeItemFlag(answerBean.getThemeItemFlag());
                                        answerItem.setThemeItemTitle(answerBean.getThemeItemTitle());
                                        answerItemList.add(answerItem);
                                    }
                                    answerInfo.setAnswerItemList(answerItemList);
                                    answerInfoList.add(answerInfo);
                                }
                            }
                            callback.onGetExamSuccess(answerInfoList);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The raw reply text of the failed request is passed on as the error
                        // message.
                        callback.onGetExamError(info.getRetDetail());
                        Log.e("info",info.getRetDetail());
                    }
                });
    }

    @Override
    public void submitExam(List<SaveQuestionInfo> saveQuestionInfos, String questionNairesId, final SubmitExamCallback callback) throws JSONException {

        // Concatenating onto an empty string turns the user id into text, so an id of 1001 becomes
        // "1001".
        String applicant = User.getInstance().getUserId() + "";

        String time = EncryptionUtils.getSystemDateTime();
        // The signed string joins the private key, app id, time, version, questionnaire id and
        // applicant with ampersands in this fixed order; reordering any part changes the
        // signature.
        String s = Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + time + "&" + Constants.SignInfo.version + "&" + questionNairesId + "&" + applicant;
        // In the token that follows, the signature takes the private key's place, so the token
        // repeats the other five fields in the same order without the key itself.
        String encodeData = EncryptionUtils.encodeHmacSHA1(s);
        // the whole token, signature included, is hex-encoded
        String jytoken = EncryptionUtils.str2HexStr(encodeData + "&" + Constants.SignInfo.appid + "&" + time + "&" + Constants.SignInfo.version + "&" + questionNairesId + "&" + applicant);
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());


        JSONObject jsonObject = new JSONObject();
        // The questionnaire id is sent under the key ExamId and is also inside jytoken.
        jsonObject.put("ExamId",questionNairesId);
        jsonObject.put("jytoken",jytoken);

        JSONArray jsonArray = new JSONArray();
        // One JSON object is built per SaveQuestionInfo, in list order; an empty list still posts
        // a request with an empty Data array.
        for (int i = 0; i < saveQuestionInfos.size(); i++) {
            JSONObject object = new JSONObject();

            SaveQuestionInfo bean= saveQuestionInfos.get(i);
            object.put("QuestionId",bean.getQuestionId());
            object.put("Content",bean.getQuestionContent());
            // Sorting the selected characters makes the answer independent of selection order, so
            // "CA" and "AC" both become "AC". A null selection throws here before anything is
            // sent.
            char[] charArray = bean.getQuestionSelect().toCharArray();
            Arrays.sort(charArray);

            object.put("Answer", new String(charArray));

            jsonArray.put(i,object);
        }
        jsonObject.put("Data",jsonArray);
        // The payload goes as one JSON string through addParamJson, not through addParams as in
        // requestExam.
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder().setUrl("https://www.exam-portal.example/api/mobile/InsertQuestionNaireResults?")
                        .addHeads(heads)
                        .addParamJson(jsonObject.toString())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {

                        Log.e("info",info.getRetDetail());
                        String data = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(data);
                        // As in requestExam, both Type and Message are required. Type 1 means
                        // success, and any other value goes to onSubmitFailure as the status code.
                        int type = jsonObject.getInt("Type");
                        String meg = jsonObject.getString("Message");
                        if (type != 1) {
                            callback.onSubmitFailure(type, meg);
                        } else {
                            callback.onSubmitExamSuccess();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On a transport failure, the raw reply text goes to onSubmitError.
                        callback.onSubmitError(info.getRetDetail());

                    }
                });
    }
}
