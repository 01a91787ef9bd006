// Stand-in for Forge's FMLJavaModLoadingContext: gives the mod being constructed its event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final ModContainer container;

    private FMLJavaModLoadingContext(ModContainer container) {
        this.container = container;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return container.getEventBus();
    }

    /** Constructs a @Mod class as the java mod loader does and adds it to the ModList. */
    public static ModContainer constructMod(Class<?> modClass) throws ReflectiveOperationException {
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), modClass.getClassLoader());
        ModList.get().add(container);
        current = new FMLJavaModLoadingContext(container);
        try {
            container.setMod(modClass.getConstructor().newInstance());
        } finally {
            current = null;
        }
        return container;
    }
}
