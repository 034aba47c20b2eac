/*
 * Holds the state of a profile-editing page in LiveData and sends the page's changes to the
 * server. The setters each replace userInfo with a copy that differs in one field, and
 * saveProfiles later sends the edited fields from that copy. initIfNeed and refreshProfile both
 * load through ProfileInitCoroutine; initIfNeed skips the load once userInfo is set. The avatar
 * upload, the profile save and the stranger switch throw their failures, so the caller can show
 * them or undo the control.
 */
package app.profile.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.R
import app.chat.session.fetchWithRetry
import app.chat.session.uploadFileAsync
import com.blankj.utilcode.util.Utils
import app.layout.ImageHelper
import app.login.LoginManager
import app.upload.UploadOption
import app.common.TextFormatter
import app.data.AppDatabase
import app.net.ApiResult
import app.net.ApiResult.ApiSuccess
import app.user.detail.UserApi as ProfileApi
import app.user.detail.UserApi
import app.util.startAsync
import kotlinx.coroutines.launch
import com.talnomex.android.features.me.AuthItemInfo
import com.talnomex.android.features.me.VoiceSloganInfo
import pub.fury.im.features.user.EmotionalQAInDetail
import pub.fury.im.features.user.Hobby
import pub.fury.im.features.user.PhotoInfo
import pub.fury.im.features.user.UserInfoRich
import pub.fury.im.features.user.UserSetting

class ProfileEditViewModel : ViewModel() {
    val userInfo = MutableLiveData<UserInfoRich>()
    val photos = MutableLiveData<List<PhotoInfo>>()
    val tagList = MutableLiveData<List<String>>()
    val hobbyList = MutableLiveData<List<Hobby>>()
    var hobbies: List<Hobby>? = null
    val emotionalQa = MutableLiveData<List<EmotionalQAInDetail>>()
    val userSetting = MutableLiveData<UserSetting>()
    val authInfo = MutableLiveData<AuthItemInfo>()
    val voiceSlogan = MutableLiveData<VoiceSloganInfo>()
    /**
     * Cache for getTagsData; an empty list means the tags have not been fetched yet.
     */
    var tags: List<String> = listOf()

    suspend fun getTagsData(): List<String> {
        // A fetch that yields no tags leaves the cache empty, so the next call asks the server
        // again.
        if (this.tags.isNotEmpty()) {
            return tags
        }
        // A missing result or a missing list both become an empty list.
        val r = fetchWithRetry { UserApi.getApi().getTags(it) }.universalData
        tags = r?.list?.map { it.title } ?: listOf()
        return tags
    }

    suspend fun refreshHobbies() {
        // Returns without a request until a profile has been loaded.
        if (this.userInfo.value == null) return
        val userId = userInfo.value!!.id

        // profileInfo
        val profileInfoResp = fetchWithRetry { ProfileApi.getApi().getTitanProfile(it) }
        // On any non-success result, hobbyList keeps its old value.
        if (profileInfoResp is ApiSuccess) {
            val userInfo = profileInfoResp.data.userInfo
            val selectedHobbies = profileInfoResp.data.selectedHobbies
            val into = userInfo.hobbies
            val ho = ArrayList<Hobby>()
            into?.forEach { ho.add(it) }

            // append selected hobbies that are not already in the list
            selectedHobbies?.forEach {
                // Deduplicates by sn and keeps the profile's own hobbies first. For example,
                // profile hobbies with sn A and B plus selected hobbies B and C give the list A,
                // B, C.
                if (ho.all { g -> g.sn != it.sn }) {
                    ho.add(it)
                }
            }
            hobbyList.value = ho
        }
    }

    suspend fun saveProfiles() : ApiResult<Any?> {
        // With no profile loaded, returns an error result and sends no request.
        val info = userInfo.value ?: return TextFormatter.errorResult("保存失败")
        return fetchWithRetry {
            // The arguments are positional: null fields go out as empty strings, and the slots
            // passed a literal "" always send empty.
            UserApi.getApi().saveProfile(it,
                    info.nickname ?: "",
                    info.gender,
                    info.weight ?: "",
                    info.height ?: "",
                    "",
                    info.education ?: "",
                    info.occupation ?: "",
                    "",
                    "",
                    "",
                    info.astrology ?: "",
                    info.relationshipStatus ?: "",
                    info.annualIncome ?: "")
        }
    }
    /**
     * Each setter does nothing until userInfo is loaded. Assigning a new copy to value is what
     * notifies observers. LiveData.setValue must be called on the main thread.
     */
    fun updateGender(gender: Int) {
        val ui = userInfo.value ?: return
        userInfo.value = ui.copy(gender = gender)
    }
    fun setEducation(education: String) {
        val ui = userInfo.value ?: return
        userInfo.value = ui.copy(education = education)
    }
    fun setOccupation(occupation: String) {
        val ui = userInfo.value ?: return
        userInfo.value = ui.copy(occupation = occupation)
    }
    fun setAstrology(astrology: String) {
        val ui = userInfo.value ?: return
        userInfo.value = ui.copy(astrology = astrology)
    }
    fun setSlogan(slogan: String) {
        val ui = userInfo.value ?: return
        userInfo.value = ui.copy(signature = slogan)
    }
    fun setNickname(nickname: String) {
        val ui = userInfo.value ?: return
        userInfo.value = ui.copy(nickname = nickname)
    }
    fun setRelationshipStatus(relationshipStatus: String) {
        val ui = userInfo.value ?: return
        userInfo.value = ui.copy(relationship = relationshipStatus)
    }
    fun setAge(age: Int) {
        val ui = userInfo.value ?: return
        userInfo.value = ui.copy(age = age)
    }
    fun setHeight(height: String) {
        val ui = userInfo.value ?: return
        userInfo.value = ui.copy(height = height)
    }
    fun setWeight(weight: String) {
        val ui = userInfo.value ?: return
        userInfo.value = ui.copy(weight = weight)
    }

    /**
     * If no profile is loaded, the copy is null and observers receive null. The avatar field gets
     * the path as given.
     */
    fun refreshAvatar(avatarPath: String) {
        this@ProfileEditViewModel.viewModelScope.startAsync {
            userInfo.value = userInfo.value?.copy(avatar = avatarPath)
        }
    }
    fun setAnnualIncome(annualIncome: String) {
        val ui = userInfo.value ?: return
        userInfo.value = ui.copy(annualIncome = annualIncome)
    }

    // The names the pickers and jobs call the setters by.
    fun setAnnual(annualIncome: String) = setAnnualIncome(annualIncome)
    fun updateNickname(nickname: String) = setNickname(nickname)
    fun setAvatar(avatarPath: String) = refreshAvatar(avatarPath)
    fun updateAnnualIncome(annualIncome: String) = setAnnualIncome(annualIncome)
    fun updateAstrology(astrology: String) = setAstrology(astrology)
    fun updateHeight(height: String) = setHeight(height)
    fun updateWeight(weight: String) = setWeight(weight)
    fun updateOccupation(occupation: String) = setOccupation(occupation)
    fun updateRelationship(relationship: String) = setRelationshipStatus(relationship)

    // The LiveData the profile load writes are the ones the page observes.
    val userInfoLive get() = userInfo
    val tagsLive get() = tagList
    val emotionQaLive get() = emotionalQa
    val voiceSloganLive get() = voiceSlogan
    val selectedHobbiesLive get() = hobbyList
    val signatureLive = MutableLiveData<String?>()
    val locationLive = MutableLiveData<String?>()
    val birthdayLive = MutableLiveData<String?>()

    /** Loads the profile once; later calls keep what is shown. */
    fun initIfNeed() {
        // Keeps edits already made on a loaded profile from being overwritten by a reload.
        if (userInfo.value != null) return
        viewModelScope.launch { ProfileInitCoroutine(this@ProfileEditViewModel).run() }
    }

    /**
     * Unlike initIfNeed, always loads and suspends the caller until the load finishes.
     */
    suspend fun refreshProfile() = ProfileInitCoroutine(this).run()

    /** Saves the edited fields; a failure is thrown for the page to show. */
    suspend fun saveUserProfileData() {
        val result = saveProfiles()
        // Returns normally on success; an error's failure propagates to the caller.
        if (result is ApiResult.ApiError) throw result.failure
    }

    suspend fun save() = saveUserProfileData()

    /** Hobbies were saved: the list is read again from the server. */
    fun afterSave() {
        // Launched in viewModelScope, so the refresh is cancelled if the ViewModel is cleared.
        viewModelScope.launch { refreshHobbies() }
    }

    /** Uploads the image at [path] as the new avatar and shows it; a failure is thrown for the page to show. */
    suspend fun uploadProfileImage(path: String) {
        val context = Utils.getApp()
        // Steps run in order: prepare the file, upload it, check the URL, store it, then show it.
        // Any failed step throws, and the avatar on screen stays as it was.
        val file = ImageHelper.uploadImage(context, path) ?: throw IllegalStateException(context.getString(R.string.upload_image_failure))
        // A missing session id is passed as an empty string.
        val upload = uploadFileAsync(context, file, LoginManager.getSid().orEmpty(), UploadOption.DEFAULT)
        if (upload is ApiResult.ApiError) throw upload.failure
        val url = (upload as ApiSuccess).value.url
        if (url.isNullOrEmpty()) throw IllegalStateException(context.getString(R.string.upload_image_failure))
        val saved = fetchWithRetry { AppDatabase.getDatabase().updateAvatar(it, url) }
        if (saved is ApiResult.ApiError) throw saved.failure
        // Shows the local path; the uploaded URL is only stored through updateAvatar.
        setAvatar(path)
    }

    /** Lets strangers start a chat or not; a failure is thrown, so the page can put the switch back. */
    suspend fun updateAcceptStranger(accept: Boolean) {
        // the switch set to what was last saved (a page's view made again) is no toggle
        val setting = userSetting.value
        // With no setting loaded, null never equals accept, so the request is always sent. For
        // example, a stored true and accept true returns at once without a request.
        if (setting?.acceptStranger == accept) return
        val result = fetchWithRetry { AppDatabase.getDatabase().saveFriendCondition(it, if (accept) "open" else "close") }
        if (result is ApiResult.ApiError) throw result.failure
        // Changes the held object in place, so userSetting observers are not notified; with no
        // setting loaded, the saved value is not recorded here.
        setting?.acceptStranger = accept
    }
}
