/*
 * Shows an overlay for picking one of six ant types, three worker and three soldier, showing its
 * stats and unlocking it for food. The constructor loads textures, sets up the base Screen panel,
 * reads the unlock flags from preferences and then builds the buttons; that order matters because
 * button setup reads those flags to decide which buttons get a lock image. The type buttons'
 * handlers write the shared fields textInfo1–4, price, priceText and drawText, which renderEdit
 * reads every frame. The unlock button's handler reads the same price and AntsConfig flags, takes
 * the food, marks the type active and saves the flags and levels to preferences.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AntsConfig;
import com.quavolin.antcolony.Config.Bundles;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;

import java.util.ArrayList;
import java.util.List;

public class AntScreen extends Screen{


    /**
     * Drawn to the left of the price text, and only while price is positive.
     */
    TextureRegion foodSymbol;
    /**
     * textInfo1 to textInfo4 are the four stat lines of the selected ant. A type handler fills
     * them, and renderEdit draws them only while drawText is true.
     */
    private String textInfo1 = "";
    private String textInfo2 = "";
    private String textInfo3 = "";
    private String textInfo4 = "";
    TextureRegion closeApple;
    TextureRegion grayBackground;
    TextureRegion upgradeScreen;
    /**
     * Shared by the type handlers, renderEdit and the unlock handler. -1 means nothing to buy:
     * priceText, either the bought label or "LEVEL n", is drawn centred with no food symbol. A
     * positive value is drawn with the symbol and is the amount of food the unlock handler takes.
     * At 0 no price row is drawn.
     */
    private int price = 0;
    private String priceText = "";

    /**
     * Index 0 must stay the unlock button, because renderEdit reads
     * antButtons.get(0).getIsTouched() to shift the price row. The unlock handler also scans this
     * list for the switched-on type button.
     */
    private List<Button> antButtons = new ArrayList<Button>();
    /**
     * Reused every frame to restore the shared font colour after the headings are drawn, so no new
     * Color is created per frame.
     */
    private Color oldColor = new Color();
    /**
     * Colour of the id string and both headings. The constructor sets it to 108/256 = 0.421875,
     * 84/256 = 0.328125 and 60/256 = 0.234375, with alpha 1.
     */
    private Color idColor = new Color();
    /**
     * True while some type button is switched on. It gates the stat lines and the price row in
     * renderEdit.
     */
    private boolean drawText = false;

    /**
     * Heading strings are literal text, not read from Bundles, so they are not localised.
     */
    private String workerText;
    private String soldierText;

    public AntScreen(AssetManager assets, List<Screen> transitionList) {
        super(transitionList);
        /**
         * setTextures
         * setGrayBackground
         * setCloseButton
         * setScreenTexture
         * setTextureButton
         *
         * setButtons
         */

        setTextures(assets);

        // These calls use upgradeScreen, grayBackground and closeApple, which stay null until
        // setTextures has run above.
        setScreenTexture(upgradeScreen);
        setCoordinate(-5000,-5000,true);
        setGrayBackground(true,grayBackground);
        setTextureButton();
        setCloseButton(closeApple);

        // Must run before setButtons, because setButtons reads the AntsConfig unlock flags to
        // decide which buttons get the lock image.
        getSavedData();

        setButtons(assets);


        idColor.r = 108f/256.f;
        idColor.g = 84f/256.f;
        idColor.b = 60f/256.f;
        idColor.a = 1f;


        workerText = "WORKERS";
        soldierText = "SOLDIERS";
    }

    /**
     * Loads the panel and background textures and two atlas regions. Each flip(false, !isFlipY())
     * toggles Y only when the region is not yet flipped, so every region ends up flipped on Y
     * whatever its starting state.
     */
    private void setTextures(AssetManager assetManager)
    {
        Texture tempTexture = assetManager.get("upgradeScreen.png", Texture.class);
        upgradeScreen = new TextureRegion(tempTexture);
        upgradeScreen.flip(false,!upgradeScreen.isFlipY());

        tempTexture = assetManager.get("grayBackground.png", Texture.class);
        grayBackground = new TextureRegion(tempTexture);
        grayBackground.flip(false,!grayBackground.isFlipY());


        // The same atlas is fetched again in setButtons. Both require "ants/ants.pack" to be
        // loaded in the AssetManager before the screen is constructed.
        TextureAtlas tempAtlas = assetManager.get("ants/ants.pack", TextureAtlas.class);
        closeApple = Functions.loadFromAtlas(tempAtlas,"closeButtonApple");
        foodSymbol = Functions.loadFromAtlas(tempAtlas,"foodSymbol");
    }



    /**
     * Buttons are drawn first so that the text lands on top of them. The texts are then drawn in
     * GUI units, each converted with Functions.coorToGUI.
     */
    @Override
    protected void renderEdit(SpriteBatch batch) {
        for(int i = 0; i < antButtons.size(); i++)
        {
            antButtons.get(i).render(batch);
        }

        if(drawText)
        {
            // Stat lines all start at x = 278.5. Their y values are posY+775, +810, +840 and +870,
            // so the first gap is 35 units and the others are 30.
            AntColony.setFontScale(30,true);
            float coorX = Functions.coorToGUI(270+8.5f,true);

            float coorY = Functions.coorToGUI(getGuiPosY()+370+405,false,true);
            AntColony.font.draw(batch,textInfo1,coorX,coorY);

            coorY = Functions.coorToGUI(getGuiPosY()+405+405,false,true);
            AntColony.font.draw(batch,textInfo2,coorX,coorY);

            coorY = Functions.coorToGUI(getGuiPosY()+435+405,false,true);
            AntColony.font.draw(batch,textInfo3,coorX,coorY);

            coorY = Functions.coorToGUI(getGuiPosY()+465+405,false,true);
            AntColony.font.draw(batch,textInfo4,coorX,coorY);


            // Centres the food symbol and the text together around x = 540. For example, with a
            // text width of 100 the total width is 175 and coorX = 540 − (87.5 + 20) = 432.5. The
            // symbol goes there and the text goes at 507.5.
            if(price > 0)
            {
                // Symbol size is 75 scaled by cameraZoom. Its y is 20 units above the text
                // baseline (1020 against 1040).
                float textureWidth = 75* AntColony.cameraZoom;
                float textureHeight = 75* AntColony.cameraZoom;
                AntColony.setFontScale(45,true);
                GUIScreen.layout.setText(AntColony.font,priceText);
                float width = 75+ GUIScreen.layout.width;
                coorX = 540-(width/2.f+20);
                // While the unlock button is pressed, the row moves 20 units right.
                if(antButtons.get(0).getIsTouched()) coorX += 20;
                coorY = getGuiPosY()+1040-20;
                batch.draw(foodSymbol, Functions.coorToGUI(coorX,true),Functions.coorToGUI(coorY,false),textureWidth,textureHeight);

                coorY = getGuiPosY()+1040;
                coorX = Functions.coorToGUI(coorX+75,true);
                coorY = Functions.coorToGUI(coorY,false,true);
                AntColony.font.draw(batch,priceText,coorX,coorY);
            }
            else if(price == -1)
            {
                AntColony.setFontScale(45,true);
                GUIScreen.layout.setText(AntColony.font,priceText);
                float width = GUIScreen.layout.width;
                coorX = 540-(width/2.f);
                if(antButtons.get(0).getIsTouched()) coorX += 20;
                coorY = getGuiPosY()+1040;
                coorX = Functions.coorToGUI(coorX,true);
                coorY = Functions.coorToGUI(coorY,false,true);
                AntColony.font.draw(batch,priceText,coorX,coorY);

            }

        }

        // The font is static and shared, so its colour is saved here and restored at the end of
        // renderEdit. Without this, text drawn later elsewhere would stay in idColor.
        oldColor.r = AntColony.font.getColor().r;
        oldColor.g = AntColony.font.getColor().g;
        oldColor.b = AntColony.font.getColor().b;
        oldColor.a = AntColony.font.getColor().a;

        AntColony.font.setColor(idColor);
        AntColony.setFontScale(50,true);
        GUIScreen.layout.setText(AntColony.font, GeneralConfig.database_idString);
        // The id is centred on x = 540 using half the measured width divided by cameraZoom. Its y
        // is fixed at 1500 and does not add getGuiPosY, so it does not move with the panel.
        AntColony.font.draw(batch,GeneralConfig.database_idString, Functions.coorToGUI(540 -(GUIScreen.layout.width/2)/AntColony.cameraZoom,true),Functions.coorToGUI(1500,false,true));

        // Headings are centred on WIDTH/2 at posY+50 and posY+430. These sit above the worker row
        // (posY+200) and the soldier row (posY+570).
        AntColony.setFontScale(100,true);
        GUIScreen.layout.setText(AntColony.font,workerText);
        AntColony.font.draw(batch,workerText, Functions.coorToGUI((GeneralConfig.WIDTH/2) -(GUIScreen.layout.width/2)/AntColony.cameraZoom,true),Functions.coorToGUI(getGuiPosY() + 50,false,true));

        GUIScreen.layout.setText(AntColony.font,soldierText);
        AntColony.font.draw(batch,soldierText,Functions.coorToGUI((GeneralConfig.WIDTH/2) -(GUIScreen.layout.width/2)/AntColony.cameraZoom,true),Functions.coorToGUI(getGuiPosY() + 430,false,true));


        AntColony.font.setColor(oldColor);

    }

    /**
     * Runs the base Screen update, then every button in antButtons, including the non-interactive
     * textPlace.
     */
    @Override
    public void update(float delta) {
        super.update(delta);

        for(int i = 0; i < antButtons.size(); i++)
        {
            antButtons.get(i).update(delta);
        }

    }



    /**
     * Creates the panel buttons, wires their handlers and registers the interactive ones for
     * input. The locals are final or assigned only once, so the anonymous handlers can capture
     * each other and switch each other off.
     */
    private void setButtons(AssetManager assets)
    {

        TextureAtlas tempAtlas = assets.get("ants/ants.pack", TextureAtlas.class);

        Button button;

        // Only the backdrop for the stat lines. It is added to antButtons to be drawn, but it is
        // never registered with getInput(), so it takes no clicks.
        Button textPlace = new Button();
        textPlace.setTextureNormal(Functions.loadFromAtlas(tempAtlas,"antTextPlace"),true);
        textPlace.setCoordinates(258.5f,getGuiPosY()+760,true);

        // Shared by all type handlers. Each handler sets its price and level requirement on the
        // button, and its own handler performs the purchase.
        final Button antUnlockButton = new Button();
        antUnlockButton.setTextureNormal(Functions.loadFromAtlas(tempAtlas,"antUnlockButton"),true);
        antUnlockButton.setTextureClicked(Functions.loadFromAtlas(tempAtlas,"antUnlockButtonClicked"));
        antUnlockButton.setTextureUnactive(Functions.loadFromAtlas(tempAtlas,"antUnlockButtonUnactive"));
        antUnlockButton.setCoordinates(353,getGuiPosY()+1000,true);

        //WORKER ANTS
        button = new Button();
        button.setTextureNormal(Functions.loadFromAtlas(tempAtlas,"workerPowerAntButton"),true);
        button.setTextureClicked(Functions.loadFromAtlas(tempAtlas,"workerPowerAntButtonClicked"));
        // Touch area of 130×130 for each type button.
        button.setPrefferrecClickSize(130,130);
        // The three columns are at x = posX+73, posX+313 and posX+553, i.e. 23+50, 23+150+140 and
        // 23+280+300−50, which puts them 240 apart. The soldier row reuses these x values.
        button.setCoordinates(23+getGuiPosX()+50,getGuiPosY()+200,true);
        // Makes the button toggle. Each handler branches on the value that switchButton() returns.
        button.setSwitchButton(true);
        final Button antNormal = button;


        button = new Button();
        button.setTextureNormal(Functions.loadFromAtlas(tempAtlas,"workerSpeedAntButton"),true);
        button.setTextureClicked(Functions.loadFromAtlas(tempAtlas,"workerSpeedAntButtonClicked"));
        button.setPrefferrecClickSize(130,130);
        button.setCoordinates(23+getGuiPosX()+150+140,getGuiPosY()+200,true);
        button.setSwitchButton(true);
        // The unlock handler matches on this name, compared ignoring case. The normal worker and
        // normal soldier buttons are given no name.
        button.setButtonName("antSpeed");
        // The lock overlay is added only while the flag loaded by getSavedData is false. A handler
        // removes it once the type is active.
        if(!AntsConfig.isSpeedAntActive)
        {
            button.enableExtraImage(Functions.loadFromAtlas(tempAtlas,"antLock"));
        }
        final Button antSpeed = button;


        button = new Button();
        button.setTextureNormal(Functions.loadFromAtlas(tempAtlas,"workerAntButton"),true);
        button.setTextureClicked(Functions.loadFromAtlas(tempAtlas,"workerAntButtonClicked"));
        button.setPrefferrecClickSize(130,130);
        button.setCoordinates(23+getGuiPosX()+280+300-50,getGuiPosY()+200,true);
        button.setSwitchButton(true);
        button.setButtonName("antHeavy");
        if(!AntsConfig.isHeavyAntActive)
        {
            button.enableExtraImage(Functions.loadFromAtlas(tempAtlas,"antLock"));
        }

        // The "antHeavy" button is stored as antPower, and the handlers use that name.
        final Button antPower = button;

        //SOLDIER ANTS

        Button soldierAntNormal;
        Button soldierAntSpeed;
        Button soldierAntPower;

        button = new Button();
        button.setTextureNormal(Functions.loadFromAtlas(tempAtlas,"soldierNormalAntButton"),true);
        button.setTextureClicked(Functions.loadFromAtlas(tempAtlas,"soldierNormalAntButtonClicked"));
        button.setPrefferrecClickSize(130,130);
        button.setCoordinates(23+getGuiPosX()+50,getGuiPosY()+570,true);
        button.setSwitchButton(true);
        soldierAntNormal = button;


        button = new Button();
        button.setTextureNormal(Functions.loadFromAtlas(tempAtlas,"soldierSpeedAntButton"),true);
        button.setTextureClicked(Functions.loadFromAtlas(tempAtlas,"soldierSpeedAntButtonClicked"));
        button.setPrefferrecClickSize(130,130);
        button.setCoordinates(23+getGuiPosX()+150+140,getGuiPosY()+570,true);
        button.setSwitchButton(true);
        button.setButtonName("soldierAntSpeed");

        if(!AntsConfig.isSpeedSoldierAntActive)
        {
            button.enableExtraImage(Functions.loadFromAtlas(tempAtlas,"antLock"));
        }

        soldierAntSpeed = button;




        button = new Button();
        button.setTextureNormal(Functions.loadFromAtlas(tempAtlas,"soldierHeavyAntButton"),true);
        button.setTextureClicked(Functions.loadFromAtlas(tempAtlas,"soldierHeavyAntButtonClicked"));
        button.setPrefferrecClickSize(130,130);
        button.setCoordinates(23+getGuiPosX()+280+300-50,getGuiPosY()+570,true);
        button.setSwitchButton(true);
        button.setButtonName("soldierAntHeavy");
        if(!AntsConfig.isHeavySoldierAntActive)
        {
            button.enableExtraImage(Functions.loadFromAtlas(tempAtlas,"antLock"));
        }
        soldierAntPower = button;




        //each handler shows the ant's info and switches the other ant buttons off



        antNormal.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                // On switch-on, fills the stat lines and switches the other five buttons off, so
                // at most one is selected at a time. On switch-off, hides the text and resets the
                // unlock button's price to -1. The price field keeps its old value, but renderEdit
                // does not draw it while drawText is false.
                if(antNormal.switchButton())
                {
                    textInfo1 = Bundles.upgrades.format("worker_normal");
                    textInfo2 = Bundles.upgrades.format("speed") +": "+ AntsConfig.antSpeedV1;
                    textInfo3 = Bundles.upgrades.format("food_capacity")+": "+ AntsConfig.foodCapacityV1;
                    textInfo4 = Bundles.upgrades.format("food_collect_speed")+": "+ AntsConfig.foodCollectSpeedV1;
                    drawText = true;



                    antSpeed.setSwitch(false);
                    antPower.setSwitch(false);
                    soldierAntNormal.setSwitch(false);
                    soldierAntPower.setSwitch(false);
                    soldierAntSpeed.setSwitch(false);

                    // The normal worker only shows the bought state, with its own level requirement,
                    // when it is already active. No price or level branch exists for it here.
                    if(AntsConfig.isNormalAntActive)
                    {
                        antNormal.disableExtraImage();
                        price = -1;
                        priceText = Bundles.upgrades.format("brought");
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.antLevelRequirement);
                    }

                }
                else
                {
                    drawText = false;
                    antUnlockButton.setPrice(-1);
                }

            }
        });

        antSpeed.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                // Picks one of three price states. If the type is active, price is -1 with the
                // bought label. If the profile level is below the requirement, price is -1 with
                // "LEVEL n"; for example, level 3 against a requirement of 5 shows "LEVEL 5".
                // Otherwise the configured price is shown and can be paid.
                if(antSpeed.switchButton())
                {
                    textInfo1 = Bundles.upgrades.format("worker_speed");
                    textInfo2 = Bundles.upgrades.format("speed") +": "+ AntsConfig.speedAntSpeed;
                    textInfo3 = Bundles.upgrades.format("food_capacity")+": "+ AntsConfig.speedAntCapacity;
                    textInfo4 = Bundles.upgrades.format("food_collect_speed")+": "+ AntsConfig.speedAntFoodCollectSpeed;

                    drawText = true;


                    antNormal.setSwitch(false);
                    antPower.setSwitch(false);
                    soldierAntNormal.setSwitch(false);
                    soldierAntPower.setSwitch(false);
                    soldierAntSpeed.setSwitch(false);


                    if(AntsConfig.isSpeedAntActive)
                    {
                        antSpeed.disableExtraImage();
                        price = -1;
                        priceText = Bundles.upgrades.format("brought");
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.speedAntLevelRequirement);
                    }
                    else if(ProfileConfig.level < AntsConfig.speedAntLevelRequirement)
                    {
                        price = -1;
                        priceText = "LEVEL " +AntsConfig.speedAntLevelRequirement;
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.speedAntLevelRequirement);
                    }
                    else
                    {
                        // The (int) cast drops any fraction; for example, 250.9 becomes 250. That
                        // value is both shown and later subtracted from food.
                        price = (int) AntsConfig.workerAntSpeedPrice;
                        priceText = ""+price;
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.speedAntLevelRequirement);
                    }
                }
                else
                {
                    drawText = false;
                    antUnlockButton.setPrice(-1);
                }
            }
        });


        antPower.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                // Same three-way choice as the speed worker, using the heavy worker's stats, flag,
                // level requirement and price.
                if(antPower.switchButton())
                {
                    textInfo1 = Bundles.upgrades.format("worker_heavy");
                    textInfo2 = Bundles.upgrades.format("speed") +": "+ AntsConfig.heavyAntSpeed;
                    textInfo3 = Bundles.upgrades.format("food_capacity")+": "+ AntsConfig.heavyAntFoodCapacity;
                    textInfo4 = Bundles.upgrades.format("food_collect_speed")+": "+ AntsConfig.heavyAntCollectSpeed;

                    drawText = true;



                    antSpeed.setSwitch(false);
                    antNormal.setSwitch(false);
                    soldierAntNormal.setSwitch(false);
                    soldierAntPower.setSwitch(false);
                    soldierAntSpeed.setSwitch(false);


                    if(AntsConfig.isHeavyAntActive)
                    {
                        antPower.disableExtraImage();
                        price = -1;
                        priceText = Bundles.upgrades.format("brought");
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.heavyAntLevelRequirement);
                    }
                    else if(ProfileConfig.level < AntsConfig.heavyAntLevelRequirement)
                    {
                        price = -1;
                        priceText = "LEVEL "+AntsConfig.heavyAntLevelRequirement;
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.heavyAntLevelRequirement);
                    }
                    else
                    {
                        price = (int) AntsConfig.workerAntHeavyPrice;
                        priceText = ""+price;
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.heavyAntLevelRequirement);
                    }
                }
                else
                {
                    drawText = false;
                    antUnlockButton.setPrice(-1);
                }




            }
        });


        soldierAntNormal.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                // Mirrors the normal worker handler, but with soldier stats: speed, life and
                // attack power.
                if(soldierAntNormal.switchButton())
                {

                    textInfo1 = Bundles.upgrades.format("soldier_normal");
                    textInfo2 = Bundles.upgrades.format("speed") +": "+ AntsConfig.soldierAntNormalSpeed;
                    textInfo3 = Bundles.upgrades.format("life")+": "+ AntsConfig.soldierAntNormalLife;
                    textInfo4 = Bundles.upgrades.format("attack_power")+": "+ AntsConfig.soldierAntNormalAttackPower;

                    drawText = true;



                    antNormal.setSwitch(false);
                    antSpeed.setSwitch(false);
                    antPower.setSwitch(false);
                    soldierAntPower.setSwitch(false);
                    soldierAntSpeed.setSwitch(false);


                    if(AntsConfig.isNormalSoldierAntActive)
                    {
                        soldierAntNormal.disableExtraImage();
                        price = -1;
                        priceText = Bundles.upgrades.format("brought");
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.soldierAntLevelRequirement);
                    }

                }
                else
                {
                    drawText = false;
                    antUnlockButton.setPrice(-1);
                }
            }
        });


        soldierAntPower.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                // Same three-way choice as the worker handlers, using the heavy soldier's flag,
                // level requirement and price.
                if(soldierAntPower.switchButton())
                {
                    textInfo1 = Bundles.upgrades.format("soldier_heavy");
                    textInfo2 = Bundles.upgrades.format("speed") +": "+ AntsConfig.soldierAntHeavySpeed;
                    textInfo3 = Bundles.upgrades.format("life")+": "+ AntsConfig.soldierAntHeavyLife;
                    textInfo4 = Bundles.upgrades.format("attack_power")+": "+ AntsConfig.soldierAntHeavyAttackPower;

                    drawText = true;



                    antSpeed.setSwitch(false);
                    antNormal.setSwitch(false);
                    antPower.setSwitch(false);
                    soldierAntNormal.setSwitch(false);
                    soldierAntSpeed.setSwitch(false);


                    if(AntsConfig.isHeavySoldierAntActive)
                    {
                        soldierAntPower.disableExtraImage();
                        price = -1;
                        priceText = Bundles.upgrades.format("brought");
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.soldierHeavyAntLevelRequirement);
                    }
                    else if(ProfileConfig.level < AntsConfig.soldierHeavyAntLevelRequirement)
                    {
                        price = -1;
                        priceText = "LEVEL "+AntsConfig.soldierHeavyAntLevelRequirement;
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.soldierHeavyAntLevelRequirement);
                    }
                    else
                    {
                        price = (int) AntsConfig.soldierAntHeavyPrice;
                        priceText = ""+price;
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.soldierHeavyAntLevelRequirement);
                    }
                }
                else
                {
                    drawText = false;
                    antUnlockButton.setPrice(-1);
                }

            }
        });


        soldierAntSpeed.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                // Same pattern for the speed soldier. Its button sits in the middle column even
                // though it is added last to antButtons.
                if(soldierAntSpeed.switchButton())
                {
                    textInfo1 = Bundles.upgrades.format("soldier_speed");
                    textInfo2 = Bundles.upgrades.format("speed") +": "+ AntsConfig.soldierAntSpeedSpeed;
                    textInfo3 = Bundles.upgrades.format("life")+": "+ AntsConfig.soldierAntSpeedLife;
                    textInfo4 = Bundles.upgrades.format("attack_power")+": "+ AntsConfig.soldierAntSpeedAttackPower;

                    drawText = true;



                    antNormal.setSwitch(false);
                    antSpeed.setSwitch(false);
                    antPower.setSwitch(false);
                    soldierAntNormal.setSwitch(false);
                    soldierAntPower.setSwitch(false);


                    if(AntsConfig.isSpeedSoldierAntActive)
                    {
                        soldierAntSpeed.disableExtraImage();
                        price = -1;
                        priceText = Bundles.upgrades.format("brought");
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.soldierSpeedAntLevelRequirement);
                    }
                    else if(ProfileConfig.level < AntsConfig.soldierSpeedAntLevelRequirement)
                    {
                        price = -1;
                        priceText = "LEVEL "+AntsConfig.soldierSpeedAntLevelRequirement;
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.soldierSpeedAntLevelRequirement);
                    }
                    else
                    {
                        price = (int) AntsConfig.soldierAntSpeedPrice;
                        priceText = ""+price;
                        antUnlockButton.setPrice(price);
                        antUnlockButton.setLevelRequirement(AntsConfig.soldierSpeedAntLevelRequirement);
                    }
                }
                else
                {
                    drawText = false;
                    antUnlockButton.setPrice(-1);
                }
            }
        });


        // Acts on every switched-on button whose name matches an ant that is not yet active. Since
        // the group allows one selection, at most one ant is unlocked per click. Each unlock takes
        // the price in food, sets the flag, sets level 1, calls the matching levelUp with 0, removes
        // the lock image and shows the bought state.
        antUnlockButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                // Scans every button in antButtons, not just the type buttons. Only a switched-on
                // button whose name and inactive flag match one of the four branches does
                // anything.
                for(int i = 0; i < antButtons.size(); i++)
                {
                    if(antButtons.get(i).getSwitch())
                    {
                        if(antButtons.get(i).getButtonName().equalsIgnoreCase("antSpeed") && !AntsConfig.isSpeedAntActive)
                        {
                            // Takes the current price field, which was set by the handler that
                            // selected this type. For example, a price of 300 calls
                            // updateFood(null, -300, -1). Afterwards price becomes -1 and the flag
                            // becomes true, so clicking again matches no branch and takes no more
                            // food.
                            HiveConfig.updateFood(null, -price, -1);
                            AntsConfig.isSpeedAntActive = true;
                            // The level is set to 1 before levelUpWorkerSpeed(0) is called, so
                            // that call sees level 1.
                            AntsConfig.workerSpeedAntLevel = 1;
                            AntsConfig.levelUpWorkerSpeed(0);
                            antSpeed.disableExtraImage();
                            price = -1;
                            priceText = Bundles.upgrades.format("brought");
                            antUnlockButton.setPrice(price);

                        }
                        else if(antButtons.get(i).getButtonName().equalsIgnoreCase("antHeavy")  && !AntsConfig.isHeavyAntActive)
                        {
                            HiveConfig.updateFood(null, -price, -1);
                            AntsConfig.isHeavyAntActive = true;
                            AntsConfig.workerHeavyAntLevel = 1;
                            AntsConfig.levelUpWorkerHeavy(0);
                            antPower.disableExtraImage();
                            price = -1;
                            priceText = Bundles.upgrades.format("brought");
                            antUnlockButton.setPrice(price);
                        }
                        else if(antButtons.get(i).getButtonName().equalsIgnoreCase("soldierAntSpeed") && !AntsConfig.isSpeedSoldierAntActive)
                        {
                            HiveConfig.updateFood(null, -price, -1);
                            AntsConfig.isSpeedSoldierAntActive = true;
                            AntsConfig.soldierSpeedAntLevel = 1;
                            AntsConfig.levelUpSoldierSpeed(0);
                            soldierAntSpeed.disableExtraImage();
                            price = -1;
                            priceText = Bundles.upgrades.format("brought");
                            antUnlockButton.setPrice(price);
                        }
                        else if(antButtons.get(i).getButtonName().equalsIgnoreCase("soldierAntHeavy") && !AntsConfig.isHeavySoldierAntActive)
                        {
                            HiveConfig.updateFood(null, -price, -1);
                            AntsConfig.isHeavySoldierAntActive = true;
                            AntsConfig.soldierHeavyAntLevel = 1;
                            AntsConfig.levelUpSoldierHeavy(0);
                            soldierAntPower.disableExtraImage();
                            price = -1;
                            priceText = Bundles.upgrades.format("brought");
                            antUnlockButton.setPrice(price);
                        }

                    }
                }
                // Runs on every click of the unlock button, even when nothing was unlocked,
                // rewriting the current values.
                saveData();
            }
        });


        // The add order decides draw order and update order, and it keeps the unlock button at
        // index 0, which renderEdit depends on.
        antButtons.add(antUnlockButton);
        antButtons.add(textPlace);
        antButtons.add(antNormal);
        antButtons.add(antSpeed);
        antButtons.add(antPower);
        antButtons.add(soldierAntNormal);
        antButtons.add(soldierAntPower);
        antButtons.add(soldierAntSpeed);


        // Each call inserts at index 0, so the button added last, antUnlockButton, ends up first.
        // All seven are placed ahead of any processors already registered.
        getInput().addProcessor(0,antNormal);
        getInput().addProcessor(0,antSpeed);
        getInput().addProcessor(0,antPower);
        getInput().addProcessor(0,soldierAntNormal);
        getInput().addProcessor(0,soldierAntPower);
        getInput().addProcessor(0,soldierAntSpeed);
        getInput().addProcessor(0,antUnlockButton);

    }

    private void checkLevelRequirements()
    {
    }

    /**
     * Load unlock state of ants
     */
    private void getSavedData()
    {
        // Missing keys read as false, so a fresh profile starts with these four ants locked.
        // Normal worker and soldier ants have no stored flag. The keys must match those in
        // saveData.
        AntsConfig.isSpeedAntActive = AntColony.preferences.getBoolean("antColonyUnlockAntSpeed",false);
        // A heavy worker type that was unlocked and saved comes back as active here, and its
        // button then shows no lock image.
        AntsConfig.isHeavyAntActive = AntColony.preferences.getBoolean("antColonyUnlockAntHeavy",false);
        AntsConfig.isSpeedSoldierAntActive = AntColony.preferences.getBoolean("antColonyUnlockAntSoldierSpeed",false);
        AntsConfig.isHeavySoldierAntActive = AntColony.preferences.getBoolean("antColonyUnlockAntSoldierHeavy",false);
    }

    /**
     * Writes the four unlock flags under the same keys getSavedData reads, and their types'
     * levels under the keys AntUpgradeSecreen reads, so an unlocked type comes back at level 1.
     * flush() is needed for the values to be written to storage.
     */
    private void saveData()
    {
        AntColony.preferences.putBoolean("antColonyUnlockAntSpeed",AntsConfig.isSpeedAntActive);
        AntColony.preferences.putBoolean("antColonyUnlockAntHeavy",AntsConfig.isHeavyAntActive);
        AntColony.preferences.putBoolean("antColonyUnlockAntSoldierSpeed",AntsConfig.isSpeedSoldierAntActive);
        AntColony.preferences.putBoolean("antColonyUnlockAntSoldierHeavy",AntsConfig.isHeavySoldierAntActive);
        // Levels are written for all four types on each save, whether or not they are unlocked.
        AntColony.preferences.putInteger("antColonyUpgradeWSA", AntsConfig.workerSpeedAntLevel);
        AntColony.preferences.putInteger("antColonyUpgradeWHA", AntsConfig.workerHeavyAntLevel);
        AntColony.preferences.putInteger("antColonyUpgradeSSA", AntsConfig.soldierSpeedAntLevel);
        AntColony.preferences.putInteger("antColonyUpgradeSHA", AntsConfig.soldierHeavyAntLevel);
        AntColony.preferences.flush();
    }











}
