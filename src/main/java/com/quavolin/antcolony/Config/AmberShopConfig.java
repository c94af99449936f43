/*
 * Holds the amber shop upgrade state in static fields: each upgrade has a level, an effect value
 * and a price. Each increase method adds to a level, sets the effect to one unit per level and
 * reprices as a base times the multiplier raised to the level. Some also push the effect into
 * AntsConfig: the larva upgrade rewrites larvaGrowTime, and the stronger upgrades rebuild every
 * soldier or worker stat by calling the level-up methods with zero. applyGameSpeed sets the speed
 * multiplier, extends its timer and calls WorldConfig.calculateGameSpeed.
 */
package com.quavolin.antcolony.Config;

public class AmberShopConfig {
    public static int doubleBugLevel = 0,
            doubleBugMaxLevel = 50;
    public static float doubleBugChance = 0;
    public static double doubleBugPrice = 300,
            doubleBugPriceMultiplier = 1.2f;

    public static int lessEnemyStatsLevel = 0,
            lessEnemyStatsMaxLevel = 25;
    public static float lessEnemyStats = 0;
    public static double lessEnemyStatsPrice = 50,
            lessEnemyStatsPriceMultiplier = 1.2f;

    public static int larvaTimeShorterLevel = 0,
            larvaTimeShorterMaxLevel = 30;
    public static float larvaTimeShorter = 0;
    public static double larvaTimeShorterPrice = 50,
            larvaTimeShorterPriceMultiplier = 1.1f;

    public static float gameSpeed = 1,
            gameSpeedMultiplier = 2,
            gameSpeedTime = 0,
            gameSpeedTimeMax = 60 * 60;
    public static int gameSpeedAmount = 1;
    public static double gameSpeedPrice = 50;

    public static int strongerSoldiersLevel = 0,
            strongerSoldiersMaxLevel = 50;
    public static float strongerSoldiers = 0;
    public static double strongerSoldiersPrice = 30,
            strongerSoldiersPriceMultiplier = 1.2f;

    public static int strongerWorkerLevel = 0,
            strongerWorkerMaxLevel = 50;
    public static float strongerWorker = 0;
    public static double strongerWorkerPrice = 30,
            strongerWorkerPriceMultiplier = 1.2f;

    public static int offlineEarningLevel = 0,
            offlineEarningMaxLevel = 50;
    /**
     * Starts at 120; once increaseOfflineEarnings runs it becomes 600 per level plus 7200, which
     * is 7200 even at level 0.
     */
    public static float offlineEarning = 60f * 2f;
    public static double offlineEarningPrice = 30,
            offlineEarningPriceMultiplier = 1.2f;

    public static void increaseDoubleBug(int plus) {
        doubleBugLevel += plus;
        // The chance is one per level, e.g. level 5 gives 5.
        doubleBugChance = 1 * doubleBugLevel;
        // The price is rebuilt from base 300, not from the old price, e.g. level 2 gives about 300
        // * 1.2^2 = 432.
        doubleBugPrice = 300 * Math.pow(doubleBugPriceMultiplier, doubleBugLevel);
    }

    public static void increaseLessEnemyStats(int plus) {
        lessEnemyStatsLevel += plus;
        lessEnemyStats = 1 * lessEnemyStatsLevel;
        lessEnemyStatsPrice = 50 * Math.pow(lessEnemyStatsPriceMultiplier, lessEnemyStatsLevel);
    }

    public static void increaseLarvaTimeShorter(int plus) {
        larvaTimeShorterLevel += plus;
        larvaTimeShorter = 1 * larvaTimeShorterLevel;
        larvaTimeShorterPrice = 50 * Math.pow(larvaTimeShorterPriceMultiplier, larvaTimeShorterLevel);
        // Grow time is 60 minus one per level, e.g. level 10 gives 50.
        AntsConfig.larvaGrowTime = 60 - larvaTimeShorter;
    }

    public static void increaseStrongerSoldiers(int plus) {
        strongerSoldiersLevel += plus;
        strongerSoldiers = 1 * strongerSoldiersLevel;
        strongerSoldiersPrice = 30 * Math.pow(strongerSoldiersPriceMultiplier, strongerSoldiersLevel);
        // A change of 0 keeps the soldier levels as they are but reapplies the new
        // strongerSoldiers percentage to all three soldier types, so the effect must be set before
        // these calls.
        AntsConfig.levelUpSoldierNormal(0);
        AntsConfig.levelUpSoldierSpeed(0);
        AntsConfig.levelUpSoldierHeavy(0);
    }

    public static void increaseStrongerWorker(int plus) {
        strongerWorkerLevel += plus;
        strongerWorker = 1 * strongerWorkerLevel;
        strongerWorkerPrice = 30 * Math.pow(strongerWorkerPriceMultiplier, strongerWorkerLevel);
        // Same pattern as the soldiers: the worker levels stay unchanged while strongerWorker is
        // reapplied to each worker type.
        AntsConfig.levelUpWorkerNormal(0);
        AntsConfig.levelUpWorkerSpeed(0);
        AntsConfig.levelUpWorkerHeavy(0);
    }

    public static void increaseOfflineEarnings(int plus) {
        offlineEarningLevel += plus;
        // E.g. level 3 gives 10 * 60 * 3 + 7200 = 9000.
        offlineEarning = 10 * 60 * offlineEarningLevel + 60 * 60 * 2;
        offlineEarningPrice = 30 * Math.pow(offlineEarningPriceMultiplier, offlineEarningLevel);
    }

    public static void applyGameSpeed() {
        gameSpeed = gameSpeedMultiplier;
        // Time is added rather than reset, so buying again while active stacks another 3600 on the
        // remaining time.
        gameSpeedTime += gameSpeedTimeMax;
        gameSpeedAmount += 1;
        WorldConfig.calculateGameSpeed();
    }
}
