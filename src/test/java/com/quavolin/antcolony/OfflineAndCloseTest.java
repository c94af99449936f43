/*
 * Plays a returning player against a local game server. The game is quit, its saved last login is
 * moved an hour back, and it is restarted, which opens the offline reward dialog. With the server
 * answering and a video loaded, Yes pays the reward twice and No collects it once. Then closing
 * the window opens the close dialog, where No keeps playing and Yes ends the game.
 */
package com.quavolin.antcolony;

import com.quavolin.antcolony.Config.AmberShopConfig;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Essentials.OfflineManager;
import com.quavolin.antcolony.Screens.GUIScreen;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;

import org.junit.After;
import org.junit.Test;

import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OfflineAndCloseTest {

    // The buttons of a two-button dialog, centred on the 1080x1920 screen.
    private static final float YES_X = 148 + 456 + 117, NO_X = 148 + 94 + 117, BUTTON_Y = 700 + 379 + 50;

    private final GameServer server;
    private final GameRunner game;

    public OfflineAndCloseTest() throws Exception {
        // The server must be up before the game starts, since startServer sets the property that
        // points the game at it.
        server = GameRunner.startServer();
        game = new GameRunner();
    }

    @After
    public void stop() throws Exception {
        game.stop();
        server.stop();
    }

    /** The open dialog of that name, or null; called on the render thread. */
    private static ConfirmScreen openDialog(String name) {
        for (ConfirmScreen screen : GUIScreen.confirmScreens)
            if (screen.name.equals(name))
                return screen;
        return null;
    }

    private ConfirmScreen dialog(String name) throws Exception {
        return game.call(() -> openDialog(name));
    }

    /** Quits, moves the saved last login back by the given time, and starts again. */
    private void comeBackAfter(long seconds) throws Exception {
        game.stop();
        // The save holds milliseconds, so 3600 seconds moves the login back by 3,600,000.
        game.editSave(saved -> saved.setProperty("antColonyLastLogin",
                "" + (Long.parseLong(saved.getProperty("antColonyLastLogin")) - seconds * 1000)));
        game.restart();
        game.until(() -> openDialog("offlineReward") != null, 20000);
    }

    private long expectedEarning() throws Exception {
        // Food per second times the time away, capped by AmberShopConfig.offlineEarning and cut to
        // a whole number: 2.5 per second over 3600 seconds gives 9000.
        return game.call(() -> (long) (int) (WorldConfig.foodPerSec
                * Math.min(GeneralConfig.offlineTime, AmberShopConfig.offlineEarning)));
    }

    @Test
    public void timeAwayPaysSingleOrDoubleAndClosingTheWindowAsksFirst() throws Exception {
        game.start().acceptPolicyAndSkipGuide();
        // Waits until the first login time is saved, since comeBackAfter parses it and would fail
        // on a missing value.
        game.until(() -> AntColony.preferences.contains("antColonyLastLogin") && WorldConfig.foodPerSec > 0, 10000);

        // Double, with the server answering and a video loaded.
        comeBackAfter(3600);
        assertTrue(GeneralConfig.isInternetChecked && GeneralConfig.isInternetActive);
        // Two buttons mean the doubled offer was made.
        assertFalse(dialog("offlineReward").isSingleButton);
        assertTrue(GeneralConfig.offlineTime >= 3600);
        long earning = OfflineManager.offlineEarning;
        assertEquals(expectedEarning(), earning);
        assertTrue(earning > 0);
        long food = HiveConfig.foodNumber;
        game.tap(YES_X, BUTTON_Y);
        game.frames(2);
        // Yes must pay twice; the ants' own gathering in the meantime may add up to 200 more.
        GameRunner.assertGained(2 * earning, HiveConfig.foodNumber - food);

        // Collect pays it once.
        comeBackAfter(3600);
        food = HiveConfig.foodNumber;
        earning = OfflineManager.offlineEarning;
        game.tap(NO_X, BUTTON_Y);
        GameRunner.assertGained(earning, HiveConfig.foodNumber - food);

        // Closing the window asks first: No goes on playing, Yes quits.
        game.closeWindow();
        game.frames(3);
        // The window stays open because the listener opened the close dialog and refused the
        // close.
        assertTrue(dialog("close") != null && GeneralConfig.isCloseScreenOpen);
        game.tap(NO_X, BUTTON_Y);
        game.frames(5);
        assertTrue(game.isRunning());
        assertTrue(dialog("close") == null);
        game.closeWindow();
        game.frames(3);
        game.tap(YES_X, BUTTON_Y);
        game.join();
        assertFalse(game.isRunning());
    }
}
