// Stand-in for Minecraft's SoundEvents (host, not rebuilt): the sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /** UI_BUTTON_CLICK */
    public static final SoundEvent f_12490_ = new SoundEvent(new ResourceLocation("ui.button.click"));

    private SoundEvents() {
    }
}
