package app.home.mine

/** The phone binding page under the name the route table gives it. */
typealias PhoneAuthFragment = PhoneAuthenticationPage
