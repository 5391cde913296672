package com.ralleria.paramountchannel_android.data;

import java.util.List;

/**
 * A film, series or TV guide entry of the feeds. pubDate is "dd MMM yyyy HH:mm:ss" (English),
 * duration is in minutes, serie marks a series.
 */
public class SerieResponse {

    private String id;
    private String title;
    private String genre;
    private String image;
    private String pubDate;
    private String description;
    private String hashtag;
    private int duration;
    private boolean serie;
    private List<SerieResponse> related;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getGenre() { return genre; }

    public String getImage() { return image; }

    public String getPubDate() { return pubDate; }

    public String getDescription() { return description; }

    public String getHashtag() { return hashtag; }

    public int getDuration() { return duration; }

    public boolean isSerie() { return serie; }

    public List<SerieResponse> getRelated() { return related; }
}
