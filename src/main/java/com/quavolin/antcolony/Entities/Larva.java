/*
 * Models one larva in the hive. It pops in with a grow-and-slide animation, then runs a grow
 * timer; when the timer reaches AntsConfig.larvaGrowTime the larva is flagged ready to hatch, and
 * Hatch() queues its ant in World.antsInQueue. Callers prepare it with setLarva and then
 * setTargetPos, or with spawnInstant to skip the animation, and call update and render each frame.
 * Tapping the larva toggles a time bar showing progress, remaining time and buttons to finish
 * growth by watching an ad or paying amber. Both buttons go through one ConfirmScreen, and the
 * shared larvas list keeps only one time bar open at a time.
 */
package com.quavolin.antcolony.Entities;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AdHandler;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AchievementConfig;
import com.quavolin.antcolony.Config.AntsConfig;
import com.quavolin.antcolony.Config.Bundles;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Entities.GUI.ButtonHandler;
import com.quavolin.antcolony.Essentials.LeaderboardNetworkManager;
import com.quavolin.antcolony.Screens.AchievementScreen;
import com.quavolin.antcolony.Screens.ConfirmListener;
import com.quavolin.antcolony.Screens.GUIScreen;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;
import com.quavolin.antcolony.Screens.World;

import java.util.List;

public class Larva{
	
	/**
	 * Stays 0 until setLarva and after Hatch; render indexes larvaTextures with stage - 1, so it
	 * must be 1 to 3 while active.
	 */
	public int stage = 0; //1 = small larva; 2 = medium larva; 3 = big larva
	public int placeNumber = 0;
	
	private boolean isActive = false;
	public boolean isReadyToHatch = false;
	private String animationStatus = "none";
	public boolean waitingForGift = false;
	/**
	 * Only the WORKER or SOLDIER category, derived in setLarva; antType keeps the exact variant
	 * that is queued on hatching.
	 */
	private AntTypes type;
	private AntTypes antType;
	
	private float startPosX,startPosY; 
	private float posX,posY; 
	private float targetX;
	private float targetY;
	private float timeBarPosX,timeBarPosY;
	private float timeStringPosX,timeStringPosY;
	
	Button larvaButton;
	
	private Button watchVideoButton;
	private float watchVideoButtonPosX,watchVideoButtonPosY;
	private Button payButton;
	private float payButtonPosX,payButtonPosY;

	
	TextureRegion fillBar;
	private Texture fillBarTexture;
	private float fillBarPosX, fillBarPosY;
	private float fillBarCurrent;
	
	private float speed = 0;
	private float scale = 0,angle = 0,goingAngle = 0,newAngle = 0,animationGoingTime = 0.25f;
	private boolean animation = false;
	private boolean isTimeBarDrawing = false;


	private float antAmberPosX,antAmberPosY;	// an amber picture on time bar
	
	private TextureRegion larvaTimeBackground;
	private TextureRegion[] larvaTextures;
	private TextureRegion antAmber;
	private TextureRegion watchVideoSymbol;
	
	private String timeString = "";
	private int payPrice = 0;
	
	private float larvaGrowTimer = 0;
	
	public ConfirmScreen confirmScreen;
	
	InputMultiplexer input;
	AssetManager manager;
	
	
	/**
	 * input and manager must be assigned before setButtons, which loads from manager and registers
	 * larvaButton with input.
	 */
	public Larva(InputMultiplexer input, List<Larva> larvas,AssetManager manager){
		this.input = input;
		this.manager = manager;
		setButtons(manager);
		createConfirmScreen();
		this.larvas = larvas;
	}

	private List<Larva> larvas;
	
	/**
	 * Starts the growing animation at scale 0, tilted 65 degrees; setTargetPos must follow,
	 * because the sliding step uses its speed and heading.
	 */
	public void setLarva(float startPosX,float startPosY, int number, AntTypes antType) {
		this.isActive = true;
		this.startPosX = startPosX;
		this.startPosY = startPosY;
		this.posX = Functions.coorToGUI(this.startPosX, true);
		this.posY = Functions.coorToGUI(this.startPosY, false);
		this.placeNumber = number;
		this.stage = 1;
		this.angle = 65;
		this.animationStatus = "Growing";
		this.animation = true;
		this.antType = antType;
		// Any worker variant counts as WORKER; every other type, including the plain categories,
		// becomes SOLDIER.
		if(antType == AntTypes.WORKER_HEAVY || antType == AntTypes.WORKER_SPEED || antType == AntTypes.WORKER_NORMAL)
			this.type = AntTypes.WORKER;
		else
			this.type = AntTypes.SOLDIER;
		this.scale = 0;
	}
	
	/**
	 * Skips the animation and places the larva at its target with the given elapsed grow time, so
	 * setTargetPos must already have run.
	 */
	public void spawnInstant(float timer){
		scale = 1;
		larvaGrowTimer = timer;
		startPosX = targetX;
		startPosY = targetY;
		angle = 0;
		animationStatus = "done";
		animation = false;
		this.posX = Functions.coorToGUI(this.startPosX, true);
		this.posY = Functions.coorToGUI(this.startPosY, false);
	}
	
	public void setTargetPos(float targetX, float targetY) {
		this.targetX = targetX;
		this.targetY = targetY;
		// Speed is chosen so the slide always lasts animationGoingTime; for example, 50 units of
		// distance over 0.25 s gives 200 units per second.
		speed = Functions.getDistance(this.startPosX, this.startPosY, this.targetX, this.targetY) / animationGoingTime;
		goingAngle = Functions.getAngle(startPosX, startPosY, targetX, targetY);
		larvaButton.setActive(true);
	}
	
	public void updateCoordinates() {
		// A hatched larva has stage 0, so its positions are left as they are.
		if(stage != 0 ){
			this.posX = Functions.coorToGUI(this.startPosX, true);
			this.posY = Functions.coorToGUI(this.startPosY, false);
			setTimeBarCoordinates();
		}
	}
	
	private void createConfirmScreen(){
		TextureAtlas antsAtlas = manager.get("ants/ants.pack",TextureAtlas.class);
		Texture bg = manager.get("miniScreenBackground.png");
		TextureRegion background = new TextureRegion(bg);
		// Flips the region vertically only if it is not already flipped, so the background always
		// ends up flipped.
		background.flip(false, !background.isFlipY());
		TextureRegion buttonGreen = Functions.loadFromAtlas(antsAtlas, "buttonGreen");
		TextureRegion buttonGreenClicked = Functions.loadFromAtlas(antsAtlas, "buttonGreenClicked");
		TextureRegion buttonRed = Functions.loadFromAtlas(antsAtlas, "buttonRed");
		TextureRegion buttonRedClicked = Functions.loadFromAtlas(antsAtlas, "buttonRedClicked");

        bg = manager.get("grayBackground.png", Texture.class);
		TextureRegion grayScreen = new TextureRegion(bg);
        grayScreen.flip(false, !grayScreen.isFlipY());

		confirmScreen = new ConfirmScreen();
		confirmScreen.setTextures(background, buttonGreen, buttonRed, buttonGreenClicked, buttonRedClicked);
		confirmScreen.setGrayScreen(true, grayScreen);
		confirmScreen.setListener(new ConfirmListener() {

			@Override
			public void getAnswer(boolean answer,String input) {
				if(answer){
					// The screen's name tells the two requests apart: openVideoConfirm sets
					// "watch" and openPayConfirm sets "pay".
					if(confirmScreen.name.equalsIgnoreCase("watch")){
						waitingForGift = true;
						// Growth is not finished here; it waits for videoReward, and
						// waitingForGift marks the pending ad.
						AntColony.handler.showAds(AdHandler.AdType.LARVA_SPEED);
					}
					else if(confirmScreen.name.equalsIgnoreCase("pay")){
						HiveConfig.updateAmber(-payPrice, -1);
						// Setting the timer to the full grow time makes the next update flag the
						// larva as ready to hatch.
						larvaGrowTimer = AntsConfig.larvaGrowTime;
					}
				}
			}
		});
	}
	
	private void openVideoConfirm(){
		confirmScreen.setInformationText(Bundles.upgrades.format("confirm_larva_video"),"watch");
		confirmScreen.setExtraImage(watchVideoSymbol, 250, 220);
		confirmScreen.updateCoordinates();
		confirmScreen.openScreen();
	}
	
	private void openPayConfirm(){
		// One amber per 10 seconds left, truncated, and at least 1; 125 s left costs 12, and 5 s
		// left costs 1.
		payPrice = (int) Math.max(1, (AntsConfig.larvaGrowTime - larvaGrowTimer) / 10f);
		confirmScreen.setInformationText(Bundles.upgrades.format("confirm_larva_amber",payPrice),"pay");
		confirmScreen.setExtraImage(antAmber);
		confirmScreen.updateCoordinates();
		confirmScreen.openScreen();
	}
	
	public void videoReward(boolean value){
		waitingForGift = false;
		if(value)
			larvaGrowTimer = AntsConfig.larvaGrowTime;
	}
	public void setAntType(AntTypes type){
		this.antType = type;
	}
	
	public void render(SpriteBatch batch) {
		if(isActive)
			batch.draw(larvaTextures[stage-1], posX, posY, 28 * AntColony.cameraZoom, 72 * AntColony.cameraZoom, 100 * AntColony.cameraZoom, 100 * AntColony.cameraZoom, scale, scale, angle);
	}

	public void update(float delta) {
		if(!isActive) return;
		
		if(animation)
			spawnAnimation(delta);
		
		// The timer is frozen while the spawn animation runs and is scaled by the world-wide larva
		// speed multiplier.
		larvaGrowTimer += animation ? 0 : delta * WorldConfig.larvaSpeedMultiplier;
		if(larvaGrowTimer >= AntsConfig.larvaGrowTime){
			isReadyToHatch = true;
			isActive = false;
		}
		// Thresholds split growth into thirds; with a 90 s grow time, 45 s gives stage 2 and 61 s
		// gives stage 3.
		if(larvaGrowTimer > 2 * AntsConfig.larvaGrowTime / 3f){
			stage = 3;
		}
		else if(larvaGrowTimer > AntsConfig.larvaGrowTime / 3f){
			stage = 2;
		}
		else 
			stage = 1;
		
		// Keeps the stage at 3 after completion, so the final frame still draws the big larva.
		larvaButton.update(delta);
	}

	/**
	 * Caches the last shown seconds so updateTimeBar rebuilds the text and layout only once per
	 * second.
	 */
	int lastSec = 0;
	String minS = "";
	String secS = "";
	
	/**
	 * Called once isReadyToHatch is set; it resets the larva to stage 0 and closes any open time
	 * bar, so the slot can be reused.
	 */
	public void Hatch() {
		isReadyToHatch = false;
		stage = 0;
		larvaGrowTimer = 0;
		larvaButton.setActive(false);
		closeTimeBar();
		
		World.antsInQueue.add(antType);
		// doubleAntChance is a percentage; a value of 5 gives a 0.05 chance that a second ant of
		// the same type is queued.
		if(Math.random() <= HiveConfig.doubleAntChance/100f)
			World.antsInQueue.add(antType);
		
		if(antType == AntTypes.WORKER_NORMAL || antType == AntTypes.WORKER_SPEED || antType == AntTypes.WORKER_HEAVY){
			HiveConfig.activeWorkerLarvaNumber--;
			WorldConfig.larvaWorker--;
			AchievementConfig.produceAnt++;
			AchievementConfig.produceWorker++;
			
			if(antType == AntTypes.WORKER_NORMAL)
				LeaderboardNetworkManager.pWorkerNormal++;
			else if(antType == AntTypes.WORKER_SPEED)
				LeaderboardNetworkManager.pWorkerSpeed++;
			else if(antType == AntTypes.WORKER_HEAVY)
				LeaderboardNetworkManager.pWorkerHeavy++;
		}
		else{
			HiveConfig.activeSoldierLarvaNumber--;
			WorldConfig.larvaSoldier--;
			AchievementConfig.produceAnt++;
			AchievementConfig.produceSoldier++;
			
			if(antType == AntTypes.SOLDIER_NORMAL) 
				LeaderboardNetworkManager.pSoldierNormal++;
			else if(antType == AntTypes.SOLDIER_SPEED) 
				LeaderboardNetworkManager.pSoldierSpeed++;
			else if(antType == AntTypes.SOLDIER_HEAVY) 
				LeaderboardNetworkManager.pSoldierHeavy++;
		}
		
		// The production counters are saved and flushed at once, so they persist across sessions.
		AntColony.preferences.putInteger("antColonyProductAnt", AchievementConfig.produceAnt);
		AntColony.preferences.putInteger("antColonyProductSoldier", AchievementConfig.produceSoldier);
		AntColony.preferences.putInteger("antColonyProductWorker", AchievementConfig.produceWorker);
		AntColony.preferences.flush();
		AchievementScreen.controlProduceAnt = true;
	}

	public void renderTimeBar(SpriteBatch batch) {
		if(!isTimeBarDrawing) return;
		
		batch.draw(larvaTimeBackground, timeBarPosX, timeBarPosY, 400 * AntColony.cameraZoom, 67 * AntColony.cameraZoom);
		
		watchVideoButton.render(batch);
		payButton.render(batch);
		
		// The amber icon is drawn 3 units lower-left while the pay button is pressed and at its
		// resting spot otherwise, matching the button's look.
		if(payButton.getIsTouched())
			batch.draw(antAmber, antAmberPosX, antAmberPosY, 50 * AntColony.cameraZoom, 48 * AntColony.cameraZoom);
		else
			batch.draw(antAmber, antAmberPosX+3, antAmberPosY+3, 50 * AntColony.cameraZoom, 48 * AntColony.cameraZoom);
		
		batch.draw(fillBar, fillBarPosX, fillBarPosY, fillBar.getRegionWidth() * AntColony.cameraZoom, fillBar.getRegionHeight() * AntColony.cameraZoom);
		
		AntColony.setFontScale(30f,true);
		AntColony.font.draw(batch, timeString, timeStringPosX, timeStringPosY);
	}
	
	
	
	public void updateTimeBar(float delta) {
		if(!isTimeBarDrawing) return;
		
		// The fill width is the grow fraction of 190 units, truncated to a whole number; half
		// grown gives 95.
		fillBarCurrent = (larvaGrowTimer / AntsConfig.larvaGrowTime) * 190;
		fillBarCurrent = (int) fillBarCurrent;
		
		// A new region is built only when the truncated width changes, not on every frame.
		if (fillBarCurrent != fillBar.getRegionWidth()) {
			fillBar = new TextureRegion(fillBarTexture, (int) fillBarCurrent, 43);
		}

		
		// Whole minutes left and the seconds within the minute. For example, 125.4 s left shows
		// "02:05".
		int minTemp = (int) ((AntsConfig.larvaGrowTime - larvaGrowTimer) / 60f);
		int secTemp = (int) ((AntsConfig.larvaGrowTime - larvaGrowTimer) % 60);
		
		// Text, layout, coordinates and the shown price are refreshed only when the whole second
		// changes, because the centred text width depends on the string.
		if(lastSec != secTemp){
			if(minTemp < 10) minS = "0" + minTemp; else minS = minTemp + "";
			if(secTemp < 10) secS = "0" + secTemp; else secS = secTemp + "";
			timeString = minS + ":" + secS;
			
			AntColony.setFontScale(30f,true);
			GUIScreen.layout.setText(AntColony.font, timeString);
			
			setTimeBarCoordinates();
			
			payPrice = (int) Math.max(1, (AntsConfig.larvaGrowTime - larvaGrowTimer) / 10f);
			payButton.setPrice(payPrice);
			
			lastSec = secTemp;
		}
		
		payButton.update(delta);
		watchVideoButton.update(delta);
	}

	private void setButtons(AssetManager manager){
		
		TextureAtlas antsAtlas = manager.get("ants/ants.pack",TextureAtlas.class);
		larvaTimeBackground = Functions.loadFromAtlas(antsAtlas, "growTimeBackground");
		
		antAmber = Functions.loadFromAtlas(antsAtlas, "antAmber");
		watchVideoSymbol = Functions.loadFromAtlas(antsAtlas, "watchVideoSymbol");
		larvaTextures = new TextureRegion[]{
				Functions.loadFromAtlas(antsAtlas, "larva1"),
				Functions.loadFromAtlas(antsAtlas, "larva2"),
				Functions.loadFromAtlas(antsAtlas, "larva3")
		};
		watchVideoButton = new Button();
		watchVideoButton.setTextureNormal(Functions.loadFromAtlas(antsAtlas, "watchVideoButton"), true);
		watchVideoButton.setTextureClicked(Functions.loadFromAtlas(antsAtlas, "watchVideoButtonClicked"));
		
		payButton = new Button();
		payButton.setTextureNormal(Functions.loadFromAtlas(antsAtlas, "growTimeButton"), true);
		payButton.setTextureClicked(Functions.loadFromAtlas(antsAtlas, "growTimeButtonClicked"));
		payButton.setTextureUnactive(Functions.loadFromAtlas(antsAtlas, "growTimeButtonUnavaiable"));
		payButton.setSpecialPrice(true);
		
		larvaButton = new Button();
		// The larva's hit area takes its size from the small larva texture; the button stays
		// inactive until setTargetPos.
		larvaButton.setEmptyRect(larvaTextures[0]);
		larvaButton.setActive(false);
		
		larvaButton.setHandler(new ButtonHandler() {
			
			@Override
			public void clicked() {
				if(isTimeBarDrawing){
					closeTimeBar();
				}
				else{
					setTimeBarCoordinates();
					openTimeBar();
				}
			}
		});
		
		watchVideoButton.setHandler(new ButtonHandler() {
			
			@Override
			public void clicked() {
				openVideoConfirm();
			}
		});
		
		payButton.setHandler(new ButtonHandler() {
			
			@Override
			public void clicked() {
				openPayConfirm();
			}
		});
		
		fillBarTexture = manager.get("growFillBar.png", Texture.class);
		fillBar = new TextureRegion(fillBarTexture, 0, 32);
		
		// Inserted at index 0 so the larva button sees input before processors added earlier.
		input.addProcessor(0, larvaButton);
	}
	
	private void setTimeBarCoordinates() {
		larvaButton.setCoordinates(targetX, targetY, true);
		
		// All positions here are first worked out in unconverted coordinates relative to the
		// target, and converted with coorToGUI only at the end. This order matters, because the
		// offsets of the buttons, icon and text are taken from the unconverted bar and fill-bar
		// positions. The 400-wide bar sits 10 units below the larva, with its left edge at targetX
		// + 50 - 200.
		timeBarPosX = targetX + 50 - 200f;
		timeBarPosY = targetY - 67 - 10;
		
		watchVideoButtonPosX = timeBarPosX + 209;
		watchVideoButtonPosY = timeBarPosY + 2;
		
		payButtonPosX = timeBarPosX + 300;
		payButtonPosY = timeBarPosY + 2;
		
		// Centres the 50 by 48 amber icon inside the pay button; the extra 4 moves it slightly
		// down.
		antAmberPosX = Functions.coorToGUI(payButtonPosX + 45 - 25, true);
		antAmberPosY = Functions.coorToGUI(payButtonPosY + 31 - 24 - 4, false);
		
		watchVideoButton.setCoordinates(watchVideoButtonPosX, watchVideoButtonPosY, true);
		payButton.setCoordinates(payButtonPosX, payButtonPosY, true);	
		
		fillBarPosX = timeBarPosX + 12;
		fillBarPosY = timeBarPosY + 12;
		
		AntColony.setFontScale(30f,true);
		GUIScreen.layout.setText(AntColony.font, timeString);
		
		// Centres the time text horizontally about 85 units into the fill bar and vertically on
		// its 44-unit height, using the width just measured.
		timeStringPosX = Functions.coorToGUI(fillBarPosX + 85 - GUIScreen.layout.width/2, true);
		timeStringPosY = Functions.coorToGUI(fillBarPosY + 44/2 - AntColony.getFontScale()/2f, false, true);
		
		fillBarPosX = Functions.coorToGUI(fillBarPosX, true);
		fillBarPosY = Functions.coorToGUI(fillBarPosY, false);
		
		timeBarPosX = Functions.coorToGUI(timeBarPosX, true);
		timeBarPosY = Functions.coorToGUI(timeBarPosY, false);
		
	}
	
	private void openTimeBar() {
		// Both buttons are put ahead of larvaButton in the multiplexer, so they get taps first
		// while the bar is open.
		input.addProcessor(0, watchVideoButton);
		input.addProcessor(0, payButton);
		isTimeBarDrawing = true;
		closeOtherLarvaTimeBars();
	}
	
	private void closeOtherLarvaTimeBars() {
		for(int i = 0; i < larvas.size(); i++){
			if(larvas.get(i) != this) {
				larvas.get(i).closeTimeBar();
			}
		}
	}

	public void closeTimeBar() {
		// The guard keeps processors from being removed for a bar that is not open, which
		// closeOtherLarvaTimeBars does for every other larva.
		if(isTimeBarDrawing){
			input.removeProcessor(watchVideoButton);
			input.removeProcessor(payButton);
			isTimeBarDrawing = false;
		}
	}
	
	private void spawnAnimation(float delta) {
		if (animationStatus.equalsIgnoreCase("growing")) {
			if (scale > 1) {
				scale = 1;
				animationStatus = "going";
			} else if (scale < 1) {
				// Scale grows 2 units per second, so reaching full size takes about 0.5 s before
				// the slide starts.
				scale += delta * 2;
			}
		} else if (animationStatus.equalsIgnoreCase("going")) {
			startPosX += (float) (speed * delta * Math.cos(Math.toRadians(goingAngle)));
			startPosY += (float) (speed * delta * Math.sin(Math.toRadians(goingAngle)));

			// The 65 degree tilt from setLarva eases off at 65 degrees per second while sliding.
			angle -= delta * 65;

			newAngle = Functions.getAngle(startPosX, startPosY, targetX, targetY);

			// Arrival is detected by overshoot: once the larva passes the target, the bearing to
			// it swings by about 180 degrees, well over 10. The larva then snaps onto the target
			// and the animation ends.
			if (Math.abs(goingAngle - newAngle) > 10) {
				startPosX = targetX;
				startPosY = targetY;
				angle = 0;
				animationStatus = "done";
				animation = false;
			}

			this.posX = Functions.coorToGUI(this.startPosX, true);
			this.posY = Functions.coorToGUI(this.startPosY, false);
		}
	}
	
	public String getAnimationStatus() {
		return animationStatus;
	}
	
	public float getTimePassed(){
		return larvaGrowTimer;
	}
	
	public String getAntType(){
		return antType.getStr();
	}
	public AntTypes getType(){
		return type;
	}
}
