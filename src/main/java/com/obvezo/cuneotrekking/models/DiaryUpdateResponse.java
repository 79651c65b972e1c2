package com.obvezo.cuneotrekking.models;

import q8.b_2;

/**
 * Only the updated count is read. total is parsed but has no getter.
 */
public class DiaryUpdateResponse {

    @b_2("total")
    private Integer total;

    @b_2("updated")
    private Integer updated;

    public Integer getUpdated() {
        return updated;
    }
}
