/*
 * Plays hive, ant, guide and slide-out menu rules through taps on one game, started once with the
 * policy accepted and the guide skipped. All tests share its static state, so food, level and open
 * screens carry over from test to test, and each test closes what it opened. A level-up gift
 * screen is detected by the input processor leaving AntColony.inputs, and its claim by the
 * processor coming back. Private fields are read and set through GameRunner.field reflection.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AntsConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.GameRunner;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;
import com.quavolin.antcolony.Screens.MiniScreens.ScrollMenu;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the hive, ant and guide screens, played through taps in the running game.
 */
public class PlaySlipsTest {

    /**
     * Static so that every test works on the same running game built in start.
     */
    private static GameRunner game;

    @BeforeClass
    public static void start() throws Exception {
        game = new GameRunner().start();
        game.acceptPolicyAndSkipGuide();
    }

    @AfterClass
    public static void stop() throws Exception {
        game.stop();
    }

    private static void openHive() throws Exception {
        // Taps only when the hive is closed, so calling this while the hive is already open leaves
        // it open.
        if (!game.call(() -> game.world().hive.hiveScreen.isOpen))
            game.tap(540, 960);
        assertTrue(game.call(() -> game.world().hive.hiveScreen.isOpen));
    }

    @Test
    public void unlockingABuyableAntAfterALevelLockedOneTakesItsPrice() throws Exception {
        // Food gathered raises the level to 5; its level-up gift is claimed first.
        game.run(() -> HiveConfig.updateFood(null, 5000, 1));
        // Waits for the level-up gift screen to take input away from AntColony.inputs before
        // checking the level.
        game.until(() -> Gdx.input.getInputProcessor() != AntColony.inputs, 5000);
        assertEquals(5, ProfileConfig.level);
        // Taps the gift's claim point; the next wait confirms input has returned to the game.
        game.tap(540, 495 + 775 + 57);
        game.until(() -> Gdx.input.getInputProcessor() == AntColony.inputs, 5000);
        openHive();
        game.tap(155, 1900);
        // A screen is drawn after the footer tap; the ant screen used below is reached through
        // game.footer().
        assertTrue(game.call(() -> game.gui().screensToDraw.size() > 0));

        // The heavy worker needs level 10; the fast worker, level 5, is for sale.
        long food = HiveConfig.foodNumber;
        // The heavy worker is picked first but stays locked at level 5; the fast worker is then
        // picked and bought, so its price, not the heavy worker's, must leave the food.
        game.tap(714 + 65, 455 + 65);
        game.tap(474 + 65, 455 + 65);
        game.tap(540, 1255 + 50);
        assertTrue(AntsConfig.isSpeedAntActive);
        GameRunner.assertGained(-(int) AntsConfig.workerAntSpeedPrice, HiveConfig.foodNumber - food);

        // The normal worker, picked after the heavy one, shows its BOUGHT button with its own
        // level requirement, not the heavy worker's.
        game.tap(714 + 65, 455 + 65);
        game.tap(234 + 65, 455 + 65);
        AntScreen ants = game.footer().antScreen;
        Button unlock = null;
        // Finds the unlock button among the ant screen's input processors by its GUI x position of
        // 353.
        for (Object input : ants.getInput().getProcessors())
            if (input instanceof Button && ((Button) input).getGUIPosX() == 353)
                unlock = (Button) input;
        // Its private levelRequirement must not exceed the current level; with the heavy worker's
        // level 10 still showing, this would fail at level 5.
        assertTrue((Integer) GameRunner.field(Button.class, "levelRequirement").get(unlock) <= ProfileConfig.level);
        game.tap(540, 1880);
    }

    @Test
    public void aTapOnTheHiveBackgroundClosesTheLarvaTimeBar() throws Exception {
        game.run(() -> HiveConfig.updateFood(null, 100, 1));
        openHive();
        HiveScreen hive = game.world().hive.hiveScreen;
        game.tap(238 + 67, 960 + 186 + 49);
        // The input count is taken after the first tap as a baseline.
        int inputs = game.call(() -> hive.getInput().size());

        game.tap(704 + 60, 960 + 198 + 65);
        // The tap that opens the time bar adds exactly two input processors.
        assertEquals(inputs + 2, (int) game.call(() -> hive.getInput().size()));
        game.tap(600, 1050);
        // A tap on the hive background removes both again, back to the baseline.
        assertEquals(inputs, (int) game.call(() -> hive.getInput().size()));
        game.run(hive::closeScreen);
    }

    private static boolean isOpen(GuideScreen guide) throws Exception {
        return game.call(() -> (Boolean) GameRunner.field(GuideScreen.class, "isOpen").get(guide));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void finishingTheGuideOnItsLastPageStartsItAfreshNextTimeAndHoldsOffTheLevelUp() throws Exception {
        GuideScreen guide = game.gui().guideScreen;
        Object playing = game.call(() -> Gdx.input.getInputProcessor());
        game.run(guide::openScreen);
        // A level-up while the guide is open waits until it is closed.
        game.run(() -> HiveConfig.updateFood(null, ProfileConfig.maxXP - ProfileConfig.levelXP + 1, 1));
        // Taps through the pages, at most 300 times, until the guide closes on its own.
        for (int taps = 0; taps < 300 && isOpen(guide); taps++)
            game.tap(540, 1500);
        assertFalse(isOpen(guide));
        // Finishing on the last page resets pageNumber to 0 for the next opening.
        assertEquals(0, GameRunner.field(GuideScreen.class, "pageNumber").get(guide));
        // The level-up screen takes input only after the guide has closed.
        game.until(() -> Gdx.input.getInputProcessor() != playing, 5000);
        game.tap(540, 495 + 775 + 57);
        game.until(() -> Gdx.input.getInputProcessor() == playing, 5000);

        game.run(guide::openScreen);
        List<Object> shown = (List<Object>) GameRunner.field(GuideScreen.class, "guideTexturesToShow").get(guide);
        Map<String, Object> all = (Map<String, Object>) GameRunner.field(GuideScreen.class, "allGuideTextures").get(guide);
        // A fresh opening shows only the background and gray textures, in that order, with the
        // figure on the right.
        assertEquals(Arrays.asList(all.get("GuideBackground"), all.get("GuideGray")), shown);
        assertTrue((Boolean) GameRunner.field(GuideScreen.class, "isFigureRight").get(guide));

        // SKIP on a later page: the next opening types the first page's first line again.
        for (int taps = 0; taps < 6; taps++)
            game.tap(540, 1500);
        // After six page taps, this taps the top-right point used for SKIP.
        game.tap(1000, 40);
        assertFalse(isOpen(guide));
        game.run(guide::openScreen);
        List<String[]> lines = (List<String[]>) GameRunner.field(GuideScreen.class, "guideStrings").get(guide);
        assertEquals(lines.get(0)[0], GameRunner.field(GuideScreen.class, "textFull").get(guide));
        // Typing starts over: textFull holds the first page's first line, and strNum is back at 1.
        assertEquals(1, GameRunner.field(GuideScreen.class, "strNum").get(guide));
        game.run(guide::closeScreen);
    }

    @Test
    public void closingTheSlideOutMenuWhileItOpensLeavesItsButtonsOff() throws Exception {
        ScrollMenu menu = (ScrollMenu) GameRunner.field(GUIScreen.class, "mScrollMenu").get(game.gui());
        Button toggle = (Button) GameRunner.field(ScrollMenu.class, "menuButton").get(menu);
        InputProcessor buttons = (InputProcessor) GameRunner.field(ScrollMenu.class, "inputs").get(menu);
        // A slow slide, so that the second tap surely comes while the row is still opening.
        Field slide = GameRunner.field(ScrollMenu.class, "animationTime");
        // A five-second slide keeps the row opening when the second toggle tap lands.
        slide.set(menu, 5f);
        game.tap(toggle);
        game.tap(toggle);
        // The normal slide time is restored before waiting, so the closing ends within the wait.
        slide.set(menu, 0.25f);
        Field closing = GameRunner.field(ScrollMenu.class, "isClosing");
        game.until(() -> !(Boolean) closing.get(menu), 5000);
        // Once closing has ended, the menu's own inputs must not remain among the game's
        // processors.
        assertFalse(game.call(() -> AntColony.inputs.getProcessors().contains(buttons, true)));
    }
}
