/*
 * Lets code in app.widget.dialog name the confirm dialog of app.widget.job.dialog.
 */
package app.widget.dialog

typealias ConfirmDialog = app.widget.job.dialog.ConfirmDialog
