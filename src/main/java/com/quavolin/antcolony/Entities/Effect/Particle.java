/*
 * Draws one sprite that moves in a straight line from its start point at a random heading and
 * speed, and marks itself finished once it has covered a randomly stretched travel distance.
 * ParticleEffect creates, updates, draws and recycles these particles through reset.
 */
package com.quavolin.antcolony.Entities.Effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Particle {

    TextureRegion texture;
    private float posX;
    private float posY;
    private float currentDistance;
    private float distance;
    private float speed;
    private float angle;
    private float lifeTime;

    private boolean isFinished = false;

    public Particle(TextureRegion texture, float posX, float posY, float distance) {

        this.texture = texture;
        this.posX = posX;
        this.posY = posY;
        // The travel distance is stretched by a random 0–20%, so a distance of 50 gives a value
        // from 50 up to just under 60.
        this.distance = distance + (float) (Math.random() * 0.2f) * distance;

        // Speed ranges from 30 to just under 130 units per second, and the angle is in degrees.
        speed = (float) (Math.random() * 100) + 30f;
        angle = (float) (Math.random() * 360);

        lifeTime = (float) (Math.random() * 0.2f) + 0.2f;

    }

    public void reset(TextureRegion texture, float posX, float posY, float distance) {

        if (texture != null)
            this.texture = texture;
        this.posX = posX;
        this.posY = posY;
        // Distance, speed and heading are re-randomised exactly as in the constructor, so a
        // recycled particle behaves like a fresh one.
        this.distance = distance + (float) (Math.random() * 0.2f) * distance;

        this.speed = (float) (Math.random() * 100) + 30f;
        this.angle = (float) (Math.random() * 360);

        this.lifeTime = (float) (Math.random() * 1f) + 1f;

        this.isFinished = false;
        // Clearing the travelled distance is required, or a recycled particle would count as
        // finished on its first update.
        this.currentDistance = 0;
    }

    public void update(float deltaTime) {

        // The particle steps along its heading by speed × deltaTime, with the degrees converted to
        // radians for cos and sin.
        posX += speed * deltaTime * Math.cos(Math.toRadians(angle));
        posY += speed * deltaTime * Math.sin(Math.toRadians(angle));

        // The end is based on distance, not time: at speed 100 and distance 50, the particle is
        // done after 0.5 s of accumulated deltaTime.
        currentDistance += speed * deltaTime;

        if (currentDistance >= distance) {
            isFinished = true;
        }

    }

    public void render(SpriteBatch batch) {
        // The texture is drawn at its native size, with its bottom-left corner at the current
        // position.
        batch.draw(texture, posX, posY);
    }

    public boolean isDead() {
        return isFinished;
    }


}
