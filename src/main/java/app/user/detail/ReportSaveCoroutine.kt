/*
 * Files a user report via ReportRepository, adding the fixed tag "report" and returning its
 * result.
 */
package app.user.detail

suspend fun reportSaveCoroutine(
    reportType: String,
    userId: Long,
    description: String,
    matchRequestId: String?,
    pageSource: String,
) = ReportRepository.obtain().reportUserCopy(
    reportType, userId, description, matchRequestId, pageSource, "report"
)
