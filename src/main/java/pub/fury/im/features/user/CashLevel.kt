package pub.fury.im.features.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One withdrawal tier: the score it costs and the money it pays out, parceled as score then money. */
data class CashLevel(
    @JvmField @SerializedName("score") val score: Int = 0,
    @JvmField @SerializedName("money") val money: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(score)
        dest.writeString(money)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CashLevel> {
            // Reads in the order writeToParcel writes.
            override fun createFromParcel(source: Parcel) = CashLevel(source.readInt(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<CashLevel>(size)
        }
    }
}
