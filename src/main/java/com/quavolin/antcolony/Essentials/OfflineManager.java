/*
 * Computes the food earned while the game was closed and offers it through a confirm dialog,
 * possibly doubled by watching an ad. The game calls update every frame: the first pass runs
 * calculateOfflineReward, which also probes connectivity, and later passes wait for the internet
 * check and a loaded reward video before opening the dialog, falling back to a plain collect
 * dialog after 10 seconds. createConfirmScreen must run before update can open anything, since
 * openConfirmScreen reuses its rewardClaimScreen. Static flags shared by all methods stop the
 * dialog from reopening until dispose clears them.
 */
package com.quavolin.antcolony.Essentials;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AdHandler;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AmberShopConfig;
import com.quavolin.antcolony.Config.Bundles;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Screens.ConfirmListener;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;

import java.io.IOException;

public class OfflineManager {

    public static int offlineEarning = 0;
    private static boolean isSignedIn = false, zeroReward = false;
    private static boolean isClaimScreenOpened = false, isOfflineRewardCalculated = false,
            isOfflineRewardGiven = false, isWaitedGift = false;
    private static float timerSignin = 0f, waitConnectionTimer = 0f;

    private static ConfirmScreen rewardClaimScreen;

    public static float remainingGameSpeedTimeFirst = 0f, remainingGameSpeedTimeAfter = 0f,
            remainingAmberGameSpeedTimeFirst = 0f, remainingAmberGameSpeedTimeAfter = 0f;

    public static void createConfirmScreen(AssetManager assets) {
        Texture backgroundTexture = assets.get("grayBackground.png", Texture.class);
        TextureRegion background = new TextureRegion(backgroundTexture);
        // Flips only when the region is not yet flipped on Y, so it always ends up flipped on Y.
        background.flip(false, !background.isFlipY());

        rewardClaimScreen = new ConfirmScreen();
        rewardClaimScreen.setGrayScreen(true, background);
        rewardClaimScreen.setListener(new ConfirmListener() {
            @Override
            public void getAnswer(boolean answer, String action) {
                if (answer) {
                    // Answering yes turns into an ad request only when online and the 10-second
                    // fallback did not fire; this listener itself never calls
                    // getOfflineReward(true).
                    if (GeneralConfig.isInternetActive && !isWaitedGift) {
                        AntColony.handler.showAds(AdHandler.AdType.DOUBLE_OFFLINE);
                    } else
                        getOfflineReward(false);
                } else {
                    getOfflineReward(false);
                }
                // Marks the reward as given on every path, including the ad path, so update stops
                // offering the dialog.
                LevelManager.canScreenOpen = true;
                isOfflineRewardGiven = true;
                isClaimScreenOpened = false;
            }
        });
    }

    private static void openConfirmScreen(boolean withDouble, AssetManager assets) {
        TextureAtlas buttonAtlas = assets.get("ants/ants.pack", TextureAtlas.class);

        Texture backgroundTexture = assets.get("miniScreenBackground.png");
        TextureRegion background = new TextureRegion(backgroundTexture);
        background.flip(false, !background.isFlipY());

        TextureRegion buttonDouble = Functions.loadFromAtlas(buttonAtlas, "buttonDoubleCyan");
        TextureRegion buttonDoubleClicked = Functions.loadFromAtlas(buttonAtlas, "buttonDoubleCyanClicked");
        TextureRegion buttonCollect = Functions.loadFromAtlas(buttonAtlas, "buttonCollectGreen");
        TextureRegion buttonCollectClicked = Functions.loadFromAtlas(buttonAtlas, "buttonCollectGreenClicked");
        TextureRegion offlineEarningImage = Functions.loadFromAtlas(buttonAtlas, "offlineEarningSymbol");

        Texture backgroundTextureGray = assets.get("grayBackground.png", Texture.class);
        TextureRegion backgroundGray = new TextureRegion(backgroundTextureGray);
        backgroundGray.flip(false, !backgroundGray.isFlipY());

        // The doubled layout has two buttons (double and collect); the plain one has only collect.
        if (withDouble) {
            rewardClaimScreen.setTextures(background, buttonDouble, buttonCollect,
                    buttonDoubleClicked, buttonCollectClicked);
        } else {
            rewardClaimScreen.setTextures(background, buttonCollect, buttonCollectClicked);
        }

        rewardClaimScreen.setExtraImage(offlineEarningImage);
        rewardClaimScreen.setInformationText(Bundles.upgrades.format("confirm_offline_reward", offlineEarning), "offlineReward");

        rewardClaimScreen.openScreen();
        rewardClaimScreen.updateCoordinates();
        // Blocks other screens from opening until the listener sets this back to true.
        LevelManager.canScreenOpen = false;
        isClaimScreenOpened = true;
    }

    public static void update(float delta, AssetManager assets) {
        timerSignin += 0f;
        if (timerSignin > 5f && !isSignedIn) {
            isSignedIn = true;
            timerSignin = 0f;
        }

        if (!isClaimScreenOpened && !isOfflineRewardGiven) {
            if (!isOfflineRewardCalculated) {
                calculateOfflineReward();
            }

            // A zero reward leaves the claim flags set, so this whole branch is skipped for good.
            if (isOfflineRewardCalculated && !zeroReward) {
                waitConnectionTimer += delta;
                if (waitConnectionTimer > 10f) {
                    // Past 10 seconds the dialog opens without the double option, and isWaitedGift
                    // makes a yes answer pay the plain amount even if the connection appears
                    // later.
                    isWaitedGift = true;
                    openConfirmScreen(false, assets);
                } else if (GeneralConfig.isInternetChecked) {
                    if (GeneralConfig.isInternetActive) {
                        // Without a loaded reward video nothing opens yet; the loop keeps waiting
                        // until the 10-second fallback.
                        if (GeneralConfig.isRewardVideoLoaded)
                            openConfirmScreen(true, assets);
                    } else {
                        openConfirmScreen(false, assets);
                    }
                }
            }
        }
    }

    private static void calculateOfflineReward() {
        // While foodPerSec is -1 nothing is computed and isOfflineRewardCalculated stays false, so
        // update retries on the next frame.
        if (WorldConfig.foodPerSec != -1) {
            float speedBoostTime, amberBoostTime;

            speedBoostTime = (remainingGameSpeedTimeFirst - remainingGameSpeedTimeAfter);
            // Each boost span is capped at the same limit as the counted offline time.
            speedBoostTime = Math.min(AmberShopConfig.offlineEarning, speedBoostTime);
            amberBoostTime = (remainingAmberGameSpeedTimeFirst - remainingAmberGameSpeedTimeAfter);
            amberBoostTime = Math.min(AmberShopConfig.offlineEarning, amberBoostTime);

            // Time covered by both speed boosts counts four times, time covered by only one counts twice
            float doubleAmount = 0f;
            float earning;
            if (amberBoostTime > 0f && speedBoostTime > 0f) {
                doubleAmount = Math.min(speedBoostTime, amberBoostTime);
                earning = Math.max(amberBoostTime - doubleAmount, speedBoostTime - doubleAmount);
            } else {
                earning = Math.max(amberBoostTime, speedBoostTime);
            }

            Gdx.app.log("Offline", GeneralConfig.offlineTime + " Hr");
            float countedTime = Math.min(GeneralConfig.offlineTime, AmberShopConfig.offlineEarning);
            Gdx.app.log("Offline", countedTime + " max");

            // Worked example: foodPerSec 2, speed boost 100, amber boost 60, offlineTime 500, cap
            // 1000 gives doubleAmount 60, earning 40 and countedTime 500, so 2 × (240 + 80 + 400)
            // = 1440. The cast truncates toward zero.
            offlineEarning = (int) (WorldConfig.foodPerSec
                    * (doubleAmount * 4f + earning * 2f + (countedTime - earning - doubleAmount)));

            // If isConnected throws, isInternetActive keeps its old value but isInternetChecked is
            // still set, so update goes on using that old value.
            try {
                GeneralConfig.isInternetActive = AntColony.handler.isConnected();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            GeneralConfig.isInternetChecked = true;
            // Setting both claim flags here stops update from ever opening the dialog for a reward
            // below one food.
            if (offlineEarning < 1) {
                isClaimScreenOpened = true;
                isOfflineRewardGiven = true;
                zeroReward = true;
            }

            isOfflineRewardCalculated = true;
        }
    }

    public static void getOfflineReward(boolean bonus) {
        if (bonus) {
            HiveConfig.updateFood(null, offlineEarning * 2, 1);
        } else
            HiveConfig.updateFood(null, offlineEarning, 1);
        isOfflineRewardGiven = true;
    }

    /**
     * Resets only the per-session flags and the wait timer so the next session recalculates;
     * offlineEarning, timerSignin and the boost fields keep their values.
     */
    public static void dispose() {
        isOfflineRewardCalculated = false;
        isOfflineRewardGiven = false;
        isClaimScreenOpened = false;
        zeroReward = false;
        isWaitedGift = false;
        waitConnectionTimer = 0f;
    }
}
