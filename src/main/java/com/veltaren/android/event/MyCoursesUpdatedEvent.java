package com.veltaren.android.event;

/**
 * Posted after the user's courses are refreshed. MainActivity then reloads its list.
 */
public class MyCoursesUpdatedEvent {

    public final boolean success;
    /** True when the first pages were merged and further pages follow. */
    public final boolean merged;
    public final int count;

    public MyCoursesUpdatedEvent(boolean success, boolean merged, int count) {
        this.success = success;
        this.merged = merged;
        this.count = count;
    }
}
