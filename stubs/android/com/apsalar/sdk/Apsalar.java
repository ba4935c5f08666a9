/*
 * Stand-in for the Apsalar analytics SDK (a remote analytics service that can't be had here):
 * it records the events the app sends, "name json" each, so that a run can read them.
 */
package com.apsalar.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class Apsalar {

    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Records the event; sends nothing.
     */
    public static void event(String name, JSONObject data) {
        events.add(name + " " + data);
    }
}
