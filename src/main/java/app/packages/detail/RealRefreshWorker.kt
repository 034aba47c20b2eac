/*
 * Fetches package detail through apiCall and posts the outcome into the page view model: success
 * clears failure and publishes the detail data, while an error posts its failure.
 */
package app.packages.detail

import app.data.api.ApiService
import com.talnomex.android.features.me.PackageDetailResp
import com.talnomex.android.features.me.packages.PackagePage
import app.net.ApiResult
import app.chat.session.apiCall

class RealRefreshWorker(val `$context`: PackagePage.VM) {
    public suspend fun invokeSuspend() {
        val invoke = apiCall { token: String ->
            ApiService.obtain().getPackageDetail(token)
        }
        if (invoke is ApiResult.ApiSuccess) {
            val packageDetailResp2 = invoke.data as PackageDetailResp
            // Failure is cleared before detail is posted, so a success replaces any earlier error
            // state.
            val context = `$context`.failure
            context.postValue(null)
            `$context`.detail.postValue(packageDetailResp2.data)
        }
        if (invoke is ApiResult.ApiError) {
            `$context`.failure.postValue(invoke.failure)
        }
    }
}
