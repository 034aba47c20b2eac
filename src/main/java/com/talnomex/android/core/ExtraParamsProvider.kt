/*
 * Returns a fixed one-entry map of extra parameters for crash reporting.
 */
package com.talnomex.android.core

object ExtraParamsProvider : () -> Map<String, String> {
  override operator fun invoke(): Map<String, String> =
      mapOf(
          "vcs" to "b74400cf"
      )
}
