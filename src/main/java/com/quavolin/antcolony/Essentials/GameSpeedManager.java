/*
 * Counts down two timed speed boosts each frame, one in WorldConfig and one in AmberShopConfig.
 * Their remaining seconds are saved to preferences about once a second, along with the current
 * time as the last login. When a boost runs out, its multiplier resets to 1 and
 * WorldConfig.calculateGameSpeed recombines the speeds. At startup, once GeneralConfig.offlineTime
 * is known, getSavedData restores both boosts minus the offline time and reports the before and
 * after values to OfflineManager.
 */
package com.quavolin.antcolony.Essentials;

import com.badlogic.gdx.Gdx;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AmberShopConfig;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.WorldConfig;

public class GameSpeedManager {

    /**
     * Accumulators for the once-per-second preference writes, one per saved value.
     */
    private static float amberGameSpeedTimer;
    private static float lastLoginTimer;
    private static float saveTimer;

    public static void updateGameSpeed(float delta) {

        // A zero time means the boost is inactive, so neither counting down nor saving happens.
        if(WorldConfig.gameSpeedTime > 0) {

            WorldConfig.gameSpeedTime -= delta;

            if (WorldConfig.gameSpeedTime <= 0) {

                WorldConfig.gameSpeedMultiplier = 1.0f;
                WorldConfig.gameSpeedTime = 0;
                WorldConfig.gameSpeedActive = false;
                WorldConfig.calculateGameSpeed();

            }

            // Subtracting 1 keeps the leftover fraction, so writes stay close to one per second
            // even with uneven frames.
            saveTimer += delta;
            if (saveTimer > 1) {
                saveTimer -= 1.0f;
                AntColony.preferences.putFloat("antColonyGameSpeed", WorldConfig.gameSpeedTime);
                AntColony.preferences.flush();
            }
        }

        // The amber boost counts as active only while its speed is above 1.
        if(AmberShopConfig.gameSpeed > 1.0f) {

            AmberShopConfig.gameSpeedTime -= delta;

            if (AmberShopConfig.gameSpeedTime <= 0) {
                AmberShopConfig.gameSpeed = 1.0f;
                AmberShopConfig.gameSpeedTime = 0;
                WorldConfig.calculateGameSpeed();
            }

            amberGameSpeedTimer += delta;
            if (amberGameSpeedTimer > 1) {
                AntColony.preferences.putFloat("antColonyAmberGameSpeed", AmberShopConfig.gameSpeedTime);
                AntColony.preferences.flush();
                amberGameSpeedTimer -= 1.0f;
            }
        }

        // Stores wall-clock milliseconds about once a second as the last login time; the timer
        // restarts from 0 each time.
        lastLoginTimer += delta;
        if(lastLoginTimer > 1) {

            lastLoginTimer = 0;
            AntColony.preferences.putLong("antColonyLastLogin", System.currentTimeMillis());
            AntColony.preferences.flush();

        }

    }

    /**
     * Example: a saved 300 with offlineTime 120 leaves 180, which restarts the WorldConfig boost
     * at multiplier 2. With offlineTime 400, the result clamps to 0 and the boost is cleared.
     * Either result is saved and flushed right away.
     */
    public static void getSavedData() {

        float startedTime = AntColony.preferences.getFloat("antColonyGameSpeed", 0.0f);
        float startedAmberTime = AntColony.preferences.getFloat("antColonyAmberGameSpeed", 0.0f);

        OfflineManager.remainingGameSpeedTimeFirst = startedTime;

        startedTime -= GeneralConfig.offlineTime;
        startedTime = Math.max(startedTime, 0.0f);

        OfflineManager.remainingGameSpeedTimeAfter = startedTime;

        OfflineManager.remainingAmberGameSpeedTimeFirst = startedAmberTime;

        startedAmberTime -= GeneralConfig.offlineTime;
        startedAmberTime = Math.max(startedAmberTime, 0.0f);

        OfflineManager.remainingAmberGameSpeedTimeAfter = startedAmberTime;

        Gdx.app.log("Offline", "Passed Time: " + GeneralConfig.offlineTime + " A: " + startedAmberTime + " V: " + startedTime);

        if(startedTime > 0) {

            // The restored time is capped at 6000 before use.
            startedTime = startedTime > 6000 ? 6000 : startedTime;

            WorldConfig.gameSpeedMultiplier = 2.0f;
            WorldConfig.gameSpeedActive = true;
            WorldConfig.gameSpeedTime = startedTime;

            AntColony.preferences.putFloat("antColonyGameSpeed", WorldConfig.gameSpeedTime);
            AntColony.preferences.flush();

            WorldConfig.calculateGameSpeed();

        } else {

            WorldConfig.gameSpeedMultiplier = 1.0f;
            WorldConfig.gameSpeedTime = 0;
            WorldConfig.gameSpeedActive = false;

            AntColony.preferences.putFloat("antColonyGameSpeed", WorldConfig.gameSpeedTime);
            AntColony.preferences.flush();

            WorldConfig.calculateGameSpeed();

        }

        // A remainder of 1 or less clears the amber boost; a larger one restores it at
        // AmberShopConfig.gameSpeedMultiplier.
        if(startedAmberTime > 1) {

            startedAmberTime = startedAmberTime > 6000 ? 6000 : startedAmberTime;

            AmberShopConfig.gameSpeed = AmberShopConfig.gameSpeedMultiplier;
            AmberShopConfig.gameSpeedTime = startedAmberTime;

            AntColony.preferences.putFloat("antColonyAmberGameSpeed", AmberShopConfig.gameSpeedTime);
            AntColony.preferences.flush();

            WorldConfig.calculateGameSpeed();

        }else {

            AmberShopConfig.gameSpeed = 1.0f;
            AmberShopConfig.gameSpeedTime = 0;

            AntColony.preferences.putFloat("antColonyAmberGameSpeed", AmberShopConfig.gameSpeedTime);
            AntColony.preferences.flush();

            WorldConfig.calculateGameSpeed();

        }

    }

}
