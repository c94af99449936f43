package com.quavolin.antcolony.Config;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;

public class Functions {

    // Return world coordinate according to GUI(0,0 must be on top left corner)
    public static float coorToGUI(float number, boolean x){
        // Example: offset 100, zoom 2, number 10 gives 120.
        if(x) return AntColony.cameraOffsetX + number * AntColony.cameraZoom;
        return AntColony.cameraOffsetY + number * AntColony.cameraZoom;
    }

    // Return world coordinate according to GUI
    public static float coorToGUI(float number, boolean x, boolean useTextHeight){
        if(x) return AntColony.cameraOffsetX + number * AntColony.cameraZoom;
        // Only the y result uses useTextHeight; x ignores it.
        if(useTextHeight) return AntColony.cameraOffsetY + number * AntColony.cameraZoom - AntColony.font.getAscent();
        return AntColony.cameraOffsetY + number * AntColony.cameraZoom;
    }

    // Return if we should draw an object - Helps boosting performance.
    public static boolean drawOrNot(float coorX, float coorY, float width, float height) {
        // coorX and coorY are the object's center. It is skipped only when wholly outside the
        // zoomed view, so partly visible objects still draw.
        if(coorX - width/2 > AntColony.camera.position.x + (AntColony.camera.viewportWidth/2) * AntColony.cameraZoom) return false;
        if(coorX + width/2 < AntColony.camera.position.x - (AntColony.camera.viewportWidth/2) * AntColony.cameraZoom) return false;
        if(coorY - height/2 > AntColony.camera.position.y + (AntColony.camera.viewportHeight/2) * AntColony.cameraZoom) return false;
        if(coorY + height/2 < AntColony.camera.position.y - (AntColony.camera.viewportHeight/2) * AntColony.cameraZoom) return false;
        return true;
    }

    // Calculate distance between two coordinates
    public static float getDistance (float coorX1, float coorY1, float coorX2, float coorY2){
        return (float) Math.sqrt(Math.pow(coorX2-coorX1, 2) + Math.pow(coorY2-coorY1, 2));
    }

    // Return angle between two coordinates - First coordinate is the center of angle
    public static float getAngle(float coorX1, float coorY1, float coorX2, float coorY2){
        float angle = (float) Math.toDegrees(Math.atan2(coorY2 - coorY1, coorX2 - coorX1));

        // atan2 gives -180 to 180 and this maps it to 0 up to 360. A target straight below (dx 0,
        // dy -1) gives 270 instead of -90.
        if(angle < 0){
            angle += 360;
        }

        return angle;
    }

    public static TextureRegion loadFromAtlas(TextureAtlas textureAtlas, String regionName){
        TextureRegion region = textureAtlas.findRegion(regionName);
        // Flips only when the region is not already Y-flipped, so the result always ends up
        // Y-flipped and repeat calls on the same region do not toggle it back. findRegion returns
        // null for an unknown name, which fails here.
        region.flip(false, !region.isFlipY());
        return region;
    }

}
