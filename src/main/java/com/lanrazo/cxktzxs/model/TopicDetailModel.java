/*
 * Wraps a single TopicBean carrying a topic's integer id and status plus its title; getTopic
 * returns null while no topic is assigned.
 */
package com.lanrazo.cxktzxs.model;

public class TopicDetailModel {

    private TopicBean topic;

    public TopicBean getTopic() {
        return topic;
    }

    public static class TopicBean {
        private int status;
        private String title;
        private int topicId;

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public int getTopicId() {
            return topicId;
        }
    }
}
