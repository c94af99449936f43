/*
 * Base class for modal overlay panels: it positions a panel texture, draws it with an optional
 * gray backdrop and an optional scissor-clipped content area, and routes input through its own
 * InputMultiplexer. Subclasses must call setScreenTexture, then setCoordinate, before
 * setTextureButton and setCloseButton, because the buttons use the panel size and design position.
 * openScreen installs the multiplexer, adds the screen to the shared screens list and clears
 * LevelManager.canScreenOpen; closeScreen reverses each step. Subclasses draw through renderEdit,
 * renderOutMask and renderAfterMask, and can react to a clamped vertical drag through dragged.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Essentials.LevelManager;

import java.util.List;

public class Screen {

    /**
     * Scroll offset passed to dragged: the committed offset totalDragPosY plus the uncommitted
     * dragPosY of the touch in progress, never above 0.
     */
    public float dragY;
    float dragPosY;
    float totalDragPosY;
    float touchPosY, touchPosX;
    List<Screen> screens;
    List<Screen> backgroundScreens;
    private float posX;
    private float posY;
    private TextureRegion screenTexture;
    private TextureRegion closeButtonTexture;
    private float width;
    private boolean isFirstCoorsSet = false;
    private float firstPosX;
    private float firstPosY;
    /**
     * Position in design coordinates; posX and posY hold the values converted by
     * Functions.coorToGUI when isGUI is set.
     */
    private float guiPosX;
    private float guiPosY;
    private float absolutePosX;
    private float absolutePosY;
    private float height;
    private boolean isGUI;
    public boolean isOpen = false;
    private float maskHeightGUI;
    private int maskHeight;
    private int maskWidth;
    private int maskPosX;
    private int maskPosY;
    private boolean setMask = false;
    private boolean grayBackground;
    private TextureRegion grayBackgroundTexture;
    /**
     * The screen's own processors; on open it either replaces the current input processor or is
     * inserted into oldInputs.
     */
    private InputMultiplexer input;
    private Button outsideButton;
    private Button screenButton;
    private Button closeButton;
    private Button reverseButton;
    private InputMultiplexer oldInputs;
    private float dragAreaWidth;
    boolean isTouched = false;

    public Screen(List<Screen> screens) {
        this.screens = screens;
        input = new InputMultiplexer();
    }

    public void setBackgroundScreen(List<Screen> backgroundScreens) {
        this.backgroundScreens = backgroundScreens;
    }

    public void render(SpriteBatch batch) {
        // Buttons are drawn after the panel content so they appear on top; outsideButton is an
        // empty full-screen rectangle and is only updated, never drawn.
        if (!setMask)
            renderWithoutMask(batch);
        else
            renderWithMask(batch);

        if (screenButton != null) {
            screenButton.render(batch);
        }

        if (closeButton != null) {
            closeButton.render(batch);
        }
    }

    public void update(float delta) {
        if (outsideButton != null) {
            outsideButton.update(delta);
        }

        if (screenButton != null) {
            screenButton.update(delta);
        }

        if (closeButton != null) {
            closeButton.update(delta);
        }
    }

    public void updateBackground(float delta) {
    }

    /**
     * Converts a design-space rectangle, relative to the panel's design position, into window
     * pixels for glScissor. The y value is measured from the bottom, since glScissor counts from
     * there. For example, with a design height of 720 in a 1440-pixel window the scale is 2; with
     * guiPosY 100, posY 20 and height 200, maskPosY is (720 - 320) * 2 = 800 and maskHeight is
     * 400.
     */
    public void setMask(float posX, float posY, float width, float height) {
        maskHeightGUI = height;

        float x = (float) Gdx.graphics.getWidth() / GeneralConfig.WIDTH;
        float y = (float) Gdx.graphics.getHeight() / GeneralConfig.HEIGHT;

        maskPosX = (int) ((this.guiPosX + posX) * x);
        maskPosY = (int) ((GeneralConfig.HEIGHT - (this.guiPosY + posY + height)) * y);
        maskHeight = (int) (height * y);
        maskWidth = (int) (width * x);

        setMask = true;
    }

    private void renderWithMask(SpriteBatch batch) {
        if (grayBackground) {
            if (isGUI) {
                // In GUI mode the backdrop is anchored to the camera offset and scaled by the
                // zoom, so it covers the view wherever the camera is.
                batch.draw(grayBackgroundTexture, 0 + AntColony.cameraOffsetX, 0 + AntColony.cameraOffsetY, grayBackgroundTexture.getRegionWidth() * AntColony.cameraZoom, grayBackgroundTexture.getRegionHeight() * AntColony.cameraZoom);
            } else
                batch.draw(grayBackgroundTexture, posX, posY);
        }

        if (isGUI) {
            batch.draw(screenTexture, posX, posY, screenTexture.getRegionWidth() * AntColony.cameraZoom, screenTexture.getRegionHeight() * AntColony.cameraZoom);
        } else {
            batch.draw(screenTexture, posX, posY);
        }
        renderOutMask(batch);

        // The batch is ended so that everything drawn so far is flushed before scissoring starts;
        // otherwise those draws would also be clipped to the mask.
        batch.end();

        Gdx.gl20.glEnable(GL20.GL_SCISSOR_TEST);
        Gdx.gl20.glScissor(maskPosX, maskPosY, maskWidth, maskHeight);

        batch.begin();

        renderEdit(batch);

        // Ending again flushes the clipped content while the scissor test is still on, and the
        // batch is reopened afterwards so the caller gets it back in the begun state it passed in.
        batch.end();

        Gdx.gl20.glDisable(GL20.GL_SCISSOR_TEST);

        batch.begin();
        renderAfterMask(batch);
    }

    private void renderWithoutMask(SpriteBatch batch) {
        if (grayBackground) {
            if (isGUI)
                batch.draw(grayBackgroundTexture, 0 + AntColony.cameraOffsetX, 0 + AntColony.cameraOffsetY, grayBackgroundTexture.getRegionWidth() * AntColony.cameraZoom, grayBackgroundTexture.getRegionHeight() * AntColony.cameraZoom);
            else
                batch.draw(grayBackgroundTexture, posX, posY);
        }

        if (isGUI) {
            batch.draw(screenTexture, posX, posY, screenTexture.getRegionWidth() * AntColony.cameraZoom, screenTexture.getRegionHeight() * AntColony.cameraZoom);
        } else {
            batch.draw(screenTexture, posX, posY);
        }

        renderEdit(batch);
    }

    public void openScreen(int inputs, boolean updateOldInput) {
        // The current processor must be an InputMultiplexer. Our own multiplexer is never stored
        // as oldInputs, so reopening cannot make closeScreen restore to itself.
        if (Gdx.input.getInputProcessor() != input) {
            oldInputs = (InputMultiplexer) Gdx.input.getInputProcessor();
        }

        // With updateOldInput the multiplexer becomes the sole processor; otherwise it is inserted
        // into oldInputs at index inputs, or appended when inputs is -1, which needs the current
        // processor to be a non-null InputMultiplexer.
        if (updateOldInput)
            Gdx.input.setInputProcessor(input);
        else {
            if (inputs != -1)
                oldInputs.addProcessor(inputs, input);
            else
                oldInputs.addProcessor(input);
        }

        if (isGUI) {
            // The drawing position is derived again from the stored design coordinates on every
            // open instead of reusing the value computed in setCoordinate.
            posX = Functions.coorToGUI(guiPosX, true);
            posY = Functions.coorToGUI(guiPosY, false);
        }

        screens.add(this);
        if (backgroundScreens != null) {
            backgroundScreens.remove(this);
        }
        isOpen = true;
        LevelManager.canScreenOpen = false;
    }

    public void closeScreen() {
        // This mirrors openScreen: if the multiplexer replaced the processor, the previous one is
        // restored; otherwise the multiplexer is removed from the one it was added to.
        if (Gdx.input.getInputProcessor() == input) {
            Gdx.input.setInputProcessor(oldInputs);
        } else {
            oldInputs.removeProcessor(input);
        }

        screens.remove(this);
        if (backgroundScreens != null)
            backgroundScreens.add(this);
        isOpen = false;
        LevelManager.canScreenOpen = true;
    }

    protected void setScreenTexture(TextureRegion texture) {
        screenTexture = texture;
        width = screenTexture.getRegionWidth();
        height = screenTexture.getRegionHeight();
    }

    // -5000 centres the screen, -9999 aligns it to the start and 9999 to the end of the axis
    protected void setCoordinate(float posX, float posY, boolean isGUI) {
        this.isGUI = isGUI;

        // For example, a panel 400 wide in a design width of 1280 gets x = 640 - 200 = 440 for
        // -5000, 0 for -9999 and 880 for 9999. Because of this, those three values cannot be used
        // as literal positions.
        if (posX == -5000f)
            this.posX = GeneralConfig.WIDTH / 2 - width / 2;
        else if (posX == -9999f)
            this.posX = 0;
        else if (posX == 9999f)
            this.posX = GeneralConfig.WIDTH - width;
        else this.posX = posX;

        if (posY == -5000f)
            this.posY = GeneralConfig.HEIGHT / 2 - height / 2;
        else if (posY == -9999f)
            this.posY = 0;
        else if (posY == 9999f)
            this.posY = GeneralConfig.HEIGHT - height;
        else this.posY = posY;

        if (isGUI) {
            guiPosX = this.posX;
            guiPosY = this.posY;

            this.posX = Functions.coorToGUI(this.posX, true);
            this.posY = Functions.coorToGUI(this.posY, false);
        }
        // The first converted GUI position is recorded once; later calls leave firstPosX and
        // firstPosY unchanged.
        if (isGUI && !isFirstCoorsSet) {
            firstPosX = this.posX;
            firstPosY = this.posY;
            isFirstCoorsSet = true;
        }
    }

    protected void renderOutMask(SpriteBatch batch) {
    }

    protected void renderAfterMask(SpriteBatch batch) {
    }

    protected void renderEdit(SpriteBatch batch) {
    }

    protected void setGrayBackground(boolean isGray, TextureRegion grayBack) {
        grayBackground = isGray;
        grayBackgroundTexture = grayBack;
    }

    protected void setTextureButton() {
        // A click anywhere on this design-sized rectangle closes the screen.
        outsideButton = new Button();
        outsideButton.setEmptyRect(GeneralConfig.WIDTH, GeneralConfig.HEIGHT);
        outsideButton.setCoordinates(0, 0, true);
        outsideButton.setButtonName("Outisde Screen Button");
        outsideButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                Screen.this.closeScreen();
            }
        });

        screenButton = new Button();
        // This needs screenTexture and guiPosX and guiPosY to be set already, so setScreenTexture
        // and setCoordinate must run first.
        screenButton.setEmptyRect(screenTexture);
        screenButton.setCoordinates(guiPosX, guiPosY, true);
        screenButton.setButtonName("Screen Button");
        screenButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
            }
        });

        // The panel button is added ahead of outsideButton, so the multiplexer offers touches to
        // it before the full-screen close area.
        input.addProcessor(screenButton);
        input.addProcessor(outsideButton);
    }

    protected void setOutsideButton() {
    }

    protected void setCloseButton(TextureRegion closeTexture) {
        closeButtonTexture = closeTexture;

        closeButton = new Button();
        closeButton.setTextureNormal(closeButtonTexture, true);
        // The close button is aligned to the panel's right edge and raised 50 units above its top.
        closeButton.setCoordinates(guiPosX + width - closeButtonTexture.getRegionWidth(), guiPosY - 50f, true);
        closeButton.setButtonName("Close Button");
        closeButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                Screen.this.closeScreen();
            }
        });

        // Index 0 puts the close button ahead of every processor already in the multiplexer, so it
        // is offered events first.
        input.addProcessor(0, closeButton);
    }

    protected void setDragListener() {
        // Every handler returns false, so later processors in the multiplexer still receive each
        // event.
        input.addProcessor(new InputProcessor() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                AntColony.coordinateUpdate();
                touchPosY = AntColony.mouse.y;
                touchPosX = AntColony.mouse.x;
                isTouched = true;
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                isTouched = false;

                // The gesture's offset is committed and clamped between 0 and -(dragAreaWidth -
                // maskHeightGUI + 40). For example, dragAreaWidth 1000 and maskHeightGUI 400 give
                // a lower limit of -640.
                totalDragPosY += dragPosY;
                dragPosY = 0;
                if (totalDragPosY > 0) {
                    totalDragPosY = 0;
                }
                if (totalDragPosY < -(dragAreaWidth - maskHeightGUI + 40)) {
                    totalDragPosY = -(dragAreaWidth - maskHeightGUI + 40);
                }
                // Since dragPosY was just reset, dragY equals the clamped committed offset.
                dragY = dragPosY + totalDragPosY;

                dragged(dragY);

                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                AntColony.coordinateUpdate();

                // Movements of 10 units or less from the touch point are ignored, so a tap does
                // not scroll. For example, touching at y 500 and dragging to 300 gives dragPosY
                // -200.
                if (Math.abs(touchPosY - AntColony.mouse.y) > 10 && isTouched) {
                    dragPosY = -(touchPosY - AntColony.mouse.y);
                    dragY = dragPosY + totalDragPosY;
                    // The same clamp as in touchUp is applied to the displayed offset, while
                    // totalDragPosY stays unchanged until release.
                    if (dragY > 0) {
                        dragY = 0;
                    }
                    if (dragY < -(dragAreaWidth - maskHeightGUI + 40)) {
                        dragY = -(dragAreaWidth - maskHeightGUI + 40);
                    }
                    dragged(dragY);
                }

                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                keyUpp(keycode);
                return false;
            }

            @Override
            public boolean keyDown(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                keyType(character);
                return false;
            }
        });
    }

    protected void keyUpp(int keycode) {
    }

    protected void keyType(char character) {
    }

    public void dragged(float dragAmount) {
    }

    /**
     * Sets the scrollable content length used in the lower drag bound together with the mask
     * height set by setMask.
     */
    public void setDragAreaWidth(float width) {
        this.dragAreaWidth = width;
    }

    public float getGuiPosX() {
        return guiPosX;
    }

    public float getGuiPosY() {
        return guiPosY;
    }

    /**
     * Lets subclasses add their own processors to the multiplexer that openScreen installs and
     * closeScreen removes.
     */
    protected InputMultiplexer getInput() {
        return input;
    }

    protected float getPosX() {
        return posX;
    }

    protected float getPosY() {
        return posY;
    }

}
