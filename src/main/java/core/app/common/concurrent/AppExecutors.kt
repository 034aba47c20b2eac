/*
 * Lets this package use app.concurrent.AppExecutors by its short name, AppExecutors.
 */
package core.app.common.concurrent

typealias AppExecutors = app.concurrent.AppExecutors
