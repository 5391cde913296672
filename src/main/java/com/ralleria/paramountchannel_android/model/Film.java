/*
 * Mutable bean filled through its setters, as RelatedSerieMapper does. FilmFragment stores it in
 * fragment arguments as a Serializable, and the tablet guide reads its offset and duration to
 * place and size a cell.
 */
package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A film or programme of the feeds and the TV guide. Duration is in milliseconds; minutesOffset
 * places it on the tablet guide (minutes from 08:00).
 */
public class Film implements Serializable {

    private String id;
    private String title;
    private String genre;
    private String pictureUrl;
    private String sinopsis;
    private String hastag;
    /**
     * May be null, and both detail screens check for that before formatting. The getter returns
     * the stored Date itself.
     */
    private Date broadcastTime;
    /**
     * A 90 minute feed entry is stored as 5,400,000 ms, because RelatedSerieMapper multiplies
     * minutes by 60000; the tablet guide divides by 60000 again.
     */
    private long duration;
    /**
     * Left unset it stays 0, and the tablet guide draws the cell at its left edge.
     */
    private int minutesOffset;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getGenre() { return genre; }

    public void setGenre(String genre) { this.genre = genre; }

    public String getPictureUrl() { return pictureUrl; }

    public void setPictureUrl(String pictureUrl) { this.pictureUrl = pictureUrl; }

    public String getSinopsis() { return sinopsis; }

    public void setSinopsis(String sinopsis) { this.sinopsis = sinopsis; }

    public String getHastag() { return hastag; }

    public void setHastag(String hastag) { this.hastag = hastag; }

    public Date getBroadcastTime() { return broadcastTime; }

    public void setBroadcastTime(Date broadcastTime) { this.broadcastTime = broadcastTime; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    public int getMinutesOffset() { return minutesOffset; }

    public void setMinutesOffset(int minutesOffset) { this.minutesOffset = minutesOffset; }
}
