/*
 * A settings screen that edits one quest of one category, keeping only their ids and fetching both
 * again from QuestsData when saving. Each editable field is a Param seeded from the quest and
 * registered in init. onConfirm copies every value back onto the quest and sends it to the server
 * in a CPacketQuestChange; both onConfirm and onReject finish by handing a new GuiQuestsMain to
 * func_147108_a.
 */
package su.ixneren.quests.client.gui.settings

import java.net.URI
import java.net.URISyntaxException

import javax.swing.SwingUtilities

import net.minecraft.util.ChatComponentText
import net.minecraft.util.EnumChatFormatting
import net.minecraft.util.StatCollector

import su.ixneren.quests.References
import su.ixneren.quests.client.gui.quests.GuiQuestsMain
import su.ixneren.quests.client.gui.swing.SwingBigTextArea
import su.ixneren.quests.client.gui.swing.SwingRunner
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.RequireType
import su.ixneren.quests.data.quests.ShapeType
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketQuestChange

class GuiQuestSettings(category: Category, quest: Quest) : GuiObjSettings() {
    val questID: Int = quest.id
    val categoryID: Int = category.id

    /**
     * Looked up on every access rather than stored, so changes made to QuestsData after the screen
     * opened are seen.
     */
    val category get() = QuestsData.INSTANCE.getCategory(categoryID)

    /**
     * A null category gives a null quest through the safe call.
     */
    fun getQuest(category: Category? = this.category) = category?.getQuest(questID)

    /**
     * Text parameter edited in a separate Swing window; its display shows the current value and
     * its tooltip shows the name and default.
     */
    inner class ParamBigText(
        var curValue: String,
        name: String,
        val default: String = curValue,
    ) : Param(name, { "${EnumChatFormatting.GOLD}${(it as ParamBigText).curValue}" }, { arrayListOf("${EnumChatFormatting.UNDERLINE}$name", "", "${EnumChatFormatting.AQUA}Default: ${EnumChatFormatting.WHITE}\"$default\"") }) {
        override fun click(y: Float, mx: Int, my: Int) {
            if (getRect(y).contains(mx, my)) {
                // The window is built on the Swing event thread; its callback stores the edited
                // text and clears currentApplet.
                SwingUtilities.invokeLater {
                    SwingRunner.currentApplet = SwingBigTextArea(curValue, { curValue = it; SwingRunner.currentApplet = null }, { field_146297_k.field_71462_r is GuiQuestSettings })
                }
            }
        }
    }

    val setTitle = ParamString(quest.title, StatCollector.func_74838_a("set_title"))
    val setSubTitle = ParamString(quest.subTitle, StatCollector.func_74838_a("set_subtitle"))
    val setDescr = ParamBigText(quest.description, StatCollector.func_74838_a("set_description"))
    val setUrl = ParamString(quest.url?.toString() ?: "", StatCollector.func_74838_a("set_url"))
    val setShape = ParamEnum(ShapeType.values(), quest.shape, StatCollector.func_74838_a("set_shape"))
    val setIco = ParamIco(quest.ico, StatCollector.func_74838_a("set_ico"))
    /**
     * Only the first size component is shown, truncated: a size of (32.7, 20.0) appears as 32 and
     * saves as (32.0, 32.0).
     */
    val setSize = ParamInt(quest.size.first.toInt(), StatCollector.func_74838_a("set_size"))
    val setDepsRequipment = ParamEnum(RequireType.values(), quest.requireType, StatCollector.func_74838_a("set_deps_req"))
    val randomRewards = ParamInt(quest.randomRewards, StatCollector.func_74838_a("random_rewards"))
    
    override fun onConfirm() {
        // If the quest no longer exists nothing is saved, but the screen still switches below.
        getQuest()?.let {
            it.title = setTitle.curValue
            it.subTitle = setSubTitle.curValue
            try {
                if (setUrl.curValue.isNotEmpty()) {
                    if (!setUrl.curValue.startsWith("https://") && !setUrl.curValue.startsWith("http://")) setUrl.curValue = "https://${setUrl.curValue}"
                    if (References.URL_PATTERN.matches(setUrl.curValue))
                        it.url = URI(setUrl.curValue)
                    else {
                        it.url = null
                        // Throwing reaches the catch below, which posts the message in red to
                        // chat; the url stays cleared and the remaining fields are still saved.
                        throw URISyntaxException("'${setUrl.curValue}'", "Неверный формат ссылки")
                    }
                } else it.url = null
            } catch (e: URISyntaxException) {
                field_146297_k.field_71439_g.func_145747_a(ChatComponentText(e.message).apply { this.func_150256_b().func_150238_a(EnumChatFormatting.RED) })
            }
            it.shape = setShape.curValue
            it.ico = setIco.curValue
            it.size = setSize.curValue.toDouble() to setSize.curValue.toDouble()
            // line breaks are stored as "/n"
            it.description = setDescr.curValue.replace("\n", "/n")
            it.requireType = setDepsRequipment.curValue
            it.randomRewards = randomRewards.curValue
            // The whole edited quest goes with its category id.
            PacketSystem.sendServer(CPacketQuestChange(categoryID, it))
        }
        
        field_146297_k.func_147108_a(GuiQuestsMain())
    }

    override fun onReject() {
        field_146297_k.func_147108_a(GuiQuestsMain())
    }

    /**
     * Parameters are added in this order.
     */
    init {
        addParam(setTitle)
        addParam(setSubTitle)
        addParam(setDescr)
        addParam(setUrl)
        addParam(setShape)
        addParam(setIco)
        addParam(setSize)
        addParam(setDepsRequipment)
        addParam(randomRewards)
    }
}
