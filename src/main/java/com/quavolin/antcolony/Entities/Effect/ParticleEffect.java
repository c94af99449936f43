/*
 * Emits particles from one point at a fixed rate and keeps them in two lists: an active list that
 * is updated and drawn each frame, and a dead list that serves as a reuse pool. update spawns
 * first, taking a pooled particle if one exists and otherwise creating one with a random texture.
 * It then advances every active particle and moves finished ones into the pool. setTextures must
 * be called before a new particle is first created, and setCoordinates only affects particles
 * spawned later.
 */
package com.quavolin.antcolony.Entities.Effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class ParticleEffect {

    private List<Particle> activeParticles = new ArrayList<>();
    private List<Particle> deadParticles = new ArrayList<>();
    private TextureRegion[] particleTextures;

    private float particlePerSecond;
    private float distance;

    private float posX, posY;

    /**
     * The timer holds the time accumulated since the last spawn.
     */
    private float timer;

    public ParticleEffect(float particlePerSecond, float distance) {
        this.particlePerSecond = particlePerSecond;
        this.distance = distance;
    }

    public void setTextures(TextureRegion[] regions) {
        this.particleTextures = regions;
    }

    public void setTextures(TextureRegion region) {
        particleTextures = new TextureRegion[1];
        particleTextures[0] = region;
    }

    public void setCoordinates(float coordX, float coordY) {
        this.posX = coordX;
        this.posY = coordY;
    }

    public void update(float deltaTime) {

        spawnParticles(deltaTime);
        // The index is stepped back after each removal, so the element that shifts into slot i is
        // not skipped.
        for (int i = 0; i < activeParticles.size(); i++) {
            activeParticles.get(i).update(deltaTime);
            if (activeParticles.get(i).isDead()) {
                deadParticles.add(activeParticles.get(i));
                activeParticles.remove(i);
                i--;
            }
        }

    }

    public void render(SpriteBatch batch) {

        for (int i = 0; i < activeParticles.size(); i++) {
            activeParticles.get(i).render(batch);
        }

    }

    private void spawnParticles(float deltaTime) {

        timer += deltaTime;
        // At most one particle spawns per update: at 10 per second the interval is 0.1 s, and the
        // leftover time is carried forward. A frame longer than two intervals still yields only
        // one particle.
        if (timer >= (1f / particlePerSecond)) {
            timer -= (1f / particlePerSecond);
            if (deadParticles.size() > 0) {
                // reuse a finished particle, keeping its texture
                deadParticles.get(0).reset(null, posX, posY, distance);
                activeParticles.add(deadParticles.get(0));
                deadParticles.remove(0);
            } else {
                // The random index falls in [0, length), so the texture array must be set and
                // non-empty.
                Particle particle = new Particle(particleTextures[(int) (Math.random() * particleTextures.length)], posX, posY, distance);
                activeParticles.add(particle);
            }
        }

    }

}
