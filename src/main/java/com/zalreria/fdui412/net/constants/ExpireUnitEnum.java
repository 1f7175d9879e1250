package com.zalreria.fdui412.net.constants;

/**
 * The unit of a feature's expiry length.
 */
public enum ExpireUnitEnum {
    DAY("天"),
    MONTH("月"),
    YEAR("年");

    /**
     * Gson matches the constant names, not desc, to the server's values.
     */
    private final String desc;

    ExpireUnitEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
