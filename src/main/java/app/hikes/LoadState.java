package app.hikes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State of a network load (the hike detail, the paged lists, the home collections). A failure
 * carries the server's message, the HTTP code (-1 when no answer came) and the raw error body.
 */
public final class LoadState {

    /**
     * The list screens switch on the ordinal, so the order must stay RUNNING, SUCCESS, EMPTY,
     * FAILED.
     */
    public enum Status {
        RUNNING,
        SUCCESS,
        EMPTY,
        FAILED
    }

    public final Status status;
    public final String message;
    public final int code;
    public final String errorBody;

    /**
     * For RUNNING, SUCCESS or EMPTY; code 0 and null texts mean there are no failure details.
     */
    public LoadState(Status status) {
        this.status = status;
        this.message = null;
        this.code = 0;
        this.errorBody = null;
    }

    /**
     * A failed load.
     */
    public LoadState(String message, int code, String errorBody) {
        // Always FAILED, whatever the code; -1 stands for no answer at all.
        this.status = Status.FAILED;
        this.message = message;
        this.code = code;
        this.errorBody = errorBody;
    }

    /**
     * True when the request got no HTTP answer at all.
     */
    public boolean isNetworkError() {
        return code == -1;
    }

    /**
     * The server's message in the force-upgrade error body, or null when the body has none.
     */
    public String getForceUpgradeInfo() {
        if (errorBody == null) {
            return null;
        }
        try {
            JSONObject error = new JSONObject(errorBody);
            // Any JSON object with a message counts, whatever the HTTP code; text that is not JSON
            // gives null instead of throwing.
            return error.has("message") ? error.getString("message") : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
