/*
 * Connects an AddThoughtReportContract view to an AddThoughtReportDataSource and forwards each
 * outcome of an edit or add to the matching view method unchanged. The constructor creates the
 * data source itself and then registers with the view, so the view has a presenter as soon as this
 * object exists.
 */
package com.sytanix.module.me.presenter;

import com.sytanix.module.me.contract.AddThoughtReportContract;
import com.sytanix.module.me.model.AddThoughtReportDataSource;
import com.sytanix.module.me.model.AddThoughtReportSource;

public class AddThoughtReportPresenter implements AddThoughtReportContract.Presenter {
    AddThoughtReportContract.View mView;
    AddThoughtReportSource addThoughtReportSource;

    public AddThoughtReportPresenter(AddThoughtReportContract.View view) {
        this.mView = view;
        // The data source is created here rather than passed in, so using a different source means
        // changing this constructor.
        addThoughtReportSource = new AddThoughtReportDataSource();
        // setPresenter runs last, after both fields are set, so a view that calls back into the
        // presenter at once finds it ready.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void editData(String id, String title, String content) {
        // An edit carries the existing report's id, while addData below sends only title and
        // content.
        addThoughtReportSource.editData(id, title, content, new AddThoughtReportSource.EditData() {
            @Override
            public void editSuccess() {
                mView.editSuccess();
            }

            @Override
            public void editError(String msg) {
                mView.editError(msg);
            }

            @Override
            public void editFail() {
                mView.editFail();
            }
        });
    }

    @Override
    public void addData(String title, String content) {
        addThoughtReportSource.addData(title, content, new AddThoughtReportSource.AddData() {
            @Override
            public void addSuccess() {
                mView.addSuccess();
            }

            @Override
            public void addError(String msg) {
                mView.addError(msg);
            }

            @Override
            public void addFail() {
                mView.addFail();
            }
        });
    }
}
