package app.hike;

import java.util.ArrayList;

/**
 * The type of a hike's alerts, stored in the alerts column as JSON text.
 */
public final class AlertListTypeToken extends v8.a_2<ArrayList<String>> {
}
