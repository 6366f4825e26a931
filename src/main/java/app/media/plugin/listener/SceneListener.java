package app.media.plugin.listener;

import i.a.c.g.b.a.frame.state.ProgramKey;

/**
 * Told when the render program changes and about the scene's messages.
 */
public interface SceneListener {
    void onProgramKeyChanged(ProgramKey programKey);

    void onMessage(String message);
}
