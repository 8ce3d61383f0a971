/*
 * Creates Firebase components that each add one HeartBeat to the set HeartBeatInfoImpl depends on.
 * The version is either fixed, or computed from the app Context when the component is resolved.
 */
package heartbeat;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public abstract class HeartBeatRegistrar {
    public static Component createComponent(String libraryName, String version) {
        return Component.intoSet(HeartBeat.create(libraryName, version), HeartBeat.class);
    }

    public static Component createFromContext(String libraryName, HeartBeatRegistrar.VersionExtractor extractor) {
        return Component.intoSetBuilder(HeartBeat.class).add(Dependency.required(Context.class)).factory(container -> resolveVersion(libraryName, extractor, container)).build();
    }

    /**
     * Runs only when the container resolves the component. The extractor receives the Context
     * dependency declared above, and its return value becomes the version.
     */
    private static HeartBeat resolveVersion(String libraryName, HeartBeatRegistrar.VersionExtractor extractor, ComponentContainer container) {
        Object appContext = container.get(Context.class);
        return HeartBeat.create(libraryName, extractor.extract(appContext));
    }

    public interface VersionExtractor {
        String extract(Object context);
    }
}
