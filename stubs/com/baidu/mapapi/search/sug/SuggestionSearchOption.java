package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu search SDK (not served on Maven Central): the keyword to look up and the
 * city whose places come first.
 */
public class SuggestionSearchOption {

    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
