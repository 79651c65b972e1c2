/*
 * Gson result of a diary update. Only the count of updated entries is exposed, and it is null when
 * the key is missing.
 */
package com.obvezo.cuneotrekking.models;

import com.google.gson.annotations.SerializedName;

public class DiaryUpdateResponse {

    @SerializedName("total")
    private Integer total;

    @SerializedName("updated")
    private Integer updated;

    public Integer getUpdated() {
        return updated;
    }
}
