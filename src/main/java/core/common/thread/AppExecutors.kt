/*
 * Makes app.concurrent.AppExecutors reachable as AppExecutors from this thread package.
 */
package core.common.thread

typealias AppExecutors = app.concurrent.AppExecutors
