/*
 * Stand-in for Firebase Analytics' connector (see FirebaseAnalytics): only its class is checked
 * to load.
 */
package com.google.firebase.analytics.connector;

public final class AnalyticsConnectorImpl implements AnalyticsConnector {
    private AnalyticsConnectorImpl() {
    }
}
