package com.quavolin.antcolony.Config;

import com.quavolin.antcolony.Screens.AchievementScreen;

public class WorldConfig {

    public static int maxFood = 10;
    /**
     * Only minFood follows the food amount upgrade; maxFood stays 10.
     */
    public static int minFood = 30;
    public static int foodConsumed = 0;

    public static int workerAntNumber = 0;
    public static int soldierAntNumber = 0;

    // For Worker
    public static int worker_normal_number = 0;
    public static int worker_heavy_number = 0;
    public static int worker_speed_number = 0;

    //For soldier
    public static int soldier_normal_number = 0;
    public static int soldier_heavy_number = 0;
    public static int soldier_speed_number = 0;

    public static int larvaWorker = 0;
    public static int larvaSoldier = 0;

    public static int maxWorker = 0; // How many ants we can create
    public static int maxSoldier = 0;

    public static float larvaSpeedMultiplier = 1f;

    public static float gameSpeed = 1;
    public static float gameSpeedTime = 0f;

    public static float gameSpeedMultiplier = 1f;
    public static float giftGameSpeedMultiplier = 1f;
    public static float gameSpeedTimeMax = 1200;
    public static boolean gameSpeedActive = false;

    // Food per second the workers bring in, set by World; -1 until the first estimate.
    public static float foodPerSec = -1;


    // ~~~~~~ Buyables ~~~~~~
    public static int maxWorkerUpgradeLevel = 1;
    public static int maxWorkerUpgradeMaxLevel = -1;
    public static int maxWorkerUpgradeLevelReq = 1;
    public static float maxWorkerUpgradePrice = 0;

    public static int maxSoldierUpgradeLevel = 1;
    public static int maxSoldierUpgradeMaxLevel = -1;
    public static int maxSoldierUpgradeLevelReq = 1;
    public static float maxSoldierUpgradePrice = 0;

    // Foods
    public static int foodSpawnMaxLevel = 15;
    public static int foodSpawnLevel = 1; // Save
    public static int foodSpawnLevelRequirement = 3;
    public static double foodSpawnPrice = 500;
    public static float foodSpawnTime = 1;

    public static int foodAmountMaxLevel = -1;
    public static int foodAmountLevel = 1; // Save
    public static int foodAmountLevelReqiurement = 1;
    public static double foodAmountPrice = 500; // 500 * 1.1 ^ (foodAmountLevel - 1)

    // Golden food
    public static int foodGoldenMaxLevel = -1;
    public static int foodGoldenLevel = 1;
    public static int foodGoldenLevelRequirement = 0;
    public static double foodGoldenPrice = 1000;
    public static float goldenFoodChance = 50f;
    public static float goldenFoodChanceMultiplier = 1f;

    // Amber
    public static float amberChanceFromFood = 100f;
    public static int amberChanceFromFoodMaxLevel = -1;
    public static int amberChanceFromFoodLevel = 1; // Save
    public static int amberChanceFromFoodLevelRequirement = 1;
    public static double amberChanceFromFoodPrice = 100;

    public static float amberChanceFromEnemy = 10f;
    public static int amberChanceFromEnemyMaxLevel = -1;
    public static int amberChanceFromEnemyLevel = 1;
    public static int amberChanceFromEnemyLevelRequirement = 1;
    public static double amberChanceFromEnemyPrice = 10;

    // Game Speed
    public static void calculateGameSpeed(){
        // Not kept in sync automatically; call again after any of the three factors changes.
        // Example: 2 * 1 * 1.5 gives 3.
        WorldConfig.gameSpeed = gameSpeedMultiplier * giftGameSpeedMultiplier * AmberShopConfig.gameSpeed;
    }

     // ~~~~~~ Buyables ~~~~~~

    /** Increase maximum number Of ant able to be upgraded - only for workers */
    public static void levelUpMaxWorker(int level){

        // Levels are added, not set. Passing 0 only recomputes the values derived from the saved
        // level.
        maxWorkerUpgradeLevel += level;

        // Update maxWorkerNumber, which is for Ant numbers
        WorldConfig.maxWorker = (maxWorkerUpgradeLevel -1) + 15;

        // Level 1 gives 15 ants and price 1000; level 2 gives 16 and about 1150. The requirement
        // is level / 2 in integers, so 1 at level 3.
        maxWorkerUpgradePrice = (float) (Math.pow(1.15 ,(maxWorkerUpgradeLevel-1)) * 1000);

        // below is for refreshing the requirement of the table for future transactions
        maxWorkerUpgradeLevelReq = maxWorkerUpgradeLevel / 2;

        // Controllers for the achievement system
        AchievementScreen.controlMaxWorker = true;
        AchievementScreen.controlMaxAnt = true;
    }

    public static void levelUpMaxSoldier(int level){
        maxSoldierUpgradeLevel += level;

        // Update maxSoldier Number, which is for Ant numbers
        WorldConfig.maxSoldier = (maxSoldierUpgradeLevel -1) + 15;

        maxSoldierUpgradePrice = (float) (Math.pow(1.15, (maxSoldierUpgradeLevel -1)) * 1000);

        // below is for refreshing the requirement of the table for future transactions
        maxSoldierUpgradeLevelReq = maxSoldierUpgradeLevel / 2;

        AchievementScreen.controlMaxSoldier = true;
        AchievementScreen.controlMaxAnt = true;
    }


    /** Increase rate of food drop frequency */
    public static void increaseFoodSpawnLevel(int level){
        foodSpawnLevel += level;

        // 15 at level 1, one less for each level, never below 1
        foodSpawnTime = Math.max((15 - (foodSpawnLevel-1) * 1), 1);

        foodSpawnPrice = Math.pow(1.8, foodSpawnLevel - 1) * 500; // starts at 500, grows by 1.8 each level
        // Level 1 needs 3 and each level adds 2. At foodSpawnMaxLevel 15 the spawn time hits its
        // floor of 1 and the requirement is 31.
        foodSpawnLevelRequirement = ((foodSpawnLevel-1) * 2 + 3);
    }

    /** Increase food amount to be spawned */
    public static void increaseFoodAmountLevel(int level){
        foodAmountLevel += level;
        minFood = ((foodAmountLevel-1) * 20) + 30; // 30, 50, 70, 90, 110
        // Level 2 costs about 550. The requirement is level / 5, so it stays 0 until level 5.
        foodAmountPrice = Math.pow(1.1, foodAmountLevel - 1) * 500;

        foodAmountLevelReqiurement = foodAmountLevel / 5;
    }

    /** Level up golden food level --> Increase golden food chance */
    public static void increseGoldenFoodLevel(int level){
        foodGoldenLevel += level;
        // Replaces the initial 50 with 1 at level 1, adding 0.25 per level.
        goldenFoodChance = (foodGoldenLevel -1) * 0.25f + 1;

        goldenFoodChance *= goldenFoodChanceMultiplier;

        // The field starts at 1000, but any call sets it from 500, so level 2 gives 625.
        foodGoldenPrice = Math.pow(1.25, foodGoldenLevel - 1) * 500;
        foodGoldenLevelRequirement = foodGoldenLevel / 2;
    }


    /** Increase chance for gain amber from food */
    public static void increaseAmberChanceFromFood(int level){
        amberChanceFromFoodLevel += level;
        // Replaces the initial 100 with 1 at level 1, about 2 at level 11. The price starts from
        // 500 rather than the initial 100, and the requirement is level / 3.
        amberChanceFromFood = (amberChanceFromFoodLevel-1) * 0.1f + 1;

        amberChanceFromFoodPrice = Math.pow(1.25, amberChanceFromFoodLevel - 1) * 500;

        amberChanceFromFoodLevelRequirement = amberChanceFromFoodLevel / 3;
    }

    /** Increase chance for gain amber from each enemy killed */
    public static void increaseAmberChanceFromEnemy(int level){
        amberChanceFromEnemyLevel += level;
        // Replaces the initial 10 with 1 plus 0.1 per level. The price at level 2 is about 1200,
        // against the initial 10.
        amberChanceFromEnemy = (amberChanceFromEnemyLevel-1) * 0.1f + 1;
        amberChanceFromEnemyPrice = Math.pow(1.2, amberChanceFromEnemyLevel - 1) * 1000;
        amberChanceFromEnemyLevelRequirement = amberChanceFromEnemyLevel / 3;
    }

}
