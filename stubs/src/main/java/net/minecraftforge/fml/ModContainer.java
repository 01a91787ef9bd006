// Stand-in for Forge's ModContainer: one loaded mod, its instance and its own event bus.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

/**
 * Forge's ModContainer is abstract, while this one class holds the mod, its bus and its file info.
 */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = new EventBus();
    private final ModFileInfo modFileInfo;
    private Object mod;

    public ModContainer(String modId, ClassLoader loader) {
        this.modId = modId;
        this.modFileInfo = new ModFileInfo(modId, loader);
    }

    public String getModId() {
        return modId;
    }

    public Object getMod() {
        return mod;
    }

    public void setMod(Object mod) {
        this.mod = mod;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    public ModFileInfo getModFileInfo() {
        return modFileInfo;
    }
}
