// Stand-in for Minecraft 1.7.10's net.minecraft.client.gui.achievement.GuiAchievement: the achievement toast's state; displaying one prints "[toast] title | description".
package net.minecraft.client.gui.achievement;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.stats.Achievement;
import net.minecraft.util.ResourceLocation;

public class GuiAchievement extends Gui {
    /** achievementBg */
    public static ResourceLocation field_146261_a = new ResourceLocation("textures/gui/achievement/achievement_background.png");

    /** mc */
    public Minecraft field_146259_f;
    /** width / height */
    public int field_146260_g;
    public int field_146267_h;
    /** achievementTitle / achievementDescription */
    public String field_146268_i;
    public String field_146265_j;
    /** theAchievement */
    public Achievement field_146266_k;
    /** notificationTime */
    public long field_146263_l;
    /** permanentNotification */
    public boolean field_146262_n;

    public GuiAchievement(Minecraft mc) {
        this.field_146259_f = mc;
    }

    /** displayAchievement: stores the achievement, its title and description, and the start time. */
    public void func_146256_a(Achievement achievement) {
        // Vanilla titles the toast with the translated "achievement.get" text and puts the
        // achievement's name below it. Here the title is the name and the second line is the
        // description.
        this.field_146268_i = achievement.func_150951_e().func_150260_c();
        this.field_146265_j = achievement.func_75989_e();
        this.field_146263_l = Minecraft.func_71386_F();
        this.field_146266_k = achievement;
        this.field_146262_n = false;
        System.out.println("[toast] " + field_146268_i + " | " + field_146265_j);
    }

    /** updateAchievementWindow: records the toast text while it is shown (3 s), then clears it. */
    public void func_146254_a() {
        if (field_146266_k == null || field_146263_l == 0L || field_146259_f == null) return;
        double elapsed = (Minecraft.func_71386_F() - field_146263_l) / 3000.0;
        if (!field_146262_n && (elapsed < 0.0 || elapsed > 1.0)) {
            field_146263_l = 0L;
            return;
        }
        int x = field_146260_g - 160;
        field_146259_f.field_71466_p.func_78276_b(field_146268_i, x + 30, 7, -256);
        field_146259_f.field_71466_p.func_78276_b(field_146265_j, x + 30, 18, -1);
    }
}
