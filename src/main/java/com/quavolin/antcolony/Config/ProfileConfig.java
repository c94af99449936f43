/*
 * Derives the player's level from total XP: firstXP sets XP outright and increaseXp adds to it,
 * and both rebuild level, levelXP, maxXP and levelString from scratch, then raise the achievement
 * level check flag.
 */
package com.quavolin.antcolony.Config;

import com.quavolin.antcolony.Screens.AchievementScreen;

public class ProfileConfig {

    // Level
    public static int level;
    public static String levelString = "";
    public static long XP = 0;

    public static long maxXP = 300;
    public static long levelXP = 0;
    public static int lastLevelGiftClaimed = 1;

    public static String username;

    public static void firstXP(long foodXP){
        XP = foodXP;
        calculateLevel();

        AchievementScreen.controlLevel = true;
    }

    public static void increaseXp(long foodXP){
        XP += foodXP;
        calculateLevel();

        AchievementScreen.controlLevel = true;
    }

    private static void calculateLevel(){
        // Each level needs 750 * 1.3^(level - 1) XP; levelXP is what remains after filling all completed levels.
        level = 1;
        ProfileConfig.maxXP = (long) (Math.pow(1.3f, level - 1) * 750);
        long xp_temp = maxXP;
        levelXP = XP;

        // The strict comparison keeps XP equal to a level's cumulative total in that level. For XP
        // 1000: 1000 > 750 gives level 2 and levelXP 250, maxXP becomes 974 because 1.3f widens to
        // just under 1.3 and the cast truncates, and the new total 1724 ends the loop.
        while(XP > xp_temp){
            levelXP = XP - xp_temp;
            level++;
            ProfileConfig.maxXP = (long) (Math.pow(1.3f, level - 1) * 750);
            xp_temp += ProfileConfig.maxXP;
        }

        levelString = Integer.toString(level);
    }
}
