// Stand-in for the carrier number-auth SDK's PhoneNumberAuthHelper (com.mobile.auth.gatewayauth, served by no
// registry here): signs a user in with the phone number of the device's carrier SIM, answering its
// TokenResultListener on the main thread with a JSON text (code, msg, token) that TokenRet.fromJson reads.
// There is no carrier here, so it answers as a device without a SIM card: every check and token request fails
// with ResultCode.CODE_ERROR_NO_SIM_FAIL. Stand-in only: a test may call setCarrierToken to play a device with
// a carrier SIM, which then passes the check and hands out that token (no sign-in page is shown).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;

    private static PhoneNumberAuthHelper instance;
    private static volatile String carrierToken;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /** Stand-in only: the token a carrier SIM hands out, or null (the default) for a device without one. */
    public static void setCarrierToken(String token) {
        carrierToken = token;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** The key the carrier gateway checks; there is no gateway here. */
    public void setAuthSDKInfo(String info) {
    }

    /** The look of the sign-in page; no page is shown here. */
    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void checkEnvAvailable(int serviceType) {
        if (carrierToken == null) {
            answer(false, ResultCode.CODE_ERROR_NO_SIM_FAIL, "未检测到sim卡", null);
        } else {
            answer(true, ResultCode.CODE_ERROR_ENV_CHECK_SUCCESS, "终端支持认证", null);
        }
    }

    public void getLoginToken(Context context, int timeout) {
        String token = carrierToken;
        if (token == null) {
            answer(false, ResultCode.CODE_ERROR_NO_SIM_FAIL, "未检测到sim卡", null);
        } else {
            answer(true, ResultCode.CODE_SUCCESS, "获取token成功", token);
        }
    }

    /** Closes the sign-in page; none is shown here. */
    public void quitLoginPage() {
    }

    private void answer(boolean success, String code, String msg, String token) {
        String ret;
        try {
            JSONObject o = new JSONObject().put("code", code).put("msg", msg);
            if (token != null) {
                o.put("token", token);
            }
            ret = o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> {
            TokenResultListener l = listener;
            if (l == null) {
                return;
            }
            if (success) {
                l.onTokenSuccess(ret);
            } else {
                l.onTokenFailed(ret);
            }
        });
    }
}
