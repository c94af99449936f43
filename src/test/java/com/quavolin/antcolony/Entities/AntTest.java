package com.quavolin.antcolony.Entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.GameRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AntTest {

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

    private static Ant ant() {
        Ant ant = new Ant(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), game.world().hive, AntTypes.WORKER_NORMAL);
        ant.setTextures(game.assets());
        return ant;
    }

    /** A web that has landed and spread at the point. */
    private static Web web(float x, float y) {
        TextureAtlas atlas = game.assets().get("ants/ants.pack", TextureAtlas.class);
        Web web = new Web(Functions.loadFromAtlas(atlas, "web"), Functions.loadFromAtlas(atlas, "webBall"));
        web.shotWeb(x, y, x, y);
        for (int i = 0; i < 100; i++)
            web.update(0.02f);
        return web;
    }

    @Test
    public void anAntInsideAnyWebIsSlowed() throws Exception {
        assertTrue(game.call(() -> {
            Ant ant = ant();
            float center = GeneralConfig.WORLD_WIDTH / 2;
            ant.setWebs(new ArrayList<>(Arrays.asList(web(center, center), web(100, 100))));
            ant.update(0.01f);
            return (Boolean) GameRunner.field(Ant.class, "isInWeb").get(ant);
        }));
    }

    @Test
    public void anAntWhoseTargetFoodIsGoneStopsGoingToIt() throws Exception {
        assertEquals(AntMoves.STANDING, game.call(() -> {
            Ant ant = ant();
            ant.setWebs(new ArrayList<>());
            GameRunner.field(Ant.class, "currentMove").set(ant, AntMoves.GOING_TO_FOOD);
            GameRunner.field(Ant.class, "targetFood").set(ant, null);
            ant.update(0.01f);
            return GameRunner.field(Ant.class, "currentMove").get(ant);
        }));
    }
}
