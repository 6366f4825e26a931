/*
 * Base for startup code: a subclass receives a Context in attachContext and does its work in
 * onCreate, and its public fields are set from outside. Invoker wraps one delegate and forwards
 * callOnCreate, which @Keep preserves by name through code shrinking.
 */
package com.renvozo.remote.hotfix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import app.hotfix.remote.HotfixListener;

public abstract class ApplicationDelegate {

    public Intent intent;
    public Application application;
    public Context context;
    public HotfixListener patchInfo;

    public ApplicationDelegate() {
    }

    public abstract void attachContext(Context context);

    public abstract void onCreate();

    public static final class Invoker {

        public final ApplicationDelegate delegate;

        public Invoker(ApplicationDelegate delegate) {
            this.delegate = delegate;
        }

        @Keep
        public void callOnCreate() {
            delegate.onCreate();
        }

    }

}
