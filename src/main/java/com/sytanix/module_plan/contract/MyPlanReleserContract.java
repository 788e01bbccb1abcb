/*
 * Pairs the plan publishing screen with its presenter. The new plan is submitted as one JSON
 * object, and attachments are uploaded one File per call, tagged with cyberId. The view hears of
 * the publish, the uploads, their progress and any failures.
 */
package com.sytanix.module_plan.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.bean.Enclosure;

import java.io.File;

import org.json.JSONObject;

/**
 * 发布计划，可上传附件
 */
public interface MyPlanReleserContract {

    interface View extends BaseView<Presenter> {
        void getMyPlanReleserSuccess();

        void getUpLoadFileSuccess(Enclosure enclosure);

        void getUploadFileFailure();

        void getUpLoadFileProgress(int progress);

        void OnFailure();

        void OnError(String msg);
    }

    interface Presenter extends BasePresenter {
        void getMyPlanReleser(JSONObject jsonObject);

        void UpLoadFile(File file, String cyberId);
    }
}
