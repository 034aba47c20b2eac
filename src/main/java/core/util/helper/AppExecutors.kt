/*
 * Gives helper code here app.concurrent.AppExecutors under the plain name AppExecutors.
 */
package core.util.helper

typealias AppExecutors = app.concurrent.AppExecutors
