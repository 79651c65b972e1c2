/*
 * Stand-in for the app's WordPress site (and its plugins), for tests and the local start:
 * the generated files it serves (placeholder images, GPX tracks, offline map archives).
 */
package wpstub;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds the media files in memory; nothing is read from disk. */
final class Media {
    /** Tile source name the app's map screen looks for inside the archive. */
    static final String TILE_SOURCE = "cnt";
    static final int[] MAP_ZOOMS = {13, 14};

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** The two placeholder tiles, laid out as a chessboard. */
    private static final byte[][] TILES = {png(256, 256, "#e8e4d8"), png(256, 256, "#d8e4c8")};

    private Media() {
    }

    /** A PNG of one solid colour; colour is "#rrggbb". */
    static byte[] png(int width, int height, String colour) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour.substring(1), 16);
        int[] row = new int[width];
        java.util.Arrays.fill(row, rgb);
        for (int y = 0; y < height; y++) img.setRGB(0, y, width, 1, row, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** GPX 1.1 document with the hike's points of interest as waypoints and its track. */
    static String gpx(Site site, Site.Hike hike) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<gpx version=\"1.1\" creator=\"wpstub\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n")
                .append("  <metadata><name>").append(xml(hike.title)).append("</name></metadata>\n");
        for (long id : hike.pois) {
            Site.Poi p = site.poi(id);
            sb.append(String.format(Locale.ROOT, "  <wpt lat=\"%.6f\" lon=\"%.6f\"><ele>%d</ele><name>%s</name></wpt>%n",
                    p.lat, p.lon, p.altitude, xml(p.title)));
        }
        sb.append("  <trk><name>").append(xml(hike.title)).append("</name><trkseg>\n");
        for (double[] pt : hike.track) {
            sb.append(String.format(Locale.ROOT, "    <trkpt lat=\"%.6f\" lon=\"%.6f\"><ele>%.0f</ele></trkpt>%n", pt[0], pt[1], pt[2]));
        }
        return sb.append("  </trkseg></trk>\n</gpx>\n").toString();
    }

    /** ZIP of placeholder tiles laid out as source/z/x/y.png, covering the track at MAP_ZOOMS. */
    static byte[] mapArchive(Site.Hike hike) {
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (double[] pt : hike.track) {
            minLat = Math.min(minLat, pt[0]);
            maxLat = Math.max(maxLat, pt[0]);
            minLon = Math.min(minLon, pt[1]);
            maxLon = Math.max(maxLon, pt[1]);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int z : MAP_ZOOMS) {
                int x0 = tileX(minLon, z), x1 = tileX(maxLon, z), y0 = tileY(maxLat, z), y1 = tileY(minLat, z);
                for (int x = x0; x <= x1; x++) {
                    for (int y = y0; y <= y1; y++) {
                        zip.putNextEntry(new ZipEntry(TILE_SOURCE + "/" + z + "/" + x + "/" + y + ".png"));
                        zip.write(tile(x, y));
                        zip.closeEntry();
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** The placeholder tile at x, y, the same at every zoom. */
    static byte[] tile(int x, int y) {
        return TILES[(x + y) & 1];
    }

    static int tileX(double lon, int z) {
        return (int) Math.floor((lon + 180) / 360 * (1 << z));
    }

    static int tileY(double lat, int z) {
        double r = Math.toRadians(lat);
        return (int) Math.floor((1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * (1 << z));
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
