/*
 * A level-up reward popup. The constructor loads panel, overlay, star, amber and button art from
 * the AssetManager, wires a claim button into its own input multiplexer and fetches localized
 * strings. Callers set the levels and the amber gift. openScreen then installs its own input,
 * measures each text with the shared GUIScreen.layout and caches every position. render draws two
 * counter-rotating stars with the old and new level, the titles, the claim button and the gift,
 * and update spins the stars. Claiming adds the amber, stores the new level as the last claimed
 * one in ProfileConfig and preferences, and closes the popup.
 */
package com.quavolin.antcolony.Screens.MiniScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Bundles;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Screens.GUIScreen;

public class LevelUpScreen {
    private float posX;
    private float posY;
    private float GUIPosX;
    private float GUIPosY;

    /**
     * Both stars turn at this rate, one forward and one backward; at 180 a full turn takes two
     * seconds.
     */
    private float starRotationSpeed = 180; //degrees per second
    /**
     * Stars are 260 units square, and half of that, 130, is the offset used to centre the level
     * numbers inside them.
     */
    private float starWidth = 130 * 2;
    private float starHeight = 130 * 2;
    private float star1PosX;
    private float star2PosX;

    private float star1PosY;
    private float star2PosY;

    private float star1Angle;
    private float star2Angle;

    private int amberGift = 0;
    private int oldLevel = 0;
    private int newLevel = 0;

    private float levelUpStringPosX;
    private float levelUpStringPosY;
    private String levelUpString;
    private float levelUpStringSize = 100;

    private float giftStringPosX;
    private float giftStringPosY;
    private String giftString;
    private float giftStringSize = 70;

    private float amberGiftStringPosX;
    private float amberGiftStringPosY;
    private float amberGiftPosX;
    private float amberGiftPosY;
    private float amberGiftSize = 100;

    private float oldLevelPosX;
    private float oldLevelPosY;
    private float newLevelPosX;
    private float newLevelPosY;
    private float levelSize = 100;

    private float claimStringPosX;
    private float claimStringPosY;
    private String claimString;
    private float claimStringSize = 90;

    /**
     * Neither render nor update reads this flag.
     */
    public boolean isOpen = false;
    private AssetManager manager;
    private TextureRegion levelUpBackground;
    private TextureRegion grayBackground;
    private TextureRegion star;
    private TextureRegion antAmber;

    private InputMultiplexer oldInput;
    private InputMultiplexer newInput;

    private Button claimButton;
    private Button claimButtonLeft;
    private Button doubleClaimButtonRight;

    /**
     * Assets must already be loaded in the manager, because AssetManager.get throws for names that
     * are not loaded.
     */
    public LevelUpScreen(AssetManager manager) {
        this.manager = manager;

        Texture levelUpBackgroundT = manager.get("levelUpBackground.png", Texture.class);
        Texture greyBackgroundT = manager.get("grayBackground.png", Texture.class);

        levelUpBackground = new TextureRegion(levelUpBackgroundT);
        // flip toggles, so flipping Y only when it is not yet set leaves the region flipped on Y
        // in either case.
        levelUpBackground.flip(false, !levelUpBackground.isFlipY());

        grayBackground = new TextureRegion(greyBackgroundT);
        grayBackground.flip(false, !grayBackground.isFlipY());

        newInput = new InputMultiplexer();
        // The panel origin is in design units, centred on GeneralConfig's size. Every offset in
        // setButtons and openScreen is added to it before conversion.
        GUIPosX = GeneralConfig.WIDTH/2 - levelUpBackground.getRegionWidth()/2;
        GUIPosY = GeneralConfig.HEIGHT/2 - levelUpBackground.getRegionHeight()/2;

        // setButtons needs GUIPosY and newInput, so it runs after both are set.
        setButtons();

        levelUpString = Bundles.upgrades.format("levelUp");
        giftString = Bundles.upgrades.format("gift");
        claimString = Bundles.upgrades.format("claim");
    }

    /**
     * claimButton is centred horizontally at GUIPosY + 775 and is the only processor added to
     * newInput, so it is the one control that reacts while the popup is open.
     */
    private void setButtons() {
        TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);
        star = Functions.loadFromAtlas(atlas, "star");
        antAmber = Functions.loadFromAtlas(atlas, "antAmber");

        claimButton = new Button();
        claimButton.setTextureNormal(Functions.loadFromAtlas(atlas, "levelUpButton"), true);
        claimButton.setTextureClicked(Functions.loadFromAtlas(atlas, "levelUpButtonClicked"));

        claimButtonLeft = new Button();
        claimButtonLeft.setTextureNormal(Functions.loadFromAtlas(atlas, "levelUpButton"), true);
        claimButtonLeft.setTextureClicked(Functions.loadFromAtlas(atlas, "levelUpButtonClicked"));

        doubleClaimButtonRight = new Button();
        doubleClaimButtonRight.setTextureNormal(Functions.loadFromAtlas(atlas, "levelUpDoubleButton"), true);
        doubleClaimButtonRight.setTextureClicked(Functions.loadFromAtlas(atlas, "levelUpDoubleButtonClicked"));

        // Example: a 400-wide button region with WIDTH 1920 gives x = 960 - 200 = 760.
        float buttonX = GeneralConfig.WIDTH/2 - Functions.loadFromAtlas(atlas, "levelUpButton").getRegionWidth()/2;
        float buttonY = GUIPosY + 775;
        claimButton.setCoordinates(buttonX, buttonY, true);

        claimButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                claimGift();
            }
        });
        newInput.addProcessor(claimButton);
    }

    /**
     * The preference write is flushed at once so the claimed level persists. The screen then
     * closes and restores the previous input.
     */
    private void claimGift() {
        HiveConfig.updateAmber(amberGift, 1);
        ProfileConfig.lastLevelGiftClaimed = newLevel;
        AntColony.preferences.putInteger("antcolonyLastGiftLevel", newLevel);
        AntColony.preferences.flush();
        closeScreen();
    }

    /**
     * Levels and gift are measured and positioned only in openScreen, so they must be set before
     * opening. Values changed later are drawn at the old positions.
     */
    public void setLevels(int oldLevel, int newLevel) {
        this.oldLevel = oldLevel;
        this.newLevel = newLevel;
    }

    public void setGift(int amberGift) {
        this.amberGift = amberGift;
    }

    /**
     * Positions are recomputed on every open from the current cameraZoom and font scale. Each
     * measured text width is divided by cameraZoom so it can be subtracted from design-unit
     * coordinates before coorToGUI.
     */
    public void openScreen() {

        oldInput = (InputMultiplexer) Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(newInput);
        isOpen = true;
        posX = Functions.coorToGUI(GUIPosX, true);
        posY = Functions.coorToGUI(GUIPosY, false);
        star1PosX = Functions.coorToGUI(GUIPosX + 20, true);
        star1PosY = Functions.coorToGUI(GUIPosY + 150, false);

        // Star 2 starts at GUIPosX + 10 + 260 + 30 = GUIPosX + 300, which is 280 to the right of
        // star 1.
        star2PosX = Functions.coorToGUI(GUIPosX + 10 + 2*starWidth/2 + 30 , true);
        star2PosY = Functions.coorToGUI(GUIPosY + 150, false);

        AntColony.setFontScale(levelUpStringSize, true);
        GUIScreen.layout.setText(AntColony.font, levelUpString);
        // Example: a title 600 wide at zoom 1 with WIDTH 1920 starts at 960 - 300 = 660.
        levelUpStringPosX = Functions.coorToGUI(GeneralConfig.WIDTH/2 - GUIScreen.layout.width/2/AntColony.cameraZoom, true);
        levelUpStringPosY = Functions.coorToGUI(GUIPosY + 25, false, true);

        AntColony.setFontScale(giftStringSize, true);
        GUIScreen.layout.setText(AntColony.font, giftString);
        giftStringPosX = Functions.coorToGUI(GUIPosX + 284 - GUIScreen.layout.width/2/AntColony.cameraZoom, true);
        // The gift label sits one font height plus 10 above the amber row, centred on offset 284.
        giftStringPosY = Functions.coorToGUI(GUIPosY + 570 - AntColony.getGUIFontScale() - 10, false, true);

        AntColony.setFontScale(levelSize, true);
        GUIScreen.layout.setText(AntColony.font, ""+oldLevel);
        // The old level is centred on star 1's middle at GUIPosX + 150, and vertically on GUIPosY
        // + 280 by subtracting half the font scale.
        oldLevelPosX = Functions.coorToGUI(GUIPosX + 20 + 130 - GUIScreen.layout.width/2/AntColony.cameraZoom, true);
        oldLevelPosY = Functions.coorToGUI(GUIPosY + 150 + 130 - AntColony.getGUIFontScale()/2, false, true);

        AntColony.setFontScale(levelSize, true);
        GUIScreen.layout.setText(AntColony.font, ""+newLevel);
        newLevelPosX = Functions.coorToGUI(GUIPosX + 10 + 2*starWidth/2 + 30 + 130 - GUIScreen.layout.width/2/AntColony.cameraZoom, true);
        newLevelPosY = Functions.coorToGUI(GUIPosY + 150 + 130 - AntColony.getGUIFontScale()/2, false, true);

        AntColony.setFontScale(amberGiftSize, true);
        GUIScreen.layout.setText(AntColony.font, ""+amberGift);
        // The amber count and icon straddle x offset 284: the text is shifted right and the icon
        // left by amberGiftSize / 2 + 5 = 55 each. With the 100-wide icon this always leaves a
        // 10-unit gap between them, whatever the text width.
        amberGiftStringPosX = Functions.coorToGUI(amberGiftSize/2 + 5 + GUIPosX + 284 - GUIScreen.layout.width/2/AntColony.cameraZoom, true);
        amberGiftStringPosY = Functions.coorToGUI(GUIPosY + 570 + 80 - AntColony.getGUIFontScale()/2, false, true);
        amberGiftPosX = Functions.coorToGUI(GUIPosX + 284 - GUIScreen.layout.width/2/AntColony.cameraZoom - amberGiftSize/2 - 5, true);
        amberGiftPosY = Functions.coorToGUI(GUIPosY + 570 + 80 - amberGiftSize/2, false);

        AntColony.setFontScale(claimStringSize, true);
        GUIScreen.layout.setText(AntColony.font, claimString);
        claimStringPosX = Functions.coorToGUI(GeneralConfig.WIDTH/2 - GUIScreen.layout.width/2/AntColony.cameraZoom, true);
        // The claim text is centred on the button, 57 below its top at offset 775.
        claimStringPosY = Functions.coorToGUI(GUIPosY + 775 + 57 - AntColony.getGUIFontScale()/2, false, true);

        // The stars restart upright each time the popup opens.
        star1Angle = 0;
        star2Angle = 0;
    }

    public void closeScreen() {
        Gdx.input.setInputProcessor(oldInput);
        isOpen = false;
    }

    /**
     * Each angle wraps by a single 360 step, which keeps it within [0, 360) as long as one frame
     * turns less than a full circle (dt under 2 s). Example: 350 + 0.1 * 180 = 368 becomes 8,
     * while star 2 at 5 goes to -13 and then 347.
     */
    private void starsRotateAnimation(float dt) {
        star1Angle += dt * starRotationSpeed;
        star2Angle -= dt * starRotationSpeed;

        if (star1Angle >= 360)
            star1Angle -= 360;
        if (star2Angle < 0)
            star2Angle += 360;
    }

    /**
     * Draw order sets the layering: the full-screen gray overlay from the GUI origin, then the
     * panel, stars, numbers and titles, then the button with its label over it, and finally the
     * amber icon and count. The font is shared, so its scale is set again before each group of
     * text.
     */
    private void renderStarsAndLevels(SpriteBatch batch) {

        batch.draw(grayBackground, Functions.coorToGUI(0 , true), Functions.coorToGUI(0, false),
                grayBackground.getRegionWidth() * AntColony.cameraZoom, grayBackground.getRegionHeight() * AntColony.cameraZoom);

        batch.draw(levelUpBackground, posX, posY,
                levelUpBackground.getRegionWidth() * AntColony.cameraZoom, levelUpBackground.getRegionHeight() * AntColony.cameraZoom);

        // Using half the scaled size as the origin makes each star rotate about its own centre.
        batch.draw(star , star1PosX, star1PosY, starWidth * AntColony.cameraZoom / 2, starHeight * AntColony.cameraZoom / 2,
                starWidth * AntColony.cameraZoom, starHeight * AntColony.cameraZoom, 1, 1, star1Angle);
        batch.draw(star , star2PosX, star2PosY, starWidth * AntColony.cameraZoom / 2, starHeight * AntColony.cameraZoom / 2,
                starWidth * AntColony.cameraZoom, starHeight * AntColony.cameraZoom, 1, 1, star2Angle);

        AntColony.setFontScale(levelSize, true);
        GUIScreen.layout.setText(AntColony.font, ""+oldLevel);
        AntColony.font.draw(batch, ""+oldLevel, oldLevelPosX, oldLevelPosY);
        GUIScreen.layout.setText(AntColony.font, ""+newLevel);
        AntColony.font.draw(batch, ""+newLevel, newLevelPosX, newLevelPosY);

        AntColony.setFontScale(levelUpStringSize, true);
        GUIScreen.layout.setText(AntColony.font, levelUpString);
        AntColony.font.draw(batch, levelUpString, levelUpStringPosX, levelUpStringPosY);

        AntColony.setFontScale(giftStringSize, true);
        GUIScreen.layout.setText(AntColony.font, giftString);
        AntColony.font.draw(batch, giftString, giftStringPosX, giftStringPosY);

        claimButton.render(batch);

        AntColony.setFontScale(claimStringSize, true);
        GUIScreen.layout.setText(AntColony.font, claimString);
        AntColony.font.draw(batch, claimString, claimStringPosX, claimStringPosY);

        batch.draw(antAmber, amberGiftPosX, amberGiftPosY, amberGiftSize * AntColony.cameraZoom, amberGiftSize * AntColony.cameraZoom);
        AntColony.setFontScale(amberGiftSize, true);
        GUIScreen.layout.setText(AntColony.font, ""+amberGift);
        AntColony.font.draw(batch, ""+amberGift, amberGiftStringPosX, amberGiftStringPosY);

    }

    /**
     * Draws whether or not the popup is open.
     */
    public void render(SpriteBatch batch) {
        renderStarsAndLevels(batch);
    }

    /**
     * Advances the stars and the button whether or not the popup is open.
     */
    public void update(float dt) {
        starsRotateAnimation(dt);
        claimButton.update(dt);
    }
}
