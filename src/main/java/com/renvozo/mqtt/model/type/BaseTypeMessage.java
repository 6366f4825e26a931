package com.renvozo.mqtt.model.type;

/**
 * Common type of the decoded payloads that a Message carries (normal, readed, kick, event,
 * unread and notify lists, ...).
 */
public abstract class BaseTypeMessage {
}
