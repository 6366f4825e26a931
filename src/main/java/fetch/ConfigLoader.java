package fetch;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import app.remote.components.ComponentDiscovery;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the remote config namespaces that the app declares with defaults: each meta-data entry
 * "com.renvozo.remote.config:NAMESPACE" of RemoteDiscoveryService gives the namespace and, as its
 * resource, the XML file of its defaults and settings (null without one).
 */
public class ConfigLoader<T> {
    public static final String NAMESPACE_KEY_PREFIX = "com.renvozo.remote.config:";

    public final Context context;
    public final ComponentDiscovery.Source source;

    public ConfigLoader(Context context, ComponentDiscovery.Source source) {
        this.context = context;
        this.source = source;
    }

    public List<Pair<String, Integer>> load() {
        List<Pair<String, Integer>> namespaces = new ArrayList<>();
        Bundle metadata = source.metadata(context);
        if (metadata == null) {
            return namespaces;
        }
        for (String key : metadata.keySet()) {
            if (!key.startsWith(NAMESPACE_KEY_PREFIX)) {
                continue;
            }
            Object value = metadata.get(key);
            namespaces.add(new Pair<>(key.substring(NAMESPACE_KEY_PREFIX.length()),
                    value instanceof Integer ? (Integer) value : null));
        }
        return namespaces;
    }

    /** Meta-data read already. */
    public static class MetadataLoaderParams implements ComponentDiscovery.Source {
        public final ComponentDiscovery.MetadataSource source;

        public MetadataLoaderParams(Bundle metadata, Object marker) {
            this.source = new ComponentDiscovery.MetadataSource(metadata, marker);
        }

        @Override
        public Bundle metadata(Context context) {
            return source.metadata(context);
        }
    }

    /** The meta-data of a service that the manifest declares. */
    public static class ServiceLoaderParams implements ComponentDiscovery.Source {
        public final ComponentDiscovery.ServiceSource source;

        public ServiceLoaderParams(Class<?> service, Object marker) {
            this.source = new ComponentDiscovery.ServiceSource(service, marker);
        }

        @Override
        public Bundle metadata(Context context) {
            return source.metadata(context);
        }
    }
}
