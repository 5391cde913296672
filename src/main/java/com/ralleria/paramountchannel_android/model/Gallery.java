/*
 * A photo gallery: id, title, description, link, cover image and its photos with captions. Only
 * getters are shown, with no constructor or setters, and the type is Serializable.
 */
package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;
import java.util.List;

public class Gallery implements Serializable {

    private String id;
    private String title;
    private String description;
    private String link;
    private String image;
    private List<Photo> imagesWithCaptions;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getLink() { return link; }

    public String getImage() { return image; }

    public List<Photo> getImagesWithCaptions() { return imagesWithCaptions; }
}
