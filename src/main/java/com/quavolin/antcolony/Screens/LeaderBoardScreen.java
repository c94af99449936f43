package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Essentials.NetworkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the top 100 players by enemy kills, as NetworkManager holds them from the server's last
 * getLeaderboard answer. The player's own row is marked, and the player's rank, name and kills
 * stand under the title. The list scrolls by drag inside a mask.
 */
public class LeaderBoardScreen extends Screen {

    private static final float ROW_HEIGHT = 90, LIST_TOP = 250, LIST_HEIGHT = 1150;

    TextureRegion background, grayBackground, closeApple, ownRowBackground;

    /**
     * Copied from NetworkManager on every open, because the network thread replaces its arrays
     * while the game runs. Same index in all three.
     */
    List<Integer> ranks = new ArrayList<>();
    List<String> names = new ArrayList<>();
    List<String> kills = new ArrayList<>();
    String playerLine = "";

    private String title = "LEADERBOARD";
    private Color titleColor;

    public LeaderBoardScreen(AssetManager manager, List<Screen> screens) {
        super(screens);
        setTextures(manager);
        setScreenTexture(background);
        setCoordinate(-5000, -5000, true);
        setGrayBackground(true, grayBackground);
        setDragListener();
        setTextureButton();
        setMask(0, LIST_TOP, background.getRegionWidth(), LIST_HEIGHT);
        setCloseButton(closeApple);

        titleColor = new Color(108f / 256f, 84f / 256f, 60f / 256f, 1f);
    }

    private void setTextures(AssetManager manager) {
        background = new TextureRegion(manager.get("marketBackground.png", Texture.class));
        background.flip(false, !background.isFlipY());

        grayBackground = new TextureRegion(manager.get("grayBackground.png", Texture.class));
        grayBackground.flip(false, !grayBackground.isFlipY());

        TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);
        closeApple = Functions.loadFromAtlas(atlas, "closeButtonApple");
        ownRowBackground = Functions.loadFromAtlas(atlas, "mailBackgroundRead");
    }

    @Override
    public void openScreen(int inputs, boolean updateOldInput) {
        super.openScreen(inputs, updateOldInput);

        ranks.clear();
        names.clear();
        kills.clear();
        for (int i = 0; i < NetworkManager.rankList.length; i++) {
            String name = NetworkManager.rankList[i], kill = NetworkManager.rankKillNumbers[i];
            // Entries are null before the first answer, and the server pads the list with empty
            // names.
            if (name == null || name.isEmpty() || kill == null)
                continue;
            ranks.add(i + 1);
            names.add(name);
            kills.add(kill);
        }

        playerLine = NetworkManager.currentRank == 0 ? ""
                : NetworkManager.currentRankString + "   " + NetworkManager.name + "   " + NetworkManager.killCount;

        // Never shorter than the mask, so a short list does not scroll at all.
        setDragAreaWidth(Math.max(names.size() * ROW_HEIGHT, LIST_HEIGHT - 40));
    }

    /**
     * The title and the player's line stay put while the list is dragged.
     */
    @Override
    protected void renderOutMask(SpriteBatch batch) {
        AntColony.font.setColor(titleColor);
        AntColony.setFontScale(100, true);
        GUIScreen.layout.setText(AntColony.font, title);
        AntColony.font.draw(batch, title, Functions.coorToGUI(GeneralConfig.WIDTH / 2 - GUIScreen.layout.width / 2 / AntColony.cameraZoom, true),
                Functions.coorToGUI(getGuiPosY() + 50, false, true));

        AntColony.setFontScale(50, true);
        GUIScreen.layout.setText(AntColony.font, playerLine);
        AntColony.font.draw(batch, playerLine, Functions.coorToGUI(GeneralConfig.WIDTH / 2 - GUIScreen.layout.width / 2 / AntColony.cameraZoom, true),
                Functions.coorToGUI(getGuiPosY() + 170, false, true));

        AntColony.font.setColor(Color.WHITE);
    }

    @Override
    protected void renderEdit(SpriteBatch batch) {
        float rowX = getGuiPosX() + 50, rowWidth = background.getRegionWidth() - 100;

        AntColony.setFontScale(45, true);
        for (int i = 0; i < names.size(); i++) {
            float rowY = dragY + getGuiPosY() + LIST_TOP + ROW_HEIGHT * i;

            if (ranks.get(i) == NetworkManager.currentRank) {
                batch.draw(ownRowBackground, Functions.coorToGUI(rowX, true), Functions.coorToGUI(rowY, false),
                        rowWidth * AntColony.cameraZoom, (ROW_HEIGHT - 10) * AntColony.cameraZoom);
                AntColony.font.setColor(Color.WHITE);
            } else
                AntColony.font.setColor(titleColor);

            float textY = Functions.coorToGUI(rowY + 15, false, true);
            AntColony.font.draw(batch, "#" + ranks.get(i), Functions.coorToGUI(rowX + 20, true), textY);
            AntColony.font.draw(batch, names.get(i), Functions.coorToGUI(rowX + 170, true), textY);

            // Kills are right-aligned at the row's end.
            GUIScreen.layout.setText(AntColony.font, kills.get(i));
            AntColony.font.draw(batch, kills.get(i),
                    Functions.coorToGUI(rowX + rowWidth - 20 - GUIScreen.layout.width / AntColony.cameraZoom, true), textY);
        }

        AntColony.font.setColor(Color.WHITE);
    }
}
