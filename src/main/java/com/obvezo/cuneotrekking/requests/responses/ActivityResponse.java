/*
 * Gson model of an activity entry. Private JSON-bound fields are exposed through getters that turn
 * raw data into display values. Getters that depend on meta return null when meta is absent. The
 * image URL walks the embedded media chain and falls back to a fixed placeholder image at every
 * missing level.
 */
package com.obvezo.cuneotrekking.requests.responses;

import android.text.Html;

import com.obvezo.cuneotrekking.models.Embedded;
import com.obvezo.cuneotrekking.models.FeaturedMedia;
import com.obvezo.cuneotrekking.models.MediaDetails;
import com.obvezo.cuneotrekking.models.MetaActivity;
import com.obvezo.cuneotrekking.models.Size;
import com.obvezo.cuneotrekking.models.Sizes;
import com.obvezo.cuneotrekking.models.Title;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ActivityResponse {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private Title title;

    @SerializedName("_embedded")
    private Embedded embedded;

    @SerializedName("meta")
    private MetaActivity meta;

    /**
     * Returns null when meta is missing. A missing activity date becomes the empty string, which
     * makes parse throw ParseException instead of returning null. The pattern uses the default
     * locale and time zone.
     */
    public Date getDate() throws ParseException {
        if(meta == null) return null;

        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, so
        // sharing one instance would be unsafe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String activityDate = (meta.getActivityDate() != null) ? meta.getActivityDate() : "";

        return sdf.parse(activityDate);
    }

    public String getId() {
        return id;
    }

    /**
     * Follows embedded, then the first featured media, then its media details, then its sizes,
     * then the cuneotrekking size. It returns that size's source URL, or the placeholder as soon
     * as a link in the chain is null or the media list is empty.
     */
    public String getImageUrl() {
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
        if(meta == null) return null;
        return meta.getActivityLink();
    }

    public MetaActivity getMeta() {
        return meta;
    }

    public Double getPrice() {
        if(meta == null) return null;
        return meta.getActivityPrice();
    }

    /**
     * Html.fromHtml decodes entities and strips markup into plain text. A null title field throws
     * NullPointerException here.
     */
    public String getTitle() {
        return Html.fromHtml(title.getTitle()).toString();
    }
}
