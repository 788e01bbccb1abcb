/*
 * Declares the asynchronous operations behind creating an interview plan: submitting the plan
 * itself and uploading attachment files. Each operation reports its result through a nested
 * callback passed in with the call.
 */
package com.sytanix.module.visit.source;

import com.sytanix.module.common.bean.Enclosure;

import java.io.File;

import org.json.JSONArray;

public interface InterviewAddPlainDataSource {

    public interface AddInterViewPlainCallBack{
        void addInterViewPlainSuccess();
        void addInterViewPlainError();

    }

    void addInterViewPlain(String title, String interviewDateS, String interviewDateE, String interviewContent, int interviewCount, String remark, JSONArray array, String smsFlag, int status, JSONArray userNamedArr, AddInterViewPlainCallBack interviewAddPlainCallback);




    public interface AddPlainUploadFileCallback{
        void showUploadFileFail();
        /**
         * Receives the upload progress as a percentage.
         */
        void showUploadFileProgress(int progess);
        void showUploadFileSuccess(Enclosure attachListBean);

    }

    void uploadFile(File file, String pdf, boolean isImage, int num, AddPlainUploadFileCallback addPlainUploadFileCallback);

}
