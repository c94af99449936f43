/*
 * Models one tiered achievement: requirements[i] is the progress needed to claim gifts[i] amber,
 * and lastClaim counts the tiers already claimed. currentProgress is compared with the current
 * tier's requirement to switch the claim button on or off. Setup order matters: setCoordinates
 * must come first, because setButtons, setSymbol and createProgressBar place their parts from posX
 * and posY. setButtons also loads lastClaim and progress from preferences, and createProgressBar
 * needs gifts and requirements to be set. Each frame, update refreshes the parts and places the
 * amber icon, then render draws them with the name and gift amount.
 */
package com.quavolin.antcolony.Essentials;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.NumberFormat;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Entities.GUI.ProgressBar;
import com.quavolin.antcolony.Entities.GUI.RTexture;
import com.quavolin.antcolony.Screens.GUIScreen;

public class Achievement {

    private RTexture background;
    private RTexture symbol;
    private RTexture symbolBackground;
    private RTexture star1, star2, star3;
    private RTexture amberSymbol;
    private RTexture[] stars;
    private Button claimButton;
    private ProgressBar progressBar;

    private float posX, posY;
    /**
     * Progress needed per tier, read with the same lastClaim index as gifts.
     */
    private long[] requirements;
    private int[] gifts;
    private long currentProgress = 0;
    /**
     * Number of tiers already claimed; it equals gifts.length once all tiers are claimed.
     */
    public int lastClaim = 0;
    /**
     * Set by checkRequirements together with the claim button's active state.
     */
    public boolean readyToGet = false;
    private boolean saveProgress = false;

    private String claimText = "claim";
    private String name;
    private String id;
    private String maxString;

    private TextureAtlas atlas;

    /**
     * Preference keys are built from id, so each achievement needs a distinct id.
     */
    private final String saveString;
    private final String lastClaimString;

    public Achievement(String name, String id, TextureAtlas atlas) {

        this.name = name;

        this.id = id;
        this.atlas = atlas;
        saveString = "antColony" + this.id;
        lastClaimString = "antColony" + this.id + "LastClaim";
        maxString = "MAX";

    }

    public void setCoordinates(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * Needs setButtons, setSymbol and createProgressBar to have run, because every part is drawn
     * without null checks.
     */
    public void render(SpriteBatch sb) {

        AntColony.font.setColor(Color.WHITE);

        background.render(sb);
        symbolBackground.render(sb);
        symbol.render(sb);

        for (int i = 0; i < stars.length; i++) {
            stars[i].render(sb);
        }

        claimButton.render(sb);
        progressBar.render(sb);

        AntColony.setFontScale(45.0f, true);
        AntColony.font.draw(sb, name, Functions.coorToGUI(posX + 140.0f, true), Functions.coorToGUI(posY + 5.0f, false, true));


        // Before the last tier, the gift amount is shown next to the amber icon; afterwards
        // maxString is shown alone, centred without the icon's 50 width.
        if (lastClaim < gifts.length) {

            GUIScreen.layout.setText(AntColony.font, String.valueOf(gifts[lastClaim]));
            // Text plus the 50-wide icon is centred on posX + 612: a 60-wide text at zoom 1 gives
            // (60 + 50) / 2 = 55, so it starts at posX + 617 - 55 - 5 = posX + 557.
            AntColony.font.draw(sb, String.valueOf(gifts[lastClaim]), Functions.coorToGUI(posX + 540.0f + 77.0f - ((GUIScreen.layout.width / AntColony.cameraZoom + 50.0f) / 2) - 5.0f, true), Functions.coorToGUI(claimButton.getGUIPosY() + 30.0f, false, true));
            amberSymbol.render(sb);

        } else {

            GUIScreen.layout.setText(AntColony.font, maxString);
            AntColony.font.draw(sb, maxString, Functions.coorToGUI(posX + 540.0f + 77.0f - ((GUIScreen.layout.width / AntColony.cameraZoom) / 2) - 5.0f, true), Functions.coorToGUI(claimButton.getGUIPosY() + 30.0f, false, true));

        }


    }

    public void update(float delta) {

        background.update(delta);
        symbolBackground.update(delta);
        symbol.update(delta);

        for (int i = 0; i < stars.length; i++) {
            stars[i].update(delta);
        }

        claimButton.update(delta);

        if (lastClaim < gifts.length) {
            // Shows current/requirement; after the final claim, the last requirement stays as the
            // shown target.
            progressBar.setText(NumberFormat.round(currentProgress, 2, true) + "/" + NumberFormat.round(requirements[lastClaim], 2, true));
        } else {
            progressBar.setText(NumberFormat.round(currentProgress, 2, true) + "/" + NumberFormat.round(requirements[lastClaim - 1], 2, true));
        }

        progressBar.update(delta);


        // Text is measured at scale 45, as render draws it, to place the amber icon.
        AntColony.setFontScale(45.0f, true);

        if (lastClaim < gifts.length) {

            GUIScreen.layout.setText(AntColony.font, String.valueOf(gifts[lastClaim]));
            // The icon starts where the text ends: in the 60-wide example it lands at posX + 557 +
            // 60 = posX + 617.
            amberSymbol.setCoordinates(posX + 540.0f + 77.0f - ((GUIScreen.layout.width / AntColony.cameraZoom + 50.0f) / 2) + (GUIScreen.layout.width / AntColony.cameraZoom) - 5.0f, claimButton.getGUIPosY() + 30.0f);
            amberSymbol.update(delta);

        }

    }

    /**
     * The claim button is added at index order in the multiplexer, which gives input to lower
     * indices first. The method ends by loading saved state, which also recolours the stars and
     * the symbol background.
     */
    public void setButtons(int order, InputMultiplexer inputMultiplexer) {

        background = new RTexture(Functions.loadFromAtlas(atlas, "achievementBackground"), true);
        background.setCoordinates(posX, posY);

        symbolBackground = new RTexture(Functions.loadFromAtlas(atlas, "achievementBronzeSymbol"), true);
        symbolBackground.setCoordinates(posX + 20.0f, posY + 1.0f);

        // Stars in array order are middle, left, right, so each colour fills the middle star
        // first.
        star1 = new RTexture(Functions.loadFromAtlas(atlas, "achievementStarBlank"), true);
        star1.setCoordinates(posX + 57.0f, posY + 105.0f);

        star2 = new RTexture(Functions.loadFromAtlas(atlas, "achievementStarBlank"), true);
        star2.setCoordinates(posX + 13.0f, posY + 110.0f);

        star3 = new RTexture(Functions.loadFromAtlas(atlas, "achievementStarBlank"), true);
        star3.setCoordinates(posX + 101.0f, posY + 110.0f);

        stars = new RTexture[]{star1, star2, star3};

        amberSymbol = new RTexture(Functions.loadFromAtlas(atlas, "antAmber"), true);
        // 50 by 50 matches the 50 width reserved for the icon in the text layout of render and
        // update.
        amberSymbol.setSize(50.0f, 50.0f);

        claimButton = new Button();
        claimButton.setTextureNormal(Functions.loadFromAtlas(atlas, "achievementClaimButton"), true);
        claimButton.setTextureClicked(Functions.loadFromAtlas(atlas, "achievementClaimButtonClicked"));
        claimButton.setTextureUnactive(Functions.loadFromAtlas(atlas, "achievementClaimButtonUnactive"));
        claimButton.setCoordinates(posX + 540.0f, posY + 20.0f, true);
        claimButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                claimGift();
            }
        });

        inputMultiplexer.addProcessor(order, claimButton);

        getSavedData();

    }

    /**
     * Uses the same offset as symbolBackground so the symbol sits on top of it.
     */
    public void setSymbol(TextureRegion symbolRegion) {
        symbol = new RTexture(symbolRegion, true);
        symbol.setCoordinates(posX + 20.0f, posY + 1.0f);
    }

    /**
     * Reads lastClaim and both arrays, so run it after setGifts, setRequirements and setButtons.
     */
    public void createProgressBar(AssetManager manager) {
        progressBar = new ProgressBar(true);
        progressBar.setTextSize(40.0f);
        progressBar.setTextures(Functions.loadFromAtlas(atlas, "achievementProgressBarBackground"), manager.get("achievementProgressBarFillbar.png", Texture.class));
        progressBar.setCoordinates(posX + 132.0f, posY + 70.0f);
        progressBar.activateText(true);

        if (lastClaim < gifts.length) {
            progressBar.setText(NumberFormat.round(currentProgress, 2, true) + "/" + NumberFormat.round(requirements[lastClaim], 2, true));
        } else {
            progressBar.setText(NumberFormat.round(currentProgress, 2, true) + "/" + NumberFormat.round(requirements[lastClaim - 1], 2, true));
        }

    }

    /**
     * checkRequirements needs both arrays, so it runs only when the second of setRequirements and
     * setGifts arrives.
     */
    public void setRequirements(long[] requirements) {
        this.requirements = requirements;
        if (gifts != null) {
            checkRequirements();
        }

    }

    public void setGifts(int[] gifts) {
        this.gifts = gifts;
        if (requirements != null) {
            checkRequirements();
        }

    }

    /**
     * Adds to progress, re-evaluates the claim state and resets the bar's target. The preference
     * is written here but not flushed, so it reaches storage on a later flush such as the one in
     * claimGift.
     */
    public void increaseProgress(int value) {
        currentProgress += value;
        checkRequirements();
        if (lastClaim < requirements.length) {
            progressBar.setValue(currentProgress, requirements[lastClaim]);
        } else {
            progressBar.setValue(currentProgress, requirements[requirements.length - 1]);
        }
        if (saveProgress)
            AntColony.preferences.putLong(saveString, currentProgress);
    }

    public void updateProgress(long value) {
        currentProgress = value;
        checkRequirements();
        if (lastClaim < requirements.length) {
            progressBar.setValue(currentProgress, requirements[lastClaim]);
        } else {
            progressBar.setValue(currentProgress, requirements[requirements.length - 1]);
        }

        if (saveProgress)
            AntColony.preferences.putLong(saveString, currentProgress);

    }

    /**
     * Example: with requirements {10, 100}, lastClaim 0 and progress 12, the button turns on;
     * after one claim, 12 < 100 turns it off. claimButton is null-checked because the arrays can
     * be set before setButtons creates it.
     */
    private void checkRequirements() {

        if (lastClaim == gifts.length) {

            readyToGet = false;

            if (claimButton != null) {
                claimButton.setActive(false);
            }

            return;
        }

        if (currentProgress >= requirements[lastClaim]) {
            readyToGet = true;
            if (claimButton != null) {
                claimButton.setActive(true);
            }
        } else {
            readyToGet = false;
            if (claimButton != null) {
                claimButton.setActive(false);
            }
        }

    }

    /**
     * Each group of three claims shares one colour. With lastClaim 4: type is 1 and (4 - 1) % 3 is
     * 0, so star 0 turns silver, the other two bronze, and the background silver. With lastClaim
     * 0, Java division gives type 0 and remainder -1, so only the background is set to bronze.
     * Counts above nine change nothing.
     */
    private void changeStarTextures() {
        int type = (lastClaim - 1) / 3;

        if (type == 0) {
            symbolBackground.changeTexture(Functions.loadFromAtlas(atlas, "achievementBronzeSymbol"));
            for (int i = 0; i < 3; i++) {
                if (i <= (lastClaim - 1) % 3) {
                    stars[i].changeTexture(Functions.loadFromAtlas(atlas, "achievementStarBronze"));
                }
            }
        } else if (type == 1) {
            symbolBackground.changeTexture(Functions.loadFromAtlas(atlas, "achievementSilverSymbol"));
            for (int i = 0; i < 3; i++) {
                if (i <= (lastClaim - 1) % 3) {
                    stars[i].changeTexture(Functions.loadFromAtlas(atlas, "achievementStarSilver"));
                } else {
                    stars[i].changeTexture(Functions.loadFromAtlas(atlas, "achievementStarBronze"));
                }
            }
        } else if (type == 2) {
            symbolBackground.changeTexture(Functions.loadFromAtlas(atlas, "achievementGoldSymbol"));
            for (int i = 0; i < 3; i++) {
                if (i <= (lastClaim - 1) % 3) {
                    stars[i].changeTexture(Functions.loadFromAtlas(atlas, "achievementStarGold"));
                } else {
                    stars[i].changeTexture(Functions.loadFromAtlas(atlas, "achievementStarSilver"));
                }
            }
        }

    }

    /**
     * Expects lastClaim to be below gifts.length. It grants the current gift through
     * HiveConfig.updateAmber before advancing, then stores and flushes the new count.
     */
    public void claimGift() {

        HiveConfig.updateAmber(gifts[lastClaim], 1);
        lastClaim += 1;
        checkRequirements();

        // After the last tier, the bar keeps the final requirement as its target.
        if (lastClaim < gifts.length) {
            progressBar.setValue(currentProgress, requirements[lastClaim]);
        }

        changeStarTextures();
        AntColony.preferences.putInteger(lastClaimString, lastClaim);
        AntColony.preferences.flush();

    }

    public void setProgressSave(boolean saveProgress) {
        this.saveProgress = saveProgress;
    }

    /**
     * Star textures are restored from the saved claim count; progress defaults to 50 when nothing
     * is stored.
     */
    public void getSavedData() {

        lastClaim = AntColony.preferences.getInteger(lastClaimString, 0);
        changeStarTextures();
        // If reading a long fails, the fallback reads the value as an int, rewrites it as a long
        // and reads it back, so later reads succeed.
        try {
            currentProgress = AntColony.preferences.getLong(saveString, 50);
        } catch (Exception e) {
            // older saves stored the progress as an integer
            long val = AntColony.preferences.getInteger(saveString, 50);
            AntColony.preferences.putLong(saveString, val);
            AntColony.preferences.flush();
            currentProgress = AntColony.preferences.getLong(saveString, 50);
        }

    }
}
