// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.GuiButton: a clickable rectangle whose label goes to the text recorder.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends Gui {
    /** id */
    public int field_146127_k;
    /** xPosition / yPosition */
    public int field_146128_h;
    public int field_146129_i;
    /** width / height */
    public int field_146120_f;
    public int field_146121_g;
    /** displayString */
    public String field_146126_j;
    /** enabled / visible */
    public boolean field_146124_l = true;
    public boolean field_146125_m = true;

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        this.field_146127_k = id;
        this.field_146128_h = x;
        this.field_146129_i = y;
        this.field_146120_f = width;
        this.field_146121_g = height;
        this.field_146126_j = text;
    }

    /** mousePressed: enabled, visible and under the mouse. */
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        return field_146124_l && field_146125_m && isUnder(mouseX, mouseY);
    }

    /** drawButton: records the label centred on the button. */
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
        if (!field_146125_m) return;
        if (mc == null || mc.field_71466_p == null || field_146126_j == null) return;
        FontRenderer font = mc.field_71466_p;
        int textX = field_146128_h + field_146120_f / 2 - font.func_78256_a(field_146126_j) / 2;
        int textY = field_146129_i + (field_146121_g - 8) / 2;
        // Only the label is recorded, with no button texture. Vanilla also colours a hovered label
        // 0xFFFFA0, which this stub never does.
        font.func_78276_b(field_146126_j, textX, textY, field_146124_l ? 0xE0E0E0 : 0xA0A0A0);
    }

    /** mouseReleased */
    public void func_146118_a(int mouseX, int mouseY) {
    }

    private boolean isUnder(int mouseX, int mouseY) {
        return mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }
}
