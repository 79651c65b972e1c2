/*
 * Collects features in order and builds them into one named FolderOverlay, passing the styler on
 * to each item; the bounds merge every non-null item box, null when none has one.
 */
package org.osmdroid.bonuspack.kml;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;

/**
 * Stand-in for OSMBonusPack's KmlFolder: a list of features, built as one FolderOverlay.
 */
public class KmlFolder extends KmlFeature {

    public final ArrayList<KmlFeature> mItems = new ArrayList<>();

    public void add(KmlFeature item) {
        mItems.add(item);
    }

    @Override
    public Overlay buildOverlay(MapView map, Styler styler, KmlDocument kmlDocument) {
        FolderOverlay folderOverlay = new FolderOverlay();
        folderOverlay.setName(mName);
        for (KmlFeature item : mItems) {
            folderOverlay.add(item.buildOverlay(map, styler, kmlDocument));
        }
        return folderOverlay;
    }

    @Override
    public BoundingBox getBoundingBox() {
        BoundingBox bounds = null;
        for (KmlFeature item : mItems) {
            BoundingBox itemBounds = item.getBoundingBox();
            if (itemBounds != null) {
                bounds = bounds == null ? itemBounds : bounds.concat(itemBounds);
            }
        }
        return bounds;
    }
}
