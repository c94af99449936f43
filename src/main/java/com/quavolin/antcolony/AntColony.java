/*
 * Root libGDX application: create() loads every asset synchronously, builds the font, reads saved
 * progress from Preferences, then sets up the y-down camera, drag input and the GUI and game
 * screens, and only then sets isLoaded. Each frame, render() first runs update() and then draws
 * the background, the game, the GUI and, while the policy is unaccepted, the privacy policy screen
 * on top. Until the policy is accepted, update() drives only that screen and skips every game
 * manager. The camera, cameraZoom, cached offsets, font and mouse rectangle are static and exposed
 * through helpers such as fixCamera(), coordinateUpdate() and setFontScale().
 */
package com.quavolin.antcolony;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Rectangle;
import com.quavolin.antcolony.Config.AchievementConfig;
import com.quavolin.antcolony.Config.Bundles;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.ProfileConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Essentials.GameOverManager;
import com.quavolin.antcolony.Essentials.GameSpeedManager;
import com.quavolin.antcolony.Essentials.LeaderboardNetworkManager;
import com.quavolin.antcolony.Essentials.LevelManager;
import com.quavolin.antcolony.Essentials.NetworkManager;
import com.quavolin.antcolony.Essentials.OfflineManager;
import com.quavolin.antcolony.Screens.ConfirmListener;
import com.quavolin.antcolony.Screens.GUIScreen;
import com.quavolin.antcolony.Screens.GameScreen;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;
import com.quavolin.antcolony.Screens.MiniScreens.MailListener;
import com.quavolin.antcolony.Screens.MiniScreens.PolicyScreen;
import com.quavolin.antcolony.Sprites.Sprites;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import static com.quavolin.antcolony.Config.GeneralConfig.*;

public class AntColony extends ApplicationAdapter {
	public static OrthographicCamera camera;
	public static Preferences preferences;
	/**
	 * Pointer position in world units, written only by coordinateUpdate().
	 */
	static float mouse_x, mouse_y;
	/**
	 * A 1x1 rectangle whose x/y copy mouse_x/mouse_y.
	 */
	public static Rectangle mouse;
	public static BitmapFont font;
	/**
	 * cameraOffsetX/Y cache the world point at the view's top-left corner and must be recomputed
	 * whenever the camera position or zoom changes.
	 */
	public static float cameraZoom = 1f, cameraOffsetX, cameraOffsetY;
	public static AdHandler handler;
	public TextureAtlas atlas;
	private SpriteBatch batch;
	AssetManager assetManager;
	GameScreen game;
	GUIScreen gui;
	TextureRegion grayBackground, background;
	public static InputMultiplexer inputs;
	/**
	 * clickPos and oldCameraPos are drag anchors; oldPosX/oldPosY/oldCameraZoom record the camera
	 * state the background region was last cut for.
	 */
	private float saveTimer = 0, clickPosX, clickPosY, oldCameraPosX, oldCameraPosY, dragHeight, dragWidth, oldPosX, oldPosY, oldCameraZoom;
	Texture backgroundTexture;
	/**
	 * Set only at the end of create(); render() does nothing before then.
	 */
	private boolean isLoaded = false, isDragging;
	private PolicyScreen privacyPolicyScreen;
	private ConfirmScreen closeMiniScreen;
	/**
	 * The font is rasterised at this pixel size, and every scale below is relative to it.
	 */
	private static float fontSize = 100;
	private float renderTimer = 0, updateTimer = 0;
	/**
	 * The handler is stored statically and used here to close the app and to show the speed-up
	 * video notification.
	 */
	public AntColony(AdHandler adHandler){
		handler = adHandler;
	}
	@Override
	public void create () {
		// Must be assigned before any of the saved-data reads below.
		preferences = Gdx.app.getPreferences("Ant Colony Quavolin");
		AchievementConfig.getSavedData();
		inputs = new InputMultiplexer();
		Gdx.input.setInputProcessor(inputs);
		assetManager = new AssetManager();
		assetManager.load("ants/ants.pack", TextureAtlas.class);
		assetManager.load("antsWindow.png",Texture.class);
		assetManager.load("growFillBar.png",Texture.class);
		assetManager.load("miniScreenBackground.png",Texture.class);
		assetManager.load("enemyLifeFillBar.png",Texture.class);
		assetManager.load("upgradeScreen.png",Texture.class);
		assetManager.load("levelFillBar.png",Texture.class);
		assetManager.load("levelUpBackground.png", Texture.class);
		assetManager.load("grayBackground.png", Texture.class);
		assetManager.load("background31.jpg", Texture.class);
		assetManager.load("mailContentBackground.png", Texture.class);
		assetManager.load("marketBackground.png", Texture.class);
		assetManager.load("enemyHealthBar.png", Texture.class);
		assetManager.load("antHealthBar.png", Texture.class);
		assetManager.load("achievementProgressBarFillbar.png", Texture.class);
		// Blocks until every queued asset is loaded, so the get() calls that follow succeed.
		assetManager.finishLoading();
		backgroundTexture = assetManager.get("background31.jpg",Texture.class);
		Texture grayTexture = assetManager.get("grayBackground.png",Texture.class);
		grayBackground = new TextureRegion(grayTexture);
		// Makes the region vertically flipped, so it draws upright under the y-down camera set up
		// below.
		grayBackground.flip(false,!grayBackground.isFlipY());
		atlas = assetManager.get("ants/ants.pack",TextureAtlas.class);
		Bundles.createBundles();
		Sprites.loadGuideTextures();
		createFont();
		getSavedData();
		camera = new OrthographicCamera();
		// true gives a y-down camera; the viewport is then replaced by WIDTH/HEIGHT and the camera
		// centred on the world before being clamped.
		camera.setToOrtho(true, WORLD_WIDTH, WORLD_HEIGHT);
		camera.zoom = cameraZoom;
		camera.viewportWidth = WIDTH;
		camera.viewportHeight = HEIGHT;
		camera.position.set(WORLD_WIDTH/2,WORLD_HEIGHT/2,0);
		fixCamera();
		cameraOffsetX = camera.position.x - camera.viewportWidth/2 * cameraZoom;
		cameraOffsetY = camera.position.y - camera.viewportHeight/2 * cameraZoom;
		batch = new SpriteBatch();
		inputHandler();
		mouse = new Rectangle(0,0,1,1);
		gui = new GUIScreen(assetManager);
		game = new GameScreen(assetManager,gui.screensToDraw, gui.backgroundScreens);
		// Relies on isFirstTime, which getSavedData() has already read.
		saveFirst();
		GameSpeedManager.getSavedData();
		OfflineManager.createConfirmScreen(assetManager);
		createCloseScreen();
		// Baseline for the elapsed-time sums in saveIngameTime().
		lastNanoTime = System.nanoTime();
		isLoaded = true;
		Gdx.app.log("Game","Loaded");
		oldPosX = camera.position.x;
		oldPosY = camera.position.y;
		oldCameraZoom = cameraZoom;
		// First background cut at the view's top-left, sized to the unzoomed viewport;
		// updateBackground() recuts it with zoom once the camera changes.
		background = new TextureRegion(backgroundTexture,(int)(oldPosX - camera.viewportWidth/2),(int)(oldPosY - camera.viewportHeight/2),(int)camera.viewportWidth,(int)camera.viewportHeight);
		if(!background.isFlipY())background.flip(false,true);
	}

	/**
	 * Writes the registration date and clears the first-run flag only on first launch, but flushes
	 * every time.
	 */
	private void saveFirst(){
		Date date = new Date();
		Calendar calender = new GregorianCalendar();
		calender.setTime(date);
		Date fileCreatedDate =  calender.getTime();
		String createdDate = fileCreatedDate.toString();
		if(isFirstTime){
			preferences.putString("antColonyRegDate",createdDate);
			preferences.putBoolean("antColonyIsFirst", false);
		}
		preferences.flush();
	}
	private void getSavedData(){
		// Defaults to true when the key has never been saved.
		isFirstTime = preferences.getBoolean("antColonyIsFirst", true);
		ingameTime = preferences.getLong("antColonyIngameTime", 0);
		try{
			// If the stored value can't be read as a long, it is overwritten with the current
			// wall-clock time, so the offline time comes out as about 0.
			lastLogin = preferences.getLong("antColonyLastLogin",System.currentTimeMillis());
		}catch (Exception e){
			preferences.putLong("antColonyLastLogin",System.currentTimeMillis());
			preferences.flush();
			lastLogin = preferences.getLong("antColonyLastLogin",System.currentTimeMillis());
		}
		// Whole seconds, truncated, e.g. 5_500 ms gives 5. A clock set back can make the
		// difference negative, so it is clamped to 0.
		offlineTime = (System.currentTimeMillis() - lastLogin)/1000;// milliseconds to seconds
		if(offlineTime < 0)offlineTime = 0;
		// Defaults to level 1 when no gift level has been saved.
		ProfileConfig.lastLevelGiftClaimed = preferences.getInteger("antcolonyLastGiftLevel",1);
		isPrivacyPolicyAccepted = preferences.getBoolean("antcolonyPrivacyPolicy",false);
		database_id = preferences.getString("antColonyDatabaseId","");
		database_idString = "ID: " + database_id;
		isRegisteredDatabase = preferences.getBoolean("antColonyRegisterDatabase",false);
	}
	/**
	 * Called lazily from update() on the first frame while the policy is unaccepted. Accept stores
	 * the flag and closes the screen; deny closes the app.
	 */
	private void createPrivacyPolicyScreen(){
		Texture bgTexture = assetManager.get("mailContentBackground.png",Texture.class);
		TextureRegion bgTextureRegion = new TextureRegion(bgTexture);
		bgTextureRegion.flip(false,!bgTextureRegion.isFlipY());
		TextureRegion denyNormalTexture = Functions.loadFromAtlas(atlas,"denyButton");
		TextureRegion denyClickedTexture = Functions.loadFromAtlas(atlas,"denyButtonClicked");
		TextureRegion acceptNormalTexture = Functions.loadFromAtlas(atlas,"acceptButton");
		TextureRegion acceptClickedTexture = Functions.loadFromAtlas(atlas,"acceptButtonClicked");
		privacyPolicyScreen = new PolicyScreen(true,grayBackground);
		privacyPolicyScreen.setBackgroundTexture(bgTextureRegion);
		privacyPolicyScreen.setCoordinates();
		// Both buttons sit on the same row, at x 48 and x 452.
		privacyPolicyScreen.addButton("deny",denyNormalTexture,denyClickedTexture,48,475);
		privacyPolicyScreen.addButton("accept",acceptNormalTexture,acceptClickedTexture,452,475);
		privacyPolicyScreen.setListener(new MailListener(){
			@Override
			public void giveAnswer(String answer) {
				// Matched case-insensitively against the names given to addButton().
				if(answer.equalsIgnoreCase("accept")){
					GeneralConfig.isPrivacyPolicyAccepted = true;
					preferences.putBoolean("antcolonyPrivacyPolicy", isPrivacyPolicyAccepted);
					preferences.flush();
					privacyPolicyScreen.closeScreen();
				}else if(answer.equalsIgnoreCase("deny")){
					handler.closeApp();
				}
			}
		});
		privacyPolicyScreen.setContents("PRIVACY POLICY",Bundles.privacyPolicy.format("privacy"),"");
		privacyPolicyScreen.openScreen();
	}
	/**
	 * Once at least a second of frame time has built up, adds the real nanoseconds since the last
	 * save to ingameTime, so the stored value is in nanoseconds. It is only queued in preferences,
	 * not flushed. For example, deltas of 0.5 and 0.6 trigger a save on the second frame and reset
	 * the timer to 0.
	 */
	private void saveIngameTime(float delta){
		saveTimer += delta;
		if(saveTimer >= 1){
			saveTimer = 0;
			ingameTime += System.nanoTime() - lastNanoTime;
			lastNanoTime = System.nanoTime();
			preferences.putLong("antColonyIngameTime", ingameTime);
		}
	}
	private void createFont(){
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/Teen-Bold.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Rasterised at 100 px; setFontScale() scales it down or up from there.
		parameter.size = (int)fontSize;
		// Flipped glyphs match the y-down camera.
		parameter.flip = true;
		parameter.spaceY = 0;
		parameter.genMipMaps = true;
		// Only these characters, the Latin letters including the Turkish ones, get glyphs in the
		// generated font.
		parameter.characters = "abcçdefgğhıijklmnoöpqrsştuüvwxyzABCÇDEFGĞHIİJKLMNOÖPQRSŞTUÜVWXYZ0123456789][_!$%#@|\\/?-+=()*&.;,{}\"´`'<>:";
		FreeTypeFontGenerator.setMaxTextureSize(2048);
		font = generator.generateFont(parameter);
		// Lets scaled text sit at fractional world coordinates instead of being snapped to whole
		// pixels.
		font.setUseIntegerPositions(false);
		// The generated font keeps its own textures, so the generator can be released.
		generator.dispose();
	}
	/**
	 * Builds the exit confirmation dialog. A yes answer closes the app.
	 */
	private void createCloseScreen(){
		// This local atlas hides the field of the same name.
		TextureAtlas atlas = assetManager.get("ants/ants.pack",TextureAtlas.class);
		Texture bgTexture = assetManager.get("miniScreenBackground.png");
		TextureRegion bgTextureRegion = new TextureRegion(bgTexture);
		bgTextureRegion.flip(false,!bgTextureRegion.isFlipY());
		TextureRegion buttonGreen,buttonGreenClicked,buttonRed,buttonRedClicked;
		buttonGreen = Functions.loadFromAtlas(atlas,"buttonGreen");
		buttonGreenClicked = Functions.loadFromAtlas(atlas,"buttonGreenClicked");
		buttonRed = Functions.loadFromAtlas(atlas,"buttonRed");
		buttonRedClicked = Functions.loadFromAtlas(atlas,"buttonRedClicked");
		Texture grayTexture = assetManager.get("grayBackground.png",Texture.class);		
		TextureRegion grayBackground = new TextureRegion(grayTexture);
		grayBackground.flip(false,!grayBackground.isFlipY());
		closeMiniScreen = new ConfirmScreen();
		closeMiniScreen.setTextures(bgTextureRegion,buttonGreen,buttonRed,buttonGreenClicked,buttonRedClicked);
		closeMiniScreen.setGrayScreen(true,grayBackground);
		closeMiniScreen.setListener(new ConfirmListener(){
			@Override
			public void getAnswer(boolean answer, String infoAnswer) {
				if(answer){
					handler.closeApp();
				}
				// Cleared for both answers, since the dialog closes either way.
				GeneralConfig.isCloseScreenOpen = false;
			}
			
		});
	}
	public void openCloseScreen(){
		if(closeMiniScreen == null)createCloseScreen();
		try{
			// Falls back to a fixed English prompt if the bundle lookup throws.
			closeMiniScreen.setInformationText(Bundles.upgrades.format("confirm_exit"),"close");
		}catch(Exception e){
			closeMiniScreen.setInformationText("Close Game?","close");
		}
		closeMiniScreen.updateCoordinates();
		closeMiniScreen.openScreen();
		// Set after opening; the listener above clears it.
		GeneralConfig.isCloseScreenOpen = true;
	}
	@Override
	public void render () {
		if(!isLoaded){
			Gdx.app.log("Update","delta: "+Gdx.graphics.getDeltaTime());
			return;
		}
		// Runs before camera.update(), so the camera moves made this frame are in the matrices
		// used for drawing.
		update(Gdx.graphics.getDeltaTime());
		camera.update();
		// Clears to red; anything the background region does not cover shows red.
		Gdx.gl.glClearColor(1, 0, 0, 1);
    	Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();
		batch.begin();
		// Drawn at the view's top-left world corner so it fills the visible area.
		batch.draw(background,camera.position.x - camera.viewportWidth/2 * cameraZoom,camera.position.y - camera.viewportHeight/2 * cameraZoom);
		game.render(batch);
		gui.render(batch);
		// Never null here while the policy is unaccepted, because update() above creates the
		// screen earlier in the same frame.
		if(!isPrivacyPolicyAccepted)privacyPolicyScreen.render(batch);
		batch.end();
	}
	/**
	 * Refreshes the background even while the policy is pending. In that state the GUI is updated
	 * only on the frame the policy screen is created, and the game managers are skipped until
	 * acceptance.
	 */
	private void update(float delta){
		updateBackground();
		if(!isLoaded)return;
		if(!isPrivacyPolicyAccepted){
			if (privacyPolicyScreen == null) {
				gui.update(delta);
				createPrivacyPolicyScreen();
			}
			privacyPolicyScreen.update(delta);
			return;
		}
		GameSpeedManager.updateGameSpeed(delta);
		OfflineManager.update(delta,assetManager);
		saveIngameTime(delta);
		NetworkManager.update(delta);
		gui.update(delta);
		game.update(delta);
		GameOverManager.update(delta,assetManager);
		LeaderboardNetworkManager.update(delta);
	}
	/**
	 * Recuts the background only when the camera position or zoom changed. The region starts at
	 * the view's top-left and covers viewport x zoom, so texture pixels map 1:1 to world units.
	 * Example: x 1000, viewportWidth 800 and zoom 1.5 give startX 400 and width 1200, both
	 * truncated to int.
	 */
	private void updateBackground(){
		if(oldPosX != camera.position.x || oldPosY != camera.position.y || oldCameraZoom != cameraZoom){
			oldPosX = camera.position.x;
			oldPosY = camera.position.y;
			oldCameraZoom = cameraZoom;
			float startX = oldPosX - camera.viewportWidth/2 * cameraZoom;
			float startY = oldPosY - camera.viewportHeight/2 * cameraZoom;
			background = new TextureRegion(backgroundTexture,(int)startX,(int)startY,(int)(camera.viewportWidth * cameraZoom),(int)(camera.viewportHeight * cameraZoom));
			if(!background.isFlipY())background.flip(false,true);
		}
	}
	/**
	 * Each call adds one full gameSpeedTimeMax to the remaining time, so repeated calls stack. The
	 * notification gets the remaining time truncated to int.
	 */
	public void doubleGameSpeed(){
		WorldConfig.gameSpeedMultiplier = 2f;
		WorldConfig.gameSpeedActive = true;
		WorldConfig.gameSpeedTime += WorldConfig.gameSpeedTimeMax;
		WorldConfig.calculateGameSpeed();
		handler.setVideoNotification((int)WorldConfig.gameSpeedTime);
	}
	/**
	 * The scale is target/fontSize, multiplied by cameraZoom for screen-space text so it keeps its
	 * on-screen size when zoomed. Example: target 50 at zoom 2 in screen space gives 0.5 x 2 =
	 * 1.0. The line height is set to the unscaled fontSize.
	 */
	public static void setFontScale(float target, boolean isScreenSpace){
		float screenSpaceMultiplier = (isScreenSpace)?cameraZoom:1;
		font.getData().scaleX = target/fontSize * screenSpaceMultiplier;
		font.getData().scaleY = target/fontSize * screenSpaceMultiplier;
		font.getData().setLineHeight(fontSize);
	}
	/**
	 * Same as above, with the line height set to fontSize x lineMultiplier.
	 */
	public static void setFontScale(float target, float lineMultiplier, boolean isScreenSpace){
		float screenSpaceMultiplier = (isScreenSpace)?cameraZoom:1;
		font.getData().scaleX = target/fontSize * screenSpaceMultiplier;
		font.getData().scaleY = target/fontSize * screenSpaceMultiplier;
		font.getData().setLineHeight(fontSize * lineMultiplier);
	}
	/**
	 * Effective pixel size, e.g. a scale of 0.5 gives 50.
	 */
	public static float getFontScale(){
		return font.getData().scaleX * fontSize;
	}
	/**
	 * Removes the zoom factor added for screen-space text, e.g. scale 1.0 at zoom 2 gives 50.
	 */
	public static float getGUIFontScale(){
		return font.getData().scaleX * fontSize/cameraZoom;
	}
	/**
	 * Clamps the camera centre so the half-extent (viewport/2 x zoom) stays inside the world, then
	 * refreshes the offsets. Example: viewportWidth 800 at zoom 1 keeps x in [400,
	 * WORLD_WIDTH-400], so x 100 becomes 400. If the view is wider than the world, the lower bound
	 * wins.
	 */
	public static void fixCamera(){
		if(camera.position.x < camera.viewportWidth/2 * cameraZoom){
			camera.position.x = camera.viewportWidth/2 * cameraZoom;
		}else if(camera.position.x > WORLD_WIDTH - camera.viewportWidth/2 * cameraZoom){
			camera.position.x = WORLD_WIDTH - camera.viewportWidth/2 * cameraZoom;
		}
		if(camera.position.y < camera.viewportHeight/2 * cameraZoom){
			camera.position.y = camera.viewportHeight/2 * cameraZoom;
		}else if(camera.position.y > WORLD_HEIGHT - camera.viewportHeight/2  * cameraZoom){
			camera.position.y = WORLD_HEIGHT - camera.viewportHeight/2 * cameraZoom;
		}
		cameraOffsetX = camera.position.x - camera.viewportWidth/2 * cameraZoom;
		cameraOffsetY = camera.position.y - camera.viewportHeight/2 * cameraZoom;
	}
	private void inputHandler(){
		// Every callback returns false, so the multiplexer still passes events on to any other
		// processors.
		inputs.addProcessor( new InputAdapter(){
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer,
					int button) {
				coordinateUpdate();
				// Anchors the drag at the world point under the pointer and the camera position at
				// press time.
				clickPosX = mouse_x;clickPosY = mouse_y;
				oldCameraPosX = camera.position.x;
				oldCameraPosY = camera.position.y;isDragging = true;
				return false;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				coordinateUpdate();
				if(!isDragging)return false;
				// The drag offset in world units; the camera moves the opposite way, so the
				// content follows the finger.
				dragWidth = mouse_x - clickPosX;dragHeight = mouse_y - clickPosY;
				// The position is set unclamped first, then each axis is clamped separately.
				camera.position.set(oldCameraPosX - dragWidth, oldCameraPosY - dragHeight,0);
				if(camera.position.x < camera.viewportWidth/2 * cameraZoom){
					camera.position.x = camera.viewportWidth/2 * cameraZoom;
				}else if(camera.position.x > WORLD_WIDTH - camera.viewportWidth/2 * cameraZoom){
					camera.position.x = WORLD_WIDTH - camera.viewportWidth/2 * cameraZoom;
				}else{
					camera.position.x = oldCameraPosX - dragWidth;
					// Only an unclamped axis moves its anchor forward; a clamped axis keeps its
					// old anchor.
					oldCameraPosX = camera.position.x;
				}
				if(camera.position.y < camera.viewportHeight/2 * cameraZoom){
					camera.position.y = camera.viewportHeight/2 * cameraZoom;
				}else if(camera.position.y > WORLD_HEIGHT - camera.viewportHeight/2  * cameraZoom){
					camera.position.y = WORLD_HEIGHT - camera.viewportHeight/2 * cameraZoom;
				}else {
					camera.position.y = oldCameraPosY - dragHeight;
					oldCameraPosY = camera.position.y;
				}
				// Refreshed because the camera moved.
				cameraOffsetX = camera.position.x - camera.viewportWidth/2 * cameraZoom;
				cameraOffsetY = camera.position.y - camera.viewportHeight/2 * cameraZoom;
				return false;
			}
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				// touchDragged ignores moves from here until the next touchDown.
				isDragging = false;
				return false;
			}

			@Override
			public boolean keyTyped(char character) {
				Gdx.app.log("Key1","Dowwnn: "+character);
				// The default adapter returns false, leaving the key for other processors.
				return super.keyTyped(character);
			}
		});
	}
	/**
	 * Maps pointer pixels to world units as the view's top-left plus pixels x (world units per
	 * pixel). Example: x 1000, viewport 800, zoom 1, a 400 px wide window and pointer x 100 give
	 * 600 + 100 x 2 = 800. Y is not inverted, because the camera is y-down.
	 */
	public static void coordinateUpdate(){
		mouse_x = camera.position.x - camera.viewportWidth/2*cameraZoom  + (Gdx.input.getX() * (camera.viewportWidth * cameraZoom / Gdx.graphics.getWidth()));
		mouse_y = camera.position.y - camera.viewportHeight/2*cameraZoom + (Gdx.input.getY() * (camera.viewportHeight * cameraZoom / Gdx.graphics.getHeight()));
		mouse.x = mouse_x;
		mouse.y = mouse_y;
	}
	
	/**
	 * Releases GPU resources and resets static flags. Static fields outlive this instance, so a
	 * later create() in the same process starts from these defaults.
	 */
	@Override
	public void dispose () {
		batch.dispose();
		camera = null;
		Sprites.dispose();
		assetManager.dispose();
		LevelManager.dispose();
		font.dispose();
		gui.dispose();
		isLoggedInGooglePlay = false;
		isLoggedInDatabase = false;
		isRegisteredDatabase = false;
		isRewardVideoLoaded = false;
		isInternetActive = false;
		isInternetChecked = false;
		ingameTime = 0;
		isCloseScreenOpen = false;
		OfflineManager.dispose();
	}
}
