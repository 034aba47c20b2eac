/*
 * Makes app.api.ApiService reachable under this package's name.
 */
package app.client.core.module

typealias ApiService = app.api.ApiService
