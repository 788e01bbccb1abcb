/*
 * Pairs a presenter that uploads one file, given the File and a string, with a view. The view gets
 * progress updates, the uploaded file as an Enclosure on success, or a failure callback.
 * ModifyTaskContract offers the same three outcomes under different method names.
 */
package com.sytanix.module_urgenttasks.contract;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;
import com.sytanix.module.common.bean.Enclosure;

import java.io.File;

public interface TaskAddAttachmentContract {

    interface Presenter extends BasePresenter {
        void uploadFile(File imgFile, String img);

    }

    interface View extends BaseView<Presenter> {
        void onFileFailure();

        void showUploadFileSuccess(Enclosure enclosure);

        void showUploadFileProgress(int progress);
    }
}
