/*
 * Checks what a colony keeps across a restart and what a loaded colony is offered. Each test
 * builds its own GameRunner, seeds saved preferences through save or saveAPlayedColony before
 * start, and stops it afterwards. quitAndStartAgain waits for a pending food save before
 * restarting, and state takes one snapshot on the game side so values before and after can be
 * compared.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.Gdx;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AntsConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Essentials.GameOverManager;
import com.quavolin.antcolony.Essentials.NetworkManager;
import com.quavolin.antcolony.GameRunner;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What a colony keeps across a restart, and what a loaded colony is offered.
 */
public class SaveAndLoadTest {

    private final GameRunner game = new GameRunner();

    public SaveAndLoadTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        game.stop();
    }

    /** Plays on until the food is saved, as it is within a second, then quits and starts again. */
    private void quitAndStartAgain() throws Exception {
        // saveFood stays true while a food save is pending; restarting before it clears would lose
        // the latest food.
        game.until(() -> !HiveConfig.saveFood, 5000);
        game.restart().frames(30);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void foodAmberAntsLarvaeUpgradesAndLevelComeBackAfterARestart() throws Exception {
        // A played colony is saved first so the hive has food to buy with.
        game.saveAPlayedColony().start().frames(30);
        // A larva, an ant upgrade and the fast worker are bought in the hive.
        game.tap(540, 960);
        List<Button> buy = (List<Button>) GameRunner.field(HiveScreen.class, "antsButtons").get(game.world().hive.hiveScreen);
        // The larva is bought with buy.get(3) followed by buy.get(0).
        game.tap(buy.get(3));
        game.tap(buy.get(0));
        game.openFromFooter("upgradesButton");
        game.tap(game.footer().upgradeScreen.upgradeButtons.get(0));
        game.openFromFooter("antsButton");
        game.tap(474 + 65, 455 + 65);
        game.tap(540, 1255 + 50);
        assertTrue(AntsConfig.isSpeedAntActive);
        game.run(game.footer().antScreen::closeScreen);

        List<Object> before = state();
        quitAndStartAgain();
        List<Object> after = state();
        // Food, element 0, is compared through assertGained with a zero gain; every other element
        // must match exactly.
        GameRunner.assertGained(0, (Long) after.get(0) - (Long) before.get(0));
        assertEquals(before.subList(1, before.size()), after.subList(1, after.size()));
        // The fast worker bought once comes back at level 1.
        assertEquals(1, AntsConfig.workerSpeedAntLevel);
    }

    private List<Object> state() throws Exception {
        // The order matters: index 0 must stay the food, for the comparison above.
        return game.call(() -> Arrays.asList(HiveConfig.foodNumber, HiveConfig.amberNumber,
                WorldConfig.workerAntNumber, WorldConfig.soldierAntNumber, HiveConfig.activeWorkerLarvaNumber,
                AntsConfig.workerAntLevel, AntsConfig.isSpeedAntActive, AntsConfig.workerSpeedAntLevel, ProfileConfig.level));
    }

    @Test
    public void theLevelUpGiftIsClaimedAndRememberedAtTheNextStart() throws Exception {
        game.save("antcolonyPrivacyPolicy", "true", "antColonyGuideFinished", "true").start().frames(30);
        // One XP past the threshold raises the level from 1 to 2.
        game.run(() -> HiveConfig.updateFood(null, ProfileConfig.maxXP - ProfileConfig.levelXP + 1, 1));
        game.until(() -> Gdx.input.getInputProcessor() != AntColony.inputs, 5000);
        int amber = HiveConfig.amberNumber;
        game.tap(540, 495 + 775 + 57);
        game.until(() -> Gdx.input.getInputProcessor() == AntColony.inputs, 5000);
        // Claiming the level-up gift pays 5 amber.
        assertEquals(amber + 5, HiveConfig.amberNumber);

        quitAndStartAgain();
        assertEquals(2, ProfileConfig.level);
        // lastLevelGiftClaimed being saved as 2 keeps the gift from being offered again, so the
        // amber stays at amber + 5 after the restart.
        assertEquals(2, ProfileConfig.lastLevelGiftClaimed);
        assertEquals(amber + 5, HiveConfig.amberNumber);
    }

    @Test
    public void aColonyOfSoldiersAloneIsNotReportedEmpty() throws Exception {
        // zeroAnt is static and survives earlier tests in the same process, so it is cleared
        // first.
        NetworkManager.zeroAnt = false;
        // Every worker count is 0 and sn-3 gives three soldiers, which must not count as an empty
        // colony.
        game.saveAPlayedColony().save("antcolonyants", "wn-0:ws-0:wh-0:sn-3:ss-0:sh-0").start().frames(30);
        assertEquals(3, WorldConfig.soldierAntNumber);
        assertFalse(NetworkManager.zeroAnt);
    }

    @Test
    public void anEmptyColonyIsReportedAndGivenFood() throws Exception {
        game.save("antcolonyPrivacyPolicy", "true", "antColonyGuideFinished", "true",
                "antcolonyants", "wn-0:ws-0:wh-0:sn-0:ss-0:sh-0", "antcolonyfood", "10").start().frames(30);
        assertTrue(NetworkManager.zeroAnt);
        // The offer sits in a static field of GameOverManager; a yes answer adds 50 food.
        ConfirmScreen gift = (ConfirmScreen) GameRunner.field(GameOverManager.class, "confirmScreen").get(null);
        game.until(() -> gift.isActive, 5000);
        long food = HiveConfig.foodNumber;
        game.answer(gift, true);
        assertEquals(food + 50, HiveConfig.foodNumber);
    }
}
