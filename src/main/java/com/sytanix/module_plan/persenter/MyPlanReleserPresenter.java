/*
 * Submits a plan given as JSON through MyPlanReleser and uploads attachment files, reporting each
 * outcome to a view. The constructor stores the view, creates a private PlanDataSource and calls
 * setPresenter last, so both fields are ready if the view reacts at once. Each request method
 * passes the source an anonymous callback that turns every outcome into a view call.
 */
package com.sytanix.module_plan.persenter;

import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module_plan.contract.MyPlanReleserContract;
import com.sytanix.module_plan.source.PlanDataSource;
import com.sytanix.module_plan.source.PlanSource;

import java.io.File;

import org.json.JSONObject;

public class MyPlanReleserPresenter implements MyPlanReleserContract.Presenter {
    private MyPlanReleserContract.View mView;
    private PlanDataSource dataSource;

    public MyPlanReleserPresenter(MyPlanReleserContract.View mView) {
        this.mView = mView;
        dataSource=new PlanDataSource();
        mView.setPresenter(this);
    }

    /**
     * Empty, so no request starts until the view calls a method itself.
     */
    @Override
    public void start() {

    }

    @Override
    public void getMyPlanReleser(JSONObject jsonObject) {
        // The JSON object is handed on unchanged; this presenter checks none of its fields.
        dataSource.MyPlanReleser(jsonObject, new PlanSource.MyPlanReleser() {
            @Override
            public void getMyPlanReleserSuccess() {
                mView.getMyPlanReleserSuccess();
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
        dataSource.uploadFile(file, cyberId, new PlanSource.UpLoadFile() {
            @Override
            public void getUpLoadFileSuccess(Enclosure enclosure) {
                mView.getUpLoadFileSuccess(enclosure);
            }

            @Override
            public void OnFailure() {
                // Upload failure goes to getUploadFileFailure rather than OnFailure, so the view
                // can tell it apart from a failed submission.
                mView.getUploadFileFailure();
            }

            @Override
            public void getUpLoadFileProgress(int progress) {
                // Progress is relayed as the int received, with no range check.
                mView.getUpLoadFileProgress(progress);
            }
        });
    }
}
