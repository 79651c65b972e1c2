package encoders;

/**
 * Stand-in for com.google.firebase.encoders.EncodingException under the shrunk build's name.
 */
public final class EncodingException extends RuntimeException {

    public EncodingException(String message) {
        super(message);
    }
}
