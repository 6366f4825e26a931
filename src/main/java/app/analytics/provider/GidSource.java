package app.analytics.provider;

import app.core2.TeemoContext;

/** Hands out the gid of an analytics context, refreshing it when asked (the gid module). */
public interface GidSource {
    GidProvider fetch(TeemoContext context, boolean refresh);
}
