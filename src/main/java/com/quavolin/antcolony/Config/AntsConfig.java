/*
 * Holds the stats, levels, prices and unlock flags for three worker and three soldier ant types as
 * static fields. Each levelUp method adds to one type's level and rebuilds every stat from a fixed
 * base plus a step for each level above one. It then scales each stat by the matching
 * AmberShopConfig percentage and reprices that type's next upgrade. Because stats are rebuilt
 * rather than incremented, calling a levelUp with 0 refreshes a type after the shop percentage
 * changes, and AmberShopConfig does exactly that.
 */
package com.quavolin.antcolony.Config;

public class AntsConfig {

    // Worker Normal Ant
    public static float antSpeedV1 = 100;
    /**
     * These starting values equal what levelUpWorkerNormal gives at level 1 with no shop bonus.
     */
    public static int foodCapacityV1 = 10;
    public static float foodCollectSpeedV1 = 2;
    public static float antAttackPowerV1 = 1;
    public static float antRangeV1 = 200;
    public static int antLevelRequirement = 0;

    // Worker Speed Ant
    public static float speedAntSpeed = 150;
    public static int speedAntCapacity = 5;
    public static float speedAntFoodCollectSpeed = 3;
    public static float speedAntAttackPower = 0.5f;
    public static float speedAntRange = 200;
    public static int speedAntLevelRequirement = 5;

    // Worker Heavy Ant
    public static float heavyAntSpeed = 75;
    public static int heavyAntFoodCapacity = 15;
    public static float heavyAntCollectSpeed = 1.5f;
    public static float heavyAntAttackPower = 2;
    public static float heavyAntRange = 200;
    public static int heavyAntLevelRequirement = 10;

    // Normal Soldier Ant
    public static float soldierAntNormalSpeed = 100;
    public static float soldierAntNormalAttackPower = 5;
    public static float soldierAntNormalAttackSpeed = 2;
    public static float soldierAntNormalAttackRange = 5;
    public static int soldierAntNormalLife = 20;
    public static float soldierAntNormalRange = 200;
    public static int soldierAntLevelRequirement = 0;
    public static double soldierAntUpgradePrice = 200;
    public static double workerAntUpgradePrice = 200;

    // Speed Soldier Ant
    public static float soldierAntSpeedSpeed = 150;
    /**
     * The starting attack range 3 and life 15 differ from the 5 and 10 that levelUpSoldierSpeed
     * gives at level 1, so its first call changes them.
     */
    public static float soldierAntSpeedAttackPower = 3;
    public static float soldierAntSpeedAttackSpeed = 3;
    public static float soldierAntSpeedAttackRange = 3;
    public static int soldierAntSpeedLife = 15;
    public static float soldierAntSpeedRange = 200;
    public static double soldierAntSpeedPrice = 1000;
    public static int soldierSpeedAntLevelRequirement = 5;
    public static double soldierSpeedAntUpgradePrice = 200;
    public static double workerSpeedAntUpgradePrice = 200;

    // Heavy Soldier Ant
    public static float soldierAntHeavySpeed = 75;
    public static float soldierAntHeavyAttackPower = 7;
    public static float soldierAntHeavyAttackSpeed = 1.5f;
    public static float soldierAntHeavyAttackRange = 5;
    public static int soldierAntHeavyLife = 30;
    public static float soldierAntHeavyRange = 200;
    public static double soldierAntHeavyPrice = 1000;
    public static int soldierHeavyAntLevelRequirement = 10;
    public static double soldierHeavyAntUpgradePrice = 200;
    public static double workerHeavuAntUpgradePrice = 200;

    public static int maxWorkerAnt = 10,
            maxSoldierAnt = 10;
    /**
     * AmberShopConfig.increaseLarvaTimeShorter overwrites this with 60 minus its level.
     */
    public static float larvaGrowTime = 60f;

    /**
     * Normal workers and normal soldiers start at level 1 and the other types at 0; every formula
     * uses max(level - 1, 0), so levels 0 and 1 give identical stats.
     */
    public static int workerAntLevel = 1;
    public static int workerNormalAntLife = 10;
    public static int workerSpeedAntLevel = 0;
    public static int workerSpeedAntLife = 8;
    public static int workerHeavyAntLevel = 0;
    public static int workerHeavyAntLife = 15;
    public static int soldierAntLevel = 1;
    public static int soldierSpeedAntLevel = 0;
    public static int soldierHeavyAntLevel = 0;
    public static double workerAntNormalPrice = 200;
    public static double workerAntSpeedPrice = 1000;
    public static double workerAntHeavyPrice = 1000;

    public static boolean isNormalAntActive = true;
    public static boolean isSpeedAntActive = false;
    public static boolean isHeavySoldierAntActive = false;
    public static boolean isNormalSoldierAntActive = true;
    public static boolean isSpeedSoldierAntActive = false;
    public static boolean isHeavyAntActive = false;

    public static void levelUpWorkerNormal(int plus) {
        workerAntLevel += plus;
        // Subtracting one makes level 1 the base, and max keeps level 0 from lowering it, e.g.
        // level 4 gives 100 + 3 * 5 = 115.
        antSpeedV1 = 100 + Math.max(workerAntLevel - 1, 0) * 5;
        // The shop bonus is a percentage of the level value, e.g. 115 with strongerWorker 10 gives
        // 126.5.
        antSpeedV1 = antSpeedV1 + (antSpeedV1 * AmberShopConfig.strongerWorker) / 100;
        foodCapacityV1 = 10 + Math.max(workerAntLevel - 1, 0) * 1;
        // The int cast truncates toward zero, so a small bonus can vanish, e.g. capacity 13 with 5
        // percent is 13.65, which is stored as 13.
        foodCapacityV1 = (int) (foodCapacityV1 + (foodCapacityV1 * AmberShopConfig.strongerWorker) / 100);
        foodCollectSpeedV1 = 2 + Math.max(workerAntLevel - 1, 0) * 0.15f;
        foodCollectSpeedV1 = foodCollectSpeedV1 + (foodCollectSpeedV1 * AmberShopConfig.strongerWorker) / 100;
        antRangeV1 = 200 + Math.max(workerAntLevel - 1, 0) * 1;
        antRangeV1 = antRangeV1 + (antRangeV1 * AmberShopConfig.strongerWorker) / 100;
        workerNormalAntLife = 10 + Math.max(workerAntLevel - 1, 0) * 2;
        workerNormalAntLife = (int) (workerNormalAntLife + (workerNormalAntLife * AmberShopConfig.strongerWorker) / 100);
        // The price depends only on the level, not on the shop bonus, e.g. level 3 costs 200 *
        // 1.18^2, about 278.48.
        workerAntUpgradePrice = 200 * Math.pow(1.18, Math.max(workerAntLevel - 1, 0));
    }

    public static void levelUpWorkerSpeed(int plus) {
        workerSpeedAntLevel += plus;
        // Speed workers gain 7 speed per level, e.g. level 3 gives 150 + 2 * 7 = 164 before the
        // bonus.
        speedAntSpeed = 150 + Math.max(workerSpeedAntLevel - 1, 0) * 7;
        speedAntSpeed = speedAntSpeed + (speedAntSpeed * AmberShopConfig.strongerWorker) / 100;
        // Half a unit per level is truncated before the bonus, so capacity rises only every second
        // level, e.g. level 4 gives (int)(5 + 1.5) = 6.
        speedAntCapacity = (int) (5 + Math.max(workerSpeedAntLevel - 1, 0) * 0.5f);
        speedAntCapacity = (int) (speedAntCapacity + (speedAntCapacity * AmberShopConfig.strongerWorker) / 100);
        speedAntFoodCollectSpeed = 3 + Math.max(workerSpeedAntLevel - 1, 0) * 0.2f;
        speedAntFoodCollectSpeed = speedAntFoodCollectSpeed + (speedAntFoodCollectSpeed * AmberShopConfig.strongerWorker) / 100;
        speedAntRange = 200 + Math.max(workerSpeedAntLevel - 1, 0) * 0.75f;
        speedAntRange = speedAntRange + (speedAntRange * AmberShopConfig.strongerWorker) / 100;
        workerSpeedAntLife = 8 + Math.max(workerSpeedAntLevel - 1, 0) * 1;
        workerSpeedAntLife = (int) (workerSpeedAntLife + (workerSpeedAntLife * AmberShopConfig.strongerWorker) / 100);
        // Computed the same way as the other upgrade prices, so every type at the same level costs
        // the same.
        workerSpeedAntUpgradePrice = 200 * Math.pow(1.18, Math.max(workerSpeedAntLevel - 1, 0));
    }

    public static void levelUpWorkerHeavy(int plus) {
        workerHeavyAntLevel += plus;
        // Heavy workers trade speed for capacity: 4 speed and 2 capacity per level, e.g. level 3
        // gives 83 speed and 19 capacity before the bonus.
        heavyAntSpeed = 75 + Math.max(workerHeavyAntLevel - 1, 0) * 4;
        heavyAntSpeed = heavyAntSpeed + (heavyAntSpeed * AmberShopConfig.strongerWorker) / 100;
        heavyAntFoodCapacity = 15 + Math.max(workerHeavyAntLevel - 1, 0) * 2;
        heavyAntFoodCapacity = (int) (heavyAntFoodCapacity + (heavyAntFoodCapacity * AmberShopConfig.strongerWorker) / 100);
        heavyAntCollectSpeed = 1.5f + Math.max(workerHeavyAntLevel - 1, 0) * 0.15f;
        heavyAntCollectSpeed = heavyAntCollectSpeed + (heavyAntCollectSpeed * AmberShopConfig.strongerWorker) / 100;
        heavyAntRange = 200 + Math.max(workerHeavyAntLevel - 1, 0) * 1.5f;
        heavyAntRange = heavyAntRange + (heavyAntRange * AmberShopConfig.strongerWorker) / 100;
        workerHeavyAntLife = 15 + Math.max(workerHeavyAntLevel - 1, 0) * 3;
        workerHeavyAntLife = (int) (workerHeavyAntLife + (workerHeavyAntLife * AmberShopConfig.strongerWorker) / 100);
        // The price goes to workerHeavuAntUpgradePrice, spelled that way in its declaration above.
        workerHeavuAntUpgradePrice = 200 * Math.pow(1.18, Math.max(workerHeavyAntLevel - 1, 0));
    }

    public static void levelUpSoldierNormal(int plus) {
        soldierAntLevel += plus;
        soldierAntNormalSpeed = 100 + Math.max(soldierAntLevel - 1, 0) * 5;
        // Soldier types scale by strongerSoldiers instead of strongerWorker, e.g. level 1 speed
        // 100 with a bonus of 20 gives 120.
        soldierAntNormalSpeed = soldierAntNormalSpeed + (soldierAntNormalSpeed * AmberShopConfig.strongerSoldiers) / 100;
        soldierAntNormalAttackPower = 5 + Math.max(soldierAntLevel - 1, 0) * 1;
        soldierAntNormalAttackPower = soldierAntNormalAttackPower + (soldierAntNormalAttackPower * AmberShopConfig.strongerSoldiers) / 100;
        soldierAntNormalAttackSpeed = 2 + Math.max(soldierAntLevel - 1, 0) * 0.1f;
        soldierAntNormalAttackSpeed = soldierAntNormalAttackSpeed + (soldierAntNormalAttackSpeed * AmberShopConfig.strongerSoldiers) / 100;
        soldierAntNormalAttackRange = 5 + Math.max(soldierAntLevel - 1, 0) * 0.05f;
        soldierAntNormalAttackRange = soldierAntNormalAttackRange + (soldierAntNormalAttackRange * AmberShopConfig.strongerSoldiers) / 100;
        soldierAntNormalLife = 20 + Math.max(soldierAntLevel - 1, 0) * 2;
        // Life is truncated like the worker ints, e.g. 22 with 3 percent is 22.66, which is stored
        // as 22.
        soldierAntNormalLife = (int) (soldierAntNormalLife + (soldierAntNormalLife * AmberShopConfig.strongerSoldiers) / 100);
        soldierAntNormalRange = 200 + Math.max(soldierAntLevel - 1, 0) * 1;
        soldierAntNormalRange = soldierAntNormalRange + (soldierAntNormalRange * AmberShopConfig.strongerSoldiers) / 100;
        // Uses the same 1.18 growth as the workers, e.g. level 2 costs 236.
        soldierAntUpgradePrice = 200 * Math.pow(1.18, Math.max(soldierAntLevel - 1, 0));
    }

    public static void levelUpSoldierSpeed(int plus) {
        soldierSpeedAntLevel += plus;
        soldierAntSpeedSpeed = 150 + Math.max(soldierSpeedAntLevel - 1, 0) * 7;
        soldierAntSpeedSpeed = soldierAntSpeedSpeed + (soldierAntSpeedSpeed * AmberShopConfig.strongerSoldiers) / 100;
        soldierAntSpeedAttackPower = 3 + Math.max(soldierSpeedAntLevel - 1, 0) * 0.75f;
        soldierAntSpeedAttackPower = soldierAntSpeedAttackPower + (soldierAntSpeedAttackPower * AmberShopConfig.strongerSoldiers) / 100;
        soldierAntSpeedAttackSpeed = 3 + Math.max(soldierSpeedAntLevel - 1, 0) * 0.15f;
        soldierAntSpeedAttackSpeed = soldierAntSpeedAttackSpeed + (soldierAntSpeedAttackSpeed * AmberShopConfig.strongerSoldiers) / 100;
        soldierAntSpeedAttackRange = 5 + Math.max(soldierSpeedAntLevel - 1, 0) * 0.05f;
        soldierAntSpeedAttackRange = soldierAntSpeedAttackRange + (soldierAntSpeedAttackRange * AmberShopConfig.strongerSoldiers) / 100;
        // Base life is 10 plus 1.75 per level, truncated, e.g. level 3 gives (int)(10 + 3.5) = 13.
        soldierAntSpeedLife = (int) (10 + Math.max(soldierSpeedAntLevel - 1, 0) * 1.75f);
        soldierAntSpeedLife = (int) (soldierAntSpeedLife + (soldierAntSpeedLife * AmberShopConfig.strongerSoldiers) / 100);
        soldierAntSpeedRange = 200 + Math.max(soldierSpeedAntLevel - 1, 0) * 1;
        soldierAntSpeedRange = soldierAntSpeedRange + (soldierAntSpeedRange * AmberShopConfig.strongerSoldiers) / 100;
        soldierSpeedAntUpgradePrice = 200 * Math.pow(1.18, Math.max(soldierSpeedAntLevel - 1, 0));
    }

    public static void levelUpSoldierHeavy(int plus) {
        soldierHeavyAntLevel += plus;
        soldierAntHeavySpeed = 75 + Math.max(soldierHeavyAntLevel - 1, 0) * 4;
        soldierAntHeavySpeed = soldierAntHeavySpeed + (soldierAntHeavySpeed * AmberShopConfig.strongerSoldiers) / 100;
        // E.g. level 5 gives 7 + 4 * 1.25 = 12 attack power before the bonus.
        soldierAntHeavyAttackPower = 7 + Math.max(soldierHeavyAntLevel - 1, 0) * 1.25f;
        soldierAntHeavyAttackPower = soldierAntHeavyAttackPower + (soldierAntHeavyAttackPower * AmberShopConfig.strongerSoldiers) / 100;
        // Attack speed grows slowly, e.g. level 11 gives 1.5 + 10 * 0.085 = 2.35 before the bonus.
        soldierAntHeavyAttackSpeed = 1.5f + Math.max(soldierHeavyAntLevel - 1, 0) * 0.085f;
        soldierAntHeavyAttackSpeed = soldierAntHeavyAttackSpeed + (soldierAntHeavyAttackSpeed * AmberShopConfig.strongerSoldiers) / 100;
        soldierAntHeavyAttackRange = 5 + Math.max(soldierHeavyAntLevel - 1, 0) * 0.05f;
        soldierAntHeavyAttackRange = soldierAntHeavyAttackRange + (soldierAntHeavyAttackRange * AmberShopConfig.strongerSoldiers) / 100;
        soldierAntHeavyLife = 30 + Math.max(soldierHeavyAntLevel - 1, 0) * 3;
        soldierAntHeavyLife = (int) (soldierAntHeavyLife + (soldierAntHeavyLife * AmberShopConfig.strongerSoldiers) / 100);
        soldierAntHeavyRange = 200 + Math.max(soldierHeavyAntLevel - 1, 0) * 1;
        soldierAntHeavyRange = soldierAntHeavyRange + (soldierAntHeavyRange * AmberShopConfig.strongerSoldiers) / 100;
        // The price follows the same curve, e.g. level 1 costs 200.
        soldierHeavyAntUpgradePrice = 200 * Math.pow(1.18, Math.max(soldierHeavyAntLevel - 1, 0));
    }
}
