/*
 * Runs a one-time tutorial overlay that types out paged text from the texts/MyBundle bundle and
 * swaps guide images as the player taps through pages. update opens it after three seconds once
 * the privacy policy is accepted, unless the stored finished flag is set; openScreen sets that
 * flag and update saves it. While open, each tap on the full-screen button completes the typing
 * line, starts the next line, or, with the page's lines used up, rearranges images for that page
 * and moves on. SKIP and the page after the last image change both call finishGuide, which resets
 * to page 0, saves and returns input.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Entities.GUI.RTexture;
import com.quavolin.antcolony.Essentials.LevelManager;
import com.quavolin.antcolony.Sprites.Sprites;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

public class GuideScreen {

    Color textColor;

    /**
     * Index into guideStrings for the page on screen; the tap handler also uses it to choose which
     * image change to apply before moving on.
     */
    private int pageNumber = 0;

    /**
     * Time carried toward the next typed character; it keeps any remainder past one character
     * interval.
     */
    private float timer;

    /**
     * textToRender is the visible prefix of textFull, the whole line being typed; a tap during
     * typing copies textFull over it.
     */
    private String textToRender = "";
    private String textFull = "";
    /**
     * Index of the next line to start within the current page; startStringAnimation advances it
     * and the tap handler resets it to 0 on each new page.
     */
    private int strNum = 0;
    /**
     * Count of characters of textFull already shown.
     */
    private int strIndex = 0;
    /**
     * Estimated count of extra wrapped rows, recomputed on every render to shift the text block.
     */
    private int textLine = 0;
    private boolean isOpen = false;
    private boolean isFigureRight = true;
    /**
     * Stored under antColonyGuideFinished; openScreen sets it, so once saved the guide no longer
     * opens by itself.
     */
    private boolean isFinished = false;
    private boolean stringAnimation = false;
    /**
     * Seconds to type a whole line, whatever its length.
     */
    private float textAnimationTime = 0.5f;

    /**
     * Seconds counted toward the automatic opening; it grows only while the guide is closed and
     * the privacy policy is accepted.
     */
    private float guideOpenTimer = 0f;

    /**
     * Draw list in back-to-front order; index 0 holds GuideBackground, so images inserted at index
     * 1 sit under entries appended at the end.
     */
    private List<RTexture> guideTexturesToShow = new ArrayList<RTexture>();
    /**
     * One array per page, each element a single line; built from the bundle plus a trailing page
     * holding one empty string.
     */
    private List<String[]> guideStrings = new ArrayList<String[]>();

    /**
     * Every guide image by name, created once; pages only move entries in and out of
     * guideTexturesToShow and reposition them.
     */
    private Map<String, RTexture> allGuideTextures = new HashMap<String, RTexture>();

    /**
     * Processor active before openScreen, restored by closeScreen.
     */
    private InputMultiplexer oldInputs;
    private InputMultiplexer inputs;

    private Button guideButton;
    private Button skipButton;

    private String skipText = "";

    private TextureRegion grayBackground;

    public GuideScreen(AssetManager assets) {

        skipText = "SKIP";

        // AssetManager.get throws when the asset is not loaded yet, so the gray background must be
        // loaded before this screen is built.
        Texture gray = assets.get("grayBackground.png", Texture.class);

        grayBackground = new TextureRegion(gray);
        // flip toggles, so passing the negation of isFlipY leaves the region flipped on Y whether
        // or not it started that way.
        grayBackground.flip(false, !grayBackground.isFlipY());

        inputs = new InputMultiplexer();

        // The flag is read first, and createButtonAndTextures is passed true so everything is
        // built even when the guide is already finished.
        getData();
        createButtonAndTextures(true);
    }

    public void render(SpriteBatch batch) {

        if (! isOpen) {
            return;
        }

        // Drawn first and scaled by the camera zoom, so the guide images appear over it.
        batch.draw(grayBackground, Functions.coorToGUI(0, true), Functions.coorToGUI(0, false), grayBackground.getRegionWidth() * AntColony.cameraZoom, grayBackground.getRegionHeight() * AntColony.cameraZoom);

        // List order is draw order, so later entries cover earlier ones.
        for (int i = 0; i < guideTexturesToShow.size(); i++) {
            guideTexturesToShow.get(i).render(batch);
        }

        // The text panel goes over the images, then the figure over the panel, then the typed text
        // over both.
        allGuideTextures.get("GuideTextPanel").render(batch);

        if (isFigureRight) {
            allGuideTextures.get("GuideAntRight").render(batch);
        } else {
            allGuideTextures.get("GuideAntLeft").render(batch);
        }
         renderTextAnimation(batch);

        // The label is centred on x 980, the middle of the 200-wide skip area at 880; the measured
        // width is in zoomed units, so it is divided back by the zoom. Example: width 120 at zoom
        // 2 puts the left edge at 980 - 30 = 950.
        GUIScreen.layout.setText(AntColony.font, skipText);
        AntColony.font.draw(batch, skipText, Functions.coorToGUI(980 - (GUIScreen.layout.width / 2 / AntColony.cameraZoom), true), Functions.coorToGUI(20, false, true));
    }

    public void update(float deltaTime) {

        if (! isFinished) {

            // Logs every frame until the guide is marked finished.
            Gdx.app.log("Update", "Guideee");

            // Example: at 60 frames a second with the policy accepted, about 180 frames pass
            // before the timer reaches 3.
            guideOpenTimer += !isOpen && GeneralConfig.isPrivacyPolicyAccepted ? deltaTime : 0;

            if (guideOpenTimer >= 3) {
                // openScreen sets isFinished, so the saveData right after writes true and this
                // branch stops running.
                openScreen();
                guideOpenTimer = 0;
                saveData();
            }
        }

        // Buttons, images and typing advance only while the guide is open.
        if (!isOpen) return;

        guideButton.update(deltaTime);
        skipButton.update(deltaTime);

        for (int i = 0; i < guideTexturesToShow.size(); i++) {
            guideTexturesToShow.get(i).update(deltaTime);
        }

        allGuideTextures.get("GuideTextPanel").update(deltaTime);

        if (isFigureRight) {
            allGuideTextures.get("GuideAntRight").update(deltaTime);
        } else {
            allGuideTextures.get("GuideAntLeft").update(deltaTime);
        }


        updateTextAnimation(deltaTime);
    }

    private void createButtonAndTextures(boolean force) {

        // The constructor passes true, so this early return does not apply there.
        if (isFinished && ! force) {
            return;
        }

        skipButton = new Button();
        // A 200 by 100 hit area with no image; the SKIP label drawn in render marks it.
        skipButton.setEmptyRect(200, 100);
        skipButton.setCoordinates(880, 0, true);
        skipButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {
                finishGuide();
            }
        });

        guideButton = new Button();
        // Covers the whole screen, so a tap anywhere advances the guide.
        guideButton.setEmptyRect(GeneralConfig.WIDTH, GeneralConfig.HEIGHT);
        guideButton.setCoordinates(0, 0, true);
        guideButton.setHandler(new ButtonHandler() {
            @Override
            public void clicked() {

                // Past the last page there is nothing to index, so taps are ignored.
                if (pageNumber >= guideStrings.size()) return;

                // startStringAnimation returns true only when the page has no line left to start.
                // Example: a page with lines a and b, each tap landing while typing: taps complete
                // a, start b, complete b, and the fourth tap reaches the image change below.
                if (startStringAnimation(guideStrings.get(pageNumber))) {
                    // Each branch drops the images of the page being left and adds those of the
                    // next; List.remove leaves the list unchanged when the entry is absent.
                    if (pageNumber == 0) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGray"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayHive"));

                        // Each branch moves both figures to the same spot, so flipping
                        // isFigureRight later needs no extra move.
                        allGuideTextures.get("GuideAntRight").setCoordinates(-100, 772);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(-100, 772);

                    } else if (pageNumber == 1) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayHive"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayHiveInside"));
                        // Trace: [Background, GrayHiveInside] becomes [Background, HiveWorkers,
                        // HiveInside, GrayHiveInside], so the workers draw under the hive interior
                        // and both under the gray layer.
                        guideTexturesToShow.add(1, allGuideTextures.get("GuideHiveInside"));
                        guideTexturesToShow.add(1, allGuideTextures.get("GuideHiveWorkers"));

                        allGuideTextures.get("GuideAntRight").setCoordinates(500, 918);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(500, 918);
                        isFigureRight = false;
                    } else if (pageNumber == 2) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayHiveInside"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayAnts"));

                    } else if (pageNumber == 3) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideHiveWorkers"));
                        guideTexturesToShow.add(1, allGuideTextures.get("GuideHiveSoldiers"));
                    } else if (pageNumber == 4) {
                        // Pages 3, 4 and 7 swap soldiers and workers in slot 1, keeping them under
                        // the gray layer appended after them.
                        guideTexturesToShow.remove(allGuideTextures.get("GuideHiveSoldiers"));
                        guideTexturesToShow.add(1, allGuideTextures.get("GuideHiveWorkers"));

                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayAnts"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayAnt1"));
                    } else if (pageNumber == 5) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayAnt1"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayAnt2"));
                    } else if (pageNumber == 6) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayAnt2"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayAnt3"));
                    } else if (pageNumber == 7) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideHiveWorkers"));
                        guideTexturesToShow.add(1, allGuideTextures.get("GuideHiveSoldiers"));

                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayAnt3"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayAnt1"));
                    } else if (pageNumber == 8) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayAnt1"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayAnt2"));
                    } else if (pageNumber == 9) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayAnt2"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayAnt3"));
                    } else if (pageNumber == 10) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayAnt3"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayQueen"));

                        allGuideTextures.get("GuideAntRight").setCoordinates(500, 1400);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(500, 1400);
                    } else if (pageNumber == 11) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayQueen"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayLarva"));

                        allGuideTextures.get("GuideAntRight").setCoordinates(100, 918);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(100, 918);

                        isFigureRight = true;
                    } else if (pageNumber == 12) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayLarva"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayLarvaTime"));
                        // The larva bar is appended after its gray layer, so it draws on top of
                        // it.
                        guideTexturesToShow.add(allGuideTextures.get("GuideHiveLarvaBar"));

                        allGuideTextures.get("GuideAntRight").setCoordinates(75, 880);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(75, 880);
                    } else if (pageNumber == 13) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayLarvaTime"));
                        guideTexturesToShow.remove(allGuideTextures.get("GuideHiveLarvaBar"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideHiveAntUnlock"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayAntUnlock"));

                        allGuideTextures.get("GuideAntRight").setCoordinates(-150, 880);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(-150, 880);
                    } else if (pageNumber == 14) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideHiveAntUnlock"));
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayAntUnlock"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideHiveAntUpgrade"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayAntUpgrade"));
                    } else if (pageNumber == 15) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideHiveAntUpgrade"));
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayAntUpgrade"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideHiveFoodUpgrade"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayFoodUpgrade"));
                    } else if (pageNumber == 16) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideHiveFoodUpgrade"));
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayFoodUpgrade"));
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayHiveInside"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideHiveHiveUpgrade"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayHiveUpgrade"));
                    } else if (pageNumber == 17) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideHiveHiveUpgrade"));
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayHiveUpgrade"));
                        // Clears the hive images still left from earlier pages, leaving the
                        // background and the new gray layer.
                        guideTexturesToShow.remove(allGuideTextures.get("GuideHiveInside"));
                        guideTexturesToShow.remove(allGuideTextures.get("GuideHiveSoldiers"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayAntNumbers"));

                        allGuideTextures.get("GuideAntRight").setCoordinates(173, 0);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(173, 0);

                        // The text panel stays at this spot until page 20 moves it back to 88,
                        // 100.
                        allGuideTextures.get("GuideTextPanel").setCoordinates(88, 1000);

                        isFigureRight = false;
                    } else if (pageNumber == 18) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayAntNumbers"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayFood"));

                        allGuideTextures.get("GuideAntRight").setCoordinates(165, 0);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(165, 0);

                        isFigureRight = true;
                    } else if (pageNumber == 19) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayFood"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayEnemyTimer"));

                        allGuideTextures.get("GuideAntRight").setCoordinates(-50, -50);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(-50, -50);
                    } else if (pageNumber == 20) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayEnemyTimer"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayLadyBug"));

                        allGuideTextures.get("GuideAntRight").setCoordinates(450, 1350);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(450, 1350);

                        allGuideTextures.get("GuideTextPanel").setCoordinates(88, 100);

                        isFigureRight = false;
                    } else if (pageNumber == 21) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayLadyBug"));
                        guideTexturesToShow.add(allGuideTextures.get("GuideGrayWar"));

                        allGuideTextures.get("GuideAntRight").setCoordinates(162, 1227);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(162, 1227);

                        isFigureRight = true;
                    } else if (pageNumber == 22) {
                        guideTexturesToShow.remove(allGuideTextures.get("GuideGrayWar"));
                        // Ends on the same gray layer the first page starts with.
                        guideTexturesToShow.add(allGuideTextures.get("GuideGray"));

                        allGuideTextures.get("GuideAntRight").setCoordinates(225, 630);
                        allGuideTextures.get("GuideAntLeft").setCoordinates(225, 630);
                    } else if (pageNumber == 23) {
                        // This page ends the guide the way SKIP does.
                        finishGuide();
                        return;
                    }

                    // Moves to the next page, restarts at its first line and starts typing it.
                    pageNumber++;

                    strNum = 0;

                    // Skips the start when the page just left was the last one, so guideStrings is
                    // not indexed past its end.
                    if (pageNumber != guideStrings.size()) {
                        startStringAnimation(guideStrings.get(pageNumber));
                    }

                }
            }
        });

        // InputMultiplexer offers each event to processors in the order added, so the skip area is
        // asked before the full-screen button.
        inputs.addProcessor(skipButton);
        inputs.addProcessor(guideButton);

        // Entries given coordinates here keep them; later only the figures and text panel are
        // moved.
        putGuideTexture("GuideBackground");

        putGuideTexture("GuideHiveInside", 0, 851);
        putGuideTexture("GuideHiveWorkers", 0, 960);
        putGuideTexture("GuideHiveSoldiers", 0, 960);
        putGuideTexture("GuideHiveLarvaBar", 554, 1078);
        putGuideTexture("GuideHiveAntUnlock", 0, 255);
        putGuideTexture("GuideHiveAntUpgrade", 0, 255);
        putGuideTexture("GuideHiveFoodUpgrade", 0, 255);
        putGuideTexture("GuideHiveHiveUpgrade", 0, 255);

        putGuideTexture("GuideTextPanel");

        putGuideTexture("GuideGray");
        putGuideTexture("GuideGrayHive");
        putGuideTexture("GuideGrayHiveInside");
        putGuideTexture("GuideGrayAnts");
        putGuideTexture("GuideGrayAnt1");
        putGuideTexture("GuideGrayAnt2");
        putGuideTexture("GuideGrayAnt3");
        putGuideTexture("GuideGrayQueen");
        putGuideTexture("GuideGrayLarva");
        putGuideTexture("GuideGrayLarvaTime");
        putGuideTexture("GuideGrayAntUnlock");
        putGuideTexture("GuideGrayAntUpgrade");
        putGuideTexture("GuideGrayFoodUpgrade");
        putGuideTexture("GuideGrayHiveUpgrade");
        putGuideTexture("GuideGrayAntNumbers");
        putGuideTexture("GuideGrayFood");
        putGuideTexture("GuideGrayEnemyTimer");
        putGuideTexture("GuideGrayLadyBug");
        putGuideTexture("GuideGrayWar");

        putGuideTexture("GuideAntLeft");
        putGuideTexture("GuideAntRight");

        // Keys read are page<i>_<l>, with i counting from 1 and l from 1 to 5.
        I18NBundle bundle = I18NBundle.createBundle(Gdx.files.internal("texts/MyBundle"));

        String guidePageText;
        boolean breakIt = false;

        for (int i = 1; i <= 30; i++) { //  Max 30

            guidePageText = "";

            for (int l = 1; l <= 5; l++) { //    Max 5

                try {
                    // Lines are joined with a + after each and split back later. Example: page3_1
                    // and page3_2 present and page3_3 missing give "a+b+", split into [a, b] since
                    // split drops trailing empty strings.
                    guidePageText = guidePageText + bundle.format("page" + i + "_" + l) + "+";
                    // A page with all five lines ends here, with no missing line to close it.
                    if (l == 5) addString(guidePageText.split("\\+"));
                } catch (MissingResourceException e) {

                    // A missing first line ends all pages; a missing later line closes the page
                    // with the lines gathered so far.
                    if (l == 1) {
                        breakIt = true;
                    } else {
                        addString(guidePageText.split("\\+"));
                    }

                    break;
                }
            }

            if (breakIt) {
                break;
            }
        }

        // On this one-empty-string page startStringAnimation returns true at the first tap, so
        // that tap goes straight to the page's image branch.
        addString("");

        showFirstPage();
    }

    /**
     * Shows page 0 as the guide first opens: the starting texture pair, the text panel and the
     * figure in their first places, and the first line typing.
     */
    private void showFirstPage() {
        pageNumber = 0;
        strNum = 0;
        stringAnimation = false;
        guideTexturesToShow.clear();
        guideTexturesToShow.add(allGuideTextures.get("GuideBackground"));
        guideTexturesToShow.add(allGuideTextures.get("GuideGray"));

        allGuideTextures.get("GuideTextPanel").setCoordinates(88, 100);
        allGuideTextures.get("GuideAntRight").setCoordinates(200, 600);

        startStringAnimation(guideStrings.get(pageNumber));
    }

    /**
     * Each call appends one page; the varargs array becomes that page's lines.
     */
    private void addString(String ... strings) {
        guideStrings.add(strings);
    }

    private boolean startStringAnimation(String[] text) {

        // A tap during typing shows the whole line at once and reports the page as not done.
        if (stringAnimation) {
            textToRender = textFull;
            stringAnimation = false;
            return false;
        } else {
            // These checks return true when the page has no line left: empty array, all lines
            // used, or an empty line. The empty-line check also keeps textFull non-empty while
            // typing, which updateTextAnimation divides by.
            if (text.length < 1) return true;
            if (strNum >= text.length) return true;
            if (text[strNum].isEmpty()) return true;

            textFull = text[strNum];
            textToRender = "";
            stringAnimation = true;


            // strNum now points past the line just started.
            strNum++;
            strIndex = 0;

            textLine = 0;

        }
        return false;
    }

    private void renderTextAnimation(SpriteBatch batch) {

        AntColony.setFontScale(40, 2, true);

        GUIScreen.layout.setText(AntColony.font, textToRender);
        // Text width over the panel width less 160, truncated. Example: panel 900 gives 740; text
        // 1600 wide gives 2 extra rows.
        textLine = (int)(GUIScreen.layout.width / (allGuideTextures.get("GuideTextPanel").getWidth() - 160));
        AntColony.font.setColor(Color.BLACK);
        // Wraps to the panel width less 160 times the zoom, centred; textLine * (scale * 2) / 2
        // shifts the start by one font scale per extra row.
        AntColony.font.draw(batch, textToRender, Functions.coorToGUI(allGuideTextures.get("GuideTextPanel").getPosX() + 80, true), Functions.coorToGUI(allGuideTextures.get("GuideTextPanel").getPosY() + 200 - textLine * (AntColony.getFontScale() * 2) / 2, false), allGuideTextures.get("GuideTextPanel").getWidth() - (160 * AntColony.cameraZoom), Align.center, true);
        // Resets to white, so the SKIP label drawn after this call comes out white.
        AntColony.font.setColor(Color.WHITE);
    }

    private void updateTextAnimation(float deltaTime) {

        if (!stringAnimation) return;

        timer += deltaTime;

        // One character per interval of textAnimationTime / length, so each line takes about 0.5
        // s: a 20-character line reveals one every 0.025 s.
        if (timer >= textAnimationTime / textFull.length()) {

            // At most one character per call even if deltaTime spans several intervals; the
            // leftover timer lets later frames catch up.
            textToRender = textFull.substring(0, strIndex + 1);
            strIndex++;

            timer -= textAnimationTime / textFull.length();

            // Typing ends once every character is shown; the timer restarts from zero for the next
            // line.
            if (strIndex >= textFull.length()) {
                stringAnimation = false;
                timer = 0;
            }
        }
    }

    private void putGuideTexture(String name) {
        // Starts at 0, 0; adding a name already present replaces the earlier entry.
        RTexture texture = new RTexture(Sprites.guideTextures.get(name), true);
        texture.setCoordinates(0, 0);
        allGuideTextures.put(name, texture);
    }

    private void putGuideTexture(String name, float x, float y) {
        RTexture texture = new RTexture(Sprites.guideTextures.get(name), true);
        texture.setCoordinates(x, y);
        allGuideTextures.put(name, texture);
    }

    public void openScreen() {
        // The cast requires the active processor to be an InputMultiplexer or null.
        oldInputs = (InputMultiplexer) Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(inputs);
        isOpen = true;
        // Only the page index is reset here; strNum, image layout and typed line are those left by
        // showFirstPage, which the constructor and finishGuide run.
        pageNumber = 0;
        // The rate and level-up screens are held off while the guide is open, and allowed again
        // in closeScreen.
        GeneralConfig.canRateScreenOpen = false;
        LevelManager.canScreenOpen = false;
        if (! isFinished) isFinished = true;
    }

    /**
     * Reverses openScreen: lets the other screens open again and hands input back.
     */
    public void closeScreen() {
        GeneralConfig.canRateScreenOpen = true;
        LevelManager.canScreenOpen = true;
        Gdx.input.setInputProcessor(oldInputs);
        isOpen = false;
    }

    /**
     * Puts the guide back as it first opens, with the figure on the right, then persists the
     * finished flag and closes.
     */
    private void finishGuide() {
        showFirstPage();
        isFinished = true;
        isFigureRight = true;
        saveData();
        closeScreen();
    }

    private void saveData() {
        // Writes the flag under the key getData reads; flush stores it.
        AntColony.preferences.putBoolean("antColonyGuideFinished", isFinished);
        AntColony.preferences.flush();
    }

    private void getData() {
        // Defaults to false when nothing is stored, so a first run shows the guide.
        isFinished = AntColony.preferences.getBoolean("antColonyGuideFinished", false);
    }
}
