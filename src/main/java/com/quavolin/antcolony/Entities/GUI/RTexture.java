/*
 * Wraps a TextureRegion with a position and size and draws it with a SpriteBatch. In GUI mode, the
 * values given to setCoordinates and setSize are kept as base GUI values. Each update call then
 * turns them into drawn values: size is multiplied by AntColony.cameraZoom and position goes
 * through Functions.coorToGUI. Call update after changing those values and before render, or
 * render draws with stale values.
 */
package com.quavolin.antcolony.Entities.GUI;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.Functions;

public class RTexture {

    /**
     * When true, update leaves posX and posY as set, and the middle getters return the stored
     * position itself as the centre.
     */
    private boolean centered = false;//koordinatlara bakilacak mi
    private boolean isGUI;

    TextureRegion textureRegion;//doku

    private float posX, posY;//gercek koordinatlar
    private float width;//gercek genislik
    private float height;//gercek yukseklik
    private float textureWidth, textureHeight;
    private float GUIWidth;//GUI genislik
    private float GUIHeight;//GUI yukseklik
    private float GUIPosX;//GUI koordinatlari
    private float GUIPosY;

    /**
     * Size starts at the region's pixel size, which in GUI mode also becomes the base GUI size.
     */
    public RTexture(TextureRegion textureRegion, boolean GUI) {

        this.isGUI = GUI;
        this.textureRegion = textureRegion;

        // Flip toggles, so the isFlipY guard keeps an already flipped region, such as one shared
        // with another instance, from flipping back.
        if (!textureRegion.isFlipY()) {
            textureRegion.flip(false, true);
        }

        textureWidth = textureRegion.getRegionWidth();
        textureHeight = textureRegion.getRegionHeight();
        width = textureWidth;
        height = textureHeight;

        if (isGUI) {
            GUIWidth = width;
            GUIHeight = height;
        }

    }

    /**
     * Leaves the region null, so changeTexture must run before render.
     */
    public RTexture(boolean GUI) {
        isGUI = GUI;
    }

    /**
     * Resets size to the new region's pixel size, dropping any earlier setSize.
     */
    public void changeTexture(TextureRegion texture) {

        this.textureRegion = texture;

        if (!textureRegion.isFlipY()) {
            textureRegion.flip(false, true);
        }

        textureWidth = textureRegion.getRegionWidth();
        textureHeight = textureRegion.getRegionHeight();
        width = textureWidth;
        height = textureHeight;

        if (isGUI) {
            GUIWidth = width;
            GUIHeight = height;
        }

    }

    //koordinat ayari
    public void setCoordinates(float posX, float posY) {

        this.posX = posX;
        this.posY = posY;

        if (isGUI) {
            this.GUIPosX = posX;
            this.GUIPosY = posY;
        }

    }

    //boyut ayari
    public void setSize(float width, float height) {

        this.width = width;
        this.height = height;

        if (isGUI) {
            this.GUIWidth = width;
            this.GUIHeight = height;
        }
    }

    //boyut ve koordinat guncelleme
    public void update(float delta) {

        // Example: GUIWidth 50 at cameraZoom 2 is drawn 100 wide.
        if (isGUI) {

            width = GUIWidth * AntColony.cameraZoom;
            height = GUIHeight * AntColony.cameraZoom;

            if (!centered) {
                posX = Functions.coorToGUI(GUIPosX, true);
                posY = Functions.coorToGUI(GUIPosY, false);
            }

        }

    }

    //boyut ve koordinat guncelleme
    public void update() {

        // Same recomputation as update(float), for callers without a frame delta.
        if (isGUI) {

            width = GUIWidth * AntColony.cameraZoom;
            height = GUIHeight * AntColony.cameraZoom;

            if (!centered) {
                posX = Functions.coorToGUI(GUIPosX, true);
                posY = Functions.coorToGUI(GUIPosY, false);
            }

        }

    }

    //ciz ciz
    public void render(SpriteBatch sb) {
        sb.draw(textureRegion, posX, posY, width, height);
    }


    //getters
    public float getWidth() {
        // Drawn width, which in GUI mode includes the zoom.
        return width;
    }

    /**
     * Unlike getWidth, this returns the unzoomed GUI height, or the region's pixel height outside
     * GUI mode.
     */
    public float getHeight() {
        if (isGUI) {
            return GUIHeight;
        }
        return textureHeight;
    }

    /**
     * Without centering, half the base width is added: GUIPosX 100 and GUIWidth 50 give 125.
     */
    public float getMiddleX() {

        if (centered) {
            return isGUI ? GUIPosX : posX;
        }

        return isGUI ? GUIPosX + GUIWidth / 2 : posX + textureWidth / 2;

    }

    public float getMiddleY() {

        if (centered) {
            return isGUI ? GUIPosY : posY;
        }

        return isGUI ? GUIPosY + GUIHeight / 2 : posY + textureHeight / 2;

    }

    /**
     * In GUI mode, returns the base coordinate given to setCoordinates, not the mapped drawn one.
     */
    public float getPosX() {
        return isGUI ? GUIPosX : posX;
    }

    public float getPosY() {
        return isGUI ? GUIPosY : posY;
    }

}
