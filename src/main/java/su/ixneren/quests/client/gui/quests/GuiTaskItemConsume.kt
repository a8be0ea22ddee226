/*
 * Confirmation dialog for an item task: it draws a centered panel with the required stack and two
 * buttons, and a mouse event over a button either sends a consume request to the server or returns
 * to the main quest screen. Drawing builds the button rectangles in translated local coordinates,
 * then stores screen-space copies in acceptRect and exitRect. The mouse handler tests against
 * those stored copies, so clicks do nothing until a frame has been drawn with a resolvable stack.
 */
package su.ixneren.quests.client.gui.quests

import cpw.mods.fml.relauncher.Side

import kotlin.math.min

import net.minecraft.client.gui.GuiScreen
import net.minecraft.client.resources.I18n
import net.minecraft.nbt.NBTTagCompound
import net.minecraft.util.ResourceLocation

import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.data.quests.entries.tasks.TaskItem
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.CPacketConsume
import su.ixneren.quests.utils.McUsedStack
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.SheduledTasks
import su.ixneren.quests.utils.TimerTask
import su.ixneren.quests.utils.client.CMCUtils
import su.ixneren.quests.utils.client.ZGraphic

class GuiTaskItemConsume(val task: TaskItem) : GuiScreen(), IGui {

    /**
     * Screen-space hit areas, null until a draw gets past the stack check.
     */
    var acceptRect: Rect? = null
    var exitRect: Rect? = null

    companion object {
        const val W = 200
        const val H = 120
    }

    override fun func_73863_a(mouseX: Int, mouseY: Int, partialTicks: Float) {
        func_146276_q_()
        field_146297_k.func_110434_K().func_110577_a(ResourceLocation("metaquests", "textures/gui/background.png"))

        // Top-left corner that centers the panel; a 480-wide screen gives x = (480 - 200) / 2 =
        // 140.
        val x = ((field_146294_l - W) / 2f)
        val y = ((field_146295_m - H) / 2f)
        drawTexture(x, y, 0, 0, W, H, 200, 125, 64, 64)


        // If no stack can be built, only the background is drawn and the stored rects keep their
        // last values.
        val stack =
            task.reqStack.toStack(task.amount) ?: return

        run {
            val headline = "${I18n.func_135052_a("valid_for")} ${stack.func_82833_r()}"
            val strHeadlineW = strW(headline)
            // Headline scale is capped at 2 and shrinks to fit 150 pixels; a 100-pixel headline
            // gives min(2, 1.5) = 1.5.
            val sizeHeadline = min(2f, 150f / strHeadlineW)
            drawStringF(
                headline,
                x + (W - strHeadlineW * sizeHeadline) / 2f,
                y + 3,
                0xffffff,
                sizeHeadline
            )

            val lX = 20.0
            val lW = 160.0
            with(this@GuiTaskItemConsume) {
                ZGraphic.pushMatrix()
                // Everything below is relative to (x + 20, y), the left edge of the 160-wide inner
                // strip.
                ZGraphic.translate((x + lX).toFloat(), y, 0f)

                // Frame top sits below the scaled headline; at scale 2 it is 6 + 18 = 24, and the
                // bottom edge mirrors it at 112 - 24 = 88.
                var lY = 6 + 9 * sizeHeadline
                func_73730_a(0, lW.toInt(), lY.toInt(), 0xff000000.toInt())
                func_73730_a(0, lW.toInt(), (112 - lY).toInt(), 0xff000000.toInt())
                func_73728_b(0, lY.toInt(), (112 - lY).toInt(), 0xff000000.toInt())
                func_73728_b(lW.toInt(), lY.toInt(), (112 - lY).toInt(), 0xff000000.toInt())

                // Buttons start 5 below the frame; with a top of 24 that is 93, so they end at
                // 113, inside the 120-high panel.
                lY = 112 - lY + 5
                // Accept spans the left 40% of the strip, local x 0 to 64.
                val acceptBtn = Rect(0, lY, lW * 0.4, 20)
                var acceptColor = 0xffffff
                // The stored copy adds back the translation so the click handler can test raw
                // mouse coordinates.
                acceptRect = acceptBtn.copy(x = acceptBtn.x + lX + x, y = acceptBtn.y + y)
                // The hover test instead subtracts the translation from the screen-space mouse
                // position.
                if (acceptBtn.contains(mouseX - lX - x, mouseY - y)) {
                    drawRectF(
                        acceptBtn.x, acceptBtn.y, acceptBtn.x + acceptBtn.w, acceptBtn.y + acceptBtn.h,
                        0x42ffffff
                    )
                    acceptColor = 0xffff33
                }

                I18n.func_135052_a("consume_accept")?.let {
                    drawStringF(
                        it,
                        acceptBtn.x + (acceptBtn.w - strW(it)) / 2f,
                        acceptBtn.y + (acceptBtn.h - 8) / 2f,
                        acceptColor
                    )
                }

                // Exit starts at 60%, local x 96 to 160, leaving a 32-pixel gap.
                val exitBtn = Rect(lW * 0.6, lY, lW * 0.4, 20)
                var exitColor = 0xffffff
                exitRect = exitBtn.copy(x = exitBtn.x + lX + x, y = exitBtn.y + y)
                if (exitBtn.contains(mouseX - lX - x, mouseY - y)) {
                    drawRectF(
                        exitBtn.x,
                        exitBtn.y,
                        exitBtn.x + exitBtn.w,
                        exitBtn.y + exitBtn.h,
                        0x42ffffff
                    )
                    exitColor = 0xffff33
                }

                I18n.func_135052_a("consume_exit")?.let {
                    drawStringF(
                        it,
                        exitBtn.x + (exitBtn.w - strW(it)) / 2f,
                        exitBtn.y + (exitBtn.h - 8) / 2f,
                        exitColor
                    )
                }

                // Button borders are drawn after the hover fills and labels, so the fills cannot
                // cover them.
                func_73730_a(0, (lW * 0.4).toInt(), lY.toInt(), 0xff000000.toInt())
                func_73730_a((lW * 0.6).toInt(), lW.toInt(), lY.toInt(), 0xff000000.toInt())

                func_73730_a(0, (lW * 0.4).toInt(), lY.toInt() + 20, 0xff000000.toInt())
                func_73730_a((lW * 0.6).toInt(), lW.toInt(), lY.toInt() + 20, 0xff000000.toInt())

                func_73728_b(0, lY.toInt(), lY.toInt() + 20, 0xff000000.toInt())
                func_73728_b((lW * 0.4).toInt(), lY.toInt(), lY.toInt() + 20, 0xff000000.toInt())
                func_73728_b((lW * 0.6).toInt(), lY.toInt(), lY.toInt() + 20, 0xff000000.toInt())
                func_73728_b(lW.toInt(), lY.toInt(), lY.toInt() + 20, 0xff000000.toInt())
                // The stack is passed as an NBT string with a STACK:: prefix and drawn as a
                // 32-pixel icon centered at local x 64, y 40, labeled with its size.
                CMCUtils.drawStackedIco(
                    this,
                    "STACK::${McUsedStack(stack).writeToNBT(NBTTagCompound())}",
                    (lW - 32) / 2f, 40f,
                    32,
                    "x${stack.field_77994_a}"
                )

                // Pairs with the push above so the translation does not carry into later drawing.
                ZGraphic.popMatrix()
            }

        }
    }

    override fun func_146286_b(mouseX: Int, mouseY: Int, state: Int) {
        super.func_146286_b(mouseX, mouseY, state)

        acceptRect?.let {
            if (it.contains(mouseX, mouseY)) {
                // Task, quest and category ids together identify the task for the server.
                PacketSystem.sendServer(
                    CPacketConsume(
                        task.id,
                        task.questID,
                        task.categoryID
                    )
                )
                // Reopening the main screen is deferred through a client-side scheduled task with
                // delay 5 instead of happening at once.
                SheduledTasks.addTask(TimerTask(5, arrayOf(Side.CLIENT)) {
                    field_146297_k.func_147108_a(GuiQuestsMain())
                })
            }
        }

        exitRect?.let {
            if (it.contains(mouseX, mouseY)) {
                // Exit opens a new main screen immediately and sends nothing.
                field_146297_k.func_147108_a(GuiQuestsMain())
            }
        }
    }
}
