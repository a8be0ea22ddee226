// Stand-in for the recipe viewer's codechicken.nei.recipe.GuiCraftingRecipe: the viewer is not installed, so nothing opens.
package codechicken.nei.recipe;

public class GuiCraftingRecipe {
    private GuiCraftingRecipe() {
    }

    /** Always false: no recipe viewer in this host. */
    public static boolean openRecipeGui(String outputId, Object... results) {
        // Ignores both arguments, where NEI's version looks for matching recipes.
        return false;
    }
}
