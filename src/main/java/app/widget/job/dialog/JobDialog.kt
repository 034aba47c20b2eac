package app.widget.job.dialog

/**
 * The loading dialog of a job that runs while the user waits: [show] opens it with the job's key
 * (its loading text or its owner), [dismiss] closes it once the job ends, whatever its result.
 */
object JobDialog {
    /** The same dialog, for callers that reach it as `JobDialog.dialog`. */
    @JvmStatic
    val dialog: JobDialog get() = this

    @JvmStatic
    fun show(key: Any?) = LoadingDialog.show(null)

    @JvmStatic
    fun dismiss(key: Any?) = LoadingDialog.dismiss(null)
}
