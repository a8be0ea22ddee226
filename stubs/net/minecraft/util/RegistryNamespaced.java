// Stand-in for Minecraft 1.7.10's net.minecraft.util.RegistryNamespaced: name <-> object <-> numeric id registry.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Raw Iterable over the registered objects in id order of registration. */
@SuppressWarnings("rawtypes")
public class RegistryNamespaced implements Iterable {
    private final Map<String, Object> byName = new LinkedHashMap<String, Object>();
    private final Map<Object, String> nameOf = new IdentityHashMap<Object, String>();
    private final Map<Integer, Object> byId = new HashMap<Integer, Object>();
    private final Map<Object, Integer> idOf = new IdentityHashMap<Object, Integer>();
    private final List<Object> objects = new ArrayList<Object>();

    /** "stone" -> "minecraft:stone"; names that already have a domain stay as they are. */
    private static String namespaced(String name) {
        return name.indexOf(':') == -1 ? "minecraft:" + name : name;
    }

    /** addObject: registers obj under id and name (a previous entry with the same name or id is replaced). */
    public synchronized void func_148756_a(int id, String name, Object obj) {
        String key = namespaced(name);
        Object old = byName.remove(key);
        if (old != null) {
            nameOf.remove(old);
            Integer oldId = idOf.remove(old);
            if (oldId != null) byId.remove(oldId);
            objects.remove(old);
        }
        Object oldById = byId.remove(id);
        if (oldById != null) {
            idOf.remove(oldById);
        }
        byName.put(key, obj);
        nameOf.put(obj, key);
        byId.put(id, obj);
        idOf.put(obj, id);
        if (!objects.contains(obj)) objects.add(obj);
    }

    /** getObject: by name ("stone" means "minecraft:stone"); null when unknown. */
    public synchronized Object func_82594_a(String name) {
        if (name == null) return null;
        return byName.get(namespaced(name));
    }

    /** getNameForObject: "domain:path", or null when not registered. */
    public synchronized String func_148750_c(Object obj) {
        return obj == null ? null : nameOf.get(obj);
    }

    /** getIDForObject: the numeric id, -1 when not registered. */
    public synchronized int func_148757_b(Object obj) {
        Integer id = obj == null ? null : idOf.get(obj);
        return id == null ? -1 : id;
    }

    /** getObjectForID: null when unknown. */
    public synchronized Object func_148754_a(int id) {
        return byId.get(id);
    }

    /** Host-internal: the smallest unused id that is at least {@code from}. */
    public synchronized int nextFreeId(int from) {
        int id = from;
        while (byId.containsKey(id)) id++;
        return id;
    }

    /** Iterates over a snapshot of the objects, in registration order. */
    public synchronized Iterator iterator() {
        // Registration order, from a copy; vanilla walks its id-indexed list, so it yields objects
        // in id order.
        return new ArrayList<Object>(objects).iterator();
    }
}
