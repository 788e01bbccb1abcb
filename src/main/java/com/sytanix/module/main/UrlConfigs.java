/*
 * Holds the endpoint addresses for the sign-in requests, plus the prefix prepended to relative
 * paths such as user photos and meeting sign-in URLs.
 */
package com.sytanix.module.main;

public class UrlConfigs {

    public static  final String ACTIVITY_SIGN_IN="https://www.portal.example/api/AppActivity/ActivitySignIn";


    public static final String MEETSIGN = "https://www.portal.example/api/AppMeet/MeetSign";
    public static final String DEFAULTPREFIXNORMAL = "http://www.portal.example/";

    public static final String UPDATEURL = "http://update.example:8080/update/partyapp/androidupdate_new.ini";

}
