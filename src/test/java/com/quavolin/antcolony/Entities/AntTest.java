/*
 * Tests single ants of the live game. One game is started for the whole class and taken past the
 * policy. Each test builds a worker or soldier on the render thread with the real hive as its
 * home. Private fields are set by reflection to put the ant in a chosen state, then one short
 * update shows how it handles webs, a vanished food target, a spider it flees or dies near, and a
 * nearer spider.
 */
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        // Call only on the render thread, inside game.call, since it builds game objects on the
        // live hive and asset manager.
        Ant ant = new Ant(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), game.world().hive, AntTypes.WORKER_NORMAL);
        ant.setTextures(game.assets());
        return ant;
    }

    /** A spider the hive already knows, at the point, seen by the ant. */
    @SuppressWarnings("unchecked")
    private static Enemy spider(Ant ant, float x, float y) throws Exception {
        Enemy spider = new Enemy(new ArrayList<>(), new ArrayList<>(), game.assets());
        spider.setKnownByHive();
        EnemyData data = (EnemyData) GameRunner.field(Enemy.class, "data").get(spider);
        data.posX = x;
        data.posY = y;
        ((List<Enemy>) GameRunner.field(Ant.class, "enemies").get(ant)).add(spider);
        return spider;
    }

    /** The ant's next update runs its search for food and enemies. */
    private static void search(Ant ant) throws Exception {
        // Primes the private timer so that this update, only 0.01 seconds long, runs the search at
        // once.
        GameRunner.field(Ant.class, "foodSearchTime").set(ant, 0.25f);
        ant.update(0.01f);
    }

    /** A web that has landed and spread at the point. */
    private static Web web(float x, float y) {
        TextureAtlas atlas = game.assets().get("ants/ants.pack", TextureAtlas.class);
        Web web = new Web(Functions.loadFromAtlas(atlas, "web"), Functions.loadFromAtlas(atlas, "webBall"));
        web.shotWeb(x, y, x, y);
        // 100 steps of 0.02 seconds give the web two seconds of game time to land and spread.
        for (int i = 0; i < 100; i++)
            web.update(0.02f);
        return web;
    }

    @Test
    public void anAntInsideAnyWebIsSlowed() throws Exception {
        assertTrue(game.call(() -> {
            Ant ant = ant();
            float center = GeneralConfig.WORLD_WIDTH / 2;
            // Only the first web is at the middle of the world; the second lies far off at
            // 100,100, so one web of several must be enough to slow the ant.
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
            // The food target is null while the ant still heads to food.
            GameRunner.field(Ant.class, "targetFood").set(ant, null);
            ant.update(0.01f);
            return GameRunner.field(Ant.class, "currentMove").get(ant);
        }));
    }

    @Test
    public void aWorkerThatFleesASpiderOrDiesLetsGoOfTheSpiderAndOfItsPlaceAtTheFood() throws Exception {
        game.call(() -> {
            float center = GeneralConfig.WORLD_WIDTH / 2;
            Food food = new Food(null, 300, 300, 0);
            // Two passes over the same food: in the first the worker flees a spider, in the second
            // it is killed.
            for (int dies = 0; dies < 2; dies++) {
                Ant worker = ant();
                worker.setWebs(new ArrayList<>());
                GameRunner.field(Ant.class, "targetFood").set(worker, food);
                GameRunner.field(Ant.class, "currentMove").set(worker, AntMoves.GOING_TO_FOOD);
                // One ant counted at the food stands for this worker's claim, which must be back
                // at 0 after either ending.
                food.antNumber = 1;
                if (dies == 1)
                    worker.getHit(1e9f);
                else {
                    // At the hive, which is nearer than the spider, the worker runs home.
                    spider(worker, center + 50, GeneralConfig.WORLD_HEIGHT / 2);
                    search(worker);
                    assertNull(GameRunner.field(Ant.class, "targetEnemy").get(worker));
                }
                assertEquals(0, food.antNumber);
            }
            return null;
        });
    }

    @Test
    public void aSoldierTurningToANearerSpiderMovesItsClaimThere() throws Exception {
        game.call(() -> {
            Ant soldier = new Ant(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), game.world().hive, AntTypes.SOLDIER_NORMAL);
            soldier.setTextures(game.assets());
            soldier.setWebs(new ArrayList<>());
            float x = GeneralConfig.WORLD_WIDTH / 2, y = GeneralConfig.WORLD_HEIGHT / 2;
            // The near spider is 60 from the middle and the far one 150, and the soldier starts
            // out aimed at the far one.
            Enemy far = spider(soldier, x + 150, y), near = spider(soldier, x + 60, y);
            GameRunner.field(Ant.class, "targetEnemy").set(soldier, far);
            // The soldier's claim on the far spider; after the search it must move to the near
            // one, leaving counts of 0 and 1.
            far.antNumber = 1;
            search(soldier);
            assertEquals(near, GameRunner.field(Ant.class, "targetEnemy").get(soldier));
            assertEquals(0, far.antNumber);
            assertEquals(1, near.antNumber);
            return null;
        });
    }
}
