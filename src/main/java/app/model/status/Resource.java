/*
 * Represents one load state as a Status plus an optional message. The three shared constants carry
 * no message, while error() builds a new FAILED instance on each call.
 */
package app.model.status;

/**
 * Holds a loading status and, for failures, an error message.
 */
public class Resource {
    public static Resource SUCCESS = new Resource(Status.SUCCESS);
    public static Resource LOADING = new Resource(Status.RUNNING);
    public static Resource EMPTY = new Resource(Status.EMPTY);


    private final Status status;

    private String message;

    private Resource(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    private Resource(Status status) {
        this.status = status;
    }

    public static Resource error(String msg) {
        // A null msg becomes "unknown error", so a FAILED resource from here never has a null
        // message.
        return new Resource(Status.FAILED, msg != null ? msg : "unknown error");
    }

    public String getMessage() {
        return message;
    }

    public Status getStatus() {
        return status;
    }

}
