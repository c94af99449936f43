/*
 * Builds a centred GUI market panel over a gray backdrop, with a close button and a row of three
 * amber icons. The constructor's order matters: the panel texture and its centred position must
 * exist before the buttons and icons, which are placed relative to getGuiPosX and getGuiPosY.
 * Screen.render draws the panel and then calls the renderEdit override here, which draws the icons
 * held in textures; update passes the frame delta to the same icons after the base buttons.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.RTexture;

import java.util.ArrayList;
import java.util.List;

public class MarketScreen extends Screen {

    TextureRegion background;
    TextureRegion closeApple;
    TextureRegion grayBackground;
    RTexture amberLow;
    RTexture amberMedium;
    RTexture amberHigh;
    RTexture appleLow;
    RTexture appleMedium;
    RTexture appleHigh;
    RTexture[] textures;
    List<Button> upgradeButtons = new ArrayList<Button>();

    public MarketScreen(AssetManager assetManager, List<Screen> screens) {
        super(screens);

        // Loads the regions first, because setScreenTexture takes the panel size from background
        // and setGrayBackground and setCloseButton need grayBackground and closeApple.
        setTextures(assetManager);
        setScreenTexture(background);
        // Passing -5000 on both axes centres the panel as a GUI screen, filling guiPosX and
        // guiPosY, which the buttons and icon offsets below are built on.
        setCoordinate(-5000, -5000, true);
        setGrayBackground(true, grayBackground);
        setTextureButton();
        setCloseButton(closeApple);
        setRTextures(assetManager);
        getSavedData();
        setButtons(assetManager);
    }

    private void setTextures(AssetManager assetManager) {
        Texture backgroundTexture = assetManager.get("marketBackground.png", Texture.class);
        background = new TextureRegion(backgroundTexture);
        // flip toggles, so this leaves the region flipped vertically whatever its starting state:
        // when it is not flipped it flips once, and when it already is the call flips nothing.
        background.flip(false, !background.isFlipY());

        Texture grayBackgroundTexture = assetManager.get("grayBackground.png", Texture.class);
        grayBackground = new TextureRegion(grayBackgroundTexture);
        grayBackground.flip(false, !grayBackground.isFlipY());

        TextureAtlas atlas = assetManager.get("ants/ants.pack", TextureAtlas.class);

        closeApple = Functions.loadFromAtlas(atlas, "closeButtonApple");
    }

    private void setRTextures(AssetManager assetManager) {
        TextureAtlas atlas = assetManager.get("ants/ants.pack", TextureAtlas.class);

        amberLow = new RTexture(Functions.loadFromAtlas(atlas, "lowAmber"), true);
        amberMedium = new RTexture(Functions.loadFromAtlas(atlas, "mediumAmber"), true);
        amberHigh = new RTexture(Functions.loadFromAtlas(atlas, "highAmber"), true);
        appleLow = new RTexture(Functions.loadFromAtlas(atlas, "lowApple"), true);
        appleMedium = new RTexture(Functions.loadFromAtlas(atlas, "mediumApple"), true);
        appleHigh = new RTexture(Functions.loadFromAtlas(atlas, "highApple"), true);

        // The icons sit 150 units below the panel's top edge and start 68 units in, each 270 (222
        // + 48) further right: x offsets 68, 338 and 608.
        amberLow.setCoordinates(getGuiPosX() + 68f, getGuiPosY() + 150f);
        amberMedium.setCoordinates(getGuiPosX() + 68f + 48f + 222f, getGuiPosY() + 150f);
        amberHigh.setCoordinates(getGuiPosX() + 68f + 222f * 2 + 48f * 2, getGuiPosY() + 150f);

        // renderEdit and update walk only this array, so only the three amber icons are drawn and
        // animated.
        textures = new RTexture[]{amberLow, amberMedium, amberHigh};
    }

    @Override
    protected void renderEdit(SpriteBatch batch) {
        for (int i = 0; i < textures.length; i++) {
            textures[i].render(batch);
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        for (int i = 0; i < textures.length; i++) {
            textures[i].update(delta);
        }
    }

    private void setButtons(AssetManager assetManager) {
        TextureAtlas atlas = assetManager.get("ants/ants.pack", TextureAtlas.class);
    }

    @Override
    public void openScreen(int inputs, boolean updateOldInput) {
        super.openScreen(inputs, updateOldInput);

    }

    private void getSavedData() {

    }

    private void saveData() {

    }
}
