/*
 * Hike record that Gson fills from JSON and that moves between Android components as a Parcelable.
 * Getters derive display values from three sources: taxonomy terms under embedded, matched by
 * their taxonomy key; numeric figures from meta; and an image URL from the featured media chain.
 * writeToParcel and the Parcel constructor must read and write fields in the same order. Equality
 * and hashing use only title and embedded.
 */
package com.obvezo.cuneotrekking.requests.responses;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.obvezo.cuneotrekking.models.Embedded;
import com.obvezo.cuneotrekking.models.FeaturedMedia;
import com.obvezo.cuneotrekking.models.MediaDetails;
import com.obvezo.cuneotrekking.models.MetaHike;
import com.obvezo.cuneotrekking.models.PoiResponse;
import com.obvezo.cuneotrekking.models.Size;
import com.obvezo.cuneotrekking.models.Sizes;
import com.obvezo.cuneotrekking.models.Taxonomy;
import com.obvezo.cuneotrekking.models.Term;
import com.obvezo.cuneotrekking.models.Title;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.hike.HikeInfo;

import com.google.gson.annotations.SerializedName;

public class HikeResponse implements HikeInfo, Parcelable {

    @SerializedName("id")
    private long identifier;

    @SerializedName("title")
    private Title title;

    @SerializedName("link")
    private String link;

    /**
     * Only the first entry is ever returned, by getGpx.
     */
    @SerializedName("gpxes")
    private List<String> gpxes;

    /**
     * The literal string "false" is treated as no map by getMap.
     */
    @SerializedName("offline_map")
    private String map;

    @SerializedName("_embedded")
    private Embedded embedded;

    @SerializedName("bookmarked")
    private boolean bookmarked;

    @SerializedName("current_user_can_read")
    private boolean currentUserCanRead;

    @SerializedName("meta")
    private MetaHike meta;

    @SerializedName("points_of_interest")
    private List<PoiResponse> pointsOfInterest;

    /**
     * Compares only title and embedded; identifier, meta and the other fields are ignored. Both
     * fields must be non-null on this instance, or a NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HikeResponse that = (HikeResponse) o;
        return title.equals(that.title) && embedded.equals(that.embedded);
    }

    /**
     * Hashes the same two fields as equals, so equal objects share a hash. Objects.hash tolerates
     * nulls.
     */
    @Override
    public int hashCode() {
        return Objects.hash(title, embedded);
    }

    /**
     * Each taxonomy group is iterated as a list of terms. The first term's key alone decides the
     * group: if it is cnt_alert, every term in the group contributes its parsed description. Empty
     * groups are skipped. The result is empty rather than null when nothing matches, and a null
     * embedded throws.
     */
    public ArrayList<String> getAlerts(){
        ArrayList<String> descriptions = new ArrayList<>();
        List<Taxonomy> alerts = this.embedded.getTaxonomy();
        if(alerts != null)
            for(List<Term> terms: alerts){
                if((!terms.isEmpty()) && terms.get(0).getTaxonomy().equals("cnt_alert"))
                    for(Term t: terms){
                        descriptions.add(t.getParsedDescription());
                    }
            }
        return descriptions;
    }

    /**
     * Scans the groups in order and returns the name of the first term whose key is cnt_area, or
     * null if there is none. Unlike getAlerts, every term is checked individually.
     */
    @Override
    public String getArea() {
        List<Taxonomy> areas = this.embedded.getTaxonomy();

        if(areas != null)
            for(List<Term> terms: areas)
                for(Term t: terms){
                    if(t.getTaxonomy().equals("cnt_area"))
                        return t.getName();
                }

        return null;
    }

    /**
     * This and the other meta-backed getters delegate directly to meta and throw
     * NullPointerException when meta is absent.
     */
    @Override
    public int getAscent() {
        return this.meta.getAscent();
    }

    public boolean getCurrentUserCanRead() {
        return currentUserCanRead;
    }

    public int getDescent() {
        return this.meta.getDescent();
    }

    @Override
    public String getDifficulty() {
        // Same first-match scan as getArea, using the key cnt_hike_difficulty.
        List<Taxonomy> difficulties = this.embedded.getTaxonomy();

        if(difficulties != null)
            for(List<Term> terms: difficulties)
                for(Term t: terms)
                    if(t.getTaxonomy().equals("cnt_hike_difficulty"))
                        return t.getName();

        return null;
    }

    @Override
    public float getDistance() {
        return this.meta.getDistance();
    }

    public int getDogsAllowed(){
        return meta.getDogsAllowed();
    }

    /**
     * Joins the names of all cnt_equipment terms with a comma and a space, then lowercases the
     * whole string. For example, terms Boots and Poles give "boots, poles". Returns null if none
     * match.
     */
    public String getEquipment(){
        List<Taxonomy> equipment = this.embedded.getTaxonomy();
        StringBuilder sb = new StringBuilder();

        if(equipment != null)
            for(List<Term> terms: equipment)
                for(Term t: terms){
                    if(t.getTaxonomy().equals("cnt_equipment")){
                        if (sb.length() != 0) sb.append(", ");
                        sb.append(t.getName());
                    }
                }

        return (sb.length() == 0) ? null : sb.toString().toLowerCase();
    }

    public String getGpx(){
        // Null when the list is missing or empty; otherwise its first element.
        if ((gpxes == null) || gpxes.isEmpty()) return null;
        return gpxes.get(0);
    }

    @Override
    public long getIdentifier() {
        return identifier;
    }

    @Override
    public String getImageUrl() {
        // Same fallback chain as elsewhere: the placeholder is returned at the first missing link,
        // otherwise the cuneotrekking size URL.
        if(embedded == null)
            return "https://trails.example/wp-content/uploads/woocommerce-placeholder-300x300.png";

        List<FeaturedMedia> featuredMedias = embedded.getFeaturedMedia();
        if((featuredMedias == null) || featuredMedias.isEmpty())
            return "https://trails.example/wp-content/uploads/woocommerce-placeholder-300x300.png";

        FeaturedMedia featuredMedia = featuredMedias.get(0);

        MediaDetails mediaDetails = featuredMedia.getMediaDetails();
        if(mediaDetails == null)
            return "https://trails.example/wp-content/uploads/woocommerce-placeholder-300x300.png";

        Sizes sizes = mediaDetails.getSizes();
        if(sizes == null)
            return "https://trails.example/wp-content/uploads/woocommerce-placeholder-300x300.png";

        Size size = sizes.getCuneotrekking();
        if(size == null)
            return "https://trails.example/wp-content/uploads/woocommerce-placeholder-300x300.png";

        return size.getSourceUrl();
    }

    public String getLink() {
        return this.link;
    }

    public String getMap() {
        // Comparing from the literal side also handles a null field, so callers get null both for
        // a missing map and for "false".
        return "false".equals(map) ? null : map;
    }

    @Override
    public int getMaxAltitude() {
        return this.meta.getMaxAltitude();
    }

    /**
     * Joins POI titles with a comma and a space. For example, POIs Lake and Hut give "Lake, Hut".
     * Returns null when the list is absent or empty.
     */
    public String getPointsOfInterest(){
        StringBuilder sb = new StringBuilder();

        if((pointsOfInterest != null) && !(pointsOfInterest.isEmpty()))
            for(PoiResponse poi: pointsOfInterest){
                if(sb.length() != 0) sb.append(", ");
                sb.append(poi.getTitle());
            }

        return (sb.length() == 0) ? null : sb.toString();
    }

    @Override
    public String getRouteTypeIcon() {
        // Returns the icon of the first cnt_route_type term that has meta. Matching terms without
        // meta are skipped and the scan continues.
        List<Taxonomy> routeTypes = this.embedded.getTaxonomy();
        if(routeTypes != null)
            for(List<Term> terms: routeTypes)
                for(Term t: terms)
                    if(t.getTaxonomy().equals("cnt_route_type"))
                        if (t.getMeta() != null)
                            return t.getMeta().getRouteTypeIcon();
        return null;
    }

    public String getShortDescription(){
        return this.meta.getShortDescription();
    }

    public int getStartingAltitude() {
        return this.meta.getStartingAltitude();
    }

    public float getStartingLatitude() {
        return this.meta.getStartingLatitude();
    }

    public float getStartingLongitude() {
        return this.meta.getStartingLongitude();
    }

    @Override
    public String getTitle() {
        return Html.fromHtml(title.getTitle()).toString();
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public boolean isCircular() {
        return this.meta.isCircular();
    }

    @Override
    public boolean isReservedToSupporter() {
        return this.meta.isReservedToSupporter();
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setCurrentUserCanRead(boolean canRead) {
        this.currentUserCanRead = canRead;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is a contract with the Parcel constructor. Booleans are written as 1 or
     * 0 bytes, and title, embedded and meta must themselves be Parcelable. The POI list is written
     * typed and read back with PoiResponse.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.identifier);
        dest.writeParcelable(this.title, flags);
        dest.writeString(this.link);
        dest.writeStringList(this.gpxes);
        dest.writeString(this.map);
        dest.writeParcelable(this.embedded, flags);
        dest.writeByte((byte) (this.bookmarked ? 1 : 0));
        dest.writeByte((byte) (this.currentUserCanRead ? 1 : 0));
        dest.writeParcelable(this.meta, flags);
        dest.writeTypedList(this.pointsOfInterest);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each class loader lets
     * readParcelable find the nested type, and a byte other than zero restores true.
     */
    public HikeResponse(Parcel in) {
        this.identifier = in.readLong();
        this.title = in.readParcelable(Title.class.getClassLoader());
        this.link = in.readString();
        this.gpxes = in.createStringArrayList();
        this.map = in.readString();
        this.embedded = in.readParcelable(Embedded.class.getClassLoader());
        this.bookmarked = in.readByte() != 0;
        this.currentUserCanRead = in.readByte() != 0;
        this.meta = in.readParcelable(MetaHike.class.getClassLoader());
        this.pointsOfInterest = in.createTypedArrayList(PoiResponse.CREATOR);
    }

    /**
     * Android locates this static field by name to rebuild instances and arrays of them from a
     * Parcel.
     */
    public static final Creator<HikeResponse> CREATOR = new Creator<HikeResponse>() {
        @Override
        public HikeResponse createFromParcel(Parcel source) {
            return new HikeResponse(source);
        }

        @Override
        public HikeResponse[] newArray(int size) {
            return new HikeResponse[size];
        }
    };
}
