/*
 * Builds an editing form for one quest category, with three parameters seeded from its title, icon
 * and background URL and registered through addParam. Only the category id is kept. On confirm the
 * category is looked up again in QuestsData, the edited values are written into it, and the
 * changed object is sent to the server as CPacketCategoryChange. Confirm and reject both end by
 * passing a new GuiQuestsMain to the same call.
 */
package su.ixneren.quests.client.gui.settings

import net.minecraft.client.resources.I18n
import su.ixneren.quests.client.gui.quests.GuiQuestsMain
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketCategoryChange

class GuiCategorySettings(category: Category) : GuiObjSettings() {
    /**
     * Storing the id instead of the Category means confirm edits whatever object QuestsData holds
     * for that id at confirm time.
     */
    val categoryID: Int = category.id
    val setTitle: ParamString = ParamString(category.title, I18n.func_135052_a("set_title"))
    val setIco: ParamIco = ParamIco(category.ico, I18n.func_135052_a("set_ico"))
    val setBackgroundURL: ParamString = ParamString(category.backgroundURL, I18n.func_135052_a("set_background"))

    init {
        addParam(setTitle)
        addParam(setIco)
        addParam(setBackgroundURL)
    }

    override fun onConfirm() {
        val category = getCategory()
        // If no category matches the id when confirming, nothing is written or sent, but the
        // screen still moves on to GuiQuestsMain.
        if (category != null) {
            category.title = setTitle.curValue
            category.ico = setIco.curValue
            category.backgroundURL = setBackgroundURL.curValue
            // The packet is built after all three fields are assigned, so it carries the edited
            // values.
            PacketSystem.sendServer(CPacketCategoryChange(category))
        }
        field_146297_k.func_147108_a(GuiQuestsMain())
    }

    override fun onReject() {
        field_146297_k.func_147108_a(GuiQuestsMain())
    }

    fun getCategory(): Category? {
        return QuestsData.INSTANCE.getCategory(categoryID)
    }
}
