// Stand-in for Forge 1.7.10's net.minecraftforge.fluids.FluidContainerRegistry: filled/empty container pairs (buckets).
package net.minecraftforge.fluids;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

/**
 * Keeps filled and empty container pairs in one list and looks them up by the filled stack's item
 * and damage. Unlike Forge, registering posts no FluidContainerRegisterEvent, and a null fluid or
 * filled stack returns false where Forge's FluidContainerData throws.
 */
public class FluidContainerRegistry {
    public static final int BUCKET_VOLUME = 1000;

    private static final List<FluidContainerData> containers = new ArrayList<FluidContainerData>();

    public static final ItemStack EMPTY_BUCKET = new ItemStack(Items.bucket);

    static {
        registerFluidContainer(FluidRegistry.WATER, new ItemStack(Items.water_bucket), EMPTY_BUCKET);
        registerFluidContainer(FluidRegistry.LAVA, new ItemStack(Items.lava_bucket), EMPTY_BUCKET);
    }

    /** One registered container: the fluid it holds when filled, the filled stack and the empty stack (may be null). */
    public static class FluidContainerData {
        public final FluidStack fluid;
        public final ItemStack filledContainer;
        public final ItemStack emptyContainer;

        public FluidContainerData(FluidStack fluid, ItemStack filledContainer, ItemStack emptyContainer) {
            this.fluid = fluid;
            this.filledContainer = filledContainer;
            this.emptyContainer = emptyContainer;
        }
    }

    public static synchronized boolean registerFluidContainer(FluidStack fluid, ItemStack filled, ItemStack empty) {
        if (fluid == null || filled == null) return false;
        for (FluidContainerData d : containers) if (same(d.filledContainer, filled)) return false;
        containers.add(new FluidContainerData(fluid.copy(), filled.func_77946_l(), empty == null ? null : empty.func_77946_l()));
        return true;
    }

    public static boolean registerFluidContainer(FluidStack fluid, ItemStack filled) {
        return registerFluidContainer(fluid, filled, null);
    }

    /** Registers a bucket-volume (1000 mB) container. */
    public static boolean registerFluidContainer(Fluid fluid, ItemStack filled, ItemStack empty) {
        return registerFluidContainer(new FluidStack(fluid, BUCKET_VOLUME), filled, empty);
    }

    private static boolean same(ItemStack a, ItemStack b) {
        return a != null && b != null && a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j();
    }

    /** The fluid (a copy) in a filled container, or null. */
    public static synchronized FluidStack getFluidForFilledItem(ItemStack container) {
        for (FluidContainerData d : containers) if (same(d.filledContainer, container)) return d.fluid.copy();
        return null;
    }

    /** The empty container left after draining a filled one, or null. */
    public static synchronized ItemStack drainFluidContainer(ItemStack filled) {
        for (FluidContainerData d : containers)
            if (same(d.filledContainer, filled)) return d.emptyContainer == null ? null : d.emptyContainer.func_77946_l();
        return null;
    }
}
