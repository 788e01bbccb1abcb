/*
 * Declares the two interfaces that link a screen for submitting a new interview plan with the
 * presenter that sends the plan and uploads its attachments. Results come back to the view through
 * the callbacks below.
 */
package com.sytanix.module.visit.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.bean.Enclosure;

import java.io.File;

import org.json.JSONArray;

public interface InterViewAddPlainContract {

    interface View extends BaseView<Presenter> {

        void addInterViewPlainSuccess();

        void addInterViewPlainError();

        /**
         * Receives the uploaded file's attachment record once an upload finishes.
         */
        void showUploadFileSuccess(Enclosure enclosure);

        void showUploadFileProgress(int progress);

        void showUploadFileFail();
    }

    interface Presenter extends BasePresenter {

        void addInterViewPlain(String name, String date, String visitor,
                               String companyName, int eventLevel, String eventContent, JSONArray interviews,
                               String interviewReport, int receiptType, JSONArray piUserIdList);
        /**
         * upload file
         */
        void uploadFile(File file, String picname, boolean type, int index);

    }

}
