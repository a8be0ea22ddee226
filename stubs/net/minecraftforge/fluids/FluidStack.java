// Stand-in for Forge 1.7.10's net.minecraftforge.fluids.FluidStack: an amount (mB) of a fluid, optional NBT.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

public class FluidStack {
    private final Fluid fluid;
    public int amount;
    public NBTTagCompound tag;

    public FluidStack(Fluid fluid, int amount) {
        // A null fluid is kept here; Forge's constructor fails on it.
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Fluid fluid, int amount, NBTTagCompound tag) {
        this(fluid, amount);
        if (tag != null) this.tag = (NBTTagCompound) tag.func_74737_b();
    }

    public FluidStack(FluidStack stack, int amount) {
        this(stack.fluid, amount, stack.tag);
    }

    public Fluid getFluid() {
        return fluid;
    }

    public String getLocalizedName() {
        return fluid.getLocalizedName(this);
    }

    public String getUnlocalizedName() {
        return fluid.getUnlocalizedName();
    }

    public FluidStack copy() {
        return new FluidStack(fluid, amount, tag);
    }

    /** Same fluid and equal tags (amount ignored). */
    public boolean isFluidEqual(FluidStack other) {
        if (other == null || other.fluid != fluid) return false;
        return tag == null ? other.tag == null : tag.equals(other.tag);
    }

    /** FluidName (string), Amount (int), Tag (when present). */
    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        nbt.func_74778_a("FluidName", fluid.getName());
        nbt.func_74768_a("Amount", amount);
        if (tag != null) nbt.func_74782_a("Tag", tag);
        return nbt;
    }

    public boolean equals(Object o) {
        return o instanceof FluidStack && isFluidEqual((FluidStack) o);
    }

    public int hashCode() {
        return fluid == null ? 0 : fluid.getName().hashCode();
    }

    public String toString() {
        return amount + "mB " + (fluid == null ? "null" : fluid.getName());
    }
}
