package app.data.action

/** The user actions the app reports with a request, by the name the server is sent. */
object ActionTypes {
    /** A say-hi from a user's page. */
    const val sayHi = "user_detail"
}
