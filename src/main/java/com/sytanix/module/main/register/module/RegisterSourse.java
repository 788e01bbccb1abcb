/*
 * Contract for sending a registration: the request fields plus a callback that is told of success
 * or given an error message.
 */
package com.sytanix.module.main.register.module;

public interface RegisterSourse {

    void getRegisterList(String Account, String PassWord, String Name, String GroupId, String IdCard, String Email, String
            Mobile, String PortalId, boolean isFaceRegister, GetRegisterData registerBack);

    interface GetRegisterData {
        void getRegisterSuccess();

        void getRegisterError(String message);
    }
}
