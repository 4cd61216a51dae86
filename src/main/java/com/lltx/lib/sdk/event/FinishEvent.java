package com.lltx.lib.sdk.event;

/**
 * Asks every open screen to close.
 */
public class FinishEvent {
}
