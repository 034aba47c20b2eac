package app.data.remote

/** A server list source: loads one page of the list named by [key] for the item [id]. */
interface RemoteApi {
    fun load(key: String, id: Long, extra: String, page: Int): Any?
}
