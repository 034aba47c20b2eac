package app.home

/** The argument of the "realPersonAuth" page: the real-person (live face) check. */
object RealAuthType
