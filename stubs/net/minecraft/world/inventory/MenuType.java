// Stand-in for Minecraft's MenuType (host, not rebuilt).
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
