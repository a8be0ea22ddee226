// Stand-in for Forge 1.7.10's net.minecraftforge.fluids.FluidContainerRegistry: filled/empty container pairs (buckets).
package net.minecraftforge.fluids;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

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

    /** The filled container for the fluid (when it holds enough), or null. */
    public static synchronized ItemStack fillFluidContainer(FluidStack fluid, ItemStack empty) {
        if (fluid == null || empty == null) return null;
        for (FluidContainerData d : containers)
            if (same(d.emptyContainer, empty) && fluid.containsFluid(d.fluid)) return d.filledContainer.func_77946_l();
        return null;
    }

    /** The empty container left after draining a filled one, or null. */
    public static synchronized ItemStack drainFluidContainer(ItemStack filled) {
        for (FluidContainerData d : containers)
            if (same(d.filledContainer, filled)) return d.emptyContainer == null ? null : d.emptyContainer.func_77946_l();
        return null;
    }

    /** Capacity in mB of a filled or empty container (first match), 0 when unknown. */
    public static synchronized int getContainerCapacity(ItemStack container) {
        for (FluidContainerData d : containers)
            if (same(d.filledContainer, container) || same(d.emptyContainer, container)) return d.fluid.amount;
        return 0;
    }

    public static synchronized boolean isFilledContainer(ItemStack container) {
        return getFluidForFilledItem(container) != null;
    }

    public static synchronized boolean isEmptyContainer(ItemStack container) {
        for (FluidContainerData d : containers) if (same(d.emptyContainer, container)) return true;
        return false;
    }

    public static boolean isContainer(ItemStack container) {
        return isEmptyContainer(container) || isFilledContainer(container);
    }

    public static boolean isBucket(ItemStack container) {
        if (container == null) return false;
        if (same(container, EMPTY_BUCKET)) return true;
        FluidStack f = getFluidForFilledItem(container);
        ItemStack empty = drainFluidContainer(container);
        return f != null && same(empty, EMPTY_BUCKET);
    }

    public static synchronized FluidContainerData[] getRegisteredFluidContainerData() {
        return containers.toArray(new FluidContainerData[0]);
    }
}
