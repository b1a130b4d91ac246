// Stand-in for Forge's mod loading (host, not rebuilt): loads a mod as FML does, checking its @Mod
// id against META-INF/mods.toml and constructing it with its own mod bus.
package net.minecraftforge.fml.javafmlmod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;

    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Constructs the mod class and returns its mod bus. */
    public static IEventBus loadMod(Class<?> modClass) throws ReflectiveOperationException, IOException {
        String modsToml;
        try (InputStream in = modClass.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
            if (in == null) {
                throw new IOException("No META-INF/mods.toml");
            }
            modsToml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(modsToml);
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null || !modId.find() || !modId.group(1).equals(mod.value())) {
            throw new IllegalStateException("@Mod of " + modClass.getName() + " does not match the modId in mods.toml");
        }
        current = new FMLJavaModLoadingContext(new EventBus());
        modClass.getDeclaredConstructor().newInstance();
        return current.modEventBus;
    }
}
