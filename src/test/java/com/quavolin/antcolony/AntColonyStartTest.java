package com.quavolin.antcolony;

import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.WorldConfig;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AntColonyStartTest {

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

        game.acceptPolicyAndSkipGuide();
        game.frames(60);

        assertTrue(game.call(() -> GeneralConfig.isPrivacyPolicyAccepted));
        assertTrue(game.call(() -> game.launcher.app.game.world.hive != null
                && WorldConfig.workerAntNumber > 0 && WorldConfig.soldierAntNumber > 0));
    }
}
