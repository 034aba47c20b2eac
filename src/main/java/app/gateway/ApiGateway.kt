package app.gateway

/** The API server, named where a request says which backend it goes to. */
object ApiGateway
