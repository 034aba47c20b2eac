// Stand-in for the carrier number-auth SDK's ResultCode (com.mobile.auth.gatewayauth, served by no registry
// here): the codes in TokenRet that PhoneNumberAuthHelper here answers with.
package com.mobile.auth.gatewayauth;

public final class ResultCode {
    /** A login token was handed out. */
    public static final String CODE_SUCCESS = "600000";
    /** No SIM card was found. */
    public static final String CODE_ERROR_NO_SIM_FAIL = "600007";
    /** The device can sign in with its carrier number. */
    public static final String CODE_ERROR_ENV_CHECK_SUCCESS = "600024";

    private ResultCode() {
    }
}
