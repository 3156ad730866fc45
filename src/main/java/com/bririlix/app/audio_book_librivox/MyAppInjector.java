package com.bririlix.app.audio_book_librivox;

import injector.MapFactory;

/**
 * Sets the injector field of MyApp.
 */
public final class MyAppInjector {

    /**
     * Writes the package-private field directly; it must run before MyApp.a() is used.
     */
    public static void injectAndroidInjector(MyApp app, MapFactory<Object> injector) {
        app.androidInjector = injector;
    }
}
