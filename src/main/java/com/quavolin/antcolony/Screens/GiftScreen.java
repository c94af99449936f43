/*
 * Runs a ladybug that appears on the map, wanders between random points and, when tapped, offers
 * one randomly chosen gift through a confirm dialog; a yes answer calls showAds with the GIFT
 * type, and a no answer sends the bug off the right edge. update drives everything each frame: the
 * spawn timer, the countdown of a running timed gift, the confirm dialog and the bug's movement.
 * giveGift applies the chosen effect by writing multipliers into WorldConfig and HiveConfig, and
 * updateGiftTime puts them back to 1 when the gift runs out. render draws the bug and, while a
 * timed gift runs, its text.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AdHandler;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Bundles;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;

public class GiftScreen {

    private boolean isActive = false; //If bug is active and is moving on map or not.
    private boolean isLeaving = false; //If bug is leaving the map
    private boolean isWaiting = false; //If bug is waiting to go another pos

    /**
     * Index into ladyBug for the current animation frame, cycled 0, 1, 2 by move.
     */
    private int bugTextureNumber;
    private float bugTextureNumberTimer;
    private Button bugButton;
    private TextureRegion[] ladyBug;

    private float bugPosX;
    private float bugPosY;
    private float targetPosX;
    private float targetPosY;
    /**
     * Angle from the bug's new position to its target, compared with angle after every step to
     * tell when the bug has passed the target.
     */
    private float angleTemp;
    /**
     * Heading in degrees, used both for the movement step and as the sprite's rotation in render.
     */
    private float angle;

    private final float spawnTime = 60f; //Seconds to wait for spawning bug on map.
    private final float mapStayTime = 20f; //Seconds to stay on map
    private final float waitTime = 1f; //Seconds to wait before going somewhere
    private float mapStayTimer = 0f;
    private float spawnTimer = 0f;
    private float waitTimer = 0f;

    private boolean isDouble = false;

    private int right = 0;
    private int up = 1;
    private int left = 2;
    private int down = 3;
    private int[] directions = new int[]{right, up, left, down};

    private int spawnPosition = right;
    private int direction = left;

    private TextureRegion giftTexture;
    /**
     * Index-aligned with gifts, so determineGift can use the same random index for the gift and
     * its picture.
     */
    private TextureRegion[] giftTextures;

    ConfirmScreen confirmScreen;

    /**
     * One of the gifts strings, compared case-insensitively everywhere; it stays empty until the
     * first spawn.
     */
    private String giftToGive = "";
    /**
     * Localized text for the current gift, shown in the confirm dialog and drawn by render while a
     * timed gift runs.
     */
    private String giftString = "";

    /**
     * Seconds left on the running timed gift, counted down by updateGiftTime.
     */
    private float giftTime = 0;
    private float giftMaxTime = 5;
    private float speed = 300;


    /**
     * True only for the timed gifts; the food gift never sets it. While it is true the spawn timer
     * stands still.
     */
    private boolean isGiftActive = false;

    //Gift Types:
    private String giftFood = "giveFood";
    private String larvaSpeed = "larvaSpeed";
    private String doubleAntChance = "doubleAntChance";
    private String goldenFoodChance = "goldenFoodChance";
    private String gameSpeed = "gameSpeed";

    /**
     * The order must match giftTextures, and giftFood must stay at index 0 because determineGift
     * forces index 0 for food.
     */
    private String[] gifts = new String[]{giftFood, larvaSpeed, doubleAntChance, goldenFoodChance, gameSpeed};

    //Gift Config
    private float speedMultiplier = 2f;
    private float speedTime = 60f; //In seconds
    private float speedTimeLarva = 3f * 60f; //In seconds

    /**
     * Always recomputed from foodPerSec before it is shown or given, so this starting value is not
     * what the player gets.
     */
    private int foodIncrease = 30;

    /**
     * Assigned directly as the chance multiplier while the gift runs, and reset to 1 when it
     * expires.
     */
    private float chanceIncrease = 5f; //Increase percatage with this.
    private float chanceTime = 300f; //Time of it.

    private AssetManager manager;

    /**
     * The order matters: createButtons sizes the hit area from ladyBug[0], so setTextures must run
     * first.
     */
    public GiftScreen(AssetManager manager) {
        this.manager = manager;

        setTextures();

        createButtons();

        createConfirmScreen();
    }

    /**
     * Both arrays come from the ants atlas, which must already be loaded in the manager.
     */
    private void setTextures() {
        TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);

        //Same order as gifts.
        giftTextures = new TextureRegion[]{Functions.loadFromAtlas(atlas, "giftGiveApple"),
                Functions.loadFromAtlas(atlas, "giftHatchSpeed"), Functions.loadFromAtlas(atlas, "giftDoubleAntLuck")
                , Functions.loadFromAtlas(atlas, "giftGoldenFoodLuck"), Functions.loadFromAtlas(atlas, "giftGameSpeed")};

        ladyBug = new TextureRegion[]{Functions.loadFromAtlas(atlas, "ladyBug1")
                , Functions.loadFromAtlas(atlas, "ladyBug2"), Functions.loadFromAtlas(atlas, "ladyBug3")};
    }

    private void createConfirmScreen() {
        TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);

        Texture texture = manager.get("miniScreenBackground.png");

        TextureRegion background = new TextureRegion(texture),
                greenButton = Functions.loadFromAtlas(atlas, "buttonGreen"),
                redButton = Functions.loadFromAtlas(atlas, "buttonRed"),
                greenButtonClicked = Functions.loadFromAtlas(atlas, "buttonGreenClicked"),
                redButtonClicked = Functions.loadFromAtlas(atlas, "buttonRedClicked");
        // Flips only if not already flipped, so the region always ends up flipped in Y, whatever
        // its state was.
        background.flip(false, !background.isFlipY());

        Texture grayTexture = manager.get("grayBackground.png", Texture.class);
        TextureRegion grayBackground = new TextureRegion(grayTexture);
        grayBackground.flip(false, !grayBackground.isFlipY());

        confirmScreen = new ConfirmScreen();
        confirmScreen.setTextures(background, greenButton, redButton, greenButtonClicked, redButtonClicked);
        confirmScreen.updateCoordinates();
        confirmScreen.setGrayScreen(true, grayBackground);
        // A yes answer only asks for the ad and grants nothing here; giveGift is a separate public
        // call. A no answer sends the bug away.
        confirmScreen.setListener(new ConfirmListener() {
            @Override
            public void getAnswer(boolean answer, String label) {
                if (answer) {
                    AntColony.handler.showAds(AdHandler.AdType.GIFT);
                } else {
                    refuseGift();
                }
            }
        });
    }

    private void openConfirmScreen() {
        confirmScreen.setInformationText(giftString, "gift");
        confirmScreen.openScreen();
        confirmScreen.updateCoordinates();
    }

    /**
     * The hit area is twice the first frame's size. The button is registered once with the global
     * input, and spawn, refuse and despawn switch it on and off with setActive.
     */
    private void createButtons() {
        bugButton = new Button();
        bugButton.setEmptyRect(ladyBug[0].getRegionWidth() * 2, ladyBug[0].getRegionHeight() * 2);
        bugButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                if (giftToGive.equalsIgnoreCase(giftFood)) {
                    // The food gift is recomputed at tap time so it reflects current production:
                    // ten minutes of foodPerSec plus 50, e.g. 2 per second gives 2*60*10+50 =
                    // 1250.
                    foodIncrease = (int) (WorldConfig.foodPerSec * 60f * 10f) + 50;

                    giftString = Bundles.upgrades.format("gift_foods", foodIncrease);
                }
                openConfirmScreen();
            }
        });
        AntColony.inputs.addProcessor(bugButton);
    }

    /**
     * The bug enters from 150 units left of the world at a random height and heads for a random
     * point inside the world.
     */
    private void spawnBug() {
        isActive = true;
        bugButton.setActive(true);

        determineGift();

        mapStayTimer = 0f;

        bugPosX = -150f;
        bugPosY = (float) (Math.random() * GeneralConfig.WORLD_HEIGHT);

        targetPosX = (float) (Math.random() * GeneralConfig.WORLD_WIDTH);
        targetPosY = (float) (Math.random() * GeneralConfig.WORLD_HEIGHT);

        angle = Functions.getAngle(bugPosX, bugPosY, targetPosX, targetPosY);
    }

    /**
     * Resetting spawnTimer means the next bug needs another full spawnTime of counting.
     */
    private void deSpawnBug() {
        isActive = false;
        bugButton.setActive(false);
        spawnTimer = 0f;
        mapStayTimer = 0f;
        isLeaving = false;
    }

    private void determineGift() {
        // Math.random() is below 1, so the index is 0 to 4 for the five gifts.
        int giftInteger = (int) (Math.random() * gifts.length);
        String gift = gifts[giftInteger];
        giftToGive = gift;

        // With under 50 food and no worker ants, the gift is forced to food, and the index to 0 so
        // the picture matches.
        if (HiveConfig.foodNumber < 50L && (WorldConfig.workerAntNumber == 0)) {
            giftToGive = giftFood;
            giftInteger = 0;
        }

        confirmScreen.setExtraImage(giftTextures[giftInteger], -1, 200);

        //Now determine the gift to calculate string info etc.
        if (giftToGive.equalsIgnoreCase(gameSpeed))
            giftString = Bundles.upgrades.format("gift_game_speed");
        else if (giftToGive.equalsIgnoreCase(larvaSpeed))
            giftString = Bundles.upgrades.format("gift_larva_speed");
        else if (giftToGive.equalsIgnoreCase(doubleAntChance))
            giftString = Bundles.upgrades.format("gift_double_ant");
        else if (giftToGive.equalsIgnoreCase(goldenFoodChance))
            giftString = Bundles.upgrades.format("gift_golden_food");
        else if (giftToGive.equalsIgnoreCase(giftFood)) {
            foodIncrease = (int) (WorldConfig.foodPerSec * 60f * 10f) + 50;

            giftString = Bundles.upgrades.format("gift_foods", foodIncrease);
        }
    }

    /**
     * Timed gifts set a multiplier, load giftTime and raise isGiftActive. The food gift adds food
     * at once and starts no timer.
     */
    public void giveGift() {
        if (giftToGive.equalsIgnoreCase(gameSpeed)) {
            WorldConfig.giftGameSpeedMultiplier = speedMultiplier;
            giftTime = speedTime;
            WorldConfig.calculateGameSpeed();
            isGiftActive = true;
        } else if (giftToGive.equalsIgnoreCase(larvaSpeed)) {
            WorldConfig.larvaSpeedMultiplier = speedMultiplier;
            giftTime = speedTimeLarva;
            isGiftActive = true;
        } else if (giftToGive.equalsIgnoreCase(doubleAntChance)) {
            HiveConfig.doubleAntChanceMultiplier = chanceIncrease;
            // The level call with 0 follows the multiplier change, the same pairing updateGiftTime
            // uses when the gift expires.
            HiveConfig.increseDoubleAntChanceLevel(0);
            giftTime = chanceTime;
            isGiftActive = true;
        } else if (giftToGive.equalsIgnoreCase(goldenFoodChance)) {
            WorldConfig.goldenFoodChanceMultiplier = chanceIncrease;
            WorldConfig.increseGoldenFoodLevel(0);
            giftTime = chanceTime;
            isGiftActive = true;
        } else if (giftToGive.equalsIgnoreCase(giftFood)) {
            HiveConfig.updateFood(null, foodIncrease, 1);
        }

        // The bug disappears at once after any gift, and the spawn timer restarts from zero.
        deSpawnBug(); //Now despawn gift.
    }

    /**
     * Aims the bug 150 units past the right edge and disables the button so it cannot be tapped
     * while it leaves.
     */
    public void refuseGift() {
        isLeaving = true;
        bugButton.setActive(false);
        targetPosX = GeneralConfig.WORLD_WIDTH + 150;
        targetPosY = (float) (Math.random() * GeneralConfig.WORLD_HEIGHT);
        isWaiting = true;
        // waitTimer starts equal to waitTime, so the pause ends on the next move call and the bug
        // turns toward the exit at once.
        waitTimer = waitTime;
    }

    /**
     * Moves toward the target at speed, animating only while moving. It detects arrival when the
     * bearing to the target swings by about 180 degrees. For example, heading 0 toward a target
     * straight ahead, the bearing becomes about 180 once the bug overshoots, a difference of 180,
     * which meets the 179 threshold.
     */
    private void move(float delta) {
        if (isWaiting) {
            // While waiting the bug neither moves nor animates; when the pause ends it turns
            // toward the new target.
            waitTimer += delta;

            if (waitTimer >= waitTime) {
                isWaiting = false;
                waitTimer = 0f;

                //Refresh angle for new target.
                angle = Functions.getAngle(bugPosX, bugPosY, targetPosX, targetPosY);
            }

            return;
        }

        bugTextureNumberTimer += delta;

        // Twelve frames a second. Subtracting instead of resetting keeps the leftover time, e.g.
        // 0.09 s advances one frame and carries about 0.0067 s.
        if (bugTextureNumberTimer >= 1f / 12f) {
            bugTextureNumber++;
            bugTextureNumber %= 3;
            bugTextureNumberTimer -= 1f / 12f;
        }

        // At speed 300 and delta 1/60 the bug moves 5 units along its heading.
        bugPosX += (float) (speed * delta * Math.cos(Math.toRadians(angle)));
        bugPosY += (float) (speed * delta * Math.sin(Math.toRadians(angle)));

        //New Temp Angle
        angleTemp = Functions.getAngle(bugPosX, bugPosY, targetPosX, targetPosY);

        // Shifted by the same 37 and 35 that render uses as the sprite's rotation origin.
        bugButton.setCoordinates(bugPosX - 37, bugPosY - 35, false);

        //See if difference between angels are big that makes it switched and essentially passed the target position.
        if (Math.abs(angle - angleTemp) >= 179) { //If arrives at target position.
            //Decide what to do.
            if (isLeaving) {
                // Reaching the exit point off the right edge ends the visit.
                deSpawnBug();
            } else {
                //Check if time is up
                if (mapStayTimer >= mapStayTime) {
                    //Despawn it.
                    isLeaving = true;
                    // After mapStayTime seconds the next target is 150 units past the right edge,
                    // with a short pause first.
                    targetPosX = GeneralConfig.WORLD_WIDTH + 150;
                    targetPosY = (float) (Math.random() * GeneralConfig.WORLD_HEIGHT);
                    isWaiting = true;
                } else {
                    //If not pick new location.
                    targetPosX = (float) (Math.random() * GeneralConfig.WORLD_WIDTH);
                    targetPosY = (float) (Math.random() * GeneralConfig.WORLD_HEIGHT);
                    isWaiting = true;
                }
            }
        }
    }

    /**
     * The spawn timer counts only while a reward video is loaded and neither a bug nor a timed
     * gift is active.
     */
    public void update(float delta) {
        spawnTimer += (!GeneralConfig.isRewardVideoLoaded || isActive || isGiftActive || !GeneralConfig.isRewardVideoLoaded) ? 0f : delta;

        if (spawnTimer >= spawnTime) {
            spawnBug();
            spawnTimer = 0f;
        }

        updateGiftTime(delta);
        // The confirm dialog is updated every frame, even when no bug is on the map.
        confirmScreen.update(delta);

        if (isActive) {
            // Acceptance goes through showAds, so a visible bug is sent away if the video is no
            // longer loaded; the isLeaving check keeps its exit target from being re-rolled every
            // frame.
            if (!GeneralConfig.isRewardVideoLoaded && !isLeaving)
                refuseGift();

            // Counts the whole visit, including the pauses between targets.
            mapStayTimer += delta;
            move(delta);
            bugButton.update(delta);
        }
    }

    /**
     * When giftTime reaches 0, the multiplier of the running gift goes back to 1. For example, the
     * game speed gift ends after 60 s and the game speed is recalculated. The food gift never gets
     * here.
     */
    private void updateGiftTime(float delta) {
        if (isGiftActive) {
            //Update gift time
            giftTime -= delta;

            if (giftTime <= 0) {
                giftTime = 0f;
                if (giftToGive.equalsIgnoreCase(gameSpeed)) {
                    WorldConfig.giftGameSpeedMultiplier = 1f;
                    WorldConfig.calculateGameSpeed();
                } else if (giftToGive.equalsIgnoreCase(larvaSpeed)) {
                    WorldConfig.larvaSpeedMultiplier = 1f;
                    giftTime = 0f;
                } else if (giftToGive.equalsIgnoreCase(doubleAntChance)) {
                    HiveConfig.doubleAntChanceMultiplier = 1f;
                    HiveConfig.increseDoubleAntChanceLevel(0);
                } else if (giftToGive.equalsIgnoreCase(goldenFoodChance)) {
                    WorldConfig.goldenFoodChanceMultiplier = 1f;
                    WorldConfig.increseGoldenFoodLevel(0);
                }

                isGiftActive = false;
            }
        }
    }

    public void render(SpriteBatch batch) {
        if (isActive) {
            bugButton.render(batch);

            // Drawn at 75 by 70, rotated about the point 37, 35 by angle, so it faces the way it
            // moves.
            batch.draw(ladyBug[bugTextureNumber], bugPosX, bugPosY, 37f, 35f, 75f, 70f, 1f, 1f, angle);
        }

        if (isGiftActive) { //While a gift is active show its text
            AntColony.font.setColor(Color.BROWN);
            AntColony.setFontScale(30, true);
            GUIScreen.layout.setText(AntColony.font, giftString);
            // Centres the text around x 540 by taking half the layout width, scaled by the camera
            // zoom.
            AntColony.font.draw(batch, giftString, Functions.coorToGUI((540f - GUIScreen.layout.width / AntColony.cameraZoom / 2f), true),
                    Functions.coorToGUI(100f, false));
            AntColony.font.setColor(Color.WHITE);
        }
    }
}
