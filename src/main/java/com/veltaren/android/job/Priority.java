/*
 * Job priorities. The value goes into the queue's Params, and USER_FACING ranks above SYNC.
 */
package com.veltaren.android.job;

public enum Priority {
    SYNC(1),
    USER_FACING(2);

    public final int value;

    Priority(int value) {
        this.value = value;
    }
}
