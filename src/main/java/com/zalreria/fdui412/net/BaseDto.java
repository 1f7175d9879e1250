package com.zalreria.fdui412.net;

/**
 * Request body base; an empty one asks about the logged-in user (sent as the "token" header).
 */
public class BaseDto {
}
