// Stand-in for Domum Ornamentum's content (host, not rebuilt): its blocks and items, the Architect's
// Cutter menu and recipe types, and the cutter's item groups, each a list of variant stacks.
package com.ldtteam.domumornamentum.block;

import com.ldtteam.domumornamentum.container.ArchitectsCutterContainer;
import com.ldtteam.domumornamentum.recipe.architectscutter.ArchitectsCutterRecipe;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ModBlocks {
    private static final ModBlocks INSTANCE = new ModBlocks();

    public static MenuType<ArchitectsCutterContainer> ARCHITECTS_CUTTER_MENU;
    public static RecipeType<ArchitectsCutterRecipe> ARCHITECTS_CUTTER_RECIPE;
    public static Block SHINGLE;
    public static Block SHINGLE_SLAB;
    public static Block TIMBER_FRAME;

    private final Map<ResourceLocation, List<ItemStack>> groups = new LinkedHashMap<>();

    private ModBlocks() {
    }

    public static ModBlocks getInstance() {
        return INSTANCE;
    }

    /** Registers the content, as the mod does at start. */
    public static void register() {
        Blocks.register("domum_ornamentum:architectscutter");
        SHINGLE = Blocks.register("domum_ornamentum:shingle");
        SHINGLE_SLAB = Blocks.register("domum_ornamentum:shingle_slab");
        TIMBER_FRAME = Blocks.register("domum_ornamentum:timber_frame");
        ResourceLocation cutter = new ResourceLocation("domum_ornamentum", "architects_cutter");
        ARCHITECTS_CUTTER_MENU = BuiltInRegistries.f_256818_.register(cutter, new MenuType<>());
        ARCHITECTS_CUTTER_RECIPE = BuiltInRegistries.f_256990_.register(cutter, new RecipeType<>());
    }

    public Map<ResourceLocation, List<ItemStack>> getOrComputeItemGroups() {
        // Two fixed groups of two stacks each are filled on the first call and kept after that,
        // while Domum Ornamentum builds its groups from its own blocks.
        if (groups.isEmpty()) {
            groups.put(new ResourceLocation("domum_ornamentum", "shingles"), List.of(new ItemStack(SHINGLE), new ItemStack(SHINGLE_SLAB)));
            groups.put(new ResourceLocation("domum_ornamentum", "timber_frames"), List.of(frame("plain"), frame("crossed")));
        }
        return groups;
    }

    private static ItemStack frame(String type) {
        ItemStack stack = new ItemStack(TIMBER_FRAME);
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("type", type);
        stack.m_41751_(tag);
        return stack;
    }
}
