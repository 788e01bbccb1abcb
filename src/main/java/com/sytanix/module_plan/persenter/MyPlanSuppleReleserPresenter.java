/*
 * Submits a plan supplement given as JSON through MyPlanSuppleReleser and uploads attachment
 * files, reporting each outcome to a view. The constructor stores the view, creates a private
 * PlanDataSource and calls setPresenter last, so both fields are set before the view can call
 * back. Each request method passes the source an anonymous callback that turns every outcome into
 * a view call.
 */
package com.sytanix.module_plan.persenter;

import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module_plan.contract.MyPlanSuppleReleserContract;
import com.sytanix.module_plan.source.PlanDataSource;
import com.sytanix.module_plan.source.PlanSource;

import java.io.File;

import org.json.JSONObject;

public class MyPlanSuppleReleserPresenter implements MyPlanSuppleReleserContract.Presenter {
    private MyPlanSuppleReleserContract.View mView;
    private PlanDataSource dataSource;

    public MyPlanSuppleReleserPresenter(MyPlanSuppleReleserContract.View mView) {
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
    public void getMyPlanSuppleReleser(JSONObject jsonObject) {
        // The JSON object is handed on unchanged; none of its fields are checked here.
        dataSource.MyPlanSuppleReleser(jsonObject, new PlanSource.MyPlanSuppleReleser() {
            @Override
            public void getMyPlanSuppleReleserSuccess() {
                mView.getMyPlanSuppleReleserSuccess();
            }

            @Override
            public void OnError(String exception) {
                mView.OnError(exception);
            }

            @Override
            public void OnFailure() {
                mView.OnFailure();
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
                // Upload failure maps to getUploadFileFailure rather than OnFailure, so the view
                // can tell a failed upload from a failed submission.
                mView.getUploadFileFailure();
            }

            @Override
            public void getUpLoadFileProgress(int progress) {
                // Progress is passed on as the int received, with no clamping.
                mView.getUpLoadFileProgress(progress);
            }
        });
    }
}
