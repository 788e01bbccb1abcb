/*
 * Presenter for the add-interview-plan screen. Its constructor stores the view, creates a remote
 * data source and registers itself on the view, so the view has a presenter as soon as this object
 * exists. Both operations hand their arguments unchanged to that data source and relay its
 * callbacks one to one onto view methods with the same names.
 */
package com.sytanix.module.visit.presenter;

import com.sytanix.module.common.bean.Enclosure;
import com.sytanix.module.visit.contract.InterViewAddPlainContract;
import com.sytanix.module.visit.source.InterviewAddPlainDataSource;
import com.sytanix.module.visit.source.darasource.RemoteInterviewAddPlainSource;

import java.io.File;

import org.json.JSONArray;

public class InterviewAddPlainPresenter implements InterViewAddPlainContract.Presenter {

    private InterViewAddPlainContract.View mView;

    private InterviewAddPlainDataSource mAddPlainDataSource;

    public InterviewAddPlainPresenter(InterViewAddPlainContract.View mView) {
        this.mView = mView;
        this.mAddPlainDataSource = new RemoteInterviewAddPlainSource();
        // Registration happens last, after both fields are set, so any call the view makes back
        // into the presenter finds the data source ready.
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void addInterViewPlain(String name, String date, String visitor, String companyName, int eventLevel, String eventContent, JSONArray interviews, String interviewReport, int receiptType, JSONArray piUserIdList) {
        mAddPlainDataSource.addInterViewPlain(name, date, visitor, companyName, eventLevel, eventContent, interviews, interviewReport, receiptType, piUserIdList, new InterviewAddPlainDataSource.AddInterViewPlainCallBack() {
            @Override
            public void addInterViewPlainSuccess() {
                mView.addInterViewPlainSuccess();
            }

            @Override
            public void addInterViewPlainError() {
                mView.addInterViewPlainError();
            }
        });
    }

    @Override
    public void uploadFile(File file, String picname, boolean type, int index) {
        // The file, name, boolean flag and index go to the source as given. The callback forwards
        // progress, success with the uploaded attachment, and failure straight to the view without
        // keeping any state.
        mAddPlainDataSource.uploadFile(file, picname, type, index, new InterviewAddPlainDataSource.AddPlainUploadFileCallback() {
            @Override
            public void showUploadFileSuccess(Enclosure enclosure) {
                mView.showUploadFileSuccess(enclosure);
            }

            @Override
            public void showUploadFileProgress(int progress) {
                mView.showUploadFileProgress(progress);
            }

            @Override
            public void showUploadFileFail() {
                mView.showUploadFileFail();
            }
        });
    }
}
