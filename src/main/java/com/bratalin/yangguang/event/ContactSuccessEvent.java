/*
 * A mutable holder: the sender sets json after construction, and getJson returns null until then.
 */
package com.bratalin.yangguang.event;

/**
 * Contacts picked in ContactActivity, as the JSON text of a ContactJson.
 */
public class ContactSuccessEvent {

    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
