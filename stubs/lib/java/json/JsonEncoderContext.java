package json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import com.google.firebase.encoders.EncodingException;

/**
 * Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext under the shrunk build's
 * name: writes an object as JSON with the configured encoders (here their string form), then
 * finish() closes the open JSON.
 */
public final class JsonEncoderContext {

    public final JsonWriter jsonWriter;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderContext(Writer writer, Map objectEncoders, Map valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonEncoderContext add(Object value) throws IOException, EncodingException {
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            // Every non-null value is written as a JSON string here, unlike the library, which
            // encodes by type.
            jsonWriter.value(String.valueOf(value));
        }
        return this;
    }

    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
