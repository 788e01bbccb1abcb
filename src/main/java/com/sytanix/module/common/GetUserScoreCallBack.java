/*
 * Reports a score request's outcome: result text on success, or a message on failure.
 */
package com.sytanix.module.common;

public interface GetUserScoreCallBack {
    void getUserScoreSuccess(String requestResult);

    void getUserScoreFail(String failMessage);
}
