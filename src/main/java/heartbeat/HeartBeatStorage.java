/*
 * Keeps one process-wide set of HeartBeat entries behind a static instance. register adds to the
 * set, and getHeartBeats returns a read-only view of it.
 */
package heartbeat;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Process-wide store of heartbeats registered at run time, kept in registration order.
 */
public final class HeartBeatStorage {
    private static final HeartBeatStorage instance = new HeartBeatStorage();
    /**
     * The copy-on-write set keeps registration order and never fails on concurrent adds. HeartBeat
     * does not override equals, so registering the same name/version twice keeps both entries.
     */
    private final Set<HeartBeat> heartBeats = new CopyOnWriteArraySet<>();

    public static HeartBeatStorage getInstance() {
        return instance;
    }

    public void register(HeartBeat heartBeat) {
        heartBeats.add(heartBeat);
    }

    public Set<HeartBeat> getHeartBeats() {
        // The view reflects later registrations, but callers cannot add through it.
        return Collections.unmodifiableSet(heartBeats);
    }
}
