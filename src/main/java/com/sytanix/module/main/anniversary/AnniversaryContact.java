/*
 * Anniversary screen contract: the presenter has two argument-free checks, one for the
 * party-joining date and one for the figure date, and each reports back to the view through a
 * success, fail or error method.
 */
package com.sytanix.module.main.anniversary;

import com.sytanix.module.common.base.BasePresenter;
import com.sytanix.module.common.base.BaseView;

public interface AnniversaryContact {
    interface View extends BaseView<Presenter> {
        void getJoinPartySuccess(CheckPartyDateBean checkPartyDateBean);
        void getJoinPartyFail(int type, String msg);
        void getJoinPartyError();

        void getPersonBirthdaySuccess(CheckFigureDateBean checkFigureDateBean);
        void getPersonBirthdayFail(int type, String msg);
        void getPersonBirthdayError();
    }

    interface Presenter extends BasePresenter {

        public void checkPartyDate();
        public void checkFigureDate();
    }
}
