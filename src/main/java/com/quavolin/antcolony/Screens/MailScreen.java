/*
 * Shows the player's mail as a stacked list with one row and one button per mail, drawn over the
 * shared Screen background. openScreen fetches the mails from MailManager, builds the buttons and,
 * if there is any mail, a MailReadScreen. Tapping a row opens that mail in the read screen.
 * Confirm claims its gift; trash claims, deletes and rebuilds the rows. mails and mailButtons are
 * index-aligned: the buttons are removed from input on close and rebuilt on every open.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Entities.GUI.RTexture;
import com.quavolin.antcolony.Essentials.Mail;
import com.quavolin.antcolony.Essentials.MailManager;
import com.quavolin.antcolony.Screens.MiniScreens.MailListener;
import com.quavolin.antcolony.Screens.MiniScreens.MailReadScreen;

import java.util.ArrayList;
import java.util.List;

public class MailScreen extends Screen {

    TextureRegion background, grayBackground, closeApple;
    /**
     * Each of these textures is shared by all rows and moved to the row's position just before it
     * is drawn.
     */
    RTexture envelope, envelopeOpen, mailBackground, mailBackgroundRead, claimedText;

    /**
     * Exists only once the screen has been opened with at least one mail, hence the null checks in
     * render and update.
     */
    private MailReadScreen mailReadScreen;
    /**
     * Replaced by MailManager's list on every open; row i and button i refer to the same mail.
     */
    private List<Mail> mails = new ArrayList<>();
    private List<Button> mailButtons = new ArrayList<>();

    AssetManager manager;

    public MailScreen(AssetManager manager, List<Screen> screens) {
        super(screens);
        this.manager = manager;
        setTextures(manager);

        setScreenTexture(background);
        // The screen starts at -5000, -5000.
        setCoordinate(-5000, -5000, true);
        setGrayBackground(true, grayBackground);

        setTextureButton();

        setCloseButton(closeApple);
    }

    private void setTextures(AssetManager manager) {
        Texture texture = manager.get("marketBackground.png", Texture.class);

        background = new TextureRegion(texture);
        // Flips only if not already flipped, so the region always ends up flipped in Y.
        background.flip(false, !background.isFlipY());

        Texture grayTexture = manager.get("grayBackground.png", Texture.class);
        grayBackground = new TextureRegion(grayTexture);
        grayBackground.flip(false, !grayBackground.isFlipY());

        TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);
        closeApple = Functions.loadFromAtlas(atlas, "closeButtonApple");
        mailBackground = new RTexture(Functions.loadFromAtlas(atlas, "mailBackground"), true);
        mailBackgroundRead = new RTexture(Functions.loadFromAtlas(atlas, "mailBackgroundRead"), true);
        envelope = new RTexture(Functions.loadFromAtlas(atlas, "envelope"), true);
        envelopeOpen = new RTexture(Functions.loadFromAtlas(atlas, "envelopeOpen"), true);
        claimedText = new RTexture(Functions.loadFromAtlas(atlas, "claimedText"), true);
    }

    /**
     * Draws the base screen, then the rows over it, then the read screen on top of everything.
     */
    @Override
    protected void renderEdit(SpriteBatch batch) {
        super.renderEdit(batch);
        renderMails(batch);

        if (mailReadScreen != null)
            mailReadScreen.render(batch);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        for (int i = 0; i < mailButtons.size(); i++)
            mailButtons.get(i).update(delta);

        if (mailReadScreen != null)
            mailReadScreen.update(delta);
    }

    /**
     * Rows start 50 right and 100 down from the screen's GUI origin and are 250 apart, e.g. the
     * third row sits at 600 down. Buttons are repositioned every frame so their hit areas follow
     * the rows. The loop runs over mailButtons but reads mails, so both lists must be the same
     * length.
     */
    private void renderMails(SpriteBatch batch) {
        float smallMail = 250, guiPosX = getGuiPosX() + 50, guiPosY = getGuiPosY() + 100;

        AntColony.font.setColor(Color.BLACK);
        for (int i = 0; i < mailButtons.size(); i++) {
            mailButtons.get(i).setCoordinates(guiPosX, guiPosY, true);

            mailBackground.setCoordinates(guiPosX, guiPosY);
            mailBackground.update();
            mailBackground.render(batch);

            // Claimed takes precedence over read; only an unopened mail shows the closed envelope,
            // drawn 25 lower.
            if (mails.get(i).isGiftClaimed) {
                envelopeOpen.setCoordinates(guiPosX + 50f, guiPosY + 50f);
                envelopeOpen.update();
                envelopeOpen.render(batch);

                claimedText.setCoordinates(guiPosX + 20f, guiPosY + 50f);
                claimedText.update();
                claimedText.render(batch);
            } else if (mails.get(i).isRead) {
                envelopeOpen.setCoordinates(guiPosX + 50f, guiPosY + 50f);
                envelopeOpen.update();
                envelopeOpen.render(batch);
            } else {
                envelope.setCoordinates(guiPosX + 50f, guiPosY + 75f);
                envelope.update();
                envelope.render(batch);
            }

            AntColony.setFontScale(50, true);
            GUIScreen.layout.setText(AntColony.font, mails.get(i).getTitle());
            // Title at scale 50, and below it a shortened body at scale 33, both starting 200
            // right of the row.
            AntColony.font.draw(batch, GUIScreen.layout, Functions.coorToGUI(guiPosX + 100f + 100f, true),
                    Functions.coorToGUI(guiPosY + 75f, false, true));

            AntColony.setFontScale(33f, true);
            GUIScreen.layout.setText(AntColony.font, mails.get(i).getShortContent(50));
            AntColony.font.draw(batch, GUIScreen.layout, Functions.coorToGUI(guiPosX + 100f + 100f, true),
                    Functions.coorToGUI(guiPosY + 130f, false, true));

            guiPosY += smallMail;
        }

        // Restores white for the text drawn after this screen.
        AntColony.font.setColor(Color.WHITE);
    }

    /**
     * Buttons exist only when there are mails, and the read screen is then created in openScreen,
     * so it is set whenever this runs.
     */
    private void openMail(int index) {
        mailReadScreen.setMail(mails.get(index));
        mailReadScreen.openScreen();
    }

    /**
     * A new read screen is built on each open that has mail. The button labels trash and confirm
     * are the strings the listener matches.
     */
    private void createMailReadScreen() {
        TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);

        mailReadScreen = new MailReadScreen(true, manager);
        mailReadScreen.setBackgroundTexture(Functions.loadFromAtlas(atlas, "mailContentBackground"));
        mailReadScreen.setCoordinates();
        mailReadScreen.addButton("trash", Functions.loadFromAtlas(atlas, "trashButton"),
                Functions.loadFromAtlas(atlas, "trashButtonClicked"), 48f, 875f);
        mailReadScreen.addButton("confirm", Functions.loadFromAtlas(atlas, "confirmButton"),
                Functions.loadFromAtlas(atlas, "confirmButtonClicked"), 652f, 875f);
        mailReadScreen.setListener(new MailListener() {
            @Override
            public void giveAnswer(String answer) {
                if (answer.equalsIgnoreCase("confirm")) {
                    mailReadScreen.claimGift();
                    mailReadScreen.closeScreen();
                } else if (answer.equalsIgnoreCase("trash")) {
                    // Trash runs claimGift before deleteMail, then rebuilds the buttons because
                    // the rows change.
                    mailReadScreen.claimGift();
                    mailReadScreen.deleteMail();
                    removeButtons();
                    createMailButtons();
                    mailReadScreen.closeScreen();
                }
            }
        });
    }

    private void getExistingMails() {
        mails = MailManager.getMails();
    }

    /**
     * Each hit area is sized from the mailBackground region. The final copy of i fixes the mail
     * index each handler opens.
     */
    private void createMailButtons() {
        TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);

        for (int i = 0; i < mails.size(); i++) {
            Button button = new Button();
            button.setEmptyRect(Functions.loadFromAtlas(atlas, "mailBackground"));
            final int number = i;
            button.setHandler(new ButtonHandler() {
                @Override
                public void clicked() {
                    openMail(number);
                }
            });
            // Inserting at index 0 puts each button ahead of processors already registered.
            getInput().addProcessor(0, button);
            mailButtons.add(button);
        }
    }

    /**
     * Unregisters before clearing, so a rebuild leaves no handler holding an old index.
     */
    private void removeButtons() {
        for (int i = 0; i < mailButtons.size(); i++)
            getInput().removeProcessor(mailButtons.get(i));

        mailButtons.clear();
    }

    /**
     * Runs the base open first, then loads the mails and builds one button each. The read screen
     * is built only when there is mail.
     */
    @Override
    public void openScreen(int inputs, boolean updateOldInput) {
        super.openScreen(inputs, updateOldInput);
        getExistingMails();
        createMailButtons();

        if (mails.size() > 0) {
            createMailReadScreen();
            Gdx.app.log("Mail", "Read Status: " + mails.get(0).isRead);
        }
    }

    @Override
    public void closeScreen() {
        // Only the buttons are removed; the read screen is rebuilt on the next open that has mail.
        super.closeScreen();
        removeButtons();
    }
}
