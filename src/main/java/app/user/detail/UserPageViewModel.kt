/*
 * Holds the state of one user's detail page as LiveData. detail is the single source: userInfo,
 * photos, gifts and isBlack are derived from it by map, while applyDetail sets isLike, showVipBar
 * and likeCount alongside it. initData must run first to store userId and source, then either
 * applies a given response or fetches one in viewModelScope. like and sayHello change isLike and
 * isHelloShown only on success; errors are returned or shown.
 */
package app.user.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.chat.like.LikeApi
import app.chat.session.fetchWithRetry
import app.payment.charge.LocationUpdateRequest
import app.util.showFailureDefault
import com.talnomex.android.features.detail.UserDetailResp
import kotlinx.coroutines.launch
import pub.fury.im.features.user.PhotoInfo
import pub.fury.im.features.user.UserInfoRich
import app.net.ApiResult as Result

class UserPageViewModel : ViewModel() {
    /**
     * Stays 0 until initData sets it; getData, like and reload all read it.
     */
    var userId: Long = 0
    val detail = MutableLiveData<UserDetailResp>()
    val userInfo = detail.map { it?.userInfo }
    val photos = detail.map { it?.albumPhotoList }
    val gifts = detail.map { it?.giftRecords }
    val isLike = MutableLiveData<Boolean>()
    val likeCount = MutableLiveData<Long>(0)
    /**
     * Falls back to false while no detail is loaded or the flag is null.
     */
    val isBlack = detail.map { it?.inBlackList ?: false }
    val showVipBar = MutableLiveData<Boolean>()
    var source: String = ""

    /**
     * Only a success changes state; an error is shown through showFailureDefault and the old
     * values stay.
     */
    suspend fun getData(){
        val resp = fetchWithRetry {
            UserApi.getApi().getUserDetail(it, userId,source)
        }
        if (resp is Result.ApiSuccess) {
            applyDetail(resp.data)
        }
        if (resp is Result.ApiError) {
            resp.error.showFailureDefault()
        }
    }

    fun initData(userId: Long, resp: UserDetailResp?,source: String = ""){
        this.userId=userId
        this.source=source
        if (resp != null){
            applyDetail(resp)
        }
        else{
            viewModelScope.launch {
                getData()
            }
        }
    }

    // toggles the like state; on success returns the new state
    suspend fun like():Result<Boolean>{
        // A null isLike counts as not liked, so the first tap sends like rather than unlike.
        val before = isLike.value ?: false
        if (!before){
            val resp = fetchWithRetry {
                LikeApi.getApi().like(it, userId.toString())
            }
            if (resp is Result.ApiSuccess){
                isLike.value = true
            }
            if (resp is Result.ApiError) {
                // Returns early on error, leaving isLike unchanged.
                return resp
            }
        }
        else{
            val resp2 = fetchWithRetry {
                LikeApi.getApi().unlike(it, userId)
            }
            if (resp2 is Result.ApiSuccess){
                isLike.value = false
            }
            if (resp2 is Result.ApiError) {
                return resp2
            }
        }
        // Example: before is false and like succeeds, so isLike becomes true and ApiSuccess(true)
        // is returned.
        return Result.ApiSuccess(!before)
    }

    /** Whether the shown user has been greeted (the page then offers chat instead of hello). */
    val isHelloShown = MutableLiveData(false)
    /**
     * Returns the same LiveData object as isHelloShown, so a write through either name reaches
     * observers of both.
     */
    val sayHiSucceeded: MutableLiveData<Boolean> get() = isHelloShown

    /** Whether the user started a call from this page. */
    val called = MutableLiveData(false)

    fun markCalled() {
        called.value = true
    }

    /** Greets [userId] (no location); on success the page offers chat. */
    suspend fun sayHello(userId: Long) {
        val resp = fetchWithRetry(LocationUpdateRequest(userId, null, null, source))
        if (resp is Result.ApiSuccess) {
            isHelloShown.value = true
        }
        if (resp is Result.ApiError) {
            resp.error.showFailureDefault()
        }
    }

    fun reload(){
        // The null response makes initData fetch from the network, and the default argument resets
        // source to an empty string.
        return initData(userId,null)
    }

    fun applyDetail(resp: UserDetailResp){
        // Set first so the mapped LiveData update; as a value setter this must run on the main
        // thread.
        detail.value = resp
        val x = resp.userInfo
        isLike.value = x.isLike
        showVipBar.value = x.isVip || x.isSuperVip || x.isBlacklisted
        likeCount.value = resp.nextUserId
    }
}
