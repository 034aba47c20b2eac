/*
 * Lets code in this package name imkit.host.viewmodel.NoticeViewModel simply as NoticeViewModel.
 */
package core.app

typealias NoticeViewModel = imkit.host.viewmodel.NoticeViewModel
