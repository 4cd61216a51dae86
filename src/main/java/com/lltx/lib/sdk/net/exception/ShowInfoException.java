/*
 * Wraps a server message as a checked exception; a null message becomes an empty string.
 */
package com.lltx.lib.sdk.net.exception;

/**
 * A server message meant to be shown to the user ({@link #getMessage()}).
 */
public class ShowInfoException extends Exception {

    public ShowInfoException(String message) {
        super(message == null ? "" : message);
    }
}
