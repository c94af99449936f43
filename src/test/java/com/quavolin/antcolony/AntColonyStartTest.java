/*
 * Starts the real game with an empty preferences folder and checks the privacy policy that gates a
 * first run. Its text scrolls under a drag, and accepting it builds the hive and its ants. Denying
 * it or closing the window ends the game thread, and a restart with the same preferences shows the
 * policy again.
 */
package com.quavolin.antcolony;

import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Screens.MiniScreens.PolicyScreen;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AntColonyStartTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own temporary preferences
     * folder and so a first run.
     */
    private final GameRunner game = new GameRunner();

    public AntColonyStartTest() throws Exception {
    }

    @After
    public void stop() throws Exception {
        game.stop();
    }

    @Test
    public void firstRunShowsThePolicyAndAcceptingItStartsTheWorld() throws Exception {
        game.start().frames(30);
        assertFalse(game.call(() -> GeneralConfig.isPrivacyPolicyAccepted));
        assertTrue(GeneralConfig.isRewardVideoLoaded);

        // A drag up the text scrolls it inside its box.
        game.press(540, 950);
        game.drag(540, 850);
        game.drag(540, 750);
        game.release(540, 750);
        Object policy = GameRunner.field(AntColony.class, "privacyPolicyScreen").get(game.launcher.app);
        float scrolled = (Float) GameRunner.field(PolicyScreen.class, "totalDragPosY").get(policy);
        // The finger moved 200 virtual pixels, from 950 up to 750, so the scroll must be positive
        // and can be at most that.
        assertTrue(scrolled > 0 && scrolled <= 200);

        game.acceptPolicyAndSkipGuide();
        game.frames(60);

        assertTrue(game.call(() -> GeneralConfig.isPrivacyPolicyAccepted));
        assertTrue(game.call(() -> game.launcher.app.game.world.hive != null
                && WorldConfig.workerAntNumber > 0 && WorldConfig.soldierAntNumber > 0));
    }

    private boolean isPolicyOpen() throws Exception {
        return game.call(() -> (Boolean) GameRunner.field(PolicyScreen.class, "isOpen").get(
                GameRunner.field(AntColony.class, "privacyPolicyScreen").get(game.launcher.app)));
    }

    @Test
    public void denyingThePolicyEndsTheGameAndItShowsAgainAtTheNextStart() throws Exception {
        game.start().frames(30);
        // The deny button, on the row of the accept button that acceptPolicyAndSkipGuide taps and
        // 404 to its left.
        game.tap(48 + 150 + 140, 670 + 475 + 45);
        game.join();
        assertFalse(game.isRunning());

        game.restart().frames(30);
        assertTrue(isPolicyOpen());
    }

    @Test
    public void closingTheWindowWhileThePolicyIsUpEndsTheGame() throws Exception {
        game.start().frames(30);
        assertTrue(isPolicyOpen());
        // While the policy is up, the window listener lets the close go through instead of opening
        // the close dialog.
        game.closeWindow();
        game.join();
        assertFalse(game.isRunning());
    }
}
