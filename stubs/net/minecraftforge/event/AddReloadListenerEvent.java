// Stand-in for Forge's AddReloadListenerEvent.
package net.minecraftforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraftforge.eventbus.api.Event;

public class AddReloadListenerEvent extends Event {
    public final List<SimplePreparableReloadListener<?>> listeners = new ArrayList<>();

    /**
     * Forge accepts any PreparableReloadListener here.
     */
    public void addListener(SimplePreparableReloadListener<?> listener) {
        listeners.add(listener);
    }
}
