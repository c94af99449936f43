/*
 * Shows a popup of six upgrades paid in amber (game speed, enemy stats, larva time, soldiers,
 * workers, offline earnings) and lets the player buy them. Row data lives in parallel lists
 * indexed by row 0 to 5. setUpgradeInfos fills them from the static AmberShopConfig values,
 * updateCoordinates lays each row out from the screen's GUI position and measured text widths, and
 * setButtons creates one purchase button per row. A click spends amber, changes the matching
 * AmberShopConfig value, then runs updateUpgradeInfos, refreshCoordinates, saveData and setPrices
 * in that order. Each frame, update refreshes the game-speed countdown and rebuilds every row when
 * ProfileConfig.level changes, while renderEdit draws the rows and title from the prepared lists.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AmberShopConfig;
import com.quavolin.antcolony.Config.Bundles;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.NumberFormat;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Entities.GUI.RTexture;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen included different upgrades for the game
 */
public class WorldUpgradeScreen extends Screen {
    //------ TEXTURES
    TextureRegion grayBackground;        //Grey background on open
    /**
     * Popup background image, handed to setScreenTexture in the constructor.
     */
    TextureRegion upgradeScreen;         //Screen background
    /**
     * Drawn behind each row's level number at 85 by 35 units, scaled by camera zoom.
     */
    TextureRegion upgradeLevelBar;
    /**
     * Amber icon drawn beside each price at 27 by 22 units; the layout math reserves its 27-unit
     * width when centering the icon and price text as a pair.
     */
    TextureRegion amberSymbol;
    /**
     * Per-row panel, drawn at upgradesWidth by upgradesHeight times camera zoom.
     */
    TextureRegion generalUpgradeBackground;
    RTexture textTexture;

    /**
     * Texture handed to setCloseButton in the constructor.
     */
    TextureRegion closeApple;            //Close button

    //------ STRINGS
    private String gameSpeedString = "";
    /**
     * Prefix for row 0's current-effect line; the countdown in speedRemaniningTime is appended to
     * it.
     */
    private String gameSpeedStringCurrent = "";
    private String lockedString = "";
    private String upgradeString = "";
    /**
     * Button caption for rows whose level has reached their cap.
     */
    private String maxString = "";
    /**
     * Countdown suffix for the game-speed row in hh:mm:ss form, always starting with a space;
     * rebuilt by updateRemainingSpeedTime.
     */
    private String speedRemaniningTime = " 00:00:00";
    /**
     * Caption prefix for rows the player's level has not unlocked, followed by the required level.
     */
    private String levelString;
    //------ OTHERS
    private int secLast = -1;
    /**
     * ProfileConfig.level as it was at the last full rebuild; update compares against it to decide
     * when to rebuild.
     */
    private int oldLevel = 0;


    /**
     * Size of one row panel in unscaled GUI units, set to 646 by 147 in both layout methods; rows
     * are stacked upgradesHeight plus 15 = 162 units apart.
     */
    private float upgradesWidth, upgradesHeight;

    //------ LISTS IMPLEMENTATIONS OF LISTS
    private List<float[]> upgradeCoordinates = new ArrayList<>();
    /**
     * Positions handed straight to each Button; unlike the other coordinate lists these are not
     * passed through Functions.coorToGUI.
     */
    private List<float[]> upgradeButtonCoordinates = new ArrayList<>();
    private List<float[]> levelBarCoordinates = new ArrayList<>();
    private List<float[]> levelCoordinates = new ArrayList<>();
    /**
     * Holds two entries per row: index 2i is the position used while the row's button is touched,
     * and 2i+1 the normal position. priceSymbolCoordinates and upgradeTextCoordinates use the same
     * pairing.
     */
    private List<float[]> priceStringCoordinates = new ArrayList<>();
    private List<float[]> priceSymbolCoordinates = new ArrayList<>();
    private List<float[]> upgradeTextCoordinates = new ArrayList<>();
    private List<float[]> upgradeInfoCoordinates = new ArrayList<>();
    private List<float[]> upgradeCurrentEffectsCoordinates = new ArrayList<>();
    /**
     * Level numbers as strings, one per row; updateUpgradeInfos parses them back to find which
     * levels changed since the last refresh.
     */
    private List<String> levels = new ArrayList<>();
    private List<String> prices = new ArrayList<>();
    /**
     * Button caption per row, which the layout methods set to the upgrade word, the max word, or
     * the level word plus the requirement.
     */
    private List<String> upgradeTexts = new ArrayList<>();
    /**
     * Player level each row needs; every entry is set to 0 in this class.
     */
    private List<Integer> level_Requirements = new ArrayList<>();
    /**
     * Level cap per row; -1 marks a row without a cap, which row 0 uses.
     */
    private List<Integer> maxLevels = new ArrayList<>();
    List<Button> upgradeButtons = new ArrayList<>();
    /**
     * Per row, index 0 holds the description and index 1 the current-effect text.
     */
    List<String[]> upgradesInfos = new ArrayList<>();
    /**
     * Row icons in row order, filled at the end of setButtons.
     */
    List<TextureRegion> upgradeSymbols = new ArrayList<>();

    /**
     * Zero-padded hour, minute and second parts of the game-speed countdown.
     */
    String hourS="", minS="",secS = "";

    private String upgradeText;
    /**
     * Title color, a brown built from 108, 84 and 60 divided by 256.
     */
    Color titleColor;

    public WorldUpgradeScreen(AssetManager Assets, List <Screen> screens) {
        super(screens);

        // Textures load first because the next calls hand them to the base Screen.
        setTextures(Assets);
        setScreenTexture(upgradeScreen);
        // Places the screen at -5000, -5000 until it is opened.
        setCoordinate(-5000,-5000, true);
        setGrayBackground(true, grayBackground);
        // The screen's own button textures are set before the close button.
        setTextureButton();
        setCloseButton(closeApple);

        //------ STRING TRANSLATIONS
        //------ TRANSLATE WORDS
        upgradeString = Bundles.upgrades.format("upgrade");
        // These captions must be read before updateCoordinates, which copies them into
        // upgradeTexts.
        maxString = Bundles.upgrades.format("max");
        levelString = Bundles.upgrades.format("level");
        lockedString = Bundles.upgrades.format("locked");

        //------ TRANSLATE UPGRADE TEXTS
        gameSpeedString =  Bundles.upgrades.format("amber_upgrade_gameSpeed","2x","1 hr");
        // After these translations the constructor calls keep a fixed order: saved levels first so
        // setUpgradeInfos reads them, row data before updateCoordinates measures it, coordinates
        // before setButtons places buttons at them, and setPrices last because it indexes
        // upgradeButtons 0 to 5.
        gameSpeedStringCurrent = Bundles.upgrades.format("amber_upgrade_gameSpeedCurrent");
        //------ GET LOCAL SAVED DATA
        getSavedData();

        //------ TRANSFER LOCAL DATA TO UPGRADE SCREEN DATA
        setUpgradeInfos();
        //------ UPDATE COORDINATES FOR BUTTONS;
        updateCoordinates();
        //------ SET BUTTONS
        setButtons(Assets);
        //------ SET SCREEN/BUTTONS WITH CURRENT UPGRADE VALUES
        setPrices();

        //------ Title
        upgradeText = "UPGRADES";
        titleColor = new Color();
        // Each channel is its value divided by 256; for example red is 108 / 256 = 0.421875.
        titleColor.r = (float)(108)/256;
        titleColor.g = (float)(84)/256;
        titleColor.b = (float)(60)/256;
        titleColor.a = 1.0f;

        //------ OTHERS
        oldLevel = ProfileConfig.level;

    }

    /**
     * Set textures of the screen;
     * @param Assets
     */
    private void setTextures(AssetManager Assets) {
        // AssetManager.get needs the asset already loaded, so these files must be queued and
        // finished loading before this screen is constructed.
        Texture texture = Assets.get("upgradeScreen.png", Texture.class);
        upgradeScreen = new TextureRegion(texture);
        // Flips vertically only when not yet flipped, so the region always ends up flipped in Y
        // whatever its starting state.
        upgradeScreen.flip(false, !upgradeScreen.isFlipY());

        texture = Assets.get("grayBackground.png", Texture.class);
        grayBackground = new TextureRegion(texture);
        grayBackground.flip(false, !grayBackground.isFlipY());

        // The remaining regions come from the ants atlas by name through Functions.loadFromAtlas.
        TextureAtlas textureAtlas = Assets.get("ants/ants.pack", TextureAtlas.class);
        closeApple = Functions.loadFromAtlas(textureAtlas,"closeButtonApple");
        amberSymbol = Functions.loadFromAtlas(textureAtlas,"antAmber");
        upgradeLevelBar = Functions.loadFromAtlas(textureAtlas, "upgradeLevelBar");
        generalUpgradeBackground = Functions.loadFromAtlas(textureAtlas,"generalUpgradeBackground");
    }

    //------ CUSTOM RENDERER
    /**
     * Render the upgrade screen with the following scheme:
     *  Draw Upgrade Background
     *  Draw upgrade symbol
     *  Draw upgrade level bar
     *  if upgrade button(Purchase) is touched:
     *      display upgradeText and amber sprite and price number at the touched positions;
     *  otherwise
     *      display them at the normal positions;
     *  draw upgrade info
     *  draw upgrade current effects
     *  draw upgrade level
     *  draw upgrade screen title.
     * @param batch
     */
    protected void renderEdit(SpriteBatch batch) {
        //------ UPGRADES
        for (int i=0;i<upgradesInfos.size();i++){
            //------ DRAW UPGRADE BACKGROUND
            batch.draw(generalUpgradeBackground,upgradeCoordinates.get(i)[0],upgradeCoordinates.get(i)[1],upgradesWidth*AntColony.cameraZoom,upgradesHeight*AntColony.cameraZoom);
            //------ DRAW UPGRADE SYMBOL
            batch.draw(upgradeSymbols.get(i),upgradeCoordinates.get(i)[0],upgradeCoordinates.get(i)[1],147*AntColony.cameraZoom,147*AntColony.cameraZoom);

            //------ DRAW UPGRADE BUTTONS
            upgradeButtons.get(i).render(batch);
            //------ DRAW LEVEL BAR (FOR LEVEL TEXT)
            batch.draw(upgradeLevelBar,levelBarCoordinates.get(i)[0],levelBarCoordinates.get(i)[1],85*AntColony.cameraZoom,35*AntColony.cameraZoom);

            //------ DRAW UPGRADE PRICE INFO ON TOUCH
            // WHEN TOUCHED (IN ORDER TO BUY THE UPGRADE)
            if (upgradeButtons.get(i).getIsTouched()){
                // The touched state reads the even entry 2i, which the layout methods place 5
                // units right of the normal position.
                batch.draw(amberSymbol,priceSymbolCoordinates.get(2*i)[0],priceSymbolCoordinates.get(2*i)[1],27*AntColony.cameraZoom,22*AntColony.cameraZoom);
                // The font is shared and scaled globally, so its scale is set again before every
                // text draw.
                AntColony.setFontScale(25, true);
                AntColony.font.draw(batch, prices.get(i),priceStringCoordinates.get(2*i)[0],priceStringCoordinates.get(2*i)[1]);
                AntColony.setFontScale(30,true);
                AntColony.font.draw(batch,upgradeTexts.get(i),upgradeTextCoordinates.get(2*i)[0],upgradeTextCoordinates.get(2*i)[1]);
            }
            // ON NORMAL STATE
            else{
                // The normal state reads the odd entry 2i+1.
                batch.draw(amberSymbol,priceSymbolCoordinates.get(2*i+1)[0],priceSymbolCoordinates.get(2*i+1)[1],27*AntColony.cameraZoom,22*AntColony.cameraZoom);
                AntColony.setFontScale(25, true);
                AntColony.font.draw(batch,  prices.get(i),priceStringCoordinates.get(2*i+1)[0],priceStringCoordinates.get(2*i+1)[1]);
                AntColony.setFontScale(30,true);
                AntColony.font.draw(batch,upgradeTexts.get(i),upgradeTextCoordinates.get(2*i+1)[0],upgradeTextCoordinates.get(2*i+1)[1]);
            }

            //------ DRAW UPGRADE DESCRIPTION
            AntColony.setFontScale(25,true);
            // The description wraps within 300 units scaled by camera zoom, because the final
            // argument enables wrapping.
            AntColony.font.draw(batch,upgradesInfos.get(i)[0],upgradeInfoCoordinates.get(i)[0],upgradeInfoCoordinates.get(i)[1],300*AntColony.cameraZoom,-1,true);

            //------ DRAW UPGRADE CUR_EFFECT DESCRIPTION
            AntColony.setFontScale(22,true);
            // The current-effect line uses a smaller scale of 22 and the same 300-unit wrap width.
            AntColony.font.draw(batch,upgradesInfos.get(i)[1],upgradeCurrentEffectsCoordinates.get(i)[0],upgradeCurrentEffectsCoordinates.get(i)[1],300*AntColony.cameraZoom,-1,true);

            //------ DRAW UPGRADE LEVEL
            AntColony.setFontScale(30, true);
            // The level number is drawn over the level bar at the position centered by the layout
            // methods.
            AntColony.font.draw(batch, levels.get(i), levelCoordinates.get(i)[0], levelCoordinates.get(i)[1]);
        }
        // The title color is set only around the title draw and reset to white after it, so row
        // text drawn on the next frame stays white.
        AntColony.font.setColor(titleColor);
        AntColony.setFontScale(100,true);
        // Measures the title so half its width, divided by camera zoom into unscaled units, can be
        // subtracted from half the screen width to center it; its y is the screen's GUI y plus 50.
        GUIScreen.layout.setText(AntColony.font, upgradeText);
        AntColony.font.draw(batch, upgradeText, Functions.coorToGUI(GeneralConfig.WIDTH / 2 - GUIScreen.layout.width / 2 / AntColony.cameraZoom,true),Functions.coorToGUI(getGuiPosY()+50,false,true));
        AntColony.font.setColor(Color.WHITE);
    }

    public void update(float delta) {
        // The base update runs before this screen's own per-frame work.
        super.update(delta);

        // Runs every frame to keep the countdown current; strings are rebuilt only when the whole
        // second changes.
        updateRemainingSpeedTime();

        // A player level change rebuilds row data, layout and button prices once. For example,
        // going from level 4 to 5 runs the three calls and sets oldLevel to 5, so the next frame
        // skips them.
        if (oldLevel != ProfileConfig.level) {
            setUpgradeInfos();
            updateCoordinates();
            setPrices();
            oldLevel = ProfileConfig.level;
        }

        // Each purchase button receives the frame delta.
        for (int i=0;i<upgradeButtons.size();i++){
            upgradeButtons.get(i).update(delta);
        }

    }

    /**
     * Rebuild the upgrade informations.
     * Set strings, levels. prices etc.
     */
    private void setUpgradeInfos() {
        // Clears and refills the lists in row order 0 to 5. upgradeButtons and upgradeSymbols use
        // the same order, so a new upgrade has to be added at the same position in every list.
        upgradesInfos.clear();
        levels.clear();
        prices.clear();
        level_Requirements.clear();
        maxLevels.clear();

        // Row 0's effect text joins the fixed prefix with the cached countdown.
        upgradesInfos.add(new String[]{gameSpeedString,gameSpeedStringCurrent+speedRemaniningTime});
        upgradesInfos.add(new String[]{Bundles.upgrades.format("amber_upgrade_lessEnemyStat", "1"),Bundles.upgrades.format("amber_upgrade_lessEnemyStatCurrent",AmberShopConfig.lessEnemyStats)});
        upgradesInfos.add(new String[]{Bundles.upgrades.format("amber_upgrade_larvaTimes", "1"),Bundles.upgrades.format("amber_upgrade_larvaTimesCurrent",AmberShopConfig.larvaTimeShorter)});
        upgradesInfos.add(new String[]{Bundles.upgrades.format("amber_upgrade_strongerSoldier","1"),Bundles.upgrades.format("amber_upgrade_strongerSoldierCurrent", AmberShopConfig.strongerSoldiers)});
        upgradesInfos.add(new String[]{Bundles.upgrades.format("amber_upgrade_strongerWorker", "1"),Bundles.upgrades.format("amber_upgrade_strongerWorkerCurrent", AmberShopConfig.strongerWorker)});
        // Converts offlineEarning seconds into whole hours and minutes. For example, 5430 gives
        // 5430 / 3600 = 1 hour and 1830 / 60 = 30 minutes after truncation, shown as 1h 30m.
        int hour = (int)( AmberShopConfig.offlineEarning /3600f );
        int min = (int)(AmberShopConfig.offlineEarning %3600f /60f);
        upgradesInfos.add(new String[]{Bundles.upgrades.format("amber_upgrade_offlineEarning", "10"),Bundles.upgrades.format("amber_upgrade_offlineEarningCurrent",hour +"h "+ min+"m")});

        // Row 0 always shows level 0.
        levels.add("0");
        levels.add(""+ AmberShopConfig.lessEnemyStatsLevel);
        levels.add(""+ AmberShopConfig.larvaTimeShorterLevel);
        levels.add(""+ AmberShopConfig.strongerSoldiersLevel);
        levels.add(""+ AmberShopConfig.strongerWorkerLevel);
        levels.add(""+ AmberShopConfig.offlineEarningLevel);

        // Display strings come from NumberFormat.round with 2 as its second argument; the buttons
        // instead get the raw price cast to long in setPrices.
        prices.add(NumberFormat.round( AmberShopConfig.gameSpeedPrice,2));
        prices.add(NumberFormat.round(AmberShopConfig.lessEnemyStatsPrice,2));
        prices.add(NumberFormat.round(AmberShopConfig.larvaTimeShorterPrice,2));
        prices.add(NumberFormat.round(AmberShopConfig.strongerSoldiersPrice,2));
        prices.add(NumberFormat.round(AmberShopConfig.strongerWorkerPrice,2));
        prices.add(NumberFormat.round(AmberShopConfig.offlineEarningPrice,2));

        // With every requirement at 0, the level-lock caption in the layout methods appears only
        // if ProfileConfig.level is negative.
        level_Requirements.add(0);
        level_Requirements.add(0);
        level_Requirements.add(0);
        level_Requirements.add(0);
        level_Requirements.add(0);
        level_Requirements.add(0);

        // -1 leaves row 0 uncapped, because the cap check in the layout methods skips rows whose
        // cap is -1.
        maxLevels.add(-1);
        maxLevels.add(AmberShopConfig.lessEnemyStatsMaxLevel);
        maxLevels.add(AmberShopConfig.larvaTimeShorterMaxLevel);
        maxLevels.add(AmberShopConfig.strongerSoldiersMaxLevel);
        maxLevels.add(AmberShopConfig.strongerWorkerMaxLevel);
        maxLevels.add(AmberShopConfig.offlineEarningMaxLevel);
    }


    /**
     * Update upgrade informations in this frame
     */
    private void updateUpgradeInfos(){

        // Overwrites existing array slots and list entries instead of clearing them, so the
        // coordinate lists built earlier stay aligned with the rows.
        upgradesInfos.get(0)[0] = gameSpeedString;
        upgradesInfos.get(0)[1] =gameSpeedStringCurrent+speedRemaniningTime;

        // Compares the level stored at the last refresh with the current one, and only a changed
        // row gets its effect text rebuilt. This has to come before the levels.set calls below,
        // which overwrite the stored values used for the comparison.
        if (Integer.parseInt(levels.get(1)) != AmberShopConfig.lessEnemyStatsLevel) {
            upgradesInfos.get(1)[1] = Bundles.upgrades.format("amber_upgrade_lessEnemyStatCurrent", AmberShopConfig.lessEnemyStats);
        }
        if (Integer.parseInt(levels.get(2)) != AmberShopConfig.larvaTimeShorterLevel) {
            upgradesInfos.get(2)[1] = Bundles.upgrades.format("amber_upgrade_larvaTimesCurrent", AmberShopConfig.larvaTimeShorter);
        }
        if (Integer.parseInt(levels.get(3)) != AmberShopConfig.strongerSoldiersLevel) {
            upgradesInfos.get(3)[1] = Bundles.upgrades.format("amber_upgrade_strongerSoldierCurrent", AmberShopConfig.strongerSoldiers);
        }
        if (Integer.parseInt(levels.get(4)) != AmberShopConfig.strongerWorkerLevel) {
            upgradesInfos.get(4)[1] = Bundles.upgrades.format("amber_upgrade_strongerWorkerCurrent", AmberShopConfig.strongerWorker);
        }
        if (Integer.parseInt(levels.get(5)) != AmberShopConfig.offlineEarningLevel) {
            // Same seconds-to-hours-and-minutes conversion as in setUpgradeInfos.
            int hour = (int)( AmberShopConfig.offlineEarning /3600f );
            int min = (int)(AmberShopConfig.offlineEarning %3600f /60f);
            upgradesInfos.get(5)[1] = Bundles.upgrades.format("amber_upgrade_offlineEarningCurrent", hour+"h "+min+"m");
        }

        // Syncs the level strings with AmberShopConfig so the next call compares against these
        // values.
        levels.set(0,"0");
        levels.set(1,""+ AmberShopConfig.lessEnemyStatsLevel);
        levels.set(2,""+ AmberShopConfig.larvaTimeShorterLevel);
        levels.set(3,""+ AmberShopConfig.strongerSoldiersLevel);
        levels.set(4,""+ AmberShopConfig.strongerWorkerLevel);
        levels.set(5,""+ AmberShopConfig.offlineEarningLevel);

        // Price strings are refreshed for every row, changed or not, because a purchase changes at
        // least one price.
        prices.set(0, NumberFormat.round( AmberShopConfig.gameSpeedPrice,2));
        prices.set(1, NumberFormat.round(AmberShopConfig.lessEnemyStatsPrice,2));
        prices.set(2, NumberFormat.round(AmberShopConfig.larvaTimeShorterPrice,2));
        prices.set(3, NumberFormat.round(AmberShopConfig.strongerSoldiersPrice,2));
        prices.set(4, NumberFormat.round(AmberShopConfig.strongerWorkerPrice,2));
        prices.set(5, NumberFormat.round(AmberShopConfig.offlineEarningPrice,2));

        // Requirements stay 0, as in setUpgradeInfos.
        level_Requirements.set(0, 0);
        level_Requirements.set(1, 0);
        level_Requirements.set(2, 0);
        level_Requirements.set(3, 0);
        level_Requirements.set(4, 0);
        level_Requirements.set(5, 0);
    }

    /**
     * Set prices of the items
     */
    private void setPrices() {
        // Casting to long drops any fraction; a price of 12.7, for example, reaches the button as
        // 12.
        upgradeButtons.get(0).setPrice((long)AmberShopConfig.gameSpeedPrice);
        upgradeButtons.get(1).setPrice((long)AmberShopConfig.lessEnemyStatsPrice);
        upgradeButtons.get(2).setPrice((long)AmberShopConfig.larvaTimeShorterPrice);
        upgradeButtons.get(3).setPrice((long)AmberShopConfig.strongerSoldiersPrice);
        upgradeButtons.get(4).setPrice((long)AmberShopConfig.strongerWorkerPrice);
        upgradeButtons.get(5).setPrice((long)AmberShopConfig.offlineEarningPrice);

        // A requirement of 0 is set on every button.
        upgradeButtons.get(0).setLevelRequirement(0);
        upgradeButtons.get(1).setLevelRequirement(0);
        upgradeButtons.get(2).setLevelRequirement(0);
        upgradeButtons.get(3).setLevelRequirement(0);
        upgradeButtons.get(4).setLevelRequirement(0);
        upgradeButtons.get(5).setLevelRequirement(0);
    }

    /**
     * Display remaining time for the speed upgrade
     */
    private void updateRemainingSpeedTime() {
        // Splits gameSpeedTime seconds into parts. For example, 3725 gives 1 hour, 125 / 60 = 2
        // minutes and 5 seconds, shown as 01:02:05.
        int hours = (int) (AmberShopConfig.gameSpeedTime / 3600f);
        int minutes = (int) (AmberShopConfig.gameSpeedTime % 3600f /60f);
        int seconds = (int)(AmberShopConfig.gameSpeedTime%60f);

        // secLast starts at -1, so the first call always builds the text; after that the strings
        // are rebuilt only when the seconds value changes.
        if (seconds != secLast ) {

            // Values below 10 get a leading zero; 100 hours or more print every digit.
            hourS = (hours<10) ? "0"+Integer.toString(hours) : Integer.toString(hours);
            minS = (minutes<10) ? "0"+Integer.toString(minutes) : Integer.toString(minutes);
            secS = (seconds<10) ? "0"+Integer.toString(seconds) : Integer.toString(seconds);

            this.speedRemaniningTime = " "+ hourS + ":" + minS + ":" + secS;
            // Produces the same text as gameSpeedStringCurrent plus speedRemaniningTime, which
            // also begins with a space.
            upgradesInfos.get(0)[1] = gameSpeedStringCurrent +" "+hourS + ":" + minS + ":" + secS;
            secLast = seconds;
        }
        // Recomputes row 0's y each frame from the screen's current GUI y, using the same formula
        // updateCoordinates uses for row 0.
        upgradeCoordinates.get(0)[1] =Functions.coorToGUI(getGuiPosY()+200+ ((upgradesHeight+15)*0),false);
    }
    /**
     * Set buttons for the upgrades.
     * @param Assets
     */
    private void setButtons(AssetManager Assets) {
        TextureAtlas textureAtlas = Assets.get("ants/ants.pack", TextureAtlas.class);
        // Makes one button per entry in upgradesInfos, so setUpgradeInfos must have run first.
        for (int i=0;i<upgradesInfos.size();i++) {

            Button upgradeButton = new Button();
            upgradeButton.setTextureNormal(Functions.loadFromAtlas(textureAtlas, "upgradeButton"), true);
            upgradeButton.setTextureClicked(Functions.loadFromAtlas(textureAtlas, "upgradeButtonClicked"));
            upgradeButton.setTextureUnactive(Functions.loadFromAtlas(textureAtlas,"upgradeButtonUnavaiable"));
            upgradeButton.setSpecialPrice(true);
            // Places the button at the positions in upgradeButtonCoordinates, which
            // updateCoordinates must already have filled.
            upgradeButton.setCoordinates(upgradeButtonCoordinates.get(i)[0], upgradeButtonCoordinates.get(i)[1],true);

            // Copies the row into a final local so the handler can capture it.
            final int index = i;

            upgradeButton.setHandler(new ButtonHandler()
            {
                public void clicked()
                {
                    // Spends amber first by passing the negated price, cast to int; the price is
                    // whatever the last setPrices call gave this button.
                    HiveConfig.updateAmber((int)-upgradeButton.getPrice(),-1);
                    // The row index selects the AmberShopConfig change. Row 0 applies game speed
                    // and schedules a notification with its remaining seconds, and rows 1 to 5
                    // raise their level by one.
                    if (index==0){
                        AmberShopConfig.applyGameSpeed();
                        AntColony.handler.setNotification((int) AmberShopConfig.gameSpeedTime);
                    }
                    else if (index == 1) {
                        AmberShopConfig.increaseLessEnemyStats(1);
                    }
                    else if (index == 2){
                        AmberShopConfig.increaseLarvaTimeShorter(1);
                    }
                    else if (index == 3) {
                        AmberShopConfig.increaseStrongerSoldiers(1);
                    }
                    else if (index == 4){
                        AmberShopConfig.increaseStrongerWorker(1);
                    }
                    else if (index == 5) {
                        AmberShopConfig.increaseOfflineEarnings(1);
                    }
                    // The order matters. updateUpgradeInfos compares and syncs levels before
                    // refreshCoordinates measures the new strings and checks caps; saveData then
                    // persists the raised levels, and setPrices hands the next prices to the
                    // buttons.
                    updateUpgradeInfos();
                    refreshCoordinates();
                    saveData();

                    //display prices again after the process.
                    setPrices();
                }
            });
            upgradeButtons.add(upgradeButton);
            // Inserted at position 0 of the screen's input processors, so each later button sits
            // ahead of the earlier ones.
            getInput().addProcessor(0, upgradeButton);
        }
        // Icons are added in the same row order as upgradesInfos because renderEdit looks them up
        // by row.
        upgradeSymbols.add(Functions.loadFromAtlas(textureAtlas,"upgrade_gameSpeed"));
        upgradeSymbols.add(Functions.loadFromAtlas(textureAtlas,"upgrade_weakEnemy"));
        upgradeSymbols.add(Functions.loadFromAtlas(textureAtlas,"upgrade_larvaTime"));
        upgradeSymbols.add(Functions.loadFromAtlas(textureAtlas,"upgrade_strongerSoldier"));
        upgradeSymbols.add(Functions.loadFromAtlas(textureAtlas,"upgrade_strongerWorker"));
        upgradeSymbols.add(Functions.loadFromAtlas(textureAtlas,"upgrade_offlineReward"));

    }


    /**
     * Update coordinates of the buttons, upgrade places etc.
     */
    private void updateCoordinates(){

        //------ PRESET WIDTH AND HEIGHT OF THE INFO BUTTONS
        upgradesWidth = 646;
        upgradesHeight = 147;

        //------ CHECK IF YOU NEED TO UPDATE THE COORDINATES
        if (upgradeCoordinates != null && upgradeCoordinates.size() >0){
            //------ ONLY THE FIRST UPGRADE IS CHECKED
            float guiX = Functions.coorToGUI(getGuiPosX()+56,true);
            // Only row 0's position is compared. If it matches the screen's current GUI position
            // the method returns early, leaving upgradeTexts and the button states as they were.
            float guiY = Functions.coorToGUI(getGuiPosY()+200+ ((upgradesHeight+15)*0),false);

            if (guiX == upgradeCoordinates.get(0)[0] && guiY == upgradeCoordinates.get(0)[1]) {
                //you don't need to update anything
                return;
            }
        }

        //------ CLEAR ALL COORDINATES
        upgradeCoordinates.clear();
        // Every list is rebuilt from empty here. refreshCoordinates only overwrites existing
        // slots, so it depends on this method having run once.
        upgradeButtonCoordinates.clear();
        levelBarCoordinates.clear();
        levelCoordinates.clear();
        priceStringCoordinates.clear();
        priceSymbolCoordinates.clear();
        upgradeTextCoordinates.clear();
        upgradeInfoCoordinates.clear();
        upgradeCurrentEffectsCoordinates.clear();
        upgradeTexts.clear();


        for (int i=0;i<upgradesInfos.size();i++){
            //------ UPGRADE INFOS;
            float guiX = Functions.coorToGUI(getGuiPosX()+56,true);
            // Rows stack from getGuiPosY() + 200 in steps of 162. For example, row 2 uses
            // getGuiPosY() + 200 + 324 = getGuiPosY() + 524.
            float guiY = Functions.coorToGUI(getGuiPosY()+200+ ((upgradesHeight+15)*i),false);

            upgradeCoordinates.add(new float[]{guiX, guiY});
            // The button sits 480 units into the row and 31 units down from the row's top offset.
            upgradeButtonCoordinates.add(new float[]{((getGuiPosX() + 56) + 480), (getGuiPosY() + 200 + 31) + ((upgradesHeight + 15) * i)});
            guiX = Functions.coorToGUI(getGuiPosX()+56+157,true);
            // Text starts 157 units into the row, past the 147-unit icon.
            guiY = Functions.coorToGUI(getGuiPosY()+200+ 28 + ((upgradesHeight+15)*i),false,true);

            upgradeInfoCoordinates.add(new float[]{guiX, guiY});
            // The scale is set to 20 so getFontScale returns that size when it is subtracted from
            // the 120 offset of the effect line.
            AntColony.setFontScale(20, true);
            guiX = Functions.coorToGUI(getGuiPosX()+56+157,true);
            guiY = Functions.coorToGUI(getGuiPosY()+200+ 120 - AntColony.getFontScale() + ((upgradesHeight+15)*i),false);

            upgradeCurrentEffectsCoordinates.add(new float[]{guiX,guiY});

            guiX = Functions.coorToGUI(getGuiPosX()+56+35,true);
            guiY = Functions.coorToGUI(getGuiPosY()+200+ 101  + ((upgradesHeight+15)*i),false);
            levelBarCoordinates.add(new float[]{guiX, guiY});

            AntColony.setFontScale(30, true);
            GUIScreen.layout.setText(AntColony.font, levels.get(i));
            // Centers the level number on the level bar by subtracting half the measured text
            // width from the row offset 35 + 42.
            guiX = Functions.coorToGUI(getGuiPosX()+56+ 35 +42 - GUIScreen.layout.width/2,true);
            guiY = Functions.coorToGUI(getGuiPosY()+200+ 101 +18 - AntColony.getGUIFontScale() / 2 + ((upgradesHeight+15)*i),false,true);
            levelCoordinates.add(new float[]{guiX, guiY});


            AntColony.setFontScale(25, true);
            // Measures the price so the icon and text can be centered together on getGuiPosX() +
            // 603 (56 + 480 + 67). The centering subtracts half of the text width in unscaled
            // units plus 27. For example, text 54 units wide at zoom 1 gives 603 - 40.5 = 562.5
            // for the icon and 589.5 for the text; the touched copy adds 5.
            GUIScreen.layout.setText(AntColony.font, prices.get(i));

            //------ PRICE COORDINATES FOR THE TOUCHED STATE
            guiX = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 67 + 5 - (GUIScreen.layout.width/AntColony.cameraZoom + 27)/2),true);
            guiY = Functions.coorToGUI(getGuiPosY() + 200 + 31  + ((upgradesHeight + 15) * i),false);
            priceSymbolCoordinates.add(new float[]{guiX, guiY});

            guiX = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 67 + 5 - (GUIScreen.layout.width/AntColony.cameraZoom + 27)/2+27),true);
            guiY = Functions.coorToGUI((getGuiPosY() + 200 + 31 + 1  + ((upgradesHeight + 15) * i)),false,true);
            priceStringCoordinates.add(new float[]{guiX, guiY});

            //------ PRICE COORDINATES FOR THE NORMAL STATE
            guiX = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 67 - (GUIScreen.layout.width/AntColony.cameraZoom + 27)/2),true);
            guiY = Functions.coorToGUI(getGuiPosY() + 200 + 31  + ((upgradesHeight + 15) * i),false);
            priceSymbolCoordinates.add(new float[]{guiX, guiY});

            guiX = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 67 - (GUIScreen.layout.width/AntColony.cameraZoom + 27)/2+27),true);
            guiY = Functions.coorToGUI((getGuiPosY() + 200 + 31 + 1  + ((upgradesHeight + 15) * i)),false,true);
            priceStringCoordinates.add(new float[]{guiX, guiY});

            // Chooses the caption. A capped row shows maxString and deactivates its button; for
            // example, level 5 with cap 5 is capped. A locked row shows the requirement and leaves
            // the button state as it was, and any other row shows upgradeString and activates its
            // button. The size guard covers the constructor call, which runs before setButtons
            // creates the buttons.
            if (Integer.parseInt(levels.get(i)) >= maxLevels.get(i) && maxLevels.get(i) != -1){
                upgradeTexts.add(maxString);
                if (upgradeButtons.size()>0)
                    upgradeButtons.get(i).setActive(false);
            }
            else if (ProfileConfig.level < level_Requirements.get(i)){
                upgradeTexts.add(levelString +" "+String.valueOf(level_Requirements.get(i)));
            }
            else{
                upgradeTexts.add(upgradeString);
                if (upgradeButtons.size() > 0)
                    upgradeButtons.get(i).setActive(true);
            }

            AntColony.setFontScale(30,true);
            GUIScreen.layout.setText(AntColony.font, upgradeTexts.get(i));
            // Centers the caption on getGuiPosX() + 607 (56 + 480 + 71), with the touched copy 5
            // units further right; the vertical offset subtracts half the font scale.
            guiX = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 71 +5 - GUIScreen.layout.width/AntColony.cameraZoom /2),true);
            guiY = Functions.coorToGUI((getGuiPosY() + 200 + 31 + 57 + ((upgradesHeight + 15) * i) - AntColony.getFontScale() / 2), false,true);
            upgradeTextCoordinates.add(new float[]{guiX,guiY});

            guiX = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 71 - GUIScreen.layout.width/AntColony.cameraZoom /2),true);
            guiY = Functions.coorToGUI((getGuiPosY() + 200 + 31 + 57 + ((upgradesHeight + 15) * i) - AntColony.getFontScale() / 2), false,true);
            upgradeTextCoordinates.add(new float[]{guiX,guiY});
        }
    }

    /**
     * If there are enough buttons already existing do not rewrite again, set variables inside the list.
     * Set screen and info coordinates.
     */
    private void refreshCoordinates(){

        //------ PRESET WIDTH AND HEIGHT OF THE INFO BUTTONS
        upgradesWidth = 646;
        upgradesHeight = 147;

        // Requires every coordinate list and upgradeTexts to already hold their entries from
        // updateCoordinates. It only overwrites slots, so the stored arrays remain the same
        // objects.
        for (int i=0;i<upgradesInfos.size();i++){
            //------ UPGRADE INFOS;
            upgradeCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX()+56,true);
            // Uses the same formulas as updateCoordinates but runs with no early return, so
            // positions follow text widths that change after a purchase.
            upgradeCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY()+200+ ((upgradesHeight+15)*i),false);

            upgradeButtonCoordinates.get(i)[0] = ((getGuiPosX() + 56) + 480);
            upgradeButtonCoordinates.get(i)[1] = (getGuiPosY() + 200 + 31) + ((upgradesHeight + 15) * i);

            upgradeInfoCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX()+56+157,true);
            upgradeInfoCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY()+200+ 28 + ((upgradesHeight+15)*i),false,true);
            AntColony.setFontScale(20, true);

            upgradeCurrentEffectsCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX()+56+157,true);
            upgradeCurrentEffectsCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY()+200+ 120 - AntColony.getFontScale() + ((upgradesHeight+15)*i),false);

            levelBarCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX()+56+35,true);
            levelBarCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY()+200+ 101  + ((upgradesHeight+15)*i),false);


            AntColony.setFontScale(30, true);
            GUIScreen.layout.setText(AntColony.font, levels.get(i));
            levelCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX()+56+ 35 +42 - GUIScreen.layout.width/2,true);
            levelCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY()+200+ 101 +18 - AntColony.getGUIFontScale() / 2 + ((upgradesHeight+15)*i),false,true);


            AntColony.setFontScale(25, true);
            GUIScreen.layout.setText(AntColony.font, prices.get(i));

            // Icon positions here use 30 in the centering term and a y offset of 36, where
            // updateCoordinates uses 27 and 31.
            priceSymbolCoordinates.get(2*i)[0] = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 67 + 5 - (GUIScreen.layout.width/AntColony.cameraZoom + 30)/2),true);
            priceSymbolCoordinates.get(2*i)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 36  + ((upgradesHeight + 15) * i),false);

            priceStringCoordinates.get(2*i)[0] = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 67 + 5 - (GUIScreen.layout.width/AntColony.cameraZoom + 27)/2+27),true);
            priceStringCoordinates.get(2*i)[1] = Functions.coorToGUI((getGuiPosY() + 200 + 31 + 1  + ((upgradesHeight + 15) * i)),false,true);

            priceSymbolCoordinates.get(2*i+1)[0] = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 67 - (GUIScreen.layout.width/AntColony.cameraZoom + 30)/2),true);
            priceSymbolCoordinates.get(2*i+1)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 36  + ((upgradesHeight + 15) * i),false);

            priceStringCoordinates.get(2*i+1)[0] = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 67 - (GUIScreen.layout.width/AntColony.cameraZoom + 27)/2+27),true);
            priceStringCoordinates.get(2*i+1)[1] = Functions.coorToGUI((getGuiPosY() + 200 + 31 + 1  + ((upgradesHeight + 15) * i)),false,true);

            // Makes the same caption and button-state choice as updateCoordinates, written in
            // place.
            if (Integer.parseInt(levels.get(i)) >= maxLevels.get(i) && maxLevels.get(i) != -1){
                upgradeTexts.set(i,maxString);
                if (upgradeButtons.size()>0)
                    upgradeButtons.get(i).setActive(false);
            }
            else if (ProfileConfig.level < level_Requirements.get(i)){
                upgradeTexts.set(i, levelString +" "+String.valueOf(level_Requirements.get(i)));
            }
            else{
                upgradeTexts.set(i,upgradeString);
                if (upgradeButtons.size() > 0)
                    upgradeButtons.get(i).setActive(true);
            }

            AntColony.setFontScale(30,true);
            GUIScreen.layout.setText(AntColony.font, upgradeTexts.get(i));
            // Both caption positions are recomputed after the caption changes, because its
            // measured width moves the centered x.
            upgradeTextCoordinates.get(2*i)[0] = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 71 +5 - GUIScreen.layout.width/AntColony.cameraZoom /2),true);
            upgradeTextCoordinates.get(2*i)[1] = Functions.coorToGUI((getGuiPosY() + 200 + 31 + 57 + ((upgradesHeight + 15) * i) - AntColony.getFontScale() / 2), false,true);

            upgradeTextCoordinates.get(2*i+1)[0] = Functions.coorToGUI((getGuiPosX() + 56 + 480 + 71 - GUIScreen.layout.width/AntColony.cameraZoom /2),true);
            upgradeTextCoordinates.get(2*i+1)[1] = Functions.coorToGUI((getGuiPosY() + 200 + 31 + 57 + ((upgradesHeight + 15) * i) - AntColony.getFontScale() / 2), false,true);

        }
    }

    public void openScreen(int inputs, boolean updateOldInput)
    {
        // Base opening runs first. Row text, layout and prices are then brought in line with
        // AmberShopConfig, so values changed elsewhere while the screen was closed show on the
        // first frame.
        super.openScreen(inputs, updateOldInput);
        updateUpgradeInfos();
        refreshCoordinates();
        setPrices();
    }

    /**
     * Save upgrade values to the preferences
     */
    private void saveData(){
        // Each key must match the one read in getSavedData, or the saved level reads back as the
        // default 0.
        AntColony.preferences.putInteger("antColonyDoubleBug",AmberShopConfig.doubleBugLevel);
        AntColony.preferences.putInteger("antColonyLessEnemyStat", AmberShopConfig.lessEnemyStatsLevel);
        AntColony.preferences.putInteger("antColonyLessLarvaTime", AmberShopConfig.larvaTimeShorterLevel);
        AntColony.preferences.putInteger("antColonyStrongerSoldier", AmberShopConfig.strongerSoldiersLevel);
        AntColony.preferences.putInteger("antColonynStrongerWorker", AmberShopConfig.strongerWorkerLevel);
        AntColony.preferences.putInteger("antColonyOfflineReward", AmberShopConfig.offlineEarningLevel);
        // The puts become persistent only after flush writes the preferences to storage.
        AntColony.preferences.flush();
    }

    /**
     * Get saved upgrade values from the preferences
     */
    private void getSavedData(){
        // A missing key loads as level 0.
        AmberShopConfig.doubleBugLevel = AntColony.preferences.getInteger("antColonyDoubleBug",0);
        AmberShopConfig.lessEnemyStatsLevel = AntColony.preferences.getInteger("antColonyLessEnemyStat", 0);
        AmberShopConfig.larvaTimeShorterLevel = AntColony.preferences.getInteger("antColonyLessLarvaTime",0);
        AmberShopConfig.strongerSoldiersLevel = AntColony.preferences.getInteger("antColonyStrongerSoldier", 0);
        AmberShopConfig.strongerWorkerLevel = AntColony.preferences.getInteger("antColonynStrongerWorker", 0);
        AmberShopConfig.offlineEarningLevel = AntColony.preferences.getInteger("antColonyOfflineReward", 0);

        // Each increase call receives 0 and runs after its level has been loaded; in the
        // constructor, setUpgradeInfos reads the resulting AmberShopConfig values right after this
        // method.
        AmberShopConfig.increaseDoubleBug(0);
        AmberShopConfig.increaseLessEnemyStats(0);
        AmberShopConfig.increaseLarvaTimeShorter(0);
        AmberShopConfig.increaseStrongerSoldiers(0);
        AmberShopConfig.increaseStrongerWorker(0);
        AmberShopConfig.increaseOfflineEarnings(0);
    }
}
