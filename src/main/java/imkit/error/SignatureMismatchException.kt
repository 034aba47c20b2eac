package imkit.error

/** Thrown when the app is signed with a certificate other than the release one; [message] lists the signatures found. */
class SignatureMismatchException(message: String) : RuntimeException(message)
