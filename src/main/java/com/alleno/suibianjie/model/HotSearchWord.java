/*
 * Wraps a status code and the hot search words; the list is null if the data has none.
 */
package com.alleno.suibianjie.model;

import java.util.List;

/**
 * 热门搜索词
 */
public class HotSearchWord {

    private String code;
    private List<String> hotWord;

    public String getCode() {
        return code;
    }

    public List<String> getHotWord() {
        return hotWord;
    }
}
