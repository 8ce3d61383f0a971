/*
 * Builds a header string of library/version pairs for Firebase components. At construction, every
 * HeartBeat contributed to the component set is joined into a fixed prefix. Each
 * getHeartBeatHeader call appends whatever HeartBeatStorage currently holds; entries like those
 * from HeartBeatRegistrar feed the set.
 */
package heartbeat;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class HeartBeatInfoImpl implements HeartBeatInfo {
    private final String heartBeatHeader;
    private final HeartBeatStorage storage;

    HeartBeatInfoImpl(Set<HeartBeat> heartBeats, HeartBeatStorage heartBeatStorage) {
        this.heartBeatHeader = buildHeader(heartBeats);
        this.storage = heartBeatStorage;
    }

    public static Component component() {
        return Component.builder(HeartBeatInfo.class).add(Dependency.setOf(HeartBeat.class)).factory(container -> create(container)).build();
    }

    private static HeartBeatInfo create(ComponentContainer container) {
        return new HeartBeatInfoImpl(container.setOf(HeartBeat.class), HeartBeatStorage.getInstance());
    }

    /**
     * Joins the entries as name/version separated by single spaces, in the set's iteration order;
     * for example, {core 1.0, auth 2.1} gives "core/1.0 auth/2.1".
     */
    private static String buildHeader(Set<HeartBeat> heartBeats) {
        StringBuilder builder = new StringBuilder();

        for(Iterator<HeartBeat> itr = heartBeats.iterator(); itr.hasNext(); ) {
            HeartBeat heartBeat = itr.next();
            builder.append(heartBeat.getLibraryName()).append('/').append(heartBeat.getVersion());
            if (itr.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    /**
     * Rebuilds the storage part on every call, so entries added to storage after construction
     * still appear after the fixed prefix.
     */
    @Override
    public String getHeartBeatHeader() {
        if (this.storage.getHeartBeats().isEmpty()) {
            return this.heartBeatHeader;
        } else {
            String header = buildHeader(this.storage.getHeartBeats());
            return this.heartBeatHeader + " " + header;
        }
    }
}
