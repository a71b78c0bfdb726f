/*
 * Shape of the review-tag reply: a status code and a list of tags, each with a numeric id, display
 * text and a type string.
 */
package com.alleno.suibianjie.model;

import java.util.List;

/**
 * 评价标签列表
 */
public class TagNameInfo {

    private String code;
    private List<CommentTagBean> commentTag;

    public String getCode() {
        return code;
    }

    public List<CommentTagBean> getCommentTag() {
        return commentTag;
    }

    /**
     * 评价标签, type 为 "good" 是好评标签, 其他为差评标签
     */
    public static class CommentTagBean {

        private int tagId;
        private String tagText;
        /**
         * Compared as text: "good" marks a good-review tag, and any other value, null included, a
         * bad one.
         */
        private String type;

        public int getTagId() {
            return tagId;
        }

        public String getTagText() {
            return tagText;
        }

        public String getType() {
            return type;
        }
    }
}
