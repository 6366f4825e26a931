/*
 * Stand-in for Firebase Analytics' connector interface (see FirebaseAnalytics beside it): only
 * its class is checked to load.
 */
package com.google.firebase.analytics.connector;

public interface AnalyticsConnector {
}
