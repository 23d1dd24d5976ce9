/*
 * Holds process-wide mutable static state for the library: a config endpoint, two per-channel
 * lookup maps, a config-loaded flag, notification channel and action identifiers, and a
 * player-released flag.
 */
package com.evvolin.constants;

import com.evvolin.model.ChannelModel;
import com.evvolin.model.ConfigModel;

import java.util.HashMap;
import java.util.Map;

public class EvvolinConstants {

    public static String CONFIG_URL = "https://cdn.player-config.example/prod/channel/channel_livemidroll_sdk_v1.json";

    /**
     * Keyed by client id, and EvvolinAnalytics reads the analytics id from it, so the entry must
     * be present before a tracker is built.
     */
    public static Map<String, ChannelModel> newChannelMap = new HashMap<>();
    public static Map<String, ConfigModel> channelMap = new HashMap<>();
    public static boolean isConfigReadingCompleted = false;

    public static String CHANNEL_ID_EVVOLIN = "com.evvolin.notification.channel";
    public static String PLAY_ACTION = "play_action";
    public static String REMOVE_ACTION = "remove_action";


    public static Boolean isPlayerReleased = false;

}
