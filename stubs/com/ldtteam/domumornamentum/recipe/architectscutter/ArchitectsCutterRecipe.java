// Stand-in for Domum Ornamentum's Architect's Cutter recipe (host, not rebuilt): the block it makes
// and how many.
package com.ldtteam.domumornamentum.recipe.architectscutter;

import net.minecraft.resources.ResourceLocation;

public class ArchitectsCutterRecipe {
    private final ResourceLocation blockName;
    private final int count;

    public ArchitectsCutterRecipe(ResourceLocation blockName, int count) {
        this.blockName = blockName;
        this.count = count;
    }

    public ResourceLocation getBlockName() {
        return blockName;
    }

    public int getCount() {
        return count;
    }
}
