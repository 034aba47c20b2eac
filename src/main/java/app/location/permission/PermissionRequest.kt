/*
 * Drives a runtime permission request from a Fragment. request asks the system for the missing
 * permissions, and the Fragment's result must be passed to onRequestPermissionsResult to reach
 * onPermissionGrant or onPermissionInsufficient. Once a denial leaves no permission that may be
 * re-asked, showRationale turns false. After that, blocked permissions go to a dialog leading to
 * app settings instead of the system prompt.
 */
package app.location.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.location.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PermissionRequest(private val fragment: Fragment,
                        private val context: Context,
                        private val reason: String,
                        private val permissions: List<String>,
                        private val onPermissionGrant: () -> Unit,
                        private val onPermissionInsufficient: () -> Unit,
                        private val onCancel: (() -> Unit)? = null,
                        private val requestCode: Int = 10003) {

    /**
     * Grants counted for the current result; reset to 0 on every exit of a handled
     * onRequestPermissionsResult.
     */
    private var grantedCount: Int = 0
    /**
     * Starts true, so the first request with missing permissions goes to the system prompt.
     */
    private var showRationale = true

    fun hasAllPermissions(): Boolean {
        return permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
                .isEmpty()
    }

    fun request() = requestPermissions()

    operator fun invoke() = requestPermissions()

    fun requestPermissions() {
        // Below API 23 neither callback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permissions that are not granted yet.
            val requests = this.permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }

            if (requests.isEmpty()) {
                onPermissionGrant()
                Log.i("EasyPermission", "permission check ok")
            } else {
                if (showRationale) {
                    fragment.requestPermissions(requests.toTypedArray(), requestCode)
                } else {
                    // shouldShowRequestPermissionRationale is true after a plain denial, so those
                    // permissions can still go through the system prompt; the rest get the
                    // settings dialog. A detached fragment with a null activity counts as false.
                    val toRequest = requests.filter { permission -> fragment.activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, permission) } ?: false }
                    val toShowRationale = requests.filterNot { permission -> fragment.activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, permission) } ?: false }

                    // Re-askable permissions come first; the settings dialog appears only when
                    // none are left.
                    if (toRequest.isNotEmpty()) {
                        fragment.requestPermissions(toRequest.toTypedArray(), requestCode)
                    } else if (toShowRationale.isNotEmpty()) {
                        // Entries are numbered from 1 with each permission's display name. For
                        // example, camera and microphone give "1. " plus the camera name and "2. "
                        // plus the microphone name. An unmapped permission shows only its number.
                        showPermissionDialog(context, toShowRationale.mapIndexed { index, s -> "${index + 1}. " + (permissionNames[s]?.let { context.getString(it) } ?: "") }, reason) {
                            onPermissionInsufficient()
                        }
                    }
                }
            }
        }
    }

    /**
     * Results with another request code are ignored, and an empty grantResults is treated as a
     * cancelled request.
     */
    fun onRequestPermissionsResult(requestCode: Int,
                                   permissions: Array<out String>,
                                   grantResults: IntArray) {
        Log.i("EasyPermission", "onRequestPermissionsResult $grantedCount")
        if (requestCode == this.requestCode) {
            if (grantResults.isEmpty()) {
                grantedCount = 0
                onCancel?.invoke()
                return
            }
            // The count is compared with the returned array, not the constructor's list. For
            // example, 2 of 2 requested grants call onPermissionGrant even if an already granted
            // permission was left out of the request.
            grantResults.filter { it == PackageManager.PERMISSION_GRANTED } .forEach {
                grantedCount++
            }
            if (grantedCount == permissions.size) {
                Log.i("EasyPermission", "on permission grant ok")
                onPermissionGrant()
            } else {
                Log.i("EasyPermission", "on permission grant not ok")
                // What is still missing is recomputed from the current system state, not from
                // grantResults.
                val requests = this.permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
                val toRequest = requests.filter { permission -> fragment.activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, permission) } ?: false }
                val toShowRationale = requests.filterNot { permission -> fragment.activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, permission) } ?: false }

                // No missing permission may be re-asked, so later requestPermissions calls skip
                // the system prompt.
                if (toRequest.isEmpty()) {
                    showRationale = false
                }

                // When any missing permission is blocked, onPermissionInsufficient waits for the
                // dialog's Cancel button; otherwise it runs at once.
                if (toShowRationale.isNotEmpty()) {
                    showPermissionDialog(context, toShowRationale.mapIndexed { index, s -> "${index + 1}. " + (permissionNames[s]?.let { context.getString(it) } ?: "") }, reason) {
                        onPermissionInsufficient()
                    }
                    grantedCount = 0
                    return
                }
                onPermissionInsufficient()
            }
            grantedCount = 0
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Settings opens the app details
     * screen and calls onCancel, and Cancel calls onDeny. The message fills permission_request_msg
     * with the app name, the numbered list and reason.
     */
    fun showPermissionDialog(context: Context, rationales: List<String>, reason: String, onDeny: () -> Unit) {
        val message = context.getString(R.string.permission_request_msg, context.getString(R.string.app_name), rationales.joinToString("\n"), reason)
        Log.i("EasyPermission", message)

        MaterialAlertDialogBuilder(context).apply {
            setCancelable(false)
            setTitle(R.string.permission_request_title)
            setMessage(message)
            setPositiveButton(R.string.setting) { dialog, _ ->
                dialog.dismiss()
                com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings()
                onCancel?.invoke()
            }
            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                onDeny()
            }
            show()
        }
    }

    companion object {
        /**
         * Display-name resources for the dialog list; any permission not listed here gets an empty
         * name.
         */
        private val permissionNames: Map<String, Int> by lazy {
            mapOf(
                    Manifest.permission.CAMERA to R.string.permission_name_camera,
                    Manifest.permission.ACCESS_COARSE_LOCATION to R.string.permission_name_coarse_location,
                    Manifest.permission.ACCESS_FINE_LOCATION to R.string.permission_name_fine_location,
                    Manifest.permission.RECORD_AUDIO to R.string.permission_name_microphone,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE to R.string.permission_name_modify_storage,
                    Manifest.permission.READ_EXTERNAL_STORAGE to R.string.permission_name_read_storage,
                    Manifest.permission.READ_PHONE_STATE to R.string.permission_name_read_status
            )
        }
    }
}

typealias PermissionUtils = PermissionRequest
