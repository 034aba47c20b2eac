package app.main.common.ui.feed

import app.discover.feed.UserViewModel
import app.net.ApiResponse
import com.talnomex.android.features.discover.FeedsResp
import retrofit2.Call

/** A feed list whose page call the subclass makes ([doCallApi]); otherwise as [UserViewModel]. */
abstract class FeedBaseViewModel : UserViewModel() {

    abstract override suspend fun doCallApi(type: String, page: Int): Call<ApiResponse<FeedsResp>>
}
