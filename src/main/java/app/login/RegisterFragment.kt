package app.login

/** The register page under the name its older helpers use. */
typealias RegisterFragment = RegisterPage
