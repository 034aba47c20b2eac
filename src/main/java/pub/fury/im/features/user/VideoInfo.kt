package pub.fury.im.features.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A video of a feed or a profile: the file, its cover image and a title. */
data class VideoInfo(
    @JvmField @SerializedName("url") val url: String? = null,
    @JvmField @SerializedName("cover_url") val coverUrl: String? = null,
    @JvmField @SerializedName("title") val title: String? = null,
    /** 0 pending, 1 approved, -1 rejected. */
    @JvmField @SerializedName("audit_status") val auditStatus: Int = 0,
) : Parcelable {

    /** Same as url. */
    val fullUrl: String? get() = url

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(coverUrl)
        dest.writeString(title)
        dest.writeInt(auditStatus)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoInfo> {
            override fun createFromParcel(p: Parcel) = VideoInfo(p.readString(), p.readString(), p.readString(), p.readInt())
            override fun newArray(size: Int): Array<VideoInfo?> = arrayOfNulls(size)
        }
    }
}
