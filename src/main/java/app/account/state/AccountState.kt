package app.account.state

import app.login.LoginManager

/** The signed-in user's standing, as the user grids read it: VIP, and male or not. */
class AccountState(val isVip: Boolean, val isMale: Boolean) {
    companion object {
        @JvmStatic
        fun current(): AccountState = AccountState(LoginManager.isVip(), LoginManager.isMale())
    }
}
