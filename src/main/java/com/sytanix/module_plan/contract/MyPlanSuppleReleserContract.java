/*
 * Pairs the supplement publishing screen with its presenter. The supplement goes out as one JSON
 * object, and attachments upload one File per call, tagged with cyberId. The view gets the publish
 * result, each Enclosure, progress, upload failure and errors.
 */
package com.sytanix.module_plan.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.bean.Enclosure;

import java.io.File;

import org.json.JSONObject;

/**
 * 发布补充计划，可上传附件
 */
public interface MyPlanSuppleReleserContract {

    interface View extends BaseView<Presenter> {
        void getMyPlanSuppleReleserSuccess();

        void getUpLoadFileSuccess(Enclosure enclosure);

        void getUploadFileFailure();

        void getUpLoadFileProgress(int progress);

        void OnFailure();

        void OnError(String msg);
    }

    interface Presenter extends BasePresenter {
        void getMyPlanSuppleReleser(JSONObject jsonObject);

        void UpLoadFile(File file, String cyberId);
    }
}
