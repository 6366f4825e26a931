package app.account.core;

/**
 * Marker interface returned by {@link MeltaZaManager#getExtraProvider()}.
 */
public interface AccountExtension {
}
