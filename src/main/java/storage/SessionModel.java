package storage;

/**
 * What every call to the catalogue server carries: the server's address and the user's session.
 */
public class SessionModel {

    /**
     * The catalogue server: the system property catalogue.url, else this machine's port 8089,
     * where the server in stubs/ listens by default.
     */
    public static String getBaseUrl() {
        String url = System.getProperty("catalogue.url", "http://localhost:8089/");
        return url.endsWith("/") ? url : url + "/";
    }

    private final UserSession userSession;

    public SessionModel(UserSession userSession) {
        this.userSession = userSession;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    /** The signed-in user, or user 0 with no token. */
    public static class UserSession {
        private final long userId;
        private final String accessToken;

        public UserSession(long userId, String accessToken) {
            this.userId = userId;
            this.accessToken = accessToken;
        }

        public long getUserId() {
            return userId;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
