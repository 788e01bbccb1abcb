/*
 * Pairs a task-edit presenter with a view. The presenter sends an org.json JSONObject built by the
 * caller and uploads single files. The view receives edit success or error, upload progress, the
 * uploaded file as an Enclosure, or a failure.
 */
package com.sytanix.module_urgenttasks.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.bean.Enclosure;

import java.io.File;

import org.json.JSONObject;

public interface ModifyTaskContract {
    interface Presenter extends BasePresenter {
        void getModify(JSONObject j);

        void uploadFile(File file, String filesString);
    }

    interface View extends BaseView<Presenter> {
        void getModifySuccess();

        void getModifyError();

        void getModifyFileSuccess(Enclosure enclosure);

        void getModifyFileProgress(int progress);

        void onFileFailure();
    }
}
