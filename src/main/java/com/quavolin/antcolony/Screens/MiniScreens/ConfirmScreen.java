/*
 * A modal dialog with one or two buttons. setTextures stores the artwork, lays out the panel,
 * text, optional image and buttons around the screen centre, and builds the buttons into a private
 * input multiplexer. openScreen makes that multiplexer the global input processor and registers
 * the dialog in GUIScreen.confirmScreens. A button click then records the answer, restores the
 * saved processor, unregisters the dialog, deactivates it and passes the answer with name to the
 * listener. setExtraImage is read during layout, so it must come before setTextures to affect
 * positions. render and update do nothing while the dialog is closed.
 */
package com.quavolin.antcolony.Screens.MiniScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Screens.ConfirmListener;
import com.quavolin.antcolony.Screens.GUIScreen;

public class ConfirmScreen {

    //basic
    private float posX;
    private float posY;
    private String informationText = "";
    /**
     * name is passed back unchanged to the listener with each answer.
     */
    public String name = "";
    private float infoTextPosX;
    private float infoTextPosY;

    private boolean grayScreen = false;

    /**
     * isOpen follows openScreen and closeScreen and gates render and update. isActive is set on
     * open but cleared only by deActivateScreen.
     */
    private boolean isOpen = false;
    public boolean isActive = false;
    /**
     * isAnswerGiven is set on click, but deActivateScreen clears it again in the same handler, so
     * after a click it reads false. answer keeps the last choice until the next click.
     */
    public boolean isAnswerGiven = false;
    public boolean answer = false;
    public boolean isSingleButton = false;

    private float buttonYesposX;
    private float buttonNoposX;
    private float buttonYesposY;
    private float buttonNoposY;

    private float textAreaWidth;

    /**
     * Holds the processor that was active when openScreen ran; closeScreen puts it back, so
     * closing before any open passes null.
     */
    private InputMultiplexer oldInputs;

    //Launching data
    private TextureRegion backgroundTexture;
    private TextureRegion grayBackground;

    private String extraImageCode = "";
    private boolean hasExtraImage = false;
    private TextureRegion extraImage;
    private float extraImageWidth;
    private float extraImageHeight;
    private float extraImagePosX;
    private float extraImagePosY;

    private TextureRegion buttonNoTexture;
    private TextureRegion buttonNoTextureClicked;
    private Button buttonNo;

    private TextureRegion buttonYesTexture;
    private TextureRegion buttonYesTextureClicked;
    private Button buttonYes;

    /**
     * Holds only this dialog's buttons. While open it replaces the whole global input, so no other
     * processor receives events.
     */
    private InputMultiplexer currentInputs = new InputMultiplexer();

    ConfirmListener listener;

    public ConfirmScreen() {
    }

    public ConfirmScreen(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Button and image offsets are added to the centred panel origin while it is still in design
     * units. posX and posY are converted with coorToGUI only at the end; converting them first
     * would make every offset start from an already converted origin. Example with WIDTH 1920 and
     * an 800-wide panel: posX 560, No at 654 and Yes at 1016, or Yes alone at 842.
     */
    public void updateCoordinates() {
        posX = GeneralConfig.WIDTH / 2 - backgroundTexture.getRegionWidth() / 2;
        posY = GeneralConfig.HEIGHT / 2 - backgroundTexture.getRegionHeight() / 2;
        if (!isSingleButton) {
            buttonNoposX = posX + 94;
            buttonNoposY = posY + 379;
            buttonYesposX = posX + 456;
            buttonYesposY = posY + 379;
        } else {
            // The lone Yes button sits between the two-button slots, and the No positions are left
            // as they were.
            buttonYesposX = posX + 282;
            buttonYesposY = posY + 379;
        }
        // hasExtraImage and extraImageWidth are read only here. The image is centred on x offset
        // 392 near the panel top, and the text moves down from offset 200 to 280 to make room.
        if (hasExtraImage) {
            infoTextPosX = Functions.coorToGUI(posX + 56, true);
            infoTextPosY = Functions.coorToGUI(posY + 280, false, true);
            extraImagePosX = Functions.coorToGUI(posX + 392 - extraImageWidth / 2, true);
            extraImagePosY = Functions.coorToGUI(posY + 40, false);
        } else {
            infoTextPosX = Functions.coorToGUI(posX + 56, true);
            infoTextPosY = Functions.coorToGUI(posY + 200, false, true);
        }
        textAreaWidth = 650;
        posX = Functions.coorToGUI(posX, true);
        posY = Functions.coorToGUI(posY, false);
    }


    /**
     * isSingleButton is cleared first so the layout places both buttons and createButtons makes
     * the No button.
     */
    public void setTextures(TextureRegion backgroundTexture, TextureRegion buttonYesTexture, TextureRegion buttonNoTexture, TextureRegion buttonYesTextureClicked, TextureRegion buttonNoTextureClicked) {
        this.backgroundTexture = backgroundTexture;
        this.buttonYesTexture = buttonYesTexture;
        this.buttonNoTexture = buttonNoTexture;
        this.buttonYesTextureClicked = buttonYesTextureClicked;
        this.buttonNoTextureClicked = buttonNoTextureClicked;
        isSingleButton = false;
        // Layout must run before createButtons, which reads the button positions computed here.
        updateCoordinates();
        createButtons();
    }

    public void setTextures(TextureRegion backgroundTexture, TextureRegion buttonYesTexture, TextureRegion buttonYesTextureClicked) {
        this.backgroundTexture = backgroundTexture;
        this.buttonYesTexture = buttonYesTexture;
        this.buttonYesTextureClicked = buttonYesTextureClicked;
        isSingleButton = true;
        // With no No texture, both the layout and the buttons are built for Yes only.
        updateCoordinates();
        createButtons();
    }

    public void setSingleButton(boolean isSingleButton) {
        // The No button is removed from input only when it exists and single mode is switched on.
        // Passing false changes only the flag, which render and update read to decide whether to
        // touch buttonNo.
        if (buttonNo != null)
            if (isSingleButton) {
                currentInputs.removeProcessor(buttonNo);
            }
        this.isSingleButton = isSingleButton;
    }

    public void setInformationText(String text, String name) {
        this.informationText = text;
        this.name = name;
    }

    public void setExtraImage(TextureRegion extraImage, String extraImageCode) {
        hasExtraImage = true;
        this.extraImage = extraImage;
        this.extraImageCode = extraImageCode;
        // The fixed 200x200 size ignores the region's own aspect ratio.
        extraImageWidth = 200;
        extraImageHeight = 200;
    }

    public void setExtraImage(TextureRegion extraImage) {
        hasExtraImage = true;
        this.extraImage = extraImage;
        extraImageWidth = 200;
        extraImageHeight = 200;
    }

    public void setExtraImage(TextureRegion extraImage, float extraImageWidth, float extraImageHeight) {
        hasExtraImage = true;
        this.extraImage = extraImage;
        // -1 on one side keeps the image's aspect ratio
        if (extraImageWidth == -1 && extraImageHeight != -1) {
            this.extraImageHeight = extraImageHeight;
            // Example: a 400x200 region with width -1 and height 100 gives width 100 * (400 / 200)
            // = 200.
            this.extraImageWidth = extraImageHeight * ((float) extraImage.getRegionWidth() / (float) extraImage.getRegionHeight());
        } else if (extraImageWidth != -1 && extraImageHeight == -1) {
            this.extraImageWidth = extraImageWidth;
            this.extraImageHeight = extraImageWidth * ((float) extraImage.getRegionHeight() / (float) extraImage.getRegionWidth());
        } else {
            this.extraImageWidth = extraImageWidth;
            this.extraImageHeight = extraImageHeight;
        }
    }

    public void openScreen() {

        // The cast requires the current global processor to be an InputMultiplexer, otherwise a
        // ClassCastException is thrown. The processor is kept so that closeScreen can restore it.
        oldInputs = (InputMultiplexer) Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(currentInputs);
        isOpen = true;
        isActive = true;
        // The registration in GUIScreen.confirmScreens lasts until closeScreen removes this
        // instance.
        GUIScreen.confirmScreens.add(this);
    }

    public void closeScreen() {
        Gdx.input.setInputProcessor(oldInputs);
        isOpen = false;
        GUIScreen.confirmScreens.remove(this);
    }

    public void deActivateScreen() {
        isAnswerGiven = false;
        isActive = false;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds new Button objects and adds them to currentInputs, leaving any processors
     * from earlier calls in place. Both handlers run the same sequence: record the answer, close
     * so the old input returns, deactivate, then notify the listener if one is set.
     */
    public void createButtons() {
        buttonYes = new Button();
        buttonYes.setTextureNormal(buttonYesTexture, true);
        buttonYes.setTextureClicked(buttonYesTextureClicked);
        buttonYes.setCoordinates(buttonYesposX, buttonYesposY, true);
        if (!isSingleButton) {
            buttonNo = new Button();
            buttonNo.setTextureNormal(buttonNoTexture, true);
            buttonNo.setTextureClicked(buttonNoTextureClicked);
            buttonNo.setCoordinates(buttonNoposX, buttonNoposY, true);
            buttonNo.setHandler(new ButtonHandler() {
                @Override
                public void clicked() {
                    isAnswerGiven = true;
                    answer = false;
                    closeScreen();
                    // Because this resets isAnswerGiven right away, the listener call is where the
                    // result is delivered.
                    deActivateScreen();
                    if (listener != null)
                        listener.getAnswer(answer, name);
                }
            });
            currentInputs.addProcessor(buttonNo);
        }

        buttonYes.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                isAnswerGiven = true;
                answer = true;
                closeScreen();
                deActivateScreen();
                if (listener != null)
                    listener.getAnswer(answer, name);
            }
        });
        currentInputs.addProcessor(buttonYes);
    }

    public void setGrayScreen(boolean grayScreen, TextureRegion grayBackground) {
        this.grayScreen = grayScreen;
        this.grayBackground = grayBackground;
    }

    /**
     * The image size is scaled by cameraZoom at draw time, while its position comes from the last
     * updateCoordinates.
     */
    private void renderWithExtraImage(SpriteBatch batch) {
        batch.draw(extraImage, extraImagePosX, extraImagePosY, extraImageWidth * AntColony.cameraZoom, extraImageHeight * AntColony.cameraZoom);
        AntColony.setFontScale(35, true);
        // The text is centred and wraps within 650 units scaled by zoom.
        AntColony.font.draw(batch, informationText, infoTextPosX, infoTextPosY, textAreaWidth * AntColony.cameraZoom, Align.center, true);
    }

    /**
     * Draws the same text as the image variant, at the position updateCoordinates chose for the
     * no-image layout.
     */
    private void renderWithoutExtraImage(SpriteBatch batch) {
        AntColony.setFontScale(35, true);
        AntColony.font.draw(batch, informationText, infoTextPosX, infoTextPosY, textAreaWidth * AntColony.cameraZoom, Align.center, true);
    }


    public void render(SpriteBatch batch) {
        if (!isOpen)
            return;
        // The gray overlay is drawn first so the panel, buttons and text appear over it.
        // grayBackground must be set whenever grayScreen is true.
        if (grayScreen)
            batch.draw(grayBackground, AntColony.cameraOffsetX, AntColony.cameraOffsetY, grayBackground.getRegionWidth() * AntColony.cameraZoom, grayBackground.getRegionHeight() * AntColony.cameraZoom);

        batch.draw(backgroundTexture, posX, posY, backgroundTexture.getRegionWidth() * AntColony.cameraZoom, backgroundTexture.getRegionHeight() * AntColony.cameraZoom);
        buttonYes.render(batch);
        // buttonNo is skipped in single-button mode, where it may never have been created.
        if (!isSingleButton)
            buttonNo.render(batch);

        if (hasExtraImage) renderWithExtraImage(batch);
        else renderWithoutExtraImage(batch);

    }

    public void update(float delta) {
        if (!isOpen)
            return;

        buttonYes.update(delta);
        if (!isSingleButton)
            buttonNo.update(delta);
    }




}
