/*
 * Callers set the background, coordinates, contents and buttons, in that order. openScreen then
 * converts every panel-relative GUI position to screen coordinates, computes the scissor rectangle
 * for the body, and swaps in this screen's InputMultiplexer until closeScreen restores the
 * previous one. Scrolling state is shared: the drag processor updates contentPosY and the scroll
 * offsets on touch events, and render reads contentPosY every frame while clipping the body to the
 * scissor rectangle.
 */
package com.quavolin.antcolony.Screens.MiniScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Bundles;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Screens.GUIScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Modal panel with a scrollable policy text and accept/deny buttons whose answers go to a
 * MailListener. Only the two-argument constructor installs drag scrolling and the dimming texture
 * that render draws when it is set.
 */
public class PolicyScreen {

    List<Button> buttons = new ArrayList<>();
    private MailListener listener;
    private float width, height;
    private boolean isGUI = false;
    private boolean isOpen = false;
    private TextureRegion backgroundTexture;
    private float posX, posY;
    private float textureWith, textureHeight;
    private float GUIPosX, GUIPosY;
    private String content = "";
    private String title = "";
    private String creationDate = "";
    private float dateFontSize;
    private float datePosX, datePosY;
    private float titleFontSize;
    private float titlePosX, titlePosY;
    private float contentFontSize;
    private float contentPosX, contentPosY;
    private float contentWidth;
    /**
     * Font scales for the localized labels that openScreen centres over the buttons named "accept"
     * and "deny".
     */
    private float acceptStringSize = 50f;
    private float acceptStringPosX, acceptStringPosY;
    private float denyStringSize = 50f;
    private float denyStringPosX, denyStringPosY;
    private String denyString, acceptString;

    public PolicyScreen() {
        input = new InputMultiplexer();

        // Labels come from the upgrades bundle keys "refuse" and "accept".
        denyString = Bundles.upgrades.format("refuse");
        acceptString = Bundles.upgrades.format("accept");
    }

    public PolicyScreen(boolean isGUI, TextureRegion grayScreen) {
        this.grayScreen = grayScreen;
        this.isGUI = isGUI;
        input = new InputMultiplexer();

        setDragListener();

        denyString = Bundles.upgrades.format("refuse");
        acceptString = Bundles.upgrades.format("accept");
    }

    public void setBackgroundTexture(TextureRegion backgroundTexture) {
        this.backgroundTexture = backgroundTexture;
        this.textureWith = backgroundTexture.getRegionWidth();
        this.textureHeight = backgroundTexture.getRegionHeight();
    }

    public void setCoordinates(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;

        if (isGUI) {
            this.GUIPosX = this.posX;
            this.GUIPosY = this.posY;
        }

    }

    public void setCoordinates() {

        // Centres the panel on the virtual GeneralConfig.WIDTH by HEIGHT area using the background
        // region's size, so setBackgroundTexture has to be called first.
        this.posX = (GeneralConfig.WIDTH / 2) - this.textureWith / 2f;
        this.posY = (GeneralConfig.HEIGHT / 2) - this.textureHeight / 2f;

        if (this.isGUI) {
            this.GUIPosX = this.posX;
            this.GUIPosY = this.posY;
        }
    }

    public void setContents(String title, String content, String date) {
        this.content = content;
        this.title = title;
        this.creationDate = date;
    }

    InputMultiplexer oldInputs;

    public void openScreen() {

        // Saves the current processor for closeScreen; the cast requires it to be an
        // InputMultiplexer.
        oldInputs = (InputMultiplexer) Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(input);

        posX = Functions.coorToGUI(GUIPosX, true);
        posY = Functions.coorToGUI(GUIPosY, false);
        width = this.textureWith * AntColony.cameraZoom;
        height = this.textureHeight * AntColony.cameraZoom;

        // content
        contentPosX = GUIPosX + 40f;
        contentPosX = Functions.coorToGUI(contentPosX, true);
        contentPosY = GUIPosY + 130f;
        contentPosY = Functions.coorToGUI(contentPosY, false, true);
        contentWidth = 720f;

        // The scissor box uses the same offsets (40, 130) and width 720 as the body text, with a
        // visible height of 325.
        setMask(40f, 130f, 720f, 325f);

        // title
        titleFontSize = 60f;
        AntColony.setFontScale(titleFontSize, true);
        GUIScreen.layout.setText(AntColony.font, title);
        // The width is measured at the title scale and divided by cameraZoom to get GUI units, so
        // that subtracting half of it centres the title on the panel.
        titlePosX = GUIPosX + (textureWith / 2f) - (GUIScreen.layout.width / 2) / AntColony.cameraZoom;
        titlePosX = Functions.coorToGUI(titlePosX, true);
        titlePosY = GUIPosY + 42f - (AntColony.getGUIFontScale() / 2f);
        titlePosY = Functions.coorToGUI(titlePosY, false, true);

        // date
        dateFontSize = 20f;
        AntColony.setFontScale(dateFontSize, true);
        GUIScreen.layout.setText(AntColony.font, creationDate);
        datePosX = GUIPosX + (textureWith / 2f) - (GUIScreen.layout.width / 2) / AntColony.cameraZoom;
        datePosX = Functions.coorToGUI(datePosX, true);
        datePosY = GUIPosY + 530f - (AntColony.getGUIFontScale() / 2f);
        datePosY = Functions.coorToGUI(datePosY, false, true);


        // buttons
        for (int i = 0; i < buttons.size(); i++) {

            if (buttons.get(i).getButtonName().equalsIgnoreCase("accept")) {
                AntColony.setFontScale(acceptStringSize, true);
                GUIScreen.layout.setText(AntColony.font, acceptString);
                acceptStringPosX = buttons.get(i).getGUIPosX() + buttons.get(i).getTextureWidth() / 2f - (GUIScreen.layout.width / 2) / AntColony.cameraZoom;
                acceptStringPosX = Functions.coorToGUI(acceptStringPosX, true);
                acceptStringPosY = buttons.get(i).getGUIPosY() + buttons.get(i).getTextureHeight() / 2f - (AntColony.getGUIFontScale() / 2f);
                acceptStringPosY = Functions.coorToGUI(acceptStringPosY, false, true);

            } else if (buttons.get(i).getButtonName().equalsIgnoreCase("deny")) {
                AntColony.setFontScale(denyStringSize, true);
                GUIScreen.layout.setText(AntColony.font, denyString);
                denyStringPosX = buttons.get(i).getGUIPosX() + buttons.get(i).getTextureWidth() / 2f - (GUIScreen.layout.width / 2) / AntColony.cameraZoom;
                denyStringPosX = Functions.coorToGUI(denyStringPosX, true);
                denyStringPosY = buttons.get(i).getGUIPosY() + buttons.get(i).getTextureHeight() / 2f - (AntColony.getGUIFontScale() / 2f);
                denyStringPosY = Functions.coorToGUI(denyStringPosY, false, true);
            }

        }

        this.isOpen = true;

    }

    public void setListener(MailListener listener) {
        this.listener = listener;
    }

    InputMultiplexer input;

    public void addButton(final String buttonName, TextureRegion normal, TextureRegion clicked, float offsetX, float offsetY) {
        final Button tempButton = new Button();
        tempButton.setButtonName(buttonName);
        tempButton.setTextureNormal(normal, true);
        tempButton.setTextureClicked(clicked);

        // Placed at an offset from the panel origin, so setCoordinates has to come first.
        tempButton.setCoordinates(GUIPosX + offsetX, GUIPosY + offsetY, isGUI);
        tempButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                // listener is read at click time, so it only needs to be set before the first
                // click.
                listener.giveAnswer(tempButton.getButtonName());
            }
        });

        buttons.add(tempButton);
        input.addProcessor(tempButton);
    }

    /**
     * Scroll offsets are kept: openScreen puts the body back at offset 130, but totalDragPosY
     * keeps its old value for the next drag.
     */
    public void closeScreen() {
        Gdx.input.setInputProcessor(oldInputs);
        this.isOpen = false;
    }

    private int maskPosX, maskPosY;
    private int maskWidth, maskHeight;

    /**
     * Converts a panel-relative GUI rectangle into the backbuffer-pixel box that glScissor
     * expects. The blend factors map the virtual size to the real size, and y is flipped because
     * scissor boxes are measured from the bottom. For example, with a 1000-unit virtual height
     * shown on 2000 pixels, GUIPosY 100 and the (130, 325) body box, maskPosY is (1000 - 555) * 2
     * = 890 and maskHeight is 650.
     */
    public void setMask(float offsetX, float offsetY, float width, float height) {

        float blend_x = (float) Gdx.graphics.getWidth() / GeneralConfig.WIDTH;
        float blend_y = (float) Gdx.graphics.getHeight() / GeneralConfig.HEIGHT;

        // must be integers
        maskPosX = (int) ((GUIPosX + offsetX) * blend_x);
        maskPosY = (int) ((GeneralConfig.HEIGHT - (GUIPosY + offsetY + height)) * blend_y);
        maskWidth = (int) (width * blend_x);
        maskHeight = (int) (height * blend_y);

    }

    TextureRegion grayScreen;

    /**
     * totalDragPosY is the committed scroll offset in GUI units; dragPosY is the offset of the
     * drag in progress, measured from touchPosY.
     */
    private float totalDragPosY, dragPosY;
    private float touchPosX, touchPosY;
    private boolean isTouched = false;

    private void setDragListener() {

        // Added in the constructor, so it comes before every button in the multiplexer; each
        // handler returns false, so the same event still reaches the buttons.
        input.addProcessor(new InputProcessor() {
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

                // Refreshes AntColony.mouse from the pointer before the touch start is stored.
                AntColony.coordinateUpdate();

                touchPosX = AntColony.mouse.x;
                touchPosY = AntColony.mouse.y;

                isTouched = true;

                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                isTouched = false;
                // Commits the current drag into the total and clamps it to the body's overflow.
                // The text is measured at scale 30 wrapped to 720, the same way render draws it,
                // so a body 500 tall allows totalDragPosY up to 500 - 265 = 235. Negative totals
                // are reset to 0, and the upper limit is checked first.
                totalDragPosY += dragPosY;
                dragPosY = 0;

                AntColony.setFontScale(30f, true);
                GUIScreen.layout.setText(AntColony.font, content, Color.WHITE, 720f, Align.left, true);
                if (totalDragPosY > GUIScreen.layout.height - 265f) {
                    totalDragPosY = GUIScreen.layout.height - 265f;
                } else if (-totalDragPosY > 0) {
                    totalDragPosY = 0;
                }

                // dragPosY is zero at this point, so the body rests at the committed offset.
                contentPosY = GUIPosY + 130f;
                contentPosY = contentPosY - (dragPosY + totalDragPosY);
                contentPosY = Functions.coorToGUI(contentPosY, false, true);

                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {

                AntColony.coordinateUpdate();

                // Movements of 10 units or less from the touch start are ignored, so a tap on a
                // button does not nudge the text. Past that, the body follows the full distance
                // from the start, not just the part beyond 10.
                if (Math.abs(touchPosY - AntColony.mouse.y) > 10f) {
                    dragPosY = touchPosY - AntColony.mouse.y;

                    // The body's y is its base offset 130 minus the combined scroll, converted to
                    // screen space the same way openScreen does it.
                    contentPosY = GUIPosY + 130f;
                    contentPosY = contentPosY - (dragPosY + totalDragPosY);
                    contentPosY = Functions.coorToGUI(contentPosY, false, true);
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
        });

    }

    /**
     * Expects the caller to have begun the batch, and leaves it begun on return.
     */
    public void render(SpriteBatch batch) {

        if (!isOpen)
            return;

        if (grayScreen != null)
            batch.draw(grayScreen, Functions.coorToGUI(0, true), Functions.coorToGUI(0, false), grayScreen.getRegionWidth() * AntColony.cameraZoom, grayScreen.getRegionHeight() * AntColony.cameraZoom);
        batch.draw(backgroundTexture, posX, posY, width, height);

        // Scissoring applies when the batch flushes. The batch is therefore ended here to flush
        // the panel unclipped before the test is enabled, and ended again after the body so that
        // its text is flushed while the clip is still active.
        batch.end();

        Gdx.gl20.glEnable(GL20.GL_SCISSOR_TEST);

        Gdx.gl20.glScissor(maskPosX, maskPosY, maskWidth, maskHeight);

        batch.begin();

        // Scale 30 and contentWidth must match the measurement in touchUp, or the scroll limit
        // will not fit the drawn text.
        AntColony.setFontScale(30f, true);
        AntColony.font.draw(batch, this.content, contentPosX, contentPosY, contentWidth, Align.left, true);

        batch.end();

        Gdx.gl20.glDisable(GL20.GL_SCISSOR_TEST);

        batch.begin();

        AntColony.setFontScale(titleFontSize, true);
        AntColony.font.draw(batch, this.title, titlePosX, titlePosY);

        AntColony.setFontScale(dateFontSize, true);
        AntColony.font.draw(batch, creationDate, datePosX, datePosY);

        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).render(batch);
        }

        // The labels are drawn after the buttons so they appear on top of them.
        AntColony.setFontScale(acceptStringSize, true);
        AntColony.font.draw(batch, acceptString, acceptStringPosX, acceptStringPosY);

        AntColony.setFontScale(denyStringSize, true);
        AntColony.font.draw(batch, denyString, denyStringPosX, denyStringPosY);

    }

    /**
     * Only the buttons need per-frame updates; scrolling is driven entirely by input events.
     */
    public void update(float delta) {

        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).update(delta);
        }

    }
}
