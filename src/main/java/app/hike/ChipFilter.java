package app.hike;

import java.util.Objects;

import q8.b_2;

/**
 * A term offered as a filter chip (area, difficulty, POI type), also kept as a row of the terms
 * table.
 */
public final class ChipFilter {

    @b_2("id")
    public long id;

    @b_2("name")
    public String name;

    @b_2("slug")
    public String slug;

    // cnt_area, cnt_hike_difficulty or cnt_poi_type
    @b_2("taxonomy")
    public String taxonomy;

    @b_2("term_order")
    public int termOrder;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChipFilter that = (ChipFilter) o;
        return id == that.id && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
