package pub.fury.wechat.wxapi

import pub.fury.lib.meta.Failure

/** WeChat answered an auth request with an error (its errCode and errStr), or could not be asked. */
class WXTransactionFailure(val errorCode: Int, val errorMessage: String?) :
    Failure("WeChat error $errorCode: ${errorMessage ?: ""}")
