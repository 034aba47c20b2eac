package app.teen.mode

import android.content.ClipData
import android.content.ClipboardManager
import app.util.showToastResource
import app.widget.job.dialog.ConfirmDialog
import com.talnomex.android.R

/**
 * Shows the customer service number in a ConfirmDialog and copies it to the
 * clipboard when the dialog is confirmed.
 */
suspend fun copyCustomerServiceNumber(page: TeenagerInterceptPage) {
    val title = page.getString(R.string.string_tips)
    val cancel = page.getString(R.string.string_cancel)

    val result = ConfirmDialog.show(
        title,
        page.customerServiceNumber(),
        showCancel = true,
        cancelable = true,
        cancelText = cancel
    )

    // A null or false result means the dialog was dismissed or cancelled, so nothing is copied.
    if (result != true) return

    // Without a context or clipboard service this returns silently and shows no toast.
    val context = page.getContext() ?: return
    val clipboard = context.getSystemService("clipboard") as? ClipboardManager ?: return
    // The number serves as both the clip label and its text.
    clipboard.setPrimaryClip(
        ClipData.newPlainText(page.customerServiceNumber(), page.customerServiceNumber())
    )
    showToastResource(R.string.string_copy_success)
}
