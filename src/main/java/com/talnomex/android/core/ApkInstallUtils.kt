/*
 * Downloads an APK into the activity's cache directory on a main-thread coroutine and can then
 * hand it to the system package installer. startDownload ignores new requests while a job is
 * active, reports each outcome through installCallbacks, and calls installApk on success. On
 * Android O and later without install permission, installApk asks the user in a dialog and opens
 * the unknown-sources settings page. It then stores a retry in pendingInstallAction, which the
 * resume observer runs once when the activity comes back.
 */
package com.talnomex.android.core

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.layout.DownloadCallbacks
import app.layout.Downloader
import app.util.appPackageName
import app.util.showToast
import app.widget.job.dialog.ConfirmDialog
import com.talnomex.android.R
import com.talnomex.android.features.home.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import app.config.AppConfig2 as LogConfig
import java.io.File

/**
 * download and install apk
 */
object ApkInstallUtils {
  /**
   * This scope belongs to the object, so jobs launched on it are not tied to the lifetime of the
   * activity passed in.
   */
  private val scope = MainScope()
  var installCallbacks: DownloadCallbacks? = null
  /**
   * Kept so that a second startDownload call can see that a job is still active and return early.
   */
  private var downloadJob: Job? = null
  /**
   * Set by installApk after the user is sent to settings. It is consumed and cleared by
   * autoCheckInstallOb.
   */
  private var pendingInstallAction: (() -> Unit)? = null

  var isDownloading = false
    private set

  fun startDownload(
      activity: MainActivity?,
      url: String?,
      install: Boolean
  ) {
    activity ?: return

    // A repeated request returns here without firing any callback, and onStart is not called a
    // second time.
    if (downloadJob?.isActive == true) {
      if (LogConfig.warn) Log.w("ApkInstallUtils", "download job is running...")
      return
    }
    // A null or blank url fires onFailed without onStart ever firing.
    if (url.isNullOrBlank()) {
      installCallbacks?.onFailed?.invoke()
      if (LogConfig.error) Log.e("ApkInstallUtils", "download apk url is null or blank", null)
      return
    }

    installCallbacks?.onStart?.invoke()

    // The file name is fixed, so every download writes to the same path, for example
    // <cacheDir>/app.apk.
    val path = activity.cacheDir.path + File.separator + "app.apk"
    if (LogConfig.debug) Log.d("ApkInstallUtils", "start download path is $path")

    downloadJob = scope.launch(Dispatchers.Main) {
      isDownloading = true
      val apiResult = Downloader().download(url, path)
      isDownloading = false

      // If the job was cancelled during the download, this throws CancellationException, so
      // neither callbacks nor installation run afterwards.
      ensureActive()

      if (LogConfig.debug) Log.d("ApkInstallUtils", "download finish -> $url")

      // Success is judged only by whether the returned file exists. Null data or a missing file
      // both lead to onFailed.
      val target = apiResult.data as File?
      if (target?.exists() != true) {
        if (LogConfig.warn) Log.w("ApkInstallUtils", "download failed e : ${apiResult.failure?.message}")
        installCallbacks?.onFailed?.invoke()
      } else {
        if (LogConfig.debug) Log.d("ApkInstallUtils", "download success")
        installCallbacks?.onDownloaded?.invoke(target)
        if (install) installApk(activity, target)
      }
    }
  }

  /**
   * 从安装权限设置页返回后执行待处理的安装操作
   */
  private val autoCheckInstallOb = LifecycleEventObserver { _, event ->
    if (event == Lifecycle.Event.ON_RESUME) {
      if (LogConfig.warn) Log.w("ApkInstallUtils", "autoCheckInstallOb -> onResume")

      // The action runs at most once because it is cleared straight after it runs. An ON_RESUME
      // with no pending action does nothing.
      pendingInstallAction?.invoke()
      pendingInstallAction = null
    }
  }

  /**
   * 安装指定 apk 文件，未授权时引导开启安装权限并在返回后自动重试
   */
  fun installApk(
      activity: MainActivity?,
      apkFile: File
  ) {
    // A null activity returns silently, with no callback.
    activity ?: return
    try {
      val intent = Intent(Intent.ACTION_VIEW)
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          if (!activity.packageManager.canRequestPackageInstalls()) {
            activity.launch {
              val r = ConfirmDialog.show(
                  title = activity.getString(R.string.install_apk_wrap1),
                  message = activity.getString(R.string.install_apk_wrap2),
                  cancelable = true,
                  cancelOnTouchOutside = false,
                  showClose = false,
                  showCancel = true,
                  singleLine = false,
                  positiveText = activity.getString(R.string.action_go_setting),
                  negativeText = activity.getString(R.string.cancel)
              )
              // Only an explicit true counts as confirmation. A null or false result shows the
              // error toast.
              val b = r == true
              if (b) {
                // The package: URI makes the settings page open on this app's own entry.
                val pkgUri = Uri.parse("package:" + appPackageName())
                val intent2 = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, pkgUri
                )
                activity.startActivity(intent2)
                activity.lifecycle.addObserver(autoCheckInstallOb)

                // When the user returns, the observer is removed and the permission is checked
                // again. If it is granted, installApk retries with the same file. Otherwise a
                // toast is shown and no further retry happens.
                pendingInstallAction = {
                  activity.lifecycle.removeObserver(autoCheckInstallOb)
                  if (LogConfig.warn) {
                    Log.w(
                        "ApkInstallUtils",
                        "add resume job to auto lunch install can install -> ${
                          activity.packageManager.canRequestPackageInstalls()
                        }"
                    )
                  }
                  if (activity.packageManager.canRequestPackageInstalls()) {
                    installApk(activity, apkFile)
                  } else {
                    val t1 = activity.getString(R.string.app_upgrade_err2)
                    showToast(t1)
                  }
                }
              } else {
                val t1 = activity.getString(R.string.app_upgrade_err2)
                showToast(t1)
              }
            }
            // Returning here skips the installer intent. Installation continues only through the
            // dialog and the pending action.
            return
          }
        }
        // This authority is the same string that OdinApp registers with FileProviderModule.
        val uri = FileProvider.getUriForFile(activity, "com.talnomex.android.provider", apkFile)
        // The read grant lets the installer app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
      } else {
        intent.setDataAndType(
            Uri.fromFile(apkFile), "application/vnd.android.package-archive"
        )
      }
      activity.startActivity(intent)
    } catch (e: Exception) {
      // Only exceptions thrown synchronously land here. The dialog coroutine runs later, outside
      // this try.
      if (LogConfig.warn) Log.w("ApkInstallUtils", "install failed e : $e")
      installCallbacks?.onInstallFailed?.invoke()
    }
  }
}
