/*
 * Keeps the value given at construction, and getData() returns it; subclasses choose T.
 */
package com.lltx.lib.sdk.event;

/**
 * An EventBus event carrying one value.
 */
public class Event<T> {
	private final T data;

	public Event(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}
}
