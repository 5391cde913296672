/*
 * Serializable news item whose headline and category are set once in the constructor and are only
 * read back through the getters.
 */
package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * A news item, as TrackingHelper reports it.
 */
public class New implements Serializable {

    private String headline;
    private String category;

    public New(String headline, String category) {
        this.headline = headline;
        this.category = category;
    }

    public String getHeadline() { return headline; }

    public String getCategory() { return category; }
}
