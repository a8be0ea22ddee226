// Stand-in for Minecraft 1.7.10's net.minecraft.entity.EntityList: name <-> class registry of mob types.
package net.minecraft.entity;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntitySpider;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.world.World;

@SuppressWarnings({"rawtypes", "unchecked"})
public class EntityList {
    /** name -> entity class */
    public static Map field_75625_b = new HashMap();
    /** entity class -> name */
    public static Map field_75626_c = new HashMap();

    static {
        // Only these eight types are registered, so other vanilla names give null here, unlike
        // Minecraft.
        add(EntityCreeper.class, "Creeper");
        add(EntitySkeleton.class, "Skeleton");
        add(EntitySpider.class, "Spider");
        add(EntityZombie.class, "Zombie");
        add(EntityPig.class, "Pig");
        add(EntitySheep.class, "Sheep");
        add(EntityCow.class, "Cow");
        add(EntityChicken.class, "Chicken");
    }

    private static void add(Class<? extends Entity> type, String name) {
        field_75625_b.put(name, type);
        field_75626_c.put(type, name);
    }

    /** Creates an entity by its registered name through its (World) constructor; null when unknown or on failure. */
    public static Entity func_75620_a(String name, World world) {
        Object type = name == null ? null : field_75625_b.get(name);
        if (!(type instanceof Class)) {
            return null;
        }
        try {
            Constructor<?> ctor = ((Class<?>) type).getConstructor(World.class);
            return (Entity) ctor.newInstance(world);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The registered name of the entity's class, or null. */
    public static String func_75621_b(Entity entity) {
        if (entity == null) {
            return null;
        }
        Object name = field_75626_c.get(entity.getClass());
        return name instanceof String ? (String) name : null;
    }
}
