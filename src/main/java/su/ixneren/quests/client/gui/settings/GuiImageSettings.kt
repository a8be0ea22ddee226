/*
 * Builds an editing form for one image inside a category, covering its URL, width and height. Both
 * ids are kept rather than the objects. On confirm the category is resolved through the category
 * property, then the image through getImage, and the new URL and size are written and sent with
 * categoryID as CPacketImageChange. If either lookup gives null, nothing is changed or sent, but
 * confirm and reject both still pass a new GuiQuestsMain to the same call.
 */
package su.ixneren.quests.client.gui.settings

import net.minecraft.client.resources.I18n
import su.ixneren.quests.client.gui.quests.GuiQuestsMain
import su.ixneren.quests.data.Image
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.networking.packets.editor.CPacketImageChange

class GuiImageSettings(category: Category, image: Image) : GuiObjSettings() {
    val imageID: Int = image.id
    val categoryID: Int = category.id
    val setURL: ParamString = ParamString(image.imageURL, I18n.func_135052_a("set_url"))
    /**
     * The stored size is a pair of doubles, and toInt drops any fraction. For example, a width of
     * 120.7 is shown as 120, and confirming writes 120.0 back even if the field was not touched.
     */
    val setWidth: ParamInt = ParamInt(image.size.first.toInt(), I18n.func_135052_a("set_w"))
    val setHeight: ParamInt = ParamInt(image.size.second.toInt(), I18n.func_135052_a("set_h"))

    init {
        addParam(setURL)
        addParam(setWidth)
        addParam(setHeight)
    }

    override fun onConfirm() {
        // A local copy is needed because the property's custom getter blocks a smart cast. It also
        // means one lookup serves both the null check and getImage.
        val category = category
        if (category != null) {
            val image = getImage(category)
            if (image != null) {
                image.imageURL = setURL.curValue
                // The size is rebuilt from the two integer fields, so it always holds whole
                // numbers after a confirm.
                image.size = Pair<Double, Double>(setWidth.curValue.toDouble(), setHeight.curValue.toDouble())
                PacketSystem.sendServer(CPacketImageChange(categoryID, image))
            }
        }
        field_146297_k.func_147108_a(GuiQuestsMain())
    }

    override fun onReject() {
        field_146297_k.func_147108_a(GuiQuestsMain())
    }

    /**
     * The getter queries QuestsData on every read and never caches the result.
     */
    val category: Category?
        get() = QuestsData.INSTANCE.getCategory(categoryID)

    /**
     * The default argument lets callers omit the category. A null category yields null through the
     * safe call.
     */
    fun getImage(category: Category? = this.category): Image? {
        return category?.getImage(imageID)
    }
}
