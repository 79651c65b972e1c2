/*
 * Link lists under the cnt:hikes and cnt:activities keys. The single-link getters return the first
 * entry's href.
 */
package com.obvezo.cuneotrekking.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Links {

    @SerializedName("cnt:hikes")
    private List<Href> hikesLinks;

    @SerializedName("cnt:activities")
    private List<Href> activitiesLinks;

    /**
     * The list must be non-null and hold at least one entry, because get(0) is called directly.
     */
    public String getActivitiesLink() {
        return activitiesLinks.get(0).getHref();
    }

    public String getHikesLink() {
        return hikesLinks.get(0).getHref();
    }

    public List<Href> getHikesLinks() {
        return hikesLinks;
    }

    /**
     * Only the hikes list can be replaced. toString prints both lists.
     */
    public void setHikesLinks(List<Href> hikesLinks) {
        this.hikesLinks = hikesLinks;
    }

    @Override
    public String toString() {
        return "Links{" +
                "hikesLinks=" + hikesLinks +
                ", activitiesLinks=" + activitiesLinks +
                '}';
    }
}
