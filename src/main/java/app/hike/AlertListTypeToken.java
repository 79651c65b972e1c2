package app.hike;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The type of a hike's alerts, stored in the alerts column as JSON text.
 */
public final class AlertListTypeToken extends TypeToken<ArrayList<String>> {
}
