/*
 * Static helper that asks AppModule for a new SchedulerProvider and passes it through
 * Preconditions.checkNotNullFromProvides.
 */
package app.di2;

import injection.Preconditions;

import scheduler.SchedulerProvider;

public final class ConverterFactory {

    public static SchedulerProvider provideConverter(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideConverter());
    }
}
