/*
 * Builds a modal screen with eight achievement rows, each given nine requirement thresholds and
 * nine gift amounts, drawn in a column under a centred title. Other code raises public static
 * control flags. On each update or updateBackground, controlProgress pushes the matching game stat
 * into that achievement and lowers the flag. controlReady then sets readyToGet to whether any row
 * reports readyToGet. Every three seconds of accumulated delta, the lastClaim values of all eight
 * rows are summed into AchievementConfig.totalAchievement. While the screen is open,
 * GeneralConfig.canRateScreenOpen is held false.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AchievementConfig;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Entities.GUI.RTexture;
import com.quavolin.antcolony.Essentials.Achievement;

import java.util.List;

public class AchievementScreen extends Screen {

    /**
     * Rows are built in setAchievements, rendered in renderEdit and updated in update; all eight
     * must be non-null before the first update or render.
     */
    private Achievement killEnemyAchievement;
    private Achievement collectFoodAchievement;
    private Achievement consumeFoodAchievement;
    private Achievement produceAntAchievement;
    private Achievement maxSoldierAchievement;
    private Achievement maxWorkerAchievement;
    private Achievement maxAntAchievement;
    private Achievement levelAchievement;

    private RTexture grayScreen;

    private TextureRegion background;
    private TextureRegion grayBackground;
    private TextureRegion closeApple;

    private String achievementString;
    private Color titleColor;
    private Color headerColor;

    /**
     * Seconds since the last total recount; subtracting 3 instead of zeroing carries leftover time
     * into the next interval.
     */
    private float timerAchievementCount;

    /**
     * True when at least one row's readyToGet is set; recomputed from scratch by controlReady on
     * every update and updateBackground.
     */
    public boolean readyToGet = false;

    /**
     * Public static request flags: when one that controlProgress checks is true, the next update
     * or updateBackground passes the current stat to its row and sets the flag back to false, so
     * one raise causes one push.
     */
    public static boolean controlKillEnemy = false;
    public static boolean controlFood = false;
    public static boolean controlFoodConsume = false;
    public static boolean controlProduceAnt = false;
    public static boolean controlSpiderKill = false;
    public static boolean controlMaxSoldier = false;
    public static boolean controlMaxWorker = false;
    public static boolean controlMaxAnt = false;
    public static boolean controlLevel = false;

    /**
     * Order matters: setTextures fills background, grayBackground and closeApple before the calls
     * that receive them, and setAchievements runs last so rows are placed from the screen position
     * fixed by setCoordinate.
     */
    public AchievementScreen(AssetManager assetManager, List<Screen> screens) {
        super(screens);
        setTextures(assetManager);
        setScreenTexture(background);
        setCoordinate(-5000,-5000, true);
        setGrayBackground(true, grayBackground);
        setDragListener();
        setTextureButton();
        setCloseButton(closeApple);
        setTexturesAfterLocation(assetManager);

        // Starting at 3 makes the first update with positive delta recount at once: 3 + 0.016 =
        // 3.016 > 3, leaving 0.016.
        timerAchievementCount = 3f;
        achievementString = "ACHIEVEMENTS";
        titleColor = new Color();
        // Colour channels are fractions of one, so 108/256 gives about 0.42 red.
        titleColor.r = 108f/256f;
        titleColor.g = 84f/256f;
        titleColor.b = 60f/256f;
        titleColor.a = 1;

        getSavedData();
        setButtons(assetManager);
        headerColor = new Color(75f/255f, 58f/255f, 45f/255f, 1f);
        setAchievements(assetManager);
    }

    /**
     * AssetManager.get needs these assets already loaded. flip toggles, so flip(false, !isFlipY())
     * flips an unflipped region and leaves an already flipped one alone: both regions end up
     * flipped on Y.
     */
    private void setTextures(AssetManager assetManager){
        Texture temp;
        temp = assetManager.get("marketBackground.png", Texture.class);
        background = new TextureRegion(temp);
        background.flip(false, !background.isFlipY());

        temp = assetManager.get("grayBackground.png", Texture.class);
        grayBackground = new TextureRegion(temp);
        grayBackground.flip(false,!grayBackground.isFlipY());

        TextureAtlas atlas = assetManager.get("ants/ants.pack", TextureAtlas.class);
        closeApple = Functions.loadFromAtlas(atlas, "closeButtonApple");
    }

    private void setTexturesAfterLocation(AssetManager assetManager){
        TextureAtlas atlas = assetManager.get("ants/ants.pack", TextureAtlas.class);
        // Full gray overlay at the origin, advanced each frame in update.
        grayScreen = new RTexture(grayBackground, true);
        grayScreen.setCoordinates(0,0);
    }

    @Override
    protected void renderEdit(SpriteBatch batch) {
        // setFontScale must come before layout.setText because the layout measures the string at
        // the current scale. The x position centres it: half the measured width, divided by
        // cameraZoom, is taken from half of GeneralConfig.WIDTH.
        AntColony.font.setColor(titleColor);
        AntColony.setFontScale(100, true);
        GUIScreen.layout.setText(AntColony.font, achievementString);
        AntColony.font.draw(batch, achievementString,
                Functions.coorToGUI(GeneralConfig.WIDTH/2 - GUIScreen.layout.width/2/
                        AntColony.cameraZoom, true),
                Functions.coorToGUI(getGuiPosY() + 40, false, true));

        // Rows draw after the title, in the same order as their vertical offsets.
        killEnemyAchievement.render(batch);
        collectFoodAchievement.render(batch);
        consumeFoodAchievement.render(batch);
        produceAntAchievement.render(batch);
        maxSoldierAchievement.render(batch);
        maxWorkerAchievement.render(batch);
        maxAntAchievement.render(batch);
        levelAchievement.render(batch);
    }

    @Override
    public void update(float delta) {
        // controlReady runs before controlProgress, so readyToGet reflects the rows as they stood
        // before this frame's pushes.
        super.update(delta);
        grayScreen.update(delta);
        controlReady();
        controlProgress();

        killEnemyAchievement.update(delta);
        collectFoodAchievement.update(delta);
        consumeFoodAchievement.update(delta);
        produceAntAchievement.update(delta);
        maxSoldierAchievement.update(delta);
        maxWorkerAchievement.update(delta);
        maxAntAchievement.update(delta);
        levelAchievement.update(delta);
        // E.g. timer 2.99 plus delta 0.06 gives 3.05, so the total is recounted and the timer
        // drops to 0.05.
        timerAchievementCount += delta;
        if(timerAchievementCount > 3){
            timerAchievementCount -= 3;
            calculateClaimedAchievement();
        }
    }

    @Override
    public void updateBackground(float delta) {
        super.updateBackground(delta);
        controlReady();
        controlProgress();
        timerAchievementCount += delta;
        if(timerAchievementCount > 3){
            timerAchievementCount -= 3;
            calculateClaimedAchievement();
        }
    }

    /**
     * Each branch reads its stat only when its flag is up, then clears the flag. Raising the same
     * flag twice before an update still gives a single push of the latest value.
     */
    private void controlProgress(){
        if(controlKillEnemy) {
            killEnemyAchievement.updateProgress(AchievementConfig.killEnemyCount);
            controlKillEnemy = false;
        }

        if(controlFood) {
            collectFoodAchievement.updateProgress(HiveConfig.foodMax);
            controlFood = false;
        }

        if(controlFoodConsume){
            consumeFoodAchievement.updateProgress(WorldConfig.foodConsumed);
            controlFoodConsume = false;
        }

        if(controlProduceAnt) {
            produceAntAchievement.updateProgress(AchievementConfig.produceAnt);
            controlProduceAnt = false;
        }

        if(controlMaxSoldier) {
            maxSoldierAchievement.updateProgress(WorldConfig.maxSoldier);
            controlMaxSoldier = false;
        }

        if(controlMaxWorker) {
            maxWorkerAchievement.updateProgress(WorldConfig.maxWorker);
            controlMaxWorker = false;
        }

        if(controlMaxAnt) {
            // The combined row gets soldiers plus workers, e.g. 30 + 25 = 55, against tiers 40,
            // 60, 80 and so on.
            maxAntAchievement.updateProgress(WorldConfig.maxSoldier + WorldConfig.maxWorker);
            controlMaxAnt = false;
        }

        if(controlLevel) {
            levelAchievement.updateProgress(ProfileConfig.level);
            controlLevel = false;
        }
    }

    /**
     * Starts false; the else-if chain stops at the first ready row, giving the logical OR of all
     * eight.
     */
    private void controlReady(){
        readyToGet = false;

        if(killEnemyAchievement.readyToGet)
            readyToGet = true;
        else if(collectFoodAchievement.readyToGet)
            readyToGet = true;
        else if(consumeFoodAchievement.readyToGet)
            readyToGet = true;
        else if(produceAntAchievement.readyToGet)
            readyToGet = true;
        else if(maxSoldierAchievement.readyToGet)
            readyToGet = true;
        else if(maxWorkerAchievement.readyToGet)
            readyToGet = true;
        else if(maxAntAchievement.readyToGet)
            readyToGet = true;
        else if(levelAchievement.readyToGet)
            readyToGet = true;
    }

    private void setButtons(AssetManager assetManager){
        TextureAtlas atlas = assetManager.get("ants/ants.pack", TextureAtlas.class);
    }

    /**
     * Rows are stacked 160 units apart below the screen origin, from +150 to +1270, all at x +
     * 100. Every row gets the same gift list, paired by index with its own ascending requirements.
     */
    private void setAchievements(AssetManager assetManager){
        TextureAtlas atlas = assetManager.get("ants/ants.pack", TextureAtlas.class);

        killEnemyAchievement = new Achievement("Kill Enemy", "killEnemyAchievement", atlas);
        killEnemyAchievement.setCoordinates(getGuiPosX() + 100, getGuiPosY() + 150);
        killEnemyAchievement.setGifts(new int[]{25, 30, 40, 50, 75, 100, 110, 125, 150});
        // Thresholds rise per tier; e.g. the third tier of this row needs 250 against gift 40.
        killEnemyAchievement.setRequirements(new long[]{10, 50, 250, 1000, 5000, 10000, 25000, 50000, 100000});
        killEnemyAchievement.setButtons(0, getInput());
        killEnemyAchievement.setSymbol(Functions.loadFromAtlas(atlas, "achievementKillSpiderSymbol"));
        killEnemyAchievement.createProgressBar(assetManager);

        collectFoodAchievement = new Achievement("Collect Food", "foodCollectAchievement", atlas);
        collectFoodAchievement.setCoordinates(getGuiPosX() + 100, getGuiPosY() + 310);
        collectFoodAchievement.setGifts(new int[]{25, 30, 40, 50, 75, 100, 110, 125, 150});
        // Values up to 100000000 go in a long array, matching the type setRequirements takes.
        collectFoodAchievement.setRequirements(new long[]{500, 10000, 50000, 150000, 500000, 1000000,
                3000000, 15000000, 100000000});
        collectFoodAchievement.setButtons(0, getInput());
        collectFoodAchievement.setSymbol(Functions.loadFromAtlas(atlas, "achievementFoodCollectSymbol"));
        collectFoodAchievement.createProgressBar(assetManager);

        consumeFoodAchievement = new Achievement("Consume Food", "consumeFoodAchievement", atlas);
        consumeFoodAchievement.setCoordinates(getGuiPosX() + 100, getGuiPosY() + 470);
        consumeFoodAchievement.setRequirements(new long[]{5, 10, 50, 100, 500, 1000, 3000, 5000, 10000});
        consumeFoodAchievement.setGifts(new int[]{25, 30, 40, 50, 75, 100, 110, 125, 150});
        consumeFoodAchievement.setButtons(0, getInput());
        consumeFoodAchievement.setSymbol(Functions.loadFromAtlas(atlas, "achievementFoodConsumeSymbol"));
        consumeFoodAchievement.createProgressBar(assetManager);

        produceAntAchievement = new Achievement("Produce Ant", "produceAntAchievement", atlas);
        produceAntAchievement.setCoordinates(getGuiPosX() + 100, getGuiPosY() + 630);
        produceAntAchievement.setRequirements(new long[]{5, 10, 50, 100, 300, 500, 1000, 2000, 5000});
        produceAntAchievement.setGifts(new int[]{25, 30, 40, 50, 75, 100, 110, 125, 150});
        produceAntAchievement.setButtons(0, getInput());
        produceAntAchievement.setSymbol(Functions.loadFromAtlas(atlas, "achievementProduceAntSymbol"));
        produceAntAchievement.createProgressBar(assetManager);

        maxSoldierAchievement = new Achievement("Max Soldier", "maxSoldierAchievement", atlas);
        maxSoldierAchievement.setCoordinates(getGuiPosX() + 100, getGuiPosY() + 790);
        maxSoldierAchievement.setRequirements(new long[]{20, 30, 40, 50, 60, 70, 80, 90, 100});
        maxSoldierAchievement.setGifts(new int[]{25, 30, 40, 50, 75, 100, 110, 125, 150});
        maxSoldierAchievement.setButtons(0, getInput());
        maxSoldierAchievement.setSymbol(Functions.loadFromAtlas(atlas, "achievementMaxSoldierSymbol"));
        maxSoldierAchievement.createProgressBar(assetManager);

        maxWorkerAchievement = new Achievement("Max Worker", "maxWorkerAchievement", atlas);
        maxWorkerAchievement.setCoordinates(getGuiPosX() + 100, getGuiPosY() + 950);
        maxWorkerAchievement.setRequirements(new long[]{20, 30, 40, 50, 60, 70, 80, 90, 100});
        maxWorkerAchievement.setGifts(new int[]{25, 30, 40, 50, 75, 100, 110, 125, 150});
        maxWorkerAchievement.setButtons(0, getInput());
        maxWorkerAchievement.setSymbol(Functions.loadFromAtlas(atlas, "achievementMaxWorkerSymbol"));
        maxWorkerAchievement.createProgressBar(assetManager);

        maxAntAchievement = new Achievement("Max Ant", "maxAntAchievement", atlas);
        maxAntAchievement.setCoordinates(getGuiPosX() + 100, getGuiPosY() + 1110);
        maxAntAchievement.setRequirements(new long[]{40, 60, 80, 100, 120, 140, 160, 180, 200});
        maxAntAchievement.setGifts(new int[]{25, 30, 40, 50, 75, 100, 110, 125, 150});
        maxAntAchievement.setButtons(0, getInput());
        maxAntAchievement.setSymbol(Functions.loadFromAtlas(atlas, "achievementMaxAntSymbol"));
        maxAntAchievement.createProgressBar(assetManager);

        levelAchievement = new Achievement("Max Level", "maxLevelAchievement", atlas);
        levelAchievement.setCoordinates(getGuiPosX() + 100, getGuiPosY() + 1270);
        levelAchievement.setRequirements(new long[]{3, 10, 15, 20, 30, 40, 50, 75, 100});
        levelAchievement.setGifts(new int[]{25, 30, 40, 50, 75, 100, 110, 125, 150});
        levelAchievement.setButtons(0, getInput());
        levelAchievement.setSymbol(Functions.loadFromAtlas(atlas, "achievementLevelSymbol"));
        levelAchievement.createProgressBar(assetManager);
    }

    /**
     * Widens the drag area to 7000 for the tall column of rows, and blocks the rate screen while
     * this one is open.
     */
    @Override
    public void openScreen(int inputs, boolean updateOldInput) {
        super.openScreen(inputs, updateOldInput);
        setDragAreaWidth(7000);
        GeneralConfig.canRateScreenOpen = false;
    }

    @Override
    public void closeScreen() {
        // Lets the rate screen open again once this screen is closed.
        super.closeScreen();
        GeneralConfig.canRateScreenOpen = true;
    }

    /**
     * Sums lastClaim over all eight rows; the added zeros do not change the result.
     */
    private void calculateClaimedAchievement(){
        AchievementConfig.totalAchievement = 0 +
                killEnemyAchievement.lastClaim +
                0 +
                collectFoodAchievement.lastClaim +
                consumeFoodAchievement.lastClaim +
                produceAntAchievement.lastClaim +
                maxSoldierAchievement.lastClaim +
                maxWorkerAchievement.lastClaim +
                maxAntAchievement.lastClaim +
                levelAchievement.lastClaim;
    }

    private void getSavedData(){}

    private void saveData(){}
}
