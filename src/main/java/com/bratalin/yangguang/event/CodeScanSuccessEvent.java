/*
 * Immutable: info is set once in the constructor and typed Object, so the receiver has to check
 * its type.
 */
package com.bratalin.yangguang.event;

/**
 * A scanner read a code; the info is handed to the page that asked for it.
 */
public class CodeScanSuccessEvent {

    private final Object info;

    public CodeScanSuccessEvent(Object info) {
        this.info = info;
    }

    public Object getInfo() {
        return info;
    }
}
