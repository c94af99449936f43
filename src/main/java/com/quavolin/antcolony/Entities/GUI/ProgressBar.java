/*
 * Draws a background image with a horizontally cropped fill bar centred on it, plus optional value
 * text. setTextures must come before setCoordinates and setValue, because the fill offset and crop
 * use both textures' sizes. setValue crops the fill to the value/max fraction and places the text.
 * A GUI bar keeps layout positions and converts them for drawing each frame in update, while a
 * world bar uses its positions directly. Text from setText replaces the value text until
 * setText(null) is called.
 */
package com.quavolin.antcolony.Entities.GUI;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Screens.GUIScreen;

public class ProgressBar {

    private boolean isGUI = false;
    private boolean isTextActive = false;
    private boolean hasCustomText = false;

    private float backgroundTextureWidth;
    private float backgroundTextureHeight;
    private float fillBarTextureWidth;
    private float fillBarTextureHeight;
    private float backgroundPosX, backgroundPosY, fillBarPosX, fillBarPosY, textPosX, textPosY;
    /**
     * These are the layout positions of a GUI bar, which update converts into the drawing
     * positions.
     */
    private float backgroundGUIPosX, backgroundGUIPosY, fillBarGUIPosX, fillBarGUIPosY, textGUIPosX, textGUIPosY;
    private float textSize;

    /**
     * -1 forces the first setValue call to build the fill region.
     */
    private int textureWidth = -1;

    private float value, maxValue;

    private String valueString;

    StringBuilder builder;

    TextureRegion background;
    Texture fillBarTexture;
    TextureRegion fillBar;

    public ProgressBar(boolean isGUI) {
        this.isGUI = isGUI;
        builder = new StringBuilder();
    }

    public void activateText(boolean enable) {
        isTextActive = enable;
    }

    public void setTextSize(float scale) {
        this.textSize = scale;
    }

    public void setCoordinates(float coordX, float coordY) {

        this.backgroundPosX = coordX;
        this.backgroundPosY = coordY;

        // Centres the fill inside the background: a 100×20 background with a 90×10 fill gives an
        // offset of 5 on each axis.
        float offsetX = (backgroundTextureWidth - fillBarTextureWidth) / 2;
        float offsetY = (backgroundTextureHeight - fillBarTextureHeight) / 2;

        this.fillBarPosX = backgroundPosX + offsetX;
        this.fillBarPosY = backgroundPosY + offsetY;

        if (isGUI) {
            backgroundGUIPosX = backgroundPosX;
            backgroundGUIPosY = backgroundPosY;
            fillBarGUIPosX = fillBarPosX;
            fillBarGUIPosY = fillBarPosY;
        }

    }

    public void setTextures(TextureRegion background, Texture fill) {

        this.background = background;
        this.fillBarTexture = fill;

        backgroundTextureWidth = background.getRegionWidth();
        backgroundTextureHeight = background.getRegionHeight();

        fillBarTextureWidth = fillBarTexture.getWidth();
        fillBarTextureHeight = fillBarTexture.getHeight();

    }

    public void setValue(final float value, final float maxValue) {

        this.value = value;
        this.maxValue = maxValue;

        // Fill width scales linearly and is truncated to an int: a value of 30 out of 60 on a
        // 90-pixel fill gives 45. The cap below keeps a value above the maximum from exceeding the
        // full texture width.
        int newTextureWidth = (int) (this.value * fillBarTextureWidth / this.maxValue);

        if (newTextureWidth > fillBarTexture.getWidth())
            newTextureWidth = fillBarTexture.getWidth();

        // only rebuild the fill region when its width changes
        if (newTextureWidth != textureWidth) {
            textureWidth = newTextureWidth;
            // The region covers the left-hand textureWidth pixels of the fill texture, so the bar
            // empties from the right.
            fillBar = new TextureRegion(fillBarTexture, textureWidth, (int) fillBarTextureHeight);
        }

        // With custom text, only the fill is updated, and the custom string and its position stay
        // as set.
        if (hasCustomText)
            return;

        builder.setLength(0);
        // Both numbers are floats, so the text reads like "30.0/60.0".
        builder.append(value);
        builder.append("/");
        builder.append(maxValue);
        valueString = builder.toString();

        AntColony.setFontScale(textSize, isGUI);
        // The glyph layout measures the text width that is used to centre it.
        GUIScreen.layout.setText(AntColony.font, valueString);
        if (isGUI) {

            // The measured width is divided by zoom to express it in layout units, which update
            // converts back. The vertical offset uses half the GUI font scale rather than a
            // measured height.
            textGUIPosX = fillBarGUIPosX + fillBarTextureWidth / 2 - GUIScreen.layout.width / AntColony.cameraZoom / 2;
            textGUIPosY = fillBarGUIPosY + fillBarTextureHeight / 2 - AntColony.getGUIFontScale() / 2;

        } else {

            // World text is centred on the bar's world position, in world units.
            textPosX = fillBarPosX + fillBarTextureWidth / 2 - GUIScreen.layout.width / 2;
            textPosY = fillBarPosY + fillBarTextureHeight / 2 - AntColony.getFontScale() / 2;

        }

    }

    public void setText(String text) {

        if (text == null) {
            hasCustomText = false;
            return;
        }

        // If the text matches the current string, ignoring case, the method returns without
        // re-measuring or changing hasCustomText.
        if (text.equalsIgnoreCase(valueString)) {
            return;
        }

        valueString = text;
        hasCustomText = true;

        AntColony.setFontScale(textSize, isGUI);
        GUIScreen.layout.setText(AntColony.font, valueString);

        if (isGUI) {

            textGUIPosX = fillBarGUIPosX + fillBarTextureWidth / 2 - GUIScreen.layout.width / AntColony.cameraZoom / 2;
            textGUIPosY = fillBarGUIPosY + fillBarTextureHeight / 2 - AntColony.getGUIFontScale() / 2;

        } else {

            // World text is centred on the bar's world position, in world units.
            textPosX = fillBarPosX + fillBarTextureWidth / 2 - GUIScreen.layout.width / 2;
            textPosY = fillBarPosY + fillBarTextureHeight / 2 - AntColony.getFontScale() / 2;

        }

    }

    public void setGUI(boolean enabled) {
        isGUI = enabled;
    }

    public void render(SpriteBatch batch) {

        if (isGUI) {

            // GUI bars are stretched by zoom, and the fill width comes from the cropped
            // textureWidth.
            batch.draw(background, backgroundPosX, backgroundPosY,
                    backgroundTextureWidth * AntColony.cameraZoom, backgroundTextureHeight * AntColony.cameraZoom);
            batch.draw(fillBar, fillBarPosX, fillBarPosY, textureWidth * AntColony.cameraZoom, fillBarTextureHeight * AntColony.cameraZoom);

        } else {

            // World bars are drawn at the textures' native size.
            batch.draw(background, backgroundPosX, backgroundPosY);
            batch.draw(fillBar, fillBarPosX, fillBarPosY);

        }

        if (isTextActive) {

            AntColony.setFontScale(textSize, isGUI);
            // For GUI bars, textPosX and textPosY are filled only by update, so update must run
            // after setValue or setText before the text is drawn in place.
            AntColony.font.draw(batch, valueString, textPosX, textPosY);

        }

    }

    public void update(float dt) {

        if (isGUI) {

            // Conversion runs every frame, so GUI bars follow camera changes.
            backgroundPosX = Functions.coorToGUI(backgroundGUIPosX, true);
            backgroundPosY = Functions.coorToGUI(backgroundGUIPosY, false);
            fillBarPosX = Functions.coorToGUI(fillBarGUIPosX, true);
            fillBarPosY = Functions.coorToGUI(fillBarGUIPosY, false);

            textPosX = Functions.coorToGUI(textGUIPosX, true);
            textPosY = Functions.coorToGUI(textGUIPosY, false, true);

        }

    }
}
