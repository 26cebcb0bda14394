// Stand-in for FML's ParallelDispatchEvent: only the members Realms of Reverie and the launcher use.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** A setup event whose listeners may queue work for the main thread. */
public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    /** Runs {@code work} on the main thread once every listener has had the event. */
    public void enqueueWork(Runnable work) {
        this.work.add(work);
    }

    /** Runs the queued work, in order; the loader calls this after posting. */
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
