package com.zalreria.fdui412.net;

import java.util.List;

/**
 * One page of a list and the total count.
 */
public class PagedList<T> {

    /**
     * Gson fills this from content and total. content may be null.
     */
    private List<T> content;
    private long total;

    public List<T> getContent() {
        return content;
    }
}
