// Stand-in for Forge's IEventBus: register, addListener and post.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Finds the target's @SubscribeEvent methods and listens with them, by their parameter type. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /** Calls every listener of the event's type; returns true when the event was canceled. */
    boolean post(Event event);
}
