package app.remote.components;

import java.util.List;

/**
 * A module's entry point: the manifest's RemoteDiscoveryService names it in its meta-data, and
 * ComponentDiscovery creates it to collect the module's components.
 */
public interface ComponentRegistrar {

    List<ComponentDefinition<?>> getComponents();
}
