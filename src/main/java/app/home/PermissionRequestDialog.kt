/*
 * Shows a dialog that cannot be cancelled and asks for location and storage permissions through
 * PermissionUtils. onViewCreated builds the PermissionUtils with four permission names and two
 * callbacks, which only log when debug is on. A tap on the open button sets permissionRequested
 * and starts the request. System results reach onRequestPermissionsResult and are forwarded only
 * for request code 10003. On any resume after such a tap, the dialog waits 100 ms and closes
 * itself.
 */
package app.home

import android.os.Bundle
import android.util.Log
import android.view.View
import app.R
import app.location.permission.PermissionUtils
import app.util.AppUtils
import com.google.android.material.button.MaterialButton
import app.config.AppConfig2
import core.ui.dialog.BaseDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PermissionRequestDialog : BaseDialogFragment() {
    // Set once the user tapped the button; the dialog then closes on the next resume
    private var permissionRequested: Boolean = false

    /**
     * Assigned in onViewCreated, so a permission result that arrives before the view exists would
     * hit an uninitialized property.
     */
    private lateinit var permissionUtils: PermissionUtils

    override val layoutId: Int = 2131558492
    override val themeId: Int = 2131951658
    override val isCancelableOnBack: Any = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results with any other request code are dropped, so PermissionUtils only sees this code.
        if (requestCode == 10003) {
            permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        if (permissionRequested) {
            launchTask {
                delay(100L)
                close()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Neither back presses nor outside touches dismiss the dialog, so it ends only through
        // close() after a request.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        permissionUtils = PermissionUtils(
            this,
            view.context,
            getString(R.string.open_permission_reason),
            arrayListOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            ),
            ::permissionGrant,
            ::permissionInsufficient
        )

        val open = view.findViewById<MaterialButton?>(R.id.open)
        if (open != null) {
            open.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Ignore repeated taps for 500 ms
                    open.isClickable = false
                    // The flag is set before request() runs, so the resume that follows the
                    // request finds it true and closes the dialog.
                    CoroutineScope(Dispatchers.Main).launch {
                        permissionRequested = true
                        permissionUtils.request()
                    }
                    open.postDelayed(Runnable {
                        open.isClickable = true
                    }, 500L)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
    }

    /**
     * Passed to PermissionUtils as the all-granted callback. It only logs, so a grant does not
     * close the dialog by itself.
     */
    private fun permissionGrant() {
        val tag = AppUtils.logTag(this@PermissionRequestDialog)
        if (AppConfig2.debugEnabled) {
            Log.d(tag, "All permission is grant!")
        }
    }

    /**
     * Passed as the callback for some or all permissions missing. It also only logs, leaving
     * closing to onResume.
     */
    private fun permissionInsufficient() {
        val tag = AppUtils.logTag(this@PermissionRequestDialog)
        if (AppConfig2.debugEnabled) {
            Log.d(tag, "some or all permission is insufficient!")
        }
    }
}
