package com.renvozo.library.optimus.apm;

/**
 * A running APM upload step that can be cancelled.
 */
public interface ApmCall {

    void cancel();

    boolean isCanceled();
}
