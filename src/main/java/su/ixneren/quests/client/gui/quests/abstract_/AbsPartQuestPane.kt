/*
 * A pannable, zoomable map pane that renders one quest category: a background tiled per cell,
 * images and quests clipped to the pane, in editor mode a half-cell snap cursor with coordinates,
 * and a rewards banner with a button. Each frame, draw first applies mouse drag to the pan offset
 * addX/addY, then renders in layers. Click, release and the wheel set or clear the drag flag,
 * change scale and flag needRebuildPos on the open GuiQuestsAbs screen. draw consumes that flag
 * once. convertMetric maps screen pixels to cell units measured from the panned pane centre.
 */
package su.ixneren.quests.client.gui.quests.abstract_

import java.awt.Color
import java.math.BigDecimal
import java.math.RoundingMode

import net.minecraft.client.Minecraft
import net.minecraft.util.ResourceLocation

import org.lwjgl.input.Mouse

import su.ixneren.quests.FontAPI
import su.ixneren.quests.client.SyncData
import su.ixneren.quests.client.gui.base.PartContextMenu
import su.ixneren.quests.client.gui.lib.IGui
import su.ixneren.quests.client.gui.lib.IGuiPart
import su.ixneren.quests.client.gui.quests.EditorVars
import su.ixneren.quests.client.gui.quests.ImagesRenderer
import su.ixneren.quests.client.gui.quests.PartGetAll
import su.ixneren.quests.client.gui.quests.PartLeftPane
import su.ixneren.quests.client.gui.quests.PartQuestProgress
import su.ixneren.quests.client.gui.quests.QuestRenderer
import su.ixneren.quests.client.img.AsyncImageLoader
import su.ixneren.quests.data.Image
import su.ixneren.quests.data.quests.Category
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.data.quests.entries.Quest
import su.ixneren.quests.utils.Rect
import su.ixneren.quests.utils.client.CMCUtils.toH
import su.ixneren.quests.utils.client.CMCUtils.toW
import su.ixneren.quests.utils.client.ZGraphic

abstract class AbsPartQuestPane : IGui, IGuiPart {

    /**
     * Null only when the self-correcting currentCategory getter finds no category to show.
     */
    val category: Category?
        get() = if(currentCategory == -1)null else QuestsData.INSTANCE.getCategory(currentCategory)

    /**
     * Recomputed from PartLeftPane.rect on every read, so the methods below copy it into a local
     * once.
     */
    val rect:Rect get() = Rect(
        PartLeftPane.rect toW 472,
        PartLeftPane.rect toH 158,
        PartLeftPane.rect toW 1363,
        PartLeftPane.rect toH 837,
    )

    var currentCategory:Int = -1
        get () {
            // Reading can change the value: an unset or deleted category falls back to the first
            // one that is visible, or to -1 if none is. Any category counts in the editor;
            // otherwise a category needs a quest the player has started. This write goes to the
            // backing field, so it raises no rebuild flag.
            if(field == -1 || QuestsData.INSTANCE.getCategory(field) == null) field = QuestsData.INSTANCE.categories.values.firstOrNull { isEditor() || it.quests.values.any { q -> q.isStarted(mc().field_71439_g, it) }}?.id?:-1
            return field
        }
        set(value) {
            (mc().field_71462_r as? GuiQuestsAbs)?.needRebuildPos =true
            // Assigning through the setter flags a position rebuild, which draw handles on the
            // next frame.
            field = value
        }



    var questsRects = hashMapOf<Rect,Quest>()
    var imagesRects = hashMapOf<Rect,Image>()

    /**
     * Set by click for a left press over the pane while nothing is being moved; cleared by
     * release.
     */
    var pressed = false

    /**
     * Pan offset in pixels; it shifts both the centre used by convertMetric and the background
     * texture origin.
     */
    var addX = 0.0
    var addY = 0.0

    //size of one item (cell) in pane
    var scale = 16
        set(value) {
            // Starting from 16 and stepping by 4, the clamp gives 12, 10, then 14 going back up,
            // so scale/2 can be odd.
            field = value.coerceIn(10,64)
        }

    /**
     * Mouse position from the last frame; mouseInput also uses it for hit tests, because wheel
     * events are handled without coordinates.
     */
    var prevMX = 0
    var prevMY = 0


    override fun draw(mx: Int, my: Int) {

        // Runs before any drawing so this frame already uses the updated pan.
        mouseDrag(mx, my)

        drawBackground(mx, my)

        drawImages(mx, my)

        drawQuests(mx, my)

        if(isEditor()) drawMousePos(mx, my)

        // Snaps the cursor to a half-cell grid: at scale 16 the step is 8, so mx 123 becomes 120.
        val mxp = mx - mx % (scale/2)
        val myp = my - my % (scale/2)
        if (isEditor() && !PartQuestProgress.visible && !PartContextMenu.visible) {
            val rect = rect
            ZGraphic.pushMatrix()
            // Z 145 puts the cursor above the quests but below the banner layer at 150; with depth
            // off and a scissor, it is drawn on top yet clipped to the pane.
            ZGraphic.translate((mxp - mxp % 0.5).toFloat(), (myp - myp % 0.5).toFloat(), 145f)
            ZGraphic.disableDepth()
            ZGraphic.enableScissor()
            scissorTest(rect.x, rect.y, rect.w, rect.h)
            drawCircle(0, 0, scale/2f, 0x77ffffff)
            ZGraphic.disableScissor()
            ZGraphic.enableDepth()
            ZGraphic.popMatrix()
        }

        (mc().field_71462_r as? GuiQuestsAbs)?.let { questGUI ->
            if (questGUI.needRebuildPos){
                // Adds the cursor's remainder modulo half a cell, in pixels, to the pan. At scale
                // 16 with cur.first 1.3, addX grows by 0.3*16 = 4.8; at -1.3 the remainder keeps
                // its sign and gives -4.8.
                if(isEditor()) {
                    val cur = convertMetric(mxp, myp)
                    addX += cur.first % 0.5 * scale
                    addY += cur.second % 0.5 * scale
                }
                questGUI.needRebuildPos = false
            }
        }

        val rect = rect
        glColor(0xffffffff)
        Minecraft.func_71410_x().func_110434_K().func_110577_a(ResourceLocation("metaquests", "textures/gui/background/shadow.png"))
        drawTexture(rect.x, rect.y, rect.w, rect.h)
        if(!PartGetAll.visible) {
            // Set again below only while rewards are pending, so no stale button stays clickable.
            button = null
            ZGraphic.pushMatrix()
            ZGraphic.translate(0f, 0f, 150f)
            // If SyncData.data is null or nothing is claimable, no banner is drawn and button
            // stays null.
            SyncData.data?.let {
                if(it.canGetReward.isNotEmpty()) {
                    with(Minecraft.func_71410_x()) {
                        func_110434_K().func_110577_a(ResourceLocation("metaquests", "textures/gui/reward_inf.png"))
                        // The count chooses one of three noun forms: exactly 1, 2 to 4, or any
                        // other value, so 21 takes the third form.
                        val text =
                            "§eДоступно: §a${it.canGetReward.size} ${if (it.canGetReward.size == 1) "награда" else if (it.canGetReward.size in 2..4) "награды" else "наград"}\n§aза выполненные квесты"
                        drawTexture((rect toW 15) + rect.x, (rect toH 15) + rect.y, rect toW 582, rect toH 124)
                        // Rebuilt each frame from the current rect; its action ends any drag via
                        // release and opens PartGetAll.
                        button = Btn(
                            Rect(
                                rect.x + (rect toW 355),
                                rect.y + (rect toH 45),
                                rect toW 197,
                                rect toH 54,
                            )
                        ) {
                            release(mx, my)
                            PartGetAll.visible = true
                        }
                        FontAPI.draw(
                            (rect toH 40).toInt(),
                            text,
                            (rect toW 50) + rect.x.toFloat(),
                            (rect toH 55) + rect.y.toFloat()
                        )
                        button?.draw(mx, my)
                    }
                }
            }
            ZGraphic.popMatrix()
        }
    }

    fun drawQuests(mx: Int, my: Int){
        // Cleared before each render, so the map only holds entries from the current frame.
        questsRects.clear()
        val rect = rect
        ZGraphic.enableScissor()
        // Inset by a few pixels so quests do not cover the pane border.
        scissorTest(rect.x + 3, rect.y + 4, rect.w - 5, rect.h - 5)
        category?.let {
            QuestRenderer.drawAll(it, rect, scale, addX, addY, mx, my)
        }
        ZGraphic.disableScissor()
    }

    val shadowTexture = ResourceLocation("metaquests:textures/gui/background/shadow.png")

    private fun drawBackground(mx: Int, my: Int){
        val rect = rect
        category?.let {
            val ico = it.backgroundURL
            glColor(0xffffffff)
            val image = AsyncImageLoader.getOrLoadImage(ico)
            image.bind()
            // The texture origin -addX % scale moves with the pan and repeats every cell: at scale
            // 16 with addX 40, the offset is -8.
            drawTexture(
                rect.x,
                rect.y,
                -addX % scale,
                -addY % scale,
                rect.w,
                rect.h,
                rect.w,
                rect.h,
                scale,
                scale
            )
        }
        ZGraphic.enableBlend()
        mc().func_110434_K().func_110577_a(shadowTexture)
        drawTexture(rect.x, rect.y, rect.w, rect.h)
        ZGraphic.disableBlend()
    }

    fun drawImages(mx: Int, my: Int){
        imagesRects.clear()
        val rect = rect
        ZGraphic.enableScissor()
        scissorTest(rect.x, rect.y, rect.w, rect.h)
        category?.let {
            ImagesRenderer.drawAll(it, rect, scale, addX, addY, mx, my)
        }
        ZGraphic.disableScissor()
    }

    /**
     * Only the sign of amount matters; each notch changes scale by 4 before the setter clamps it.
     */
    fun scroll(amount:Float){
        val wantedSpeed = 4
        if(amount>0) scale += wantedSpeed
        else scale -= wantedSpeed
        (mc().field_71462_r as GuiQuestsAbs).needRebuildPos = true
    }

    /**
     * prev is updated even when not pressed, so a new drag starts with no jump.
     */
    fun mouseDrag(mx: Int, my: Int){
        if(pressed){
            addX += mx - prevMX
            addY += my - prevMY
        }
        prevMX = mx
        prevMY = my
    }

    fun drawMousePos(mx:Int, my:Int){
        // Shadows the parameters with the snapped position that the editor cursor uses.
        val mx = mx - mx % (scale/2)
        val my = my - my % (scale/2)
        val rect = rect
        val (x,y) = convertMetric(mx,my)
        // Publishes the snapped cell coordinate through the shared companion fields.
        mousePosX = x
        mousePosY = y
        drawStringF("X: $x", rect.x + 5, rect.y + rect.h - 25,0xffffff)
        drawStringF("Y: $y", rect.x + 5, rect.y + rect.h - 15,0xffffff)
    }

    fun convertMetric(xIn:Number, yIn:Number):Pair<Double,Double>{
        val rect = rect
        val centerX = (rect.x + (rect.w)/2f + addX)
        val centerY = (rect.y + (rect.h)/2f + addY)
        // Divides the offset from the centre by the cell size and rounds half-up to one decimal.
        // With rect.x 100, w 200, addX 0 and scale 16, x 236 gives 36/16 = 2.25, which rounds to
        // 2.3.
        val x = BigDecimal((xIn.toDouble() - centerX) / scale).setScale(1, RoundingMode.HALF_UP).toDouble()
        val y = BigDecimal((yIn.toDouble() - centerY) / scale).setScale(1, RoundingMode.HALF_UP).toDouble()
        return Pair(x,y)
    }

    abstract fun isEditor():Boolean

    override fun release(mx: Int, my: Int): Boolean {
        if(pressed){
            // Ending a drag flags a rebuild, so draw re-aligns the pan to the half-cell grid once.
            pressed = false
            (mc().field_71462_r as GuiQuestsAbs).needRebuildPos = true
        }
        return super.release(mx, my)
    }

    override fun mouseInput(): Boolean {
        // The wheel zooms only if the last mouse position is over the pane, outside the left
        // pane's scroll areas, and the progress view is hidden.
        if (over(prevMX, prevMY) && !PartLeftPane.scroll.getClickedRect().contains(prevMX, prevMY) && !PartLeftPane.scroll.getWheelScrollingRect().contains(prevMX, prevMY) && !PartQuestProgress.visible) {
            val scrollY = Mouse.getEventDWheel()
            if (scrollY != 0) {
                scroll(Math.signum(scrollY.toFloat()))
            }
        }
        return super.mouseInput()
    }


    override fun click(mx: Int, my: Int): Boolean {
        // Starts a drag only for the left button and only when EditorVars.currentMoving is empty.
        if(over(mx, my) && EditorVars.currentMoving.isEmpty() && Mouse.getEventButton() == 0) pressed=true
        // The banner button is hit-tested only while PartGetAll is hidden, matching when it is
        // drawn.
        if(!PartGetAll.visible)button?.let {
           if(it.btnRect.contains(mx, my))it.onClick()
        }
        return super.click(mx, my)
    }

    override fun over(mx: Int, my: Int): Boolean {
        if(rect.contains(mx, my))return true
        return false
    }


    /**
     * Swaps to the hover texture when the mouse is inside btnRect.
     */
    class Btn(val btnRect: Rect, val onClick:()->Unit):IGui{
        fun draw(mx: Int, my: Int){
            glColor(Color.white.rgb)
            with(Minecraft.func_71410_x()){
                func_110434_K().func_110577_a(
                    if(btnRect.contains(
                        mx,
                        my
                    ))ResourceLocation("metaquests", "textures/gui/aah.png")
                    else ResourceLocation("metaquests", "textures/gui/aa.png")
                )
                drawTexture(btnRect.x, btnRect.y, btnRect.w, btnRect.h)
            }
        }
    }
    /**
     * Shared across every pane; only drawMousePos writes these, and it runs only in editor mode.
     */
    companion object {
        @JvmField
        var mousePosX = 0.0
        @JvmField
        var mousePosY = 0.0
    }

    /**
     * Non-null only after a frame that drew the rewards banner.
     */
    var button:Btn? = null

}
