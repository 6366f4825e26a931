/*
 * Application entry point that records launch timestamps and runs the app's startup initializers.
 * Class loading stores startTime, attachBaseContext and onCreate each write a start and an end
 * time into LaunchTimeRecorder's static fields, and onCreate publishes this instance before
 * running seven Initializer objects in sequence.
 */
package com.renvozo.youyanapp;

import android.content.Context;

import app.main.platform.application.BaseApplication;
import app.main.sdk.core.context.AppContextHolder;
import app.main.shell.monitor.LaunchTimeRecorder;
import app.main.shell.startup.Initializer;
import app.main.shell.startup.SixthInitializer;
import app.main.shell.startup.task.FifthInitializer;
import app.main.shell.startup.task.FirstInitializer;
import app.main.shell.startup.task.FourthInitializer;
import app.main.shell.startup.task.SecondInitializer;
import app.main.shell.startup.task.SeventhInitializer;
import app.main.shell.startup.task.ThirdInitializer;
import f.h.a.a.f_2;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class MainApp extends BaseApplication {

    /**
     * Set in onCreate, so it stays null until the application has been created.
     */
    public static MainApp instance;

    public static final MainApp Companion = null;

    /**
     * Filled by the static initializer when the class loads, which happens before the instance
     * exists and so before attachBaseContext runs.
     */
    public static long startTime;

    @Override
    public void attachBaseContext(Context base) {
        LaunchTimeRecorder v = LaunchTimeRecorder.INSTANCE;
        // The start time is taken before the super call, so the measured span covers both the
        // super call and the call after it.
        LaunchTimeRecorder.attachStartTime = System.currentTimeMillis();
        super.attachBaseContext(base);
        h0.v.a.f(this);
        LaunchTimeRecorder v2 = LaunchTimeRecorder.INSTANCE;
        LaunchTimeRecorder.attachEndTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate() {
        LaunchTimeRecorder v = LaunchTimeRecorder.INSTANCE;
        LaunchTimeRecorder.createStartTime = System.currentTimeMillis();
        super.onCreate();
        // Both static references are assigned after super.onCreate and before the initializers
        // run, so they are already set while each initializer executes.
        instance = this;
        AppContextHolder.application = this;
        f_2.d config = f_2.d;
        f_2.a("AppEnvUtil---buildType-->release");
        // Both operands are string literals that differ, so this assignment and the matching one
        // below always store false.
        config.d = Intrinsics.areEqual("release", "test");
        config = f_2.d;
        f_2.a("AppEnvUtil---buildType-->release");
        config.i = Intrinsics.areEqual("release", "test");
        // The seven initializers are created in a fixed order, each receives this application, and
        // they run one after another on the calling thread.
        Iterable initializers = f.d0.d.d.y1(new Initializer[]{new FirstInitializer(), new SecondInitializer(), new ThirdInitializer(), new FourthInitializer(),
                new FifthInitializer(), new SixthInitializer(), new SeventhInitializer()});
        Iterator iterator = initializers.iterator();

        while (iterator.hasNext()) {
            Initializer initializer = (Initializer) iterator.next();
            initializer.initialize(this);
        }

        LaunchTimeRecorder v3 = LaunchTimeRecorder.INSTANCE;
        LaunchTimeRecorder.createEndTime = System.currentTimeMillis();
    }

    static {
        MainApp.startTime = System.currentTimeMillis();
    }
}
