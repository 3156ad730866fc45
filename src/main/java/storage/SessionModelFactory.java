/*
 * Each get() takes a UserSession from its provider and wraps it in a new SessionModel. The result
 * reflects whatever the provider returns at that call, and no instance is kept between calls.
 */
package storage;

import javax.inject.Provider;

import injection.ScopedProvider;

/**
 * Builds a SessionModel from the user session on every get().
 */
public final class SessionModelFactory implements ScopedProvider<SessionModel> {
    private final Provider<SessionModel.UserSession> userSessionProvider;

    public SessionModelFactory(Provider<SessionModel.UserSession> userSessionProvider) {
        this.userSessionProvider = userSessionProvider;
    }

    public static SessionModelFactory create(Provider<SessionModel.UserSession> userSessionProvider) {
        return new SessionModelFactory(userSessionProvider);
    }

    @Override
    public SessionModel get() {
        return new SessionModel(userSessionProvider.get());
    }
}
