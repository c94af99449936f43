/*
 * Buys with food, amber and videos in a previously played colony, on one game shared by all tests
 * and started once. Before the start, the launcher is swapped for a DesktopLauncher subclass that
 * counts openMarket calls in storePagesAsked and then delegates to the normal behaviour. Tests
 * that drain food or amber add some back and close their screens, because later tests run on the
 * same state. Prices come from each Button's getPrice, and food changes are checked with
 * GameRunner.assertGained.
 */
package com.quavolin.antcolony.Screens;

import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AmberShopConfig;
import com.quavolin.antcolony.Config.AntsConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.DesktopLauncher;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Essentials.Achievement;
import com.quavolin.antcolony.Essentials.RateScreenManager;
import com.quavolin.antcolony.GameRunner;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What food, amber and videos buy, in a colony that has played before, through taps.
 */
public class ShopJobsTest {

    private static GameRunner game;
    /**
     * Static so the anonymous launcher can count into it and the rate test can read it.
     */
    private static int storePagesAsked;

    @BeforeClass
    public static void start() throws Exception {
        game = new GameRunner().saveAPlayedColony();
        // The launcher must be assigned before start for the game to use it.
        game.launcher = new DesktopLauncher() {
            @Override
            public void openMarket() {
                storePagesAsked++;
                super.openMarket();
            }
        };
        // Thirty frames let the loaded colony settle before the first test.
        game.start().frames(30);
    }

    @AfterClass
    public static void stop() throws Exception {
        game.stop();
    }

    private static void closeScreens() throws Exception {
        game.run(() -> {
            // Always closes the first entry, so the loop ends only if closeScreen removes that
            // screen from screensToDraw.
            while (!game.gui().screensToDraw.isEmpty())
                game.gui().screensToDraw.get(0).closeScreen();
        });
        // Two frames let the closings take effect before the next test.
        game.frames(2);
    }

    @Test
    public void anAntUpgradeTakesItsPriceAndRaisesTheLevelAndStats() throws Exception {
        game.openFromFooter("upgradesButton");
        Button upgrade = game.footer().upgradeScreen.upgradeButtons.get(0);
        // Food and price are read before the tap so the exact cost can be checked.
        long food = HiveConfig.foodNumber, price = upgrade.getPrice();
        int level = AntsConfig.workerAntLevel;
        float speed = AntsConfig.antSpeedV1;
        game.tap(upgrade);
        assertEquals(level + 1, AntsConfig.workerAntLevel);
        assertTrue(AntsConfig.antSpeedV1 > speed);
        GameRunner.assertGained(-price, HiveConfig.foodNumber - food);

        // Passing minus the whole food with sign -1 empties it; the second tap must then leave the
        // level unchanged.
        game.run(() -> HiveConfig.updateFood(null, -HiveConfig.foodNumber, -1));
        game.tap(upgrade);
        assertEquals(level + 1, AntsConfig.workerAntLevel);
        // Food is put back for the tests that follow.
        game.run(() -> HiveConfig.updateFood(null, 20000, 1));
        closeScreens();
    }

    @Test
    public void aColonyUpgradeTakesItsPriceAndOpensALarvaPlace() throws Exception {
        game.openFromFooter("foodButton");
        Button upgrade = game.footer().foodUpgradeScreen.upgradeButtons.get(0);
        long food = HiveConfig.foodNumber, price = upgrade.getPrice();
        int places = HiveConfig.openLarvaSlots;
        game.tap(upgrade);
        // The colony upgrade opens one more larva place.
        assertEquals(places + 1, HiveConfig.openLarvaSlots);
        GameRunner.assertGained(-price, HiveConfig.foodNumber - food);
        closeScreens();
    }

    @Test
    public void theAmberGameSpeedTakesItsAmberAndSpeedsTheGameUp() throws Exception {
        game.openFromFooter("hiveButton");
        Button upgrade = game.footer().worldUpgradeScreen.upgradeButtons.get(0);
        int amber = HiveConfig.amberNumber;
        long price = upgrade.getPrice();
        game.tap(upgrade);
        // The speed purchase costs amber, not food.
        assertEquals(amber - price, HiveConfig.amberNumber);
        assertTrue(AmberShopConfig.gameSpeedTime > 0);
        // The game speed is the product of the amber, video and gift multipliers.
        assertEquals(AmberShopConfig.gameSpeedMultiplier * WorldConfig.gameSpeedMultiplier
                * WorldConfig.giftGameSpeedMultiplier, WorldConfig.gameSpeed, 0.001f);
        assertTrue(WorldConfig.gameSpeed > 1);

        float time = AmberShopConfig.gameSpeedTime;
        // Emptying the amber means the second tap must be refused: amber stays 0 and the timer
        // does not grow.
        game.run(() -> HiveConfig.updateAmber(-HiveConfig.amberNumber, -1));
        game.tap(upgrade);
        assertEquals(0, HiveConfig.amberNumber);
        assertTrue(AmberShopConfig.gameSpeedTime <= time);
        // 500 amber is added back for the later tests.
        game.run(() -> HiveConfig.updateAmber(500, 1));
        closeScreens();
    }

    @Test
    public void aReachedAchievementGivesItsAmberOnceAndAnUnreachedOneNothing() throws Exception {
        AchievementScreen screen = game.gui().achievemtScreen;
        game.run(() -> screen.openScreen(0, true));
        game.frames(5);
        // Both achievements are private fields of the screen, reached by reflection.
        Achievement food = (Achievement) GameRunner.field(AchievementScreen.class, "collectFoodAchievement").get(screen);
        Achievement kills = (Achievement) GameRunner.field(AchievementScreen.class, "killEnemyAchievement").get(screen);
        int amber = HiveConfig.amberNumber;
        game.tap((Button) GameRunner.field(Achievement.class, "claimButton").get(food));
        // A reached achievement pays 25 amber once, records lastClaim 1 and saves it under its
        // preference key.
        assertEquals(amber + 25, HiveConfig.amberNumber);
        assertEquals(1, food.lastClaim);
        assertEquals(1, AntColony.preferences.getInteger("antColonyfoodCollectAchievementLastClaim"));

        // The kill achievement is not reached, so its claim adds nothing and lastClaim stays 0.
        game.tap((Button) GameRunner.field(Achievement.class, "claimButton").get(kills));
        assertEquals(amber + 25, HiveConfig.amberNumber);
        assertEquals(0, kills.lastClaim);
        game.run(screen::closeScreen);
    }

    @Test
    public void aVideoDoublesTheGameSpeedForItsTime() throws Exception {
        @SuppressWarnings("unchecked")
        List<Button> buttons = (List<Button>) GameRunner.field(GUIScreen.class, "buttons").get(game.gui());
        // The third GUI button asks for a video to speed up the game; a yes answer doubles the
        // multiplier and fills the timer to its maximum, within one second.
        game.tap(buttons.get(2));
        game.answer((ConfirmScreen) GameRunner.field(GUIScreen.class, "gameSpeedConfirmScreen").get(game.gui()), true);
        game.until(() -> WorldConfig.gameSpeedMultiplier == 2, 5000);
        assertEquals(WorldConfig.gameSpeedTimeMax, WorldConfig.gameSpeedTime, 1);

        // With the timer almost run out, the multiplier falls back to 1 and the speed-up ends.
        game.run(() -> WorldConfig.gameSpeedTime = 0.1f);
        game.until(() -> WorldConfig.gameSpeedMultiplier == 1, 5000);
        assertFalse(WorldConfig.gameSpeedActive);
    }

    @Test
    public void theLadybugsGiftIsGivenThroughAVideo() throws Exception {
        GiftScreen gift = game.world().giftScreen;
        // Setting spawnTimer to 59.9 lets the ladybug appear within the wait.
        GameRunner.field(GiftScreen.class, "spawnTimer").set(gift, 59.9f);
        game.until(() -> (Boolean) GameRunner.field(GiftScreen.class, "isActive").get(gift), 5000);
        // It is led below the hive, where a player can tap it.
        Button bug = (Button) GameRunner.field(GiftScreen.class, "bugButton").get(gift);
        game.call(() -> {
            // Setting both the bug and its target keeps it from walking off while it is tapped.
            for (String position : new String[]{"bugPosX", "targetPosX"})
                GameRunner.field(GiftScreen.class, position).set(gift, AntColony.camera.position.x);
            for (String position : new String[]{"bugPosY", "targetPosY"})
                GameRunner.field(GiftScreen.class, position).set(gift, AntColony.camera.position.y + 500);
            return null;
        });
        game.frames(1);
        // Converts the button's centre from world to screen coordinates by subtracting the camera
        // offset and dividing by the zoom; at zoom 1 with no offset, the two are the same.
        float[] middle = game.call(() -> new float[]{(bug.x + bug.width / 2 - AntColony.cameraOffsetX) / AntColony.cameraZoom,
                (bug.y + bug.height / 2 - AntColony.cameraOffsetY) / AntColony.cameraZoom});
        game.tap(middle[0], middle[1]);
        assertTrue(gift.confirmScreen.isActive);

        long food = HiveConfig.foodNumber;
        // The chosen gift is read before answering: a food gift must add foodIncrease, and any
        // other must leave isGiftActive set.
        String given = (String) GameRunner.field(GiftScreen.class, "giftToGive").get(gift);
        game.answer(gift.confirmScreen, true);
        game.frames(2);
        assertFalse((Boolean) GameRunner.field(GiftScreen.class, "isActive").get(gift));
        if (given.equals("giveFood"))
            GameRunner.assertGained((Integer) GameRunner.field(GiftScreen.class, "foodIncrease").get(gift),
                    HiveConfig.foodNumber - food);
        else
            assertTrue((Boolean) GameRunner.field(GiftScreen.class, "isGiftActive").get(gift));
    }

    @Test
    public void theRatePromptOpensAfterItsPlayTimeAndRatingAsksForTheStorePageOnce() throws Exception {
        RateScreenManager rate = game.gui().rateScreenManager;
        ConfirmScreen prompt = (ConfirmScreen) GameRunner.field(RateScreenManager.class, "rateScreen").get(rate);
        // At 599.9 the prompt opens within the wait; declining it must not ask for the store page.
        GameRunner.field(RateScreenManager.class, "rateTimer").set(rate, 599.9f);
        game.until(() -> prompt.isActive, 5000);
        game.answer(prompt, false);
        game.frames(2);
        assertFalse(prompt.isActive);
        assertEquals(0, storePagesAsked);

        // The later prompt, accepted, asks for the store page once and saves antColonyIsRated.
        GameRunner.field(RateScreenManager.class, "rateTimer").set(rate, 7199.9f);
        game.until(() -> prompt.isActive, 5000);
        game.answer(prompt, true);
        assertEquals(1, storePagesAsked);
        assertTrue(AntColony.preferences.getBoolean("antColonyIsRated"));
        // Once rated, the same timer no longer reopens the prompt.
        GameRunner.field(RateScreenManager.class, "rateTimer").set(rate, 7199.9f);
        game.frames(30);
        assertFalse(prompt.isActive);
    }
}
