/*
 * Draws a bottom bar of four buttons, each toggling one of four screens that share the caller's
 * screen list. A click moves that button to the end of footerButtons, closes any of the four that
 * are open, lifts the button to y 1770 and opens its screen. A second click on the same button
 * lowers it to 1833 and closes the screen. After opening, lookForScreens makes update watch the
 * shared list and lower all four buttons once it holds one entry. Button input is grouped in one
 * InputMultiplexer, which addInputs and removeInputs attach to or detach from the global
 * multiplexer.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;

import java.util.ArrayList;
import java.util.List;

public class Footer {

    /**
     * Drawing and update order; the last button is drawn on top. Click handlers reorder it, and
     * index 2 is used to find the previously clicked button.
     */
    private List<Button> footerButtons;
    private Button antsButton;
    private Button upgradesButton;
    private Button foodButton;
    private Button hiveButton;
    /**
     * Set after a screen opens; while true, update resets all buttons to 1833 when the shared list
     * shrinks to one entry.
     */
    private boolean lookForScreens;
    AssetManager manager;

    /**
     * Shared with the screens: a screen counts as open when indexOf finds it here.
     */
    private List<Screen> screens;

    AntScreen antScreen;
    AntUpgradeSecreen upgradeScreen;
    FoodUpgradeScreen foodUpgradeScreen;
    WorldUpgradeScreen worldUpgradeScreen;

    private InputMultiplexer buttonInputs;


    public Footer(AssetManager assetManager, List<Screen> screens){
        footerButtons = new ArrayList<Button>();
        lookForScreens = false;
        this.screens = screens;
        this.manager = assetManager;
        buttonInputs = new InputMultiplexer();

        createScreens();
        createButtons();
    }

    public void render(SpriteBatch batch){
        for(int i = 0; i < footerButtons.size(); i++){
            footerButtons.get(i).render(batch);
        }
    }

    public void update(float delta){
        for(int i = 0; i < footerButtons.size(); i++){
            footerButtons.get(i).update(delta);
        }

        // E.g. after the ant screen opens the list holds more than one entry; once it falls back
        // to one, all four buttons return to x 0, 245, 515 and 770 at y 1833.
        if(lookForScreens && screens.size() == 1){
            antsButton.setCoordinates(0, 1833, true);
            upgradesButton.setCoordinates(245, 1833, true);
            foodButton.setCoordinates(515, 1833, true);
            hiveButton.setCoordinates(770, 1833, true);
            lookForScreens = false;
        }
    }

    /**
     * Each screen is created once and gets the same shared list, so opening or closing one changes
     * what Footer sees through indexOf.
     */
    private void createScreens(){
        antScreen = new AntScreen(manager, screens);
        upgradeScreen = new AntUpgradeSecreen(manager, screens);
        foodUpgradeScreen = new FoodUpgradeScreen(manager, screens);
        worldUpgradeScreen = new WorldUpgradeScreen(manager, screens);
    }

    /**
     * Toggles on membership: absent means close the others and open this one with its button
     * raised, present means close it and lower the button.
     */
    private void openAntScreen(){
        if(screens.indexOf(antScreen) == -1) {
            closeAllScreens();
            antsButton.setCoordinates(antsButton.getGUIPosX(), 1770, true);
            antScreen.openScreen(1, false);
            lookForScreens = true;
            // The click handler has already moved the clicked button last, so the button clicked
            // before it sits at index 2. E.g. [hive, food, upgrades, ants] becomes [hive,
            // upgrades, ants, food] on a food click, and ants is lowered.
            footerButtons.get(2).setCoordinates(footerButtons.get(2).getGUIPosX(), 1833, true);
        }
        else {
            antsButton.setCoordinates(antsButton.getGUIPosX(), 1833, true);
            antScreen.closeScreen();
            lookForScreens = false;
        }
    }

    private void openAntUpgradeScreen(){
        if(screens.indexOf(upgradeScreen) == -1) {
            closeAllScreens();
            upgradesButton.setCoordinates(upgradesButton.getGUIPosX(), 1770, true);
            upgradeScreen.openScreen(1, false);
            lookForScreens = true;
            footerButtons.get(2).setCoordinates(footerButtons.get(2).getGUIPosX(), 1833, true);
        }
        else {
            upgradesButton.setCoordinates(upgradesButton.getGUIPosX(), 1833, true);
            upgradeScreen.closeScreen();
            lookForScreens = false;
        }
    }

    private void openFoodUpgradeScreen(){
        if(screens.indexOf(foodUpgradeScreen) == -1) {
            closeAllScreens();
            foodButton.setCoordinates(foodButton.getGUIPosX(), 1770, true);
            foodUpgradeScreen.openScreen(1, false);
            lookForScreens = true;
            footerButtons.get(2).setCoordinates(footerButtons.get(2).getGUIPosX(), 1833, true);
        }
        else {
            foodButton.setCoordinates(foodButton.getGUIPosX(), 1833, true);
            foodUpgradeScreen.closeScreen();
            lookForScreens = false;
        }
    }

    private void openHiveUpgradeScreen(){
        if(screens.indexOf(worldUpgradeScreen) == -1) {
            closeAllScreens();
            hiveButton.setCoordinates(hiveButton.getGUIPosX(), 1770, true);
            worldUpgradeScreen.openScreen(1, false);
            lookForScreens = true;
            footerButtons.get(2).setCoordinates(footerButtons.get(2).getGUIPosX(), 1833, true);
        }
        else {
            hiveButton.setCoordinates(hiveButton.getGUIPosX(), 1833, true);
            worldUpgradeScreen.closeScreen();
            lookForScreens = false;
        }
    }

    /**
     * Closes only screens found in the list and clears lookForScreens; opening callers set it true
     * again afterwards.
     */
    private void closeAllScreens(){
        if(screens.indexOf(antScreen) != -1) {
            antScreen.closeScreen();
        }

        if(screens.indexOf(upgradeScreen) != -1) {
            upgradeScreen.closeScreen();
        }

        if(screens.indexOf(foodUpgradeScreen) != -1) {
            foodUpgradeScreen.closeScreen();
        }

        if(screens.indexOf(worldUpgradeScreen) != -1) {
            worldUpgradeScreen.closeScreen();
        }
        lookForScreens = false;
    }

    /**
     * Buttons start at y 1833 with x 0, 245, 515 and 770, which are the same positions update
     * restores.
     */
    private void createButtons(){
        antsButton = new Button();
        upgradesButton = new Button();
        foodButton = new Button();
        hiveButton = new Button();

        TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);
        antsButton.setTextureNormal(Functions.loadFromAtlas(atlas, "antButton"), true);
        antsButton.setCoordinates(0,1833, true);

        upgradesButton.setTextureNormal(Functions.loadFromAtlas(atlas, "antUpgradeButton"), true);
        upgradesButton.setCoordinates(245,1833, true);

        foodButton.setTextureNormal(Functions.loadFromAtlas(atlas, "foodUpgradeButton"), true);
        foodButton.setCoordinates(515,1833, true);

        hiveButton.setTextureNormal(Functions.loadFromAtlas(atlas, "hiveUpgradeButton"), true);
        hiveButton.setCoordinates(770,1833, true);

        antsButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                // Remove then add moves the button to the end, so it draws on top and the index-2
                // lowering in openAntScreen reaches the previous button.
                footerButtons.remove(antsButton);
                footerButtons.add(antsButton);
                openAntScreen();
            }
        });

        upgradesButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                footerButtons.remove(upgradesButton);
                footerButtons.add(upgradesButton);
                openAntUpgradeScreen();
            }
        });

        foodButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                footerButtons.remove(foodButton);
                footerButtons.add(foodButton);
                openFoodUpgradeScreen();
            }
        });

        hiveButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                footerButtons.remove(hiveButton);
                footerButtons.add(hiveButton);
                openHiveUpgradeScreen();
            }
        });

       // The four buttons go into one multiplexer, so the global input can take or drop them with
       // a single call.
       buttonInputs.addProcessor(antsButton);
       buttonInputs.addProcessor(upgradesButton);
       buttonInputs.addProcessor(foodButton);
       buttonInputs.addProcessor(hiveButton);

        // Initial order puts ants last, so it draws on top until another button is clicked.
        footerButtons.add(hiveButton);
        footerButtons.add(foodButton);
        footerButtons.add(upgradesButton);
        footerButtons.add(antsButton);
    }

    /**
     * Inserts the button group at the given index of the global processor, which must be an
     * InputMultiplexer or the cast throws ClassCastException.
     */
    public void addInputs(int position){
        ((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(position, buttonInputs);
    }

    /**
     * Removes the same multiplexer instance that addInputs inserted, with the same cast
     * requirement.
     */
    public void removeInputs(){
        ((InputMultiplexer) Gdx.input.getInputProcessor()).removeProcessor(buttonInputs);
    }

}
