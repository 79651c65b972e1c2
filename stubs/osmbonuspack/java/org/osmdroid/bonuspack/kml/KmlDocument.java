package org.osmdroid.bonuspack.kml;

import android.util.Log;
import android.util.Xml;

import org.osmdroid.util.GeoPoint;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Stand-in for OSMBonusPack's KmlDocument (org.osmdroid.bonuspack.kml, served by no registry
 * here), with only what the app calls: parseGPX(File) reads a GPX 1.0/1.1 file for real with an
 * XmlPullParser into mKmlRoot: each waypoint becomes a placemark with a KmlPoint, each track
 * segment and each route a placemark with a KmlLineString.
 */
public class KmlDocument {

    private static final String TAG = "KmlDocument";

    /** The root folder holding the features read from the file */
    public KmlFolder mKmlRoot;

    public KmlDocument() {
        mKmlRoot = new KmlFolder();
    }

    /**
     * @return true when the file is a GPX document holding at least one waypoint, track or route
     * point; false for any read or format error.
     */
    public boolean parseGPX(File file) {
        KmlFolder root = new KmlFolder();
        try (InputStream stream = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(stream, null);
            if (parser.nextTag() != XmlPullParser.START_TAG || !"gpx".equals(parser.getName())) {
                return false;
            }
            String trackName = null;
            KmlPlacemark placemark = null;
            ArrayList<GeoPoint> points = null;
            GeoPoint point = null;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    switch (name) {
                        case "trk":
                            trackName = null;
                            break;
                        case "trkseg":
                        case "rte":
                            placemark = new KmlPlacemark();
                            placemark.mName = trackName;
                            points = new ArrayList<>();
                            break;
                        case "wpt":
                        case "trkpt":
                        case "rtept":
                            point = new GeoPoint(Double.parseDouble(parser.getAttributeValue(null, "lat")),
                                    Double.parseDouble(parser.getAttributeValue(null, "lon")));
                            if (name.equals("wpt")) {
                                placemark = new KmlPlacemark();
                            } else {
                                points.add(point);
                            }
                            break;
                        case "ele":
                            if (point != null) {
                                point.setAltitude(Double.parseDouble(parser.nextText().trim()));
                            }
                            break;
                        case "name":
                            // The name of a waypoint, a route or a track; the names of track
                            // and route points are left out
                            String text = parser.nextText().trim();
                            if (placemark == null) {
                                trackName = text;
                            } else if (points == null || point == null) {
                                placemark.mName = text;
                            }
                            break;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    switch (name) {
                        case "wpt":
                            placemark.mGeometry = new KmlPoint(point);
                            root.add(placemark);
                            placemark = null;
                            point = null;
                            break;
                        case "trkpt":
                        case "rtept":
                            point = null;
                            break;
                        case "trkseg":
                        case "rte":
                            if (!points.isEmpty()) {
                                placemark.mGeometry = new KmlLineString(points);
                                root.add(placemark);
                            }
                            placemark = null;
                            points = null;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Unable to parse GPX file " + file, e);
            return false;
        }
        if (root.mItems.isEmpty()) {
            return false;
        }
        mKmlRoot = root;
        return true;
    }
}
