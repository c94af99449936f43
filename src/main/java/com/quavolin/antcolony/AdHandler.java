package com.quavolin.antcolony;

import java.io.IOException;

/**
 * The platform's side of the game: ads, the store page, notifications and closing the app. The
 * launcher hands its implementation to the AntColony constructor.
 */
public interface AdHandler {

    enum AdType { GEME_SPEED, GIFT, LARVA_SPEED, DOUBLE_OFFLINE }

    void showAds(AdType type);

    boolean isConnected() throws IOException, InterruptedException;

    void openMarket();

    void closeApp();

    void setVideoNotification(int seconds);

    void setNotification(int seconds);
}
