// Stand-in for the carrier number-auth SDK's TokenResultListener (com.mobile.auth.gatewayauth, served by no
// registry here): receives each answer of PhoneNumberAuthHelper as a JSON text that TokenRet.fromJson reads.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
