/*
 * Slides a row of buttons in from the right edge of the GUI when a toggle button is clicked, and
 * slides it back out on the next click. The toggle is attached to the parent input multiplexer at
 * construction, while added buttons share their own multiplexer, which joins the parent only when
 * an opening slide completes. update advances the slide by changing one shared offset and
 * repositioning each button from its saved start x. render then draws the buttons that lie left of
 * the screen width.
 */
package com.quavolin.antcolony.Screens.MiniScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;

import java.util.ArrayList;
import java.util.List;

public class ScrollMenu {

    private static final String TAG = "ScrollMenu";

    private TextureAtlas atlas;

    private InputMultiplexer parentInputs;
    private InputMultiplexer inputs;

    private Button menuButton;
    private List<Button> menuButtons;
    /**
     * Start x of each button, parallel to menuButtons by index; the animations place each button
     * at this value minus offsetX.
     */
    private List<Float> buttonCoordinates;

    private float scrollMenuHeight;
    private float scrollMenuY;

    private boolean isOpening = false;
    private boolean isClosing = false;
    private float animationTime = 0.25f;
    private float animationTimer = 0f;

    private float offsetX; // Current horizontal offset of the menu buttons
    private float totalWidth; // Total GUI menu width

    private boolean isOpen = false;
    /**
     * Gap from the toggle's left edge to the screen's right edge (its width plus 20), so a full
     * slide travels totalWidth plus this gap.
     */
    private float scrollMenuX;

    public ScrollMenu(InputMultiplexer parentInputs, TextureAtlas atlas){
        this.parentInputs = parentInputs;
        this.atlas = atlas;
        this.inputs = new InputMultiplexer();
        menuButtons = new ArrayList<>();
        buttonCoordinates = new ArrayList<>();
        scrollMenuHeight = 120;
        scrollMenuY = 150;
        setButtons();
    }

    public void update(float deltaTime){

        if(isOpening){
            openingAnimation(deltaTime);
        }else if(isClosing){
            closingAnimation(deltaTime);
        }

        for(int i = 0; i < menuButtons.size(); i++){
            menuButtons.get(i).update(deltaTime);
        }

        menuButton.update(deltaTime);
    }

    public void render(SpriteBatch batch){

        for(int i = 0; i < menuButtons.size(); i++) {
            // When neither open nor opening, the loop stops at once and no menu button is drawn.
            // isOpen stays true while closing, so buttons stay visible as they slide out.
            if (isOpen||isOpening) {
                if (menuButtons.get(i).getGUIPosX() < GeneralConfig.WIDTH) {
                    menuButtons.get(i).render(batch);
                }
            }else{
                break;
            }
        }

        menuButton.render(batch);
    }

    public void addButton(Button button){
        inputs.addProcessor(button);
        // Centres the button vertically in the menu band, e.g. a 60-high texture gives 150 + (120
        // - 60) / 2 = 180.
        float y = scrollMenuY + (scrollMenuHeight - button.getTextureHeight()) / 2;
        // Each new button starts off screen, right after those already added, with a 15-unit gap.
        float x = GeneralConfig.WIDTH + totalWidth;
        button.setCoordinates(x, y, true);
        buttonCoordinates.add(GeneralConfig.WIDTH + totalWidth); // Save local coordinates
        // Update total width of GUI
        totalWidth += button.getTextureWidth() + 15;
        Gdx.app.log(TAG, "Button Added, new Width: " + totalWidth + " " + button.getGUIPosX());
        menuButtons.add(button);
    }

    private void setButtons(){

        menuButton = new Button();
        menuButton.setTextureNormal(Functions.loadFromAtlas(atlas, "openButtons"), true);
        float width = menuButton.getTextureWidth();
        float height = menuButton.getTextureHeight();
        float x = GeneralConfig.WIDTH - width - 20;
        float y = scrollMenuY + (scrollMenuHeight - height) / 2;
        scrollMenuX = GeneralConfig.WIDTH - x;
        menuButton.setCoordinates(x, y, true);
        menuButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                // A click while open, opening or closing goes to closeMenu; only a fully closed,
                // idle menu opens.
                if(!isOpen && !isOpening){
                    openMenu();
                }else{
                    closeMenu();
                }
            }
        });

        parentInputs.addProcessor(menuButton);
    }

    private void openingAnimation(float deltaTime){

        // Update offset
        offsetX += (deltaTime * (totalWidth + scrollMenuX)) / animationTime;
        // Limit offset to maximum
        if(offsetX > totalWidth + scrollMenuX){
            offsetX = totalWidth + scrollMenuX;
            isOpening = false;
            isOpen = true;
            // Button input is attached only once the slide has finished, not while buttons are
            // still moving.
            parentInputs.addProcessor(inputs);
        }

        // Update all coordinates
        for(int i = 0; i < menuButtons.size(); i++){
            float y = menuButtons.get(i).getGUIPosY();
            menuButtons.get(i).setCoordinates(buttonCoordinates.get(i) - offsetX,
                    y, true);
        }
    }

    private void closingAnimation(float deltaTime){

        // Update offset
        offsetX -= (deltaTime * (totalWidth + scrollMenuX)) / animationTime;
        // Limit offset to minimum
        if(offsetX < 0){
            // Clamping at zero returns every button exactly to its saved start x.
            offsetX = 0;
            isClosing = false;
            isOpen = false;
        }

        // Update all coordinates
        for(int i = 0; i < menuButtons.size(); i++){
            float y = menuButtons.get(i).getGUIPosY();
            menuButtons.get(i).setCoordinates(buttonCoordinates.get(i) - offsetX,
                    y, true);
        }
    }

    private void openMenu(){
        menuButton.setTextureNormal(Functions.loadFromAtlas(atlas, "closeButtons"), true);
        isOpening = true;
    }

    private void closeMenu(){
        // Button input is detached before the slide back starts, and an opening slide is cut
        // short so its end does not attach it again.
        isOpening = false;
        parentInputs.removeProcessor(inputs);
        menuButton.setTextureNormal(Functions.loadFromAtlas(atlas, "openButtons"), true);
        isClosing = true;
    }
}
