/*
 * Keeps achievement counters in static fields that hold the kill and production totals.
 * updateEnemyCount raises the kill counters, logs the total, saves both kills to
 * AntColony.preferences and sets a flag on AchievementScreen. getSavedData restores every counter
 * from the same preferences and sets both screen flags.
 */
package com.quavolin.antcolony.Config;

import com.badlogic.gdx.Gdx;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Screens.AchievementScreen;

public class AchievementConfig {
    public static int totalAchievement;
    public static int killEnemyCount;
    public static int killSpiderCount;
    public static int produceAnt;
    public static int produceWorker;
    public static int produceSoldier;

    public static void updateEnemyCount(int killEnemy) {
        // Both kill counters rise by the same amount, e.g. 4 kills plus 2 gives 6 in each.
        killSpiderCount += killEnemy;
        killEnemyCount += killEnemy;
        Gdx.app.log("Achievement", "Enemy Kill: " + killEnemyCount);
        AchievementScreen.controlKillEnemy = true;
        AntColony.preferences.putInteger(Constants.ENEMY_KILL, killEnemyCount);
        AntColony.preferences.putInteger(Constants.SPIDER_KILL, killSpiderCount);
        // The values put above are written to storage by flush.
        AntColony.preferences.flush();
    }

    public static void getSavedData() {
        // A missing key defaults to 0, so a first run starts every counter at zero.
        killEnemyCount = AntColony.preferences.getInteger(Constants.ENEMY_KILL, 0);
        killSpiderCount = AntColony.preferences.getInteger(Constants.SPIDER_KILL, 0);
        produceAnt = AntColony.preferences.getInteger(Constants.PRODUCT_ANT, 0);
        produceWorker = AntColony.preferences.getInteger(Constants.PRODUCT_WORKER, 0);
        produceSoldier = AntColony.preferences.getInteger(Constants.PRODUCT_SOLDIER, 0);
        AchievementScreen.controlKillEnemy = true;
        AchievementScreen.controlProduceAnt = true;
    }
}
