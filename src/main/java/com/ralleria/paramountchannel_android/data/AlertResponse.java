package com.ralleria.paramountchannel_android.data;

import java.util.List;

/**
 * The alert topics a user can subscribe to.
 */
public class AlertResponse extends BackendResponse<List<AlertResponse.Topic>> {

    public static class Topic {
        private String topicId;
        private String title;

        public String getTopicId() { return topicId; }

        public String getTitle() { return title; }
    }
}
