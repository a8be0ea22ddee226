// Stand-in launcher for the Minecraft 1.7.10 client with its integrated server: it loads the mod the
// way FML does and then plays the game's part, one player action per line of standard input.
package net.minecraft.client.main;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import su.ixneren.lib.handlers.injection.SkillsHandler;

public class Main {
    public static final String MOD_CLASS = "su.ixneren.quests.MetaQuests";

    static {
        // With one worker the common pool is bypassed by CompletableFuture, and the launcher could
        // not wait for the mod's background sends before delivering packets.
        System.setProperty("java.util.concurrent.ForkJoinPool.common.parallelism", "2");
    }

    public static Object mod;
    public static MinecraftServer server;
    public static EntityPlayerMP player;
    public static final List<EntityPlayerMP> others = new ArrayList<>();
    public static final List<String> hudHidden = new ArrayList<>();
    private static String name;
    private static UUID uuid;
    private static int mouseX, mouseY;
    /** The player's dimension: he logs back in where he logged out. */
    private static int dimension;

    public static void main(String[] args) throws Exception {
        // Unlike the game's launcher, which parses named launch options and runs the game window,
        // this takes the player name as the first plain argument and an optional UUID as the
        // second, then drives the game from standard input: each line is trimmed, and "quit" or
        // end of input stops the server and exits the process.
        boot(args.length > 0 ? args[0] : "Player", args.length > 1 ? UUID.fromString(args[1]) : null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().equals("quit")) break;
            try {
                execute(line.trim());
            } catch (Exception e) {
                System.out.println("[error] " + e);
            }
        }
        stopServer();
        System.exit(0);
    }

    /** Loads the mod once per JVM, starts the integrated server and logs the player in. */
    public static void boot(String playerName, UUID playerId) throws Exception {
        name = playerName;
        uuid = playerId != null ? playerId : UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8));
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71474_y.field_74363_ab = "ru_RU";
        Minecraft.printScreens = true;
        EntityPlayerMP.chatSink = (p, chat) -> {
            if (p == player && mc.field_71439_g != null) mc.field_71439_g.func_145747_a(chat);
        };
        if (mod == null) loadMod();
        startServer();
        login();
    }

    private static void loadMod() throws Exception {
        // FML finds mods by scanning for them; this loads only the class named in MOD_CLASS,
        // builds it from an @Mod.InstanceFactory method or else its no-argument constructor, and
        // fills each @SidedProxy field with the client-side class only.
        Class<?> modClass = Class.forName(MOD_CLASS);
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalStateException("no @Mod on " + MOD_CLASS);
        for (Method m : modClass.getMethods()) {
            if (m.isAnnotationPresent(Mod.InstanceFactory.class)) mod = m.invoke(null);
        }
        if (mod == null) mod = modClass.getDeclaredConstructor().newInstance();
        for (Field f : modClass.getDeclaredFields()) {
            SidedProxy proxy = f.getAnnotation(SidedProxy.class);
            if (proxy == null) continue;
            f.setAccessible(true);
            f.set(mod, Class.forName(proxy.clientSide()).getDeclaredConstructor().newInstance());
        }
        fire(new FMLPreInitializationEvent(Side.CLIENT));
        fire(new FMLInitializationEvent());
        fire(new FMLPostInitializationEvent());
    }

    /** Calls the mod's @Mod.EventHandler methods whose parameter is the event's type. */
    private static void fire(Object event) throws Exception {
        for (Method m : mod.getClass().getMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0] == event.getClass()) {
                m.invoke(mod, event);
            }
        }
    }

    public static void startServer() throws Exception {
        server = new MinecraftServer(new File("."));
        server.owner = name;
        dimension = 0;
        // The game starts its integrated server on a thread of its own; here the server is built
        // on the calling thread and the starting event goes straight to the mod.
        onServer(() -> { fire(new FMLServerStartingEvent(server)); return null; });
    }

    public static void stopServer() throws Exception {
        if (server == null) return;
        onServer(() -> { fire(new FMLServerStoppingEvent()); return null; });
        server.func_71203_ab().field_72404_b.clear();
        server.shutdown();
        others.clear();
        server = null;
    }

    public static void login() throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        player = joinPlayer(name, uuid, true);
        mc.field_71439_g = new EntityClientPlayerMP(mc, new WorldClient(dimension), name, uuid);
        syncInventory();
    }

    public static void logout() throws Exception {
        if (player == null) return;
        EntityPlayerMP p = player;
        onServer(() -> FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(p)));
        server.func_71203_ab().field_72404_b.remove(p);
        Minecraft.func_71410_x().func_147108_a(null);
        Minecraft.func_71410_x().field_71439_g = null;
        player = null;
    }

    private static EntityPlayerMP joinPlayer(String playerName, UUID id, boolean owner) throws Exception {
        return onServer(() -> {
            WorldServer world = server.worldServerForDimension(owner ? dimension : 0);
            EntityPlayerMP p = new EntityPlayerMP(server, world, playerName, id);
            p.op = owner;
            if (owner) SimpleNetworkWrapper.clientConnection = p.field_71135_a;
            server.func_71203_ab().field_72404_b.add(p);
            MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(p, world));
            FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(p));
            return p;
        });
    }

    /** Runs host work as the server side, the way the server thread would. */
    public static <T> T onServer(ServerWork<T> work) throws Exception {
        // Server work here runs on the caller's thread, not on a server thread as in the game;
        // only FML's effective side is switched to SERVER, and the finally block restores the
        // previous side even when the work throws.
        Side previous = FMLCommonHandler.instance().setEffectiveSide(Side.SERVER);
        try {
            return work.run();
        } finally {
            FMLCommonHandler.instance().setEffectiveSide(previous);
        }
    }

    public interface ServerWork<T> {
        T run() throws Exception;
    }

    /** The client's copy of the inventory follows the server's, as the game's slot packets do. */
    private static void syncInventory() {
        EntityClientPlayerMP client = Minecraft.func_71410_x().field_71439_g;
        if (client == null || player == null) return;
        for (int i = 0; i < player.field_71071_by.field_70462_a.length; i++) {
            ItemStack stack = player.field_71071_by.field_70462_a[i];
            client.field_71071_by.field_70462_a[i] = stack == null ? null : stack.func_77946_l();
        }
        client.field_71071_by.field_70461_c = player.field_71071_by.field_70461_c;
    }

    /** One player action; see the README for the verbs. */
    public static void execute(String line) throws Exception {
        if (line.isEmpty()) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (line.startsWith("/")) {
            if (ClientCommandHandler.instance.func_71556_a(mc.field_71439_g, line) == 0) {
                onServer(() -> server.func_71187_D().func_71556_a(player, line));
            }
            syncInventory();
            return;
        }
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "tick":
                tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                break;
            case "key":
                if (a.length > 2 && a[2].equals("up")) Keyboard.setKeyDown(Integer.parseInt(a[1]), false);
                else key(Integer.parseInt(a[1]), a.length > 2);
                break;
            case "type":
                for (char c : line.substring(5).toCharArray()) typeChar(c, 0);
                break;
            case "click":
                click(Integer.parseInt(a[1]), Integer.parseInt(a[2]), a.length > 3 ? button(a[3]) : 0);
                break;
            case "drag":
                drag(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                break;
            case "scroll":
                scroll(Integer.parseInt(a[1]));
                break;
            case "give":
                give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1, a.length > 3 ? Integer.parseInt(a[3]) : 0);
                break;
            case "use": {
                ItemStack held = player.field_71071_by.func_70448_g();
                if (held != null) onServer(() -> held.func_77973_b().func_77659_a(held, player.field_70170_p, player));
                break;
            }
            case "pickup": {
                ItemStack stack = give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1, 0);
                onServer(() -> FMLCommonHandler.instance().bus().post(new PlayerEvent.ItemPickupEvent(player,
                        new EntityItem(player.field_70170_p, player.field_70165_t, player.field_70163_u, player.field_70161_v, stack))));
                break;
            }
            case "craft": {
                ItemStack stack = give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1, 0);
                onServer(() -> FMLCommonHandler.instance().bus().post(new PlayerEvent.ItemCraftedEvent(player, stack, null)));
                break;
            }
            case "kill": {
                Entity entity = EntityList.func_75620_a(a[1], player.field_70170_p);
                if (!(entity instanceof EntityLivingBase)) throw new IllegalArgumentException("unknown entity " + a[1]);
                onServer(() -> MinecraftForge.EVENT_BUS.post(new LivingDeathEvent((EntityLivingBase) entity, DamageSource.func_76365_a(player))));
                break;
            }
            case "move":
                move(Integer.parseInt(a[1]), a.length > 2 ? line.substring(line.indexOf(a[2], 5 + a[1].length())) : null);
                break;
            case "relog":
                logout();
                login();
                break;
            case "skill":
                SkillsHandler.setSkillLevel(player.func_70005_c_(), a[1], Integer.parseInt(a[2]));
                break;
            case "join":
                others.add(joinPlayer(a[1], UUID.nameUUIDFromBytes(("OfflinePlayer:" + a[1]).getBytes(StandardCharsets.UTF_8)), false));
                break;
            case "screen":
                printScreen();
                break;
            case "inventory":
                for (ItemStack stack : player.field_71071_by.field_70462_a) if (stack != null) System.out.println("[inventory] " + stack);
                break;
            default:
                System.out.println("[error] unknown action: " + a[0]);
        }
        syncInventory();
    }

    private static int button(String name) {
        return name.equals("right") ? 1 : name.equals("middle") ? 2 : 0;
    }

    private static ItemStack give(String itemName, int count, int meta) throws Exception {
        Object item = Item.field_150901_e.func_82594_a(itemName.contains(":") ? itemName : "minecraft:" + itemName);
        if (!(item instanceof Item)) throw new IllegalArgumentException("unknown item " + itemName);
        ItemStack stack = new ItemStack((Item) item, count, meta);
        onServer(() -> player.field_71071_by.func_70441_a(stack.func_77946_l()));
        return stack;
    }

    private static void move(int dimension, String biome) {
        Main.dimension = dimension;
        WorldServer world = server.worldServerForDimension(dimension);
        if (biome != null) {
            for (BiomeGenBase b : BiomeGenBase.func_150565_n()) {
                if (b != null && (b.field_76791_y.equalsIgnoreCase(biome) || String.valueOf(b.field_76756_M).equals(biome))) {
                    world.biome = b;
                }
            }
        }
        player.field_70170_p = world;
        Minecraft.func_71410_x().field_71439_g.field_70170_p = new WorldClient(dimension);
    }

    /** Client tick, server tick with each player's tick, the packets between them, then one frame. */
    public static void tick(int n) throws Exception {
        Minecraft mc = Minecraft.func_71410_x();
        // The game ticks client and server on separate threads at their own pace; here each of the
        // n steps runs one client tick, then one server tick that also ticks every listed player
        // and adds one to every world's time, then one frame.
        for (int i = 0; i < n; i++) {
            settle();
            FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            SimpleNetworkWrapper.deliver(Side.CLIENT);
            if (mc.field_71462_r != null) mc.field_71462_r.func_73876_c();
            FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            settle();
            onServer(() -> {
                FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                SimpleNetworkWrapper.deliver(Side.SERVER);
                for (Object p : new ArrayList<Object>(server.func_71203_ab().field_72404_b)) {
                    FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, (EntityPlayerMP) p));
                    FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, (EntityPlayerMP) p));
                }
                for (WorldServer world : server.worlds()) world.totalTime++;
                FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
                return null;
            });
            frame();
        }
        settle();
        SimpleNetworkWrapper.deliver(Side.CLIENT);
    }

    /** Waits for work the mod handed to the common pool, so packets it sends are queued in order. */
    private static void settle() {
        // The game does not wait on the common pool; this waits up to five seconds for the pool to
        // go idle and carries on after that even if tasks are still running.
        ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
    }

    private static void frame() {
        Minecraft mc = Minecraft.func_71410_x();
        FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0f));
        FontRenderer.frameText.clear();
        GuiScreen screen = mc.field_71462_r;
        if (screen != null) screen.func_73863_a(mouseX, mouseY, 0f);
        hudHidden.clear();
        for (RenderGameOverlayEvent.ElementType type : RenderGameOverlayEvent.ElementType.values()) {
            Event event = new RenderGameOverlayEvent.Pre(0f, null, type);
            if (MinecraftForge.EVENT_BUS.post(event)) hudHidden.add(type.name());
        }
        if (mc.field_71458_u != null) mc.field_71458_u.func_146254_a();
        FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0f));
    }

    /** A key press; a held key stays down until released. */
    public static void key(int code, boolean hold) {
        Minecraft mc = Minecraft.func_71410_x();
        Keyboard.setKeyDown(code, true);
        try {
            if (mc.field_71462_r == null) {
                FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
            } else {
                typeChar((char) 0, code);
            }
        } finally {
            if (!hold) Keyboard.setKeyDown(code, false);
        }
    }

    private static void typeChar(char c, int code) {
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        if (screen == null) return;
        Keyboard.setEvent(code, c, true);
        screen.func_146282_l();
    }

    /** A press and a release at scaled screen coordinates, through the screen's own mouse handling. */
    public static void click(int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        // The pointer moves there first, and the game draws a frame on the way.
        frame();
        mouseEvent(x, y, button, true, 0);
        mouseEvent(x, y, button, false, 0);
    }

    /** A left-button press at the first point, frames while the pointer moves to the second, and the release there. */
    public static void drag(int x1, int y1, int x2, int y2) {
        mouseX = x1;
        mouseY = y1;
        frame();
        mouseEvent(x1, y1, 0, true, 0);
        for (int i = 1; i <= 5; i++) {
            mouseX = x1 + (x2 - x1) * i / 5;
            mouseY = y1 + (y2 - y1) * i / 5;
            frame();
        }
        mouseEvent(x2, y2, 0, false, 0);
    }

    public static void scroll(int amount) {
        mouseEvent(mouseX, mouseY, -1, false, amount);
    }

    private static void mouseEvent(int x, int y, int button, boolean down, int wheel) {
        Minecraft mc = Minecraft.func_71410_x();
        GuiScreen screen = mc.field_71462_r;
        if (screen == null) return;
        int scale = Math.max(1, mc.field_71443_c / Math.max(1, screen.field_146294_l));
        // No real pointer exists, so display coordinates are built from the scaled ones: the
        // factor is display width over scaled width, at least 1, and y is flipped, so (10, 5) on a
        // 240-high screen at factor 2 becomes (20, 468), which the screen's handler maps back to
        // (10, 5).
        Mouse.setEvent(button, down, x * scale, (screen.field_146295_m - y - 1) * scale, wheel);
        screen.func_146274_d();
        Mouse.setEvent(-1, false, x * scale, (screen.field_146295_m - y - 1) * scale, 0);
    }

    public static void printScreen() {
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        for (String text : FontRenderer.frameText) System.out.println("  " + text);
    }
}
