package app.chat

// ChatListPage names ConfirmDialog without an import.
typealias ConfirmDialog = app.widget.job.dialog.ConfirmDialog
