/*
 * Runs the ant hive screen, where the player buys worker or soldier larvae, watches them grow in
 * up to eight nursery places until they hatch, and can send ants to be killed. Buy buttons call
 * createLarva. It either puts a pooled larva straight into a free place or, while another larva is
 * growing, reserves a place and queues the type. updateCommon drains that queue, hatches ready
 * larvae, opens places as HiveConfig.openLarvaSlots rises and saves growing larvae once a second.
 * It runs from both update and updateBackground, so larvae keep growing while the screen is
 * hidden. The constructor restores saved larvae from the same preference key that saveData writes.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AntsConfig;
import com.quavolin.antcolony.Config.Bundles;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Entities.AntTypes;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Entities.GUI.RTexture;
import com.quavolin.antcolony.Entities.Larva;

import java.util.ArrayList;
import java.util.List;

public class HiveScreen extends Screen {
	/**
	 * antsButtons holds the three buy buttons in row order followed by the worker and soldier
	 * toggles; antKillButtons holds the three kill buttons in row order.
	 */
	private List<Button> antsButtons, antKillButtons;
	private Button backgroundEmptyRectButton;
	
	/**
	 * One entry per place, indexed like larvaPlacesStatus: larvaPlaces keeps screen positions and
	 * larvaPlacesGUI the same points passed through Functions.coorToGUI, x with true and y with
	 * false.
	 */
	private List<float[]> larvaPlaces, larvaPlacesGUI;
	private List<Larva> larvas;
	/**
	 * Ant types waiting for a place while another larva grows; each entry reserved one place when
	 * it was queued.
	 */
	private List<AntTypes> queue;
	
	/**
	 * locked is 0, so every slot of a freshly allocated status array starts locked until something
	 * opens it.
	 */
	private final int locked = 0, avaiable = 1, full = 2, reserved = 3;
	private int[] larvaPlacesStatus;
	
	private List<Screen> screens;
	
	private TextureRegion[] larvaTextures;
	private TextureRegion larvaPlace, larvaPlaceLocked;
	private TextureRegion antButton, antButtonClicked, antButtonDeactive, killButton, killButtonClicked, killButtonDeactive, workerButton, workerButtonSelected, soldierButton, soldierButtonSelected, antsWindow;
	/**
	 * The buy and kill button of the same row share one name, so a name picks the same row
	 * (normal, speed, heavy) in either list.
	 */
	private final String BTN_1 = "BTN_1", BTN_2 = "BTN_2", BTN_3 = "BTN_3";
	/**
	 * Which ant page is shown; createAntsButtons starts on workers and each toggle handler sets
	 * one flag and clears the other.
	 */
	private boolean isSoldiersActive = false, isWorkersActive = false;
	
	private List<RTexture> textures = new ArrayList<RTexture>();
	
	private AssetManager manager;
	private String buttonString;
	
	/**
	 * Number of places already opened; setLarvaPlaces opens place 0 itself, so counting starts at
	 * 1.
	 */
	private int oldLarvaSlot = 1;
	
	/**
	 * queueTimer only runs while requests are queued; saveTimer paces saveData to about once per
	 * second.
	 */
	private float queueTimer = 0f, saveTimer = 0f;
	
	/**
	 * Recomputed each foreground update; true once larvae plus living ants of that class reach the
	 * cap.
	 */
	private boolean isWorkerMax = false, isSoldierMax = false;
	
	private TextureRegion closeAppleButton, foodSymbol;
	private RTexture foodTexture;
	
	private String lockedString, maxString;
	
	/**
	 * Order matters here: screen coordinates must be set before buttons and places are built from
	 * getGuiPosX/Y, and the larva pool and places must exist before getSavedData restores larvae
	 * into them.
	 */
	public HiveScreen(AssetManager manager_, List<Screen> screens_) {
		super(screens_);
		
		larvaPlaces = new ArrayList<float[]>();
		larvaPlacesGUI = new ArrayList<float[]>();
		larvaPlacesStatus = new int[8];
		larvas = new ArrayList<Larva>();
		queue = new ArrayList<AntTypes>();
		
		antsButtons = new ArrayList<Button>();
		antKillButtons = new ArrayList<Button>();
		
		manager = manager_;
		screens = screens_;
		
		Texture texture = new Texture("antHive.png");
		TextureRegion myTextureRegion = new TextureRegion(texture);
		
		createTextures();
		
		// Flips the background vertically only if it is not already flipped, so it ends up
		// Y-flipped.
		if(myTextureRegion.isFlipY() == false) {
			myTextureRegion.flip(false, true);
		}
		
		setScreenTexture(myTextureRegion);
		setCoordinate(-5000f, 9999f, true);
		
		setTextureButton();
		
		createButtons();
		
		createAntsButtons();
		setLarvaPlaces();
		
		getSavedData();
		
		setCloseButton(closeAppleButton);
		
		foodTexture = new RTexture(foodSymbol, true);
		foodTexture.setSize(50f, 50f);
		
		lockedString = Bundles.upgrades.format("locked");
		maxString = Bundles.upgrades.format("max");
	}
	
	/**
	 * Fetches every button, place and icon region; AssetManager.get throws for assets that are not
	 * loaded, so ants/ants.pack and antsWindow.png must be loaded before this screen is built.
	 */
	private void createTextures() {
		TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);
		
		antButton = Functions.loadFromAtlas(atlas, "buyAntButton");
		antButtonClicked = Functions.loadFromAtlas(atlas, "buyAntButtonClicked");
		antButtonDeactive = Functions.loadFromAtlas(atlas, "buyAntButtonDeactive");
		
		killButton = Functions.loadFromAtlas(atlas, "killAntButton");
		killButtonClicked = Functions.loadFromAtlas(atlas, "killAntButtonPressed");
		killButtonDeactive = Functions.loadFromAtlas(atlas, "killAntButtonDeactive");
		
		workerButton = Functions.loadFromAtlas(atlas, "hiveWorkerAntsButton");
		workerButtonSelected = Functions.loadFromAtlas(atlas, "hiveWorkerAntsButtonClicked");
		
		soldierButton = Functions.loadFromAtlas(atlas, "hiveSoldierAntsButton");
		soldierButtonSelected = Functions.loadFromAtlas(atlas, "hiveSoldierAntsButtonClicked");
		
		larvaPlace = Functions.loadFromAtlas(atlas, "larvaPlace");
		larvaPlaceLocked = Functions.loadFromAtlas(atlas, "larvaPlaceLocked");
		
		closeAppleButton = Functions.loadFromAtlas(atlas, "closeButtonApple");
		foodSymbol = Functions.loadFromAtlas(atlas, "foodSymbol");
		
		Texture texture = manager.get("antsWindow.png");
		antsWindow = new TextureRegion(texture);
		// Flips only when the region is not yet flipped, so the window always ends up Y-flipped.
		antsWindow.flip(false, !antsWindow.isFlipY());
	}
	
	@Override
	public void renderEdit(SpriteBatch batch) {
		for(int i = 0; i < larvaPlacesGUI.size(); i++) {
			// Full, reserved and available places share the open texture; locked places use the
			// locked texture but are sized from larvaPlace, scaled by cameraZoom.
			if(larvaPlacesStatus[i] == full  || larvaPlacesStatus[i] == reserved) {
				batch.draw(larvaPlace, larvaPlacesGUI.get(i)[0], larvaPlacesGUI.get(i)[1], larvaPlace.getRegionWidth() * AntColony.cameraZoom, larvaPlace.getRegionHeight() * AntColony.cameraZoom);
			} else if(larvaPlacesStatus[i] == avaiable) {
				batch.draw(larvaPlace, larvaPlacesGUI.get(i)[0], larvaPlacesGUI.get(i)[1], larvaPlace.getRegionWidth() * AntColony.cameraZoom, larvaPlace.getRegionHeight() * AntColony.cameraZoom);
			} else if(larvaPlacesStatus[i] == locked) {
				batch.draw(larvaPlaceLocked, larvaPlacesGUI.get(i)[0], larvaPlacesGUI.get(i)[1], larvaPlace.getRegionWidth() * AntColony.cameraZoom, larvaPlace.getRegionHeight() * AntColony.cameraZoom);
			}
		}
		
		for(int i = 0; i < larvas.size(); i++) {
			larvas.get(i).render(batch);
			larvas.get(i).renderTimeBar(batch);
		}
		
		for(int i = 0; i < textures.size(); i++) {
			textures.get(i).render(batch);
		}
		
		renderAntsButtons(batch);
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		updateCommon(delta);
		
		updateAntsButtons(delta);
		
		updateTextures(delta);
		
		if(backgroundEmptyRectButton != null) {
			backgroundEmptyRectButton.update(delta);
		}
	}
	
	@Override
	public void updateBackground(float delta) {
		super.updateBackground(delta);
		
		updateCommon(delta);
	}
	
	/**
	 * Order matters: larvae advance first, then a queued request may start, then finished larvae
	 * hatch and free their places, and newly bought slots open before the state is saved.
	 */
	private void updateCommon(float delta) {
		for(int i = 0; i < larvas.size(); i++) {
			larvas.get(i).update(delta);
			larvas.get(i).updateTimeBar(delta);
		}
		
		lookForQueue(delta);
		
		checkForHatch();
		
		updateLarvaPlace();
		
		saveTimer += delta;
		// Subtracting instead of zeroing keeps the overshoot; deltas of 0.6 and 0.6 give 1.2, one
		// save, and 0.2 carried into the next second.
		if(saveTimer > 1f) {
			saveTimer -= 1f;
			saveData();
		}
	}
	
	/**
	 * Larvae count against the cap, so queued and growing purchases block more buys; with
	 * maxWorker 10, 7 workers and 3 worker larvae isWorkerMax is true and every worker buy button
	 * goes inactive.
	 */
	private void updateAntsButtons(float delta) {
		isWorkerMax = WorldConfig.larvaWorker + WorldConfig.workerAntNumber >= WorldConfig.maxWorker ? true : false;
		isSoldierMax = WorldConfig.larvaSoldier + WorldConfig.soldierAntNumber >= WorldConfig.maxSoldier ? true : false;
		
		for(int i = 0; i < antsButtons.size(); i++) {
			if(isSoldiersActive) {
				// The two toggles are never named, so only the three buy buttons get the page's
				// price: 50 for soldiers, 30 for workers.
				if(antsButtons.get(i).getButtonName().isEmpty() == false) {
					if(antsButtons.get(i).getPrice() != 50) {
						antsButtons.get(i).setPrice(50);
					}
				}
				// Row 1 is limited only by the cap; rows 2 and 3 also need the speed or heavy
				// variant unlocked in AntsConfig.
				if(antsButtons.get(i).getButtonName().equalsIgnoreCase(BTN_1)) {
					antsButtons.get(i).setActive(isSoldierMax == false ? true : false);
				} else if(antsButtons.get(i).getButtonName().equalsIgnoreCase(BTN_2)) {
					antsButtons.get(i).setActive(AntsConfig.isSpeedSoldierAntActive == true && isSoldierMax == false ? true : false);
				} else if(antsButtons.get(i).getButtonName().equalsIgnoreCase(BTN_3)) {
					antsButtons.get(i).setActive(AntsConfig.isHeavySoldierAntActive == true && isSoldierMax == false ? true : false);
				}
			} else if(isWorkersActive) {
				if(antsButtons.get(i).getButtonName().isEmpty() == false) {
					if(antsButtons.get(i).getPrice() != 30) {
						antsButtons.get(i).setPrice(30);
					}
				}
				if(antsButtons.get(i).getButtonName().equalsIgnoreCase(BTN_1)) {
					antsButtons.get(i).setActive(isWorkerMax == false ? true : false);
				} else if(antsButtons.get(i).getButtonName().equalsIgnoreCase(BTN_2)) {
					antsButtons.get(i).setActive(AntsConfig.isSpeedAntActive == true && isWorkerMax == false ? true : false);
				} else if(antsButtons.get(i).getButtonName().equalsIgnoreCase(BTN_3)) {
					antsButtons.get(i).setActive(AntsConfig.isHeavyAntActive == true && isWorkerMax == false ? true : false);
				}
			}
			
			antsButtons.get(i).update(delta);
		}
		
		// A kill button is active only while at least one ant of its row's type exists on the
		// selected page.
		for(int i = 0; i < antKillButtons.size(); i++) {
			if(isWorkersActive) {
				if(antKillButtons.get(i).getButtonName().equalsIgnoreCase(BTN_1)) {
					antKillButtons.get(i).setActive(WorldConfig.worker_normal_number > 0 ? true : false);
				} else if(antKillButtons.get(i).getButtonName().equalsIgnoreCase(BTN_2)) {
					antKillButtons.get(i).setActive(WorldConfig.worker_speed_number > 0 ? true : false);
				} else if(antKillButtons.get(i).getButtonName().equalsIgnoreCase(BTN_3)) {
					antKillButtons.get(i).setActive(WorldConfig.worker_heavy_number > 0 ? true : false);
				}
			} else if(isSoldiersActive) {
				if(antKillButtons.get(i).getButtonName().equalsIgnoreCase(BTN_1)) {
					antKillButtons.get(i).setActive(WorldConfig.soldier_normal_number > 0 ? true : false);
				} else if(antKillButtons.get(i).getButtonName().equalsIgnoreCase(BTN_2)) {
					antKillButtons.get(i).setActive(WorldConfig.soldier_speed_number > 0 ? true : false);
				} else if(antKillButtons.get(i).getButtonName().equalsIgnoreCase(BTN_3)) {
					antKillButtons.get(i).setActive(WorldConfig.soldier_heavy_number > 0 ? true : false);
				}
			}
			
			antKillButtons.get(i).update(delta);
		}
	}
	
	/**
	 * Labels go only on named buy buttons: an active button shows its price at scale 50 with a
	 * food icon, an inactive one shows the max or locked text at scale 35.
	 */
	private void renderAntsButtons(SpriteBatch batch) {
		for(int i = 0; i < antsButtons.size(); i++) {
			antsButtons.get(i).render(batch);
			
			if(antsButtons.get(i).getButtonName().isEmpty()) {
				continue;
			}
			
			int isTextLarge = antsButtons.get(i).getActive() ? 1 : 0;
			
			AntColony.setFontScale(isTextLarge == 1 ? 50f : 35f, true);
			
			// A button at the cap is always inactive, so the max text wins there; otherwise an
			// inactive button means its variant is locked.
			if(isSoldiersActive) {
				if(isSoldierMax) {
					buttonString = maxString;
				} else {
					buttonString = antsButtons.get(i).getActive() ? antsButtons.get(i).getPriceString() : lockedString;
				}
			} else if(isWorkersActive) {
				if(isWorkerMax) {
					buttonString = maxString;
				} else {
					buttonString = antsButtons.get(i).getActive() ? antsButtons.get(i).getPriceString() : lockedString;
				}
			}
			
			GUIScreen.layout.setText(AntColony.font, antsButtons.get(i).getActive() ? antsButtons.get(i).getPriceString() : buttonString);
			float stringWidth = GUIScreen.layout.width;
			// Centres the icon-plus-text group: with centre cx, a large label gives textX = cx +
			// 25 - w/(2*zoom), and the 50-wide icon sits 50 to its left, so the pair spans equally
			// around cx; a small label has no icon and is simply centred.
			float textX = (isTextLarge * 50) + antsButtons.get(i).getGUIPosX() + (antsButtons.get(i).getTextureWidth() / 2f) - ((stringWidth + (50f * isTextLarge * AntColony.cameraZoom)) / AntColony.cameraZoom / 2f);
			// Vertical centring uses the font scale, divided by zoom, as the text height.
			float textY = antsButtons.get(i).getGUIPosY() + (antsButtons.get(i).getTextureHeight() / 2f) - (AntColony.getFontScale() / AntColony.cameraZoom / 2f);
			// A touched button's label moves 4 units on both axes along with the pressed texture.
			AntColony.font.draw(batch, antsButtons.get(i).getActive() ? antsButtons.get(i).getPriceString() : buttonString, Functions.coorToGUI(textX + (antsButtons.get(i).getIsTouched() ? 4f : 0f), true), Functions.coorToGUI((textY) + (antsButtons.get(i).getIsTouched() ? 4f : 0f), false, true));
			
			if(isTextLarge == 1) {
				// The food icon is drawn 50 units left of the price text, at the same touch
				// offset.
				foodTexture.setCoordinates(textX + (antsButtons.get(i).getIsTouched() ? 4f : 0f) - 50f, textY + (antsButtons.get(i).getIsTouched() ? 4f : 0f));
				foodTexture.update();
				foodTexture.render(batch);
			}
		}
		
		for(int i = 0; i < antKillButtons.size(); i++) {
			antKillButtons.get(i).render(batch);
		}
	}
	
	private void updateTextures(float delta) {
		for(int i = 0; i < textures.size(); i++) {
			textures.get(i).update(delta);
		}
	}
	
	/**
	 * A hatching larva releases its place by marking it available, so createLarva can use that
	 * place again.
	 */
	private void checkForHatch() {
		for(int i = 0; i < larvas.size(); i++) {
			if(larvas.get(i).isReadyToHatch) {
				larvas.get(i).Hatch();
				// Hatching frees the place for the next larva.
				larvaPlacesStatus[larvas.get(i).placeNumber] = avaiable;
			}
		}
	}
	
	/**
	 * Passes the ad result to every larva currently waiting for a gift; the others are untouched.
	 */
	public void giveVideoGift(boolean adSuccess_) {
		for(int i = 0; i < larvas.size(); i++) {
			if(larvas.get(i).waitingForGift == true) {
				larvas.get(i).videoReward(adSuccess_);
			}
		}
	}
	
	/**
	 * Eight larvae are built up front as a pool, one per place; a larva with stage 0 is free for
	 * createLarva to use.
	 */
	private void setLarvaPlaces() {
		larvas.add(new Larva(getInput(), larvas, manager));
		larvas.add(new Larva(getInput(), larvas, manager));
		larvas.add(new Larva(getInput(), larvas, manager));
		larvas.add(new Larva(getInput(), larvas, manager));
		larvas.add(new Larva(getInput(), larvas, manager));
		larvas.add(new Larva(getInput(), larvas, manager));
		larvas.add(new Larva(getInput(), larvas, manager));
		larvas.add(new Larva(getInput(), larvas, manager));
		
		larvaPlacesStatus[0] = avaiable;
		larvaPlaces.add(new float[]{getGuiPosX() + 704f, getGuiPosY() + 198f});
		larvaPlacesGUI.add(new float[]{Functions.coorToGUI(getGuiPosX() + 704f, true), Functions.coorToGUI(getGuiPosY() + 198f, false)});
		
		for(int i = 1; i < 8; i++) {
			// Places form a two-column grid 130 apart with rows 140 apart; place 5 sits at (gx +
			// 834, gy + 478). Place 0 above matches the same formula.
			larvaPlaces.add(new float[]{getGuiPosX() + 704f + ((i % 2) * 130), getGuiPosY() + 198 + ((i / 2) * 140)});
			larvaPlacesGUI.add(new float[]{Functions.coorToGUI(getGuiPosX() + 704f + ((i % 2) * 130), true), Functions.coorToGUI(getGuiPosY() + 198 + ((i / 2) * 140), false)});
		}
	}
	
	/**
	 * Recomputes every place's GUI point from its stored screen point and moves each larva to
	 * match.
	 */
	private void updateLarvaPlaces() {
		for(int i = 0; i < 8; i++) {
			larvaPlacesGUI.get(i)[0] = Functions.coorToGUI(larvaPlaces.get(i)[0], true);
			larvaPlacesGUI.get(i)[1] = Functions.coorToGUI(larvaPlaces.get(i)[1], false);
		}
		
		for(int i = 0; i < larvas.size(); i++) {
			larvas.get(i).updateCoordinates();
		}
	}
	
	/**
	 * Screen-covering 1080 by 960 catcher whose click closes every larva time bar.
	 */
	private void createButtons() {
		backgroundEmptyRectButton = new Button();
		backgroundEmptyRectButton.setEmptyRect(1080f, 960f);
		backgroundEmptyRectButton.setCoordinates(getGuiPosX() + 0f, getGuiPosY() + 0f, true);
		backgroundEmptyRectButton.setHandler(new ButtonHandler() {
			@Override
			public void clicked() {
				for(int i = 0; i < larvas.size(); i++) {
					larvas.get(i).closeTimeBar();
				}
			}
		});
		// Index 0 puts it just ahead of the panel button; the ant and larva buttons added later
		// come before it.
		getInput().addProcessor(0, backgroundEmptyRectButton);
	}
	
	/**
	 * Builds the worker and soldier page toggles, the ant window with its symbols, and three rows
	 * each holding a buy button and a kill button.
	 */
	private void createAntsButtons() {
		TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);
		
		Button workersButton;
		workersButton = new Button();
		workersButton.setTextureNormal(workerButton, true);
		workersButton.setTextureClicked(workerButtonSelected);
		workersButton.setCoordinates(22f, getGuiPosY() + 45f, true);
		workersButton.setSwitchButton(true);
		// The worker page starts selected, matching isWorkersActive.
		workersButton.setSwitch(true);
		isWorkersActive = true;
		
		Button soldiersButton;
		soldiersButton = new Button();
		soldiersButton.setTextureNormal(soldierButton, true);
		soldiersButton.setTextureClicked(soldierButtonSelected);
		soldiersButton.setCoordinates(257f, getGuiPosY() + 45f, true);
		soldiersButton.setSwitchButton(true);
		isSoldiersActive = false;
		
		
		final RTexture windowTexture = new RTexture(antsWindow, true);
		windowTexture.setCoordinates(22f, getGuiPosY() + 45f + 130f);
		
		
		
		final RTexture workerAntSymbol = new RTexture(Functions.loadFromAtlas(atlas, "upgrade_workerAnt"), true);
		final RTexture workerSpeedAntSymbol = new RTexture(Functions.loadFromAtlas(atlas, "upgrade_workerSpeedAnt"), true);
		final RTexture workerHeavyAntSymbol = new RTexture(Functions.loadFromAtlas(atlas, "upgrade_workerHeavyAnt"), true);
		
		final RTexture soldierAntSymbol = new RTexture(Functions.loadFromAtlas(atlas, "upgrade_soldierAnt"), true);
		final RTexture soldierSpeedAntSymbol = new RTexture(Functions.loadFromAtlas(atlas, "upgrade_soldierSpeedAnt"), true);
		final RTexture soldierHeavyAntSymbol = new RTexture(Functions.loadFromAtlas(atlas, "upgrade_soldierHeavyAnt"), true);
		
		final RTexture speedSymbolTexture = new RTexture(Functions.loadFromAtlas(atlas, "speedSymbol"), true);
		final RTexture powerSymbolTexture = new RTexture(Functions.loadFromAtlas(atlas, "powerSymbol"), true);
		
		// Symbol rows start at gy + 175 and are 120 apart; worker and soldier symbols share
		// positions and only one set is in the texture list at a time.
		workerAntSymbol.setCoordinates(22f, getGuiPosY() + 45f + 130f);
		workerSpeedAntSymbol.setCoordinates(22f, getGuiPosY() + 45f + 130f + 120f);
		workerHeavyAntSymbol.setCoordinates(22f, getGuiPosY() + 45f + 130f + 120f + 120f);
		
		soldierAntSymbol.setCoordinates(22f, getGuiPosY() + 45f + 130f);
		soldierSpeedAntSymbol.setCoordinates(22f, getGuiPosY() + 45f + 130f + 120f);
		soldierHeavyAntSymbol.setCoordinates(22f, getGuiPosY() + 45f + 130f + 120f + 120f);
		
		// The speed and power marks sit over the second and third rows.
		speedSymbolTexture.setCoordinates(125f, getGuiPosY() + 45f + 130f + 120f + 8f + 12f);
		powerSymbolTexture.setCoordinates(132f, getGuiPosY() + 45f + 130f + 120f + 120f + 8f + 12f);
		
		workerAntSymbol.setSize(114f, 111f);
		workerSpeedAntSymbol.setSize(114f, 111f);
		workerHeavyAntSymbol.setSize(114f, 111f);
		
		soldierAntSymbol.setSize(114f, 111f);
		soldierSpeedAntSymbol.setSize(114f, 111f);
		soldierHeavyAntSymbol.setSize(114f, 111f);
		
		speedSymbolTexture.setSize(100f, 72f);
		powerSymbolTexture.setSize(100f, 72f);
		
		// Only the worker symbols go in at first, since the worker page starts selected.
		textures.add(windowTexture);
		
		textures.add(speedSymbolTexture);
		textures.add(powerSymbolTexture);
		
		textures.add(workerAntSymbol);
		textures.add(workerSpeedAntSymbol);
		textures.add(workerHeavyAntSymbol);
		
		workersButton.setHandler(new ButtonHandler() {
			@Override
			public void clicked() {
				// Clicking the already selected toggle does nothing; otherwise the flags, switch
				// states and symbol sets move to this page.
				if(workersButton.getSwitch() == false) {
					isSoldiersActive = false;
					isWorkersActive = true;
					
					workersButton.switchButton();
					soldiersButton.setSwitch(false);
					
					textures.remove(soldierAntSymbol);
					textures.remove(soldierSpeedAntSymbol);
					textures.remove(soldierHeavyAntSymbol);
					
					textures.add(workerAntSymbol);
					textures.add(workerSpeedAntSymbol);
					textures.add(workerHeavyAntSymbol);
				}
			}
		});
		
		soldiersButton.setHandler(new ButtonHandler() {
			@Override
			public void clicked() {
				if(soldiersButton.getSwitch() == false) {
					isSoldiersActive = true;
					isWorkersActive = false;
					
					soldiersButton.switchButton();
					workersButton.setSwitch(false);
					
					textures.remove(workerAntSymbol);
					textures.remove(workerSpeedAntSymbol);
					textures.remove(workerHeavyAntSymbol);
					
					textures.add(soldierAntSymbol);
					textures.add(soldierSpeedAntSymbol);
					textures.add(soldierHeavyAntSymbol);
				}
			}
		});
		
		for(int i = 0; i < 3; i++) {
			final Button buyButton = new Button();
			buyButton.setTextureNormal(antButton, true);
			buyButton.setTextureClicked(antButtonClicked);
			buyButton.setTextureUnactive(antButtonDeactive);
			// Button rows line up with the symbol rows, 11 units lower and 120 apart.
			buyButton.setCoordinates(238f, getGuiPosY() + 45f + 130f + 11f + (i * 120), true);
			
			final Button killAntButton = new Button();
			killAntButton.setTextureNormal(killButton, true);
			killAntButton.setTextureClicked(killButtonClicked);
			killAntButton.setTextureUnactive(killButtonDeactive);
			killAntButton.setCoordinates(382f, getGuiPosY() + 45f + 130f + 11f + (i * 120), true);
			
			if(i == 0) {
				buyButton.setButtonName(BTN_1);
				killAntButton.setButtonName(BTN_1);
			} else if (i == 1) {
				buyButton.setButtonName(BTN_2);
				killAntButton.setButtonName(BTN_2);
			} else if (i == 2) {
				buyButton.setButtonName(BTN_3);
				killAntButton.setButtonName(BTN_3);
			}
			
			final int number = i;
			// createLarva also returns true when the request is only queued, so larva counters
			// rise and the price is taken from food as soon as the request is accepted.
			buyButton.setHandler(new ButtonHandler() {
				@Override
				public void clicked() {
					if(workersButton.getSwitch()) {
						if(number == 0) {
							if(createLarva(AntTypes.WORKER_NORMAL, false)) {
								WorldConfig.larvaWorker++;
								HiveConfig.activeWorkerLarvaNumber++;
								HiveConfig.updateFood(null, -buyButton.getPrice(), -1);
							}
						} else if(number == 1) {
							if(createLarva(AntTypes.WORKER_SPEED, false)) {
								WorldConfig.larvaWorker++;
								HiveConfig.activeWorkerLarvaNumber++;
								HiveConfig.updateFood(null, -buyButton.getPrice(), -1);
							}
						} else if (number == 2) {
							if(createLarva(AntTypes.WORKER_HEAVY, false)) {
								WorldConfig.larvaWorker++;
								HiveConfig.activeWorkerLarvaNumber++;
								HiveConfig.updateFood(null, -buyButton.getPrice(), -1);
							}
						}
					} else if (soldiersButton.getSwitch()) {
						if(number == 0) {
							if(createLarva(AntTypes.SOLDIER_NORMAL, false)) {
								WorldConfig.larvaSoldier++;
								HiveConfig.activeSoldierLarvaNumber++;
								HiveConfig.updateFood(null, -buyButton.getPrice(), -1);
							}
						} else if(number == 1) {
							if(createLarva(AntTypes.SOLDIER_SPEED, false)) {
								WorldConfig.larvaSoldier++;
								HiveConfig.activeSoldierLarvaNumber++;
								HiveConfig.updateFood(null, -buyButton.getPrice(), -1);
							}
						} else if (number == 2) {
							if(createLarva(AntTypes.SOLDIER_HEAVY, false)) {
								WorldConfig.larvaSoldier++;
								HiveConfig.activeSoldierLarvaNumber++;
								HiveConfig.updateFood(null, -buyButton.getPrice(), -1);
							}
						}
					}
				}
			});
			
			killAntButton.setHandler(new ButtonHandler() {
				@Override
				public void clicked() {
					if(workersButton.getSwitch()) {
						if(number == 0) {
							killAnt(AntTypes.WORKER_NORMAL);
						} else if(number == 1) {
							killAnt(AntTypes.WORKER_SPEED);
						} else if(number == 2) {
							killAnt(AntTypes.WORKER_HEAVY);
						}
					} else if (soldiersButton.getSwitch()) {
						if(number == 0) {
							killAnt(AntTypes.SOLDIER_NORMAL);
						} else if(number == 1) {
							killAnt(AntTypes.SOLDIER_SPEED);
						} else if(number == 2) {
							killAnt(AntTypes.SOLDIER_HEAVY);
						}
					}
				}
			});
			
			// Each processor is inserted at index 0, so later additions get input first; the
			// soldier toggle, added last, ends up at the front.
			getInput().addProcessor(0, buyButton);
			getInput().addProcessor(0, killAntButton);
			antsButtons.add(buyButton);
			antKillButtons.add(killAntButton);
		}
		
		getInput().addProcessor(0, workersButton);
		getInput().addProcessor(0, soldiersButton);
		
		// The toggles are appended after the buy buttons so they are updated and rendered with
		// them.
		antsButtons.add(workersButton);
		antsButtons.add(soldiersButton);
	}
	
	/**
	 * Only records the request on World.antsToKill; the ant is not removed here.
	 */
	private void killAnt(AntTypes antType_) {
		World.antsToKill.add(antType_);
	}
	
	/**
	 * Returns true when a larva is placed or queued. While any larva is growing it reserves the
	 * first available place and queues the type; otherwise it uses the first available place
	 * (first reserved place when ignoreReserved_ is set) and the first larva with stage 0.
	 */
	private boolean createLarva(AntTypes antType_, boolean ignoreReserved_) {
		boolean avaiableSlot = true;
		for(int i = 0; i < larvas.size(); i++) {
			if(larvas.get(i).getAnimationStatus().equalsIgnoreCase("growing")) {
				avaiableSlot = false;
			}
		}
		
		if(avaiableSlot == false) {
			// a larva is still growing: queue the request with the free place it reserves
			for(int i = 0; i < larvaPlacesStatus.length; i++) {
				if(larvaPlacesStatus[i] == avaiable) {
					larvaPlacesStatus[i] = reserved;
					queue.add(antType_);
					
					return true;
				}
			}
		} else {
			// placeNumber counts statuses up to the first match, so it is that place's index.
			int placeNumber = 0;
			
			for(int placeStatus : larvaPlacesStatus) {
				if( (placeStatus == avaiable && !ignoreReserved_) || (placeStatus == reserved && ignoreReserved_) ) {
					for(int j = 0; j < larvas.size(); j++) {
						if(larvas.get(j).stage == 0) {
							// The larva starts at (gx + 284, gy + 611) and its target is its
							// place's stored position.
							larvas.get(j).setLarva(getGuiPosX() + 284f, getGuiPosY() + 611f, placeNumber, antType_);
							larvas.get(j).setTargetPos(larvaPlaces.get(placeNumber)[0], larvaPlaces.get(placeNumber)[1]);
							larvas.get(j).setAntType(antType_);
							
							larvaPlacesStatus[placeNumber] = full;
							larvas.get(j).updateCoordinates();
							
							return true;
						}
					}
					// A matching place but no larva with stage 0 ends the search and returns
					// false.
					break;
				} else {
					placeNumber++;
				}
			}
		}
		// Also reached when a larva is growing and no place is available, so nothing is queued.
		return false;
	}
	
	/**
	 * Every 0.1 s of queued time, starts the queue head if no larva is growing, using the
	 * lowest-index reserved place.
	 */
	private void lookForQueue(float delta) {
		// The timer only advances while the queue is non-empty, so queue.get(0) below always has
		// an entry.
		queueTimer += queue.size() <= 0 ? 0f : delta;
		
		if(queueTimer >= 0.1f) {
			queueTimer = 0f;
			
			boolean avaiableSlot = true;
			for(int i = 0; i < larvas.size(); i++) {
				if(larvas.get(i).getAnimationStatus().equalsIgnoreCase("growing")) {
					avaiableSlot = false;
					
					break;
				}
			}
			
			if(avaiableSlot == true) {
				createLarva(queue.get(0), true);
				// The head is removed whatever createLarva returned.
				queue.remove(0);
			}
		}
	}
	
	/**
	 * Opens places from oldLarvaSlot up to HiveConfig.openLarvaSlots; with 1 open and
	 * openLarvaSlots at 3, places 1 and 2 become available and oldLarvaSlot becomes 3. A lower
	 * value opens or closes nothing.
	 */
	private void updateLarvaPlace() {
		if(oldLarvaSlot < HiveConfig.openLarvaSlots) {
			int difference =  HiveConfig.openLarvaSlots - oldLarvaSlot;
			
			for(int i = 0; i < difference; i++) {
				larvaPlacesStatus[oldLarvaSlot + i] = avaiable;
			}
			
			oldLarvaSlot = HiveConfig.openLarvaSlots;
		}
	}
	
	
	@Override
	public void openScreen(int inputs, boolean updateOldInput) {
		super.openScreen(inputs, updateOldInput);
		
		updateLarvaPlaces();
	}
	
	@Override
	public void closeScreen() {
		super.closeScreen();
		
		for(int i = 0; i < larvas.size(); i++) {
			larvas.get(i).closeTimeBar();
		}
	}
	
	/**
	 * Writes each larva with nonzero stage as "time:type", joined by "-", under antColonyLarvas;
	 * with none the key is set to an empty string.
	 */
	private void saveData() {
		String save = "";
		boolean found = false;
		for(int i = 0; i < larvas.size(); i++) {
			if(larvas.get(i).stage != 0) {
				save += "-" + larvas.get(i).getTimePassed() + ":" + larvas.get(i).getAntType();
				found = true;
			}
		}
		
		if(found) {
			// Drops the leading "-" added before the first entry.
			save = save.substring(1);
		}
		AntColony.preferences.putString("antColonyLarvas", save);
		AntColony.preferences.flush();
	}
	
	/**
	 * Rebuilds larvae from saved entries without charging food again; only the larva counters are
	 * raised.
	 */
	private void getSavedData() {
		// Opens purchased places first; otherwise only place 0 is available and later restores
		// would find no place.
		updateLarvaPlace();
		
		String save = AntColony.preferences.getString("antColonyLarvas", "");
		
		// Nothing was saved, so there is nothing to restore.
		if(save.equalsIgnoreCase("")) {
			return;
		}
		
		String[] entries = save.split("-");
		
		for(int i = 0; i < entries.length; i++) {
			String[] entry = entries[i].split(":");
			
			// The type codes pick the larva type and which counters rise; "3.5:ws" becomes a speed
			// worker larva with 3.5 passed to spawnInstant.
			if(entry[1].equalsIgnoreCase("wn")) {
				createLarva(AntTypes.WORKER_NORMAL, false);
				WorldConfig.larvaWorker++;
				HiveConfig.activeWorkerLarvaNumber++;
			} else if(entry[1].equalsIgnoreCase("ws")) {
				createLarva(AntTypes.WORKER_SPEED, false);
				WorldConfig.larvaWorker++;
				HiveConfig.activeWorkerLarvaNumber++;
			} else if(entry[1].equalsIgnoreCase("wh")) {
				createLarva(AntTypes.WORKER_HEAVY, false);
				WorldConfig.larvaWorker++;
				HiveConfig.activeWorkerLarvaNumber++;
			} else if(entry[1].equalsIgnoreCase("sn")) {
				createLarva(AntTypes.SOLDIER_NORMAL, false);
				WorldConfig.larvaSoldier++;
				HiveConfig.activeSoldierLarvaNumber++;
			} else if(entry[1].equalsIgnoreCase("ss")) {
				createLarva(AntTypes.SOLDIER_SPEED, false);
				WorldConfig.larvaSoldier++;
				HiveConfig.activeSoldierLarvaNumber++;
			} else if(entry[1].equalsIgnoreCase("sh")) {
				createLarva(AntTypes.SOLDIER_HEAVY, false);
				WorldConfig.larvaSoldier++;
				HiveConfig.activeSoldierLarvaNumber++;
			}
			// Entry i is applied to larvas.get(i); createLarva fills the first larva with stage 0,
			// so entry i lands in larva i when each call fills a larva directly.
			larvas.get(i).spawnInstant(Float.parseFloat(entry[0]));
		}
	}
}
