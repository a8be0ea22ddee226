// Stand-in for Forge 1.7.10's net.minecraftforge.fluids.FluidRegistry: fluids by name and numeric id (water, lava built in).
package net.minecraftforge.fluids;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FluidRegistry {
    private static final Map<String, Fluid> fluids = new LinkedHashMap<String, Fluid>();
    private static final Map<String, Integer> ids = new LinkedHashMap<String, Integer>();

    public static final Fluid WATER = new Fluid("water");
    public static final Fluid LAVA = new Fluid("lava");

    static {
        registerFluid(WATER);
        registerFluid(LAVA);
    }

    /** false when a fluid with that name is already registered. */
    public static synchronized boolean registerFluid(Fluid fluid) {
        if (fluids.containsKey(fluid.getName())) return false;
        fluids.put(fluid.getName(), fluid);
        ids.put(fluid.getName(), ids.size() + 1);
        return true;
    }

    public static synchronized boolean isFluidRegistered(String name) {
        return fluids.containsKey(name);
    }

    public static synchronized boolean isFluidRegistered(Fluid fluid) {
        // Forge only checks the name; this stub also needs the very same instance.
        return fluid != null && fluids.get(fluid.getName()) == fluid;
    }

    /** null when unknown. */
    public static synchronized Fluid getFluid(String name) {
        return name == null ? null : fluids.get(name);
    }

    /** null when unknown. */
    public static synchronized Fluid getFluid(int id) {
        for (Map.Entry<String, Integer> e : ids.entrySet()) if (e.getValue() == id) return fluids.get(e.getKey());
        return null;
    }

    /** A snapshot of name -> fluid. */
    public static synchronized Map<String, Fluid> getRegisteredFluids() {
        return Collections.unmodifiableMap(new LinkedHashMap<String, Fluid>(fluids));
    }

}
