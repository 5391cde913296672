/*
 * A featured item: id, title, description, image and its related films. Only getters are shown
 * here, with no constructor or setters, and the type is Serializable.
 */
package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;
import java.util.List;

public class Featured implements Serializable {

    private String id;
    private String title;
    private String description;
    private String image;
    private List<Film> relatedList;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getImage() { return image; }

    public List<Film> getRelatedList() { return relatedList; }
}
