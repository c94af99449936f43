package com.quavolin.antcolony.Config;

import com.quavolin.antcolony.Entities.AntTypes;
import com.quavolin.antcolony.Essentials.LeaderboardNetworkManager;
import com.quavolin.antcolony.Screens.AchievementScreen;

public class HiveConfig {

    // Food
    public static boolean saveFood = false;
    public static long foodNumber = 0;
    public static long foodMax = 0;
    public static String foodString = Long.toString(foodNumber);

    // Amber
    public static int amberNumber = 0;
    public static int amberMax = 0;
    public static String amberString = Integer.toString(amberNumber);

    // Egg Slot - Ants can only be created when you have larva slot
    public static int openLarvaSlotMax = 8;
    public static int openLarvaSlots = 1;
    // Requirement for new egg slot
    public static double larvaSlotPrice = 1000;

    public static int activeWorkerLarvaNumber = 0;
    public static int activeSoldierLarvaNumber = 0;

    /* ~~~~~~ BUYABLES ~~~~~~ */
    // Double Ant Chance
    public static float doubleAntChance = 1f;
    public static float doubleAntChanceMultiplier = 1f;
    public static int doubleAntChanceLevel = 1; // Saved
    public static int doubleAntChanceLevelRequirement = 1; // Amber Requirement
    public static double doubleAntChancePrice = 500;

    /* ~~~~~~ BUYABLES ~~~~~~ */

    // Food collected by each type of worker
    private static int from_normal_worker, from_speed_worker, from_heavy_worker;
    // Food collected by each type of worker since the last sendMessage call
    private static int from_normal_worker_toSend, from_speed_worker_toSend, from_heavy_worker_toSend;

    /** Increase number of open egg slots */
    public static void increaseLarvaSlot(int level){
        for(int i = 0; i < level && openLarvaSlots < openLarvaSlotMax; i++){
            openLarvaSlots++;
        }

        // Recomputed even when no slot is added: 1 slot costs 1000, 2 slots about 1880.
        larvaSlotPrice = (Math.pow(1.88, openLarvaSlots - 1) * 1000);
    }

    /** Increase Double Ant Chance */
    public static void increseDoubleAntChanceLevel(int level){
        doubleAntChanceLevel += level;
        // Level 1 gives 1 and level 5 gives 2, before the multiplier. The price at level 3 is
        // about 845. The requirement uses integer division, so level 3 needs 1.
        doubleAntChance = (doubleAntChanceLevel - 1) * 0.25f + 1;
        doubleAntChance *= doubleAntChanceMultiplier;
        // Start from 500, every level increase it at a rate
        doubleAntChancePrice = (Math.pow(1.3, doubleAntChanceLevel - 1) * 500);
        doubleAntChanceLevelRequirement = doubleAntChanceLevel / 2;
    }

    /** Update Global Food - Also is adding food to normal ant, speed ant, heavy ant based on their usage */
    public static void updateFood(AntTypes type, long food_number, int updateNegativeNumber){
        // With -1, gains are ignored while losses and zero pass. Any other value applies every
        // amount.
        if(updateNegativeNumber == -1){ // Only decreases are applied in this mode
            if(food_number > 0) return;
        }

        // Other ant types change only the total and no per-type counter.
        if(type == AntTypes.WORKER_NORMAL){
            // The per-type counters are int, so the compound += narrows the long amount to int.
            from_normal_worker += food_number;
            from_normal_worker_toSend += food_number;
            LeaderboardNetworkManager.foodFromNormalAnt += food_number;
        }else if(type == AntTypes.WORKER_SPEED){
            from_speed_worker += food_number;
            from_speed_worker_toSend += food_number;
            LeaderboardNetworkManager.foodFromSpeedAnt += food_number;
        }else if(type == AntTypes.WORKER_HEAVY){
            from_heavy_worker += food_number;
            from_heavy_worker_toSend += food_number;
            LeaderboardNetworkManager.foodFromHeavyAnt += food_number;
        }

        HiveConfig.foodNumber += food_number;

        // Clamped after the counters take the full amount: food 50 with -80 leaves 0 here but adds
        // 80 to cFood.
        if(foodNumber < 0) foodNumber = 0;
        foodString = NumberFormat.numberShort(foodNumber, 2);

        // Only gains raise foodMax and XP. Zero still refreshes the string and sets saveFood.
        if(food_number > 0) {
            foodMax += food_number;
            ProfileConfig.increaseXp(food_number);
            AchievementScreen.controlFood = true;
            LeaderboardNetworkManager.pFood += food_number;
        }

        else if(food_number < 0){
            LeaderboardNetworkManager.cFood += (-food_number);
        }

        saveFood = true;
    }

    /** Update Global Amber */
    public static void updateAmber(int amber_number, int updateNegativeNumber){
        if(updateNegativeNumber == -1){ // Only decreases are applied in this mode
            if(amber_number > 0) return;
        }

        // Unlike food, amber is not clamped at zero.
        amberNumber += amber_number;

        if(amber_number > 0) {
            amberMax += amber_number;
            LeaderboardNetworkManager.pAmber += amber_number;
        }
        else if(amber_number < 0) LeaderboardNetworkManager.cAmber += (-amber_number);

        amberString = NumberFormat.numberShort(amberNumber, 2);

        // Amber changes set the same save flag as food.
        saveFood = true;
    }

    public static void sendMessage(){
        // Only the since-last-send counters reset; the running totals stay.
        from_normal_worker_toSend = 0;
        from_speed_worker_toSend = 0;
        from_heavy_worker_toSend = 0;
    }
}
