/*
 * Lets code in this package use app.util.JsonCodec under a local name.
 */
package pub.fury.platform.json

typealias JsonCodec = app.util.JsonCodec
