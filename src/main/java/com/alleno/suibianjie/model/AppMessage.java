/*
 * Shape of the message-list reply: a status code and a list of messages, each with an image name,
 * a title, text, a time string and a URL. Only getters exist, so the fields are filled
 * reflectively when the reply is parsed.
 */
package com.alleno.suibianjie.model;

import java.util.List;

/**
 * 消息列表
 */
public class AppMessage {

    private String code;
    /**
     * Null if the reply has no message field.
     */
    private List<MessageBean> message;

    public String getCode() {
        return code;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    /**
     * 一条消息
     */
    public static class MessageBean {

        private String imgName;
        private String title;
        private String text;
        private String issueTime2;
        private String url;

        public String getImgName() {
            return imgName;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getIssueTime2() {
            return issueTime2;
        }

        public String getUrl() {
            return url;
        }
    }
}
