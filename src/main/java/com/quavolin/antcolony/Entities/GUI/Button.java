/*
 * A clickable rectangle that draws itself from up to four textures and calls a ButtonHandler when
 * both a press and its release land inside its bounds. The inherited Rectangle x, y, width and
 * height form the hit area, while width_ and height_ size the drawn image, so the click area can
 * differ from the picture. GUI buttons store layout coordinates and re-derive their world position
 * and sizes from the camera offset and zoom in update. Availability depends on the active flag, a
 * player-level requirement and a price checked against food or amber stock. It decides both the
 * greyed-out texture and whether a press registers.
 */
package com.quavolin.antcolony.Entities.GUI;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.ProfileConfig;

public class Button extends Rectangle implements InputProcessor {

    private ButtonHandler handler;

    /**
     * These hold the raw GUI coordinates, so update can reapply them under the current camera.
     */
    private float GUIPosX;
    private float GUIPosY;
    private float textureWidth;
    private float textureHeight;
    /**
     * A value of -1 means there is no separate click area, and update sizes the hit area from the
     * texture instead.
     */
    private float preferredClickAreaWidth = -1;
    private float preferredClickAreaHeight = -1;

    /**
     * This is the drawn size, kept apart from the inherited width and height that serve as the hit
     * area.
     */
    private float width_;
    private float height_;
    private float scale = 1f;

    private TextureRegion textureNormal;
    private TextureRegion textureClicked;
    private TextureRegion textureUnactive;
    private TextureRegion extraTexture;
    private String buttonText = "";
    private String buttonName = "";
    /**
     * This is set only by setPrice with a value other than -1, and stays null until then.
     */
    private String priceString;

    private boolean isActive = true;
    private boolean isHidden = false;
    private boolean isReverse = false;
    private boolean isEmpty = false;
    private boolean isGUI = false;
    private boolean isSwitchButton = false;
    /**
     * When on, the toggle state makes render draw the clicked texture.
     */
    private boolean switchOn = false;
    private boolean extraImage = false;
    private boolean hasPrice = false;
    private boolean isSpecialPrice = false;
    private long price = 0;
    private int levelRequirement = 0;

    /**
     * Set by touchDown on an available button. Cleared by a release, by dragging out, or by a
     * press elsewhere.
     */
    private boolean isButtonClicked = false;


    public Button() {

    }

    public Button(String text) {
        buttonText = text;
    }


    public void setCoordinates(float coordX, float coordY, boolean isGUI) {

        this.isGUI = isGUI;

        // For GUI buttons, the coordinate is scaled by zoom and shifted by the camera offset. With
        // offset 100, zoom 2 and coordX 10, x becomes 120. Non-GUI coordinates are used as given.
        this.x = isGUI ? AntColony.cameraOffsetX + AntColony.cameraZoom * coordX : coordX;
        this.y = isGUI ? AntColony.cameraOffsetY + AntColony.cameraZoom * coordY : coordY;

        if (isGUI) {
            GUIPosX = coordX;
            GUIPosY = coordY;
        }

    }

    public void setButtonName(String name) {
        buttonName = name;
    }

    /**
     * Sets the hit area and the drawn size to the same values.
     */
    public void setSize2(float width, float height) {
        this.width = width;
        this.height = height;
        this.width_ = width;
        this.height_ = height;
    }

    public void setHandler(ButtonHandler handler) {
        this.handler = handler;
    }

    /**
     * All three state textures start as this region until setTextureClicked or setTextureUnactive
     * replaces them. autoSettings also sizes the hit area and the drawing to the region.
     */
    public void setTextureNormal(TextureRegion texture, boolean autoSettings) {
        this.textureNormal = texture;
        this.textureClicked = texture;
        this.textureUnactive = texture;
        this.textureWidth = texture.getRegionWidth();
        this.textureHeight = texture.getRegionHeight();

        if (autoSettings) {
            this.width = texture.getRegionWidth();
            this.height = texture.getRegionHeight();
            this.width_ = width;
            this.height_ = height;
        }
    }

    public void setTextureClicked(TextureRegion texture) {
        this.textureClicked = texture;
    }

    public void setTextureUnactive(TextureRegion texture) {
        this.textureUnactive = texture;
    }

    /**
     * An empty button is sized and clickable, but render draws nothing for it.
     */
    public void setEmptyRect(TextureRegion texture) {

        width = texture.getRegionWidth();
        height = texture.getRegionHeight();
        width_ = width;
        height_ = height;

        textureWidth = texture.getRegionWidth();
        textureHeight = texture.getRegionHeight();
        isEmpty = true;

    }

    public void setEmptyRect(float width, float height) {

        this.width = width;
        this.height = height;
        width_ = this.width;
        height_ = this.height;

        textureWidth = width;
        textureHeight = height;

        isEmpty = true;

    }

    public void setPrice(long price) {

        // -1 is the sentinel that removes the price. The stored price and its string are left as
        // they were.
        if (price == -1) {
            hasPrice = false;
        } else {
            this.price = price;
            priceString = price + "";
            hasPrice = true;
        }

    }

    /**
     * Checks run in this order: inactive, then level, then price. A special price is compared with
     * amber, any other price with food. A price of 50 against 40 food is unavailable, while an
     * exactly equal stock is enough.
     */
    private boolean checkAvaiability() {

        if (!isActive) {
            return false;
        }

        if (ProfileConfig.level < levelRequirement) {
            return false;
        }

        if (hasPrice) {
            if (isSpecialPrice) {
                return price <= HiveConfig.amberNumber;
            } else {
                return price <= HiveConfig.foodNumber;
            }
        }

        return true;

    }

    public void makeReverse() {
        isReverse = true;
    }

    public void render(SpriteBatch batch) {

        if (isHidden) {
            return;
        }

        if (!isEmpty) {
            // A pressed or switched-on button shows the clicked texture even when unavailable.
            // Otherwise availability picks the greyed or the normal texture, and the extra image
            // is overlaid at the same size and scale.
            if (!isButtonClicked && !switchOn) {

                if (!checkAvaiability()) {
                    // The origin is the image centre, so scale grows the image around its middle.
                    batch.draw(textureUnactive, x, y, width_ / 2, height_ / 2, width_, height_, scale, scale, 0f);
                    if (extraImage)
                        batch.draw(extraTexture, x, y, width_ / 2, height_ / 2, width_, height_, scale, scale, 0f);
                } else {
                    batch.draw(textureNormal, x, y, width_ / 2, height_ / 2, width_, height_, scale, scale, 0f);
                    if (extraImage)
                        batch.draw(extraTexture, x, y, width_ / 2, height_ / 2, width_, height_, scale, scale, 0f);
                }

            } else {

                batch.draw(textureClicked, x, y, width_ / 2, height_ / 2, width_, height_, scale, scale, 0f);

                if (extraImage)
                    batch.draw(extraTexture, x, y, width_ / 2, height_ / 2, width_, height_, scale, scale, 0f);

            }
        }

    }

    public void update(float dt) {

        // Non-GUI buttons are not changed by update.
        if (isGUI) {

            // Reapplying the stored GUI position keeps the button fixed on screen as the camera
            // pans or zooms.
            setCoordinates(GUIPosX, GUIPosY, true);

            // With a preferred click area, the drawn size follows the texture and the hit area
            // follows the preferred size, both multiplied by zoom.
            if (preferredClickAreaWidth != -1) {

                width_ = textureWidth * AntColony.cameraZoom;
                height_ = textureHeight * AntColony.cameraZoom;

                width = preferredClickAreaWidth * AntColony.cameraZoom;
                height = preferredClickAreaHeight * AntColony.cameraZoom;

            } else {

                width_ = textureWidth * AntColony.cameraZoom;
                height_ = textureHeight * AntColony.cameraZoom;

                width = textureWidth * AntColony.cameraZoom;
                height = textureHeight * AntColony.cameraZoom;

            }


        }

    }

    /**
     * The hit area is set right away in unscaled units, and GUI buttons rescale it on their next
     * update.
     */
    public void setPrefferrecClickSize(float width, float height) {
        preferredClickAreaWidth = width;
        preferredClickAreaHeight = height;
        this.width = preferredClickAreaWidth;
        this.height = preferredClickAreaHeight;
    }

    public void setLevelRequirement(int level) {
        this.levelRequirement = level;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public void setReverse(boolean reverse) {
        isReverse = reverse;
    }

    public void setSwitchButton(boolean switchButton) {
        isSwitchButton = switchButton;
    }

    public void enableExtraImage(TextureRegion extraImage) {
        extraTexture = extraImage;
        this.extraImage = true;
    }

    public void disableExtraImage() {
        extraImage = false;
    }

    /**
     * Flips the toggle and returns its new state.
     */
    public boolean switchButton() {
        switchOn = !switchOn;
        return switchOn;
    }

    public void setSpecialPrice(boolean specialPrice) {
        this.isSpecialPrice = specialPrice;
    }

    public void setSwitch(boolean toggled) {
        switchOn = toggled;
    }

    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    public boolean getIsTouched() {
        return isButtonClicked;
    }

    public boolean getSwitch() {
        return switchOn;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setScale(float newScale) {
        scale = newScale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * -1 marks a button that is not a GUI button.
     */
    public float getGUIPosX() {
        if (isGUI)
            return GUIPosX;
        else
            return -1;
    }

    public float getGUIPosY() {
        if (isGUI)
            return GUIPosY;
        else
            return -1;
    }

    public long getPrice() {
        return price;
    }

    public String getPriceString() {
        return priceString;
    }

    public boolean getActive() {
        return isActive;
    }

    public float getTextureWidth() {
        return textureWidth;
    }

    public float getTextureHeight() {
        return textureHeight;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Inactive or hidden buttons return false, leaving the touch to other processors.
        if (!isActive || isHidden) {
            return false;
        }
        AntColony.coordinateUpdate();
        // A press inside consumes the event even when the button is unavailable, but only an
        // available button is marked as pressed. A press outside clears any earlier press.
        if (AntColony.mouse.overlaps(this)) {
            if (checkAvaiability()) {
                isButtonClicked = true;
            }
            return true;
        } else {
            isButtonClicked = false;
            return false;
        }
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (!isActive || isHidden) {
            return false;
        }
        AntColony.coordinateUpdate();
        // The click fires only if the press began on this button and the release is inside it, so
        // setHandler must have been called before then.
        if (isButtonClicked && AntColony.mouse.overlaps(this)) {
            handler.clicked();
            isButtonClicked = false;
            return true;
        } else {
            isButtonClicked = false;
            return false;
        }
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (!isActive || isHidden) {
            return false;
        }
        AntColony.coordinateUpdate();
        // Dragging outside cancels the press, so a later release back inside does not fire.
        if (AntColony.mouse.overlaps(this)) {
            return true;
        } else {
            isButtonClicked = false;
            return false;
        }
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
