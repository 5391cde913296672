/*
 * Serializable gallery photo. Its id, image, caption and caption title have no setter here, so
 * after creation only the link can be changed.
 */
package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

public class Photo implements Serializable {

    private String id;
    private String image;
    private String caption;
    private String captionTitle;
    private String link;

    public String getId() { return id; }

    public String getImage() { return image; }

    public String getCaption() { return caption; }

    public String getCaptionTitle() { return captionTitle; }

    public String getLink() { return link; }

    public void setLink(String link) { this.link = link; }
}
