package app.di2;

import injection.e_2;

import scheduler.SchedulerProvider;

/**
 * Static access only; each call builds a new ConverterImpl.
 */
public final class ConverterFactory {

    public static SchedulerProvider provideConverter(AppModule module) {
        return e_2.e(module.provideConverter());
    }
}
