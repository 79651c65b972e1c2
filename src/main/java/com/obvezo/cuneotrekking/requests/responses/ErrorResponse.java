/*
 * Error payload built by hand from an org.json object, reading its code and message strings. A
 * missing key's JSONException is rethrown unchecked, so the constructor declares no checked
 * exception.
 */
package com.obvezo.cuneotrekking.requests.responses;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class
ErrorResponse {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    public ErrorResponse(JSONObject object) {
        try {
            code = object.getString("code");
            message = object.getString("message");
        }
        catch (JSONException e) {
            // sneakyThrow never returns. The leading throw only tells the compiler that this path
            // ends.
            throw sneakyThrow(e);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unchanged and unwrapped.
        throw (T) thrown;
    }
}
