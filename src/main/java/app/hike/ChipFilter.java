package app.hike;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * A term offered as a filter chip (area, difficulty, POI type), also kept as a row of the terms
 * table.
 */
public final class ChipFilter {

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("slug")
    public String slug;

    // cnt_area, cnt_hike_difficulty or cnt_poi_type
    @SerializedName("taxonomy")
    public String taxonomy;

    @SerializedName("term_order")
    public int termOrder;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChipFilter that = (ChipFilter) o;
        // Only id and name count, so terms differing in slug, taxonomy or order are equal;
        // hashCode uses the same two fields.
        return id == that.id && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
