/*
 * Lets code in app.widget name the loading dialog of app.widget.job.dialog.
 */
package app.widget

typealias LoadingDialog = app.widget.job.dialog.LoadingDialog
