package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * An alert topic the user can subscribe to by e-mail.
 */
public class Alert implements Serializable {

    private String topicId;
    private String title;

    public Alert(String topicId, String title) {
        this.topicId = topicId;
        this.title = title;
    }

    public String getTopicId() { return topicId; }

    public String getTitle() { return title; }
}
