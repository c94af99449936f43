/*
 * Owns the colony's live ants, foods, enemies and webs, advancing and drawing them each frame and
 * writing their counts to preferences. Each update runs in a fixed order: the enemy countdown, the
 * static spawn and kill queues, moving dead ants and killed enemies between lists, updating every
 * entity, removing eaten food, and the food timer. Counts are saved as short "key-number" strings,
 * and the constructor reads them back to rebuild the world through the same spawnAnt, spawnFood
 * and spawnEnemy methods. Ants and enemies are built with references to these lists, so every add
 * or remove made here is what they see.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AchievementConfig;
import com.quavolin.antcolony.Config.AntsConfig;
import com.quavolin.antcolony.Config.Bundles;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Entities.Ant;
import com.quavolin.antcolony.Entities.AntTypes;
import com.quavolin.antcolony.Entities.Enemy;
import com.quavolin.antcolony.Entities.Food;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Entities.GUI.RTexture;
import com.quavolin.antcolony.Entities.Hive;
import com.quavolin.antcolony.Entities.Web;
import com.quavolin.antcolony.Essentials.NetworkManager;

import java.util.ArrayList;
import java.util.List;

public class World {
    /**
     * Ant types other code asks to spawn; static so it can be appended from elsewhere, and drained
     * by checkQueue at the start of the next update.
     */
    public static List<AntTypes> antsInQueue = new ArrayList<AntTypes>();
    /**
     * Each entry kills at most one living ant of that specific type; entries with no living match
     * are dropped when checkQueue clears the list.
     */
    public static List<AntTypes> antsToKill = new ArrayList<AntTypes>();
    public Hive hive;
    public GiftScreen giftScreen;
    AssetManager manager;
    private List<Ant> ants = new ArrayList<Ant>();
    /**
     * Ants that are no longer alive; they are still updated and drawn until getToPool reports
     * true, then dropped.
     */
    private List<Ant> dead_ants = new ArrayList<Ant>();
    private List<Ant> antPool = new ArrayList<Ant>();
    private List<Food> foods = new ArrayList<Food>();
    private List<Enemy> enemies = new ArrayList<Enemy>();
    private List<Web> webs = new ArrayList<Web>();
    /**
     * Inactive webs are moved here by updateWebs; each enemy receives this list along with webs.
     */
    private List<Web> webPool = new ArrayList<Web>();
    /**
     * Killed enemies that are still drawn and updated; once getToPool is true, each one is
     * replaced by a Food at its position.
     */
    private List<Enemy> food_enemies = new ArrayList<Enemy>();
    private List<Enemy> rotten_enemies = new ArrayList<Enemy>();
    private List<Enemy> enemyPool = new ArrayList<Enemy>();
    /**
     * Accumulates delta so updateAntNumber recounts at most once every 0.25 s.
     */
    private float antCountTimer = 0f;
    /**
     * Seconds of spawn progress toward the next food; it stops growing while the food list is at
     * maxFood.
     */
    private float foodTime;
    private float incomeCalculateTimer = 0f;
    /**
     * Seconds elapsed toward enemyTime; the on-screen countdown shows enemyTime - enemyTimer.
     */
    private float enemyTimer = 0f;
    private float enemyTime = 300f;
    /**
     * Cooldown after the spawn button is pressed; the button stays inactive while this is above 0.
     */
    private float enemySpawnWaitTimer = 0f;
    private RTexture enemyTimerBackground;
    Color enemyTimerColor;
    private Button enemyTimerButton;
    Color oldColor;
    private String spawnText = "";
    private String waitText = "";
    private String enemyTimeString = "";
    private float webCheckTimer = 0f;
    private String worldSaveString = "";
    private boolean saveWorld = false;
    String minS = "";
    String secS = "";
    String time = "";
    /**
     * Last whole second that was formatted; -1 makes the first renderEnemyTime call build the
     * string.
     */
    int lastSec = -1;
    float timerNetwork = 0;
    float worldSaveTimer = 0;
    /**
     * Reused by saveWorld so each save does not allocate a new builder.
     */
    private StringBuilder strBuilder = new StringBuilder();

    /**
     * The hive is built before getWorldElements because every spawned ant receives it.
     */
    public World(AssetManager manager, List<Screen> screens, List<Screen> backgroundScreens) {
        this.manager = manager;
        hive = new Hive(manager, screens, backgroundScreens);
        giftScreen = new GiftScreen(manager);
        getWorldElements();
        enemyTimerColor = Color.RED;
        oldColor = new Color();
        if (GeneralConfig.isFirstTime)
            enemyTime = 600;
        else
            enemyTime = 600;
        // By this point saveWorld inside getWorldElements has recounted the ants, so a colony with
        // 3 or fewer soldiers gets 600 s before the first wave; otherwise it gets 300 s.
        if (WorldConfig.soldierAntNumber <= 3)
            enemyTime = 600;
        else
            enemyTime = 300;
        createTextures();
    }

    private void createTextures() {
        spawnText = "SPAWN";
        waitText = "WAIT";

        TextureAtlas textureAtlas = manager.get("ants/ants.pack", TextureAtlas.class);
        TextureRegion enemyTimerBackTexture = Functions.loadFromAtlas(textureAtlas, "enemyTimerBackground");
        TextureRegion enemyTimerTexture = Functions.loadFromAtlas(textureAtlas, "enemyTimeButton");
        TextureRegion enemyTimerTextureClicked = Functions.loadFromAtlas(textureAtlas, "enemyTimeButtonClicked");

        enemyTimerBackground = new RTexture(enemyTimerBackTexture, true);
        // Centers the bar on x = 540 using integer division; for example, a 200-wide region is
        // placed at x = 440.
        enemyTimerBackground.setCoordinates(540 - enemyTimerBackTexture.getRegionWidth() / 2, 0f);
        enemyTimerButton = new Button();
        enemyTimerButton.setTextureNormal(enemyTimerTexture, true);
        enemyTimerButton.setTextureClicked(enemyTimerTextureClicked);
        enemyTimerButton.setCoordinates(540 - enemyTimerTexture.getRegionWidth() / 2, 58f, true);
        // Setting enemyTimer to enemyTime makes the next updateEnemies reach the threshold, spawn
        // a wave immediately and subtract enemyTime, which leaves about one delta. The button then
        // stays disabled for the 10 s cooldown.
        enemyTimerButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                enemyTimer = enemyTime;
                enemyTimerButton.setActive(false);
                enemySpawnWaitTimer = 10f;
            }
        });
        // Inserted at index 0 of AntColony.inputs, ahead of any processors that were added before
        // it.
        AntColony.inputs.addProcessor(0, enemyTimerButton);
    }

    /**
     * Draws back to front: hive, webs, foods, dead ants, killed enemies, live enemies and live
     * ants, with the timer bar and the gift screen on top.
     */
    public void render(SpriteBatch batch) {
        hive.render(batch);
        for (int i = 0; i < webs.size(); i++) {
            webs.get(i).render(batch);
        }
        for (int i = 0; i < foods.size(); i++) {
            foods.get(i).render(batch);
        }
        for (int i = 0; i < dead_ants.size(); i++) {
            dead_ants.get(i).render(batch);
        }
        for (int i = 0; i < food_enemies.size(); i++) {
            food_enemies.get(i).render(batch);
        }
        for (int i = 0; i < enemies.size(); i++) {
            enemies.get(i).render(batch);
        }
        for (int i = 0; i < ants.size(); i++) {
            ants.get(i).render(batch);
        }
        renderEnemyTime(batch);
        renderEnemyTimeBar(batch);
        giftScreen.render(batch);
    }

    public void update(float delta) {
        updateEnemyTimeBar(delta);
        // Runs before checkDeadAnts, so ants hit by kill requests are checked for death in the
        // same frame.
        checkQueue();
        checkDeadAnts();
        updateEnemies(delta);
        giftScreen.update(delta);
        hive.update(delta);
        updateWebs(delta);
        for (int i = 0; i < ants.size(); i++) {
            // Only live ants, live enemies and the food timer are scaled by gameSpeed; dead ants,
            // foods and webs use the raw delta.
            ants.get(i).update(delta * WorldConfig.gameSpeed);
        }
        for (int i = 0; i < dead_ants.size(); i++) {
            dead_ants.get(i).update(delta);
        }
        for (int i = 0; i < foods.size(); i++) {
            foods.get(i).update(delta);
            // Eaten food is removed from both foods and hive.knownFoods; the i-- ensures the
            // element that shifts into slot i is not skipped.
            if (foods.get(i).isFinished()) {
                hive.knownFoods.remove(foods.get(i));
                foods.remove(i);
                i--;

                WorldConfig.foodConsumed++;
                AchievementScreen.controlFoodConsume = true;
                AntColony.preferences.putInteger("antColonyFoodConsume", WorldConfig.foodConsumed);

                // The chance is a percentage; for example, amberChanceFromFood = 5 gives 0.05, or
                // about one amber per twenty foods.
                if (Math.random() <= WorldConfig.amberChanceFromFood / 100f) {
                    HiveConfig.updateAmber(1, 1);
                }

                saveFoods();

            }
        }
        foodSpawn(delta * WorldConfig.gameSpeed);
        updateAntNumber(delta);
        calculateFoodPerSecond(delta);
    }

    /**
     * Inactive webs move to webPool, and the index steps back so the next web is not skipped.
     */
    private void updateWebs(float delta) {
        for (int i = 0; i < webs.size(); i++) {
            webs.get(i).update(delta);
            if (!webs.get(i).isActive) {
                webPool.add(webs.get(i));
                webs.remove(i);
                i--;
            }
        }
    }

    private void renderEnemyTimeBar(SpriteBatch batch) {
        enemyTimerBackground.render(batch);
        enemyTimerButton.render(batch);

        AntColony.setFontScale(40f, true);
        // The font color is copied into oldColor component by component and restored after the
        // countdown, so the warning color does not carry over to the label or to later text.
        oldColor.r = AntColony.font.getColor().r;
        oldColor.g = AntColony.font.getColor().g;
        oldColor.b = AntColony.font.getColor().b;
        oldColor.a = AntColony.font.getColor().a;

        // Switches to enemyTimerColor during the last 60 seconds before a wave.
        if ((enemyTime - enemyTimer) <= 60) {
            AntColony.font.setColor(enemyTimerColor);
            AntColony.setFontScale(40f, true);
        }

        // The measured width divided by cameraZoom is halved and subtracted from 540, which
        // centers the text on the same x as the bar.
        GUIScreen.layout.setText(AntColony.font, enemyTimeString);
        AntColony.font.draw(batch,
                enemyTimeString,
                Functions.coorToGUI(540 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true),
                Functions.coorToGUI(6, false, true));

        AntColony.font.setColor(oldColor);
        AntColony.setFontScale(30f, true);

        // The label reads WAIT during the button cooldown and SPAWN otherwise.
        if (enemySpawnWaitTimer > 0) {
            GUIScreen.layout.setText(AntColony.font, waitText);
            AntColony.font.draw(batch,
                    waitText,
                    Functions.coorToGUI(540 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true),
                    Functions.coorToGUI(58, false, true));
        } else {
            GUIScreen.layout.setText(AntColony.font, spawnText);
            AntColony.font.draw(batch,
                    spawnText,
                    Functions.coorToGUI(540 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true),
                    Functions.coorToGUI(58, false, true));
        }
    }

    private void updateEnemyTimeBar(float delta) {
        enemyTimerBackground.update(delta);
        enemyTimerButton.update(delta);
        // When the countdown reaches or passes zero, it is clamped to 0 and the spawn button is
        // re-enabled.
        if (enemySpawnWaitTimer > 0) {
            enemySpawnWaitTimer -= delta;
            if (enemySpawnWaitTimer <= 0) {
                enemySpawnWaitTimer = 0f;
                enemyTimerButton.setActive(true);
            }
        }
    }

    /**
     * Example: enemyTime 300 and enemyTimer 10.5 leave 289.5 s, giving min 4 and sec 49, which
     * formats as "04:49". The strings are rebuilt only when the whole second changes.
     */
    private void renderEnemyTime(SpriteBatch batch) {
        int min = (int) ((enemyTime - enemyTimer) / 60);
        int sec = (int) ((enemyTime - enemyTimer) % 60);

        if (lastSec != sec) {
            if (min < 10)
                minS = "0" + min;
            else
                minS = min + "";
            if (sec < 10)
                secS = "0" + sec;
            else
                secS = sec + "";
            time = minS + ":" + secS;
            enemyTimeString = Bundles.upgrades.format("enemy_warning", time);
            enemyTimeString = time;
            if (enemyTimeString == null)
                enemyTimeString = "";
            lastSec = sec;
        }
    }

    /**
     * Every 0.25 s this recounts each specific ant type into WorldConfig from the ants list; the
     * previous per-type values are kept in locals so a change can be detected.
     */
    private void updateAntNumber(float delta) {
        antCountTimer += delta;
        if (antCountTimer < 0.25f)
            return;
        antCountTimer -= 0.25f;

        int wnn = WorldConfig.worker_normal_number;
        int wsn = WorldConfig.worker_speed_number;
        int whn = WorldConfig.worker_heavy_number;
        int snn = WorldConfig.soldier_normal_number;
        int ssn = WorldConfig.soldier_speed_number;
        int shn = WorldConfig.soldier_heavy_number;

        WorldConfig.workerAntNumber = 0;
        WorldConfig.soldierAntNumber = 0;
        WorldConfig.worker_normal_number = 0;
        WorldConfig.worker_speed_number = 0;
        WorldConfig.worker_heavy_number = 0;
        WorldConfig.soldier_normal_number = 0;
        WorldConfig.soldier_speed_number = 0;
        WorldConfig.soldier_heavy_number = 0;

        for (int i = 0; i < ants.size(); i++) {
            if (ants.get(i).getSpesificType() == AntTypes.WORKER_NORMAL) {
                WorldConfig.workerAntNumber++;
                WorldConfig.worker_normal_number++;
            } else if (ants.get(i).getSpesificType() == AntTypes.WORKER_SPEED) {
                WorldConfig.workerAntNumber++;
                WorldConfig.worker_speed_number++;
            } else if (ants.get(i).getSpesificType() == AntTypes.WORKER_HEAVY) {
                WorldConfig.workerAntNumber++;
                WorldConfig.worker_heavy_number++;
            } else if (ants.get(i).getSpesificType() == AntTypes.SOLDIER_NORMAL) {
                WorldConfig.soldierAntNumber++;
                WorldConfig.soldier_normal_number++;
            } else if (ants.get(i).getSpesificType() == AntTypes.SOLDIER_SPEED) {
                WorldConfig.soldierAntNumber++;
                WorldConfig.soldier_speed_number++;
            } else if (ants.get(i).getSpesificType() == AntTypes.SOLDIER_HEAVY) {
                WorldConfig.soldierAntNumber++;
                WorldConfig.soldier_heavy_number++;
            }
        }
        // While workers exceed maxWorker, the first ant whose general type is WORKER is removed
        // outright, one per pass, without going through dead_ants.
        boolean workerKill = (WorldConfig.workerAntNumber > WorldConfig.maxWorker)
                ? true : false;
        boolean soldierKill = (WorldConfig.soldierAntNumber > WorldConfig.maxSoldier)
                ? true : false;
        while (workerKill) {
            for (int i = 0; i < ants.size(); i++) {
                if (ants.get(i).getAntType() == AntTypes.WORKER) {
                    ants.remove(ants.get(i));
                    WorldConfig.workerAntNumber--;
                    workerKill = (WorldConfig.workerAntNumber > WorldConfig.maxWorker)
                            ? true : false;
                    break;
                }
            }
        }
        // Soldiers above maxSoldier are trimmed the same way; the per-type counts above are not
        // lowered by this trimming.
        while (soldierKill) {
            for (int i = 0; i < ants.size(); i++) {
                if (ants.get(i).getAntType() == AntTypes.SOLDIER) {
                    ants.remove(ants.get(i));
                    WorldConfig.soldierAntNumber--;
                    soldierKill = (WorldConfig.soldierAntNumber > WorldConfig.maxSoldier)
                            ? true : false;
                    break;
                }
            }
        }

        // Sets saveWorld as soon as any per-type count differs from its value before the recount.
        if (wnn != WorldConfig.worker_normal_number) {
            saveWorld = true;
        } else if (wsn != WorldConfig.worker_speed_number) {
            saveWorld = true;
        } else if (whn != WorldConfig.worker_heavy_number) {
            saveWorld = true;
        } else if (snn != WorldConfig.soldier_normal_number) {
            saveWorld = true;
        } else if (ssn != WorldConfig.soldier_speed_number) {
            saveWorld = true;
        } else if (shn != WorldConfig.soldier_heavy_number) {
            saveWorld = true;
        }

    }

    private void updateEnemies(float delta) {

        for (int i = 0; i < enemies.size(); i++) {
            enemies.get(i).update(delta * WorldConfig.gameSpeed);
        }
        for (int i = 0; i < food_enemies.size(); i++) {
            food_enemies.get(i).update(delta);
        }

        // The wave timer is paused while 3 or more enemies are alive.
        enemyTimer += (enemies.size() >= 3) ? 0f : delta;
        if (enemyTimer >= enemyTime) {
            // Wave size is the total ant count / 15 + 1 using integer division; for example, 32
            // ants give 2 + 1 = 3 enemies, and 0 ants still give 1.
            spawnEnemy((WorldConfig.soldierAntNumber + WorldConfig.workerAntNumber) / 15 + 1);
            // Subtracting instead of resetting keeps any overshoot for the next interval.
            enemyTimer -= enemyTime;
            // The next interval is chosen from the current soldier count: 600 s with 3 or fewer
            // soldiers, 300 s otherwise.
            if (WorldConfig.soldierAntNumber <= 3)
                enemyTime = 600;
            else
                enemyTime = 300;
        }
        // A one-shot request from GeneralConfig that spawns a single enemy and then clears the
        // flag.
        if (GeneralConfig.spawnEnemy) {
            spawnEnemy(1);
            GeneralConfig.spawnEnemy = false;
        }
    }

    /**
     * Queued ants are spawned and the queue is cleared. For each kill request, only the first living
     * ant of that specific type gets a lethal hit; it leaves the list later, in checkDeadAnts.
     */
    private void checkQueue() {
        if (antsInQueue.size() > 0) {
            for (int i = 0; i < antsInQueue.size(); i++) {
                // Each entry calls spawnAnt with saveGame true, so preferences are written once
                // per queued ant.
                spawnAnt(1, antsInQueue.get(i), true);
            }
            antsInQueue.clear();
        }
        if (antsToKill.size() > 0) {

            for (int i = 0; i < antsToKill.size(); i++) {
                for (int c = 0; c < ants.size(); c++) {
                    if (ants.get(c).getSpesificType() == antsToKill.get(i) && ants.get(c).getIsAlive()) {
                        ants.get(c).getHit(99999);
                        break;
                    }
                }
            }
            antsToKill.clear();
        }
    }

    private void checkDeadAnts() {
        for (int i = 0; i < ants.size(); i++) {
            if (!ants.get(i).getIsAlive()) {
                dead_ants.add(ants.get(i));
                ants.remove(i);
                i--;
                // Saved after each death, so the stored per-type counts match the live list.
                saveWorld();
            }
        }
        for (int i = 0; i < dead_ants.size(); i++) {
            if (dead_ants.get(i).getToPool()) {
                dead_ants.remove(i);
                i--;
            }
        }

        for (int i = 0; i < enemies.size(); i++) {
            // A killed enemy moves to food_enemies, is counted for achievements, and may give
            // amber; an enemy that left is simply dropped. Both are removed from
            // hive.knownEnemies.
            if (!enemies.get(i).getIsAlive()) {
                hive.knownEnemies.remove(enemies.get(i));
                food_enemies.add(enemies.get(i));
                enemies.remove(i);
                AchievementConfig.updateEnemyCount(1);
                if (Math.random() <= WorldConfig.amberChanceFromEnemy / 100f) {
                    HiveConfig.updateAmber(1, 1);
                }
                i--;
                saveEnemies();
            } else if (enemies.get(i).getIsLeft()) {
                hive.knownEnemies.remove(enemies.get(i));
                enemies.remove(i);
                i--;
                saveEnemies();
            }
        }

        for (int i = 0; i < food_enemies.size(); i++) {
            if (food_enemies.get(i).getToPool()) {
                // The food takes the first spiderMoves entry together with the enemy's position
                // and angle. Unlike spawnFood, this path does not check maxFood.
                Food food = new Food(food_enemies.get(i).spiderMoves[0], food_enemies.get(i).getPosX(), food_enemies.get(i).getPosY(), food_enemies.get(i).getAngle());
                foods.add(food);
                // Registered in hive.knownFoods, as well as in foods, as soon as it is created.
                hive.knownFoods.add(food);
                enemyPool.add(food_enemies.get(i));
                food_enemies.remove(i);
                i--;
                saveFoods();
            }
        }
    }

    /**
     * Example: with foodSpawnTime 5 and foodTime 11 after adding delta, the loop spawns two foods
     * and leaves 1.
     */
    private void foodSpawn(float delta) {
        foodTime += (foods.size() >= WorldConfig.maxFood) ? 0f : delta;
        while (foodTime >= WorldConfig.foodSpawnTime) {
            spawnFood(1);
            foodTime -= WorldConfig.foodSpawnTime;
        }
    }

    /**
     * Recomputes the estimated food income every 0.25 s from the current worker counts.
     */
    private void calculateFoodPerSecond(float delta) {
        incomeCalculateTimer += delta;
        if (incomeCalculateTimer < 0.25f)
            return;
        incomeCalculateTimer -= 0.25f;

        int wnn = 0, wsn = 0, whn = 0;
        for (int i = 0; i < ants.size(); i++) {
            if (ants.get(i).getSpesificType() == AntTypes.WORKER_NORMAL) {
                wnn++;
            } else if (ants.get(i).getSpesificType() == AntTypes.WORKER_SPEED) {
                wsn++;
            } else if (ants.get(i).getSpesificType() == AntTypes.WORKER_HEAVY) {
                whn++;
            }
        }
        // food per second per worker type: capacity / (travel time over 960 units + collect time twice)
        float w1 = AntsConfig.foodCapacityV1 / ((960f / AntsConfig.antSpeedV1) + ((AntsConfig.foodCapacityV1 / AntsConfig.foodCollectSpeedV1) * 2f)) * wnn;
        float w2 = AntsConfig.speedAntCapacity / ((960f / AntsConfig.speedAntSpeed) + ((AntsConfig.speedAntCapacity / AntsConfig.speedAntFoodCollectSpeed) * 2f)) * wsn;
        float w3 = AntsConfig.heavyAntFoodCapacity / ((960f / AntsConfig.heavyAntSpeed) + ((AntsConfig.heavyAntFoodCapacity / AntsConfig.heavyAntCollectSpeed) * 2f)) * whn;
        WorldConfig.foodPerSec = w2 + w3 + w1;
        // Income is capped at minFood / foodSpawnTime; for example, minFood 20 and foodSpawnTime 5
        // cap it at 4 per second.
        float maxIncome = WorldConfig.minFood / WorldConfig.foodSpawnTime;
        if (WorldConfig.foodPerSec > maxIncome)
            WorldConfig.foodPerSec = maxIncome;
    }

    private void saveWorld() {
        // Passing 0.25 adds enough to antCountTimer to force an immediate recount, so the saved
        // counts are current.
        updateAntNumber(0.25f);
        if (WorldConfig.workerAntNumber == 0 && WorldConfig.soldierAntNumber == 0) {
            // Sets NetworkManager.zeroAnt when the recount finds no workers and no soldiers.
            NetworkManager.zeroAnt = true;
        }
        // Builds a string such as "wn-3:ws-0:wh-1:sn-2:ss-0:sh-0"; getWorldElements parses this
        // exact field order.
        strBuilder.setLength(0);
        strBuilder.append("wn-");
        strBuilder.append(WorldConfig.worker_normal_number);
        strBuilder.append(":ws-");
        strBuilder.append(WorldConfig.worker_speed_number);
        strBuilder.append(":wh-");
        strBuilder.append(WorldConfig.worker_heavy_number);
        strBuilder.append(":sn-");
        strBuilder.append(WorldConfig.soldier_normal_number);
        strBuilder.append(":ss-");
        strBuilder.append(WorldConfig.soldier_speed_number);
        strBuilder.append(":sh-");
        strBuilder.append(WorldConfig.soldier_heavy_number);
        worldSaveString = strBuilder.toString();
        AntColony.preferences.putString("antcolonyants", worldSaveString);
        AntColony.preferences.flush();
    }

    private void saveFoods() {
        // Stored as "f-" followed by the food count, for example "f-4"; getWorldElements reads the
        // number after the dash.
        String str = "f-" + foods.size();
        AntColony.preferences.putString("antcolonyfoods", str);
        AntColony.preferences.flush();
    }

    private void saveEnemies() {
        // Stored as "e-" followed by the live enemy count; it is rewritten each time an enemy is
        // spawned, killed or leaves.
        String str = "e-" + enemies.size();
        AntColony.preferences.putString("antcolonyenemies", str);
        AntColony.preferences.flush();
    }

    private void getWorldElements() {
        int am;
        // With no save present, the colony starts with one normal worker and one normal soldier.
        String getstr = AntColony.preferences.getString("antcolonyants", "wn-1:ws-0:wh-0:sn-1:ss-0:sh-0");
        String[] split = getstr.split(":");
        // Each field is split on "-" and the number at index 1 is read; the fields are read by
        // position, so the order must match saveWorld.
        am = Integer.parseInt(split[0].split("-")[1]);
        // saveGame is false here, so the types are restored without a preferences write for each
        // one.
        spawnAnt(am, AntTypes.WORKER_NORMAL, false);
        am = Integer.parseInt(split[1].split("-")[1]);
        spawnAnt(am, AntTypes.WORKER_SPEED, false);
        am = Integer.parseInt(split[2].split("-")[1]);
        spawnAnt(am, AntTypes.WORKER_HEAVY, false);
        am = Integer.parseInt(split[3].split("-")[1]);
        spawnAnt(am, AntTypes.SOLDIER_NORMAL, false);
        am = Integer.parseInt(split[4].split("-")[1]);
        spawnAnt(am, AntTypes.SOLDIER_SPEED, false);
        am = Integer.parseInt(split[5].split("-")[1]);
        spawnAnt(am, AntTypes.SOLDIER_HEAVY, false);

        // Saved once every type is spawned, so zero ants are reported only for an empty colony.
        saveWorld();

        am = Integer.parseInt(AntColony.preferences.getString("antcolonyfoods", "f-1").split("-")[1]);
        // spawnFood caps the restored count at maxFood.
        spawnFood(am);

        WorldConfig.foodConsumed = AntColony.preferences.getInteger("antColonyFoodConsume", 0);
        AchievementScreen.controlFoodConsume = true;

        am = Integer.parseInt(AntColony.preferences.getString("antcolonyenemies", "e-0").split("-")[1]);
        // Restores the saved number of live enemies; killed enemies that were still in
        // food_enemies are not saved separately.
        spawnEnemy(am);
    }

    /**
     * Writes preferences once per call when saveGame is set, even when am is 0.
     */
    private void spawnAnt(int am, AntTypes antType, boolean saveGame) {
        for (int i = 0; i < am; i++) {
            // Each ant is given the shared foods, enemies, food_enemies and web lists, and the
            // hive, so it sees later changes to them.
            Ant ant = new Ant(foods, enemies, food_enemies, hive, antType);
            ant.setTextures(manager);
            ant.setWebs(webs);
            ants.add(ant);
        }
        if (saveGame)
            saveWorld();

    }

    private void spawnFood(int am) {
        for (int i = 0; i < am; i++) {
            // Checked on every iteration, so any request beyond maxFood is dropped; saveFoods
            // still writes even when nothing was added.
            if (foods.size() < WorldConfig.maxFood) {
                Food food = new Food(foods, hive, manager);
                foods.add(food);
            }
        }
        saveFoods();
    }

    private void spawnEnemy(int am) {
        for (int i = 0; i < am; i++) {
            // Enemies are not capped here; each one is given the ants list, the webs list and
            // webPool.
            Enemy enemy = new Enemy(enemies, ants, manager);
            enemy.setWebs(webs, webPool);
            enemies.add(enemy);
        }

        saveEnemies();
    }

}
