package com.bririlix.app.audio_book_librivox;

import injector.c_2;

/**
 * Sets the injector field of MyApp.
 */
public final class MyAppInjector {

    /**
     * Writes the package-private field directly; it must run before MyApp.a() is used.
     */
    public static void injectAndroidInjector(MyApp app, c_2<Object> injector) {
        app.androidInjector = injector;
    }
}
