// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.GuiTextField: a one-line editable text box (cursor, typing, backspace/delete, arrows), drawn through the text recorder.
package net.minecraft.client.gui;

public class GuiTextField {
    /** text (written directly by the mod; null is treated as "") */
    public String field_146216_j = "";

    private final FontRenderer font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private int maxLength = 32;
    private boolean focused;
    private int cursor;
    private int cursorCounter;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    private String text() {
        if (field_146216_j == null) field_146216_j = "";
        return field_146216_j;
    }

    private int clampedCursor() {
        int len = text().length();
        if (cursor < 0) cursor = 0;
        if (cursor > len) cursor = len;
        return cursor;
    }

    /** getText */
    public String func_146179_b() {
        return text();
    }

    /** setMaxStringLength (cuts the current text if longer) */
    public void func_146203_f(int max) {
        this.maxLength = max;
        if (text().length() > max) {
            field_146216_j = field_146216_j.substring(0, Math.max(0, max));
        }
        clampedCursor();
    }

    /** setFocused */
    public void func_146195_b(boolean focused) {
        this.focused = focused;
    }

    /** setCursorPosition */
    public void func_146190_e(int position) {
        this.cursor = position;
        clampedCursor();
    }

    /** updateCursorCounter */
    public void func_146178_a() {
        cursorCounter++;
    }

    /** drawTextBox: records the text where vanilla draws it (inside the box, 4 px from the left). */
    public void func_146194_f() {
        String t = text();
        // No box, border or cursor is drawn, unlike vanilla, and an empty box records nothing.
        if (t.isEmpty()) return;
        FontRenderer.recordText(t, x + 4, y + (height - 8) / 2);
    }

    /** mouseClicked: focuses when the click is inside the box, unfocuses otherwise. */
    public void func_146192_a(int mouseX, int mouseY, int button) {
        boolean inside = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        func_146195_b(inside);
        if (focused && inside && button == 0 && font != null) {
            int rel = mouseX - x - 4;
            String t = text();
            int pos = 0;
            int acc = 0;
            while (pos < t.length()) {
                int w = font.func_78263_a(t.charAt(pos));
                if (acc + w / 2 > rel) break;
                acc += w;
                pos++;
            }
            cursor = pos;
        }
    }

    /**
     * textboxKeyTyped: when focused, edits the text and returns true if the key was handled
     * (backspace, delete, left/right/home/end, or an allowed character); false otherwise.
     */
    public boolean func_146201_a(char c, int key) {
        if (!focused) return false;
        String t = text();
        int pos = clampedCursor();
        // Vanilla also handles Ctrl+A/C/V/X, Ctrl word jumps and Shift selection. This stub has no
        // selection or clipboard, so those keys are not handled.
        switch (key) {
            case 14: // backspace
                if (pos > 0) {
                    field_146216_j = t.substring(0, pos - 1) + t.substring(pos);
                    cursor = pos - 1;
                }
                return true;
            case 211: // delete
                if (pos < t.length()) {
                    field_146216_j = t.substring(0, pos) + t.substring(pos + 1);
                }
                return true;
            case 199: // home
                cursor = 0;
                return true;
            case 203: // left
                if (pos > 0) cursor = pos - 1;
                return true;
            case 205: // right
                if (pos < t.length()) cursor = pos + 1;
                return true;
            case 207: // end
                cursor = t.length();
                return true;
            default:
                if (isAllowedCharacter(c)) {
                    if (t.length() < maxLength) {
                        field_146216_j = t.substring(0, pos) + c + t.substring(pos);
                        cursor = pos + 1;
                    }
                    return true;
                }
                return false;
        }
    }

    private static boolean isAllowedCharacter(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    // ---- host-internal ----

}
