// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.GuiScreen: button list, vanilla-like input plumbing, drawing through the text recorder.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {
    /** mc */
    public Minecraft field_146297_k;
    /** width / height (scaled) */
    public int field_146294_l;
    public int field_146295_m;
    /** buttonList (raw) */
    public List field_146292_n = new ArrayList();
    /** fontRendererObj */
    public FontRenderer field_146289_q;

    private GuiButton pressedButton;

    public GuiScreen() {
    }

    /** drawScreen: draws the buttons. */
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (Object o : new ArrayList<Object>(field_146292_n)) {
            ((GuiButton) o).func_146112_a(field_146297_k, mouseX, mouseY);
        }
    }

    /** keyTyped: Esc closes the screen. */
    public void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == 1) {
            field_146297_k.func_147108_a(null);
        }
    }

    /** mouseClicked: a left click on an enabled, visible button calls actionPerformed. */
    public void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        if (mouseButton != 0) return;
        for (Object o : new ArrayList<Object>(field_146292_n)) {
            GuiButton b = (GuiButton) o;
            if (b.func_146116_c(field_146297_k, mouseX, mouseY)) {
                pressedButton = b;
                func_146284_a(b);
                return;
            }
        }
    }

    /** mouseMovedOrUp */
    public void func_146286_b(int mouseX, int mouseY, int state) {
        if (pressedButton != null && state == 0) {
            pressedButton.func_146118_a(mouseX, mouseY);
            pressedButton = null;
        }
    }

    /** actionPerformed */
    public void func_146284_a(GuiButton button) {
    }

    /** setWorldAndResolution: sets mc, font and size, clears the buttons and calls initGui. */
    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        func_73866_w_();
    }

    /** initGui */
    public void func_73866_w_() {
    }

    /** handleMouseInput: reads the current Mouse event and converts it to scaled coordinates. */
    public void func_146274_d() {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();
        // Vanilla sends a move with a button held to mouseClickMove. This stub drops every event
        // without a button, so drags never reach it.
        if (button == -1) return;
        if (Mouse.getEventButtonState()) {
            func_73864_a(x, y, button);
        } else {
            func_146286_b(x, y, button);
        }
    }

    /** handleKeyboardInput: a key press calls keyTyped. */
    public void func_146282_l() {
        if (Keyboard.getEventKeyState()) {
            func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }
    }

    /** updateScreen */
    public void func_73876_c() {
    }

    /** onGuiClosed */
    public void func_146281_b() {
    }

    /** doesGuiPauseGame */
    public boolean func_73868_f() {
        return true;
    }

    /** drawDefaultBackground */
    public void func_146276_q_() {
    }

    /** drawHoveringText: records the lines where vanilla would draw the tooltip. */
    public void func_146283_a(List lines, int mouseX, int mouseY) {
        if (lines == null || lines.isEmpty()) return;
        FontRenderer font = field_146289_q != null ? field_146289_q
                : (field_146297_k != null ? field_146297_k.field_71466_p : null);
        int maxW = 0;
        for (Object o : lines) {
            int w = font != null ? font.func_78256_a(String.valueOf(o)) : 0;
            if (w > maxW) maxW = w;
        }
        int x = mouseX + 12;
        int y = mouseY - 12;
        int h = 8;
        if (lines.size() > 1) h += 2 + (lines.size() - 1) * 10;
        if (x + maxW > field_146294_l) x -= 28 + maxW;
        if (y + h + 6 > field_146295_m) y = field_146295_m - h - 6;
        for (int i = 0; i < lines.size(); i++) {
            // Only the text is recorded. Vanilla also draws the tooltip's background.
            FontRenderer.recordText(String.valueOf(lines.get(i)), x, y);
            if (i == 0) y += 2;
            y += 10;
        }
    }

    /** isCtrlKeyDown */
    public static boolean func_146271_m() {
        // Vanilla checks the Command keys on macOS. This stub checks Ctrl everywhere.
        return Keyboard.isKeyDown(29) || Keyboard.isKeyDown(157);
    }

    /** isShiftKeyDown */
    public static boolean func_146272_n() {
        return Keyboard.isKeyDown(42) || Keyboard.isKeyDown(54);
    }
}
