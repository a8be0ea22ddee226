/*
 * Shows a modal panel that lists every reward the synced player data marks as claimable, with one
 * row per quest title, and lets the player claim one row or all rows. initGui rebuilds the grouped
 * map and the two buttons from SyncData and QuestsData. draw calls initGui again whenever the
 * window size or the claimable id set changes, then paints the rows clipped to the list area,
 * feeds hover text into GuiQuestsAbs.linesToDraw and records lastBtnY for the scroll bar. click
 * and draw share one row layout, so each hit test matches a drawn row, and each claim is sent to
 * the server as a CPacketTryGetReward.
 */
package su.ixneren.quests.client.gui.quests

import java.awt.Color

import net.minecraft.client.Minecraft
import net.minecraft.util.ResourceLocation

import org.lwjgl.opengl.GL11

import su.ixneren.lib.api.fonts.FontTypes
import su.ixneren.lib.api.fonts.PlaceType
import su.ixneren.quests.FontAPI
import su.ixneren.quests.client.SyncData
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.lib.IGuiPart
import su.ixneren.quests.client.gui.lib.Scroll
import su.ixneren.quests.client.gui.quests.abstract_.GuiQuestsAbs
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.rewards.Reward
import su.ixneren.quests.data.quests.entries.rewards.RewardItem
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.CPacketTryGetReward
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.CMCUtils
import su.ixneren.quests.utils.client.CMCUtils.toH
import su.ixneren.quests.utils.client.CMCUtils.toW
import su.ixneren.quests.utils.client.ZGraphic

object PartGetAll : IGui, IGuiPart {

    /**
     * Keyed by quest title, so quests that share a title merge into one row. The map keeps
     * insertion order, which is the order rows are drawn and hit-tested.
     */
    val rewards = mutableMapOf<String, MutableList<Reward>>()
    /**
     * Snapshot of the claimable ids taken at the last rebuild; draw compares it with the live
     * synced set to decide when to rebuild.
     */
    val rewardsRev = mutableSetOf<Int>()
    /**
     * A hash map, so the order in which buttons are drawn and clicked is not fixed. Both buttons
     * are recreated on every rebuild.
     */
    val buttons = hashMapOf<Rect, Btn>()

    var visible = false
    /**
     * Window size seen at the last rebuild. Because both start at zero, the first visible draw
     * always calls initGui.
     */
    var oldW = 0
    var oldH = 0

    val scroll: Scroll = object : Scroll() {
        override fun getWheelScrollingRect(): Rect = PartGetAll.rect
        override fun getClickedRect(): Rect {
                val rect = PartGetAll.rect

                // The track sits right of the list and shares its top and height (325 and 371),
                // the same values as the list scissor, so the thumb spans exactly the visible
                // rows.
                return Rect(
                    rect.toW(1240),
                    rect.toH(325),
                    rect.toW(20),
                    rect.toH(371)
                )
            }

        // Content height for the scroll. lastBtnY is set at the end of draw, so this reads the
        // previous frame's row count. With 3 rows it is 3 × toH(47) plus two track-scaled toH(5)
        // gaps plus 1.
        override fun fullScrollingSize(): Float = lastBtnY + (rewards.size - 1) * getClickedRect().toH(5) + 1

        override fun drawScroll(mx: Int, my: Int, scrollY: Float, scrollH: Float) {
            val rect = getClickedRect()

            val textureManager = Minecraft.func_71410_x().func_110434_K()

            // A thumb shorter than the track means the content overflows, so the grey rounded
            // track is drawn with the thumb placed at scrollY. Otherwise the thumb fills the whole
            // track.
            if (scrollH < rect.h) {
                drawRectRounded(rect.x, rect.y, rect.w, rect.h, 0xffaaaaaa, 1)

                textureManager.func_110577_a(ResourceLocation("metaquests", "textures/gui/thumb.png"))
                drawTexture(rect.x, rect.y + scrollY, rect.w, scrollH)
            } else {
                textureManager.func_110577_a(ResourceLocation("metaquests", "textures/gui/thumb.png"))
                drawTexture(rect.x, rect.y, rect.w, rect.h)
            }
        }
    }

    /**
     * Clears everything first, so repeated calls never duplicate rows or buttons. When
     * SyncData.data is null the list stays empty, but both buttons are still created.
     */
    fun initGui() {
        rewardsRev.clear()
        rewards.clear()
        buttons.clear()

        SyncData.data?.let {
            rewardsRev += it.canGetReward

            QuestsData.INSTANCE.categories.values.forEach { cat ->
                cat.quests.values.forEach { quest ->
                    quest.rewards.values.forEach { reward ->
                        if (it.canGetReward.contains(reward.id)) {
                            // Walks every category, quest and reward, keeps only rewards whose id
                            // is in canGetReward, and appends each one under its quest title.
                            rewards.getOrPut(quest.title) { arrayListOf() }.add(reward)
                        }
                    }
                }
            }
        }

        // Refreshes the screen rect before the button rects are computed from it.
        CMCUtils.updateResolution()
        val rect = CMCUtils.screenRect

        buttons[
                Rect(
                    rect.toW(688),
                    rect.toH(721),
                    rect.toW(543),
                    rect.toH(82)
                )
        ] = Btn {
            // Sends one packet per listed reward, then hides the panel without waiting for a
            // reply. Later draws rebuild the list once the synced set changes.
            rewards.forEach {
                it.value.forEach { reward ->
                    PacketSystem.sendServer(CPacketTryGetReward(reward.id, reward.questID, reward.categoryID))
                }
            }

            visible = false
        }

        buttons[
                Rect(
                    rect.toW(1750),
                    rect.toH(80),
                    rect.toW(80),
                    rect.toH(70)
                )
        ] = CloseBtn {
            visible = false
        }
    }

    override fun over(mx: Int, my: Int): Boolean {
        return rect.contains(mx, my)
    }

    override fun mouseInput(): Boolean {
        if (!visible) {
            return false
        }

        return scroll.mouseInput()
    }

    /**
     * Any release is consumed while visible. Releasing outside the panel bounds closes it, and the
     * scroll receives the release either way.
     */
    override fun release(mx: Int, my: Int): Boolean {
        if (!visible) {
            return false
        }
        if (!over(mx, my)) {
            visible = false
        }

        scroll.release(mx, my)

        return true
    }

    /**
     * Panel bounds are recomputed from the current screen rect on every access and match the
     * background texture drawn in draw.
     */
    val rect: Rect
        get() = CMCUtils.screenRect.let {
            Rect(
                it.toW(600),
                it.toH(219),
                it.toW(720),
                it.toH(642)
            )
        }

    override fun draw(mx: Int, my: Int) {
        if (!visible) {
            return
        }

        val data = SyncData.data

        // Rebuilds when the window was resized or the claimable ids differ from the snapshot. A
        // null sync leaves the list as it is unless the size changed.
        if (oldW != mc().field_71443_c || oldH != mc().field_71440_d || (data != null && rewardsRev != data.canGetReward)) {
            initGui()
            oldW = mc().field_71443_c
            oldH = mc().field_71440_d
        }

        ZGraphic.disableDepth()

        drawGradientRect(
            0.0,
            0.0,
            mc().field_71443_c.toDouble(),
            mc().field_71440_d.toDouble(),
            -1072689136,
            -804253680
        )

        val rect = CMCUtils.screenRect

        Minecraft.func_71410_x().func_110434_K()
            .func_110577_a(ResourceLocation("metaquests", "textures/gui/reward.png"))

        drawTexture(
            rect.toW(600),
            rect.toH(219),
            rect.toW(720),
            rect.toH(642)
        )

        val rewardsX = rect.toW(660)
        val rewardsY = rect.toH(325)
        val rewardsW = rect.toW(570)
        val rewardsH = rect.toH(42)
        // Row pitch is the row height plus a toH(5) gap. Row i starts at rewardsY + i × rewardsGap
        // − scroll.scroll, so row 2 starts two pitches below the list top, less the scroll offset.
        val rewardsGap = rewardsH + rect.toH(5)

        FontAPI.draw(rect.toH(40).toInt(), "НАЗВАНИЕ КВЕСТА", rewardsX, rect.toH(300), Color(85, 85, 85), font = FontTypes.minecraftFive)
        FontAPI.draw(rect.toH(40).toInt(), "НАГРАДА", rewardsX + rewardsW, rect.toH(300), Color(85, 85, 85), PlaceType.LEFT, font = FontTypes.minecraftFive)

        var i = 0

        ZGraphic.enableScissor()
        val scissor = Rect(rewardsX, rewardsY, rewardsW, rect.toH(371))
        scissorTest(scissor)

        rewards.forEach {
            ZGraphic.disableDepth()
            // Clears depth before each row, so depth written by the previous row's icons cannot
            // hide this row's drawing.
            GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT)

            val bottom = rewardsY + rewardsH + i * rewardsGap - scroll.scroll

            drawRectF(
                rewardsX,
                rewardsY + i * rewardsGap - scroll.scroll,
                rewardsX + rewardsW,
                bottom,
                Color(85, 255, 85, 51).rgb
            )

            // Shorten the title until it fits beside the reward icons
            var maxTitleWidth = rewardsW - rect.toH(32) * it.value.size - rect.toH(45)
            var str = it.key

            // Width is measured at size toH(42) although the title is drawn at toH(36). The loop
            // drops one trailing character at a time and stops at the empty string.
            while (FontAPI.getWidth(rect.toH(42).toInt(), str) > maxTitleWidth) {
                if (str.isEmpty()) {
                    break
                }
                str = str.substring(0, str.length - 1)
            }

            // The ellipsis is added only when characters were dropped, and its width is not
            // counted in the budget above.
            if (it.key.length != str.length) {
                str += "..."
            }

            FontAPI.draw(
                rect.toH(36).toInt(),
                str,
                rewardsX + rect.toW(15),
                (bottom - rect.toH(26)).toFloat()
            )

            it.value.withIndex().forEach { (idx, reward) ->
                glColor(0xffffffff)
                // The icon at index 0 sits rightmost, and each following icon shifts left by one
                // icon size. Item rewards show their amount; other rewards get no label.
                CMCUtils.drawStackedIco(this, reward.ico, rewardsX + rewardsW - rect.toW(45) - rect.toH(32) * idx, bottom - rect.toH(38),
                    rect.toH(32),
                    if (reward is RewardItem) reward.amount.toString() else "")
            }

            // Hover text is added only while the cursor is also inside the clipped area, so a row
            // scrolled out of view cannot trigger it. Only item rewards get a line in the list.
            if (scissor.contains(mx, my)) {
                if (Rect(rewardsX, rewardsY + i * rewardsGap - scroll.scroll, rewardsW, rewardsH).contains(mx, my)) {
                    GuiQuestsAbs.linesToDraw.add("§b${it.key}")
                    GuiQuestsAbs.linesToDraw.add("§7Соберите всю коллекцию")
                    GuiQuestsAbs.linesToDraw.add("")
                    GuiQuestsAbs.linesToDraw.add("§6Награды:")

                    it.value.forEach { reward ->
                        if (reward is RewardItem) {
                            GuiQuestsAbs.linesToDraw.add("§7- §r${reward.stack.toStack(1)?.func_82833_r()} §7${reward.amount} шт.")
                        }
                    }
                }
            }

            i++
        }

        ZGraphic.disableDepth()
        ZGraphic.disableScissor()

        scroll.draw(mx, my)

        buttons.forEach {
            it.value.draw(rect, it.key, mx, my)
        }

        // Stored for the scroll's content height on the next frame; it equals the row count times
        // the row pitch.
        lastBtnY = rewards.size * rect.toH(42 + 5)
    }

    var lastBtnY = 0f

    /**
     * Consumes every click while visible. Every button whose rect contains the point fires, and
     * then a click on a row claims all rewards under that quest title.
     */
    override fun click(mx: Int, my: Int): Boolean {
        if (!visible) {
            return false
        }

        scroll.click(mx, my)

        buttons.forEach {
            if (it.key.contains(mx, my)) {
                it.value.onClick.invoke()
            }
        }

        val rect = CMCUtils.screenRect
        val rewardsX = rect.toW(660)
        val rewardsY = rect.toH(325)
        val rewardsW = rect.toW(570)
        val rewardsH = rect.toH(42)
        val rewardsGap = rewardsH + rect.toH(5)

        var i = 0

        // Uses the same row geometry and clipped list area as draw, so a click lands on exactly the
        // row drawn under it.
        val scissor = Rect(rewardsX, rewardsY, rewardsW, rect.toH(371))
        rewards.forEach {
            if (scissor.contains(mx, my) && Rect(rewardsX, rewardsY + i * rewardsGap - scroll.scroll, rewardsW, rewardsH).contains(mx, my)) {
                it.value.forEach { reward ->
                    PacketSystem.sendServer(CPacketTryGetReward(reward.id, reward.questID, reward.categoryID))
                }
            }
            i++
        }

        return true
    }

    /**
     * Swaps to the hover texture when the cursor, offset by mainRect's origin, falls inside
     * btnRect. click invokes onClick when the unshifted cursor point lies inside the button's key
     * rect.
     */
    open class Btn(val onClick: () -> Unit) : IGui {
        open fun draw(mainRect: Rect, btnRect: Rect, mx: Int, my: Int) {

            glColor(Color.white.rgb)

            Minecraft.func_71410_x().func_110434_K().func_110577_a(ResourceLocation("metaquests",
                if (btnRect.contains(mx - mainRect.x, my - mainRect.y)) "textures/gui/balh.png"
                else "textures/gui/bal.png"))

            drawTexture(
                btnRect.x,
                btnRect.y,
                btnRect.w,
                btnRect.h
            )
        }
    }

    /**
     * Keeps one texture and tints it grey while hovered, instead of swapping textures.
     */
    class CloseBtn(onClick: () -> Unit) : Btn(onClick) {
        override fun draw(mainRect: Rect, btnRect: Rect, mx: Int, my: Int) {

            if (btnRect.contains(mx - mainRect.x, my - mainRect.y)) {
                glColor(Color.gray.rgb)
            } else {
                glColor(Color.white.rgb)
            }

            Minecraft.func_71410_x().func_110434_K()
                .func_110577_a(ResourceLocation("metaquests", "textures/gui/close.png"))
            drawTexture(
                btnRect.x,
                btnRect.y,
                btnRect.w,
                btnRect.h
            )
        }
    }
}
