package com.zalreria.fdui412.net.constants;

/**
 * An order's pay status.
 */
public enum PayStatusEnum {
    /**
     * Names must match the server's strings. An unknown one parses as null.
     */
    PENDING,
    PAID,
    REFUNDED,
    CLOSED
}
