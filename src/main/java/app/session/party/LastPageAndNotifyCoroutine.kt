/*
 * Fetches the view model's last page, then passes it straight to notifyLastPage.
 */
package app.session.party

internal class LastPageAndNotifyCoroutine(
  private val vm: PartySessionViewModel
) {
  suspend fun invokeSuspend() {
    val lastPage = vm.fetchLastPage()
    vm.notifyLastPage(lastPage)
  }
}
