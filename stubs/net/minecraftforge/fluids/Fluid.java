// Stand-in for Forge 1.7.10's net.minecraftforge.fluids.Fluid: a named fluid type.
package net.minecraftforge.fluids;

import java.util.Locale;

public class Fluid {
    // No getTitle()/getAmount() here: the mod reads `title`/`amount` inside getFluid().run {}.
    protected final String fluidName;
    protected String unlocalizedName;

    public Fluid(String fluidName) {
        this.fluidName = fluidName.toLowerCase(Locale.ENGLISH);
        this.unlocalizedName = fluidName;
    }

    public final String getName() {
        return fluidName;
    }

    public Fluid setUnlocalizedName(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String getUnlocalizedName() {
        return "fluid." + unlocalizedName;
    }

    /** A readable English name from the fluid name: "water" -> "Water", "liquid_gold" -> "Liquid Gold". */
    public String getLocalizedName() {
        // Forge translates getUnlocalizedName() through the language files; this stub title-cases
        // the name instead.
        StringBuilder sb = new StringBuilder();
        for (String part : unlocalizedName.split("[_.\\s]+")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.toString();
    }

    public String getLocalizedName(FluidStack stack) {
        return getLocalizedName();
    }

    public String toString() {
        return "Fluid{" + fluidName + "}";
    }
}
