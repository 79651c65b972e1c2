package json;

import java.util.Map;

/**
 * Stand-in for firebase-encoders-json's JsonDataEncoderBuilder settings under the shrunk build's
 * name: the object and value encoders, the fallback encoder and whether nulls are left out.
 */
public final class JsonEncoderConfig {

    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderConfig(Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
