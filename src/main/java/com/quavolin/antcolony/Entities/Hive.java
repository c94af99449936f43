/*
 * The colony's hive at the centre of the world. It precomputes positions where ants can gather,
 * draws its sprite, and registers a clickable button that opens its hive screen; that screen is
 * also added to the background screens. On construction it loads stored food and amber counts from
 * preferences into HiveConfig, and update writes them back about once a second whenever
 * HiveConfig.saveFood has been set. The constructor's call order matters: the coordinates use the
 * position and radius set just before them, and createButton loads the sprite that render draws.
 */
package com.quavolin.antcolony.Entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Screens.AchievementScreen;
import com.quavolin.antcolony.Screens.HiveScreen;
import com.quavolin.antcolony.Screens.Screen;

import java.util.ArrayList;
import java.util.List;

public class Hive {
    public HiveScreen hiveScreen;

    private List<Screen> screens;
    private List<Screen> backgroundScreens;

    float posX, posY, width, height, radius = 0;

    TextureRegion hive;

    private Button hiveButton;

    public List<Food> knownFoods = new ArrayList<>();

    public List<Enemy> knownEnemies = new ArrayList<>();

    /**
     * Holds 1000 x,y pairs, filled by setHiveCoordinates.
     */
    public float[] hiveCoordinates = new float[2000];

    AssetManager manager;

    float saveTimer = 0;

    public static int foodAmount;

    public Hive(AssetManager manager, List<Screen> screens, List<Screen> backgroundScreens) {
        this.manager = manager;
        this.screens = screens;
        this.backgroundScreens = backgroundScreens;

        posX = GeneralConfig.WORLD_WIDTH / 2;
        posY = GeneralConfig.WORLD_HEIGHT / 2;

        radius = 200;
        width = 300;
        height = 200;

        setHiveCoordinates();

        createButton();
        createScreens();
        getFood();
    }

    /**
     * The first 60 points ring the centre at radius/2 in 6-degree steps (100 units for radius
     * 200). The next 40 form an inner ring 34 units closer, in 9-degree steps. The remaining 900
     * all sit on the centre.
     */
    private void setHiveCoordinates(){
        for (int i = 0; i < hiveCoordinates.length / 2; i++) {
            if (i < 60){
                hiveCoordinates[i*2] = posX + (float)(radius / 2 * Math.cos(Math.toRadians(i * 6)));
                hiveCoordinates[i*2 + 1] = posY + (float)(radius / 2 * Math.sin(Math.toRadians(i * 6)));
            }else if (i < 100){
                hiveCoordinates[i*2] = posX + (float)((radius / 2 - 34) * Math.cos(Math.toRadians((i - 60) * 9)));
                hiveCoordinates[i*2 + 1] = posY + (float)((radius / 2 - 34) * Math.sin(Math.toRadians((i - 60) * 9)));
            }else{
                hiveCoordinates[i*2] = posX;
                hiveCoordinates[i*2 + 1] = posY;
            }
        }
    }

    public void render(SpriteBatch batch){
        // Offsets by half the size so the sprite is centred on posX, posY; the button uses the
        // same corner.
        batch.draw(hive, posX - width / 2, posY - height / 2);
    }

    public void update(float delta){
        saveFood(delta);
    }

    public void updateFood(AntTypes type, int amount, int flag){
            HiveConfig.updateFood(type, amount, flag);
    }

    private void createButton(){
        hive = Functions.loadFromAtlas(manager.get("ants/ants.pack", TextureAtlas.class), "hive");

        hiveButton = new Button();
        hiveButton.setEmptyRect(hive);
        hiveButton.setCoordinates(posX - width / 2, posY - height / 2, false);
        hiveButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                openHiveScreen();
            }
        });

        ((InputMultiplexer)Gdx.input.getInputProcessor()).addProcessor(0, hiveButton);
    }

    private void createScreens(){
        hiveScreen = new HiveScreen(manager, screens);
        hiveScreen.setBackgroundScreen(backgroundScreens);
        backgroundScreens.add(hiveScreen);
    }

    private void openHiveScreen(){
        hiveScreen.openScreen(0, true);
    }

    private void saveFood(float delta){
        // Time accumulates only while a save is pending. Once it passes one second, all four
        // values are written and flushed together and the flag is cleared, so repeated changes
        // within that second cost a single write.
        saveTimer += HiveConfig.saveFood ? delta : 0;
        if (saveTimer > 1){
            saveTimer = 0;
            AntColony.preferences.putLong("antcolonyfood", HiveConfig.foodNumber);
            AntColony.preferences.putLong("antcolonyfoodmax", HiveConfig.foodMax);
            AntColony.preferences.putInteger("antcolonyAmber", HiveConfig.amberNumber);
            AntColony.preferences.putInteger("antcolonyAmberMax", HiveConfig.amberMax);
            AntColony.preferences.flush();
            HiveConfig.saveFood = false;
        }
    }

    private void getFood(){
        // If the stored values cannot be read as longs, they are read as integers, written back as
        // longs, flushed and read again, so later loads take the first path. The defaults are 50
        // food and a maximum of 0.
        try{
            HiveConfig.foodNumber = AntColony.preferences.getLong("antcolonyfood", 50);
            HiveConfig.foodMax = AntColony.preferences.getLong("antcolonyfoodmax", 0);
        }catch(Exception e){
            long oldFood = AntColony.preferences.getInteger("antcolonyfood", 50);
            long oldMax = AntColony.preferences.getInteger("antcolonyfoodmax", 0);

            AntColony.preferences.putLong("antcolonyfood", oldFood);
            AntColony.preferences.putLong("antcolonyfoodmax", oldMax);
            AntColony.preferences.flush();

            HiveConfig.foodNumber = AntColony.preferences.getLong("antcolonyfood", 50);
            HiveConfig.foodMax = AntColony.preferences.getLong("antcolonyfoodmax", 0);
        }

        HiveConfig.amberNumber = AntColony.preferences.getInteger("antcolonyAmber", 0);
        HiveConfig.amberMax = AntColony.preferences.getInteger("antcolonyAmberMax", 0);

        // With the loaded values in place, HiveConfig's food and amber update methods are called
        // with zero amounts and flag 1, and the starting XP is derived from the food maximum.
        HiveConfig.updateFood(null, 0L, 1);
        HiveConfig.updateAmber(0, 1);
        ProfileConfig.firstXP(HiveConfig.foodMax);
        AchievementScreen.controlFood = true;
    }

}
