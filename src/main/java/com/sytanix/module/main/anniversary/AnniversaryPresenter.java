/*
 * Presenter for the anniversary screen that forwards each view request to an
 * AnniversaryDataSource. It relays each source callback to the matching view method without
 * changing its arguments: party results go to the getJoinParty methods and figure results to the
 * getPersonBirthday methods.
 */
package com.sytanix.module.main.anniversary;

public class AnniversaryPresenter implements AnniversaryContact.Presenter {
    private AnniversaryContact.View mView;
    private AnniversarySource source;
    /**
     * Fields are assigned before setPresenter so the view can use this presenter, and its source,
     * as soon as it receives it.
     */
    public AnniversaryPresenter(AnniversaryContact.View view){
        mView=view;
        source=new AnniversaryDataSource();
        mView.setPresenter(this);
    }
    @Override
    public void start() {
    }

    @Override
    public void checkPartyDate() {
        source.checkPartyDate(new AnniversarySource.CheckPartyDateCallback() {
            @Override
            public void checkPartyDateSuccess(CheckPartyDateBean checkPartyDateBean) {
                // The bean may be null when the reply had no Data, so the view must handle null.
                mView.getJoinPartySuccess(checkPartyDateBean);
            }

            @Override
            public void checkPartyDateFail(int type, String msg) {
                mView.getJoinPartyFail(type,msg);
            }

            @Override
            public void checkPartyDateError() {
                mView.getJoinPartyError();
            }
        });
    }

    @Override
    public void checkFigureDate() {
        source.checkFigureDate(new AnniversarySource.CheckFigureDateCallback() {
            @Override
            public void checkFigureDateSuccess(CheckFigureDateBean checkFigureDateBean) {
                mView.getPersonBirthdaySuccess(checkFigureDateBean);
            }

            @Override
            public void checkFigureDateFail(int type, String msg) {
                mView.getPersonBirthdayFail(type,msg);
            }

            @Override
            public void checkFigureDateError() {
                mView.getPersonBirthdayError();
            }
        });
    }
}
