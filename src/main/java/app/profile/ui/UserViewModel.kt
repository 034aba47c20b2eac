/*
 * Holds the signed-in user's own profile as LiveData fields that screens observe. refresh and its
 * aliases launch refreshAsync on the view model scope. It fetches the profile through LoginManager
 * and, on success, applyProfileResp spreads the response over the fields and hands the current
 * user to ServiceLocator. Profit and check-in data load through separate token requests, and each
 * writes its own field only on success.
 */
package app.profile.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.login.LoginManager
import app.user.detail.FeedListViewModel
import app.profile.ui.service.ProfitService
import com.talnomex.android.features.me.AuthStatusInfo
import com.talnomex.android.features.me.TaskRewardsNote
import com.talnomex.android.features.me.TitanProfileResp
import com.talnomex.android.features.me.profit.ProfitInfo
import im.sdk.core.ServiceLocator
import im.sdk.core.api.base.request.requestWithToken
import im.sdk.core.api.checkin.SignInService
import app.net.ApiResult
import pub.fury.im.features.playground.CheckInDetailResp
import pub.fury.im.features.user.EmotionalQAInDetail
import pub.fury.im.features.user.Hobby
import pub.fury.im.features.user.PhotoInfo
import pub.fury.im.features.user.UserInfoRich
import pub.fury.im.features.user.UserProps
import pub.fury.im.features.user.UserSetting
import pub.fury.im.features.user.VideoInfo
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {

    /** True while the IM client is signed in. */
    val authorized: LiveData<Boolean> get() = imkit.IMSdk.authorized
    @JvmField val userInfo = MutableLiveData<UserInfoRich>()
    @JvmField val photos = MutableLiveData<List<PhotoInfo>>()
    val videos = MutableLiveData<List<VideoInfo>>()
    @JvmField val followCount = MutableLiveData<Int>()
    @JvmField val fansCount = MutableLiveData<Int>()
    val visitorCount = MutableLiveData<Int>()
    @JvmField val userProps = MutableLiveData<UserProps>()
    @JvmField val userSetting = MutableLiveData<UserSetting>()
    @JvmField val interestTags = MutableLiveData<List<String>>()
    @JvmField val hobbies = MutableLiveData<List<Hobby>>()
    @JvmField val emotionalQAs = MutableLiveData<List<EmotionalQAInDetail>>()
    val taskRewardsNote = MutableLiveData<TaskRewardsNote>()
    /**
     * Emits only when the mapped flag changes, so applying the same props again after a refresh
     * does not notify observers again.
     */
    val isProfileDone: LiveData<Boolean> = Transformations.map(userProps, PropsFlagMapper()).distinctUntilChanged()
    @JvmField val authStatus = MutableLiveData<AuthStatusInfo>()

    init {
        // created but never kept
        MutableLiveData(false)
        MutableLiveData(false)
    }

    val matchEnabled = MutableLiveData<Boolean>(false)
    /** Whether calls can be made now: the call server takes them. */
    val canCall: LiveData<Boolean> get() = imkit.call.manager.CallFabHolder.serverAvailable
    val checkInDetail = MutableLiveData<CheckInDetailResp>()
    val profitInfo = MutableLiveData<ProfitInfo>()

    /**
     * False when there is no note; otherwise true if at least one of title, tip, content or
     * subtitle is neither null nor empty.
     */
    fun hasTaskRewards() = taskRewardsNote.value?.let { !(it.title.isNullOrEmpty() && it.tip.isNullOrEmpty() && it.content.isNullOrEmpty() && it.subtitle.isNullOrEmpty()) } ?: false

    /**
     * Sets every field with value, so it must run on the main thread; a null response leaves all
     * fields untouched. userSetting, interestTags, hobbies and emotionalQAs come from the nested
     * userInfo, not from the response root.
     */
    fun applyProfileResp(profileResp: TitanProfileResp?) {
        profileResp?.let {
            userInfo.value = it.userInfo
            photos.value = it.photos
            followCount.value = it.followCount
            fansCount.value = it.fansCount
            visitorCount.value = it.visitorCount
            userProps.value = it.props
            userSetting.value = it.userInfo.userSetting
            interestTags.value = it.userInfo.interestTags
            hobbies.value = it.userInfo.hobbies
            emotionalQAs.value = it.userInfo.emotionalQAs
            authStatus.value = it.authStatus
            taskRewardsNote.value = it.taskRewardsNote
            videos.value = it.videos

            // Throws IllegalStateException if LoginManager has no current user; by then the fields
            // above are already updated and matchEnabled has not yet been set.
            val selfEUser = checkNotNull(LoginManager.currentUser())
            ServiceLocator.setUserInfo(selfEUser)

            // Missing match info counts as disabled.
            matchEnabled.value = it.profileInfoMatch?.enabled ?: false
        }
    }

    fun refresh() { viewModelScope.launch { refreshAsync() } }

    // The edit page reloads photos and the rest of the profile after its sub-pages close.
    fun loadPhotos() = refresh()
    fun reload() = refresh()

    /** Whether the own page offers the gift entry; off until something turns it on (the profile sends no such switch). */
    val giftDisplayEnabled = MutableLiveData(false)
    /**
     * A null value counts as false.
     */
    fun isGiftDisplayEnabled(): Boolean = giftDisplayEnabled.value == true

    /**
     * A failure is returned to the caller as is and leaves the fields unchanged; a Success
     * carrying null data reaches applyProfileResp, which then does nothing.
     */
    suspend fun refreshAsync(): ApiResult<TitanProfileResp> {
        val result = LoginManager.fetchProfile()
        if (result is ApiResult.Success<*>) applyProfileResp(result.data as TitanProfileResp?)
        return result
    }

    fun refreshProfitData() { viewModelScope.launch { refreshProfitDataAsync() } }

    suspend fun refreshProfitDataAsync(): ApiResult<ProfitInfo> {
        val result = requestWithToken { token -> ProfitService.get().getProfitInfo(token) }
        // A Success with null data stores null in profitInfo.
        if (result is ApiResult.Success<*>) profitInfo.value = result.data as ProfitInfo?
        return result
    }

    /**
     * Follows the profit load: only a Success writes checkInDetail, and the result is returned
     * either way. This class has no launching wrapper for it, so callers run it in their own
     * coroutine.
     */
    suspend fun refreshSignInDataAsync(): ApiResult<CheckInDetailResp> {
        val result = requestWithToken { token -> SignInService.get().getCheckInDetail(token) }
        if (result is ApiResult.Success<*>) checkInDetail.value = result.data as CheckInDetailResp?
        return result
    }

    companion object
}
