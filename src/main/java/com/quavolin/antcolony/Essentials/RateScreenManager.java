/*
 * Asks the player to rate the game after a stretch of play, keeping its countdown in preferences
 * so it carries across restarts. The constructor loads the saved state and builds the dialog only
 * for players who have not rated. update advances rateTimer while the dialog is closed, opens the
 * dialog once rateTime is reached and GeneralConfig.canRateScreenOpen allows it, and saves state
 * once per second. Declining pushes the next prompt further out.
 */
package com.quavolin.antcolony.Essentials;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Screens.ConfirmListener;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;

public class RateScreenManager {

    /**
     * Default delay before the first prompt; getSavedData replaces it with any stored value.
     */
    private float rateTime = 600f;
    private float rateTimer = 0f, saveTimer = 0f;
    private boolean isRated = false, isScreenOpen = false;

    private ConfirmScreen rateScreen;

    TextureRegion rateStars;

    public RateScreenManager(AssetManager assets) {
        getSavedData();
        if (!isRated)
            createRateScreen(assets);
    }

    private void createRateScreen(AssetManager assets) {
        TextureAtlas buttonAtlas = assets.get("ants/ants.pack", TextureAtlas.class);

        Texture backgroundTexture = assets.get("miniScreenBackground.png");
        TextureRegion background = new TextureRegion(backgroundTexture);
        background.flip(false, !background.isFlipY());

        rateStars = Functions.loadFromAtlas(buttonAtlas, "stars");

        TextureRegion buttonRate = Functions.loadFromAtlas(buttonAtlas, "buttonGreen");
        TextureRegion buttonRateClicked = Functions.loadFromAtlas(buttonAtlas, "buttonGreenClicked");
        TextureRegion buttonRefuse = Functions.loadFromAtlas(buttonAtlas, "buttonRed");
        TextureRegion buttonRefuseClicked = Functions.loadFromAtlas(buttonAtlas, "buttonRedClicked");

        Texture backgroundTextureGray = assets.get("grayBackground.png", Texture.class);
        TextureRegion backgroundGray = new TextureRegion(backgroundTextureGray);
        backgroundGray.flip(false, !backgroundGray.isFlipY());

        rateScreen = new ConfirmScreen();
        rateScreen.setTextures(background, buttonRate, buttonRefuse, buttonRateClicked, buttonRefuseClicked);
        rateScreen.setGrayScreen(true, backgroundGray);

        rateScreen.setListener(new ConfirmListener() {
            @Override
            public void getAnswer(boolean answer, String action) {
                if (answer) {
                    // Rating is saved before the market opens, so the prompt never returns even if
                    // that call fails.
                    isRated = true;
                    saveData();
                    isScreenOpen = false;
                    AntColony.handler.openMarket();
                } else {
                    isRated = false;
                    // After a refusal the timer restarts at -3000 against a limit of 7200, so the
                    // next prompt comes after 10200 seconds of counted time.
                    rateTime = 7200f;
                    rateTimer = -3000f;
                    isScreenOpen = false;
                    saveData();
                }
            }
        });
    }

    private void openRateScreen() {
        rateScreen.setInformationText("You can support me by rating the game!", "rate");
        rateScreen.setExtraImage(rateStars, 655, -1f);
        rateScreen.openScreen();
        rateScreen.updateCoordinates();
    }

    public void update(float delta) {
        // A player who had already rated at startup gets no dialog, so update does nothing.
        if(rateScreen == null)
            return;
        // The countdown pauses while the dialog is open and stops once rated.
        rateTimer += isScreenOpen || isRated ? 0f : delta;
        if (rateTimer >= rateTime && GeneralConfig.canRateScreenOpen) {
            rateTimer = 0f;
            isScreenOpen = true;
            openRateScreen();
        }

        saveTimer += isRated ? 0f : delta;
        if (saveTimer >= 1f) {
            saveData();
            // Subtracting instead of zeroing keeps the leftover: with delta 0.3 the timer goes
            // 0.3, 0.6, 0.9, 1.2 (save), then 0.2.
            saveTimer -= 1f;
        }
    }

    private void getSavedData() {
        isRated = AntColony.preferences.getBoolean("antColonyIsRated", false);
        rateTimer = AntColony.preferences.getFloat("antColonyRateTimer", 0f);
        rateTime = AntColony.preferences.getFloat("antColonyRateTime", rateTime);
    }

    private void saveData() {
        AntColony.preferences.putBoolean("antColonyIsRated", isRated);
        AntColony.preferences.putFloat("antColonyRateTimer", rateTimer);
        AntColony.preferences.putFloat("antColonyRateTime", rateTime);
        AntColony.preferences.flush();
    }

    public void render(SpriteBatch batch) {
    }
}
