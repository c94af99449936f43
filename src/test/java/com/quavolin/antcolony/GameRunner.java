package com.quavolin.antcolony;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.HiveConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Essentials.LevelManager;
import com.quavolin.antcolony.Entities.GUI.Button;
import com.quavolin.antcolony.Screens.MiniScreens.ConfirmScreen;
import com.quavolin.antcolony.Screens.Footer;
import com.quavolin.antcolony.Screens.GUIScreen;
import com.quavolin.antcolony.Screens.World;
import com.badlogic.gdx.assets.AssetManager;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;
import org.lwjgl.glfw.GLFWWindowCloseCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import server.GameServer;

/**
 * Runs the real game, started the way DesktopLauncher starts it, in an LWJGL3 window on a thread
 * of its own (under Xvfb where there is no display), with its preferences in a folder of the
 * test's. Test code reaches it on the render thread through {@link #call}.
 */
public class GameRunner {

    public DesktopLauncher launcher;
    public final File preferences;
    private volatile Throwable failure;
    private Thread thread;

    public GameRunner(File preferences) {
        this.preferences = preferences;
        launcher = new DesktopLauncher();
    }

    public GameRunner() throws Exception {
        this(java.nio.file.Files.createTempDirectory("antcolony").toFile());
    }

    public GameRunner start() throws Exception {
        final Lwjgl3ApplicationConfiguration config = launcher.config();
        config.setPreferencesConfig(preferences.getAbsolutePath(), com.badlogic.gdx.Files.FileType.Absolute);
        thread = new Thread(() -> {
            try {
                new Lwjgl3Application(launcher.app, config);
            } catch (Throwable t) {
                failure = t;
            }
        }, "game");
        Gdx.app = null;
        // A new process starts with no larvae counted and nothing holding the level-up off.
        HiveConfig.activeWorkerLarvaNumber = HiveConfig.activeSoldierLarvaNumber = 0;
        WorldConfig.larvaWorker = WorldConfig.larvaSoldier = 0;
        LevelManager.canScreenOpen = true;
        thread.start();
        frames(2);
        return this;
    }

    /** Quits the game and starts it again with the same preferences, as a player would. */
    public GameRunner restart() throws Exception {
        stop();
        launcher = new DesktopLauncher();
        return start();
    }

    /** Runs the task on the render thread, at the start of the next frame, and returns its result. */
    public <T> T call(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        long end = System.currentTimeMillis() + 60000;
        while (Gdx.app == null && failure == null && System.currentTimeMillis() < end)
            Thread.sleep(20);
        if (failure == null)
            Gdx.app.postRunnable(future);
        while (!future.isDone()) {
            if (failure != null || !thread.isAlive())
                throw new AssertionError("the game stopped", failure);
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the game did not answer in time");
            Thread.sleep(5);
        }
        return future.get(0, TimeUnit.SECONDS);
    }

    public void run(Runnable task) throws Exception {
        call(() -> {
            task.run();
            return null;
        });
    }

    /** Lets the game render this many frames. */
    public void frames(int count) throws Exception {
        for (int i = 0; i < count; i++)
            run(() -> { });
    }

    /** Lets frames pass until the condition holds on the render thread. */
    public void until(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!call(condition)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting on the game");
            Thread.sleep(20);
        }
    }

    /**
     * A tap at a point of the game's 1080x1920 virtual screen, handed to the window's own mouse
     * callbacks as GLFW would hand it, so the game gets it through its input processors.
     */
    public void tap(float guiX, float guiY) throws Exception {
        press(guiX, guiY);
        release(guiX, guiY);
    }

    /** A tap on the middle of a button's hit area. */
    public void tap(Button button) throws Exception {
        float[] middle = call(() -> new float[]{button.getGUIPosX() + button.width / AntColony.cameraZoom / 2,
                button.getGUIPosY() + button.height / AntColony.cameraZoom / 2});
        tap(middle[0], middle[1]);
    }

    /** Taps the yes or the no button of an open dialog. */
    public void answer(ConfirmScreen dialog, boolean yes) throws Exception {
        tap((Button) field(ConfirmScreen.class, yes ? "buttonYes" : "buttonNo").get(dialog));
    }

    /** Asks the window to close, as its close button does: GLFW marks it to close, then asks. */
    public void closeWindow() throws Exception {
        run(() -> {
            long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
            GLFWWindowCloseCallback close = GLFW.glfwSetWindowCloseCallback(window, null);
            GLFW.glfwSetWindowCloseCallback(window, close);
            GLFW.glfwSetWindowShouldClose(window, true);
            close.invoke(window);
        });
    }

    /** Reads the saved game, lets the change alter it and writes it back; only while the game is not running. */
    public void editSave(java.util.function.Consumer<Properties> change) throws Exception {
        File file = new File(preferences, "Ant Colony Quavolin");
        Properties saved = new Properties();
        if (file.exists())
            try (FileInputStream in = new FileInputStream(file)) {
                saved.loadFromXML(in);
            }
        change.accept(saved);
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved.storeToXML(out, null);
        }
    }

    /** Writes these key and value pairs into the saved game before the start, as a player's earlier play would. */
    public GameRunner save(String... keysAndValues) throws Exception {
        editSave(saved -> {
            for (int i = 0; i < keysAndValues.length; i += 2)
                saved.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        });
        return this;
    }

    /**
     * Saves a colony that has played before: policy accepted, guide done, level 15 with its gifts
     * claimed (the next level is 25000 food away), 20000 food and 500 amber.
     */
    public GameRunner saveAPlayedColony() throws Exception {
        return save("antcolonyPrivacyPolicy", "true", "antColonyGuideFinished", "true", "antColonyIsFirst", "false",
                "antcolonyfoodmax", "100000", "antcolonyLastGiftLevel", "15", "antcolonyfood", "20000",
                "antcolonyAmber", "500");
    }

    public void press(float guiX, float guiY) throws Exception {
        pointer(guiX, guiY, GLFW.GLFW_PRESS);
    }

    public void drag(float guiX, float guiY) throws Exception {
        pointer(guiX, guiY, -1);
    }

    public void release(float guiX, float guiY) throws Exception {
        pointer(guiX, guiY, GLFW.GLFW_RELEASE);
    }

    private void pointer(float guiX, float guiY, int action) throws Exception {
        run(() -> {
            long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
            GLFWCursorPosCallback moved = GLFW.glfwSetCursorPosCallback(window, null);
            GLFW.glfwSetCursorPosCallback(window, moved);
            moved.invoke(window, guiX * Gdx.graphics.getWidth() / GeneralConfig.WIDTH,
                    guiY * Gdx.graphics.getHeight() / GeneralConfig.HEIGHT);
            if (action != -1) {
                GLFWMouseButtonCallback button = GLFW.glfwSetMouseButtonCallback(window, null);
                GLFW.glfwSetMouseButtonCallback(window, button);
                button.invoke(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, action, 0);
            }
        });
        frames(1);
    }

    /** Accepts the privacy policy and skips the guide, as a player does on a first run. */
    public void acceptPolicyAndSkipGuide() throws Exception {
        tap(452 + 150 + 140, 670 + 475 + 45);
        // The guide opens over the world three seconds later and takes the input.
        until(() -> Gdx.input.getInputProcessor() != AntColony.inputs, 10000);
        tap(1000, 40);
        until(() -> Gdx.input.getInputProcessor() == AntColony.inputs, 5000);
    }

    public boolean isRunning() {
        return thread.isAlive();
    }

    /** Waits for the game to end by itself. */
    public void join() throws Exception {
        thread.join(20000);
    }

    public GUIScreen gui() {
        return launcher.app.gui;
    }

    public World world() {
        return launcher.app.game.world;
    }

    public Footer footer() throws Exception {
        return (Footer) field(GUIScreen.class, "footer").get(gui());
    }

    /** Opens the hive unless it is open, then the footer's screen behind the named button. */
    public void openFromFooter(String button) throws Exception {
        if (!call(() -> world().hive.hiveScreen.isOpen))
            tap(540, 960);
        tap((Button) field(Footer.class, button).get(footer()));
    }

    public AssetManager assets() {
        return launcher.app.assetManager;
    }

    /**
     * Starts the game server stand-in on a free port of this machine and points the game at it;
     * call it before the game starts.
     */
    public static GameServer startServer() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        GameServer server = new GameServer(port, "stubs/server/data.txt");
        System.setProperty("antcolony.server", "http://localhost:" + port + "/");
        return server;
    }

    /**
     * Food gained by something the test did, give or take the little that the worker ants bring
     * in meanwhile.
     */
    public static void assertGained(long expected, long gained) {
        if (gained < expected || gained >= expected + 200)
            throw new AssertionError("expected a gain of " + expected + " but was " + gained);
    }

    /** A private field of the game's, read or written by a test that has no other way to it. */
    public static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public void stop() throws Exception {
        if (thread != null && thread.isAlive()) {
            Gdx.app.postRunnable(() -> Gdx.app.exit());
            thread.join(20000);
        }
    }
}
