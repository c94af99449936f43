package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Entities.Enemy;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.Larva;
import com.quavolin.antcolony.Essentials.LeaderboardNetworkManager;
import com.quavolin.antcolony.GameRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The camera, the hive and the world of a colony that has played before, through taps.
 */
public class WorldJobsTest {

    private static GameRunner game;

    @BeforeClass
    public static void start() throws Exception {
        game = new GameRunner().saveAPlayedColony().start();
        game.frames(30);
    }

    @AfterClass
    public static void stop() throws Exception {
        game.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void draggingMovesTheViewUpToTheWorldsEdgeAndTheZoomStopsAtItsLimits() throws Exception {
        OrthographicCamera camera = AntColony.camera;
        float x = camera.position.x;
        game.press(540, 1500);
        game.drag(340, 1500);
        game.release(340, 1500);
        assertEquals(x + 200, camera.position.x, 1);
        for (int drags = 0; drags < 5; drags++) {
            game.press(100, 1500);
            game.drag(1000, 1500);
            game.release(1000, 1500);
        }
        assertEquals(camera.viewportWidth / 2, camera.position.x, 0);

        List<Button> buttons = (List<Button>) GameRunner.field(GUIScreen.class, "buttons").get(game.gui());
        for (int taps = 0; taps < 3; taps++)
            game.tap(buttons.get(0));
        assertEquals(0.5f, camera.zoom, 0);
        for (int taps = 0; taps < 5; taps++)
            game.tap(buttons.get(1));
        assertEquals(1.5f, camera.zoom, 0);
        assertEquals(1.5f, AntColony.cameraZoom, 0);
        assertEquals(camera.viewportWidth / 2 * 1.5f, camera.position.x, 0);

        game.tap(buttons.get(0));
        game.tap(buttons.get(0));
        game.run(() -> {
            camera.position.set(x, camera.position.y, 0);
            AntColony.fixCamera();
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theHiveSellsLarvaeThatHatchIntoAntsAndKillsAnts() throws Exception {
        game.tap(540, 960);
        HiveScreen hive = game.world().hive.hiveScreen;
        assertTrue(hive.isOpen);
        List<Button> buy = (List<Button>) GameRunner.field(HiveScreen.class, "antsButtons").get(hive);
        List<Button> kill = (List<Button>) GameRunner.field(HiveScreen.class, "antKillButtons").get(hive);
        List<Larva> larvas = (List<Larva>) GameRunner.field(HiveScreen.class, "larvas").get(hive);

        // A worker larva and a soldier larva each take their price. Each is let settle in its place
        // first, so the next one goes straight to a place of its own.
        Callable<Boolean> settled = () -> larvas.stream().noneMatch(larva -> larva.getAnimationStatus().equalsIgnoreCase("growing"));
        long food = HiveConfig.foodNumber;
        game.tap(buy.get(3));
        game.tap(buy.get(0));
        // Prices are small here, so the one worker's deliveries meanwhile are allowed for closely.
        assertEquals(-buy.get(0).getPrice(), HiveConfig.foodNumber - food, 20);
        game.until(settled, 5000);
        food = HiveConfig.foodNumber;
        game.tap(buy.get(4));
        game.tap(buy.get(0));
        assertEquals(-buy.get(0).getPrice(), HiveConfig.foodNumber - food, 20);
        game.until(settled, 5000);
        assertEquals(1, HiveConfig.activeWorkerLarvaNumber);
        assertEquals(1, HiveConfig.activeSoldierLarvaNumber);

        // The worker larva hatches at once for amber.
        int workers = WorldConfig.workerAntNumber, amber = HiveConfig.amberNumber;
        Larva worker = larvas.get(0), soldier = larvas.get(1);
        Button pay = (Button) GameRunner.field(Larva.class, "payButton").get(worker);
        game.tap((Button) GameRunner.field(Larva.class, "larvaButton").get(worker));
        game.tap(pay);
        int price = (Integer) GameRunner.field(Larva.class, "payPrice").get(worker);
        game.answer(worker.confirmScreen, true);
        // The price drops by one every ten seconds of growth, which may pass while answering.
        assertEquals(price, amber - HiveConfig.amberNumber, 1);
        game.until(() -> WorldConfig.workerAntNumber > workers, 5000);
        assertEquals(0, HiveConfig.activeWorkerLarvaNumber);
        // The hatched larva's time bar is gone, and its buttons take no more taps.
        assertFalse(game.call(() -> hive.getInput().getProcessors().contains(pay, true)));

        // The soldier larva hatches for a video, which costs no amber.
        int soldiers = WorldConfig.soldierAntNumber, paid = HiveConfig.amberNumber;
        game.tap((Button) GameRunner.field(Larva.class, "larvaButton").get(soldier));
        game.tap((Button) GameRunner.field(Larva.class, "watchVideoButton").get(soldier));
        game.answer(soldier.confirmScreen, true);
        game.until(() -> WorldConfig.soldierAntNumber > soldiers, 5000);
        assertEquals(paid, HiveConfig.amberNumber);

        // The kill button takes one soldier away.
        int hatched = WorldConfig.soldierAntNumber;
        game.tap(kill.get(0));
        game.until(() -> WorldConfig.soldierAntNumber == hatched - 1, 5000);

        // With too little food a larva is refused.
        game.run(() -> HiveConfig.updateFood(null, -HiveConfig.foodNumber, -1));
        game.tap(buy.get(0));
        game.frames(5);
        assertEquals(0, HiveConfig.activeSoldierLarvaNumber);
        game.run(() -> HiveConfig.updateFood(null, 20000, 1));

        // While a new larva settles, a larva bought with no place left to reserve is refused, not
        // queued unpaid to take a later paid larva's place.
        List<?> queue = (List<?>) GameRunner.field(HiveScreen.class, "queue").get(hive);
        int[] places = (int[]) GameRunner.field(HiveScreen.class, "larvaPlacesStatus").get(hive);
        for (int taps = 0; taps <= HiveConfig.openLarvaSlots; taps++)
            game.tap(buy.get(0));
        // 3 marks a reserved place.
        assertTrue(game.call(() -> queue.size() == Arrays.stream(places).filter(place -> place == 3).count()));
        game.run(hive::closeScreen);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void workersBringFoodAndSpawnStartsASpiderWave() throws Exception {
        // A worker at first-level speed may walk most of the world's width to a food and back.
        long food = HiveConfig.foodNumber;
        game.until(() -> HiveConfig.foodNumber > food, 180000);

        World world = game.world();
        List<Enemy> enemies = (List<Enemy>) GameRunner.field(World.class, "enemies").get(world);
        GameRunner.field(World.class, "enemyTimer").set(world, 100f);
        game.tap((Button) GameRunner.field(World.class, "enemyTimerButton").get(world));
        game.frames(2);
        assertFalse(enemies.isEmpty());
        assertTrue((Float) GameRunner.field(World.class, "enemyTimer").get(world) < 5);

        // A spider killed counts for the next score upload.
        int kills = LeaderboardNetworkManager.enemyKill;
        game.run(() -> enemies.get(0).getHit(1e9f));
        assertEquals(kills + 1, LeaderboardNetworkManager.enemyKill);
    }
}
