package app.popup

/** The login prompts shown over other pages: told when the user signs in from one of them. */
object LoginPopUps {

    /** Set by the host while logged in (true), cleared at logout; a prompt that signs in calls it. */
    @JvmField
    var onLoginChanged: ((Boolean) -> Unit)? = null
}
