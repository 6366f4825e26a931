package com.heytap.mcssdk.mode;

/**
 * Stand-in for the OPPO push SDK's command result (see com.heytap.mcssdk.PushService).
 */
public class CommandMessage {

    private final int command;
    private final String content;
    private final int responseCode;

    public CommandMessage(int command, String content, int responseCode) {
        this.command = command;
        this.content = content;
        this.responseCode = responseCode;
    }

    public int getCommand() {
        return command;
    }

    public String getContent() {
        return content;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
