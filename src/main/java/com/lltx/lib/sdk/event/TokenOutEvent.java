package com.lltx.lib.sdk.event;

/**
 * Posted by the HTTP callbacks when the server reports an expired token (reply code 401).
 */
public class TokenOutEvent {
}
