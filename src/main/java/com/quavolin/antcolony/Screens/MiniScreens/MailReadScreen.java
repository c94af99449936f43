/*
 * Shows one Mail as a modal panel over a dimmed screen: its title, issue date, wrapped body, a row
 * of gift icons with short-formatted amounts, and caller-supplied buttons whose names are passed
 * to a MailListener when clicked. The expected order is setBackgroundTexture, setCoordinates,
 * setMail and addButton, which all place things relative to the panel origin GUIPosX/GUIPosY.
 * openScreen then converts every position to screen coordinates and takes over input, render and
 * update run each frame while the panel is open, claimGift credits the hive, and closeScreen
 * restores the previous input processor and drops the gift data.
 */
package com.quavolin.antcolony.Screens.MiniScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.NumberFormat;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Entities.GUI.RTexture;
import com.quavolin.antcolony.Essentials.Mail;
import com.quavolin.antcolony.Essentials.MailNetworkManager;
import com.quavolin.antcolony.Screens.GUIScreen;

import java.util.ArrayList;
import java.util.List;

public class MailReadScreen {

    /**
     * Buttons added by addButton, drawn and updated every frame; each is also registered as a
     * processor in input.
     */
    List<Button> buttons = new ArrayList<>();
    /**
     * Screen-space {x, y} of each gift amount label, filled by openScreen in the same order as
     * gifts and emptied by closeScreen.
     */
    List<float[]> giftAmountsTextPositions = new ArrayList<>();
    private MailListener listener;
    private boolean isGUI = false;
    private boolean isOpen = false;
    private TextureRegion backgroundTexture;
    /**
     * Panel origin: holds GUI coordinates after setCoordinates, then openScreen overwrites it with
     * screen coordinates.
     */
    private float posX, posY;
    private float textureWith, textureHeight;
    private float width, height;
    /**
     * Panel origin in GUI coordinates, copied from posX/posY only when isGUI is true; every gift,
     * button and text position is an offset from it.
     */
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
    private float giftAmountFontSize;
    private Mail mail;
    /**
     * gifts and giftAmounts come from the mail as parallel lists, and giftTexture gets one entry
     * per gift in the same order, so index i refers to the same gift in all three.
     */
    List<String> gifts = new ArrayList<>();
    List<Integer> giftAmounts = new ArrayList<>();
    List<RTexture> giftTexture = new ArrayList<>();
    private TextureRegion grayBackground;
    private AssetManager manager;

    public MailReadScreen() {
        input = new InputMultiplexer();
    }

    public MailReadScreen(boolean isGUI, AssetManager manager) {
        this.isGUI = isGUI;
        input = new InputMultiplexer();
        this.manager = manager;
        setTextures(manager);
    }

    private void setTextures(AssetManager manager) {

        Texture graySet = manager.get("grayBackground.png", Texture.class);
        grayBackground = new TextureRegion(graySet);
        // flip toggles, so passing !isFlipY() flips the region only when it is not already
        // flipped, leaving it flipped vertically in either case.
        grayBackground.flip(false, !grayBackground.isFlipY());
    }

    /**
     * Must run after setCoordinates, because gift icons are placed from GUIPosX/GUIPosY, and
     * before openScreen, which reads the gift lists. giftTexture is appended to rather than
     * replaced; only closeScreen empties it.
     */
    public void setMail(Mail mail) {
        this.mail = mail;
        content = this.mail.getContent();
        title = this.mail.getTitle();
        creationDate = this.mail.getIssuedDate();
        gifts = mail.getGifts();
        giftAmounts = mail.getGiftAmounts();

        TextureAtlas antsAtlas = manager.get("ants/ants.pack", TextureAtlas.class);

        if (gifts.size() > 0) {

            // Icons sit in one row starting at offset (30, 734) from the panel origin, each 130
            // further along x; three gifts land at x offsets 30, 160 and 290.
            float initialPosX = GUIPosX + 30f;
            float initialPosY = GUIPosY + 734f;

            for (int i = 0; i < gifts.size(); i++) {

                RTexture tempTexture = null;

                // Gift names match case-insensitively, and only "amber" and "food" have an icon.
                if (gifts.get(i).equalsIgnoreCase("amber")) {
                    tempTexture = new RTexture(Functions.loadFromAtlas(antsAtlas, "giftAmber"), isGUI);
                } else if (gifts.get(i).equalsIgnoreCase("food")) {
                    tempTexture = new RTexture(Functions.loadFromAtlas(antsAtlas, "giftFood"), isGUI);
                }
                tempTexture.setCoordinates(initialPosX, initialPosY);

                giftTexture.add(tempTexture);

                initialPosX += 130f;
            }

        }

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

    /**
     * Centres the panel on the virtual GeneralConfig.WIDTH by HEIGHT area using the background
     * region's size, so setBackgroundTexture has to be called first.
     */
    public void setCoordinates() {

        this.posX = (GeneralConfig.WIDTH / 2) - this.textureWith / 2f;
        this.posY = (GeneralConfig.HEIGHT / 2) - this.textureHeight / 2f;

        if (isGUI) {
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

        // Saves the current input processor so closeScreen can put it back; the cast requires it
        // to be an InputMultiplexer. All input then goes to this screen's buttons.
        oldInputs = (InputMultiplexer) Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(input);

        posX = Functions.coorToGUI(GUIPosX, true);
        posY = Functions.coorToGUI(GUIPosY, false);
        // The region's pixel size is scaled by the camera zoom, so the panel covers the same GUI
        // area at any zoom.
        width = this.textureWith * AntColony.cameraZoom;
        height = this.textureHeight * AntColony.cameraZoom;

        contentFontSize = 25f;
        contentPosX = GUIPosX + 40f;
        contentPosX = Functions.coorToGUI(contentPosX, true);
        contentPosY = GUIPosY + 130f;
        contentPosY = Functions.coorToGUI(contentPosY, false, true);
        contentWidth = 720f;

        titleFontSize = 70f;
        // The shared GUIScreen.layout measures text at the font's current scale, so the scale is
        // set before each setText. The measured width is in screen units; dividing by cameraZoom
        // converts it back to GUI units before half of it is subtracted from the panel's
        // horizontal centre.
        AntColony.setFontScale(titleFontSize, true);
        GUIScreen.layout.setText(AntColony.font, title);
        titlePosX = GUIPosX + (textureWith / 2f) - (GUIScreen.layout.width / 2) / AntColony.cameraZoom;
        titlePosX = Functions.coorToGUI(titlePosX, true);
        titlePosY = GUIPosY + 42f - (AntColony.getGUIFontScale() / 2f);
        titlePosY = Functions.coorToGUI(titlePosY, false, true);

        dateFontSize = 30f;
        AntColony.setFontScale(dateFontSize, true);
        GUIScreen.layout.setText(AntColony.font, creationDate);
        datePosX = GUIPosX + (textureWith / 2f) - (GUIScreen.layout.width / 2) / AntColony.cameraZoom;
        datePosX = Functions.coorToGUI(datePosX, true);
        datePosY = GUIPosY + 924f - (AntColony.getGUIFontScale() / 2f);
        datePosY = Functions.coorToGUI(datePosY, false, true);

        giftAmountFontSize = 30f;
        AntColony.setFontScale(giftAmountFontSize, true);
        // Each amount label is centred horizontally over its gift icon and placed at the icon's
        // far y edge minus one font scale. The loop indexes giftTexture and giftAmounts by gift,
        // so setMail must have filled them first.
        for (int i = 0; i < gifts.size(); i++) {
            GUIScreen.layout.setText(AntColony.font, NumberFormat.numberShort(giftAmounts.get(i), 1));
            float tempGUIX = giftTexture.get(i).getPosX() + giftTexture.get(i).getWidth() / 2f - (GUIScreen.layout.width / 2) / AntColony.cameraZoom;
            float tempGUIY = giftTexture.get(i).getPosY() + giftTexture.get(i).getHeight() - AntColony.getGUIFontScale();

            tempGUIX = Functions.coorToGUI(tempGUIX, true);
            tempGUIY = Functions.coorToGUI(tempGUIY, false, true);

            // Positions are appended, so the list lines up with gifts only when closeScreen has
            // cleared it beforehand.
            giftAmountsTextPositions.add(new float[]{tempGUIX, tempGUIY});
        }

        this.isOpen = true;

    }

    public void setListener(MailListener listener) {
        this.listener = listener;
    }

    InputMultiplexer input;

    /**
     * Places the button at the given offset from the panel origin, so setCoordinates has to come
     * first. The click handler reads listener at click time, so setListener may be called later,
     * as long as it is before any click.
     */
    public void addButton(final String buttonName, TextureRegion normal, TextureRegion clicked, float offsetX, float offsetY) {

        final Button tempButton = new Button();
        tempButton.setButtonName(buttonName);
        tempButton.setTextureNormal(normal, true);
        tempButton.setTextureClicked(clicked);

        tempButton.setCoordinates(GUIPosX + offsetX, GUIPosY + offsetY, isGUI);

        tempButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                listener.giveAnswer(tempButton.getButtonName());
            }
        });

        buttons.add(tempButton);
        // Buttons receive input only while this multiplexer is the active processor, which is
        // between openScreen and closeScreen.
        input.addProcessor(tempButton);
    }

    public void closeScreen() {
        Gdx.input.setInputProcessor(oldInputs);
        // gifts is set to null here, so setMail has to run again before the next openScreen or
        // claimGift, because both iterate it.
        gifts = null;
        giftTexture.clear();
        giftAmountsTextPositions.clear();
        this.isOpen = false;
    }

    public void claimGift() {

        // Credits a mail at most once: it returns without effect if the gift was already claimed
        // or the mail type is not 0.
        if (mail.isGiftClaimed || mail.getMailType() != 0) return;

        // loop for gifts
        for (int i = 0; i < gifts.size(); i++) {

            if (gifts.get(i).equalsIgnoreCase("amber")) {
                HiveConfig.updateAmber(giftAmounts.get(i), 1);
            } else if (gifts.get(i).equalsIgnoreCase("food")) {
                HiveConfig.updateFood(null, giftAmounts.get(i), 1);
            }
        }

        // The mail ID is queued for MailNetworkManager before the mail itself is marked as
        // claimed.
        MailNetworkManager.updateClaimIds.add(mail.getID());
        mail.claimGift();

    }

    public int deleteMail() {

        return mail.deleteMail();

    }

    public void render(SpriteBatch batch) {

        if (!isOpen)
            return;

        // Draw order sets the layering: a dimming overlay across the screen, the panel, the body
        // wrapped to contentWidth, the title, the date, gift icons, amounts, and buttons on top.
        // The font's scale is set again before each text group because the font is shared and each
        // setFontScale call affects every later draw.
        batch.draw(grayBackground, Functions.coorToGUI(0, true), Functions.coorToGUI(0, false), grayBackground.getRegionWidth() * AntColony.cameraZoom, grayBackground.getRegionHeight() * AntColony.cameraZoom);
        batch.draw(backgroundTexture, posX, posY, width, height);

        AntColony.setFontScale(contentFontSize, true);
        AntColony.font.draw(batch, this.content, contentPosX, contentPosY, contentWidth, Align.left, true);

        AntColony.setFontScale(titleFontSize, true);
        AntColony.font.draw(batch, this.title, titlePosX, titlePosY);

        AntColony.setFontScale(dateFontSize, true);
        AntColony.font.draw(batch, creationDate, datePosX, datePosY);

        for (int i = 0; i < giftTexture.size(); i++) {
            giftTexture.get(i).render(batch);
        }

        AntColony.setFontScale(giftAmountFontSize, true);
        for (int i = 0; i < gifts.size(); i++) {
            AntColony.font.draw(batch, NumberFormat.numberShort(giftAmounts.get(i), 1), giftAmountsTextPositions.get(i)[0], giftAmountsTextPositions.get(i)[1]);
        }

        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).render(batch);
        }

    }

    /**
     * Advances buttons and gift icons; unlike render, this method does not check isOpen.
     */
    public void update(float delta) {

        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).update(delta);
        }

        for (int i = 0; i < giftTexture.size(); i++) {
            giftTexture.get(i).update(delta);
        }

    }
}
