/*
 * After 200 ms, opens the system notification settings for this app, started in a new task. On API
 * 26 and up the package goes in the platform's APP_PACKAGE extra; below that it goes in
 * "app_package" and "app_uid" extras. If launching fails, it logs an error and shows a toast
 * instead of throwing.
 */
package app.chat

import android.content.Intent
import android.os.Build
import com.util.android.ktx.showToast
import kotlinx.coroutines.delay
import lib.core.log.L

class NoticeSettingsJob(private val owner: ChatPage.NoticeSettingsAction) {

    suspend fun execute() {
        delay(200)
        val context = owner.page.requireContext()
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= 26) {
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent)
        } catch (each: Exception) {
            L.e("NOTICE", "open notice setting failed!")
            context.showToast("请在设置中手动开启通知权限")
        }
    }

}
