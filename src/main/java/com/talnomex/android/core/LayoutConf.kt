package com.talnomex.android.core

import com.google.gson.annotations.SerializedName
import com.talnomex.android.features.match.HeaderItemModel

/** The answer of config/layout: the home screen's layout and ads. */
class LayoutConf {
    @SerializedName("layout")
    var layout: Layout = Layout()
}

/** The layout config: home tabs and header items, chat-list top items, the "me" menus, ads. */
class Layout {
    @SerializedName("index")
    var index: IndexLayout = IndexLayout()

    @SerializedName("chat")
    var chat: ChatLayout = ChatLayout()

    @SerializedName("me")
    var me: Me = Me()

    /** Ads shown among a list's rows (feeds, the "me" banner), by type. */
    @SerializedName("list_ads")
    var listAds: List<AdsItem>? = null

    /** Floating ads, one per page type (home, discover, chat, me, user_detail). */
    @SerializedName("page_ads")
    var pageAds: List<AdsItem>? = null

    fun listAds(): List<AdsItem>? = listAds

    fun pageAds(): List<AdsItem>? = pageAds
}

class IndexLayout {
    /** The keys of the home tabs' inner pages, e.g. "recommend", "city". */
    @SerializedName("first_tab")
    var firstTab: String = ""

    @SerializedName("second_tab")
    var secondTab: String = ""

    @SerializedName("header_items")
    var headerItems: List<HeaderItemModel>? = null

    /** The home screen's bottom tabs, as routes (children of the home route). */
    @SerializedName("tabs")
    var tabs: List<TabItem>? = null
}

class TabItem {
    @SerializedName("key")
    var key: String = ""

    @SerializedName("title")
    var title: String = ""
}

class ChatLayout {
    @SerializedName("top_items")
    var topItems: List<ChatTopItem>? = null
}

class Me {
    @SerializedName("menus")
    var menus: List<MenusItem>? = null

    @SerializedName("top_menus")
    var topMenus: List<TopMenusItem>? = null
}

class MenusItem {
    @SerializedName("icon")
    var icon: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("url")
    var url: String = ""
}

class TopMenusItem {
    @SerializedName("icon")
    var icon: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("url")
    var uri: String = ""
}

class ChatTopItem {
    @SerializedName("key")
    var key: String = ""

    @SerializedName("icon")
    var icon: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("title_color")
    var titleColor: String = ""

    @SerializedName("url")
    var uri: String = ""

    /** The item's link, under the name the chat list's click reads. */
    val chatId: String get() = uri
}

class AdsItem {
    /** Where the ad shows: "feed", "me" (list ads) or "home", "discover", "chat", "me", "user_detail". */
    @SerializedName("type")
    var type: String = ""

    @JvmField
    @SerializedName("image")
    var imageUrl: String = ""

    @SerializedName("content")
    var content: String = ""

    /** Where a tap goes: a route uri, a web url, or an apk to install. */
    @SerializedName("url")
    var url: String = ""

    val image: String get() = imageUrl
    val link: String get() = url
    val linkUrl: String get() = url
    val uri: String get() = url
}
