package heartbeat;

import android.content.Context;

import w5.ComponentBuilder;
import w5.ComponentContainer;
import w5.Dependency;

public abstract class HeartBeatRegistrar {
    /**
     * For a version known at registration time.
     */
    public static ComponentBuilder createComponent(String libraryName, String version) {
        return ComponentBuilder.intoSet(HeartBeat.create(libraryName, version), HeartBeat.class);
    }

    /**
     * The version is read from the Context when the component is built, so this needs Context as a
     * dependency.
     */
    public static ComponentBuilder createFromContext(String libraryName, HeartBeatRegistrar.VersionExtractor extractor) {
        return ComponentBuilder.intoSetBuilder(HeartBeat.class).add(Dependency.required(Context.class)).factory(container -> resolveVersion(libraryName, extractor, container)).build();
    }

    private static HeartBeat resolveVersion(String libraryName, HeartBeatRegistrar.VersionExtractor extractor, ComponentContainer container) {
        Object appContext = container.get(Context.class);
        return HeartBeat.create(libraryName, extractor.extract(appContext));
    }

    /**
     * The extractor gets the container's Context typed as Object.
     */
    public interface VersionExtractor {
        String extract(Object context);
    }
}
