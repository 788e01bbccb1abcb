/*
 * Saves an edited plan supplement, sent as JSON, and uploads attachment files for the view that
 * edits it. The constructor stores the view, creates a private PlanDataSource and registers itself
 * only after both fields are set. Each request method passes the source an anonymous callback that
 * turns every outcome into a view call.
 */
package com.sytanix.module_plan.persenter;

import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module_plan.contract.ModifySupplementPlanContract;
import com.sytanix.module_plan.source.PlanDataSource;
import com.sytanix.module_plan.source.PlanSource;

import java.io.File;

import org.json.JSONObject;

public class ModifySupplementPlanPresenter implements ModifySupplementPlanContract.Presenter {
    private ModifySupplementPlanContract.View mView;
    private PlanDataSource source;

    public ModifySupplementPlanPresenter(ModifySupplementPlanContract.View mView) {
        this.mView = mView;
        source = new PlanDataSource();
        mView.setPresenter(this);
    }

    /**
     * Empty, so nothing loads until the view calls one of the request methods itself.
     */
    @Override
    public void start() {

    }

    @Override
    public void getModifySupplementPlan(JSONObject jsonObject) {
        // The JSON object reaches ModifyMyPlanSuppleDetails unchanged; no fields are checked here.
        source.ModifyMyPlanSuppleDetails(jsonObject, new PlanSource.ModifyMyPlanSuppleDetails() {
            @Override
            public void getModifyMyPlanSuppleDetailsSuccess() {
                mView.getModifySupplementPlanSuccess();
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
                // Upload failure maps to getUploadFileFailure rather than OnFailure, keeping it
                // apart from a failed save.
                mView.getUploadFileFailure();
            }

            @Override
            public void getUpLoadFileProgress(int progress) {
                // Progress is forwarded as the int received, with no clamping.
                mView.getUpLoadFileProgress(progress);
            }
        });
    }
}
