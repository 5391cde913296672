package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * A sub category of a section; feed is the category key the films feed is asked with.
 */
public class Category implements Serializable {

    private String name;
    private String feed;

    public Category(String name, String feed) {
        this.name = name;
        this.feed = feed;
    }

    public String getName() { return name; }

    public String getFeed() { return feed; }
}
