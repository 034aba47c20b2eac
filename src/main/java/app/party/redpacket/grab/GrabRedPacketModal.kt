/*
 * Shows a modal for a party red packet. It fills in the sender name, blessing and images from the
 * fragment arguments, then asks the server for the packet's details. Those details decide whether
 * the current user has already grabbed it, whether it is used up, or whether it can still be
 * opened. getDetail sets the view state and is the only code that sets retryPending to true. The
 * open-tap handler proceeds only while that flag is true, so a tap before the first detail
 * response, or after a result is shown, does nothing. A successful open reruns getDetail, which
 * then finds the user's record and shows the diamonds received.
 */
package app.party.redpacket.grab

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.constraintlayout.widget.Group
import app.AppResourceIds
import app.chat.session.fetchWithRetry
import app.login.LoginManager
import app.session.party.PartyApi
import app.util.AppUtils
import app.widget.job.dialog.LoadingDialog
import app.net.ApiResult
import core.ui.dialog.BaseDialogFragment as BaseModal
import com.talnomex.android.R
import com.talnomex.android.features.session.party.RedPacketDetailResp
import com.talnomex.android.features.session.party.RedPacketInfo
import com.talnomex.android.features.session.party.RedPacketOpenResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfo

class GrabRedPacketModal : BaseModal() {
    private val themeResId = 2131951658
    private val layoutResId = 2131558480

    // Set when the red packet can still be grabbed by the current user
    var retryPending = false
    /**
     * Read lazily from the "red_packet_info" argument on first use. It is null if the argument is
     * missing, and requireRedPacketInfo then throws.
     */
    val redPacketInfo by lazy {
        requireArguments().getParcelable<RedPacketInfo>("red_packet_info")
    }
    fun requireRedPacketInfo () = redPacketInfo!!

    /**
     * Used as the sender shown in the header and avatar; onViewCreated dereferences it with !!, so
     * the modal needs the "user_info" argument.
     */
    val userInfo by lazy {
        requireArguments().getParcelable<UserInfo>("user_info")
    }

    override fun getThemeRes(): Int = themeResId

    override fun getLayoutRes(): Int =  layoutResId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The diamonds group starts hidden; getDetail reveals it once it finds a record for the
        // current user.
        requireView().findViewById<Group>(AppResourceIds.openDiamondsGroup)?.let {
            it.isVisible = false
        }
        requireView().findViewById<TextView>(AppResourceIds.fromWho)!!.text =
            "来自 ${userInfo!!.displayName()}的红包"
        requireView().findViewById<TextView>(AppResourceIds.blessingText)!!.text =
            requireRedPacketInfo().blessing

        AppUtils.findFragmentBinding(this).load(R.drawable.image_grab_red_packet_bg).into(
            requireView().findViewById<ImageView>(AppResourceIds.redPacketImage)
        )

        val requestManager = AppUtils.findFragmentBinding(this)
        // A missing avatar is loaded as an empty string rather than skipped.
        val avatarUrl = userInfo!!.avatar ?: ""
        val avatarRequest = requestManager.asDrawable()
        avatarRequest.load(avatarUrl)
        avatarRequest.circleCrop().into(
            requireView().findViewById<ImageView>(AppResourceIds.avatar)
        )

        requireView().findViewById<ImageView>(AppResourceIds.close)?.let {
            // Dismisses on tap; the close button stays unclickable for 500 ms afterwards to absorb
            // double taps.
            it.setOnClickListener(CloseClickListener(it, true, it, 500) {
                dismiss()
            })
        }

        // The initial detail fetch picks the state the modal shows and whether opening is allowed.
        launchAsync {
            getDetail(requireRedPacketInfo().id)
        }
        requireView().findViewById<ImageView>(AppResourceIds.redPacketImage)?.let {
            it.setOnClickListener(OpenClickListener(it, true, it, 500) {
                if(!retryPending) return@OpenClickListener
                // Cleared before the request so taps made while it is in flight return at the
                // guard. The 500 ms debounce alone re-enables the view before a slow request ends.
                retryPending = false
                LoadingDialog.show(dialogHost())
                val waitForResult =
                        fetchWithRetry() { token ->
                            PartyApi.getApi().openRedPacket(token, requireRedPacketInfo().id)
                        }

                // On success the details are fetched again rather than read from the open
                // response, so the result view is built by the same path as on first load.
                if (waitForResult is ApiResult.ApiSuccess) {
                    val result = waitForResult.data as RedPacketOpenResp
                    retryPending = false
                    LoadingDialog.dismiss(dialogHost())
                    getDetail(requireRedPacketInfo().id)
                }
                if (waitForResult is ApiResult.ApiError) {
                    // Restored on failure so the user can tap again.
                    retryPending = true
                    LoadingDialog.dismiss(dialogHost())
                    AppUtils.showFailureDefault(waitForResult.failure)
                }
            })
        }
    }

    suspend fun getDetail(redPacketId: Long) {
        fetchWithRetry() { token ->
            PartyApi.getApi().getRedPacketDetail(token, redPacketId)
        }.let { details ->
            if(details is ApiResult.ApiSuccess) {
                val successDetails = details.data as RedPacketDetailResp
                // Despite the local name, this is the count of unclaimed shares; zero or less with
                // no own record means the packet ran out.
                val hasOpen = successDetails.remainingCount
                // A null records list counts the same as having no record for the current user.
                val myResult = successDetails.records?.find { it.user.id == LoginManager.currentUserId() }
                if(myResult != null) {
                    // Runs after a suspension, so each update goes through view?; if the view is
                    // gone, the update is skipped.
                    view?.findViewById<TextView>(AppResourceIds.getDiamondsText)?.text =
                        "${myResult.diamonds} 钻石"
                    // 这是我已经领过红包
                    view?.findViewById<Group>(AppResourceIds.openDiamondsGroup)?.let {
                        it.isVisible = true
                    }
                    view?.findViewById<TextView>(AppResourceIds.fromWho)
                        ?.setTextColor(requireContext().resources.getColor(2131099692))
                    view?.findViewById<TextView>(AppResourceIds.blessingText)
                        ?.setTextColor(requireContext().resources.getColor(2131099692))

                    view?.findViewById<ImageView>(AppResourceIds.redPacketImage)?.let {
                        AppUtils.findFragmentBinding(this)
                            .load(R.drawable.image_open_red_packet_bg).into(it)
                    }
                    // Example: totalCount 10, remainingCount 3, grabbedDiamonds 40 and
                    // totalDiamonds 100 give "已领取7/10,共40/100钻石".
                    view?.findViewById<TextView>(AppResourceIds.redPacketLeftDetail)?.text =
                        "已领取${successDetails.totalCount - successDetails.remainingCount}/${successDetails.totalCount}" +
                            ",共${successDetails.grabbedDiamonds}/${successDetails.totalDiamonds}钻石"
                    // 展示结果
                } else if(hasOpen <= 0) {
                    // 没有拿到钻石，但领取的人满了
                    view?.findViewById<TextView>(AppResourceIds.blessingText)?.text =
                        "手慢了，红包已领完"

                    // 未展示结果红包已经拿完
                } else {
                    // Opening is enabled only when the user has no record and shares remain.
                    retryPending = true
                    // 可以抢了
                }
            }
            // An error leaves retryPending unchanged, so a failed first fetch keeps opening
            // disabled.
            if(details is ApiResult.ApiError) {
                AppUtils.showFailureDefault(details.failure)
            }
        }
    }

    /**
     * Runs block in a new main-thread coroutine with target cast to ImageView. With debounce on,
     * the view is disabled and then re-enabled after delayMillis, whether or not block has
     * finished.
     */
    class OpenClickListener(private val clickableView: View, private val debounce: Boolean, private val target: View, private val delayMillis: Long,  private val block: suspend (ImageView) -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (debounce) clickableView.isClickable = false

            CoroutineScope(Dispatchers.Main).launch {
                block(target as ImageView)
            }

            if (debounce) clickableView.postDelayed({ clickableView.isClickable = true }, delayMillis)
        }
    }

    /**
     * Behaves like OpenClickListener; the close button uses it.
     */
    class CloseClickListener(private val clickableView: View, private val debounce: Boolean, private val target: View, private val delayMillis: Long,  private val block: suspend (ImageView) -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (debounce) clickableView.isClickable = false

            CoroutineScope(Dispatchers.Main).launch {
                block(target as ImageView)
            }

            if (debounce) clickableView.postDelayed({ clickableView.isClickable = true }, delayMillis)
        }
    }
}
