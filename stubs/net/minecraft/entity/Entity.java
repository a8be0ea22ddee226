// Stand-in for Minecraft 1.7.10's net.minecraft.entity.Entity: world, position, UUID and Forge extended properties.
package net.minecraft.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public UUID field_96093_i;

    private final Map<String, IExtendedEntityProperties> extendedProperties = new LinkedHashMap<String, IExtendedEntityProperties>();

    /** Sets the world and a random UUID, then posts EntityConstructing on the Forge bus. */
    public Entity(World world) {
        // Unlike Minecraft, no entity id, bounding box or entityInit is set up here.
        this.field_70170_p = world;
        this.field_96093_i = UUID.randomUUID();
        MinecraftForge.EVENT_BUS.post(new EntityEvent.EntityConstructing(this));
    }

    /** Command sender name: the translated "entity.<EntityList name>.name" ("generic" when unlisted). */
    public String func_70005_c_() {
        String name = EntityList.func_75621_b(this);
        if (name == null) {
            name = "generic";
        }
        return StatCollector.func_74838_a("entity." + name + ".name");
    }

    public UUID func_110124_au() {
        return field_96093_i;
    }

    /** Stores the properties under the id (a number is appended when the id is taken), calls init, returns the id used. */
    public String registerExtendedProperties(String identifier, IExtendedEntityProperties properties) {
        if (identifier == null) {
            throw new IllegalArgumentException("identifier must not be null");
        }
        if (properties == null) {
            throw new IllegalArgumentException("properties must not be null");
        }
        String id = identifier;
        synchronized (extendedProperties) {
            int n = 1;
            while (extendedProperties.containsKey(id)) {
                id = identifier + n++;
            }
            extendedProperties.put(id, properties);
        }
        properties.init(this, field_70170_p);
        return id;
    }

    public IExtendedEntityProperties getExtendedProperties(String identifier) {
        synchronized (extendedProperties) {
            return extendedProperties.get(identifier);
        }
    }
}
