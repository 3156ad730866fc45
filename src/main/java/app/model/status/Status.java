package app.model.status;

/**
 * Loading status of a {@link Resource}.
 */
public enum  Status {
    /**
     * Status of the shared Resource.LOADING instance.
     */
    RUNNING,
    SUCCESS,
    FAILED,
    EMPTY
}
