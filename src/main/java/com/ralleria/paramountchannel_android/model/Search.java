package com.ralleria.paramountchannel_android.model;

/**
 * A search result; id is the film id to open.
 */
public class Search {

    private String id;
    private String title;

    public Search(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() { return id; }

    public String getTitle() { return title; }
}
