/*
 * Saves an edited plan, sent as JSON, and uploads attachment files for a plan-editing view. The
 * constructor stores the view, creates a private PlanDataSource and registers itself last. Each
 * request method passes the source an anonymous callback that turns every outcome into a view
 * call.
 */
package com.sytanix.module_plan.persenter;

import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module_plan.contract.ModifyPlanContract;
import com.sytanix.module_plan.source.PlanDataSource;
import com.sytanix.module_plan.source.PlanSource;

import java.io.File;

import org.json.JSONObject;

public class ModifyPlanPresenter implements ModifyPlanContract.Presenter {
    private ModifyPlanContract.View mView;
    private PlanDataSource source;

    public ModifyPlanPresenter(ModifyPlanContract.View mView) {
        this.mView = mView;
        source = new PlanDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getMyPlanSuppleReleser(JSONObject jsonObject) {
        // The JSON object goes on to ModifyMyPlanDetails unchanged; nothing is checked here.
        source.ModifyMyPlanDetails(jsonObject, new PlanSource.ModifyMyPlanDetails() {
            @Override
            public void getModifyMyPlanDetailsSuccess() {
                mView.getModifyPlanSuccess();
            }

            @Override
            public void OnFailure() {
                mView.OnFailure();
            }

            @Override
            public void OnError(String exception) {
                mView.OnError(exception);
            }
        });
    }

    @Override
    public void UpLoadFile(File file, String cyberId) {
        source.uploadFile(file, cyberId, new PlanSource.UpLoadFile() {
            @Override
            public void getUpLoadFileSuccess(Enclosure enclosure) {
                mView.getUpLoadFileSuccess(enclosure);
            }

            @Override
            public void OnFailure() {
                // A failed upload is reported through getUploadFileFailure, not OnFailure, so the
                // view can tell it apart from a failed save.
                mView.getUploadFileFailure();
            }

            @Override
            public void getUpLoadFileProgress(int progress) {
                // Progress values are relayed as received, with no range check or rounding.
                mView.getUpLoadFileProgress(progress);
            }
        });
    }
}
