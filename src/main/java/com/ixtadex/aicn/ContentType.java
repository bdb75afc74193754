/*
 * Declares six enum constants with no fields or methods: Welcome, Destination, Facility, Activity,
 * Article and Event.
 */
package com.ixtadex.aicn;

public enum ContentType {
    Welcome,
    Destination,
    Facility,
    Activity,
    Article,
    Event
}
