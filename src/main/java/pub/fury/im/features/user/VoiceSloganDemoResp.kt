package pub.fury.im.features.user

import com.google.gson.annotations.SerializedName

/** A slogan for the user to read out when recording a voice signature. */
class VoiceSloganDemoResp(@SerializedName("slogan") val slogan: String?)
