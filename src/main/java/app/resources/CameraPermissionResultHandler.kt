package app.resources

import android.app.Activity
import android.widget.Toast
import com.blankj.utilcode.util.PermissionUtils

/** After a camera permission request: a final refusal sends the user to the app's settings. */
class CameraPermissionResultHandler(private val activity: Activity) : PermissionUtils.FullCallback {
    override fun onGranted(granted: MutableList<String>) {}

    override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
        if (deniedForever.isNotEmpty()) {
            Toast.makeText(activity, "需要获得相机权限", Toast.LENGTH_SHORT).show()
            PermissionUtils.launchAppDetailsSettings()
        }
    }
}
