/*
 * Selects a notice's id as its key, for deduplicating notices by id.
 */
package app.notice

import com.talnomex.android.features.session.notice.NoticeModel

object NoticeModelIdSelector : (NoticeModel) -> Comparable<*> {
    override fun invoke(model: NoticeModel): Comparable<*> {
        return model.id
    }
}
