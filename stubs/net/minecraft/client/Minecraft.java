// Stand-in for Minecraft 1.7.10's net.minecraft.client.Minecraft: a lazily created client singleton with a 1920x1080 "display", no window and no rendering.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.achievement.GuiAchievement;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.Timer;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft theMinecraft;

    /** Host-internal: print "[screen] <name or none>" whenever the current screen changes. */
    public static boolean printScreens = true;

    /** debugFPS */
    public static int field_71470_ab = 60;

    /** displayWidth / displayHeight */
    public int field_71443_c = 1920;
    public int field_71440_d = 1080;
    /** gameSettings */
    public GameSettings field_71474_y;
    /** fontRenderer */
    public FontRenderer field_71466_p;
    /** thePlayer (null until the host sets it) */
    public EntityClientPlayerMP field_71439_g;
    /** currentScreen */
    public GuiScreen field_71462_r;
    /** guiAchievement */
    public GuiAchievement field_71458_u;
    /** timer */
    public Timer field_71428_T;
    /** running: true until the game shuts down */
    public boolean field_71425_J = true;
    /** mcDataDir (host: the current folder) */
    public File field_71412_D = new File(".");

    /** Host-internal: unformatted text of every chat line the client player received. */
    public List<String> chatLines = new ArrayList<String>();

    private final TextureManager textureManager;
    private final IResourceManager resourceManager;

    private Minecraft() {
        this.field_71474_y = new GameSettings();
        this.field_71466_p = new FontRenderer();
        this.field_71428_T = new Timer(20.0F);
        this.resourceManager = new SimpleReloadableResourceManager();
        this.textureManager = new TextureManager(this.resourceManager);
        this.field_71458_u = new GuiAchievement(this);
    }

    /** getMinecraft: created on first use, never throws. */
    public static synchronized Minecraft func_71410_x() {
        if (theMinecraft == null) {
            theMinecraft = new Minecraft();
        }
        return theMinecraft;
    }

    /** getSystemTime, in milliseconds. */
    public static long func_71386_F() {
        return System.nanoTime() / 1000000L;
    }

    /** getTextureManager */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** getResourceManager */
    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    /**
     * displayGuiScreen: posts GuiOpenEvent (cancelled = nothing happens; the handler may swap the screen),
     * closes the old screen if it is being replaced, then sizes and initialises the new one.
     */
    public void func_147108_a(GuiScreen screen) {
        // Unlike vanilla, a null screen is never replaced by the main menu or game-over screen,
        // and input focus is left unchanged.
        GuiScreen old = this.field_71462_r;
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        screen = event.gui;
        if (old != null && old != screen) {
            old.func_146281_b();
        }
        this.field_71462_r = screen;
        if (screen != null) {
            ScaledResolution res = new ScaledResolution(this, this.field_71443_c, this.field_71440_d);
            screen.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
        }
        if (printScreens && (old != null || screen != null)) {
            System.out.println("[screen] " + screenName(this.field_71462_r));
        }
    }

    /** Host-internal: the simple class name of a screen ("none" for null). */
    public static String screenName(GuiScreen screen) {
        if (screen == null) return "none";
        String n = screen.getClass().getSimpleName();
        return n.isEmpty() ? screen.getClass().getName() : n;
    }
}
