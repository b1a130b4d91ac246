/*
 * Works out which blocks a Domum Ornamentum block stack is made from. A stack qualifies when its
 * item's registry namespace is domum_ornamentum. The helpers then scan the "textureData" compound
 * in the stack's tag and treat each string value as a block id, skipping empty values and values
 * that start with minecraft:block/. extractBaseMaterial returns the first id that resolves to a
 * block, and extractAllBaseMaterials returns one stack for each distinct id that resolves.
 * getDisplayNameWithMaterial puts the first word of the first material's name in front of the
 * block's name.
 */
package com.example.minecoloniesemi.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class DomumOrnamentumHelper {

    public static boolean isDomumOrnamentumBlock(ItemStack stack) {
        if (stack.m_41619_()) return false;
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return itemId != null && "domum_ornamentum".equals(itemId.m_135827_());
    }

    public static ItemStack extractBaseMaterial(ItemStack doBlock) {
        if (!isDomumOrnamentumBlock(doBlock)) {
            return ItemStack.f_41583_;
        }

        CompoundTag nbt = doBlock.m_41783_();
        if (nbt != null && nbt.m_128441_("textureData")) {
            try {
                CompoundTag textureData = nbt.m_128469_("textureData");
                // The first value that resolves wins, in whatever order the key set yields the
                // keys.
                for (String key : textureData.m_128431_()) {
                    String materialId = textureData.m_128461_(key);
                    if (!materialId.isEmpty() && !materialId.startsWith("minecraft:block/")) {
                        ResourceLocation blockId = new ResourceLocation(materialId);
                        Block block = BuiltInRegistries.f_256975_.m_7745_(blockId);
                        // Both null and Blocks.f_50016_ count as unresolved, so the loop moves on
                        // to the next key.
                        if (block != null && block != Blocks.f_50016_) {
                            return new ItemStack(block);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ItemStack.f_41583_;
        }

        // Reached only when the stack has no tag or its tag has no textureData.
        System.out.println("MinecoloniesEMI: DO block has no textureData: " + doBlock.m_41611_().getString());
        return ItemStack.f_41583_;
    }

    public static List<ItemStack> extractAllBaseMaterials(ItemStack doBlock) {
        List<ItemStack> materials = new ArrayList<>();
        if (!isDomumOrnamentumBlock(doBlock)) {
            return materials;
        }

        CompoundTag nbt = doBlock.m_41783_();
        if (nbt != null && nbt.m_128441_("textureData")) {
            try {
                CompoundTag textureData = nbt.m_128469_("textureData");
                // The set removes duplicates, so two keys naming the same block give one stack;
                // the result follows the set's order, not the tag's order.
                Set<String> uniqueMaterialIds = new HashSet<>();

                for (String key : textureData.m_128431_()) {
                    String materialId = textureData.m_128461_(key);
                    if (!materialId.isEmpty() && !materialId.startsWith("minecraft:block/")) {
                        uniqueMaterialIds.add(materialId);
                    }
                }

                for (String materialId : uniqueMaterialIds) {
                    // Each id gets its own try, so a bad id skips only itself, unlike in
                    // extractBaseMaterial.
                    try {
                        ResourceLocation blockId = new ResourceLocation(materialId);
                        Block block = BuiltInRegistries.f_256975_.m_7745_(blockId);
                        if (block != null && block != Blocks.f_50016_) {
                            ItemStack materialStack = new ItemStack(block);
                            materials.add(materialStack);
                        }
                    } catch (Exception e) {
                        // skip ids that are not valid resource locations
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return materials;
        }
        return materials;
    }

    /**
     * For example, the material "Oak Planks" and the block "Shingle" give "Oak Shingle"; a block
     * name that already contains "Oak" is returned unchanged, and the check is case-sensitive.
     */
    public static String getDisplayNameWithMaterial(ItemStack doBlock) {
        ItemStack material = extractBaseMaterial(doBlock);
        if (!material.m_41619_()) {
            String materialName = material.m_41611_().getString();
            String blockName = doBlock.m_41611_().getString();
            String[] materialWords = materialName.split(" ");
            // An empty material name splits to a single "", which every name contains, so the
            // plain block name is returned.
            if (materialWords.length > 0) {
                String materialPrefix = materialWords[0];
                if (!blockName.contains(materialPrefix)) {
                    return materialPrefix + " " + blockName;
                }
            }
        }
        return doBlock.m_41611_().getString();
    }
}
