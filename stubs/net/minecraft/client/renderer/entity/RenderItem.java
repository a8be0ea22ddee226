// Stand-in for Minecraft 1.7.10's net.minecraft.client.renderer.entity.RenderItem: item icons go to the text recorder as "[item <display name>]".
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

public class RenderItem {
    public RenderItem() {
    }

    /** renderItemAndEffectIntoGUI: records "[item <display name>]" at (x, y). */
    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y) {
        if (stack == null) return;
        String name;
        try {
            name = stack.func_82833_r();
        } catch (Throwable t) {
            name = "?";
        }
        FontRenderer.recordText("[item " + name + "]", x, y);
    }

    /** renderItemOverlayIntoGUI: records the count text (or the given text) where vanilla draws it. */
    public void func_94148_a(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y, String text) {
        if (stack == null || font == null) return;
        if (stack.field_77994_a > 1 || text != null) {
            String s = text == null ? String.valueOf(stack.field_77994_a) : text;
            // Only the count is drawn; Minecraft also draws a durability bar for damaged items.
            font.func_78276_b(s, x + 19 - 2 - font.func_78256_a(s), y + 6 + 3, 0xFFFFFF);
        }
    }
}
