// Stand-in for FTB Quests' ClearFileCacheEvent: only the members Realms of Reverie and the stand-in's own classes call.
package dev.ftb.mods.ftbquests.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dev.ftb.mods.ftbquests.quest.BaseQuestFile;

/** Told when a quest file drops what it cached, as it does when it is reloaded. */
@FunctionalInterface
public interface ClearFileCacheEvent {
    /** The listeners, told in the order they registered. */
    Listeners EVENT = new Listeners();

    void onClear(BaseQuestFile file);

    /** The event's listeners. */
    final class Listeners {
        private final List<ClearFileCacheEvent> listeners = new CopyOnWriteArrayList<>();

        public void register(ClearFileCacheEvent listener) {
            listeners.add(listener);
        }

        /** Tells every listener that {@code file} cleared its cache. */
        public void fire(BaseQuestFile file) {
            listeners.forEach(listener -> listener.onClear(file));
        }
    }
}
