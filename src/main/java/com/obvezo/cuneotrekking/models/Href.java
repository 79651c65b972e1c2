package com.obvezo.cuneotrekking.models;

import q8.b_2;

/**
 * A single link entry from a JSON links array.
 */
public class Href {

    @b_2("href")
    private String href;

    public String getHref() {
        return href;
    }
}
