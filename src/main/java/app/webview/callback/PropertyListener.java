/*
 * Callback receiving a property map plus a flag marking whether it changed.
 */
package app.webview.callback;

import java.util.Map;

public interface PropertyListener {
  void onPropertiesChanged(Map<String, String> properties, boolean changed);
}
