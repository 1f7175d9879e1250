package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served on Maven Central): the address of a fix.
 */
public class Address {

    /** The street address, "" when unknown. */
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
