/*
 * Passes the feed id and flag to the profile model's thumbUp through checkAuthAndRun.
 */
package app.mine.detail

import app.util.AppUtils
import com.talnomex.android.features.discover.FeedsModel

internal suspend fun MineDetailPage.thumbUpCoroutine(data: FeedsModel, bool: Boolean) =
    AppUtils.checkAuthAndRun(requireActivity(), 37) {
        profileModel.thumbUp(data.feedId, bool)
    }
