// Stand-in for FML 1.7.10's cpw.mods.fml.client.registry.ClientRegistry: key bindings are collected in a host list.
package cpw.mods.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    /** Host-internal: every key binding registered so far, in order. */
    public static final List<KeyBinding> registered = new ArrayList<KeyBinding>();

    public static void registerKeyBinding(KeyBinding key) {
        // Only lists the key, where FML also adds it to the game settings' key bindings.
        registered.add(key);
    }
}
