package app.profile.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.chat.session.media.player.AudioPlayer
import app.chat.session.openWithHandlerDefaults
import app.discover.feed.AvatarModel
import app.discover.feed.EmptyFrameModel
import app.discover.feed.EmptySayHiModel
import app.discover.feed.ImageModel
import app.layout.CameraCapturer
import app.login.LoginManager
import app.gallery.edit.GalleryViewModel
import app.util.AppUtils
import app.util.createAddImageView
import app.util.doubleLiveData
import app.util.getLogTag
import app.widget.job.dialog.ConfirmDialog
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.nex3z.flowlayout.FlowLayout
import com.talnomex.android.features.me.AuthItemInfo
import com.talnomex.android.features.me.VoiceSloganInfo
import com.talnomex.android.widget.gallery.GalleryImage
import common.dimension.dp
import app.config.AppConfig2 as AppConfig
import core.ui.list.ThinSpacingDecoration
import app.base.BaseFragment2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.fury.im.features.user.Hobby
import pub.fury.im.features.user.UserInfoRich

open class ProfileEditPage : BaseFragment2() {

    override val layoutResId: Int = 2131558583
    val galleryViewModel: GalleryViewModel by viewModels()
    val profileViewModel: ProfileEditViewModel by viewModels()
    /**
     * Scoped to the activity rather than this fragment, so photos, auth status and the reward
     * notice are shared with other fragments of the same activity and outlive this page's view.
     */
    val editViewModel: ProfileEditNativeViewModel by activityViewModels()

    private var imagePicker: CameraCapturer? = null
    private var hobbyAdapter: HobbyAdapter? = null

    /**
     * Flag to track if there are unsaved changes in the profile
     * This determines whether leaving the page asks for confirmation first
     */
    @JvmField var hasUnsavedChanges = false

    /**
     * Flag to track if there is an ongoing save operation
     * This prevents multiple save operations from being triggered
     */
    private var hasPendingLoad = false

    private var revertingFriendCondition = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Load profile data
        profileViewModel.initIfNeed()
        // The album and the reward notes come from the own-profile state
        editViewModel.refresh()
    }

    override fun onDestroyView() {
        // The RecyclerView drops its adapter before the view is torn down. The picker holds the
        // activity and this fragment, so it is released as well; onViewCreated creates new ones.
        view?.findViewById<RecyclerView>(R.id.hobbiesRecyclerView)?.adapter = null
        this.hobbyAdapter = null
        this.imagePicker = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Stop any audio that is still playing
        AudioPlayer.stop()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the picker so it can act on permission requests it made itself.
        imagePicker?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val sv = view?.findViewById<NestedScrollView>(R.id.rootScrollView)
        // Nothing is stored when the view or the scroll view is missing.
        val scrollY = sv?.scrollY ?: return
        outState.putInt("scrollY", scrollY)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A restored bundle without the key gives 0 from getInt, which scrolls back to the start.
        val scrollY = savedInstanceState?.getInt("scrollY") ?: return
        val rootScrollView = view?.findViewById<NestedScrollView>(R.id.rootScrollView) ?: return
        // Set after super restores the view hierarchy state, so this value wins.
        rootScrollView.scrollY = scrollY
    }

    /**
     * Handle back navigation
     * With unsaved changes the user is asked whether to save before leaving;
     * otherwise a pending task reward may intercept leaving the page.
     */
    override fun onPop() {
        // Launch a coroutine to handle the async confirmation dialog
        launchCoroutine {
            // If there are no unsaved changes, check for pending rewards
            if (!hasUnsavedChanges) {
                // Reads the notice once, at the time of the press. Null means no reward is pending
                // and leaving goes ahead without a prompt.
                val rewardNotice = editViewModel.taskRewardsNote.value

                // If there's a pending reward, intercept back
                if (rewardNotice != null) {
                    // Handle reward interception and only proceed if allowed
                    if (onBackRewardIntercept()) {
                        // Leaves only when the user confirms giving up the reward. Dismissing the
                        // dialog keeps the user on the page.
                        super.onPop()
                    }
                } else {
                    // No rewards pending, proceed normally
                    super.onPop()
                }
            } else {
                // Show confirmation dialog for unsaved changes
                val shouldSave = ConfirmDialog.show<Boolean?>(
                    title = getString(2131886186),
                    message = "您有资料还未保存\n是否继续退出",
                    isCancelable = true,
                    confirmButtonBold = true, cancelButtonBold = false,
                    cancelText = getString(2131886996),
                    confirmText = getString(2131886412)
                )

                // If we got a result from the dialog
                if (shouldSave != null) {
                    // A null result, from cancelling the dialog, keeps the user on the page.
                    // Choosing save also stays here, because saveProfile doesn't navigate back;
                    // only discarding leaves.
                    if (shouldSave) {
                        // User chose to save changes, so save the profile
                        saveProfile()
                    } else {
                        // User chose to discard changes, so navigate back
                        super.onPop()
                    }
                }
            }
        }
    }

    /**
     * Asks whether to leave the page without the pending reward
     * @return true if the user chose to leave
     */
    suspend fun onBackRewardIntercept(): Boolean {
        // Women and men get different title, message and confirm strings. The cancel text is the
        // same for both.
        val confirmText = if (LoginManager.isWoman()) getString(2131886530) else getString(R.string.give_up_diamond)
        val title = if (LoginManager.isWoman()) {
            getString(2131886605)
        } else {
            getString(R.string.diamond_not_get)
        }
        val message = if (LoginManager.isWoman()) getString(2131886606) else getString(2131886445)
        // A cancelled dialog yields null, which counts as false (stay on the page).
        return ConfirmDialog.show<Boolean?>(
            title = title,
            message = message,
            isCancelable = true,
            confirmButtonBold = false, cancelButtonBold = true,
            cancelText = getString(2131886411),
            confirmText = confirmText
        ) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize image picker for profile photos
        // This is used when the user wants to add or change profile photos
        this.imagePicker = CameraCapturer(activity as FragmentActivity, this) {
            AppUtils.showToastRes(context, R.string.permissionDeniedPrompt)
        }

        // Back navigation from the toolbar
        view.findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { this@ProfileEditPage.onPop() }

        // Set up the save button click listener
        // The button is disabled for 500 ms after a click to avoid repeated saves
        view.findViewById<MaterialButton?>(R.id.save)?.setOnClickListener {
            val eventSource = it
            // Clicks are blocked for a fixed 500 ms and then re-enabled whether or not the save
            // has finished. A save that lasts longer is still kept from running twice by
            // hasPendingLoad in saveProfile.
            eventSource.isClickable = false
            CoroutineScope(Dispatchers.Main).launch {
                saveProfile()
            }
            eventSource.postDelayed({ eventSource.isClickable = true }, 500L)
        }

        // Set up nickname change listener
        view.findViewById<LinearLayout?>(R.id.nicknameContainer)?.apply {
            setOnClickListener(NicknameClickListener(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up age picker listener
        view.findViewById<LinearLayout?>(R.id.ageContainer)?.apply {
            setOnClickListener(AgePickClick(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up height picker listener
        view.findViewById<LinearLayout?>(R.id.heightContainer)?.apply {
            setOnClickListener(HeightPickerClickListener(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up weight picker listener
        view.findViewById<LinearLayout?>(R.id.weightContainer)?.apply {
            setOnClickListener(WeightPickerClickListener(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up occupation picker listener
        view.findViewById<LinearLayout?>(R.id.occupationContainer)?.apply {
            setOnClickListener(OccupationPickerClickListener(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up education picker listener
        view.findViewById<LinearLayout?>(R.id.educationContainer)?.apply {
            setOnClickListener(EducationPickerClickListener(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up annual income picker listener
        view.findViewById<LinearLayout?>(R.id.annualIncomeContainer)?.apply {
            setOnClickListener(AnnualPickClick(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up astrology picker listener
        view.findViewById<LinearLayout?>(R.id.astrologyContainer)?.apply {
            setOnClickListener(AstrologyPickClick(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up relationship status picker listener
        view.findViewById<LinearLayout?>(R.id.relationshipContainer)?.apply {
            setOnClickListener(RelationshipPickClick(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up friend condition change listener
        view.findViewById<SwitchCompat>(R.id.friendConditionSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            onFriendConditionChanged(buttonView, isChecked)
        }

        // Set up emotional Q&A listener
        view.findViewById<LinearLayout?>(R.id.emotionalQAContainer)?.apply {
            setOnClickListener(EmotionalQAClickListener(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up personal video listener
        view.findViewById<LinearLayout?>(R.id.personalVideoBg)?.apply {
            setOnClickListener(PersonalVideoClickListener(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up personal sign listener
        view.findViewById<LinearLayout?>(R.id.personalSign)?.apply {
            setOnClickListener(PersonalSignClickListener(this, true, this, 500L, this@ProfileEditPage))
        }

        // Set up hobby adapter for displaying and editing user hobbies
        val hobbyAdapter = HobbyAdapter(true) // showArrow
        hobbyAdapter.onItemClick = HobbyItemClickListener(this)
        this.hobbyAdapter = hobbyAdapter

        // Set up the hobbies RecyclerView with proper layout and spacing
        view.findViewById<RecyclerView>(R.id.hobbiesRecyclerView).apply {
            val spacing = 8f.dp
            val decoration = ThinSpacingDecoration(spacing, 1, false)
            this.addItemDecoration(decoration)
            adapter = hobbyAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // Set up tags container listener
        view.findViewById<LinearLayout?>(R.id.tagsContainer)?.apply {
            setOnClickListener(TagsClickListener(this, true, this, 500L, this@ProfileEditPage))
        }

        // Observe user info changes and update UI when data changes
        profileViewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
            if (userInfo == null) return@observe
            // Each non-null emission rebinds all the profile fields and sets the click listeners
            // again.
            bindUserInfo(userInfo)
        }

        // Pass the user photos on to the gallery
        editViewModel.photos.observe(viewLifecycleOwner) {
            // Photos from the shared view model become the gallery images that bindGalleryImages
            // renders below.
            galleryViewModel.postImages(it)
        }

        // Observe emotional QA data and show whether it is filled in
        profileViewModel.emotionalQa.observe(viewLifecycleOwner) { data ->
            view.findViewById<TextView>(R.id.emotionalQAStatus).apply {
                // Null or empty data both show "not set".
                text = if (data.isNullOrEmpty()) {
                    getString(R.string.not_set)
                } else {
                    getString(2131886201)
                }
            }
        }

        // Observe tag list changes and update the tags display
        profileViewModel.tagList.observe(viewLifecycleOwner) {
            refreshTags(tags = it)
        }

        // Observe hobby list changes and update the hobbies display
        profileViewModel.hobbyList.observe(viewLifecycleOwner) {
            bindHobbies(hobbies = it)
        }

        galleryViewModel.images.observe(viewLifecycleOwner) {
            bindGalleryImages(images = it)
        }

        profileViewModel.userSetting.observe(viewLifecycleOwner) {
            // A null setting shows the switch as off.
            view.findViewById<SwitchCompat>(R.id.friendConditionSwitch).isChecked =
                it?.isAcceptStranger ?: false
        }

        // Combine voice slogan and auth info to update the voice section
        doubleLiveData(
            profileViewModel.voiceSlogan, profileViewModel.authInfo
        ) { voiceSlogan, auth -> Pair(voiceSlogan, auth) }
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { (voiceSlogan, auth) ->
                bindVoiceSlogan(voiceSlogan, auth)
            }

        // Observe task rewards notice and update the UI to show rewards
        editViewModel.taskRewardsNote.observe(viewLifecycleOwner) { rewardsNote ->
            view.findViewById<TextView>(R.id.uploadVideoBgReward).apply {
                text = rewardsNote?.uploadVideoBgRewardText
                // Each reward label is shown only when its text is non-empty. A null notice hides
                // all five.
                isVisible = !rewardsNote?.uploadVideoBgRewardText.isNullOrEmpty()
            }

            view.findViewById<TextView>(R.id.uploadVoiceReward).apply {
                text = rewardsNote?.uploadVoiceRewardText
                isVisible = !rewardsNote?.uploadVoiceRewardText.isNullOrEmpty()
            }

            view.findViewById<TextView>(R.id.uploadPhotoReward).apply {
                text = rewardsNote?.uploadPhotoRewardText
                isVisible = !rewardsNote?.uploadPhotoRewardText.isNullOrEmpty()
            }

            view.findViewById<TextView>(R.id.completeProfileReward).apply {
                text = rewardsNote?.completeProfileText
                isVisible = !rewardsNote?.completeProfileText.isNullOrEmpty()
            }

            view.findViewById<TextView>(R.id.uploadPersonalVideoBgReward).apply {
                text = rewardsNote?.uploadPersonalVideoBgRewardText
                isVisible = !rewardsNote?.uploadPersonalVideoBgRewardText.isNullOrEmpty()
            }
        }
    }

    /**
     * Save all profile changes to the server
     */
    private fun saveProfile() {
        launchCoroutine {
            // A call made while a save is still running returns here without saving again. Both
            // the save button and the unsaved-changes dialog come through this check.
            if (hasPendingLoad) return@launchCoroutine
            hasPendingLoad = true
            // hasUnsavedChanges is cleared only when saveUserProfileData returns without throwing.
            // After a failure the flag stays set, so leaving the page still asks for confirmation.
            try {
                showLoadingDialog()

                // Attempt to save all profile data
                profileViewModel.saveUserProfileData()

                // On success, reset unsaved changes flag
                hasUnsavedChanges = false
            } catch (ex: Exception) {
                // Show error toast with the exception message
                showToast(ex)
            } finally {
                // Always dismiss loading indicator
                dismissLoadingDialog()
                // Reset in finally so a failed save doesn't block every later save.
                hasPendingLoad = false
            }
        }
    }

    /**
     * Update whether strangers may contact the user
     */
    private fun onFriendConditionChanged(button: CompoundButton, isChecked: Boolean) {
        if (revertingFriendCondition) return
        launchCoroutine {
            try {
                profileViewModel.updateAcceptStranger(isChecked)
            } catch (ex: Exception) {
                // Restore the previous state when the update fails
                revertingFriendCondition = true
                button.isChecked = !isChecked
                revertingFriendCondition = false
                showToast(ex)
            }
        }
    }

    /**
     * Bind gallery images to the flow layout
     * At most 9 items are shown.
     *
     * @param images List of gallery items to display
     */
    private fun bindGalleryImages(images: List<AvatarModel?>) {
        // Clear existing images from the flow layout
        val albumFlow = view?.findViewById<FlowLayout>(R.id.albumFlow)
        // Cleared first so rebinding replaces the items instead of appending to them.
        albumFlow?.removeAllViews()

        // Iterate through images and add them to the flow layout
        for ((index, image) in images.withIndex()) {
            // Limit to 9 images maximum
            if (index >= 9) break

            // Only the first nine items are rendered. For example, 12 items give indices 0 to 8,
            // and the last three are dropped.
            when (image) {
                // Handle regular image items
                is ImageModel -> {
                    val flowImages = requireView().findViewById<FlowLayout>(R.id.albumFlow)
                    flowImages.addView(GalleryImage(image, false, flowImages.context).apply {
                        setOnItemPress { openEditGallery(it) }
                    })
                }
                // Handle the item for adding a new photo
                is EmptySayHiModel -> {
                    val flow = requireView().findViewById<FlowLayout>(R.id.albumFlow)
                    val addView = createAddImageView(requireContext()) { openEditGallery() }
                    // Same 96 dp square as the empty frame, so the add button lines up with the
                    // other cells.
                    flow.addView(addView, ViewGroup.LayoutParams(96f.dp, 96f.dp))
                }
                // Handle empty placeholder item
                is EmptyFrameModel -> {
                    val flow = view?.findViewById<FlowLayout>(R.id.albumFlow)
                    // A null context returns from the whole method, so no later items are added
                    // either.
                    val context = context ?: return

                    // Add an empty frame view
                    flow?.addView(FrameLayout(context), ViewGroup.LayoutParams(96f.dp, 96f.dp))
                }
                else -> {
                    // Unknown item type, do nothing
                }
            }
        }
    }

    /**
     * Bind user information to the UI
     *
     * @param userInfo The rich user info to display in the UI
     */
    private fun bindUserInfo(userInfo: UserInfoRich) {
        // Observe authentication status to update UI accordingly
        editViewModel.authStatus.removeObservers(viewLifecycleOwner)
        editViewModel.authStatus.observe(viewLifecycleOwner, AuthStatusObserver(this, userInfo))

        // Set up avatar selection click listener
        view?.findViewById<MaterialCardView>(R.id.avatarSelectView)?.apply {
            setOnClickListener(UpdateInfoClickListener(this, true, this, 500L, this@ProfileEditPage))
        }

        // Bind personal signature text
        if (!userInfo.slogan.isNullOrEmpty()) {
            // An empty or null slogan leaves whatever text the view already has.
            requireView().findViewById<TextView>(R.id.personalSignText).text = userInfo.slogan
        }

        // Display user's age (or "not set" if not provided)
        requireView().findViewById<TextView>(R.id.ageTextView).apply {
            text = when {
                // Positive ages get the "岁" suffix, for example 25 becomes "25岁".
                userInfo.age <= 0 -> getString(R.string.not_set)
                else -> "${formatValue(value = userInfo.age)}岁"
            }
        }

        // Display user's nickname
        requireView().findViewById<TextView>(R.id.nicknameTextView).apply {
            text = userInfo.nickname
        }

        // Display user's height (or "not set" if not provided)
        requireView().findViewById<TextView>(R.id.heightTextView).apply {
            text = formatValue(value = userInfo.height)
        }

        // Display user's weight (or "not set" if not provided)
        requireView().findViewById<TextView>(R.id.weightTextView).apply {
            text = formatValue(value = userInfo.weight)
        }

        // Display user's occupation (or "not set" if not provided)
        requireView().findViewById<TextView>(R.id.occupationTextView).apply {
            text = formatValue(value = userInfo.occupation)
        }

        // Display user's education level (or "not set" if not provided)
        requireView().findViewById<TextView>(R.id.educationTextView).apply {
            text = formatValue(value = userInfo.education)
        }

        // Display user's relationship status (or "not set" if not provided)
        requireView().findViewById<TextView>(R.id.relationshipTextView).apply {
            text = formatValue(value = userInfo.relationshipStatus)
        }

        // Display user's astrology sign (or "not set" if not provided)
        requireView().findViewById<TextView>(R.id.astrologyTextView).apply {
            text = formatValue(value = userInfo.astrology)
        }

        // Display user's annual income (or "not set" if not provided)
        requireView().findViewById<TextView>(R.id.annualIncomeTextView).apply {
            text = formatValue(value = userInfo.annualIncome)
        }
    }

    /**
     * Format a value for display in the UI
     * Empty strings, null and non-positive numbers show "not set"
     *
     * @param value The value to format (String, Int, or other)
     * @return Formatted string representation of the value
     */
    fun formatValue(value: Any?): String {
        // Only a non-empty String or a positive Int is shown as it is. Null, "", 0, negative Ints
        // and every other type (such as Long or Double) show "not set". For example, 170 gives
        // "170" and 0L gives "not set".
        return when (value) {
            // Handle string values
            is String -> if (value.isEmpty()) getString(R.string.not_set) else value
            // Handle null values
            null -> getString(R.string.not_set)
            // Handle integer values
            is Int -> if (value <= 0) getString(R.string.not_set) else value.toString()
            // Handle other types
            else -> getString(R.string.not_set)
        }
    }

    /**
     * Bind hobbies to the RecyclerView
     * The section is hidden if there are none
     *
     * @param hobbies The hobbies to display
     */
    private fun bindHobbies(hobbies: List<Hobby>?) {
        // Null or empty hides both the list and its title. Otherwise the adapter's list is
        // replaced and fully rebound.
        if (hobbies.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.hobbiesRecyclerView).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.hobbiesTitleTextView).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.hobbiesRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.hobbiesTitleTextView).visibility = View.VISIBLE
            this.hobbyAdapter?.apply {
                this.hobbies = hobbies
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Refresh the tags display with new tag data
     *
     * @param tags List of tag strings to display
     */
    private fun refreshTags(tags: List<String?>?) {
        launchCoroutine {
            // Set up the tags RecyclerView with a ChipAdapter
            view?.findViewById<RecyclerView>(R.id.tagsRecyclerView)?.apply {
                // Create a new adapter with the provided tags
                val adapter = ChipAdapter(tags)

                // Configure the RecyclerView with the adapter and a horizontal layout manager
                this.adapter = adapter
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        }
    }

    /**
     * Handle activity result from image picker
     *
     * @param requestCode The request code for the activity result
     * @param resultCode The result code from the activity
     * @param data The intent containing the image data
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Log the image selection result for debugging
        if (AppConfig.isDebugMode) {
            // Logged only in debug builds.
            Log.d(getLogTag(), "on select image result -> $data")
        }

        // Process the result through the CameraCapturer
        this.imagePicker?.onActivityResult(
            context = requireContext(),
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
            exceptionHandler = { e ->
                e.printStackTrace()
                showToast(e)
            },
            popImage = { path ->
                // Upload the selected image
                uploadPickedImage(path = path)
            })
    }

    /**
     * Upload a picked profile image
     *
     * @param path The path of the image to upload
     */
    private fun uploadPickedImage(path: String) {
        launchCoroutine {
            try {
                // Show loading indicator
                showLoadingDialog()

                // Upload the image to the server
                profileViewModel.uploadProfileImage(path)
                // Set only after the upload succeeds, so leaving the page will ask whether to
                // save.
                hasUnsavedChanges = true
            } catch (ex: Exception) {
                // Show error message
                showToast(ex)
            } finally {
                // Always dismiss loading indicator
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Bind voice slogan information to the UI
     *
     * @param data The voice slogan data of the user's voice introduction
     * @param auth The authentication state of the voice introduction
     */
    private fun bindVoiceSlogan(data: VoiceSloganInfo?, auth: AuthItemInfo?) {
        // Only proceed if we have both data and auth information
        if (data == null || auth == null) return

        val voiceUrl = data.voiceUrl
        val voiceLength = data.voiceLength

        // Update the voice length display
        requireView().findViewById<TextView>(R.id.introduceVoiceLengthTextView).apply {
            // The raw number is shown with no unit.
            text = voiceLength.toString()
        }

        // Set up the "Add Voice" view and its visibility based on auth status
        requireView().findViewById<LinearLayout>(R.id.addVoiceSignView).apply {
            // Shown when the voice is required or complete. The auditing and passed views below
            // use their own flags.
            isVisible = auth.isRequired || auth.isComplete
            setOnClickListener(AddVoiceSignClickListener(this, true, this, 500L, this@ProfileEditPage, auth))
        }

        // Show the auditing view if the voice is under review
        requireView().findViewById<LinearLayout>(R.id.voiceSignAuditingView).apply {
            isVisible = auth.isAuditing
        }

        // Set up the voice sign view and its visibility based on auth status
        requireView().findViewById<LinearLayout>(R.id.voiceSignView).apply {
            isVisible = auth.isPassed()
            // The listener gets this binding's URL, so a newer slogan replaces the listener along
            // with it.
            setOnClickListener(VoiceSignClickListener(this, true, this, 500L, auth, voiceUrl))
        }

        // Set up click listener for the voice sign container
        view?.findViewById<LinearLayout>(R.id.voiceSignContainer)?.apply {
            this.setOnClickListener(VoiceSignContainerClickListener(this, true, this, 500L, this@ProfileEditPage, auth))
        }
    }

    /**
     * Opens the gallery for editing
     */
    private fun openEditGallery() {
        openWithHandlerDefaults(
            router = getBaseViewModel(), source = "editGallery",
            onResult = {
                editViewModel.loadPhotos()
            })
    }

    /**
     * Opens the gallery for editing from a pressed image
     */
    private fun openEditGallery(image: ImageModel?) {
        openWithHandlerDefaults(
            router = getBaseViewModel(), source = "editGallery",
            onResult = {
                editViewModel.loadPhotos()
            })
    }

    /** Set while the picker runs for the avatar; a picked image then becomes the avatar, not an album photo. */
    var pickingImage = false
    val isSelectingAvatar: Boolean get() = pickingImage
    val photoCapture: CameraCapturer? get() = imagePicker

    fun baseViewModel() = getBaseViewModel()

    fun getCachedView(id: Int): View? = findCachedView(id)
    fun findViewCached(id: Int): View? = findCachedView(id)

    /** An image picked from the avatar options: uploaded as the avatar (or given to the album). */
    fun onImageSelected(path: String) {
        val context = requireContext()
        launchCoroutine { ProfileImageUploadJob(this@ProfileEditPage, path).run(context) }
    }

    companion object {
        @JvmStatic
        fun getBaseViewModel(page: ProfileEditPage) = page.getBaseViewModel()

        @JvmStatic
        fun profileViewModelOf(page: ProfileEditPage) = page.profileViewModel

        @JvmStatic
        fun viewModelOf(page: ProfileEditPage) = page.profileViewModel

        @JvmStatic
        fun editViewModelOf(page: ProfileEditPage) = page.editViewModel

        @JvmStatic
        fun openEditGallery(page: ProfileEditPage) = page.openEditGallery()

        @JvmStatic
        fun openEditGalleryFromImage(page: ProfileEditPage, item: Any?) = page.openEditGallery(null)
    }
}
