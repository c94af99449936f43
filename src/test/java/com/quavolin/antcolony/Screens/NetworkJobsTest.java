package com.quavolin.antcolony.Screens;

import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Essentials.LeaderboardNetworkManager;
import com.quavolin.antcolony.Essentials.MailManager;
import com.quavolin.antcolony.Essentials.NetworkManager;
import com.quavolin.antcolony.GameRunner;
import com.quavolin.antcolony.Network.NetworkConnect;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The game's network jobs against the game server stand-in, through the game's own network
 * classes.
 */
public class NetworkJobsTest {

    private final GameServer server;
    private final GameRunner game;

    public NetworkJobsTest() throws Exception {
        server = GameRunner.startServer();
        game = new GameRunner();
    }

    @After
    public void stop() throws Exception {
        game.stop();
        server.stop();
    }

    private void waitForMails(int count) throws Exception {
        game.until(() -> MailManager.getMails().size() == count, 40000);
    }

    /** Opens the mail list, then the mail in the given row. */
    private void openMail(int row) throws Exception {
        game.run(() -> game.gui().mailScreen.openScreen(0, true));
        game.frames(2);
        game.tap(540, 330 + 110 + 250 * row);
    }

    private void tapConfirm() throws Exception {
        game.tap(140 + 652 + 50, 480 + 875 + 40);
    }

    private void tapTrash() throws Exception {
        game.tap(140 + 48 + 50, 480 + 875 + 40);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void registersTakesMailsGiftsAndKillsAndKeepsThemAcrossARestart() throws Exception {
        game.start().acceptPolicyAndSkipGuide();

        // A new player is registered and logged in, and the ID shows.
        game.until(() -> GeneralConfig.isLoggedInDatabase, 20000);
        String id = GeneralConfig.database_id;
        assertEquals("ID: " + id, GeneralConfig.database_idString);

        // The welcome mail pays its gift once; the second mail is deleted.
        waitForMails(2);
        long food = HiveConfig.foodNumber;
        int amber = HiveConfig.amberNumber;
        openMail(0);
        tapConfirm();
        GameRunner.assertGained(500, HiveConfig.foodNumber - food);
        assertEquals(amber + 5, HiveConfig.amberNumber);
        game.tap(540, 1850);
        openMail(1);
        tapTrash();
        assertEquals(1, MailManager.getMails().size());
        game.tap(540, 1850);

        // Kills sent show in the rank; the score and zero-ant uploads are answered.
        game.run(() -> {
            NetworkManager.enemyKillNumber = 3;
            NetworkManager.zeroAnt = true;
            LeaderboardNetworkManager.pFood += 10;
            LeaderboardNetworkManager.enemyKill += 3;
        });
        game.until(() -> "3".equals(NetworkManager.killCount) && NetworkManager.enemyKillNumber == 0, 40000);
        assertEquals("#1", NetworkManager.currentRankString);
        assertFalse(NetworkManager.zeroAnt);
        game.until(() -> LeaderboardNetworkManager.pFood == 0 && LeaderboardNetworkManager.enemyKill == 0, 5000);

        // Server gifts are claimed into food and amber.
        long foodBefore = HiveConfig.foodNumber;
        int amberBefore = HiveConfig.amberNumber;
        game.until(() -> HiveConfig.amberNumber >= amberBefore + 10, 60000);
        GameRunner.assertGained(1000, HiveConfig.foodNumber - foodBefore);

        // After a restart the player is still registered; the deleted mail stays away and the
        // claimed one does not pay again. The mail list starts empty, as in a new process.
        game.stop();
        MailManager.getMails().clear();
        game.restart();
        game.until(() -> GeneralConfig.isLoggedInDatabase, 20000);
        assertEquals(id, GeneralConfig.database_id);
        waitForMails(1);
        game.frames(60);
        assertEquals(1, MailManager.getMails().size());
        food = HiveConfig.foodNumber;
        openMail(0);
        tapConfirm();
        GameRunner.assertGained(0, HiveConfig.foodNumber - food);
        assertTrue(AntColony.preferences.getBoolean("antColonyRegisterDatabase"));

        // A leaderboard fetch and a gift check sent together are each answered as what they are.
        game.call(() -> {
            GameRunner.field(NetworkManager.class, "getLeaderBoardTimer").set(null, 0f);
            NetworkManager.currentRankString = "#0";
            NetworkConnect.request("getLeaderboard", "id", GeneralConfig.database_id);
            NetworkConnect.request("checkGift", "id", GeneralConfig.database_id);
            return null;
        });
        game.until(() -> "#1".equals(NetworkManager.currentRankString), 10000);

        // With the server gone, a gift check that fails queues nothing, and a failed claim opens
        // the gate again.
        server.stop();
        List<String[]> gifts = (List<String[]>) GameRunner.field(NetworkManager.class, "gifts").get(null);
        Field gate = GameRunner.field(NetworkManager.class, "canSendRequest");
        Field checkTimer = GameRunner.field(NetworkManager.class, "checkGiftTimer");
        game.call(() -> {
            checkTimer.set(null, 32f);
            return null;
        });
        game.until(() -> (Float) checkTimer.get(null) < 32 && (Boolean) gate.get(null), 10000);
        assertTrue(game.call(gifts::isEmpty));
        game.run(() -> gifts.add(new String[]{"1", "food", "100"}));
        game.frames(5);
        game.until(() -> (Boolean) gate.get(null), 5000);
        // A second check, refused outright now that the old connection is closed, queues nothing
        // either.
        game.call(() -> {
            checkTimer.set(null, 32f);
            return null;
        });
        game.until(() -> (Float) checkTimer.get(null) < 32 && (Boolean) gate.get(null), 10000);
        assertEquals(1, (int) game.call(gifts::size));
    }
}
