/*
 * Supplies the credentials that MqttConnector reads as the MQTT username and password.
 */
package app.im.dispatch;

public interface AccountInfo {

    String getClientId();

    String getPassword();

    String getUserName();
}
