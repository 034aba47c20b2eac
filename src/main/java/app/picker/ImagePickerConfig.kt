package app.picker

/** The photo the image picker hands back. */
typealias ImagePickerConfig = app.widget.job.picker.PhotoItem
