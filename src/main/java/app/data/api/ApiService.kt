/*
 * Lets code in this package refer to app.api.ApiService by the name ApiService.
 */
package app.data.api

typealias ApiService = app.api.ApiService
