/*
 * Offers a rescue when the colony is stuck: with no worker ants, no active worker larvae and under
 * 50 food, update opens a confirm screen announcing a 50 food gift. All state is static. update
 * should be called each frame with an AssetManager holding the named textures and atlas. It builds
 * the screen on its first call and reopens it only after the previous prompt is answered.
 */
package com.quavolin.antcolony.Essentials;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Screens.ConfirmListener;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;

public class GameOverManager {

    /**
     * Built once and reused; isConfirmScreenOpen blocks reopening while a prompt is shown.
     */
    private static ConfirmScreen confirmScreen;

    private static boolean isConfirmScreenCreated = false;
    private static boolean isConfirmScreenOpen = false;

    private static void createConfirmScreen(AssetManager assetManager) {


        Texture area = assetManager.get("grayBackground.png", Texture.class);
        TextureRegion areaRegion = new TextureRegion(area);
        // Flips in Y only when not yet flipped, leaving the region flipped either way.
        areaRegion.flip(false, !areaRegion.isFlipY());

        confirmScreen = new ConfirmScreen();
        confirmScreen.setGrayScreen(true, areaRegion);

        confirmScreen.setListener(new ConfirmListener() {
            @Override
            public void getAnswer(boolean yes, String context) {

                // Any answer closes the prompt and passes 50 food to HiveConfig.updateFood.
                isConfirmScreenOpen = false;
                HiveConfig.updateFood(null, 50L, 1);

            }
        });

        isConfirmScreenCreated = true;
    }

    /**
     * Textures are looked up again on every opening; the screen is opened before its coordinates
     * are updated.
     */
    private static void openConfirmScreen(AssetManager assetManager) {

        TextureAtlas atlas = assetManager.get("ants/ants.pack", TextureAtlas.class);

        Texture background = assetManager.get("miniScreenBackground.png");
        TextureRegion backgroundRegion = new TextureRegion(background);
        backgroundRegion.flip(false, !backgroundRegion.isFlipY());

        TextureRegion buttonNormal = Functions.loadFromAtlas(atlas, "buttonCollectGreen");
        TextureRegion buttonClicked = Functions.loadFromAtlas(atlas, "buttonCollectGreenClicked");

        confirmScreen.setTextures(backgroundRegion, buttonNormal, buttonClicked);
        confirmScreen.setInformationText("Be careful next time. here is a little gift: 50 Food", "deadReward");
        confirmScreen.openScreen();
        confirmScreen.updateCoordinates();

        isConfirmScreenOpen = true;

    }

    public static void update(float delta, AssetManager assetManager) {

        if (!isConfirmScreenCreated) {
            createConfirmScreen(assetManager);
        }

        // All four checks must hold; the open flag keeps a shown prompt from being rebuilt each
        // frame.
        if (WorldConfig.workerAntNumber == 0 && HiveConfig.activeWorkerLarvaNumber == 0 && HiveConfig.foodNumber < 50 && !isConfirmScreenOpen) {
            openConfirmScreen(assetManager);
        }


    }

}
