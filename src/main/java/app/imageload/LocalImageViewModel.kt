package app.imageload

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talnomex.android.widget.imgs.LocalImage

/** The device's images, newest first, once LoadLocalImagesLauncher has listed them. */
class LocalImageViewModel : ViewModel() {
    val images = MutableLiveData<List<LocalImage>>()
}
