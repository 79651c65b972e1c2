package app.hike;

public final class PointOfInterest {

    public long id;
    public String title;
    public boolean activeGeofencing;
    public String alternateTitle;
    public int altitude;
    public double distance;
    public double latitude;
    public double longitude;
    public float radius;
    public String type;

    // title followed by the alternate title in parentheses, when there is one
    public final String getDisplayTitle() {
        // With title "Lake" and alternate title "Lago" the result is "Lake (Lago)"; an empty
        // or null alternate title leaves the title alone.
        String result = title;
        if (alternateTitle != null && !alternateTitle.isEmpty()) {
            result = result + " (" + alternateTitle + ")";
        }
        return result;
    }
}
