/*
 * Shows the ant upgrade panel: six rows, three worker kinds and three soldier kinds, each with its
 * stats, level, price and a buy button. Saved levels are read from the game preferences into
 * AntsConfig first. Stat, level and price strings are then built from AntsConfig, and every draw
 * position is measured from those strings and the panel's GUI position. The constructor,
 * openScreen and each button's click handler rebuild the strings first, then push prices to the
 * buttons and recompute positions. This order matters because positions depend on the measured
 * text widths. A purchase raises a level through AntsConfig, writes all six levels back to
 * preferences and refreshes the panel.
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
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.NumberFormat;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen subclass whose lists are all indexed by row, 0 to 5, in the order normal, speed, heavy
 * worker, then normal, speed, heavy soldier. The price, price-symbol and upgrade-text position
 * lists hold two entries per row instead: index i * 2 is used while the row's button is touched
 * and i * 2 + 1 otherwise. The constructor's call order is required: saved levels before strings,
 * strings before positions, and positions before buttons, since each step reads what the one
 * before it produced.
 */
public class AntUpgradeSecreen extends Screen {

    /**
     * Row background size in GUI units, scaled by AntColony.cameraZoom when drawn; set to 646 by
     * 147 in both coordinate passes.
     */
    private float upgradesWidth;
    private float upgradesHeight;
    /**
     * Top-left of each row in drawing coordinates, already passed through Functions.coorToGUI.
     */
    private List<float[]> upgradeCoordinates = new ArrayList<float[]>();
    /**
     * Button positions kept in raw GUI units, without coorToGUI, because they are handed straight
     * to Button.setCoordinates.
     */
    private List<float[]> upgradeButtonCoordinates = new ArrayList<float[]>();
    TextureRegion upgradeScreen;
    TextureRegion foodSymbol;
    TextureRegion grayBackground;
    TextureRegion closeApple;
    private List<float[]> levelBarCoordinates = new ArrayList<float[]>();
    private List<float[]> levelCoordinates = new ArrayList<float[]>();
    private List<float[]> speedCoordinates = new ArrayList<float[]>();
    private List<float[]> rangeCoordinates = new ArrayList<float[]>();
    private List<float[]> capacityCoordinates = new ArrayList<float[]>();
    private List<float[]> collectSpeedCoordinates = new ArrayList<float[]>();
    /**
     * Two entries per row: touched position at i * 2, normal position at i * 2 + 1.
     */
    private List<float[]> priceStringCoordinates = new ArrayList<float[]>();
    private List<float[]> priceSymbolCoordinates = new ArrayList<float[]>();
    private List<float[]> upgradeTextCoordinates = new ArrayList<float[]>();
    /**
     * Level and price strings per row, filled by setUpgradeInfos and measured by the coordinate
     * passes to centre them.
     */
    private List<String> levels = new ArrayList<String>();
    private List<String> prices = new ArrayList<String>();
    List<Button> upgradeButtons = new ArrayList<Button>();
    /**
     * Four strings per row, drawn at the speed, capacity, collect-speed and range positions in
     * that order; for soldier rows the second and third hold life and attack power.
     */
    List<String[]> upgradesInfos = new ArrayList<String[]>();
    List<TextureRegion> upgradeSymbols = new ArrayList<TextureRegion>();
    TextureRegion workerAntUpgradeBackground;
    TextureRegion soldierAntUpgradeBackground;
    TextureRegion upgradeLevelBar;
    /**
     * Unlock flag per row, copied from the AntsConfig active flags; it chooses between the upgrade
     * and locked labels and the button's active state.
     */
    boolean[] antsStatuses = new boolean[6];
    String upgradeString = "";
    String lockedString = "";
    /**
     * Font scales passed to AntColony.setFontScale; layout widths are only valid for the scale set
     * just before measuring, so draw and measure must use the same value.
     */
    private final int upgradeTextSize = 30;
    private final int infosTextSize = 40;
    private final int levelTextSize = 30;

    private String upgradeText;
    Color titleColor;

    public AntUpgradeSecreen(AssetManager assets, List<Screen> screens) {
        super(screens);
        setTextures(assets);
        setScreenTexture(upgradeScreen);
        setCoordinate(-5000, -5000, true);
        setGrayBackground(true, grayBackground);
        setTextureButton();
        setCloseButton(closeApple);
        getSavedData();
        setUpgradeInfos();
        updateCoordinates();
        setButtons(assets);
        setPrices();
        upgradeText = "UPGRADES";
        titleColor = new Color();
        // Each channel is a 0 to 255 value divided by 256f, for example 108 gives about 0.42.
        titleColor.r = 108 / 256f;
        titleColor.g = 84 / 256f;
        titleColor.b = 60 / 256f;
        titleColor.a = 1;
        // Both strings are still empty while updateCoordinates runs above, so the upgrade/locked
        // label positions are measured again by refreshCoordinates when the screen opens or an
        // upgrade is bought.
        upgradeString = Bundles.upgrades.format("upgrade");
        lockedString = Bundles.upgrades.format("locked");
    }

    /**
     * Loads the full-screen textures from files and the row and button art from the ants atlas;
     * the AssetManager must already have these assets loaded or get fails.
     */
    private void setTextures(AssetManager assets) {
        Texture texture = assets.get("upgradeScreen.png", Texture.class);
        upgradeScreen = new TextureRegion(texture);
        // flip toggles, so flipping Y only when it is not already flipped always leaves the region
        // flipped vertically, whatever state it started in.
        upgradeScreen.flip(false, !upgradeScreen.isFlipY());
        texture = assets.get("grayBackground.png", Texture.class);
        grayBackground = new TextureRegion(texture);
        grayBackground.flip(false, !grayBackground.isFlipY());
        TextureAtlas atlas = assets.get("ants/ants.pack", TextureAtlas.class);
        closeApple = Functions.loadFromAtlas(atlas, "closeButtonApple");
        foodSymbol = Functions.loadFromAtlas(atlas, "foodSymbol");
        workerAntUpgradeBackground = Functions.loadFromAtlas(atlas, "workerAntUpgradeBackground");
        soldierAntUpgradeBackground = Functions.loadFromAtlas(atlas, "soldierAntUpgradeBackground");
        upgradeLevelBar = Functions.loadFromAtlas(atlas, "upgradeLevelBar");
    }

    @Override
    protected void renderEdit(SpriteBatch batch) {
        for (int i = 0; i < 6; i++) {
            // Rows 0 to 2 get the worker background and rows 3 to 5 the soldier background.
            if (i < 3) {
                batch.draw(workerAntUpgradeBackground, upgradeCoordinates.get(i)[0], upgradeCoordinates.get(i)[1], AntColony.cameraZoom * upgradesWidth, AntColony.cameraZoom * upgradesHeight);
            } else {
                batch.draw(soldierAntUpgradeBackground, upgradeCoordinates.get(i)[0], upgradeCoordinates.get(i)[1], AntColony.cameraZoom * upgradesWidth, AntColony.cameraZoom * upgradesHeight);
            }
            // The ant symbol is a 147 by 147 square, the same height as the row, drawn at the
            // row's top-left corner.
            batch.draw(upgradeSymbols.get(i), upgradeCoordinates.get(i)[0], upgradeCoordinates.get(i)[1], AntColony.cameraZoom * 147, AntColony.cameraZoom * 147);
            upgradeButtons.get(i).render(batch);
            batch.draw(upgradeLevelBar, levelBarCoordinates.get(i)[0], levelBarCoordinates.get(i)[1], AntColony.cameraZoom * 85, AntColony.cameraZoom * 35);
            if (upgradeButtons.get(i).getIsTouched()) {
                // Touched entry, i * 2, whose x positions are shifted 5 GUI units right of the
                // normal ones.
                batch.draw(foodSymbol, priceSymbolCoordinates.get(i * 2)[0], priceSymbolCoordinates.get(i * 2)[1], AntColony.cameraZoom * 27, AntColony.cameraZoom * 27);
                // Prices are drawn at scale 25, the same scale updateCoordinates used to measure
                // them, so the centring matches.
                AntColony.setFontScale(25, true);
                AntColony.font.draw(batch, prices.get(i), priceStringCoordinates.get(i * 2)[0], priceStringCoordinates.get(i * 2)[1]);
                AntColony.setFontScale(upgradeTextSize, true);
                // Unlocked rows show the upgrade label and locked rows show the locked label.
                if (antsStatuses[i]) {
                    AntColony.font.draw(batch, upgradeString, upgradeTextCoordinates.get(i * 2)[0], upgradeTextCoordinates.get(i * 2)[1]);
                } else {
                    AntColony.font.draw(batch, lockedString, upgradeTextCoordinates.get(i * 2)[0], upgradeTextCoordinates.get(i * 2)[1]);
                }
            } else {
                // Normal entry, i * 2 + 1, used whenever the button is not touched.
                batch.draw(foodSymbol, priceSymbolCoordinates.get(i * 2 + 1)[0], priceSymbolCoordinates.get(i * 2 + 1)[1], AntColony.cameraZoom * 27, AntColony.cameraZoom * 27);
                AntColony.setFontScale(25, true);
                AntColony.font.draw(batch, prices.get(i), priceStringCoordinates.get(i * 2 + 1)[0], priceStringCoordinates.get(i * 2 + 1)[1]);
                AntColony.setFontScale(upgradeTextSize, true);
                if (antsStatuses[i]) {
                    AntColony.font.draw(batch, upgradeString, upgradeTextCoordinates.get(i * 2 + 1)[0], upgradeTextCoordinates.get(i * 2 + 1)[1]);
                } else {
                    AntColony.font.draw(batch, lockedString, upgradeTextCoordinates.get(i * 2 + 1)[0], upgradeTextCoordinates.get(i * 2 + 1)[1]);
                }
            }
            // All four stat strings share one scale, then the level number switches to
            // levelTextSize.
            AntColony.setFontScale(infosTextSize, true);
            AntColony.font.draw(batch, upgradesInfos.get(i)[0], speedCoordinates.get(i)[0], speedCoordinates.get(i)[1]);
            AntColony.font.draw(batch, upgradesInfos.get(i)[1], capacityCoordinates.get(i)[0], capacityCoordinates.get(i)[1]);
            AntColony.font.draw(batch, upgradesInfos.get(i)[2], collectSpeedCoordinates.get(i)[0], collectSpeedCoordinates.get(i)[1]);
            AntColony.font.draw(batch, upgradesInfos.get(i)[3], rangeCoordinates.get(i)[0], rangeCoordinates.get(i)[1]);
            AntColony.setFontScale(levelTextSize, true);
            AntColony.font.draw(batch, levels.get(i), levelCoordinates.get(i)[0], levelCoordinates.get(i)[1]);
        }
        // The title colour is set only for the title and reset to white afterwards, so later text
        // drawn with the shared font is white again.
        AntColony.font.setColor(titleColor);
        AntColony.setFontScale(100, true);
        // The measured width is in screen units, so dividing by cameraZoom gives GUI units before
        // half of it is subtracted from the centre; for example, a 400 wide layout at zoom 2
        // starts the title 100 GUI units left of GeneralConfig.WIDTH / 2.
        GUIScreen.layout.setText(AntColony.font, upgradeText);
        AntColony.font.draw(batch, upgradeText,
                Functions.coorToGUI(GeneralConfig.WIDTH / 2 - GUIScreen.layout.width / 2f / AntColony.cameraZoom, true),
                Functions.coorToGUI(getGuiPosY() + 50, false, true));
        AntColony.font.setColor(Color.WHITE);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        for (int i = 0; i < upgradeButtons.size(); i++) {
            upgradeButtons.get(i).update(dt);
        }
    }

    /**
     * Rebuilds all display strings from AntsConfig. The lists are cleared first so repeated calls
     * keep exactly six entries instead of appending.
     */
    private void setUpgradeInfos() {
        upgradesInfos.clear();
        levels.clear();
        prices.clear();
        antsStatuses[0] = AntsConfig.isNormalAntActive;
        antsStatuses[1] = AntsConfig.isSpeedAntActive;
        antsStatuses[2] = AntsConfig.isHeavyAntActive;
        antsStatuses[3] = AntsConfig.isNormalSoldierAntActive;
        antsStatuses[4] = AntsConfig.isSpeedSoldierAntActive;
        antsStatuses[5] = AntsConfig.isHeavySoldierAntActive;
        // Speed and range are cut to whole numbers by the int cast, for example 12.9 becomes "12";
        // capacity and collect speed keep two decimals through NumberFormat.round.
        String[] worker_level1 = {"" + (int) (AntsConfig.antSpeedV1),
                NumberFormat.round(AntsConfig.foodCapacityV1, 2),
                NumberFormat.round(AntsConfig.foodCollectSpeedV1, 2),
                "" + (int) AntsConfig.antRangeV1};
        upgradesInfos.add(worker_level1);

        String[] worker_level2 = {"" + (int) AntsConfig.speedAntSpeed,
                NumberFormat.round(AntsConfig.speedAntCapacity, 2),
                NumberFormat.round(AntsConfig.speedAntFoodCollectSpeed, 2),
                "" + (int) AntsConfig.speedAntRange};
        upgradesInfos.add(worker_level2);

        String[] worker_level3 = {"" + (int) AntsConfig.heavyAntSpeed,
                NumberFormat.round(AntsConfig.heavyAntFoodCapacity, 2),
                NumberFormat.round(AntsConfig.heavyAntCollectSpeed, 2),
                NumberFormat.round(AntsConfig.heavyAntRange, 2)};
        upgradesInfos.add(worker_level3);

        // Soldier life is concatenated as is, and attack power goes through the three-argument
        // NumberFormat.round.
        String[] soldier_level1 = {"" + (int) AntsConfig.soldierAntNormalSpeed,
                "" + AntsConfig.soldierAntNormalLife,
                NumberFormat.round(AntsConfig.soldierAntNormalAttackPower, 2, true),
                "" + (int) AntsConfig.soldierAntNormalRange};
        upgradesInfos.add(soldier_level1);

        String[] soldier_level2 = {"" + (int) AntsConfig.soldierAntSpeedSpeed,
                "" + AntsConfig.soldierAntSpeedLife,
                NumberFormat.round(AntsConfig.soldierAntSpeedAttackPower, 2, true),
                "" + (int) AntsConfig.soldierAntSpeedRange};
        upgradesInfos.add(soldier_level2);

        String[] soldier_level3 = {"" + (int) AntsConfig.soldierAntHeavySpeed,
                "" + AntsConfig.soldierAntHeavyLife,
                NumberFormat.round(AntsConfig.soldierAntHeavyAttackPower, 2, true),
                "" + (int) AntsConfig.soldierAntHeavyRange};
        upgradesInfos.add(soldier_level3);
        // Order must match the button and row order 0 to 5, since index i is drawn in row i.
        levels.add("" + AntsConfig.workerAntLevel);
        levels.add("" + AntsConfig.workerSpeedAntLevel);
        levels.add("" + AntsConfig.workerHeavyAntLevel);
        levels.add("" + AntsConfig.soldierAntLevel);
        levels.add("" + AntsConfig.soldierSpeedAntLevel);
        levels.add("" + AntsConfig.soldierHeavyAntLevel);
        prices.add(NumberFormat.round(AntsConfig.workerAntUpgradePrice, 2));
        prices.add(NumberFormat.round(AntsConfig.workerSpeedAntUpgradePrice, 2));
        prices.add(NumberFormat.round(AntsConfig.workerHeavuAntUpgradePrice, 2));
        prices.add(NumberFormat.round(AntsConfig.soldierAntUpgradePrice, 2));
        prices.add(NumberFormat.round(AntsConfig.soldierSpeedAntUpgradePrice, 2));
        prices.add(NumberFormat.round(AntsConfig.soldierHeavyAntUpgradePrice, 2));
    }

    /**
     * Pushes each row's price into its button; the cast to long drops any fraction, for example
     * 150.7 becomes 150. The button's price is what the click handler charges, so this must run
     * after every change to the AntsConfig prices.
     */
    private void setPrices() {
        upgradeButtons.get(0).setPrice((long) AntsConfig.workerAntUpgradePrice);
        upgradeButtons.get(1).setPrice((long) AntsConfig.workerSpeedAntUpgradePrice);
        upgradeButtons.get(2).setPrice((long) AntsConfig.workerHeavuAntUpgradePrice);
        upgradeButtons.get(3).setPrice((long) AntsConfig.soldierAntUpgradePrice);
        upgradeButtons.get(4).setPrice((long) AntsConfig.soldierSpeedAntUpgradePrice);
        upgradeButtons.get(5).setPrice((long) AntsConfig.soldierHeavyAntUpgradePrice);
    }

    /**
     * Creates the six buttons from the atlas and positions them from upgradeButtonCoordinates, so
     * updateCoordinates must have run first. It also fills upgradeSymbols in row order.
     */
    private void setButtons(AssetManager assets) {
        TextureAtlas atlas = assets.get("ants/ants.pack", TextureAtlas.class);
        for (int i = 0; i < 6; i++) {
            final Button upgradeButton = new Button();
            upgradeButton.setTextureNormal(Functions.loadFromAtlas(atlas, "upgradeButton"), true);
            upgradeButton.setTextureClicked(Functions.loadFromAtlas(atlas, "upgradeButtonClicked"));
            upgradeButton.setTextureUnactive(Functions.loadFromAtlas(atlas, "upgradeButtonUnavaiable"));
            upgradeButton.setCoordinates(upgradeButtonCoordinates.get(i)[0], upgradeButtonCoordinates.get(i)[1], true);
            // The loop index is copied into a final local because the anonymous handler can only
            // capture effectively final variables; number picks which level-up method the handler
            // calls.
            final int number = i;
            upgradeButton.setHandler(new ButtonHandler() {
                @Override
                public void clicked() {
                    // The food change passed is the negated button price, read at click time, so
                    // it uses the price set by the latest setPrices call.
                    HiveConfig.updateFood(null, -(upgradeButton.getPrice()), -1);
                    if (number == 0) {
                        AntsConfig.levelUpWorkerNormal(1);
                    } else if (number == 1) {
                        AntsConfig.levelUpWorkerSpeed(1);
                    } else if (number == 2) {
                        AntsConfig.levelUpWorkerHeavy(1);
                    } else if (number == 3) {
                        AntsConfig.levelUpSoldierNormal(1);
                    } else if (number == 4) {
                        AntsConfig.levelUpSoldierSpeed(1);
                    } else if (number == 5) {
                        AntsConfig.levelUpSoldierHeavy(1);
                    }
                    // The level is raised before saving, so the stored level is the new one. The
                    // texts are rebuilt before setPrices and refreshCoordinates, which read the
                    // new levels and price strings.
                    saveData();
                    setUpgradeInfos();
                    setPrices();
                    refreshCoordinates();
                }
            });
            upgradeButtons.add(upgradeButton);
            // Each button is inserted at position 0 of the input chain, ahead of processors added
            // before it, so after the loop button 5 is first.
            getInput().addProcessor(0, upgradeButton);
        }
        // Symbols are added in the same order as the rows and backgrounds; renderEdit indexes them
        // by row.
        upgradeSymbols.add(Functions.loadFromAtlas(atlas, "upgrade_workerAnt"));
        upgradeSymbols.add(Functions.loadFromAtlas(atlas, "upgrade_workerSpeedAnt"));
        upgradeSymbols.add(Functions.loadFromAtlas(atlas, "upgrade_workerHeavyAnt"));
        upgradeSymbols.add(Functions.loadFromAtlas(atlas, "upgrade_soldierAnt"));
        upgradeSymbols.add(Functions.loadFromAtlas(atlas, "upgrade_soldierSpeedAnt"));
        upgradeSymbols.add(Functions.loadFromAtlas(atlas, "upgrade_soldierHeavyAnt"));
    }

    /**
     * Builds every position list from scratch. Row i's top lies 162 GUI units (147 + 15) below row
     * i - 1, starting 200 below the panel top; for example, row 2 starts at getGuiPosY() + 524.
     * refreshCoordinates repeats the same formulas in place and relies on the list sizes made
     * here.
     */
    private void updateCoordinates() {
        upgradesWidth = 646;
        upgradesHeight = 147;
        upgradeCoordinates.clear();
        upgradeButtonCoordinates.clear();
        speedCoordinates.clear();
        rangeCoordinates.clear();
        capacityCoordinates.clear();
        collectSpeedCoordinates.clear();
        levelBarCoordinates.clear();
        levelCoordinates.clear();
        priceStringCoordinates.clear();
        priceSymbolCoordinates.clear();
        upgradeTextCoordinates.clear();
        for (int i = 0; i < 6; i++) {
            // Row top-left, converted for drawing; 56 is the left inset of the rows inside the
            // panel.
            upgradeCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56, true), Functions.coorToGUI(getGuiPosY() + 200 + (upgradesHeight + 15) * i, false)});
            // Button sits 480 units into the row and 31 units below its top; kept unconverted for
            // Button.setCoordinates.
            upgradeButtonCoordinates.add(new float[]{getGuiPosX() + 56 + 480, getGuiPosY() + 200 + 31 + (upgradesHeight + 15) * i});
            speedCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 204, true), Functions.coorToGUI(getGuiPosY() + 200 + 22 + (upgradesHeight + 15) * i, false, true)});
            capacityCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 204, true), Functions.coorToGUI(getGuiPosY() + 200 + 83 + (upgradesHeight + 15) * i, false, true)});
            collectSpeedCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 360, true), Functions.coorToGUI(getGuiPosY() + 200 + 83 + (upgradesHeight + 15) * i, false, true)});
            rangeCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 360, true), Functions.coorToGUI(getGuiPosY() + 200 + 22 + (upgradesHeight + 15) * i, false, true)});
            levelBarCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 35, true), Functions.coorToGUI(getGuiPosY() + 200 + 101 + (upgradesHeight + 15) * i, false)});
            // Scale is set before measuring because layout width depends on the current font
            // scale.
            AntColony.setFontScale(levelTextSize, true);
            GUIScreen.layout.setText(AntColony.font, levels.get(i));
            // Centres the level number on the 85 unit wide bar that starts 35 units into the row;
            // 85 / 2 is integer division, so the centre is taken at 42.
            levelCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 35 + 85 / 2 - GUIScreen.layout.width / 2, true), Functions.coorToGUI(getGuiPosY() + 200 + 101 + 3 + (upgradesHeight + 15) * i, false, true)});
            AntColony.setFontScale(25, true);
            GUIScreen.layout.setText(AntColony.font, prices.get(i));
            // Symbol (27 wide) and price text are centred as one block at 603 units into the row
            // (56 + 480 + 67), plus 5 for the touched entry. For a price 40 GUI units wide, the
            // block is 67 wide, so the symbol starts 33.5 left of centre and the text 27 to its
            // right.
            priceSymbolCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 480 + 67 + 5 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2, true), Functions.coorToGUI(getGuiPosY() + 200 + 31 + (upgradesHeight + 15) * i, false)});
            priceStringCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 480 + 67 + 5 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2 + 27, true), Functions.coorToGUI(getGuiPosY() + 200 + 31 + (upgradesHeight + 15) * i, false, true)});
            GUIScreen.layout.setText(AntColony.font, prices.get(i));
            // This is the untouched entry of the pair, without the 5-unit shift. It is added after
            // the touched one, which keeps the i * 2 / i * 2 + 1 order that renderEdit and
            // refreshCoordinates rely on.
            priceSymbolCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 480 + 67 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2, true), Functions.coorToGUI(getGuiPosY() + 200 + 31 + (upgradesHeight + 15) * i, false)});
            priceStringCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 480 + 67 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2 + 27, true), Functions.coorToGUI(getGuiPosY() + 200 + 31 + (upgradesHeight + 15) * i, false, true)});
            // The label to measure depends on the unlock flag, and the same flag sets the button
            // active or inactive.
            if (antsStatuses[i]) {
                AntColony.setFontScale(upgradeTextSize, true);
                GUIScreen.layout.setText(AntColony.font, upgradeString);
                // upgradeButtons is still empty when the constructor reaches this, so a button's
                // active state is only set by later calls through refreshCoordinates.
                if (upgradeButtons.size() > 0) {
                    upgradeButtons.get(i).setActive(true);
                }
            } else {
                AntColony.setFontScale(upgradeTextSize, true);
                GUIScreen.layout.setText(AntColony.font, lockedString);
                if (upgradeButtons.size() > 0) {
                    upgradeButtons.get(i).setActive(false);
                }
            }
            // Label centred at 607 units into the row (56 + 480 + 71), 88 below the row top; half
            // the current font scale over cameraZoom is subtracted from y. Touched entry first,
            // with the same 5 unit shift as the price.
            upgradeTextCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 480 + 71 + 5 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true), Functions.coorToGUI(getGuiPosY() + 200 + 31 + 57 + (upgradesHeight + 15) * i - AntColony.getFontScale() / AntColony.cameraZoom / 2, false, true)});
            upgradeTextCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + 56 + 480 + 71 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true), Functions.coorToGUI(getGuiPosY() + 200 + 31 + 57 + (upgradesHeight + 15) * i - AntColony.getFontScale() / AntColony.cameraZoom / 2, false, true)});
        }
    }

    /**
     * Same layout as updateCoordinates but overwrites the existing arrays instead of adding, so it
     * needs six row entries and twelve paired entries to exist. It also resets each button's
     * active state from antsStatuses, which is the only place that happens once buttons exist.
     */
    private void refreshCoordinates() {
        upgradesWidth = 646;
        upgradesHeight = 147;
        for (int i = 0; i < 6; i++) {
            // The panel position from getGuiPosX and getGuiPosY is read again on each call, so the
            // rows follow the panel wherever it is when this runs.
            upgradeCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + 56, true);
            upgradeCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY() + 200 + (upgradesHeight + 15) * i, false);
            upgradeButtonCoordinates.get(i)[0] = getGuiPosX() + 56 + 480;
            upgradeButtonCoordinates.get(i)[1] = getGuiPosY() + 200 + 31 + (upgradesHeight + 15) * i;
            speedCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 204, true);
            speedCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 22 + (upgradesHeight + 15) * i, false, true);
            capacityCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 204, true);
            capacityCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 83 + (upgradesHeight + 15) * i, false, true);
            collectSpeedCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 360, true);
            collectSpeedCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 83 + (upgradesHeight + 15) * i, false, true);
            rangeCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 360, true);
            rangeCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 22 + (upgradesHeight + 15) * i, false, true);
            levelBarCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 35, true);
            levelBarCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 101 + (upgradesHeight + 15) * i, false);
            AntColony.setFontScale(levelTextSize, true);
            GUIScreen.layout.setText(AntColony.font, levels.get(i));
            levelCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 35 + 85 / 2 - GUIScreen.layout.width / 2, true);
            levelCoordinates.get(i)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 101 + 3 + (upgradesHeight + 15) * i, false, true);
            AntColony.setFontScale(25, true);
            GUIScreen.layout.setText(AntColony.font, prices.get(i));
            priceSymbolCoordinates.get(i * 2)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 480 + 67 + 5 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2, true);
            priceSymbolCoordinates.get(i * 2)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 31 + (upgradesHeight + 15) * i, false);
            priceStringCoordinates.get(i * 2)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 480 + 67 + 5 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2 + 27, true);
            priceStringCoordinates.get(i * 2)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 31 + (upgradesHeight + 15) * i, false, true);
            GUIScreen.layout.setText(AntColony.font, prices.get(i));
            priceSymbolCoordinates.get(i * 2 + 1)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 480 + 67 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2, true);
            priceSymbolCoordinates.get(i * 2 + 1)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 31 + (upgradesHeight + 15) * i, false);
            priceStringCoordinates.get(i * 2 + 1)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 480 + 67 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2 + 27, true);
            priceStringCoordinates.get(i * 2 + 1)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 31 + (upgradesHeight + 15) * i, false, true);
            if (antsStatuses[i]) {
                AntColony.setFontScale(upgradeTextSize, true);
                GUIScreen.layout.setText(AntColony.font, upgradeString);
                if (upgradeButtons.size() > 0) {
                    upgradeButtons.get(i).setActive(true);
                }
            } else {
                AntColony.setFontScale(upgradeTextSize, true);
                GUIScreen.layout.setText(AntColony.font, lockedString);
                if (upgradeButtons.size() > 0) {
                    upgradeButtons.get(i).setActive(false);
                }
            }
            // Recomputed after the labels were rebuilt, so a change from the locked text to the
            // upgrade text is re-centred.
            upgradeTextCoordinates.get(i * 2)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 480 + 71 + 5 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true);
            upgradeTextCoordinates.get(i * 2)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 31 + 57 + (upgradesHeight + 15) * i - AntColony.getFontScale() / AntColony.cameraZoom / 2, false, true);
            upgradeTextCoordinates.get(i * 2 + 1)[0] = Functions.coorToGUI(getGuiPosX() + 56 + 480 + 71 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true);
            upgradeTextCoordinates.get(i * 2 + 1)[1] = Functions.coorToGUI(getGuiPosY() + 200 + 31 + 57 + (upgradesHeight + 15) * i - AntColony.getFontScale() / AntColony.cameraZoom / 2, false, true);
        }
    }

    @Override
    public void openScreen(int inputs, boolean updateOldInput) {
        super.openScreen(inputs, updateOldInput);
        setUpgradeInfos();
        refreshCoordinates();
        setPrices();
    }

    /**
     * Writes all six levels under their preference keys, then flush persists them, so a purchase
     * survives a restart.
     */
    private void saveData() {
        AntColony.preferences.putInteger("antColonyUpgradeWNA", AntsConfig.workerAntLevel);
        AntColony.preferences.putInteger("antColonyUpgradeWSA", AntsConfig.workerSpeedAntLevel);
        AntColony.preferences.putInteger("antColonyUpgradeWHA", AntsConfig.workerHeavyAntLevel);
        AntColony.preferences.putInteger("antColonyUpgradeSNA", AntsConfig.soldierAntLevel);
        AntColony.preferences.putInteger("antColonyUpgradeSSA", AntsConfig.soldierSpeedAntLevel);
        AntColony.preferences.putInteger("antColonyUpgradeSHA", AntsConfig.soldierHeavyAntLevel);
        AntColony.preferences.flush();
    }

    /**
     * Reads the six levels from preferences. The normal worker and normal soldier default to 1 and
     * the other four to 0 when no value is saved.
     */
    private void getSavedData() {
        AntsConfig.workerAntLevel = AntColony.preferences.getInteger("antColonyUpgradeWNA", 1);
        AntsConfig.workerSpeedAntLevel = AntColony.preferences.getInteger("antColonyUpgradeWSA", 0);
        AntsConfig.workerHeavyAntLevel = AntColony.preferences.getInteger("antColonyUpgradeWHA", 0);
        AntsConfig.soldierAntLevel = AntColony.preferences.getInteger("antColonyUpgradeSNA", 1);
        AntsConfig.soldierSpeedAntLevel = AntColony.preferences.getInteger("antColonyUpgradeSSA", 0);
        AntsConfig.soldierHeavyAntLevel = AntColony.preferences.getInteger("antColonyUpgradeSHA", 0);

        // Each level-up method is called with 0 once the stored levels are in place; the purchase
        // handlers call the same methods with 1.
        AntsConfig.levelUpWorkerNormal(0);
        AntsConfig.levelUpWorkerSpeed(0);
        AntsConfig.levelUpWorkerHeavy(0);
        AntsConfig.levelUpSoldierNormal(0);
        AntsConfig.levelUpSoldierSpeed(0);
        AntsConfig.levelUpSoldierHeavy(0);
    }
}
