/*
 * Thin wrapper that builds a World from the asset manager and the two shared screen lists, then
 * forwards every render and update call to it unchanged.
 */
package com.quavolin.antcolony.Screens;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

/**
 * Represents the current world in game.
 */

public class GameScreen{

    public World world;

    public GameScreen(AssetManager manager, List<Screen> screensToDraw, List<Screen> backgroundScreens){

        world = new World(manager, screensToDraw, backgroundScreens);

    }


    public void render(SpriteBatch batch){

        world.render(batch);


    }

    public void update(float dt){
        world.update(dt);

    }
    

}
