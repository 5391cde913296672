package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * A home carousel page. linkType is "film", "gallery" or "url"; link is the film id, the gallery
 * id or the web address.
 */
public class HomeElement implements Serializable {

    private String filmGenre;
    private String titleDown;
    private String carruselTitleUp;
    private String imageUrl;
    private String linkType;
    private String link;

    public String getFilmGenre() { return filmGenre; }

    public String getTitleDown() { return titleDown; }

    public String getCarruselTitleUp() { return carruselTitleUp; }

    public String getImageUrl() { return imageUrl; }

    public String getLinkType() { return linkType; }

    public String getLink() { return link; }
}
