/*
 * Shows a scrollable list of nine upgrades bought with food, and keeps their levels in
 * preferences. The constructor loads the stored levels into WorldConfig and HiveConfig, builds the
 * per-upgrade strings, lays out the rows, creates one button per row, and then gives each button
 * its price; each later step reads what the one before it built. All per-upgrade lists share one
 * index order: larva slot, food amount, food spawn, max worker, max soldier, amber from food,
 * amber from enemy, golden food, double ant. A click deducts food, raises one level, refreshes the
 * texts, prices and positions, and saves. A drag moves the rows in place through
 * refreshCoordinates, and a change of ProfileConfig.level rebuilds the layout in update.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Bundles;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.NumberFormat;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Every list below is indexed by upgrade number 0 to 8 in the same order as setUpgradeInfos, the
 * click handler's dispatch and the hardcoded indices in setPrices, so adding or reordering an
 * upgrade means changing all of them together.
 */
public class FoodUpgradeScreen extends Screen {

    /**
     * Both layout methods set these to 646 by 147; renderEdit scales them by cameraZoom for each
     * row's background, and upgradesHeight plus the 15 gap gives the 162-unit row pitch.
     */
    private float upgradesWidth, upgradesHeight;
    /**
     * Holds one entry per upgrade: the row's top-left corner after Functions.coorToGUI. Only the y
     * value depends on dragY.
     */
    private List<float[]> upgradeCoordinates = new ArrayList<>();
    private List<float[]> levelBarCoordinates = new ArrayList<>();
    private List<float[]> levelCoordinates = new ArrayList<>();
    /**
     * Unlike the other coordinate lists, these stay in raw GUI units without coorToGUI, because
     * they go straight to Button.setCoordinates.
     */
    private List<float[]> upgradeButtonCoordinates = new ArrayList<>();
    private List<float[]> upgradeInfoCoordinates = new ArrayList<>();
    private List<float[]> upgradeCurrentEffectsCoordinates = new ArrayList<>();
    /**
     * This list and priceSymbolCoordinates and upgradeTextCoordinates hold two entries per upgrade
     * (18 in all). updateCoordinates adds them pressed-first, and refreshCoordinates writes into
     * them by index.
     */
    private List<float[]> priceStringCoordinates = new ArrayList<>();
    private List<float[]> priceSymbolCoordinates = new ArrayList<>();
    private List<float[]> upgradeTextCoordinates = new ArrayList<>();

    /**
     * Each level is kept as a decimal string for drawing and is parsed back with Integer.parseInt
     * for the max-level test and for change detection, so it must always hold a plain integer.
     */
    private List<String> levels = new ArrayList<>();
    /**
     * Holds each price as display text from NumberFormat.round(price, 2). The buttons get their
     * own long copy in setPrices.
     */
    private List<String> prices = new ArrayList<>();
    /**
     * Holds one label per upgrade, either the max text, the level-requirement text or the upgrade
     * text, chosen by the rule in updateCoordinates and refreshCoordinates.
     */
    private List<String> upgradeTexts = new ArrayList<>();

    /**
     * Holds the profile level each upgrade needs; entry 0, the larva slot, is always 0.
     */
    private List<Integer> levelRequirements = new ArrayList<>();
    /**
     * Holds each upgrade's level cap. The value -1 turns the cap off, which is what entry 8,
     * double ant, always gets.
     */
    private List<Integer> maxLevels = new ArrayList<>();

    /**
     * Button i buys upgrade i. Its handler captures i and dispatches on it.
     */
    List<Button> upgradeButtons = new ArrayList<Button>();

    /**
     * Each entry is a pair: [0] describes the upgrade and [1] states its current effect, both
     * formatted from Bundles.upgrades.
     */
    List<String[]> upgradesInfos = new ArrayList<>();
    /**
     * Filled at the end of setButtons in the same nine-entry order, and drawn at 147 by 147 at the
     * left of each row.
     */
    List<TextureRegion> upgradeSymbols = new ArrayList<>();

    TextureRegion upgradeScreen, grayBackground;
    TextureRegion closeApple, upgradeLevelBar;
    TextureRegion generalUpgradeBackground, foodSymbol;

    /**
     * Collects the nine upgrade buttons as input processors. It is added to the screen's own input
     * ahead of every other processor.
     */
    InputMultiplexer inputFood = new InputMultiplexer();

    private String upgradeText;
    /**
     * Title colour built in the constructor; renderOutMask applies it only for the title and then
     * resets the font to white.
     */
    Color titleColor;

    /**
     * Loads the two full-texture regions and four atlas regions this screen draws. It must run
     * before setScreenTexture and setGrayBackground, which take the regions it fills.
     */
    private void setTextures(AssetManager manager) {
        Texture temp;

        temp = manager.get("upgradeScreen.png", Texture.class);
        upgradeScreen = new TextureRegion(temp);
        // flip toggles, so flipping Y only when isFlipY is false leaves the region Y-flipped
        // whatever its starting state; the same line follows for the gray background.
        upgradeScreen.flip(false, !upgradeScreen.isFlipY());

        temp = manager.get("grayBackground.png", Texture.class);
        grayBackground = new TextureRegion(temp);
        grayBackground.flip(false, !grayBackground.isFlipY());

        TextureAtlas allAtlas;

        allAtlas = manager.get("ants/ants.pack", TextureAtlas.class);

        closeApple = Functions.loadFromAtlas(allAtlas, "closeButtonApple");
        foodSymbol = Functions.loadFromAtlas(allAtlas, "foodSymbol");
        upgradeLevelBar = Functions.loadFromAtlas(allAtlas, "upgradeLevelBar");
        generalUpgradeBackground = Functions.loadFromAtlas(allAtlas, "generalUpgradeBackground");

    }

    /**
     * The call order matters here. Saved levels must be in the config classes before the strings
     * are built, coordinates before buttons, and buttons before prices.
     */
    public FoodUpgradeScreen(AssetManager manager, List<Screen> parentScreens) {
        super(parentScreens);

        setTextures(manager);
        setScreenTexture(upgradeScreen);

        setCoordinate(-5000, -5000, true);

        setGrayBackground(true, grayBackground);
        setDragListener();

        setTextureButton();

        setMask(0, 150, upgradeScreen.getRegionWidth(), 1100);

        setCloseButton(closeApple);

        // Loads the stored upgrade levels first, because setUpgradeInfos reads them and the prices
        // and effect values derived from them.
        getSavedData();
        setUpgradeInfos();
        // Runs before setButtons because each new button takes its start position from
        // upgradeButtonCoordinates; this is also why the layout code checks upgradeButtons.size()
        // before calling setActive.
        updateCoordinates();
        setButtons(manager);
        // Needs the buttons to exist, since it writes a price and a level requirement into each of
        // the nine by index.
        setPrices();

        // InputMultiplexer asks processors in list order, so index 0 lets the upgrade buttons see
        // touches before the screen's other processors.
        getInput().addProcessor(0, inputFood);

        upgradeText = "UPGRADES";
        titleColor = new Color();
        // Dividing by 256 gives channel values a little under x/255, for example 108/256 =
        // 0.421875.
        titleColor.r = 108f / 256f;
        titleColor.g = 84f / 256f;
        titleColor.b = 60f / 256f;
        titleColor.a = 1f;

        // The layout code reads these four strings. The first layout pass above ran with the
        // initial field values, so the labels take these on the next updateCoordinates or
        // refreshCoordinates call.
        upgradeString = Bundles.upgrades.format("upgrade");
        maxString = Bundles.upgrades.format("max");
        levelString = Bundles.upgrades.format("level");
        lockedString = Bundles.upgrades.format("locked");
    }

    /**
     * Draws the title at scale 100 above the list's masked area, horizontally centred on the
     * screen and 50 units below the screen's top.
     */
    protected void renderOutMask(SpriteBatch batch) {
        AntColony.font.setColor(titleColor);

        AntColony.setFontScale(100, true);
        GUIScreen.layout.setText(AntColony.font, upgradeText);
        // Centres the text: with a layout width of 400 at cameraZoom 2, the x is WIDTH/2 minus
        // 400/2/2 = 100 GUI units.
        AntColony.font.draw(batch, upgradeText, Functions.coorToGUI(GeneralConfig.WIDTH / 2 - GUIScreen.layout.width / 2 / AntColony.cameraZoom, true),
                Functions.coorToGUI(getGuiPosY() + 50, false, true));

        // Restores white so that later text drawn with the shared font is not tinted with the
        // title colour.
        AntColony.font.setColor(Color.WHITE);
    }

    /**
     * Draws every row's sprites in the first loop and every row's text in the second, so no later
     * row's background or button covers an earlier row's text.
     */
    protected void renderEdit(SpriteBatch batch) {

        for (int i = 0; i < upgradesInfos.size(); i++) {
            // The background, the icon and the level bar are all sized in GUI units times
            // cameraZoom, matching the positions coorToGUI produced.
            batch.draw(generalUpgradeBackground, upgradeCoordinates.get(i)[0], upgradeCoordinates.get(i)[1],
                    upgradesWidth * AntColony.cameraZoom, upgradesHeight * AntColony.cameraZoom);
            batch.draw(upgradeSymbols.get(i), upgradeCoordinates.get(i)[0], upgradeCoordinates.get(i)[1],
                    147 * AntColony.cameraZoom, 147 * AntColony.cameraZoom);

            // The button's position is applied again every frame from the list that
            // refreshCoordinates refreshes during a drag.
            upgradeButtons.get(i).setCoordinates(upgradeButtonCoordinates.get(i)[0], upgradeButtonCoordinates.get(i)[1], true);
            upgradeButtons.get(i).render(batch);

            batch.draw(upgradeLevelBar, levelBarCoordinates.get(i)[0], levelBarCoordinates.get(i)[1],
                    85 * AntColony.cameraZoom, 35 * AntColony.cameraZoom);

            // each upgrade has two coordinate sets: index 2*i while the button is pressed, 2*i+1 otherwise
            if (upgradeButtons.get(i).getIsTouched())
                batch.draw(foodSymbol, priceSymbolCoordinates.get(2 * i)[0], priceSymbolCoordinates.get(2 * i)[1],
                        27 * AntColony.cameraZoom, 27 * AntColony.cameraZoom);
            else
                batch.draw(foodSymbol, priceSymbolCoordinates.get(2 * i + 1)[0], priceSymbolCoordinates.get(2 * i + 1)[1],
                        27 * AntColony.cameraZoom, 27 * AntColony.cameraZoom);
        }

        // Each font scale is set again right before each draw, because the shared font keeps
        // whatever scale was set last, including one set by layout code.
        for (int i = 0; i < upgradesInfos.size(); i++) {
            AntColony.setFontScale(25, true);
            // The description and effect lines wrap within 300 zoomed units so long translations
            // stay inside the row.
            AntColony.font.draw(batch, upgradesInfos.get(i)[0], upgradeInfoCoordinates.get(i)[0], upgradeInfoCoordinates.get(i)[1],
                    300 * AntColony.cameraZoom, -1, true);

            AntColony.setFontScale(22, true);
            AntColony.font.draw(batch, upgradesInfos.get(i)[1], upgradeCurrentEffectsCoordinates.get(i)[0], upgradeCurrentEffectsCoordinates.get(i)[1],
                    300 * AntColony.cameraZoom, -1, true);

            AntColony.setFontScale(30, true);
            AntColony.font.draw(batch, levels.get(i), levelCoordinates.get(i)[0], levelCoordinates.get(i)[1]);

            // Uses the same pressed/unpressed choice as the price symbol above, so the price text
            // and the label move together with their icon.
            if (upgradeButtons.get(i).getIsTouched()) {
                AntColony.setFontScale(25, true);
                AntColony.font.draw(batch, prices.get(i), priceStringCoordinates.get(2 * i)[0], priceStringCoordinates.get(2 * i)[1]);
                AntColony.setFontScale(30, true);
                AntColony.font.draw(batch, upgradeTexts.get(i), upgradeTextCoordinates.get(2 * i)[0], upgradeTextCoordinates.get(2 * i)[1]);
            } else {
                AntColony.setFontScale(25, true);
                AntColony.font.draw(batch, prices.get(i), priceStringCoordinates.get(2 * i + 1)[0], priceStringCoordinates.get(2 * i + 1)[1]);
                AntColony.setFontScale(30, true);
                AntColony.font.draw(batch, upgradeTexts.get(i), upgradeTextCoordinates.get(2 * i + 1)[0], upgradeTextCoordinates.get(2 * i + 1)[1]);
            }
        }
    }

    private String upgradeString = "";
    private String maxString = "";
    private String levelString;
    private String lockedString = "";

    /**
     * The last ProfileConfig.level that update rebuilt for. Starting at 0 means the first update
     * with any other level triggers a rebuild.
     */
    private int oldLevel = 0;

    /**
     * Rebuilds the texts, coordinates and prices only when the profile level changes, because that
     * can lock or unlock rows through levelRequirements.
     */
    public void update(float deltaTime) {
        super.update(deltaTime);
        if (oldLevel != ProfileConfig.level) {

            updateUpgradeInfos();
            // Rebuilds the coordinate lists from scratch. Unlike refreshCoordinates, it does not
            // add dragY.
            updateCoordinates();

            setPrices();

            oldLevel = ProfileConfig.level;
        }
        // Buttons are updated every frame, whether or not the level changed.
        for (int i = 0; i < upgradeButtons.size(); i++)
            upgradeButtons.get(i).update(deltaTime);
    }

    /**
     * Clears and refills the five per-upgrade lists from the current config values. It is called
     * only once, from the constructor; later refreshes go through updateUpgradeInfos, which
     * overwrites entries by index.
     */
    private void setUpgradeInfos() {
        upgradesInfos.clear();
        levels.clear();
        prices.clear();
        levelRequirements.clear();
        maxLevels.clear();

        String str0[] = new String[2];

        str0[0] = Bundles.upgrades.format("world_upgrade_larvaSlot");
        str0[1] = Bundles.upgrades.format("world_upgrade_larvaSlot_current", HiveConfig.openLarvaSlots);
        upgradesInfos.add(str0);

        String str1[] = new String[2];

        str1[0] = Bundles.upgrades.format("food_upgrade_foodAmount", 20);
        str1[1] = Bundles.upgrades.format("food_upgrade_foodAmount_current", WorldConfig.minFood);

        upgradesInfos.add(str1);

        String str2[] = new String[2];

        str2[0] = Bundles.upgrades.format("food_upgrade_decTime", 1);
        str2[1] = Bundles.upgrades.format("food_upgrade_decTime_current", WorldConfig.foodSpawnTime);
        upgradesInfos.add(str2);

        String str3[] = new String[2];

        str3[0] = Bundles.upgrades.format("world_upgrade_max_worker");
        str3[1] = Bundles.upgrades.format("world_upgrade_max_worker_current", WorldConfig.maxWorker);
        upgradesInfos.add(str3);

        String str4[] = new String[2];
        str4[0] = Bundles.upgrades.format("world_upgrade_max_soldier");
        str4[1] = Bundles.upgrades.format("world_upgrade_max_soldier_current", WorldConfig.maxSoldier);
        upgradesInfos.add(str4);

        String str5[] = new String[2];
        str5[0] = Bundles.upgrades.format("world_upgrade_amberDropChanceFood");
        str5[1] = Bundles.upgrades.format("world_upgrade_amberDropChanceFood_current", WorldConfig.amberChanceFromFood);
        upgradesInfos.add(str5);

        String str6[] = new String[2];
        str6[0] = Bundles.upgrades.format("world_upgrade_amberDropChanceEnemy");
        str6[1] = Bundles.upgrades.format("world_upgrade_amberDropChanceEnemy_current", WorldConfig.amberChanceFromEnemy);
        upgradesInfos.add(str6);

        String str7[] = new String[2];
        str7[0] = Bundles.upgrades.format("food_upgrade_goldenChance", 0.25f);
        str7[1] = Bundles.upgrades.format("food_upgrade_goldenChance_current", WorldConfig.goldenFoodChance);
        upgradesInfos.add(str7);

        String str8[] = new String[2];
        str8[0] = Bundles.upgrades.format("world_upgrade_doubleSpawn");
        str8[1] = Bundles.upgrades.format("world_upgrade_doubleSpawn_current", HiveConfig.doubleAntChance);
        upgradesInfos.add(str8);

        // For the larva slot the number of open slots itself serves as its level.
        levels.add(HiveConfig.openLarvaSlots + "");
        levels.add(WorldConfig.foodAmountLevel + "");
        levels.add(WorldConfig.foodSpawnLevel + "");
        levels.add(WorldConfig.maxWorkerUpgradeLevel + "");
        levels.add(WorldConfig.maxSoldierUpgradeLevel + "");
        levels.add(WorldConfig.amberChanceFromFoodLevel + "");
        levels.add(WorldConfig.amberChanceFromEnemyLevel + "");
        levels.add(WorldConfig.foodGoldenLevel + "");
        levels.add(HiveConfig.doubleAntChanceLevel + "");

        // These display strings are rounded to two decimals, while setPrices truncates the same
        // values to whole numbers for the buttons.
        prices.add(NumberFormat.round(HiveConfig.larvaSlotPrice, 2));
        prices.add(NumberFormat.round(WorldConfig.foodAmountPrice, 2));
        prices.add(NumberFormat.round(WorldConfig.foodSpawnPrice, 2));
        prices.add(NumberFormat.round(WorldConfig.maxWorkerUpgradePrice, 2));
        prices.add(NumberFormat.round(WorldConfig.maxSoldierUpgradePrice, 2));
        prices.add(NumberFormat.round(WorldConfig.amberChanceFromFoodPrice, 2));
        prices.add(NumberFormat.round(WorldConfig.amberChanceFromEnemyPrice, 2));
        prices.add(NumberFormat.round(WorldConfig.foodGoldenPrice, 2));
        prices.add(NumberFormat.round(HiveConfig.doubleAntChancePrice, 2));

        // The larva slot has no profile-level requirement, so its row never shows the
        // level-requirement text.
        levelRequirements.add(0);
        levelRequirements.add(WorldConfig.foodAmountLevelReqiurement);
        levelRequirements.add(WorldConfig.foodSpawnLevelRequirement);
        levelRequirements.add(WorldConfig.maxWorkerUpgradeLevelReq);
        levelRequirements.add(WorldConfig.maxSoldierUpgradeLevelReq);
        levelRequirements.add(WorldConfig.amberChanceFromFoodLevelRequirement);
        levelRequirements.add(WorldConfig.amberChanceFromEnemyLevelRequirement);
        levelRequirements.add(WorldConfig.foodGoldenLevelRequirement);
        levelRequirements.add(HiveConfig.doubleAntChanceLevelRequirement);

        maxLevels.add(HiveConfig.openLarvaSlotMax);
        maxLevels.add(WorldConfig.foodAmountMaxLevel);
        maxLevels.add(WorldConfig.foodSpawnMaxLevel);
        maxLevels.add(WorldConfig.maxWorkerUpgradeMaxLevel);
        maxLevels.add(WorldConfig.maxSoldierUpgradeMaxLevel);
        maxLevels.add(WorldConfig.amberChanceFromFoodMaxLevel);
        maxLevels.add(WorldConfig.amberChanceFromEnemyMaxLevel);
        maxLevels.add(WorldConfig.foodGoldenMaxLevel);
        // Double ant gets -1 so that the test level >= max && max != -1 never marks it as maxed.
        maxLevels.add(-1);
    }

    /**
     * Compares each stored level string with the current config level and reformats only the pairs
     * whose level changed, so this check must run before the levels are overwritten below.
     */
    private void updateUpgradeInfos() {

        // For example, if levels holds "2" and openLarvaSlots is now 3, both larva-slot strings
        // are rebuilt with the new slot count.
        if (Integer.parseInt(levels.get(0)) != HiveConfig.openLarvaSlots) {
            upgradesInfos.get(0)[0] = Bundles.upgrades.format("world_upgrade_larvaSlot");
            upgradesInfos.get(0)[1] = Bundles.upgrades.format("world_upgrade_larvaSlot_current", HiveConfig.openLarvaSlots);
        }
        if (Integer.parseInt(levels.get(1)) != WorldConfig.foodAmountLevel) {
            upgradesInfos.get(1)[0] = Bundles.upgrades.format("food_upgrade_foodAmount", 20);
            upgradesInfos.get(1)[1] = Bundles.upgrades.format("food_upgrade_foodAmount_current", WorldConfig.minFood);
        }
        if (Integer.parseInt(levels.get(2)) != WorldConfig.foodSpawnLevel) {
            upgradesInfos.get(2)[0] = Bundles.upgrades.format("food_upgrade_decTime", 1);
            upgradesInfos.get(2)[1] = Bundles.upgrades.format("food_upgrade_decTime_current", WorldConfig.foodSpawnTime);
        }
        if (Integer.parseInt(levels.get(3)) != WorldConfig.maxWorkerUpgradeLevel) {
            upgradesInfos.get(3)[0] = Bundles.upgrades.format("world_upgrade_max_worker");
            upgradesInfos.get(3)[1] = Bundles.upgrades.format("world_upgrade_max_worker_current", WorldConfig.maxWorker);
        }
        if (Integer.parseInt(levels.get(4)) != WorldConfig.maxSoldierUpgradeLevel) {
            upgradesInfos.get(4)[0] = Bundles.upgrades.format("world_upgrade_max_soldier");
            upgradesInfos.get(4)[1] = Bundles.upgrades.format("world_upgrade_max_soldier_current", WorldConfig.maxSoldier);
        }
        if (Integer.parseInt(levels.get(5)) != WorldConfig.amberChanceFromFoodLevel) {
            upgradesInfos.get(5)[0] = Bundles.upgrades.format("world_upgrade_amberDropChanceFood");
            upgradesInfos.get(5)[1] = Bundles.upgrades.format("world_upgrade_amberDropChanceFood_current", WorldConfig.amberChanceFromFood);
        }
        if (Integer.parseInt(levels.get(6)) != WorldConfig.amberChanceFromEnemyLevel) {
            upgradesInfos.get(6)[0] = Bundles.upgrades.format("world_upgrade_amberDropChanceEnemy");
            upgradesInfos.get(6)[1] = Bundles.upgrades.format("world_upgrade_amberDropChanceEnemy_current", WorldConfig.amberChanceFromEnemy);
        }
        if (Integer.parseInt(levels.get(7)) != WorldConfig.foodGoldenLevel) {
            upgradesInfos.get(7)[0] = Bundles.upgrades.format("food_upgrade_goldenChance", 0.25f);
            upgradesInfos.get(7)[1] = Bundles.upgrades.format("food_upgrade_goldenChance_current", WorldConfig.goldenFoodChance);
        }
        if (Integer.parseInt(levels.get(8)) != HiveConfig.doubleAntChanceLevel) {
            upgradesInfos.get(8)[0] = Bundles.upgrades.format("world_upgrade_doubleSpawn");
            upgradesInfos.get(8)[1] = Bundles.upgrades.format("world_upgrade_doubleSpawn_current", HiveConfig.doubleAntChance);
        }

        // Afterwards all four lists are rewritten in full, even for upgrades whose level did not
        // change.
        levels.set(0, HiveConfig.openLarvaSlots + "");
        levels.set(1, WorldConfig.foodAmountLevel + "");
        levels.set(2, WorldConfig.foodSpawnLevel + "");
        levels.set(3, WorldConfig.maxWorkerUpgradeLevel + "");
        levels.set(4, WorldConfig.maxSoldierUpgradeLevel + "");
        levels.set(5, WorldConfig.amberChanceFromFoodLevel + "");
        levels.set(6, WorldConfig.amberChanceFromEnemyLevel + "");
        levels.set(7, WorldConfig.foodGoldenLevel + "");
        levels.set(8, HiveConfig.doubleAntChanceLevel + "");

        prices.set(0, NumberFormat.round(HiveConfig.larvaSlotPrice, 2));
        prices.set(1, NumberFormat.round(WorldConfig.foodAmountPrice, 2));
        prices.set(2, NumberFormat.round(WorldConfig.foodSpawnPrice, 2));
        prices.set(3, NumberFormat.round(WorldConfig.maxWorkerUpgradePrice, 2));
        prices.set(4, NumberFormat.round(WorldConfig.maxSoldierUpgradePrice, 2));
        prices.set(5, NumberFormat.round(WorldConfig.amberChanceFromFoodPrice, 2));
        prices.set(6, NumberFormat.round(WorldConfig.amberChanceFromEnemyPrice, 2));
        prices.set(7, NumberFormat.round(WorldConfig.foodGoldenPrice, 2));
        prices.set(8, NumberFormat.round(HiveConfig.doubleAntChancePrice, 2));

        levelRequirements.set(0, 0);
        levelRequirements.set(1, WorldConfig.foodAmountLevelReqiurement);
        levelRequirements.set(2, WorldConfig.foodSpawnLevelRequirement);
        levelRequirements.set(3, WorldConfig.maxWorkerUpgradeLevelReq);
        levelRequirements.set(4, WorldConfig.maxSoldierUpgradeLevelReq);
        levelRequirements.set(5, WorldConfig.amberChanceFromFoodLevelRequirement);
        levelRequirements.set(6, WorldConfig.amberChanceFromEnemyLevelRequirement);
        levelRequirements.set(7, WorldConfig.foodGoldenLevelRequirement);
        levelRequirements.set(8, HiveConfig.doubleAntChanceLevelRequirement);

        maxLevels.set(0, HiveConfig.openLarvaSlotMax);
        maxLevels.set(1, WorldConfig.foodAmountMaxLevel);
        maxLevels.set(2, WorldConfig.foodSpawnMaxLevel);
        maxLevels.set(3, WorldConfig.maxWorkerUpgradeMaxLevel);
        maxLevels.set(4, WorldConfig.maxSoldierUpgradeMaxLevel);
        maxLevels.set(5, WorldConfig.amberChanceFromFoodMaxLevel);
        maxLevels.set(6, WorldConfig.amberChanceFromEnemyMaxLevel);
        maxLevels.set(7, WorldConfig.foodGoldenMaxLevel);
        maxLevels.set(8, -1);
    }

    /**
     * Casting to long truncates toward zero, so a price of 149.99 makes the button charge 149
     * while the label shows the rounded two-decimal string.
     */
    private void setPrices() {
        upgradeButtons.get(0).setPrice((long) HiveConfig.larvaSlotPrice);
        upgradeButtons.get(1).setPrice((long) WorldConfig.foodAmountPrice);
        upgradeButtons.get(2).setPrice((long) WorldConfig.foodSpawnPrice);
        upgradeButtons.get(3).setPrice((long) WorldConfig.maxWorkerUpgradePrice);
        upgradeButtons.get(4).setPrice((long) WorldConfig.maxSoldierUpgradePrice);
        upgradeButtons.get(5).setPrice((long) WorldConfig.amberChanceFromFoodPrice);
        upgradeButtons.get(6).setPrice((long) WorldConfig.amberChanceFromEnemyPrice);
        upgradeButtons.get(7).setPrice((long) WorldConfig.foodGoldenPrice);
        upgradeButtons.get(8).setPrice((long) HiveConfig.doubleAntChancePrice);

        upgradeButtons.get(0).setLevelRequirement(0);
        upgradeButtons.get(1).setLevelRequirement(WorldConfig.foodAmountLevelReqiurement);
        upgradeButtons.get(2).setLevelRequirement(WorldConfig.foodSpawnLevelRequirement);
        upgradeButtons.get(3).setLevelRequirement(WorldConfig.maxWorkerUpgradeLevelReq);
        upgradeButtons.get(4).setLevelRequirement(WorldConfig.maxSoldierUpgradeLevelReq);
        upgradeButtons.get(5).setLevelRequirement(WorldConfig.amberChanceFromFoodLevelRequirement);
        upgradeButtons.get(6).setLevelRequirement(WorldConfig.amberChanceFromEnemyLevelRequirement);
        upgradeButtons.get(7).setLevelRequirement(WorldConfig.foodGoldenLevelRequirement);
        upgradeButtons.get(8).setLevelRequirement(HiveConfig.doubleAntChanceLevelRequirement);

    }

    /**
     * Builds one button per entry in upgradesInfos, so setUpgradeInfos and updateCoordinates must
     * have run first, because this reads upgradeButtonCoordinates.get(i).
     */
    private void setButtons(AssetManager manager) {
        TextureAtlas allAtlas;

        allAtlas = manager.get("ants/ants.pack", TextureAtlas.class);

        for (int i = 0; i < upgradesInfos.size(); i++) {
            // Copies the loop index into a final local so that each anonymous handler keeps its
            // own upgrade number.
            final int number = i;
            final Button upgradeButton = new Button();
            upgradeButton.setTextureNormal(Functions.loadFromAtlas(allAtlas, "upgradeButton"), true);
            upgradeButton.setTextureClicked(Functions.loadFromAtlas(allAtlas, "upgradeButtonClicked"));
            upgradeButton.setTextureUnactive(Functions.loadFromAtlas(allAtlas, "upgradeButtonUnavaiable"));
            // Only the start position; renderEdit re-applies the current coordinates every frame.
            upgradeButton.setCoordinates(upgradeButtonCoordinates.get(i)[0], upgradeButtonCoordinates.get(i)[1], true);

            upgradeButton.setHandler(new ButtonHandler() {
                @Override
                public void clicked() {
                    // Subtracts the button's current price before the level rises, so the charge
                    // is the price of the level being bought.
                    HiveConfig.updateFood(null, -upgradeButton.getPrice(), -1);
                    if (number == 0)
                        HiveConfig.increaseLarvaSlot(1);
                    else if (number == 1)
                        WorldConfig.increaseFoodAmountLevel(1);
                    else if (number == 2)
                        WorldConfig.increaseFoodSpawnLevel(1);
                    else if (number == 3)
                        WorldConfig.levelUpMaxWorker(1);
                    else if (number == 4)
                        WorldConfig.levelUpMaxSoldier(1);
                    else if (number == 5)
                        WorldConfig.increaseAmberChanceFromFood(1);
                    else if (number == 6)
                        WorldConfig.increaseAmberChanceFromEnemy(1);
                    else if (number == 7)
                        WorldConfig.increseGoldenFoodLevel(1);
                    else if (number == 8)
                        HiveConfig.increseDoubleAntChanceLevel(1);

                    // The order matters: texts and levels first, then the new price on the button,
                    // then the layout that re-centres the new price and re-applies the max and
                    // requirement rule, then the save.
                    updateUpgradeInfos();
                    setPrices();
                    refreshCoordinates();
                    saveData();
                }
            });
            upgradeButtons.add(upgradeButton);

            // Inserting each button at index 0 means the last button created, double ant, is asked
            // first for input events.
            inputFood.addProcessor(0, upgradeButton);
        }

        // Must follow the same index order as upgradesInfos, because renderEdit draws
        // upgradeSymbols.get(i) in row i.
        upgradeSymbols.add(Functions.loadFromAtlas(allAtlas, "upgrade_slot"));
        upgradeSymbols.add(Functions.loadFromAtlas(allAtlas, "upgrade_foodAmount"));
        upgradeSymbols.add(Functions.loadFromAtlas(allAtlas, "upgrade_foodSpawnTime"));
        upgradeSymbols.add(Functions.loadFromAtlas(allAtlas, "upgrade_increaseWorkerAnt"));
        upgradeSymbols.add(Functions.loadFromAtlas(allAtlas, "upgrade_increaseSoldierAnt"));
        upgradeSymbols.add(Functions.loadFromAtlas(allAtlas, "upgrade_amberFromFood"));
        upgradeSymbols.add(Functions.loadFromAtlas(allAtlas, "upgrade_amberFromEnemy"));
        upgradeSymbols.add(Functions.loadFromAtlas(allAtlas, "upgrade_goldenFood"));
        upgradeSymbols.add(Functions.loadFromAtlas(allAtlas, "upgrade_doubleAnt"));

    }

    /**
     * Clears every coordinate list and upgradeTexts and rebuilds them from scratch, giving each
     * upgrade one entry per list and two in the pressed/unpressed lists. refreshCoordinates later
     * writes into these entries by index.
     */
    private void updateCoordinates() {
        upgradesWidth = 646;
        upgradesHeight = 147;
        float deltaBetweenX = 56;
        float rowDelta = 200;
        float deltaBetweenY = 15, textDeltaFromLeft = 157, textHeight = 28, deltaBetweenTextEffects = 120;

        upgradeCoordinates.clear();
        upgradeButtonCoordinates.clear();
        upgradeInfoCoordinates.clear();
        levelCoordinates.clear();
        levelBarCoordinates.clear();
        upgradeCurrentEffectsCoordinates.clear();
        upgradeTextCoordinates.clear();
        priceStringCoordinates.clear();
        priceSymbolCoordinates.clear();
        upgradeTexts.clear();

        for (int i = 0; i < upgradesInfos.size(); i++) {
            // Row i starts at rowDelta + (147 + 15) * i below the screen top; for row 2 that is
            // 200 + 324 = 524.
            upgradeCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + deltaBetweenX, true),
                    Functions.coorToGUI(getGuiPosY() + rowDelta + (upgradesHeight + deltaBetweenY) * i, false)});
            // Button x is the row x plus 480, and y is the row y plus 31. Both stay in GUI units.
            upgradeButtonCoordinates.add(new float[]{getGuiPosX() + deltaBetweenX + 480,
                    getGuiPosY() + rowDelta + 31 + (upgradesHeight + deltaBetweenY) * i});
            upgradeInfoCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + deltaBetweenX + textDeltaFromLeft, true),
                    Functions.coorToGUI(getGuiPosY() + rowDelta + textHeight + (upgradesHeight + deltaBetweenY) * i, false, true)});
            // The scale is set before getGUIFontScale is read on the next line, so the effect
            // line's offset depends on scale 24.
            AntColony.setFontScale(24, true);
            upgradeCurrentEffectsCoordinates.add(new float[]{
                    Functions.coorToGUI(getGuiPosX() + deltaBetweenX + textDeltaFromLeft, true),
                    Functions.coorToGUI(getGuiPosY() + rowDelta + deltaBetweenTextEffects - AntColony.getGUIFontScale() + (upgradesHeight + deltaBetweenY) * i, false, true)});

            levelBarCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 35, true),
                    Functions.coorToGUI(getGuiPosY() + rowDelta + 101 + (upgradesHeight + deltaBetweenY) * i, false)});

            AntColony.setFontScale(30, true);
            GUIScreen.layout.setText(AntColony.font, levels.get(i));
            // Centres the level number on the level bar. The bar starts 35 in and is drawn 85
            // wide, and 42 is about half of that, so the text's half width, taken from the layout
            // measured at scale 30, is subtracted.
            levelCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 35 + 42 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true),
                    Functions.coorToGUI(getGuiPosY() + rowDelta + 101 + 2 + (upgradesHeight + deltaBetweenY) * i, false, true)});

            AntColony.setFontScale(25, true);
            // The price is measured once at scale 25, and that width centres the symbol and text
            // pair in both variants below.
            GUIScreen.layout.setText(AntColony.font, prices.get(i));

            // The 27-unit food symbol and the price text are centred as one block on the button x
            // + 67, plus 5 in the pressed variant. For a text width of 60 at zoom 1, the symbol
            // starts 43.5 left of centre and the text 16.5 left of it.
            priceSymbolCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 67 + 5 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2, true),
                    Functions.coorToGUI(getGuiPosY() + rowDelta + 31 + (upgradesHeight + deltaBetweenY) * i, false)});
            priceStringCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 67 + 5 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2 + 27, true),
                    Functions.coorToGUI(getGuiPosY() + rowDelta + 31 + 1 + (upgradesHeight + deltaBetweenY) * i, false, true)});

            GUIScreen.layout.setText(AntColony.font, prices.get(i));
            priceSymbolCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 67 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2, true),
                    Functions.coorToGUI(getGuiPosY() + rowDelta + 31 + (upgradesHeight + deltaBetweenY) * i, false)});
            priceStringCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 67 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2 + 27, true),
                    Functions.coorToGUI(getGuiPosY() + rowDelta + 31 + 1 + (upgradesHeight + deltaBetweenY) * i, false, true)});

            // If a row's level is at or above a cap other than -1, it shows the max text and its
            // button is turned off. For example, level "3" with cap 3 is maxed, while any level
            // with cap -1 falls through to the other branches.
            if (Integer.parseInt(levels.get(i)) >= maxLevels.get(i) && maxLevels.get(i) != -1) {
                upgradeTexts.add(maxString);
                // The size check covers the first pass from the constructor, which runs before
                // setButtons has created any button.
                if (upgradeButtons.size() > 0) upgradeButtons.get(i).setActive(false);
            } else if (ProfileConfig.level < levelRequirements.get(i)) {
                upgradeTexts.add(levelString + " " + levelRequirements.get(i));
            } else {
                upgradeTexts.add(upgradeString);
                if (upgradeButtons.size() > 0) upgradeButtons.get(i).setActive(true);
            }

            AntColony.setFontScale(30, true);
            GUIScreen.layout.setText(AntColony.font, upgradeTexts.get(i));
            // Centres the label on the button x + 71, or + 76 while pressed, using its width at
            // scale 30.
            upgradeTextCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 71 + 5 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true),
                    Functions.coorToGUI(getGuiPosY() + rowDelta + 31 + 57 + (upgradesHeight + deltaBetweenY) * i - AntColony.getFontScale() / AntColony.cameraZoom / 2, false, true)});
            upgradeTextCoordinates.add(new float[]{Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 71 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true),
                    Functions.coorToGUI(getGuiPosY() + rowDelta + 31 + 57 + (upgradesHeight + deltaBetweenY) * i - AntColony.getFontScale() / AntColony.cameraZoom / 2, false, true)});
        }
        // getGuiPosY and rowDelta cancel out, so with nine rows this is 162 * 8 = 1296 plus the
        // row background's region height.
        setDragAreaWidth(getGuiPosY() + rowDelta + (upgradesHeight + deltaBetweenY) * (upgradesInfos.size() - 1)
                + generalUpgradeBackground.getRegionHeight() - (getGuiPosY() + rowDelta));
    }

    /**
     * Lets the parent update the drag state first, then moves every element to the new offset.
     */
    public void dragged(float dragAmount) {
        super.dragged(dragAmount);
        refreshCoordinates();
    }

    /**
     * Rewrites the existing entries in place, with dragY added to every y. It must not run before
     * updateCoordinates has filled the lists, or get(i) and get(2 * i + 1) go out of range.
     */
    private void refreshCoordinates() {
        upgradesWidth = 646;
        upgradesHeight = 147;
        float deltaBetweenX = 56;
        float rowDelta = 200;
        float deltaBetweenY = 15, textDeltaFromLeft = 157, textHeight = 28, deltaBetweenTextEffects = 120;

        for (int i = 0; i < upgradesInfos.size(); i++) {
            upgradeCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + deltaBetweenX, true);
            // Only the y values include dragY, so dragging scrolls the list vertically and leaves
            // the x positions alone.
            upgradeCoordinates.get(i)[1] = Functions.coorToGUI(dragY + getGuiPosY() + rowDelta + (upgradesHeight + deltaBetweenY) * i, false);

            upgradeButtonCoordinates.get(i)[0] = getGuiPosX() + deltaBetweenX + 480;
            upgradeButtonCoordinates.get(i)[1] = dragY + getGuiPosY() + rowDelta + 31 + (upgradesHeight + deltaBetweenY) * i;

            upgradeInfoCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + deltaBetweenX + textDeltaFromLeft, true);
            upgradeInfoCoordinates.get(i)[1] = Functions.coorToGUI(dragY + getGuiPosY() + rowDelta + textHeight + (upgradesHeight + deltaBetweenY) * i, false, true);
            AntColony.setFontScale(20, true);
            upgradeCurrentEffectsCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + deltaBetweenX + textDeltaFromLeft, true);
            upgradeCurrentEffectsCoordinates.get(i)[1] = Functions.coorToGUI(dragY + getGuiPosY() + rowDelta + deltaBetweenTextEffects
                    - AntColony.getFontScale() + (upgradesHeight + deltaBetweenY) * i, false);
            levelBarCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 35, true);
            levelBarCoordinates.get(i)[1] = Functions.coorToGUI(dragY + getGuiPosY() + rowDelta + 101 + (upgradesHeight + deltaBetweenY) * i, false);

            AntColony.setFontScale(30, true);
            GUIScreen.layout.setText(AntColony.font, levels.get(i));
            levelCoordinates.get(i)[0] = Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 35 + 42 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true);
            levelCoordinates.get(i)[1] = Functions.coorToGUI(dragY + getGuiPosY() + rowDelta + 101 + 18 - AntColony.getGUIFontScale() / 2 + (upgradesHeight + deltaBetweenY) * i, false, true);

            AntColony.setFontScale(25, true);
            GUIScreen.layout.setText(AntColony.font, prices.get(i));

            priceSymbolCoordinates.get(2 * i)[0] = Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 67 + 5 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2, true);
            priceSymbolCoordinates.get(2 * i)[1] = Functions.coorToGUI(dragY + getGuiPosY() + rowDelta + 31 + (upgradesHeight + deltaBetweenY) * i, false);
            priceStringCoordinates.get(2 * i)[0] = Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 67 + 5 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2 + 27, true);
            priceStringCoordinates.get(2 * i)[1] = Functions.coorToGUI(dragY + getGuiPosY() + rowDelta + 31 + 1 + (upgradesHeight + deltaBetweenY) * i, false, true);

            priceSymbolCoordinates.get(2 * i + 1)[0] = Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 67 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2, true);
            priceSymbolCoordinates.get(2 * i + 1)[1] = Functions.coorToGUI(dragY + getGuiPosY() + rowDelta + 31 + (upgradesHeight + deltaBetweenY) * i, false);
            priceStringCoordinates.get(2 * i + 1)[0] = Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 67 - (GUIScreen.layout.width / AntColony.cameraZoom + 27) / 2 + 27, true);
            priceStringCoordinates.get(2 * i + 1)[1] = Functions.coorToGUI(dragY + getGuiPosY() + rowDelta + 31 + 1 + (upgradesHeight + deltaBetweenY) * i, false, true);

            // This is the same max, requirement and upgrade rule as in updateCoordinates, but it
            // uses upgradeTexts.set, so it relies on the list already holding one entry per
            // upgrade.
            if (Integer.parseInt(levels.get(i)) >= maxLevels.get(i) && maxLevels.get(i) != -1) {
                upgradeTexts.set(i, maxString);
                if (upgradeButtons.size() > 0) upgradeButtons.get(i).setActive(false);
            } else if (ProfileConfig.level < levelRequirements.get(i)) {
                upgradeTexts.set(i, levelString + " " + levelRequirements.get(i));
            } else {
                upgradeTexts.set(i, upgradeString);
                if (upgradeButtons.size() > 0) upgradeButtons.get(i).setActive(true);
            }

            AntColony.setFontScale(30, true);
            GUIScreen.layout.setText(AntColony.font, upgradeTexts.get(i));
            upgradeTextCoordinates.get(2 * i)[0] = Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 71 + 5 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true);
            upgradeTextCoordinates.get(2 * i)[1] = Functions.coorToGUI(dragY + getGuiPosY() + rowDelta + 31 + 57 + (upgradesHeight + deltaBetweenY) * i - AntColony.getFontScale() / 2, false, true);

            upgradeTextCoordinates.get(2 * i + 1)[0] = Functions.coorToGUI(getGuiPosX() + deltaBetweenX + 480 + 71 - GUIScreen.layout.width / AntColony.cameraZoom / 2, true);
            upgradeTextCoordinates.get(2 * i + 1)[1] = Functions.coorToGUI(dragY + getGuiPosY() + rowDelta + 31 + 57 + (upgradesHeight + deltaBetweenY) * i - AntColony.getFontScale() / 2, false, true);
        }
    }

    /**
     * Reopening re-reads levels and prices and lays the rows out at the current drag offset, since
     * upgrades can change while the screen is closed.
     */
    public void openScreen(int inputs, boolean updateOldInput) {
        super.openScreen(inputs, updateOldInput);
        updateUpgradeInfos();
        refreshCoordinates();
        setPrices();
    }

    /**
     * Writes the nine upgrade levels under the same keys getSavedData reads. The larva slot is
     * stored as its open-slot count.
     */
    private void saveData() {
        AntColony.preferences.putInteger("antColonyFoodSpawnTime", WorldConfig.foodSpawnLevel);
        AntColony.preferences.putInteger("antColonyFoodAmount", WorldConfig.foodAmountLevel);
        AntColony.preferences.putInteger("antColonyFoodGolden", WorldConfig.foodGoldenLevel);
        AntColony.preferences.putInteger("antColonyLarvaPlace", HiveConfig.openLarvaSlots);
        AntColony.preferences.putInteger("antColonyDoubleAntSpawn", HiveConfig.doubleAntChanceLevel);
        AntColony.preferences.putInteger("antColonyAmberFromFood", WorldConfig.amberChanceFromFoodLevel);
        AntColony.preferences.putInteger("antColonyAmberFromEnemy", WorldConfig.amberChanceFromEnemyLevel);
        AntColony.preferences.putInteger("antColonyWorkerMaxLevel", WorldConfig.maxWorkerUpgradeLevel);
        AntColony.preferences.putInteger("antColonySoldierMaxLevel", WorldConfig.maxSoldierUpgradeLevel);
        // Writes the changes to persistent storage, so a level bought here survives a restart.
        AntColony.preferences.flush();
    }

    /**
     * Loads each stored level into WorldConfig or HiveConfig, with default 1 for every upgrade
     * except the larva slot.
     */
    private void getSavedData() {
        WorldConfig.foodSpawnLevel = AntColony.preferences.getInteger("antColonyFoodSpawnTime", 1);
        WorldConfig.foodAmountLevel = AntColony.preferences.getInteger("antColonyFoodAmount", 1);
        WorldConfig.foodGoldenLevel = AntColony.preferences.getInteger("antColonyFoodGolden", 1);
        // The larva slot defaults to 2 open slots, not 1 like the other levels.
        HiveConfig.openLarvaSlots = AntColony.preferences.getInteger("antColonyLarvaPlace", 2);
        HiveConfig.doubleAntChanceLevel = AntColony.preferences.getInteger("antColonyDoubleAntSpawn", 1);
        WorldConfig.amberChanceFromFoodLevel = AntColony.preferences.getInteger("antColonyAmberFromFood", 1);
        WorldConfig.amberChanceFromEnemyLevel = AntColony.preferences.getInteger("antColonyAmberFromEnemy", 1);
        WorldConfig.maxWorkerUpgradeLevel = AntColony.preferences.getInteger("antColonyWorkerMaxLevel", 1);
        WorldConfig.maxSoldierUpgradeLevel = AntColony.preferences.getInteger("antColonySoldierMaxLevel", 1);

        // A step of 0 runs each increase method for the loaded level without asking it for an
        // extra level; the texts and prices built next read config fields such as minFood and
        // larvaSlotPrice that this screen never writes itself.
        WorldConfig.increaseFoodSpawnLevel(0);
        WorldConfig.increaseFoodAmountLevel(0);
        WorldConfig.increseGoldenFoodLevel(0);
        HiveConfig.increaseLarvaSlot(0);
        HiveConfig.increseDoubleAntChanceLevel(0);
        WorldConfig.increaseAmberChanceFromFood(0);
        WorldConfig.increaseAmberChanceFromEnemy(0);
        WorldConfig.levelUpMaxWorker(0);
        WorldConfig.levelUpMaxSoldier(0);
    }

}
