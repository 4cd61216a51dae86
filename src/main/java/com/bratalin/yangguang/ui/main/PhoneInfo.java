/*
 * Immutable holder of one contact: all three values are set once in the constructor and only read
 * afterwards. Sorting or grouping by getSortKey therefore always sees the same key.
 */
package com.bratalin.yangguang.ui.main;

/**
 * One phone contact: display name, number and its index letter.
 */
public class PhoneInfo {

    private final String name;
    private final String number;
    private final String sortKey;

    public PhoneInfo(String name, String number, String sortKey) {
        this.name = name;
        this.number = number;
        this.sortKey = sortKey;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSortKey() {
        return sortKey;
    }
}
