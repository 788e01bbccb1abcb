/*
 * Data-source interface behind the anniversary presenter. Each check takes a callback and answers
 * through success with a possibly null bean, fail with the server's type and message, or error
 * when the request fails.
 */
package com.sytanix.module.main.anniversary;

public interface AnniversarySource {
    void checkPartyDate(CheckPartyDateCallback callback);
    interface CheckPartyDateCallback{
        void checkPartyDateSuccess(CheckPartyDateBean partyDateBean);
        void checkPartyDateFail(int type, String msg);
        void checkPartyDateError();
    }

    void checkFigureDate(CheckFigureDateCallback callback);
    interface CheckFigureDateCallback{
        void checkFigureDateSuccess(CheckFigureDateBean partyDateBean);
        void checkFigureDateFail(int type, String msg);
        void checkFigureDateError();
    }
}
