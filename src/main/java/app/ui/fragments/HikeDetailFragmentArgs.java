/*
 * Holds the hikeId navigation argument for the hike detail screen in a raw HashMap filled by
 * fromBundle. fromBundle throws IllegalArgumentException when hikeId is missing, so each instance
 * it returns holds the key. The no-argument constructor leaves the map empty. equals, hashCode and
 * toString all read the id through getHikeId.
 */
package app.ui.fragments;

import android.os.Bundle;

import java.util.HashMap;

public final class HikeDetailFragmentArgs {
    public final HashMap values = new HashMap();

    public HikeDetailFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static HikeDetailFragmentArgs fromBundle(Bundle bundle) {
        HikeDetailFragmentArgs __result = new HikeDetailFragmentArgs();
        // Setting the class loader lets the bundle unparcel values whose classes belong to the
        // app.
        bundle.setClassLoader(HikeDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("hikeId")) {
            long hikeId;
            hikeId = bundle.getLong("hikeId");
            __result.values.put("hikeId", hikeId);
        } else {
            throw new IllegalArgumentException("Required argument \"hikeId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public long getHikeId() {
        // The map holds an autoboxed Long, and the cast unboxes it, so this works only after
        // hikeId has been put.
        return (long) values.get("hikeId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        HikeDetailFragmentArgs that = (HikeDetailFragmentArgs) object;
        if (values.containsKey("hikeId") != that.values.containsKey("hikeId")) {
            return false;
        }
        if (getHikeId() != that.getHikeId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // This folds the 64-bit id into an int the way Long.hashCode does. For hikeId 5 the fold
        // gives 5, so the result is 31 * 1 + 5 = 36.
        result = 31 * result + (int) (getHikeId() ^ (getHikeId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "HikeDetailFragmentArgs{"
                + "hikeId=" + getHikeId()
                + "}";
    }
}
