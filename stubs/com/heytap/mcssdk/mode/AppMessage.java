package com.heytap.mcssdk.mode;

/**
 * Stand-in for the OPPO push SDK's app message (see com.heytap.mcssdk.PushService).
 */
public class AppMessage {

    private final String content;
    private final String rule;

    public AppMessage(String content, String rule) {
        this.content = content;
        this.rule = rule;
    }

    public String getContent() {
        return content;
    }

    public String getRule() {
        return rule;
    }

    @Override
    public String toString() {
        return "AppMessage{content=" + content + ", rule=" + rule + "}";
    }
}
