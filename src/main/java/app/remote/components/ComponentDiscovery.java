/*
 * Turns a meta-data bundle into component definitions. A Source supplies the bundle, either held
 * in memory or read from a manifest service entry; discover scans its keys, loads each named
 * registrar class by reflection, constructs it and appends its components. Missing classes and
 * non-registrars are logged and skipped, while a registrar that cannot be constructed ends
 * discovery with an exception.
 */
package app.remote.components;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the modules' ComponentRegistrars: each meta-data entry "com.renvozo.remote.components:CLASS"
 * with the value "com.renvozo.remote.components.ComponentRegistrar" names one, and collects their
 * components.
 */
public final class ComponentDiscovery<T> {

    public static final String COMPONENT_KEY_PREFIX = "com.renvozo.remote.components:";
    public static final String COMPONENT_SENTINEL_VALUE = "com.renvozo.remote.components.ComponentRegistrar";

    public final Context context;
    public final Source source;

    public ComponentDiscovery(Context context, Source source) {
        this.context = context;
        this.source = source;
    }

    public List<ComponentDefinition<?>> discover() {
        List<ComponentDefinition<?>> definitions = new ArrayList<>();
        Bundle metadata = source.metadata(context);
        // No bundle, as from a missing service entry, gives an empty list rather than an error.
        if (metadata == null) {
            return definitions;
        }
        for (String key : metadata.keySet()) {
            // Both the value and the prefix must match; for example the key
            // "com.renvozo.remote.components:a.B" with the sentinel value yields the class name
            // "a.B", while other meta-data is skipped.
            if (!COMPONENT_SENTINEL_VALUE.equals(metadata.get(key)) || !key.startsWith(COMPONENT_KEY_PREFIX)) {
                continue;
            }
            String className = key.substring(COMPONENT_KEY_PREFIX.length());
            try {
                Class<?> type = Class.forName(className);
                // A class that exists but is no ComponentRegistrar is only logged, so one wrong
                // entry does not stop the others.
                if (!ComponentRegistrar.class.isAssignableFrom(type)) {
                    Log.w("ComponentDiscovery", className + " is not a ComponentRegistrar");
                    continue;
                }
                // Needs a no-argument constructor; its absence or a failure inside it ends in the
                // IllegalStateException below.
                definitions.addAll(((ComponentRegistrar) type.getDeclaredConstructor().newInstance()).getComponents());
            } catch (ClassNotFoundException e) {
                Log.w("ComponentDiscovery", "Class " + className + " is not found.", e);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not instantiate " + className, e);
            }
        }
        return definitions;
    }

    public interface Source {
        Bundle metadata(Context context);
    }

    /** Meta-data read already. */
    public static final class MetadataSource implements Source {
        public final Bundle metadata;

        public MetadataSource(Bundle metadata, Object marker) {
            this.metadata = metadata;
        }

        @Override
        public Bundle metadata(Context context) {
            return metadata;
        }
    }

    /** The meta-data of a service that the manifest declares. */
    public static final class ServiceSource implements Source {
        public final Class<?> service;

        public ServiceSource(Class<?> service, Object marker) {
            this.service = service;
        }

        @Override
        public Bundle metadata(Context context) {
            try {
                ServiceInfo info = context.getPackageManager().getServiceInfo(new ComponentName(context, service), PackageManager.GET_META_DATA);
                // metaData is null when the service declares none, which discover treats as
                // nothing to find.
                return info == null ? null : info.metaData;
            } catch (PackageManager.NameNotFoundException e) {
                // A service absent from the manifest is logged and handled the same as having no
                // meta-data.
                Log.w("ComponentDiscovery", service + " has no service entry in the manifest");
                return null;
            }
        }
    }
}
