package app.analytics.core.library.sdk.api;

import app.oaid.MdidInfo;

/** The host's options of the analytics agent; it takes the device ids once they are known. */
public interface AgentOptions {

    void setIdInfo(MdidInfo idInfo);
}
