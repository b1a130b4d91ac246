/*
 * Registers the mod's one item, the materials list, through a deferred item register and hooks
 * client setup. The constructor hands the register to the mod event bus so Forge creates the item
 * during its registry events, then adds ClientSetup::init as the listener for FMLClientSetupEvent.
 */
package com.example.minecoloniesemi;

import com.example.minecoloniesemi.client.ClientSetup;
import com.example.minecoloniesemi.util.MaterialsListItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's start: registers the Materials List item and, on client setup, the client listeners.
 */
@Mod(MinecoloniesEmiAddon.MOD_ID)
public class MinecoloniesEmiAddon {
    public static final String MOD_ID = "minecolonies_emi_addon";

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);

    /**
     * Holds no item until the register has run on the mod bus; the resulting id is
     * minecolonies_emi_addon:materials_list.
     */
    public static final RegistryObject<Item> MATERIALS_LIST_ITEM = ITEMS.register("materials_list", MaterialsListItem::new);

    public MinecoloniesEmiAddon() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Without this call the deferred entry is never registered and MATERIALS_LIST_ITEM stays
        // empty.
        ITEMS.register(modEventBus);
        modEventBus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class, ClientSetup::init);
    }
}
