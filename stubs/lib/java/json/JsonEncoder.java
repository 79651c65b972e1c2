package json;

/**
 * Stand-in for firebase-encoders-json's DataEncoder under the shrunk build's name, holding its
 * settings.
 */
public final class JsonEncoder {

    public final JsonEncoderConfig config;

    public JsonEncoder(JsonEncoderConfig config) {
        this.config = config;
    }
}
