/*
 * Empty class with no fields, so it signals only through its type.
 */
package com.bratalin.yangguang.event;

public class JpushIdEvent {
}
