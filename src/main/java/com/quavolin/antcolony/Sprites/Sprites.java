/*
 * Loads the game's images once into public static fields that other code reads directly, mostly
 * from one texture atlas and partly from standalone PNG files. loadGuideTextures separately fills
 * a string-keyed map of guide images from PNGs under guide/. Three private helpers create the
 * regions and flip each one on the y axis; the two that create their own Texture record it in a
 * list so it can be released later. dispose releases the guide textures and, only if
 * loadAllTextures has set up its list, the atlas and the textures loaded outside it.
 */
package com.quavolin.antcolony.Sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sprites
{
    /**
     * Textures that getTextureRegion creates for standalone PNGs; it stays null until
     * loadAllTextures runs, and dispose uses that null to tell whether the main load happened.
     */
    private static List<Texture> texturesToDispose;
    /**
     * Atlas behind nearly every region below; those regions share its page textures, which are
     * released only through antAtlas.dispose.
     */
    private static TextureAtlas antAtlas;

    public static TextureRegion background;
    public static TextureRegion antAmber;
    /**
     * Three animation frames at indices 0 to 2, filled from workerAnt1 to workerAnt3; the other
     * ant frame arrays follow the same three-frame pattern with their own region names.
     */
    public static TextureRegion[] ant = new TextureRegion[3];
    public static TextureRegion antDead;
    public static TextureRegion[] workerSpeedAnt = new TextureRegion[3];
    public static TextureRegion workerSpeedAntDead;
    public static TextureRegion[] workerHeavyAnt = new TextureRegion[3];
    public static TextureRegion workerHeavyAntDead;
    public static TextureRegion[] soldierAnt = new TextureRegion[3];
    public static TextureRegion soldierAntDead;
    public static TextureRegion[] soldierSpeedAnt = new TextureRegion[3];
    public static TextureRegion soldierSpeedAntDead;
    public static TextureRegion[] soldierHeavyAnt = new TextureRegion[3];
    public static TextureRegion soldierHeavyAntDead;
    public static TextureRegion food;
    public static TextureRegion foodKnown;
    public static TextureRegion foodGolden;
    public static TextureRegion upgradeIncreaseWorkerAnt;
    public static TextureRegion upgradeIncreaseSoldierAnt;
    public static TextureRegion upgradeAmberFromFood;
    public static TextureRegion upgradeAmberFromEnemy;
    public static TextureRegion upgradeSymbolFoodAmount;
    public static TextureRegion upgradeSymbolGoldenFood;
    public static TextureRegion upgradeSymbolFoodSpawnTime;
    public static TextureRegion upgradeSymbolDoubleAnt;
    public static TextureRegion upgradeSymbolLarvaSlot;
    public static TextureRegion upgradeSymbolWorkerAnt;
    public static TextureRegion upgradeSymbolWorkerSpeedAnt;
    public static TextureRegion upgradeSymbolWorkerHeavyAnt;
    public static TextureRegion upgradeSymbolSoldierAnt;
    public static TextureRegion upgradeSymbolSoldierSpeedAnt;
    public static TextureRegion upgradeSymbolSoldierHeavyAnt;
    public static TextureRegion zoomInButton;
    public static TextureRegion zoomOutButton;

    public static TextureRegion antsUnlockButton;
    public static TextureRegion antUpgradeButton;

    public static TextureRegion foodUpgradeButton;
    public static TextureRegion hiveUpgradeButton;
    public static TextureRegion gameSpeedButton;
    public static TextureRegion gameSpeedButtonBig;
    public static TextureRegion buttonNo;
    public static TextureRegion buttonNoClicked;
    public static TextureRegion buttonYes;
    public static TextureRegion buttonYesClicked;
    public static TextureRegion buttonAccept;
    public static TextureRegion buttonAcceptClicked;
    public static TextureRegion buttonDeny;
    public static TextureRegion buttonDenyClicked;
    public static TextureRegion buttonCollect;
    public static TextureRegion buttonCollectClicked;
    public static TextureRegion buttonDouble;
    public static TextureRegion buttonDoubleClicked;

    public static TextureRegion hiveScreen;
    public static TextureRegion upgradeScreen;

    public static TextureRegion closeScreenButtonApple;
    public static TextureRegion miniScreen;
    public static TextureRegion watchVideoSymbol;
    public static TextureRegion workerAntUpgradeBackground;
    public static TextureRegion soldierAntUpgradeBackground;
    public static TextureRegion generalUpgradeBackground;

    public static TextureRegion upgradeButton;
    public static TextureRegion upgradeButtonUnavaiable;
    public static TextureRegion upgradeButtonClicked;
    public static TextureRegion upgradeLevelBar;

    public static TextureRegion offlineEarningSymbol;

    /**
     * Five gift images in a fixed order: 0 game speed, 1 hatch speed, 2 double-ant luck, 3
     * golden-food luck, 4 apple, so any code indexing this array depends on that order.
     */
    public static TextureRegion[] gifts = new TextureRegion[5];

    public static TextureRegion grayBackground;
    public static TextureRegion hive;
    public static TextureRegion larvaPlace;
    public static TextureRegion larvaPlaceLocked;
    /**
     * Three larva images, filled from larva1, larva2 and larva3 at indices 0 to 2.
     */
    public static TextureRegion[] larvas = new TextureRegion[3];
    public static TextureRegion larvaTimeBackground;
    public static TextureRegion larvaTimeButton;
    public static TextureRegion larvaTimeButtonClicked;
    public static TextureRegion larvaTimeButtonUnavaiable;
    /**
     * Kept as a plain Texture loaded from its own PNG rather than as a region, so it is never
     * flipped and dispose releases it by name.
     */
    public static Texture larvaTimeFillBar;
    public static TextureRegion larvaTimeWatchVideoButton;
    public static TextureRegion larvaTimeWatchVideoButtonClicked;

    public static TextureRegion hiveWorkerAntsButton;
    public static TextureRegion hiveWorkerAntsButtonClicked;
    public static TextureRegion hiveSoldierAntsButton;
    public static TextureRegion hiveSoldierAntsButtonClicked;
    public static TextureRegion antsWindow;
    public static TextureRegion buyAntButton;
    public static TextureRegion buyAntButtonClicked;
    public static TextureRegion buyAntButtonDeactive;

    public static TextureRegion killAntButton;
    public static TextureRegion killAntButtonClicked;
    public static TextureRegion killAntButtonDeactive;
    public static TextureRegion speedSymbol;
    public static TextureRegion powerSymbol;

    public static TextureRegion workerAntButton;
    public static TextureRegion workerAntButtonClicked;
    public static TextureRegion workerSpeedAntButton;
    public static TextureRegion workerSpeedAntButtonClicked;
    public static TextureRegion workerPowerAntButton;
    public static TextureRegion workerPowerAntButtonClicked;

    public static TextureRegion soldierNormalAntButton;
    public static TextureRegion soldierNormalAntButtonClicked;
    public static TextureRegion soldierSpeedAntButton;
    public static TextureRegion soldierSpeedAntButtonClicked;
    public static TextureRegion soldierHeavyAntButton;
    public static TextureRegion soldierHeavyAntButtonClicked;

    public static TextureRegion workerAntSymbol;
    public static TextureRegion workerSpeedAntSymbol;
    public static TextureRegion workerHeavyAntSymbol;
    public static TextureRegion soldierAntSymbol;
    public static TextureRegion soldierSpeedAntSymbol;
    public static TextureRegion soldierHeavyAntSymbol;

    public static TextureRegion antSymbolLock;
    public static TextureRegion antLock;

    public static TextureRegion workerText;
    public static TextureRegion soldierText;
    public static TextureRegion upgradesText;

    public static TextureRegion textPlace;
    public static TextureRegion antUnlockButton;
    public static TextureRegion antUnlockButtonClicked;
    public static TextureRegion antUnlockButtonUnactive;

    public static TextureRegion foodSymbol;
    public static TextureRegion workerAntCounter;
    public static TextureRegion soldierAntCounter;

    public static TextureRegion enemySelectedFrame;
    public static TextureRegion enemyLifeBarBackground;
    /**
     * Handled like larvaTimeFillBar: an unflipped standalone Texture released directly in dispose.
     */
    public static Texture enemyLifeFillBar;
    public static TextureRegion spiderStanding;
    /**
     * Six movement frames, spiderMove1 to spiderMove6 at indices 0 to 5.
     */
    public static TextureRegion[] spiderMove = new TextureRegion[6];
    public static TextureRegion spiderDead;
    public static TextureRegion[] ladyBug = new TextureRegion[3];

    public static TextureRegion stars;
    public static TextureRegion guideSymbol;
    /**
     * Filled only by loadGuideTextures; keys are capitalized names that need not match the file
     * names, e.g. key GuideAntLeft holds guide/antFigureLeft.png. A lookup by a key that was never
     * put returns null.
     */
    public static Map<String,TextureRegion> guideTextures = new HashMap<String, TextureRegion>();
    /**
     * Created with the class rather than inside a loader, so getGuideTexture can add to it and
     * dispose can loop over it whether or not loadAllTextures ever ran.
     */
    private static List<Texture> guideTexturesToDispose = new ArrayList<Texture>();

    public static TextureRegion mailBoxIcon;
    public static TextureRegion mailBackground;
    public static TextureRegion mailBackgroundRead;
    public static TextureRegion mailContentBackground;
    public static TextureRegion confirmButton;
    public static TextureRegion confirmButtonClicked;
    public static TextureRegion trashButton;
    public static TextureRegion trashButtonClicked;
    public static TextureRegion giftFood;
    public static TextureRegion giftAmber;

    public static TextureRegion levelBarBackground;
    /**
     * Third standalone fill-bar Texture, released directly in dispose like the other two.
     */
    public static Texture levelFillBar;
    public static TextureRegion star;

    public static TextureRegion levelUpStar;
    public static TextureRegion levelUpBackground;
    public static TextureRegion levelUpButton;
    public static TextureRegion levelUpButtonClicked;

    /**
     * Fills the static fields in one pass. Each call creates a fresh atlas and fresh textures and
     * overwrites both the fields and the list that dispose reads.
     */
    public static void loadAllTextures()
    {
        // Has to come before the first getTextureRegion call (antHive below), which adds to this
        // list; without it that call would throw a NullPointerException. The non-null list also
        // tells dispose that this loader ran.
        texturesToDispose = new ArrayList<Texture>();

        // Loads the pack file and its page images; every getFromAtlas call below reads from this
        // atlas, so it has to exist first.
        antAtlas = new TextureAtlas("ants/ants.pack");

        // The background texture is wrapped directly instead of going through getTextureRegion, so
        // it is not in texturesToDispose; dispose releases it through background.getTexture().
        background = new TextureRegion(new Texture("background.png"));
        // Flipped on the y axis like every region the helpers produce, so all images share one
        // orientation.
        background.flip(false,true);

        antAmber = getFromAtlas(antAtlas, "antAmber");

        // Frames are fetched one by one by name; the digit in each region name is one more than
        // the array index.
        ant[0] = getFromAtlas(antAtlas, "workerAnt1");
        ant[1] = getFromAtlas(antAtlas, "workerAnt2");
        ant[2] = getFromAtlas(antAtlas, "workerAnt3");

        workerSpeedAnt[0] = getFromAtlas(antAtlas, "workerSpeedAnt1");
        workerSpeedAnt[1] = getFromAtlas(antAtlas, "workerSpeedAnt2");
        workerSpeedAnt[2] = getFromAtlas(antAtlas, "workerSpeedAnt3");

        workerHeavyAnt[0] = getFromAtlas(antAtlas, "workerHeavyAnt1");
        workerHeavyAnt[1] = getFromAtlas(antAtlas, "workerHeavyAnt2");
        workerHeavyAnt[2] = getFromAtlas(antAtlas, "workerHeavyAnt3");

        soldierAnt[0] = getFromAtlas(antAtlas, "soldierAnt1");
        soldierAnt[1] = getFromAtlas(antAtlas, "soldierAnt2");
        soldierAnt[2] = getFromAtlas(antAtlas, "soldierAnt3");

        soldierSpeedAnt[0] = getFromAtlas(antAtlas, "soldierSpeedAnt1");
        soldierSpeedAnt[1] = getFromAtlas(antAtlas, "soldierSpeedAnt2");
        soldierSpeedAnt[2] = getFromAtlas(antAtlas, "soldierSpeedAnt3");

        soldierHeavyAnt[0] = getFromAtlas(antAtlas, "soldierHeavyAnt1");
        soldierHeavyAnt[1] = getFromAtlas(antAtlas, "soldierHeavyAnt2");
        soldierHeavyAnt[2] = getFromAtlas(antAtlas, "soldierHeavyAnt3");

        // Dead images are single regions, one per ant kind, kept apart from the three-frame
        // arrays.
        antDead = getFromAtlas(antAtlas, "workerAntDead");
        workerSpeedAntDead = getFromAtlas(antAtlas, "workerSpeedAntDead");
        workerHeavyAntDead = getFromAtlas(antAtlas, "workerHeavyAntDead");
        soldierAntDead = getFromAtlas(antAtlas, "soldierAntDead");
        soldierSpeedAntDead = getFromAtlas(antAtlas, "soldierSpeedAntDead");
        soldierHeavyAntDead = getFromAtlas(antAtlas, "soldierHeavyAntDead");

        foodKnown = getFromAtlas(antAtlas, "foodKnown");
        foodGolden = getFromAtlas(antAtlas, "foodGold");

        zoomInButton = getFromAtlas(antAtlas, "zoomInButton");
        zoomOutButton = getFromAtlas(antAtlas, "zoomOutButton");

        antsUnlockButton = getFromAtlas(antAtlas, "antButton");
        antUpgradeButton = getFromAtlas(antAtlas, "antUpgradeButton");

        foodUpgradeButton = getFromAtlas(antAtlas, "foodUpgradeButton");
        hiveUpgradeButton = getFromAtlas(antAtlas, "hiveUpgradeButton");

        gameSpeedButton = getFromAtlas(antAtlas, "gameSpeedButton");
        gameSpeedButtonBig = getFromAtlas(antAtlas, "gameSpeedButtonBig");

        // The field names and the atlas region names differ here (yes reads buttonGreen, no reads
        // buttonRed), so search by region name when changing the atlas.
        buttonNo = getFromAtlas(antAtlas, "buttonRed");
        buttonNoClicked = getFromAtlas(antAtlas, "buttonRedClicked");
        buttonYes = getFromAtlas(antAtlas, "buttonGreen");
        buttonYesClicked = getFromAtlas(antAtlas, "buttonGreenClicked");
        buttonCollect = getFromAtlas(antAtlas, "buttonCollectGreen");
        buttonCollectClicked = getFromAtlas(antAtlas, "buttonCollectGreenClicked");
        buttonDouble = getFromAtlas(antAtlas, "buttonDoubleCyan");
        buttonDoubleClicked = getFromAtlas(antAtlas, "buttonDoubleCyanClicked");
        buttonAccept = getFromAtlas(antAtlas, "acceptButton");
        buttonAcceptClicked = getFromAtlas(antAtlas, "acceptButtonClicked");
        buttonDeny = getFromAtlas(antAtlas, "denyButton");
        buttonDenyClicked = getFromAtlas(antAtlas, "denyButtonClicked");

        // Large screens come from standalone PNGs through getTextureRegion, e.g. hiveScreen loads
        // antHive.png and its texture joins texturesToDispose.
        hiveScreen = getTextureRegion("antHive");
        upgradeScreen = getTextureRegion("upgradeScreen");
        closeScreenButtonApple  = getFromAtlas(antAtlas, "closeButtonApple");
        miniScreen = getTextureRegion("miniScreenBackground");
        watchVideoSymbol = getFromAtlas(antAtlas, "watchVideoSymbol");
        workerAntUpgradeBackground = getFromAtlas(antAtlas, "workerAntUpgradeBackground");
        soldierAntUpgradeBackground = getFromAtlas(antAtlas, "soldierAntUpgradeBackground");
        generalUpgradeBackground = getFromAtlas(antAtlas, "generalUpgradeBackground");

        upgradeButton = getFromAtlas(antAtlas, "upgradeButton");
        upgradeButtonClicked = getFromAtlas(antAtlas, "upgradeButtonClicked");
        upgradeButtonUnavaiable = getFromAtlas(antAtlas, "upgradeButtonUnavaiable");
        upgradeLevelBar = getFromAtlas(antAtlas, "upgradeLevelBar");

        offlineEarningSymbol = getFromAtlas(antAtlas, "offlineEarningSymbol");

        gifts[0] = getFromAtlas(antAtlas, "giftGameSpeed");
        gifts[1] = getFromAtlas(antAtlas, "giftHatchSpeed");
        gifts[2] = getFromAtlas(antAtlas, "giftDoubleAntLuck");
        gifts[3] = getFromAtlas(antAtlas, "giftGoldenFoodLuck");
        gifts[4] = getFromAtlas(antAtlas, "giftGiveApple");

        // Upgrade icons use region names with an upgrade_ prefix that differ from the field names;
        // a renamed or missing atlas entry fails at its getFromAtlas call.
        upgradeSymbolDoubleAnt = getFromAtlas(antAtlas, "upgrade_doubleAnt");
        upgradeSymbolLarvaSlot = getFromAtlas(antAtlas, "upgrade_slot");
        upgradeSymbolFoodAmount = getFromAtlas(antAtlas, "upgrade_foodAmount");
        upgradeSymbolFoodSpawnTime = getFromAtlas(antAtlas, "upgrade_foodSpawnTime");
        upgradeSymbolGoldenFood = getFromAtlas(antAtlas, "upgrade_goldenFood");
        upgradeAmberFromFood = getFromAtlas(antAtlas, "upgrade_amberFromFood");
        upgradeAmberFromEnemy = getFromAtlas(antAtlas, "upgrade_amberFromEnemy");
        upgradeIncreaseWorkerAnt = getFromAtlas(antAtlas, "upgrade_increaseWorkerAnt");
        upgradeIncreaseSoldierAnt = getFromAtlas(antAtlas, "upgrade_increaseSoldierAnt");
        upgradeSymbolWorkerAnt = getFromAtlas(antAtlas, "upgrade_workerAnt");
        upgradeSymbolWorkerSpeedAnt = getFromAtlas(antAtlas, "upgrade_workerSpeedAnt");
        upgradeSymbolWorkerHeavyAnt = getFromAtlas(antAtlas, "upgrade_workerHeavyAnt");
        upgradeSymbolSoldierAnt = getFromAtlas(antAtlas, "upgrade_soldierAnt");
        upgradeSymbolSoldierSpeedAnt = getFromAtlas(antAtlas, "upgrade_soldierSpeedAnt");
        upgradeSymbolSoldierHeavyAnt = getFromAtlas(antAtlas, "upgrade_soldierHeavyAnt");

        grayBackground = getTextureRegion("grayBackground");
        hive = getFromAtlas(antAtlas, "hive");
        larvaPlace = getFromAtlas(antAtlas, "larvaPlace");
        larvaPlaceLocked = getFromAtlas(antAtlas, "larvaPlaceLocked");
        larvas[0] = getFromAtlas(antAtlas, "larva1");
        larvas[1] = getFromAtlas(antAtlas, "larva2");
        larvas[2] = getFromAtlas(antAtlas, "larva3");
        larvaTimeBackground = getFromAtlas(antAtlas, "growTimeBackground");
        larvaTimeButton = getFromAtlas(antAtlas, "growTimeButton");
        larvaTimeButtonClicked = getFromAtlas(antAtlas, "growTimeButtonClicked");
        larvaTimeButtonUnavaiable = getFromAtlas(antAtlas, "growTimeButtonUnavaiable");
        // A raw Texture, not a region, so unlike the atlas images it keeps its original
        // orientation.
        larvaTimeFillBar = new Texture("growFillBar.png");
        larvaTimeWatchVideoButton = getFromAtlas(antAtlas, "watchVideoButton");
        larvaTimeWatchVideoButtonClicked = getFromAtlas(antAtlas, "watchVideoButtonClicked");

        hiveWorkerAntsButton = getFromAtlas(antAtlas, "hiveWorkerAntsButton");
        hiveWorkerAntsButtonClicked = getFromAtlas(antAtlas, "hiveWorkerAntsButtonClicked");
        hiveSoldierAntsButton = getFromAtlas(antAtlas, "hiveSoldierAntsButton");
        hiveSoldierAntsButtonClicked = getFromAtlas(antAtlas, "hiveSoldierAntsButtonClicked");
        antsWindow = getTextureRegion("antsWindow");
        buyAntButton = getFromAtlas(antAtlas, "buyAntButton");
        buyAntButtonClicked = getFromAtlas(antAtlas, "buyAntButtonClicked");
        buyAntButtonDeactive = getFromAtlas(antAtlas, "buyAntButtonDeactive");
        killAntButton = getFromAtlas(antAtlas, "killAntButton");
        killAntButtonClicked = getFromAtlas(antAtlas, "killAntButtonPressed");
        killAntButtonDeactive = getFromAtlas(antAtlas, "killAntButtonDeactive");
        speedSymbol = getFromAtlas(antAtlas, "speedSymbol");
        powerSymbol = getFromAtlas(antAtlas, "powerSymbol");
        workerAntButton = getFromAtlas(antAtlas, "workerPowerAntButton");
        workerSpeedAntButton = getFromAtlas(antAtlas, "workerSpeedAntButton");
        workerPowerAntButton = getFromAtlas(antAtlas, "workerAntButton");
        soldierNormalAntButton = getFromAtlas(antAtlas, "soldierNormalAntButton");
        soldierSpeedAntButton = getFromAtlas(antAtlas, "soldierSpeedAntButton");
        soldierHeavyAntButton = getFromAtlas(antAtlas, "soldierHeavyAntButton");
        workerAntButtonClicked = getFromAtlas(antAtlas, "workerPowerAntButtonClicked");
        workerSpeedAntButtonClicked = getFromAtlas(antAtlas, "workerSpeedAntButtonClicked");
        workerPowerAntButtonClicked = getFromAtlas(antAtlas, "workerAntButtonClicked");
        soldierNormalAntButtonClicked = getFromAtlas(antAtlas, "soldierNormalAntButtonClicked");
        soldierSpeedAntButtonClicked = getFromAtlas(antAtlas, "soldierSpeedAntButtonClicked");
        soldierHeavyAntButtonClicked = getFromAtlas(antAtlas, "soldierHeavyAntButtonClicked");
        workerAntSymbol = getFromAtlas(antAtlas, "workerAntSymbol");
        workerSpeedAntSymbol = getFromAtlas(antAtlas, "workerSpeedAntSymbol");
        workerHeavyAntSymbol = getFromAtlas(antAtlas, "workerHeavyAntSymbol");
        soldierAntSymbol = getFromAtlas(antAtlas, "soldierAntSymbol");
        soldierSpeedAntSymbol = getFromAtlas(antAtlas, "soldierSpeedAntSymbol");
        soldierHeavyAntSymbol = getFromAtlas(antAtlas, "soldierHeavyAntSymbol");

        antSymbolLock = getFromAtlas(antAtlas, "antSymbolLock");
        antLock = getFromAtlas(antAtlas, "antLock");
        workerText = getFromAtlas(antAtlas, "workerText");
        soldierText = getFromAtlas(antAtlas, "soldierText");
        upgradesText = getFromAtlas(antAtlas, "upgradesText");
        textPlace = getFromAtlas(antAtlas, "antTextPlace");
        antUnlockButton = getFromAtlas(antAtlas, "antUnlockButton");
        antUnlockButtonClicked = getFromAtlas(antAtlas, "antUnlockButtonClicked");
        antUnlockButtonUnactive = getFromAtlas(antAtlas, "antUnlockButtonUnactive");

        foodSymbol = getFromAtlas(antAtlas, "foodSymbol");
        workerAntCounter = getFromAtlas(antAtlas, "workerAntCount");
        soldierAntCounter = getFromAtlas(antAtlas, "soldierAntCount");

        enemySelectedFrame = getFromAtlas(antAtlas, "enemyClicked");
        enemyLifeBarBackground = getFromAtlas(antAtlas, "enemyLifeBarBackground");
        enemyLifeFillBar = new Texture("enemyLifeFillBar.png");
        spiderStanding = getFromAtlas(antAtlas, "spiderStanding");
        // Index i holds spiderMove(i + 1), e.g. spiderMove[5] is region spiderMove6.
        spiderMove[0] = getFromAtlas(antAtlas, "spiderMove1");
        spiderMove[1] = getFromAtlas(antAtlas, "spiderMove2");
        spiderMove[2] = getFromAtlas(antAtlas, "spiderMove3");
        spiderMove[3] = getFromAtlas(antAtlas, "spiderMove4");
        spiderMove[4] = getFromAtlas(antAtlas, "spiderMove5");
        spiderMove[5] = getFromAtlas(antAtlas, "spiderMove6");
        spiderDead  = getFromAtlas(antAtlas, "spiderDead");
        ladyBug[0] = getFromAtlas(antAtlas, "ladyBug1");
        ladyBug[1] = getFromAtlas(antAtlas, "ladyBug2");
        ladyBug[2] = getFromAtlas(antAtlas, "ladyBug3");

        stars = getFromAtlas(antAtlas, "stars");
        guideSymbol = getFromAtlas(antAtlas, "guideSymbol");

        mailBoxIcon = getFromAtlas(antAtlas, "mailButton");
        mailBackground = getFromAtlas(antAtlas, "mailBackground");
        mailBackgroundRead = getFromAtlas(antAtlas, "mailBackgroundRead");
        mailContentBackground = getTextureRegion("mailContentBackground");
        confirmButton = getFromAtlas(antAtlas, "confirmButton");
        confirmButtonClicked = getFromAtlas(antAtlas, "confirmButtonClicked");
        trashButton = getFromAtlas(antAtlas, "trashButton");
        trashButtonClicked = getFromAtlas(antAtlas, "trashButtonClicked");
        giftFood = getFromAtlas(antAtlas, "giftFood");
        giftAmber = getFromAtlas(antAtlas, "giftAmber");

        levelBarBackground = getFromAtlas(antAtlas, "levelBarBackground");
        levelFillBar = new Texture("levelFillBar.png");
        star = getFromAtlas(antAtlas, "star");

        // levelUpBackground is the last standalone PNG; its texture is released through
        // texturesToDispose.
        levelUpBackground = getTextureRegion("levelUpBackground");
        levelUpStar = getFromAtlas(antAtlas, "levelUpStar");
        levelUpButton = getFromAtlas(antAtlas, "levelUpButton");
        levelUpButtonClicked = getFromAtlas(antAtlas, "levelUpButtonClicked");
    }

    /**
     * Independent of loadAllTextures, because it uses only guideTextures and
     * guideTexturesToDispose, both created with the class. Each call creates new textures; put
     * replaces any earlier value under the same key while the list keeps growing, so dispose also
     * releases the earlier textures.
     */
    public static void loadGuideTextures()
    {
        // getGuideTexture adds the guide/ prefix and the .png suffix, so this entry reads
        // guide/guideBackground.png.
        guideTextures.put("GuideBackground",getGuideTexture("guideBackground"));
        guideTextures.put("GuideHiveInside",getGuideTexture("guideHiveInside"));
        guideTextures.put("GuideHiveWorkers",getGuideTexture("guideHiveWorkers"));
        guideTextures.put("GuideHiveSoldiers",getGuideTexture("guideHiveSoldiers"));
        guideTextures.put("GuideHiveLarvaBar",getGuideTexture("guideHiveLarvaBar"));
        guideTextures.put("GuideHiveAntUnlock",getGuideTexture("guideHiveAntUnlock"));
        guideTextures.put("GuideHiveAntUpgrade",getGuideTexture("guideHiveAntUpgrade"));
        guideTextures.put("GuideHiveFoodUpgrade",getGuideTexture("guideHiveFoodUpgrade"));
        guideTextures.put("GuideHiveHiveUpgrade",getGuideTexture("guideHiveHiveUpgrade"));
        guideTextures.put("GuideTextPanel",getGuideTexture("guideTextPanell"));

        // The gray variants use keys that repeat their file names with the first letter
        // capitalized, e.g. GuideGrayQueen holds guide/guideGrayQueen.png.
        guideTextures.put("GuideGray",getGuideTexture("guideGray"));
        guideTextures.put("GuideGrayHive",getGuideTexture("guideGrayHive"));
        guideTextures.put("GuideGrayHiveInside",getGuideTexture("guideGrayHiveInside"));
        guideTextures.put("GuideGrayAnts",getGuideTexture("guideGrayAnts"));
        guideTextures.put("GuideGrayAnt1",getGuideTexture("guideGrayAnt1"));
        guideTextures.put("GuideGrayAnt2",getGuideTexture("guideGrayAnt2"));
        guideTextures.put("GuideGrayAnt3",getGuideTexture("guideGrayAnt3"));
        guideTextures.put("GuideGrayQueen",getGuideTexture("guideGrayQueen"));
        guideTextures.put("GuideGrayLarva",getGuideTexture("guideGrayLarva"));
        guideTextures.put("GuideGrayLarvaTime",getGuideTexture("guideGrayLarvaTime"));
        guideTextures.put("GuideGrayAntUnlock",getGuideTexture("guideGrayAntUnlock"));
        guideTextures.put("GuideGrayAntUpgrade",getGuideTexture("guideGrayAntUpgrade"));
        guideTextures.put("GuideGrayFoodUpgrade",getGuideTexture("guideGrayFoodUpgrade"));
        guideTextures.put("GuideGrayHiveUpgrade",getGuideTexture("guideGrayHiveUpgrade"));
        guideTextures.put("GuideGrayAntNumbers",getGuideTexture("guideGrayAntNumbers"));
        guideTextures.put("GuideGrayFood",getGuideTexture("guideGrayFood"));
        guideTextures.put("GuideGrayEnemyTimer",getGuideTexture("guideGrayEnemyTimer"));
        guideTextures.put("GuideGrayLadyBug",getGuideTexture("guideGrayLadyBug"));
        guideTextures.put("GuideGrayWar",getGuideTexture("guideGrayWar"));

        // The two ant figures break that key pattern: keys GuideAntLeft and GuideAntRight hold
        // antFigureLeft and antFigureRight.
        guideTextures.put("GuideAntLeft",getGuideTexture("antFigureLeft"));
        guideTextures.put("GuideAntRight",getGuideTexture("antFigureRight"));
    }

    /**
     * Builds a flipped region over a whole new texture loaded from guide/<name>.png and records
     * that texture in guideTexturesToDispose. A missing file makes the Texture constructor throw
     * before anything is recorded.
     */
    private static TextureRegion getGuideTexture(String name)
    {
        Texture texture = new Texture("guide/" + name + ".png");
        TextureRegion region = new TextureRegion(texture);
        region.flip(false,true);
        // The region only wraps the texture, and the map holds regions, so the texture has to be
        // kept here for dispose to reach it.
        guideTexturesToDispose.add(texture);
        return region;
    }

    /**
     * Looks up a named region in the given atlas and flips it. findRegion returns null for an
     * unknown name, so a typo shows up as a NullPointerException on the flip line.
     */
    private static TextureRegion getFromAtlas(TextureAtlas atlas, String regionName)
    {
        TextureRegion region = atlas.findRegion(regionName);
        // flip toggles the region's texture coordinates, so each region has to be flipped once per
        // load; flipping the same region twice would restore its original orientation.
        region.flip(false,true);
        return region;
    }

    /**
     * Works like getGuideTexture but loads <name>.png from the asset root, e.g. antsWindow becomes
     * antsWindow.png, and records the texture in texturesToDispose, which loadAllTextures has to
     * have created already.
     */
    private static TextureRegion getTextureRegion(String name)
    {
        Texture texture = new Texture(name + ".png");
        TextureRegion region = new TextureRegion(texture);
        region.flip(false,true);
        texturesToDispose.add(texture);
        return region;
    }

    /**
     * Releases the textures that getGuideTexture recorded, and those of loadAllTextures when it has
     * run. A region that uses a released texture must not be drawn afterwards.
     */
    public static void dispose()
    {
        // Guide textures are released first and without a check, since their list always exists;
        // an empty list simply skips the loop.
        for(Texture texture : guideTexturesToDispose)
        {
            texture.dispose();
        }
        // A null list means loadAllTextures never ran, so none of the atlas or standalone fields
        // used below were assigned, and touching them would throw.
        if(texturesToDispose != null)
        {
            for(Texture texture : texturesToDispose)
            {
                texture.dispose();
            }
            // Releasing the atlas frees the page textures behind every getFromAtlas region at
            // once.
            antAtlas.dispose();
            // These four textures were created outside getTextureRegion, so they are not in
            // texturesToDispose and each needs its own dispose call. This block assumes
            // loadAllTextures completed and assigned all four.
            background.getTexture().dispose();
            larvaTimeFillBar.dispose();
            enemyLifeFillBar.dispose();
            levelFillBar.dispose();
        }
    }
}
