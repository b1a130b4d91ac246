/*
 * Saves and loads a list of MaterialEntry values as an NBT file named minecolonies_emi_cache.nbt,
 * kept in a config subfolder of the directory held by the Minecraft client instance. save builds a
 * root compound with a "Materials" list holding one compound per entry, with the keys Item,
 * Quantity and Name. load reads the same layout back, so the keys written by save must match those
 * read by load. Both methods print IO errors to standard output instead of throwing, so callers
 * never see a failure.
 */
package com.example.minecoloniesemi.handler;

import com.example.minecoloniesemi.util.MaterialEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.item.ItemStack;

public class RecipePersistenceHandler {
    private static final String FILE_NAME = "minecolonies_emi_cache.nbt";

    private static File getCacheFile() {
        return new File(Minecraft.m_91087_().f_91069_, "config/" + FILE_NAME);
    }

    public static void save(List<MaterialEntry> materials) {
        try {
            File file = getCacheFile();

            // Creates the config folder on the first save, so that writing the file does not fail
            // on a missing directory.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            ListTag listTag = new ListTag();

            for (MaterialEntry entry : materials) {
                CompoundTag tag = new CompoundTag();
                CompoundTag itemTag = new CompoundTag();
                // The stack is written into its own compound and nested under "Item", so load can
                // rebuild it from that sub-tag alone.
                entry.getItemStack().m_41739_(itemTag);

                tag.m_128365_("Item", itemTag);
                tag.m_128405_("Quantity", entry.getQuantityNeeded());
                tag.m_128359_("Name", entry.getItemName());

                listTag.add(tag);
            }

            CompoundTag root = new CompoundTag();
            root.m_128365_("Materials", listTag);

            // An IOException here is caught below, leaving the file missing or unchanged without
            // the caller being told.
            NbtIo.m_128944_(root, file);
            System.out.println("[PERSISTENCE] Saved " + materials.size() + " items to " + file.getAbsolutePath());

        } catch (IOException e) {
            System.out.println("[PERSISTENCE ERROR] Failed to save cache: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static List<MaterialEntry> load() {
        List<MaterialEntry> materials = new ArrayList<>();
        File file = getCacheFile();

        // Before the first save there is no file, and the caller gets an empty list rather than an
        // error.
        if (!file.exists()) {
            return materials;
        }

        try {
            CompoundTag root = NbtIo.m_128937_(file);

            // Reads only when "Materials" is present as the expected tag kind; otherwise the
            // result stays empty.
            if (root.m_128425_("Materials", 9)) {
                ListTag listTag = root.m_128437_("Materials", 10);

                for (int i = 0; i < listTag.size(); i++) {
                    CompoundTag tag = listTag.m_128728_(i);

                    if (tag.m_128441_("Item")) {
                        ItemStack stack = ItemStack.m_41712_(tag.m_128469_("Item"));
                        int qty = tag.m_128451_("Quantity");
                        String name = tag.m_128461_("Name");

                        // Stacks that rebuild as empty are dropped, so the returned list holds
                        // only non-empty items.
                        if (!stack.m_41619_()) {
                            materials.add(new MaterialEntry(stack, qty, name));
                        }
                    }
                }
            }
            System.out.println("[PERSISTENCE] Loaded " + materials.size() + " items from cache");

        } catch (IOException e) {
            System.out.println("[PERSISTENCE ERROR] Failed to load cache: " + e.getMessage());
            e.printStackTrace();
        }

        // Only the file read can throw IOException, so on failure this list is still empty.
        return materials;
    }
}
