package com.quavolin.antcolony;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Essentials.OfflineManager;
import com.quavolin.antcolony.Network.NetworkConnect;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import platform.AdNetwork;

/**
 * Starts the game on the desktop (LWJGL3) and is its AdHandler. Ads, the store page and
 * notifications go to the AdNetwork stand-in. It lives in this package because the ad rewards
 * reach the game through the package-private AntColony.game.
 */
public class DesktopLauncher implements AdHandler, AdNetwork.Listener {

    final AntColony app = new AntColony(this);
    private final AdNetwork adNetwork = new AdNetwork(this);

    public DesktopLauncher() {
        adNetwork.loadRewardedVideo();
    }

    public static void main(String[] args) {
        DesktopLauncher launcher = new DesktopLauncher();
        new Lwjgl3Application(launcher.app, launcher.config());
    }

    /**
     * A portrait window at half the game's virtual 1080x1920 screen. Closing it asks first, as the
     * back key does on a phone; while the privacy policy is up, it quits, as DENY does.
     */
    Lwjgl3ApplicationConfiguration config() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Ant Colony");
        config.setWindowedMode(GeneralConfig.WIDTH / 2, GeneralConfig.HEIGHT / 2);
        config.setResizable(false);
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            @Override
            public boolean closeRequested() {
                if (!GeneralConfig.isPrivacyPolicyAccepted)
                    return true;
                if (!GeneralConfig.isCloseScreenOpen)
                    app.openCloseScreen();
                return false;
            }
        });
        return config;
    }

    @Override
    public void showAds(AdType type) {
        adNetwork.showRewardedVideo(type.name());
    }

    @Override
    public void onRewardedVideoLoaded() {
        GeneralConfig.isRewardVideoLoaded = true;
    }

    @Override
    public void onRewardedVideoCompleted(final String placement) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                switch (AdType.valueOf(placement)) {
                    case GEME_SPEED:
                        app.doubleGameSpeed();
                        break;
                    case GIFT:
                        app.game.world.giftScreen.giveGift();
                        break;
                    case LARVA_SPEED:
                        app.game.world.hive.hiveScreen.giveVideoGift(true);
                        break;
                    case DOUBLE_OFFLINE:
                        OfflineManager.getOfflineReward(true);
                        break;
                }
            }
        });
    }

    /**
     * Whether the game server answers at all, whatever it says.
     */
    @Override
    public boolean isConnected() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(NetworkConnect.mURL).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.getResponseCode();
            connection.disconnect();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void openMarket() {
        adNetwork.openStorePage();
    }

    @Override
    public void closeApp() {
        Gdx.app.exit();
    }

    @Override
    public void setVideoNotification(int seconds) {
        adNetwork.scheduleNotification("video game speed ends", seconds);
    }

    @Override
    public void setNotification(int seconds) {
        adNetwork.scheduleNotification("amber game speed ends", seconds);
    }
}
