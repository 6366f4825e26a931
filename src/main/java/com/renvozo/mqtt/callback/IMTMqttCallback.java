package com.renvozo.mqtt.callback;

/**
 * Common type of the callbacks that MTMqttClient reports through (command, status, message
 * arrived, delivery complete).
 */
public interface IMTMqttCallback {
}
