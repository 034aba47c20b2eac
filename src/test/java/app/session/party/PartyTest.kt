package app.session.party

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.AppResourceIds
import app.feed.model.FeedsPage
import app.party.redpacket.grab.GrabRedPacketModal
import com.google.android.material.tabs.TabLayout
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import com.talnomex.android.surface.home.feeds.PartysPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pb.Group
import pb.User
import standin.im.ImServer

/** Party rooms from the feeds tab: the list, a room's messages through the IM stand-in, a room gone. */
@RunWith(RobolectricTestRunner::class)
class PartyTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    /** Home -> feeds tab -> its party tab: the list the server stand-in holds. */
    private fun partyList(): PartysPage {
        val feeds = host.tab(host.startSignedIn("wx:party", 1), "动态") as FeedsPage
        val tabs = feeds.requireView().findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        val pager = feeds.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.contentViewPager)
        return try {
            host.waitFor { feeds.childFragmentManager.fragments.firstOrNull { it is PartysPage && it.isResumed } as PartysPage? }
        } catch (e: AssertionError) {
            throw AssertionError("pager at ${pager.currentItem}; ${feeds.childFragmentManager.fragments.map { "${it.javaClass.simpleName}:${it.lifecycle.currentState}" }}", e)
        }
    }

    /** The rows' enter buttons, once the list has settled (the same buttons for a second: its first load and refresh are done). */
    private fun enterButtons(page: PartysPage): List<Button> = try {
        var last: List<Button> = emptyList()
        var same = 0
        host.waitFor {
            val now = host.shown(page.requireView(), Button::class.java).filter { it.id == R.id.enterBtn }
            same = if (now.isNotEmpty() && now == last) same + 1 else 0
            last = now
            now.takeIf { same >= 10 }
        }
    } catch (e: AssertionError) {
        throw AssertionError("party list shows: ${host.shown(page.requireView(), TextView::class.java).map { it.text }}; shown ${page.requireView().isShown}", e)
    }

    @Test
    fun partyListJoinsARoomWhoseMessagesGoBothWaysThroughIm() {
        ImServer.reset()
        imkit.IMSdk.client?.disconnect()
        val hostUser = host.store.login("wx:host", "dh", 2).user.apply { nickname = "主持人" }
        val party = host.store.addParty("夜聊派对", hostUser.uid)
        val list = partyList()
        host.print(list)
        host.waitFor { host.shown<TextView>(list.requireView()).firstOrNull { it.text == "夜聊派对" } }
        enterButtons(list).single().performClick()

        val room = host.page<PartySessionPage>()
        // the party's host is in the room too: what the app sends reaches it through the IM stand-in
        val got = ArrayList<ImServer.Packet>()
        ImServer.connect(hostUser.uid, "sid-host") { got += it }
        val me = host.waitFor { ImServer.room(party.id).firstOrNull { it != hostUser.uid } }
        ImServer.send(hostUser.uid, party.id, "PT_PartyBroadcast", Group.PartyBroadcast.newBuilder()
            .setBroadcastType(Group.PartyBroadcastType.ENTER).setUserInfo(User.UserInfo.newBuilder().setUserId(hostUser.uid)).build().toByteArray())

        room.requireView().findViewById<EditText>(R.id.editMessage).setText("大家好")
        room.requireView().findViewById<View>(R.id.sendMessage).performClick()
        val sent = host.waitFor { got.firstOrNull { it.type == "PT_PartyMessage" } }
        val message = Group.PartyChatMessage.parseFrom(sent.payload)
        assertEquals(party.id, message.partyId)
        assertEquals(me, message.userInfo.userId)
        assertEquals("大家好", message.content)

        ImServer.send(hostUser.uid, party.id, "PT_PartyMessage", Group.PartyChatMessage.newBuilder().setPartyId(party.id)
            .setUserInfo(User.UserInfo.newBuilder().setUserId(hostUser.uid)).setType(PartyMessage.TEXT).setContent("欢迎").build().toByteArray())
        val container = room.requireView().findViewById<View>(R.id.messageContainer)
        host.waitFor { host.shown<TextView>(container).map { it.text.toString() }.takeIf { "欢迎" in it } }
        host.print(room)
        assertEquals(listOf("大家好", "欢迎"), host.shown<TextView>(container).map { it.text.toString() })
    }

    /** A member's red packet shows in the room; a tap opens it: the server decides the share, or says it is all taken. */
    @Test
    fun aRedPacketInTheRoomIsGrabbedOrSaysItIsGone() {
        ImServer.reset()
        val sender = host.store.login("wx:rich", "dr", 2).user.apply { nickname = "土豪" }
        val party = host.store.addParty("红包派对", sender.uid)
        val full = host.store.sendRedPacket(party.id, sender.uid, 3, 30, "恭喜发财")
        val gone = host.store.sendRedPacket(party.id, sender.uid, 1, 5, "手快有")
        host.store.grab(host.store.login("wx:fast", "df", 1).user, gone)
        enterButtons(partyList()).single().performClick()
        val room = try { host.page<PartySessionPage>() } catch (e: AssertionError) { throw AssertionError("on top: ${host.activity.router.current}; ${host.lastToast()}", e) }
        host.waitFor { ImServer.room(party.id).takeIf { it.isNotEmpty() } }
        ImServer.connect(sender.uid, "sid-rich") {}
        for (packet in listOf(full, gone)) ImServer.send(sender.uid, party.id, "PT_PartyMessage", Group.PartyChatMessage.newBuilder()
            .setPartyId(party.id).setUserInfo(User.UserInfo.newBuilder().setUserId(sender.uid).setNickname("土豪"))
            .setType(PartyMessage.RED_PACKET).setContent(packet.blessing).setRedPacketId(packet.id).build().toByteArray())
        val container = room.requireView().findViewById<View>(R.id.messageContainer)
        fun open(row: String): GrabRedPacketModal {
            host.waitFor { host.shown<TextView>(container).firstOrNull { it.text == row } }.performClick()
            return host.page<GrabRedPacketModal>()
        }

        val modal = open("[红包] 恭喜发财")
        assertEquals("来自 土豪的红包", modal.requireView().findViewById<TextView>(AppResourceIds.fromWho).text.toString())
        host.waitFor { modal.takeIf { it.retryPending } }
        modal.requireView().findViewById<View>(AppResourceIds.redPacketImage).performClick()
        val me = host.waitFor { full.grabs.keys.singleOrNull() }
        val got = modal.requireView().findViewById<TextView>(AppResourceIds.getDiamondsText)
        host.waitFor { got.text.toString().takeIf { it == "${full.grabs[me]} 钻石" } }
        assertEquals("已领取1/3,共${full.grabs[me]}/30钻石", modal.requireView().findViewById<TextView>(AppResourceIds.redPacketLeftDetail).text.toString())
        modal.dismiss()

        val late = open("[红包] 手快有")
        host.waitFor { late.view?.findViewById<TextView>(AppResourceIds.blessingText)?.text?.toString()?.takeIf { it == "手慢了，红包已领完" } }
        assertEquals(false, late.retryPending)
        assertEquals(1, gone.grabs.size)
    }

    /** A VIP's paid actions: a top message, priced as the config sets it, goes out marked top; a red packet goes to the room. */
    @Test
    fun aVipsTopMessageAndRedPacketGoToTheRoom() {
        ImServer.reset()
        @Suppress("UNCHECKED_CAST")
        host.store.global["permissions"] = mapOf("permission_info" to mapOf("amount" to 30))
        val me = host.store.login("wx:party", "d-wx:party", 1).user.apply { vip = true; diamonds = 100 }
        val (room, got) = enterWithHost("置顶派对")
        room.requireView().findViewById<View>(R.id.setTop).performClick()
        val input = room.requireView().findViewById<EditText>(R.id.editMessage)
        assertTrue(input.hint.toString(), input.hint.contains("30"))
        input.setText("置顶消息")
        room.requireView().findViewById<View>(R.id.sendMessage).performClick()
        val message = Group.PartyChatMessage.parseFrom(host.waitFor { got.firstOrNull { it.type == "PT_PartyMessage" } }.payload)
        assertEquals("置顶消息", message.content)
        assertTrue(message.top)

        // a red packet: the VIP fills it in, the server takes the diamonds, the room gets it to grab
        room.requireView().findViewById<View>(R.id.sendRedPacket).performClick()
        val form = host.page<SendRedPacketDialog>()
        val fields = host.shown<EditText>(form.requireView())
        fields[0].setText("2"); fields[1].setText("20"); fields[2].setText("抢呀")
        host.shown<Button>(form.requireView()).single().performClick()
        val packet = Group.PartyChatMessage.parseFrom(host.waitFor { got.lastOrNull { it.type == "PT_PartyMessage" && Group.PartyChatMessage.parseFrom(it.payload).type == PartyMessage.RED_PACKET } }.payload)
        val held = host.store.redPackets[packet.redPacketId]!!
        assertEquals(listOf(2, 20, "抢呀"), listOf(held.count, held.diamonds, held.blessing))
        assertEquals(80, me.diamonds)
    }

    /** The room's rank list shows who gave most (a tap opens that user's page); its member list shows who is in. */
    @Test
    fun rankAndMemberListsOfTheRoom() {
        val rich = host.store.login("wx:rich", "dr", 2).user.apply { nickname = "土豪" }
        val party = host.store.addParty("排行派对", rich.uid)
        host.store.sendRedPacket(party.id, rich.uid, 2, 88)
        enterButtons(partyList()).single().performClick()
        val room = host.page<PartySessionPage>()
        room.requireView().findViewById<View>(R.id.member).performClick()
        val members = host.page<PartyMemberListDialog>()
        val names = host.waitFor { host.shown<TextView>(members.requireView()).map { it.text.toString() }.takeIf { it.size == 2 } }
        assertTrue(names.toString(), "土豪" in names)
        members.dismiss()
        host.waitFor { host.activity.router.current as? PartySessionPage }

        room.requireView().findViewById<View>(R.id.rank).performClick()
        val rank = host.page<PartyRankListDialog>()
        host.waitFor { host.shown<TextView>(rank.requireView()).firstOrNull { it.text == "土豪  88" } }.performClick()
        // picking the user closes the list and opens that user's page
        host.waitFor { rank.takeIf { !it.isAdded } }
        assertEquals(rich.uid, host.page<app.user.detail.UserPage>().requireArguments().getParcelable<pub.fury.im.features.user.UserInfo>("userInfo")?.uid)
    }

    /** A member picked from the room's member list gets a gift from the party's gift panel ("partyGift"). */
    @Test
    fun aPickedMemberGetsAGiftFromThePartysGiftPanel() {
        val star = host.store.login("wx:star", "ds", 2).user.apply { nickname = "主播" }
        host.store.addParty("礼物派对", star.uid)
        val me = host.store.login("wx:party", "d-wx:party", 1).user.apply { diamonds = 100 }
        enterButtons(partyList()).single().performClick()
        host.page<PartySessionPage>().requireView().findViewById<View>(R.id.member).performClick()
        val members = host.page<PartyMemberListDialog>()
        host.waitFor { host.shown<TextView>(members.requireView()).firstOrNull { it.text == "主播" } }.performClick()
        val panel = host.page<app.odin.call.gift.modal.GiftModal>()
        host.shown<Button>(panel.requireView()).first().performClick()
        val gift = host.waitFor { host.store.giftsSent.singleOrNull() }
        assertEquals(listOf(me.uid, star.uid, 1L), listOf(gift.from, gift.to, gift.giftId))
        assertEquals(90, me.diamonds)
    }

    /** A VIP sends a photo picked from the gallery: it reaches the room as an image message. */
    @Test
    fun aPhotoFromTheGalleryGoesToTheRoom() {
        ImServer.reset()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val photo = java.io.File(context.cacheDir, "IMG_0002.png")
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo)
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", standin.media.MediaStoreStandIn().apply { add(photo, 8, 8) })
        host.store.login("wx:party", "d-wx:party", 1).user.apply { vip = true }
        val (room, got) = enterWithHost("图片派对")
        room.requireView().findViewById<View>(R.id.sendPhoto).performClick()
        val gallery = host.page<app.gallery.GallerySelectorPage>()
        host.waitFor { host.shown<TextView>(gallery.requireView()).firstOrNull { it.text == "IMG_0002.png" } }.performClick()
        val message = Group.PartyChatMessage.parseFrom(host.waitFor { got.firstOrNull { it.type == "PT_PartyMessage" } }.payload)
        assertEquals(PartyMessage.IMAGE, message.type)
        assertEquals(photo.path, message.content)
    }

    /** A long-press on a member's avatar (the row of their message) opens the avatar menu; its @ names the member in the next text. */
    @Test
    fun theAvatarMenusAtMentionsTheMemberInTheNextText() {
        val (star, _, items, room, got) = avatarMenu("艾特派对")
        assertEquals(listOf("@主持人", "拉黑", "移出派对"), (0 until 3).map { (items.getChildAt(it) as TextView).text.toString() })
        items.performItemClick(items.getChildAt(0), 0, 0)
        val input = room.requireView().findViewById<EditText>(R.id.editMessage)
        input.append("你好")
        room.requireView().findViewById<View>(R.id.sendMessage).performClick()
        val message = Group.PartyChatMessage.parseFrom(host.waitFor { got.firstOrNull { it.type == "PT_PartyMessage" } }.payload)
        assertEquals("@主持人 你好", message.content)
        assertEquals(listOf(star.uid), message.atUserIdsList)
    }

    /** Each row of the party list enters with a button that says so. */
    @Test
    fun eachRowsEnterButtonReadsEnter() {
        host.store.addParty("按钮派对", host.store.login("wx:host", "dh", 2).user.uid)
        assertEquals("进入", enterButtons(partyList()).single().text.toString())
    }

    private data class AvatarMenu(val star: standin.server.User, val party: Long, val items: android.widget.ListView, val room: PartySessionPage, val got: List<ImServer.Packet>)

    /** In the room [title], the host's message is long-pressed: the host, the party, the avatar menu's rows, the room and what reached the IM server. */
    private fun avatarMenu(title: String): AvatarMenu {
        // the IM server forgets earlier tests' rooms; the app's client (kept by the process) connects anew
        ImServer.reset()
        imkit.IMSdk.client?.disconnect()
        val (room, got) = enterWithHost(title)
        val star = host.store.login("wx:host", "dh", 2).user
        val party = host.store.parties.values.single().id
        ImServer.send(star.uid, party, "PT_PartyMessage", Group.PartyChatMessage.newBuilder().setPartyId(party)
            .setUserInfo(User.UserInfo.newBuilder().setUserId(star.uid).setNickname("主持人")).setType(PartyMessage.TEXT).setContent("来聊天").build().toByteArray())
        host.waitFor { host.shown<TextView>(room.requireView().findViewById(R.id.messageContainer)).firstOrNull { it.text == "来聊天" } }.performLongClick()
        val menu = host.waitFor { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing } }
        return AvatarMenu(star, party, host.waitFor { menu.listView.takeIf { it.childCount == 3 } }, room, got)
    }

    /** The avatar menu's 拉黑 blocks the member for this user, and says it is done. */
    @Test
    fun theAvatarMenusBlockKeepsTheBlock() {
        val (star, _, items) = avatarMenu("拉黑派对")
        val before = host.lastToast()
        items.performItemClick(items.getChildAt(1), 1, 0)
        assertEquals("成功", host.waitFor { host.lastToast()?.takeIf { it != before } })
        assertTrue(host.store.blocked(host.store.accounts["wx:party"]!!, star.uid))
    }

    /** The avatar menu's 移出派对 takes the member out of the party and its room, and says it is done. */
    @Test
    fun theAvatarMenusRemoveTakesTheMemberOutOfTheParty() {
        val (star, party, items) = avatarMenu("移出派对")
        val before = host.lastToast()
        items.performItemClick(items.getChildAt(2), 2, 0)
        assertEquals("成功", host.waitFor { host.lastToast()?.takeIf { it != before } })
        assertFalse(star.uid in host.store.parties[party]!!.members || star.uid in ImServer.room(party))
    }

    /** A member's entering shows on the room's enter ticker; leaving the room takes this user out of the IM room. */
    @Test
    fun aMemberEnteringShowsOnTheTickerAndLeavingTakesMeOutOfTheRoom() {
        // the IM server forgets earlier tests' rooms; the app's client (kept by the process) connects anew
        ImServer.reset()
        imkit.IMSdk.client?.disconnect()
        val (room, _) = enterWithHost("进场派对")
        val party = host.store.parties.values.single().id
        val me = host.waitFor { ImServer.room(party).firstOrNull { it != host.store.login("wx:host", "dh", 2).user.uid } }
        val guest = host.store.login("wx:guest", "dg", 1).user
        ImServer.send(guest.uid, party, "PT_PartyBroadcast", Group.PartyBroadcast.newBuilder().setBroadcastType(Group.PartyBroadcastType.ENTER)
            .setUserInfo(User.UserInfo.newBuilder().setUserId(guest.uid).setNickname("新朋友")).build().toByteArray())
        val ticker = room.requireView().findViewById<TextView>(R.id.enterTicker)
        host.waitFor { ticker.takeIf { it.isShown && it.text == "新朋友 进入了派对" } }
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.waitFor { ImServer.room(party).takeIf { me !in it } }
    }

    /** Enters the party [title], whose host is in the room: the room, and what reaches the host's IM client. */
    private fun enterWithHost(title: String): Pair<PartySessionPage, List<ImServer.Packet>> {
        val hostUser = host.store.login("wx:host", "dh", 2).user
        val party = host.store.addParty("$title", hostUser.uid)
        enterButtons(partyList()).single().performClick()
        val room = host.page<PartySessionPage>()
        val got = ArrayList<ImServer.Packet>()
        ImServer.connect(hostUser.uid, "sid-host") { got += it }
        ImServer.send(hostUser.uid, party.id, "PT_PartyBroadcast", Group.PartyBroadcast.newBuilder()
            .setBroadcastType(Group.PartyBroadcastType.ENTER).setUserInfo(User.UserInfo.newBuilder().setUserId(hostUser.uid)).build().toByteArray())
        return room to got
    }

    @Test
    fun aRoomNoLongerHeldSaysSoAndCloses() {
        val party = host.store.addParty("已散场", host.store.login("wx:host2", "dh2", 2).user.uid)
        val list = partyList()
        val enter = enterButtons(list).single()
        host.store.parties.remove(party.id)
        enter.performClick()
        assertEquals("派对已结束", host.waitFor { host.lastToast() })
        // the room closes back to home (a pop-up of home's may stand over it by then)
        host.waitFor { host.activity.supportFragmentManager.fragments.none { it is PartySessionPage }.takeIf { it } }
        assertFalse("the app closed", host.activity.isFinishing)
        assertTrue(host.activity.supportFragmentManager.fragments.any { it is app.home2.HomeFragment })
    }
}
