/*
 * Draws and drives the in-game overlay: buttons, rank, game-speed timer, food and amber counters,
 * ant counts, and the stack of pop-up screens. The constructor builds every screen, symbol and
 * button, and registers buttons at the front of the game's InputMultiplexer, so the atlas must be
 * loaded and the multiplexer installed first. Each frame, update should run before render: update
 * refreshes the timer text and position, toggles footer input and advances every screen list, and
 * render then paints in stacking order from those cached values. The static confirmScreens list
 * and GlyphLayout are shared beyond this class.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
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
import com.quavolin.antcolony.Entities.GUI.RTexture;
import com.quavolin.antcolony.Essentials.LevelManager;
import com.quavolin.antcolony.Essentials.NetworkManager;
import com.quavolin.antcolony.Essentials.RateScreenManager;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;
import com.quavolin.antcolony.Screens.MiniScreens.ScrollMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is to draw GUI elements(such as score, rank, buttons etc.) to the
 * screen
 */

public class GUIScreen {


    /**
     * Screen positions of the food and amber strings, recomputed on every drawFood call because
     * they depend on text width and camera zoom.
     */
    private float foodPosX, foodPosY;
    private float amberPosX, amberPosY;
    private float timeStringPosX, timeStringPosY;
    /**
     * Cached "count/max" text, rebuilt only when the matching last* values differ from
     * WorldConfig, so unchanged counts cost no string building per frame.
     */
    private String workerAntString = "";
    private String soldierAntString = "";
    private int lastWorkerAnt = 0, lastMaxWorkerAnt = 0;
    private int lastSoldierAnt = 0, lastMaxSoldierAnt = 0;
    /**
     * Guard pair so footer inputs are added or removed once per change of screensToDraw between
     * empty and non-empty, not on every frame.
     */
    private boolean isFooterInputAdded = false, isFooterInputRemoved = false;
    private String timeString = "";
    String minS = "", secS = "";
    /**
     * Seconds value behind the current timeString; starting at -1 makes the first
     * updateRemainingSpeedTime call build the string.
     */
    private int secLast = -1;
    /**
     * Static and shared; its screens are rendered and updated last, so confirm dialogs sit above
     * everything else. dispose clears and nulls it, after which render and update must not run.
     */
    public static List<ConfirmScreen> confirmScreens;

    //AssetManager and TextureAtlas
    AssetManager manager;
    /**
     * Loaded from "ants/ants.pack"; every symbol and button region here comes from it, so it must
     * be set before createMiniScreens and setButtons.
     */
    TextureAtlas atlas;

    /**
     * Full screens drawn beneath the counters; while this list is non-empty the footer is also
     * drawn, updated and given input.
     */
    public List<Screen> screensToDraw;
    /**
     * Drawn and updated above the counters and LevelManager; market, leaderboard, achievement and
     * mail screens are all handed this same list.
     */
    public List<Screen> topScreens;
    /**
     * Screens that receive updateBackground on every update call rather than update.
     */
    public List<Screen> backgroundScreens;
    private List<Button> buttons;
    MarketScreen market;
    LeaderBoardScreen leaderBoard;
    AchievementScreen achievemtScreen;
    ScrollMenu mScrollMenu;
    MailScreen mailScreen;
    private Footer footer;

    private RTexture foodSymbolTexture;
    private RTexture amberSymbolTexture;
    private RTexture workerAntSymbolTexture;
    private RTexture soldierAntSymbolTexture;
    private RTexture notificationSymbol;
    RateScreenManager rateScreenManager;
    GuideScreen guideScreen;

    //Used to retrieve information about text (such as its width)
    public static GlyphLayout layout;

    /**
     * Created once in createMiniScreens and refilled with text and image on each open by
     * openGameSpeedScreen.
     */
    private ConfirmScreen gameSpeedConfirmScreen;


    /**
     * Construction order matters: atlas first, mScrollMenu before setButtons (which adds the mail
     * and guide buttons to it), and screens before the button handlers that open them.
     */
    public GUIScreen(AssetManager manager) {
        //Get the pack
        this.manager = manager;
        // The pack must already be loaded in the manager, since get does not load it.
        atlas = this.manager.get("ants/ants.pack", TextureAtlas.class);

        screensToDraw = new ArrayList<Screen>();
        topScreens = new ArrayList<Screen>();
        backgroundScreens = new ArrayList<Screen>();

        confirmScreens = new ArrayList<ConfirmScreen>();
        layout = new GlyphLayout();

        buttons = new ArrayList<Button>();

        //for "topScreens"
        market = new MarketScreen(this.manager, topScreens);
        leaderBoard = new LeaderBoardScreen(this.manager, topScreens);


        // Also gets the background list below so its updateBackground runs each frame.
        achievemtScreen = new AchievementScreen(this.manager, topScreens);


        //for background screen
        achievemtScreen.setBackgroundScreen(backgroundScreens);

        // Added here so update calls its updateBackground; render reads its readyToGet flag to
        // show the notification symbol.
        backgroundScreens.add(achievemtScreen);
        //Groups the mail and guide buttons together
        mScrollMenu = new ScrollMenu((InputMultiplexer) Gdx.input.getInputProcessor(), atlas);

        mailScreen = new MailScreen(this.manager, topScreens);

        // Builds the game-speed confirm dialog; needs atlas and manager set above.
        createMiniScreens();


        //Instantiating buttons and setting textures etc.
        setButtons();

        // Footer shares screensToDraw, the same list render and update check before drawing or
        // updating it.
        footer = new Footer(this.manager, screensToDraw);


        //Create and place the symbols
        foodSymbolTexture = new RTexture(Functions.loadFromAtlas(atlas, "foodSymbol"), true);
        // Food and amber symbols are 60 by 60 and right-aligned with a 10-unit margin: x = WIDTH -
        // 60 - 10, with amber 70 units below food (y 10 versus 80).
        foodSymbolTexture.setSize(60, 60);
        foodSymbolTexture.setCoordinates(GeneralConfig.WIDTH - foodSymbolTexture.getWidth() - 10, 10);
        amberSymbolTexture = new RTexture(Functions.loadFromAtlas(atlas, "antAmber"), true);
        amberSymbolTexture.setSize(60, 60);
        amberSymbolTexture.setCoordinates(GeneralConfig.WIDTH - amberSymbolTexture.getWidth() - 10, 80);


        workerAntSymbolTexture = new RTexture(Functions.loadFromAtlas(atlas, "workerAntCount"), true);
        workerAntSymbolTexture.setCoordinates(15, 100);
        soldierAntSymbolTexture = new RTexture(Functions.loadFromAtlas(atlas, "soldierAntCount"), true);
        soldierAntSymbolTexture.setCoordinates(15, 200);

        notificationSymbol = new RTexture(Functions.loadFromAtlas(atlas, "achievementNotificationSymbol"), true);
        // Same coordinates as the achievement button, so when drawn it overlays that button.
        notificationSymbol.setCoordinates(700, 5);

        rateScreenManager = new RateScreenManager(this.manager);

        // Created after setButtons; the guide button handler reads this field only when clicked,
        // by which time it is set.
        guideScreen = new GuideScreen(this.manager);
    }


    private void createMiniScreens() {

        Texture texture = manager.get("miniScreenBackground.png");
        TextureRegion backTextureRegion = new TextureRegion(texture);
        // flip toggles, so flipping Y by !isFlipY() flips only an unflipped region; the region
        // always ends Y-flipped whatever its starting state. The gray region below uses the same
        // trick.
        backTextureRegion.flip(false, !backTextureRegion.isFlipY());

        TextureRegion buttonTextureRegion1 = Functions.loadFromAtlas(atlas, "buttonGreen");
        TextureRegion buttonTextureRegion2 = Functions.loadFromAtlas(atlas, "buttonGreenClicked");
        TextureRegion buttonTextureRegion3 = Functions.loadFromAtlas(atlas, "buttonRed");
        TextureRegion buttonTextureRegion4 = Functions.loadFromAtlas(atlas, "buttonRedClicked");


        Texture texture2 = manager.get("grayBackground.png", Texture.class);
        TextureRegion grayTextureRegion = new TextureRegion(texture2);
        grayTextureRegion.flip(false, !grayTextureRegion.isFlipY());


        gameSpeedConfirmScreen = new ConfirmScreen();
        // Argument order is green, red, green clicked, red clicked, not the order the regions were
        // loaded in.
        gameSpeedConfirmScreen.setTextures(backTextureRegion, buttonTextureRegion1, buttonTextureRegion3
                , buttonTextureRegion2, buttonTextureRegion4);
        gameSpeedConfirmScreen.setGrayScreen(true, grayTextureRegion);
        gameSpeedConfirmScreen.setListener(new ConfirmListener() {
            @Override
            public void getAnswer(boolean b, String type) {
                // Only a positive answer requests the game-speed ad; the type string is ignored.
                if (b) {
                    AntColony.handler.showAds(AdHandler.AdType.GEME_SPEED);
                }
            }
        });


    }


    /**
     * Text and image are set anew on every open, and updateCoordinates runs after them and before
     * openScreen so the layout reflects the new content.
     */
    private void openGameSpeedScreen() {

        //Set text
        gameSpeedConfirmScreen.setInformationText(Bundles.upgrades.format("confirm_game_speed"), "gameSpeed");

        //Set extra image
        gameSpeedConfirmScreen.setExtraImage(
                Functions.loadFromAtlas(atlas, "gameSpeedButtonBig"),
                250, 220);

        gameSpeedConfirmScreen.updateCoordinates();


        //Open screen
        gameSpeedConfirmScreen.openScreen();


    }


    /*
  Setting functionality and texture of buttons
   */
    private void setButtons() {

        //Create buttons
        Button zoomInButton = new Button();
        Button zoomOutButton = new Button();
        Button gameSpeedButton = new Button();
        Button guideButton = new Button();
        Button leaderBoardButton = new Button();
        Button achievementButton = new Button();
        Button mailButton = new Button();


        //set textures
        zoomInButton.setTextureNormal(Functions.loadFromAtlas(atlas, "zoomInButton"), true);
        zoomOutButton.setTextureNormal(Functions.loadFromAtlas(atlas, "zoomOutButton"), true);

        // Zoom buttons share x 970 and are 110 units apart vertically; the left-side buttons share
        // x 25 (mail 33).
        zoomInButton.setCoordinates(970, 270, true);
        zoomOutButton.setCoordinates(970, 380, true);

        gameSpeedButton.setTextureNormal(Functions.loadFromAtlas(atlas, "gameSpeedButton"), true);
        gameSpeedButton.setCoordinates(25, 300, true);

        leaderBoardButton.setTextureNormal(Functions.loadFromAtlas(atlas, "leaderBoardButton"), true);
        leaderBoardButton.setCoordinates(25, 500, true);

        achievementButton.setTextureNormal(Functions.loadFromAtlas(atlas, "achievementButton"), true);
        achievementButton.setCoordinates(700, 5, true);

        mailButton.setTextureNormal(Functions.loadFromAtlas(atlas, "mailButton"), true);
        mailButton.setCoordinates(33, 650, true);

        //SetGuideButton
        guideButton.setTextureNormal(Functions.loadFromAtlas(atlas, "guideSymbol"), true);
        guideButton.setCoordinates(25, 750, true);

        //Set button functionality
        zoomInButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                // camera.zoom and AntColony.cameraZoom move together because GUI placement divides
                // by cameraZoom. Example: 0.75 becomes 0.5, not below the floor, so fixCamera
                // runs; 0.5 becomes 0.25, is clamped to 0.5, and fixCamera is skipped.
                AntColony.camera.zoom -= 0.25f;
                AntColony.cameraZoom -= 0.25f;
                if (AntColony.camera.zoom < 0.5f) {
                    AntColony.camera.zoom = 0.5f;
                    AntColony.cameraZoom = 0.5f;
                } else {
                    AntColony.fixCamera();
                }

            }
        });

        zoomOutButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {

                // Example: 1.25 becomes 1.5; 1.5 becomes 1.75 and is clamped back to 1.5.
                // fixCamera runs either way.
                AntColony.camera.zoom += 0.25f;
                AntColony.cameraZoom += 0.25f;
                if (AntColony.camera.zoom > 1.5f) {
                    AntColony.camera.zoom = 1.5f;
                    AntColony.cameraZoom = 1.5f;
                }
                AntColony.fixCamera();
            }
        });


        gameSpeedButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {

                openGameSpeedScreen();

            }
        });

        guideButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {

                guideScreen.openScreen();

            }
        });

        achievementButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {

                achievemtScreen.openScreen(0, true);

            }
        });

        mailButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {

                mailScreen.openScreen(0, true);


            }
        });

        leaderBoardButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                leaderBoard.openScreen(0, true);

            }
        });


        /*
        We know that this game uses Multiplexer as its InputProcessor.
         */
        InputMultiplexer inputMultiplexer = (InputMultiplexer) Gdx.input.getInputProcessor();

        // addProcessor(0, ...) inserts at the head, so each later button goes ahead of the earlier
        // ones and all go ahead of processors already registered; achievementButton ends up
        // receiving input first. The cast throws ClassCastException if the input processor is not
        // a multiplexer.
        inputMultiplexer.addProcessor(0, zoomInButton);
        inputMultiplexer.addProcessor(0, zoomOutButton);
        inputMultiplexer.addProcessor(0, gameSpeedButton);

        inputMultiplexer.addProcessor(0, leaderBoardButton);
        inputMultiplexer.addProcessor(0, achievementButton);

        //Add other buttons to the mScrollMenu(includes mail and guide)
        mScrollMenu.addButton(mailButton);
        // Mail and guide buttons are neither registered with the multiplexer here nor put in
        // buttons; the scroll menu, which was given the multiplexer, renders and updates them.
        mScrollMenu.addButton(guideButton);

        //Add buttons to button list to draw
        buttons.add(zoomInButton);
        // Only buttons in this list are rendered and updated by the loops in render and update.
        buttons.add(zoomOutButton);
        buttons.add(gameSpeedButton);
        buttons.add(leaderBoardButton);
        buttons.add(achievementButton);


    }

    private void debugButtons() {
        //Create buttons
        Button addFoodButton = new Button();
        Button takeFoodButton = new Button();
        Button spawnPelletButton = new Button();
        Button spawnEnemyButton = new Button();
        Button mailButton = new Button();


        //set textures
        addFoodButton.setTextureNormal(Functions.loadFromAtlas(atlas, "zoomInButton"), true);
        takeFoodButton.setTextureNormal(Functions.loadFromAtlas(atlas, "zoomOutButton"), true);

        spawnPelletButton.setTextureNormal(Functions.loadFromAtlas(atlas, "zoomOutButton"), true);
        spawnEnemyButton.setTextureNormal(Functions.loadFromAtlas(atlas, "zoomOutButton"), true);
        mailButton.setTextureNormal(Functions.loadFromAtlas(atlas, "mailButton"), true);

        addFoodButton.setCoordinates(970, 590, true);
        takeFoodButton.setCoordinates(970, 700, true);
        spawnPelletButton.setCoordinates(970, 810, true);
        spawnEnemyButton.setCoordinates(970, 920, true);
        mailButton.setCoordinates(970, 1050, true);

        //Set button functionality
        addFoodButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                HiveConfig.updateFood(null, 5000000000000L, 1); //5 trillion food
                HiveConfig.updateAmber(500, 1);

            }
        });

        takeFoodButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                HiveConfig.updateFood(null, -50000L, -1);

            }
        });

        spawnPelletButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {

            }
        });

        spawnEnemyButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                GeneralConfig.spawnEnemy = true;
            }
        });

        mailButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                mailScreen.openScreen(0, true);

            }
        });




        /*
        We know that this game uses Multiplexer as its InputProcessor.
         */
        InputMultiplexer inputMultiplexer = (InputMultiplexer) Gdx.input.getInputProcessor();

        inputMultiplexer.addProcessor(0, addFoodButton);
        inputMultiplexer.addProcessor(0, takeFoodButton);
        inputMultiplexer.addProcessor(0, spawnPelletButton);
        inputMultiplexer.addProcessor(0, spawnEnemyButton);
        inputMultiplexer.addProcessor(0, mailButton);

        //Add buttons to button list to draw
        buttons.add(addFoodButton);
        buttons.add(takeFoodButton);
        buttons.add(spawnPelletButton);
        buttons.add(spawnEnemyButton);
        buttons.add(mailButton);

    }


    /**
     * Draw order is the stacking order. Counters and LevelManager are drawn over screensToDraw,
     * and topScreens, rate, guide and confirm screens over them, with confirm screens last.
     */
    public void render(SpriteBatch batch) {

        //Render buttons
        for(int i = 0; i < buttons.size(); ++i) {
            Button button = buttons.get(i);
            button.render(batch);
        }

        // Drawn after the plain buttons so the mail and guide group sits above them.
        mScrollMenu.render(batch);

        // Drawn after the buttons so it lands on top of the achievement button at the same
        // coordinates.
        if(achievemtScreen.readyToGet){
            notificationSymbol.render(batch);

        }
        //Text

        drawRank(batch);




        // Scale is set again because drawRank leaves it at 40; timeString and its position come
        // from update, so before the first update the string is empty and drawn at 0,0.
        AntColony.setFontScale(30, true);
        AntColony.font.draw(batch, timeString, timeStringPosX, timeStringPosY);



        //Draw background
        for (int i = 0; i < screensToDraw.size(); ++i) {
            Screen screen = screensToDraw.get(i);
            screen.render(batch);
        }

        //Draw footer, not related with screen size
        if(screensToDraw.size() > 0)
            footer.render(batch);

        //Here, food counter
        drawFood(batch);

        //Here, render ant counts
        drawAntCounts(batch);



        //Here, draw the LevelManager
        LevelManager.render(batch);


        //screens drawn over other screens (such as coin screen drawn over market screen etc.)
        for (int i = 0; i < topScreens.size(); ++i) {
            Screen screen = topScreens.get(i);
            screen.render(batch);
        }

        // Rate and guide screens sit above topScreens but below every confirm screen.
        rateScreenManager.render(batch);

        guideScreen.render(batch);

        //Last screens to draw
        for (int i = 0; i < confirmScreens.size(); ++i) {
            // Last in the frame so a confirm dialog, with its gray screen, covers everything drawn
            // before it.
            ConfirmScreen confirmScreen = confirmScreens.get(i);
            confirmScreen.render(batch);
        }



    }


    public void update(float dt) {

        // Runs first so level state is current before any GUI element updates.
        LevelManager.update(dt, manager);

        notificationSymbol.update(dt);

        rateScreenManager.update(dt);


        // Example: a screen opens, so addInputs runs once and the flags flip; while the list stays
        // non-empty nothing repeats; when it empties, removeInputs runs once and the flags flip
        // back.
        if(screensToDraw.size() > 0 && !isFooterInputAdded){
            footer.addInputs(0);
            isFooterInputRemoved = false;
            isFooterInputAdded = true;
        }
        else if(screensToDraw.size() == 0 && !isFooterInputRemoved){
            footer.removeInputs();
            isFooterInputAdded= false;
            isFooterInputRemoved = true;
        }

        for (int i = 0; i < buttons.size(); ++i) {
            Button tempButton = buttons.get(i);
            tempButton.update(dt);
        }

        //Update small menu
        mScrollMenu.update(dt);



        //Food symbols
        foodSymbolTexture.update(dt);
        amberSymbolTexture.update(dt);
        workerAntSymbolTexture.update(dt);
        soldierAntSymbolTexture.update(dt);


        //update screensToDraw
        for (int i = 0; i < screensToDraw.size(); ++i) {
            Screen screen = screensToDraw.get(i);
            screen.update(dt);
        }


        //update topScreens
        for (int i = 0; i < topScreens.size(); ++i) {
            Screen screen = topScreens.get(i);

            screen.update(dt);
        }

        // These get updateBackground, not update, on every frame.
        for (int i = 0; i < backgroundScreens.size(); ++i) {
            Screen screen = backgroundScreens.get(i);

            screen.updateBackground(dt);
        }

        //Update footer, not related with screen size
        if(screensToDraw.size() > 0)
            footer.update(dt);

        // Update remaining time for gameSpeed
        updateRemainingSpeedTime();

        // Guide and confirm screens are updated last, matching their place at the top of the
        // render order.
        guideScreen.update(dt);

        for (int i = 0; i < confirmScreens.size(); ++i) {
            ConfirmScreen confirmScreen = confirmScreens.get(i);
            confirmScreen.update(dt);
        }


    }


    private void updateRemainingSpeedTime() {

        // Example: gameSpeedTime 125.7 gives 2 minutes and 5 seconds, shown as "02:05"; 605 gives
        // "10:05". Minutes above 99 print three digits.
        int remainingMinutes = (int) (WorldConfig.gameSpeedTime / 60f);
        int remainingSeconds = (int) (WorldConfig.gameSpeedTime % 60f);

        // The text is rebuilt only when the whole-second value changes.
        if (remainingSeconds != secLast) {

            if (remainingMinutes < 10) {
                minS = "0" + remainingMinutes;
            } else {
                minS = remainingMinutes + "";
            }

            if (remainingSeconds < 10) {
                secS = "0" + remainingSeconds;
            } else {
                secS = remainingSeconds + "";
            }

            timeString = minS + ":" + secS;
            secLast = remainingSeconds;
        }

        // Position is recomputed every call because it depends on zoom and text width; the shared
        // layout is measured right after setText. X is centered on 92: width 60 at zoom 1 gives 92
        // - 30 = 62 before coorToGUI.
        AntColony.setFontScale(30, true);
        layout.setText(AntColony.font, timeString);
        timeStringPosX = Functions.coorToGUI(92f - (layout.width / AntColony.cameraZoom / 2f), true);
        timeStringPosY = Functions.coorToGUI(450, false, true);

    }


    /**
     * Centers the rank text on x 85 at font scale 40 with the shared layout, the same way the
     * timer is centered on 92, and leaves the font scale at 40 for whatever draws next.
     */
    private void drawRank(SpriteBatch batch) {

        AntColony.setFontScale(40, true);
        layout.setText(AntColony.font, NetworkManager.currentRankString);
        AntColony.font.draw(batch, NetworkManager.currentRankString,
                Functions.coorToGUI((85f - (layout.width / 2f / AntColony.cameraZoom)), true),
                Functions.coorToGUI(580, false, true));
    }


    private void drawAntCounts(SpriteBatch batch) {

        //Worker ant
        workerAntSymbolTexture.render(batch);

        // Either the count or its maximum changing triggers a rebuild; example: 12 workers with a
        // maximum of 20 gives "12/20".
        if(lastWorkerAnt != WorldConfig.workerAntNumber || lastMaxWorkerAnt != WorldConfig.maxWorker){
            workerAntString = WorldConfig.workerAntNumber +  "/" + WorldConfig.maxWorker;
            lastWorkerAnt = WorldConfig.workerAntNumber;
            lastMaxWorkerAnt = WorldConfig.maxWorker;
        }

        // Scale 50 is set once here and reused for the soldier text.
        AntColony.setFontScale(50, true);
        GUIScreen.layout.setText(AntColony.font, workerAntString);

        // Both counts start at x 120; y is the symbol's middle minus half the font scale divided
        // by zoom, centering the text on its icon.
        float workerAntPosX = Functions.coorToGUI(120, true);
        float workerAntPosY = Functions.coorToGUI(workerAntSymbolTexture.getMiddleY() -
                (AntColony.getFontScale() / AntColony.cameraZoom / 2f), false, true);

        AntColony.font.draw(batch, workerAntString, workerAntPosX, workerAntPosY);


        //Soldier ant
        soldierAntSymbolTexture.render(batch);

        if(lastSoldierAnt != WorldConfig.soldierAntNumber || lastMaxSoldierAnt != WorldConfig.maxSoldier){
            lastSoldierAnt = WorldConfig.soldierAntNumber;
            lastMaxSoldierAnt = WorldConfig.maxSoldier;
            soldierAntString = WorldConfig.soldierAntNumber + "/" + WorldConfig.maxSoldier;
        }

        GUIScreen.layout.setText(AntColony.font, soldierAntString);

        float soldierAntPosX = Functions.coorToGUI(120, true);
        float soldierAntPosY = Functions.coorToGUI(soldierAntSymbolTexture.getMiddleY() -
                (AntColony.getFontScale() / AntColony.cameraZoom / 2f), false, true);

        AntColony.font.draw(batch, soldierAntString, soldierAntPosX, soldierAntPosY);

    }


    private void drawFood(SpriteBatch batch) {
//We send position to left down corner with coorToGUI because drawFood moves based on upper right screen with camera
        //We do this for changing font scale of the glyph text found.
        //food string
        AntColony.setFontScale(50, true);
        GUIScreen.layout.setText(AntColony.font, HiveConfig.foodString);

        // Right-aligns the number so it ends 5 units left of its symbol: for example, symbol x
        // 1010, text width 100, zoom 1 gives 1010 - 100 - 5 = 905 before coorToGUI.
        foodPosX = Functions.coorToGUI((foodSymbolTexture.getPosX() -
                (layout.width / AntColony.cameraZoom)) - 5, true);
        foodPosY = Functions.coorToGUI(foodSymbolTexture.getMiddleY() -
                (AntColony.getFontScale() / AntColony.cameraZoom / 2f), false, true);

        AntColony.font.draw(batch, HiveConfig.foodString, foodPosX, foodPosY);

        //Amber
        GUIScreen.layout.setText(AntColony.font, HiveConfig.amberString);

        // Amber reuses scale 50, and the layout is reset to the amber string before its width is
        // read.
        amberPosX = Functions.coorToGUI((amberSymbolTexture.getPosX() -
                (layout.width / AntColony.cameraZoom)) - 5, true);
        amberPosY = Functions.coorToGUI(amberSymbolTexture.getMiddleY() -
                (AntColony.getFontScale() / AntColony.cameraZoom / 2f), false, true);

        AntColony.font.draw(batch, HiveConfig.amberString, amberPosX, amberPosY);

        // Symbols are drawn after the text, so they are painted over it.
        foodSymbolTexture.render(batch);
        amberSymbolTexture.render(batch);

    }

    public void dispose() {
        // Clears and nulls the static list shared with other classes; render and update use it and
        // must not be called after this.
        confirmScreens.clear();
        confirmScreens = null;


    }



}
