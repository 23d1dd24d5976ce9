// Stand-in for comScore's Analytics (not served by any registry here): takes the view events it is given and sends nothing.
package com.comscore;

import android.content.Context;

import java.util.Map;

public class Analytics {

    private static final Configuration configuration = new Configuration();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
    }

    public static void notifyViewEvent(Map<String, String> labels) {
    }
}
