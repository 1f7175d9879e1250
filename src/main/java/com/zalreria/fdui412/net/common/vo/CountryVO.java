package com.zalreria.fdui412.net.common.vo;

/**
 * A country of the international spots.
 */
public class CountryVO {

    /**
     * Gson fills these fields directly. There are no setters.
     */
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
