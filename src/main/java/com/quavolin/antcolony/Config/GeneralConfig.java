/*
 * Holds game-wide settings and flags as public static fields: screen and world sizes, account and
 * sign-in state, ad and connectivity flags, time counters and debug switches. Nothing here
 * computes values; other code reads and writes these fields directly, so they act as shared global
 * state.
 */
package com.quavolin.antcolony.Config;

public class GeneralConfig {

    public static final boolean isDebug = false;

    public static final String GAME_VERSION = "1.2.202";

    // Screen Width-Height
    public static int HEIGHT = 1920;
    public static int WIDTH = 1080;

    // World size
    public static int WORLD_HEIGHT = 3840;
    public static int WORLD_WIDTH = 3840;

    // Database ID
    public static String database_id = "";
    public static String id = "";

    public static boolean isLoggedInDatabase;
    public static boolean isRegisteredDatabase;
    public static boolean isLoggedInGooglePlay;

    /**
     * Built once when the class initializes, while database_id is still empty, so later
     * assignments to database_id do not change this string.
     */
    public static String database_idString = "ID: " + GeneralConfig.database_id;
    public static String displayName = "";

    public static boolean isRewardVideoLoaded = false;
    public static boolean isGecisAdLoaded = false;
    public static boolean isInternetActive = false;
    public static boolean isInternetChecked = false;

    public static boolean canRateScreenOpen = true;
    public static boolean isFirstTime = true;

    public static long lastNanoTime = 0;

    public static long ingameTime = 0;
    public static long lastLogin = 0;
    public static long offlineTime = 0;

    public static boolean isCloseScreenOpen = false;
    public static boolean isPrivacyPolicyAccepted = false;

    public static boolean spawnEnemy = false;

    public static final boolean instantSpawn = false;
}
