/*
 * Mutable holder of an enemy's state that other code sets and reads directly: position and
 * movement, life and attack values, the targeted ant, timers, life-bar layout and pending damage
 * numbers.
 */
package com.quavolin.antcolony.Entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.Entities.GUI.Button;

import java.util.ArrayList;
import java.util.List;

public class EnemyData {
    //enemy variables
    public float posX, posY, angle, newAngle, speedX, speedY, speed, range, attackRange;

    public Button entityButton;

    public float targetPosX, targetPosY, life, currentLife, radius, attackPower, attackSpeed, attackPosX, attackPosY, foodAmount;

    /**
     * A new instance starts alive, not rotten, not leaving and not left, and is not flagged for
     * the pool.
     */
    public boolean toPool = false, isAlive = true, isRotten = false, isLeaving = false, isLeft = false;

    public boolean isKnownByHive = false;

    //states
    float station = 1;
    public boolean isSelected = false;

    List<Ant> ants;

    //ant which is targeted
    public Ant targetAnt;

    public int currentFrame = 0;
    public AntMoves currentMove;

    public TextureRegion texture, textureSelect, lifeFillBar;

    float calcDist;

    //timers
    public final float standTime = 2;
    public float standTimer = 0, searchEnemyTimer = 0, attackTimer = 0, moveTimer = 0, mapTimer = 0, rotTime = 60, corpseTimer = 0;

    public float mapTime = 90;

    List<Enemy> otherEnemies;

    //life bar variables
    public float lifeBarPosX, lifeBarPosY, lifeBarWidth = 0, lifeFillBarPosX, lifeFillBarPosY, nameStringPosX, nameStringPosY, lifeStringPosX, lifeStringPosY;

    public String lifeString = "", name = "";

    public boolean isSlowing = false;
    public float slowingTimer, slowingEffect = 0;

    public List<Integer> damages = new ArrayList<>();
    public List<float[]> damageTextVariables = new ArrayList<>();

    /**
     * Fields without an initializer start at zero, false or null until the code using this object
     * assigns them.
     */
    public EnemyData() {

    }
}
