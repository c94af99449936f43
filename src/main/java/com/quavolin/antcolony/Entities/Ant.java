/*
 * Simulates one ant of the colony as a per-frame state machine: update(delta) advances it and
 * render(batch) draws it. Each tick first refreshes the web slowdown, the hit slowdown and the
 * stats. It then runs the handler for currentMove. Every quarter second searchFood and searchEnemy
 * rescan the world lists, and what they find can override that state. Workers claim numbered slots
 * around food, carry loads home, unload them and flee enemies they see, while soldiers chase and
 * strike enemies. The Hive's knownFoods and knownEnemies lists and the antNumber counters on Food
 * and Enemy are shared with other ants, and this class adds to and releases those claims. setWebs
 * must be called before update, and setTextures before render, getHit or an update at a zoom other
 * than 1.
 */
package com.quavolin.antcolony.Entities;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AntsConfig;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Entities.GUI.ProgressBar;
import com.quavolin.antcolony.Essentials.LeaderboardNetworkManager;

import java.util.ArrayList;
import java.util.List;

public class Ant {

    /**
     * The colony this ant belongs to; its knownFoods and knownEnemies lists are shared with the
     * hive's other ants, and its position anchors the way home, the escape choice and the
     * exit-safety check.
     */
    Hive hive;

    /**
     * The constructor keeps references to the caller's lists, so items added or removed elsewhere
     * are seen on the next scan.
     */
    private List<Food> foods;
    private List<Enemy> enemies;
    private List<Enemy> foodEnemies;


    private float posX;
    private float posY;
    /**
     * Collision size in world units, 40 for workers and 55 for soldiers; half of it, by integer
     * division so 55 gives 27, is the ant's share of the contact distance to an enemy, and it is
     * also the size passed to the on-screen check.
     */
    private int radius;
    private float speed;
    private float attackPower;
    /**
     * Seconds accumulated toward the next strike; a strike fires when it reaches 1 / attackSpeed.
     */
    private float attackTimer;
    private float attackSpeed;
    private float attackRange;
    private int life;
    private int totalLife;
    /**
     * Heading in degrees for both movement and sprite rotation; the arrival checks may add 360 to
     * it while unwrapping, so it can be negative or above 360, which cos and sin ignore.
     */
    private float angle;
    /**
     * Scratch bearing written by move and isInTargetLocation.
     */
    private float tempAngle;
    /**
     * Becomes true five seconds after death and is exposed by getToPool.
     */
    private boolean toPool = false;
    private boolean isAlive = true;
    /**
     * While true the ant is not drawn and isAvaiable reports false.
     */
    private boolean isInHive = false;
    /**
     * Sight radius, added to half the target's size when deciding whether a food or enemy has been
     * spotted.
     */
    private float searchRange;

    /**
     * spesificType is one of the six concrete variants; antType reduces it to WORKER or SOLDIER in
     * the constructor and decides food selection, fleeing and enemy claim counting.
     */
    private AntTypes spesificType;
    private AntTypes antType;
    private AntMoves currentMove = AntMoves.STANDING;
    private Enemy targetEnemy;
    private Food targetFood;

    /**
     * Origin codes for selectFood: measure food distance from the ant or from the hive centre; any
     * other value makes selectFood return false.
     */
    private final int CLOSE_TO_ANT = 0;
    private final int CLOSE_TO_HIVE = 1;

    private float speedY;
    private float speedX;
    private float targetX;
    private float targetY;
    /**
     * Seconds left before stayIdle picks a new wander point; redrawn between 0 and 3 each time,
     * and setting it to 0 makes the next STANDING tick choose at once.
     */
    private float standTime = 0f;
    /**
     * Units per second, used both for picking food up and for unloading it in the hive.
     */
    private float foodCollectSpeed = 3f;
    private int foodCapacity = 10;
    private int currentFood = 0;
    /**
     * Set when a unit is taken from food of type 1 and cleared for each unloaded unit; it selects
     * the meat sprites in render.
     */
    private boolean isMeat = false;
    private List<Web> webs;

    /**
     * number is this ant's creation index from the static counter total, so the first ant built
     * gets 0.
     */
    private int number = 0;
    private static int total;
    /**
     * Current walk frame, cycling 0, 1, 2 in update.
     */
    private int antTextNumber = 0;
    private boolean isInWeb = false;
    /**
     * 1 normally and 0.5 inside an active web; overlapping webs still give 0.5.
     */
    private float webSlowingEffect = 1;

    /**
     * Hit slowdown: getHit sets slowingEffect to a 0.5 second duration and raises isSlowing,
     * slowingTimer counts up to that duration, and while isSlowing is set, move scales speed by
     * slowingRate instead of the web factor.
     */
    private float slowingTimer;
    private float slowingEffect;
    private float slowingRate = 0.3f;
    private boolean isSlowing = false;
    /**
     * Parallel lists for floating damage numbers: entry i of damages is the value shown and entry
     * i of damageTextVariables holds its x, y and alpha; both are appended and removed together so
     * their indexes stay aligned.
     */
    private List<Integer> damages = new ArrayList<Integer>();
    private List<float[]> damageTextVariables = new ArrayList<float[]>();



    /**
     * Worker variants fill all three three-frame arrays, soldier variants only antTextures, and
     * render reads the food and meat arrays only in its worker branches.
     */
    TextureRegion[] antTextures;
    TextureRegion[] antTexturesFood;
    TextureRegion[] antTexturesMeat;
    TextureRegion deadAntTexture;

    Texture healthBar;
    TextureRegion healthBarBackground;

    /**
     * Created by setTextures; getHit always uses it and update does at any zoom other than 1.
     */
    ProgressBar lifeBar;


    /**
     * Index of the slot around targetFood that this ant claimed.
     */
    private int foodNumber = 0;

    /**
     * antTime accumulates walking time; a frame advances every animationTime / 3 seconds, about
     * 0.083.
     */
    private float antTime = 0;
    private float animationTime = 0.25f;
    /**
     * Accumulator that triggers a food and enemy rescan every 0.25 seconds.
     */
    private float foodSearchTime = 0;
    /**
     * Leftover time toward the next unit while collecting or unloading, carried between frames.
     */
    private float timeForFoodCollect = 0;
    private float timeForFoodLoad = 0;
    /**
     * Seconds since death.
     */
    private float corpseTimer = 0;
    /**
     * Must be called before update, because checkWebArea iterates this list every frame.
     */
    public void setWebs(List<Web> webs) {
        this.webs = webs;
    }

    /**
     * Places the ant at the world centre and derives antType and stats from the variant. The
     * selectFood call sends a worker whose hive already knows available food to GOING_TO_FOOD with
     * a claimed slot. A soldier, or a worker with no such food, stays STANDING with standTime 0
     * and picks a wander point on its first update.
     */
    public Ant(List<Food> foods, List<Enemy> enemies, List<Enemy> foodEnemies, Hive hive, AntTypes spesificType) {
        posX = GeneralConfig.WORLD_WIDTH / 2;
        posY = GeneralConfig.WORLD_HEIGHT / 2;

        this.foods = foods;
        this.enemies = enemies;
        this.foodEnemies = foodEnemies;
        this.hive = hive;

        this.spesificType = spesificType;

        if (this.spesificType == AntTypes.WORKER_HEAVY
                || this.spesificType == AntTypes.WORKER_SPEED
                || this.spesificType == AntTypes.WORKER_NORMAL) {
            antType = AntTypes.WORKER;
        } else antType = AntTypes.SOLDIER;

        updateStats();

        number = total;
        total++;
        selectFood(CLOSE_TO_HIVE);
    }

    /**
     * Reads this variant's sprites from the ants atlas, which the AssetManager must already have
     * loaded along with the health bar texture, since its get fails otherwise; then builds the
     * life bar.
     */
    public void setTextures(AssetManager manager) {

        TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);
        if (spesificType == AntTypes.WORKER_NORMAL) {

            TextureRegion antTexture1 = Functions.loadFromAtlas(atlas, "workerAnt1");
            TextureRegion antTexture2 = Functions.loadFromAtlas(atlas, "workerAnt2");
            TextureRegion antTexture3 = Functions.loadFromAtlas(atlas, "workerAnt3");

            TextureRegion antFood1 = Functions.loadFromAtlas(atlas, "workerAntFood1");
            TextureRegion antFood2 = Functions.loadFromAtlas(atlas, "workerAntFood2");
            TextureRegion antFood3 = Functions.loadFromAtlas(atlas, "workerAntFood3");

            TextureRegion antMeat1 = Functions.loadFromAtlas(atlas, "workerAntMeat1");
            TextureRegion antMeat2 = Functions.loadFromAtlas(atlas, "workerAntMeat2");
            TextureRegion antMeat3 = Functions.loadFromAtlas(atlas, "workerAntMeat3");

            antTextures = new TextureRegion[]{antTexture1, antTexture2, antTexture3};
            antTexturesFood = new TextureRegion[]{antFood1, antFood2, antFood3};
            antTexturesMeat = new TextureRegion[]{antMeat1, antMeat2, antMeat3};

            deadAntTexture = Functions.loadFromAtlas(atlas, "workerAntDead");
        } else if (spesificType == AntTypes.WORKER_SPEED) {

            TextureRegion antTexture1 = Functions.loadFromAtlas(atlas, "workerSpeedAnt1");
            TextureRegion antTexture2 = Functions.loadFromAtlas(atlas, "workerSpeedAnt2");
            TextureRegion antTexture3 = Functions.loadFromAtlas(atlas, "workerSpeedAnt3");

            TextureRegion antFood1 = Functions.loadFromAtlas(atlas, "workerSpeedAntFood1");
            TextureRegion antFood2 = Functions.loadFromAtlas(atlas, "workerSpeedAntFood2");
            TextureRegion antFood3 = Functions.loadFromAtlas(atlas, "workerSpeedAntFood3");

            TextureRegion antMeat1 = Functions.loadFromAtlas(atlas, "workerSpeedAntMeat1");
            TextureRegion antMeat2 = Functions.loadFromAtlas(atlas, "workerSpeedAntMeat2");
            TextureRegion antMeat3 = Functions.loadFromAtlas(atlas, "workerSpeedAntMeat3");

            antTextures = new TextureRegion[]{antTexture1, antTexture2, antTexture3};
            antTexturesFood = new TextureRegion[]{antFood1, antFood2, antFood3};
            antTexturesMeat = new TextureRegion[]{antMeat1, antMeat2, antMeat3};

            deadAntTexture = Functions.loadFromAtlas(atlas, "workerSpeedAntDead");
        } else if (spesificType == AntTypes.WORKER_HEAVY) {

            TextureRegion antTexture1 = Functions.loadFromAtlas(atlas, "workerHeavyAnt1");
            TextureRegion antTexture2 = Functions.loadFromAtlas(atlas, "workerHeavyAnt2");
            TextureRegion antTexture3 = Functions.loadFromAtlas(atlas, "workerHeavyAnt3");

            TextureRegion antFood1 = Functions.loadFromAtlas(atlas, "workerHeavyAntFood1");
            TextureRegion antFood2 = Functions.loadFromAtlas(atlas, "workerHeavyAntFood2");
            TextureRegion antFood3 = Functions.loadFromAtlas(atlas, "workerHeavyAntFood3");

            TextureRegion antMeat1 = Functions.loadFromAtlas(atlas, "workerHeavyAntMeat1");
            TextureRegion antMeat2 = Functions.loadFromAtlas(atlas, "workerHeavyAntMeat2");
            TextureRegion antMeat3 = Functions.loadFromAtlas(atlas, "workerHeavyAntMeat3");

            antTextures = new TextureRegion[]{antTexture1, antTexture2, antTexture3};
            antTexturesFood = new TextureRegion[]{antFood1, antFood2, antFood3};
            antTexturesMeat = new TextureRegion[]{antMeat1, antMeat2, antMeat3};


            deadAntTexture = Functions.loadFromAtlas(atlas, "workerHeavyAntDead");
        } else if (spesificType == AntTypes.SOLDIER_NORMAL) {
            TextureRegion antTexture1 = Functions.loadFromAtlas(atlas, "soldierAnt1");
            TextureRegion antTexture2 = Functions.loadFromAtlas(atlas, "soldierAnt2");
            TextureRegion antTexture3 = Functions.loadFromAtlas(atlas, "soldierAnt3");


            antTextures = new TextureRegion[]{antTexture1, antTexture2, antTexture3};

            deadAntTexture = Functions.loadFromAtlas(atlas, "soldierAntDead");
        } else if (spesificType == AntTypes.SOLDIER_SPEED) {

            TextureRegion antTexture1 = Functions.loadFromAtlas(atlas, "soldierSpeedAnt1");
            TextureRegion antTexture2 = Functions.loadFromAtlas(atlas, "soldierSpeedAnt2");
            TextureRegion antTexture3 = Functions.loadFromAtlas(atlas, "soldierSpeedAnt3");


            antTextures = new TextureRegion[]{antTexture1, antTexture2, antTexture3};

            deadAntTexture = Functions.loadFromAtlas(atlas, "soldierSpeedAntDead");
        } else if (spesificType == AntTypes.SOLDIER_HEAVY) {

            TextureRegion antTexture1 = Functions.loadFromAtlas(atlas, "soldierHeavyAnt1");
            TextureRegion antTexture2 = Functions.loadFromAtlas(atlas, "soldierHeavyAnt2");
            TextureRegion antTexture3 = Functions.loadFromAtlas(atlas, "soldierHeavyAnt3");


            antTextures = new TextureRegion[]{antTexture1, antTexture2, antTexture3};

            deadAntTexture = Functions.loadFromAtlas(atlas, "soldierHeavyAntDead");
        }

        healthBar = manager.get("antHealthBar.png", Texture.class);
        healthBarBackground = Functions.loadFromAtlas(atlas, "antHealthBarBackground");
        lifeBar = new ProgressBar(false);
        lifeBar.setTextures(healthBarBackground, healthBar);
        // The bar starts at life out of totalLife, so a later stat reload is not shown until the
        // next hit.
        lifeBar.setValue(life, totalLife);
    }

    /**
     * Copies this variant's values from AntsConfig and also sets life back to the full totalLife.
     * Worker branches never assign attackRange or attackSpeed, so those stay 0 for workers.
     */
    private void updateStats() {
        if (spesificType == AntTypes.WORKER_NORMAL) {
            speed = AntsConfig.antSpeedV1;
            foodCapacity = AntsConfig.foodCapacityV1;
            foodCollectSpeed = AntsConfig.foodCollectSpeedV1;
            attackPower = AntsConfig.antAttackPowerV1;

            searchRange = AntsConfig.antRangeV1;
            life = AntsConfig.workerNormalAntLife;
            totalLife = AntsConfig.workerNormalAntLife;
            radius = 40;
        } else if (spesificType == AntTypes.WORKER_SPEED) {
            speed = AntsConfig.speedAntSpeed;
            foodCapacity = AntsConfig.speedAntCapacity;
            foodCollectSpeed = AntsConfig.speedAntFoodCollectSpeed;
            attackPower = AntsConfig.speedAntAttackPower;
            searchRange = AntsConfig.speedAntRange;
            life = AntsConfig.workerSpeedAntLife;
            totalLife = AntsConfig.workerSpeedAntLife;
            radius = 40;
        } else if (spesificType == AntTypes.WORKER_HEAVY) {
            speed = AntsConfig.heavyAntSpeed;
            foodCapacity = AntsConfig.heavyAntFoodCapacity;
            foodCollectSpeed = AntsConfig.heavyAntCollectSpeed;
            attackPower = AntsConfig.heavyAntAttackPower;
            searchRange = AntsConfig.heavyAntRange;
            life = AntsConfig.workerHeavyAntLife;
            totalLife = AntsConfig.workerHeavyAntLife;
            radius = 40;
        } else if (spesificType == AntTypes.SOLDIER_NORMAL) {
            speed = AntsConfig.soldierAntNormalSpeed;
            life = AntsConfig.soldierAntNormalLife;
            totalLife = AntsConfig.soldierAntNormalLife;
            attackPower = AntsConfig.soldierAntNormalAttackPower;
            attackRange = AntsConfig.soldierAntNormalAttackRange;
            searchRange = AntsConfig.soldierAntNormalRange;
            attackSpeed = AntsConfig.soldierAntNormalAttackSpeed;
            radius = 55;
        } else if (spesificType == AntTypes.SOLDIER_SPEED) {
            speed = AntsConfig.soldierAntSpeedSpeed;
            life = AntsConfig.soldierAntSpeedLife;
            totalLife = AntsConfig.soldierAntSpeedLife;
            attackPower = AntsConfig.soldierAntSpeedAttackPower;
            attackRange = AntsConfig.soldierAntSpeedAttackRange;
            searchRange = AntsConfig.soldierAntSpeedRange;
            attackSpeed = AntsConfig.soldierAntSpeedAttackSpeed;
            radius = 55;
        } else if (spesificType == AntTypes.SOLDIER_HEAVY) {
            speed = AntsConfig.soldierAntHeavySpeed;
            life = AntsConfig.soldierAntHeavyLife;
            totalLife = AntsConfig.soldierAntHeavyLife;
            attackPower = AntsConfig.soldierAntHeavyAttackPower;
            attackRange = AntsConfig.soldierAntHeavyAttackRange;
            searchRange = AntsConfig.soldierAntHeavyRange;
            attackSpeed = AntsConfig.soldierAntHeavyAttackSpeed;
            radius = 55;
        }
    }

    /**
     * Runs every update and reloads stats when the configured speed for this variant no longer
     * equals the speed field. Only speed is compared, so other config changes are taken up only
     * together with a speed change. Because updateStats refills life, a reload also restores full
     * health.
     */
    private void checkForStatUpdate() {
        if (spesificType == AntTypes.WORKER_NORMAL) {
            if (speed != AntsConfig.antSpeedV1) {
                updateStats();
            }
        } else if (spesificType == AntTypes.WORKER_SPEED) {
            if (speed != AntsConfig.speedAntSpeed) {
                updateStats();
            }
        } else if (spesificType == AntTypes.WORKER_HEAVY) {
            if (speed != AntsConfig.heavyAntSpeed) {
                updateStats();
            }
        } else if (spesificType == AntTypes.SOLDIER_NORMAL) {
            if (speed != AntsConfig.soldierAntNormalSpeed) {
                updateStats();
            }
        } else if (spesificType == AntTypes.SOLDIER_SPEED) {
            if (speed != AntsConfig.soldierAntSpeedSpeed) {
                updateStats();
            }
        } else if (spesificType == AntTypes.SOLDIER_HEAVY) {
            if (speed != AntsConfig.soldierAntHeavySpeed) {
                updateStats();
            }
        }
    }

    /**
     * Counts down standTime. When it runs out, draws the next pause and a random point anywhere in
     * the world, then sets MOVING toward it. The calls after that run in order and each may
     * override the state: selectFood sends a worker to known food, then searchFood and searchEnemy
     * may redirect it to new food or an enemy. A wander that ends in STANDING then pauses for the
     * standTime drawn here.
     */
    private void stayIdle(float delta) {
        standTime -= delta;
        if (standTime <= 0) {
            standTime = (float) (Math.random() * 3);
            targetX = (float) (AntColony.camera.position.x - (AntColony.camera.viewportWidth / 2) + AntColony.camera.viewportWidth * Math.random());
            targetX = (float) (GeneralConfig.WORLD_WIDTH * Math.random());
            targetY = (float) (AntColony.camera.position.y - (AntColony.camera.viewportHeight / 2) + AntColony.camera.viewportHeight * Math.random());
            targetY = (float) (GeneralConfig.WORLD_HEIGHT * Math.random());
            angle = getAngle(posX, posY, targetX, targetY);
            currentMove = AntMoves.MOVING;
            selectFood(CLOSE_TO_HIVE);

            searchFood();
            searchEnemy();
        }
    }

    /**
     * A loaded ant unloads first. An empty ant leaves only when no hive-known enemy is within 400
     * units of the hive centre, and otherwise retries next frame. On leaving, a worker given food
     * by selectFood is already in GOING_TO_FOOD; without food it wanders, with standTime 0 so a
     * point is chosen at once.
     */
    private void stayInHive(float delta) {
        if (currentFood > 0) {
            currentMove = AntMoves.RELOAD_FOOD;
        } else if (isSaveToExit()) {
            if (selectFood(CLOSE_TO_HIVE)) exitHive();
            else {
                standTime = 0;
                currentMove = AntMoves.STANDING;
                exitHive();
            }
        }
    }

    /**
     * Steps along the fixed heading for MOVING and GOING_TO_ENEMY. A dead target sends the ant to
     * STANDING with standTime 0, while a target that has left sends it to STANDING keeping its old
     * standTime.
     */
    private void move(float delta) {
        if (targetEnemy != null) {
            if (!targetEnemy.getIsAlive()) {
                targetEnemy = null;
                currentMove = AntMoves.STANDING;
                standTime = 0;
                return;
            } else if (targetEnemy.getIsLeft()) {
                targetEnemy = null;
                currentMove = AntMoves.STANDING;
                return;
            }
        }

        // A recent hit replaces the web factor rather than multiplying it: at speed 100 and delta
        // 0.016 the step is 1.6 units normally, 0.8 in a web and 0.48 while slowed.
        if (isSlowing) {
            speedX = (float) (speed * slowingRate * delta * Math.cos(Math.toRadians(angle)));
            speedY = (float) (speed * slowingRate * delta * Math.sin(Math.toRadians(angle)));

        } else {
            speedX = (float) (speed * webSlowingEffect * delta * Math.cos(Math.toRadians(angle)));
            speedY = (float) (speed * webSlowingEffect * delta * Math.sin(Math.toRadians(angle)));
        }
        posX += speedX;
        posY += speedY;
        // After the step the bearing to the target is measured again; while approaching it matches
        // the heading, and once the target is passed it points backwards. The bearing is moved
        // into 0..360 and the smaller angle is raised by 360 when the two differ by more than 180,
        // so 350 and 5 become 350 and 365, a gap of 15.
        tempAngle = getAngle(posX, posY, targetX, targetY);

        if (tempAngle < 0) tempAngle += 360;

        if (Math.abs(tempAngle - angle) > 180) {
            if (tempAngle < angle) tempAngle += 360;
            else angle += 360;
        }
        // A gap above 178 degrees means the target was overshot, so the ant snaps onto it;
        // reaching the point beside an enemy starts the attack, and reaching a wander point
        // returns to STANDING.
        if (Math.abs(tempAngle - angle) > 178) {
            posX = targetX;
            posY = targetY;
            if (currentMove == AntMoves.GOING_TO_ENEMY) {
                currentMove = AntMoves.ATTACK_ENEMY;
            } else {
                currentMove = AntMoves.STANDING;
            }

        } else {
            // Still on the way: the point is re-aimed each step onto the line from the ant to the
            // moving enemy, where the two circles touch; a soldier of radius 55 and an enemy of
            // radius 60 give 27 + 30, so 57 units short of the enemy centre.
            if (targetEnemy != null) {
                float enemyAngle = Functions.getAngle(posX, posY, targetEnemy.getPosX(), targetEnemy.getPosY());
                targetX = targetEnemy.getPosX() - (radius/2+targetEnemy.getRadius()/2) * (float)Math.cos(Math.toRadians(enemyAngle));
                targetY = targetEnemy.getPosY() - (radius/2+targetEnemy.getRadius()/2) * (float)Math.sin(Math.toRadians(enemyAngle));
                angle = Functions.getAngle(posX, posY, targetX, targetY);
            }
        }
    }

    /**
     * Serves GOING_TO_FOOD, GOING_TO_HIVE and ESCAPE_FROM_ENEMY. Unlike move, it re-aims at the
     * target before every step, applies only the web factor and not the hit slowdown, and does not
     * snap onto the target on arrival.
     */
    private void moveToFood(float delta) {

        if (!isTargetFoodAvaiable()) return;

        angle = getAngle(posX, posY, targetX, targetY);
        speedX = (float) (speed * delta * webSlowingEffect * Math.cos(Math.toRadians(angle)));
        speedY = (float) (speed * delta * webSlowingEffect * Math.sin(Math.toRadians(angle)));

        posX += speedX;
        posY += speedY;

        // On arrival a food walker starts collecting facing the food centre, a hive walker goes
        // inside, and an escaping worker turns for home.
        if (isInTargetLocation()) {
            if (currentMove == AntMoves.GOING_TO_FOOD) {
                currentMove = AntMoves.COLLECT_FOOD;
                angle = getAngle(posX, posY, targetFood.posX, targetFood.posY);
            } else if (currentMove == AntMoves.GOING_TO_HIVE) {
                enterHive();
            } else if (currentMove == AntMoves.ESCAPE_FROM_ENEMY){
                setHiveAsTarget();
            }
        }
    }

    /**
     * Hides the ant; stayInHive takes over on the next update.
     */
    private void enterHive() {
        isInHive = true;
        currentMove = AntMoves.STAY_IN_HIVE;

    }

    private void exitHive() {
        isInHive = false;
    }

    /**
     * Sets a target and heading without changing currentMove.
     */
    private void determineTargetPoint(float targetX, float targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
        angle = Functions.getAngle(posX, posY, this.targetX, this.targetY);
    }

    /**
     * Plans a worker's flight from targetEnemy, which must be non-null on entry and is null on
     * every return; workers never add to an enemy's antNumber, so clearing it needs no release.
     * The ant runs straight home when the hive lies within 90 degrees of the direction away from
     * the enemy, or when the hive is nearer than the enemy.
     */
    private void selectEscapePosition() {
        // A fleeing worker gives up its place at the food it was going to.
        if (targetFood != null) targetFood.antNumber--;
        targetFood = null;
        float angleToEnemy = Functions.getAngle(posX, posY, targetEnemy.getPosX(), targetEnemy.getPosY());
        float angleToHiveCenter = Functions.getAngle(posX, posY, hive.posX, hive.posY);
        float escapeAngle = angleToEnemy + 180;
        float sideAngle = escapeAngle - 90;
        // The difference of the two bearings, brought into -180..180.
        if (Math.abs((angleToHiveCenter - escapeAngle + 540) % 360 - 180) < 90) {
            // Example: an enemy at bearing 0 gives escapeAngle 180; a hive at bearing -160 gives
            // (-160 - 180 + 540) % 360 - 180 = 20, under 90, so the ant goes home, while a hive at
            // bearing 0 gives -180 and it does not.
            setHiveAsTarget();
            targetEnemy = null;
            return;
        }

        float distanceToEnemy = Functions.getDistance(posX, posY , targetEnemy.getPosX(), targetEnemy.getPosY());
        if (Functions.getDistance(posX, posY, hive.posX, hive.posY) < distanceToEnemy ) {
            setHiveAsTarget();
            targetEnemy = null;
            return;
        }

        // Otherwise the ant runs 100 to 150 units, trying each whole degree from escapeAngle - 89
        // to escapeAngle + 90.
        float distance = (float) (100 + Math.random()*50);


        float tempAngle;
        float tempX;
        float tempY;
        float hiveDistance;
        // The starting yardstick is the hive distance from the point at sideAngle, 90 degrees off
        // the escape line; a direction replaces the target only if its end point is inside the
        // world and strictly nearer the hive than the best so far.
        float tempDistance = Functions.getDistance((float)(posX + distance * Math.cos(Math.toRadians(sideAngle))), (float) (posY + distance * Math.sin(Math.toRadians(sideAngle))), hive.posX, hive.posY);
        // pick the direction within the escape half-circle that ends closest to the hive
        for (int i = -89; i <= +90; i++) {
            tempAngle = escapeAngle + i;
            tempX = (float) (posX + distance * Math.cos(Math.toRadians(tempAngle)));
            tempY = (float) (posY + distance * Math.sin(Math.toRadians(tempAngle)));

            if (tempX > GeneralConfig.WORLD_WIDTH || tempX < 0 || tempY > GeneralConfig.WORLD_HEIGHT || tempY < 0) continue;

            hiveDistance = Functions.getDistance(tempX, tempY, hive.posX, hive.posY);
            if (hiveDistance < tempDistance) {
                targetX = (float) (posX + distance * Math.cos(Math.toRadians(tempAngle)));
                targetY = (float) (posY + distance * Math.sin(Math.toRadians(tempAngle)));
                angle = tempAngle;
                tempDistance = hiveDistance;
            }
        }
        currentMove = AntMoves.ESCAPE_FROM_ENEMY;
        targetEnemy = null;

    }

    /**
     * Overshoot test for moveToFood: compares the heading taken before the step with the bearing
     * after it, using the same unwrapping as move, and reports arrival above 179 degrees. It
     * overwrites tempAngle and may add 360 to angle.
     */
    private boolean isInTargetLocation() {
        tempAngle = getAngle(posX, posY, targetX, targetY);
        if (tempAngle < 0) tempAngle += 360;

        if (Math.abs(tempAngle - angle) > 180) {
            if (tempAngle < angle) tempAngle += 360;
            else angle += 360;
        }

        return Math.abs(angle - tempAngle) > 179;
    }

    /**
     * Applies only while going to or collecting food: a target that is unset or used up is dropped
     * and the ant will wander at once. Every other state passes.
     */
    private boolean isTargetFoodAvaiable() {
        if (currentMove == AntMoves.GOING_TO_FOOD || currentMove == AntMoves.COLLECT_FOOD) {
            if (targetFood == null || targetFood.isFinished()) {
                standTime = 0;
                currentMove = AntMoves.STANDING;
                targetFood = null;
                return false;
            }
        } return true;
    }

    /**
     * True when no enemy in the hive's known list is within 400 units of the hive centre; an empty
     * list gives true.
     */
    private boolean isSaveToExit() {
        for (int i = 0; i < hive.knownEnemies.size(); i++) {
            if (Functions.getDistance(hive.posX , hive.posY, hive.knownEnemies.get(i).getPosX(), hive.knownEnemies.get(i).getPosY()) < 400) return false;
        }
        return true;
    }

    /**
     * Expects targetEnemy to be set. Within reach, half of both radii plus attackRange, the timer
     * runs at half speed in a web and at most one strike lands per frame, keeping the remainder.
     * With attackSpeed 2 and delta 0.3 the timer goes 0.3, then 0.6 (strike, 0.1), 0.4, then 0.7
     * (strike, 0.2). An attackSpeed of 0, which workers keep, makes the threshold infinite, so no
     * strike lands.
     */
    private void attackEnemy(float delta) {
        if (!targetEnemy.getIsAlive()) {
            currentMove = AntMoves.STANDING;
            targetEnemy = null;
            return;
        } else if (targetEnemy.getIsLeft()) {
            targetEnemy = null;
            currentMove = AntMoves.STANDING;
            return;
        }
        if (Functions.getDistance(posX, posY , targetEnemy.getPosX(), targetEnemy.getPosY()) < radius/2+targetEnemy.getRadius()/2+attackRange) {
            attackTimer += isInWeb ? delta / 2 : delta;
            angle = Functions.getAngle(posX, posY, targetEnemy.getPosX(), targetEnemy.getPosY());
            if (attackTimer >= 1 / attackSpeed) {
                targetEnemy.getHit(attackPower);
                attackTimer -= 1 / attackSpeed;
            }
        } else {

            // Out of reach: aim at a point 75 units plus half the enemy radius short of it,
            // measured back along the current heading, and chase again.
            targetX = targetEnemy.getPosX() - (targetEnemy.getRadius()/2+75f) * (float)Math.cos(Math.toRadians(angle));
            targetY = targetEnemy.getPosY() - (targetEnemy.getRadius()/2+75f) * (float)Math.sin(Math.toRadians(angle));
            angle = Functions.getAngle(posX, posY, targetX, targetY);

            currentMove = AntMoves.GOING_TO_ENEMY;
        }
    }

    /**
     * The shared font's colour is set per entry for its fade and reset to white afterwards so text
     * drawn later with that font is unaffected.
     */
    private void drawDamage(SpriteBatch batch) {
        for (int i = 0; i < damages.size(); i++) {
            AntColony.font.setColor(1,1,1,damageTextVariables.get(i)[2]);
            AntColony.font.draw(batch, String.valueOf(damages.get(i)), damageTextVariables.get(i)[0], damageTextVariables.get(i)[1]);
            AntColony.font.setColor(Color.WHITE);
        }
    }

    /**
     * Each number's y falls by 50 per second and it fades over one second; stepping i back after a
     * removal keeps the next entry from being skipped.
     */
    private void updateDamageTexts(float delta) {
        for (int i = 0; i < damageTextVariables.size(); i++) {
            damageTextVariables.get(i)[1] -= 50f*delta;
            damageTextVariables.get(i)[2] -= delta;

            if (damageTextVariables.get(i)[2] <= 0) {
                damages.remove(i);
                damageTextVariables.remove(i);
                i--;
            }
        }
    }

    /**
     * Ends the hit slowdown once slowingTimer reaches the duration; getHit does not restart it
     * while it runs, so repeated hits do not extend it.
     */
    private void slowingEffectAffect(float delta) {
        if (slowingEffect > 0) {
            slowingTimer += delta;
            if (slowingTimer >= slowingEffect) {
                slowingEffect = 0f;
                isSlowing = false;
                slowingTimer =0f;
            }
        }

    }

    /**
     * Recomputed from scratch each frame, so leaving a web or a web turning inactive ends its
     * slowdown on the next update.
     */
    private void checkWebArea() {
        isInWeb = false;
        webSlowingEffect = 1;
        for (int i = 0; i < webs.size(); i++) {
            if (!webs.get(i).isActive) continue;

            if (Functions.getDistance(posX, posY, webs.get(i).getPosX(), webs.get(i).getPosY()) <=  webs.get(i).getRadius()* webs.get(i).scale) {
                isInWeb = true;
                webSlowingEffect = 0.5f;
            }
        }
    }

    /**
     * life is an int, so the compound subtraction truncates: life 10 hit for 2.5 becomes 7, and
     * the number shown is the damage cast to int, 2. Each hit adds a floating number at the ant's
     * current position with full opacity.
     */
    public void getHit(float damage) {
        life -= damage;
        if (!isSlowing) {
            slowingEffect = 0.5f;
            isSlowing = true;
        }
        damages.add((int) damage);
        float[] damageText = {posX, posY, 1f};
        damageTextVariables.add(damageText);
        // Life is clamped to 0 before it is passed to the life bar below.
        if (life <= 0) {
            life = 0;
            isAlive = false;
            // A dying soldier releases its claim on the enemy it was targeting, and a dying worker
            // its place at the food.
            if (targetEnemy != null && antType == AntTypes.SOLDIER) targetEnemy.antNumber--;
            if (targetFood != null) targetFood.antNumber--;
            targetFood = null;

            // One counter per variant in LeaderboardNetworkManager is incremented for this death.
            if (spesificType == AntTypes.WORKER_NORMAL) LeaderboardNetworkManager.kWorkerNormal++;
            else if (spesificType == AntTypes.WORKER_SPEED) LeaderboardNetworkManager.kWorkerSpeed++;
            else if (spesificType == AntTypes.WORKER_HEAVY) LeaderboardNetworkManager.kWorkerHeavy++;
            else if (spesificType == AntTypes.SOLDIER_NORMAL) LeaderboardNetworkManager.kSoldierNormal++;
            else if (spesificType == AntTypes.SOLDIER_SPEED) LeaderboardNetworkManager.kSoldierSpeed++;
            else if (spesificType == AntTypes.SOLDIER_HEAVY) LeaderboardNetworkManager.kSoldierHeavy++;


        }
        lifeBar.setValue(life, totalLife);

    }

    /**
     * Unloads one unit into the hive every 1 / foodCollectSpeed seconds, so a long frame can move
     * several units; at 4 units per second a load of 10 takes 2.5 seconds. When the load reaches 0
     * the ant returns to STAY_IN_HIVE, and the break leaves any leftover time in timeForFoodLoad
     * for the next unload.
     */
    private void reloadFood(float delta) {
        timeForFoodLoad += delta;
        while (timeForFoodLoad >= (1f/foodCollectSpeed)) {
            timeForFoodLoad -= (1f/foodCollectSpeed);
            currentFood--;
            hive.updateFood(spesificType, 1, 1);
            isMeat = false;
            if (currentFood == 0) {
                currentMove = AntMoves.STAY_IN_HIVE;
                break;
            }
        }
    }

    /**
     * Takes one unit per interval, the same rate reloadFood uses to give them back. A full load
     * releases the food slot, clears the timer and heads home. Used-up food makes the worker try
     * the available known food nearest to itself, and if there is none it wanders at once.
     */
    private void collectFood(float delta) {
        timeForFoodCollect += delta;
        while(timeForFoodCollect >= (1f/foodCollectSpeed)) {
            if (!targetFood.isFinished()) {
                timeForFoodCollect -= (1f/foodCollectSpeed);
                currentFood++;
                targetFood.reduceFood(1);
                if (targetFood.type == 1) isMeat = true;
                if (currentFood >= foodCapacity) {
                    currentFood = foodCapacity;
                    targetFood.antNumber--;
                    timeForFoodCollect = 0;
                    targetFood = null;
                    setHiveAsTarget();
                }
            } else {
                targetFood = null;
                if (!selectFood(CLOSE_TO_ANT)) {
                    standTime = 0;
                    currentMove = AntMoves.STANDING;
                }
                timeForFoodCollect = 0;
                break;
            }
        }
    }

    /**
     * Arrival at this point through moveToFood makes the ant enter the hive.
     */
    private void setHiveAsTarget() {
        currentMove = AntMoves.GOING_TO_HIVE;
        targetX = hive.posX - 13f;
        targetY = hive.posY - 30f;
        angle = Functions.getAngle(posX, posY, targetX, targetY);
    }

    /**
     * Examines only food not yet known to the hive, so it discovers food, while selectFood hands
     * out food already known. A food within searchRange plus half its radius is claimed by a
     * worker with no target if a slot is free. Soldiers too add it to knownFoods and flag it
     * isKnown, so later scans skip it.
     */
    private void searchFood() {
        for (int i = 0; i < foods.size(); i++) {
            if (foods.get(i).isKnown)continue;
            float totalRange = searchRange + (foods.get(i).radius / 2f);
            if (getDistance(posX, posY, foods.get(i).posX, foods.get(i).posY) <= totalRange) {
                if (targetFood == null) {
                    if (foods.get(i).antNumber < foods.get(i).maxNumber) {
                        if (spesificType == AntTypes.WORKER_NORMAL || spesificType == AntTypes.WORKER_HEAVY || spesificType == AntTypes.WORKER_SPEED) {
                            // createAngles runs once per food, for its first claimant and with
                            // that ant's bearing to it; aroundCoordinates holds x,y pairs, slot k
                            // at indices 2k and 2k + 1, so the third ant (antNumber 2) takes
                            // indices 4 and 5.
                            if (!foods.get(i).isCoordinated)
                                foods.get(i).createAngles(getAngle(posX, posY, foods.get(i).posX, foods.get(i).posY));
                            targetFood = foods.get(i);
                            targetX = foods.get(i).aroundCoordinates[foods.get(i).antNumber * 2];
                            targetY = foods.get(i).aroundCoordinates[foods.get(i).antNumber * 2 + 1];
                            foodNumber = foods.get(i).antNumber;
                            currentMove = AntMoves.GOING_TO_FOOD;
                            foods.get(i).antNumber++;
                        }
                    }
                }

                boolean isFinded = true;
                // The list check keeps the same food from being added twice.
                for (int j = 0; j < hive.knownFoods.size(); j++) {
                    if (foods.get(i) == hive.knownFoods.get(j)) {
                        isFinded = false;
                        break;
                    }
                }

                if (isFinded) {
                    hive.knownFoods.add(foods.get(i));
                    foods.get(i).isKnown = true;
                }
            }
        }
    }

    /**
     * Gives a worker the available known food nearest to the ant or the hive, claims the next slot
     * around it and sets GOING_TO_FOOD. Returns false for soldiers, for an empty list, for an
     * unknown origin and when no known food is available.
     */
    private boolean selectFood(int origin) {
        if (antType == AntTypes.SOLDIER) return false;

        if (hive.knownFoods.size() == 0) return false;

        Food bestFood = hive.knownFoods.get(0);
        float bestFoodDistance = 0f;
        if (origin == CLOSE_TO_ANT) {
            bestFoodDistance = Functions.getDistance(posX, posY, bestFood.posX, bestFood.posY);
        } else if (origin == CLOSE_TO_HIVE) {
            bestFoodDistance = Functions.getDistance(hive.posX, hive.posY, bestFood.posX, bestFood.posY);
        } else {
            return false;
        }

        float distance;
        for (int j = 0; j < hive.knownFoods.size(); j++) {
            // The starting candidate slides forward past unavailable entries, since entry j + 1
            // replaces it whenever entry j is the candidate and unavailable. Measuring from the
            // hive, [A unavailable, B at 300, C at 200] gives B at j = 0, keeps B at j = 1 because
            // 300 is not greater than 300, and takes C at j = 2.
            if (hive.knownFoods.get(j) == bestFood && !hive.knownFoods.get(j).isAvaiable()) {
                if (hive.knownFoods.size() - 1 == j) return false;
                bestFood = hive.knownFoods.get(j + 1);
                if (origin == CLOSE_TO_ANT) {
                    bestFoodDistance = Functions.getDistance(posX, posY, bestFood.posX, bestFood.posY);
                } else if (origin == CLOSE_TO_HIVE) {
                    bestFoodDistance = Functions.getDistance(hive.posX, hive.posY, bestFood.posX, bestFood.posY);
                }
            } else if (hive.knownFoods.get(j).isAvaiable()) {
                distance = 0f;
                if (origin == CLOSE_TO_ANT) {
                    distance = Functions.getDistance(posX, posY, hive.knownFoods.get(j).posX, hive.knownFoods.get(j).posY);
                } else if (origin == CLOSE_TO_HIVE) {
                    distance = Functions.getDistance(hive.posX, hive.posY, hive.knownFoods.get(j).posX, hive.knownFoods.get(j).posY);
                }
                if (bestFoodDistance > distance) {
                    bestFood = hive.knownFoods.get(j);
                    bestFoodDistance = distance;
                }
            }
        }

        // The current antNumber serves as this ant's slot index before it is increased.
        targetFood = bestFood;
        if (!targetFood.isCoordinated) {
            targetFood.createAngles(getAngle(posX, posY, targetFood.posX, targetFood.posY));
        }
        targetX = targetFood.aroundCoordinates[targetFood.antNumber*2];
        targetY = targetFood.aroundCoordinates[targetFood.antNumber*2+1];
        foodNumber = targetFood.antNumber;
        currentMove = AntMoves.GOING_TO_FOOD;
        targetFood.antNumber++;
        return true;
    }

    /**
     * Picks a soldier's target and reports seen enemies to the hive. A soldier with no target
     * first takes the first hive-known enemy, claims it and may switch to another known enemy
     * nearer than that first one; workers skip both steps. Then every enemy within searchRange
     * plus both half radii is added to the hive's list if new, and becomes the target if there is
     * none or it is nearer than the current one.
     */
    private void searchEnemy() {
        float distance = 0f;
        boolean isEnemyAvaiable = false;

        if (hive.knownEnemies.size() > 0) {
            if (targetEnemy == null && antType != AntTypes.WORKER) {
                targetEnemy = hive.knownEnemies.get(0);
                isEnemyAvaiable = true;
                distance = Functions.getDistance(posX, posY, targetEnemy.getPosX(), targetEnemy.getPosY());
                currentMove = AntMoves.GOING_TO_ENEMY;
                angle = Functions.getAngle(posX, posY, targetEnemy.getPosX(), targetEnemy.getPosY());
                targetX = targetEnemy.getPosX() - (radius/2+targetEnemy.getRadius()/2) * (float)Math.cos(Math.toRadians(angle));
                targetY = targetEnemy.getPosY() - (radius/2+targetEnemy.getRadius()/2) * (float)Math.sin(Math.toRadians(angle));

                targetEnemy.antNumber++;
            }
        }

        for (int i = 0; i <hive.knownEnemies.size(); i++) {
            if (spesificType == AntTypes.WORKER_NORMAL ||
                    spesificType == AntTypes.WORKER_HEAVY ||
                    spesificType == AntTypes.WORKER_SPEED) break;

            if (isEnemyAvaiable) {
                if (targetEnemy == hive.knownEnemies.get(i)) continue;
                if (Functions.getDistance(posX, posY, hive.knownEnemies.get(i).getPosX(), hive.knownEnemies.get(i).getPosY()) < distance) {
                    targetEnemy.antNumber--;
                    targetEnemy = hive.knownEnemies.get(i);
                    currentMove = AntMoves.GOING_TO_ENEMY;
                    angle = Functions.getAngle(posX, posY, targetEnemy.getPosX(), targetEnemy.getPosY());
                    targetX = targetEnemy.getPosX() - (radius/2+targetEnemy.getRadius()/2) * (float)Math.cos(Math.toRadians(angle));
                    targetY = targetEnemy.getPosY() - (radius/2+targetEnemy.getRadius()/2) * (float)Math.sin(Math.toRadians(angle));
                    targetEnemy.antNumber++;
                }
            }
        }

        if (enemies.size() < 0) return;


        for (int i = 0; i < enemies.size(); i++) {
            float distanceBtw = Functions.getDistance(posX, posY, enemies.get(i).getPosX(), enemies.get(i).getPosY());
            float totalRange = searchRange + (radius/2 + enemies.get(i).getRadius() / 2);
            if (distanceBtw < totalRange) {
                // Reporting applies to workers and soldiers alike, so fleeing workers also alert
                // the hive.
                if (!enemies.get(i).isKnown()) {
                    enemies.get(i).setKnownByHive();
                    hive.knownEnemies.add(enemies.get(i));

                }
                if (targetEnemy == null) {
                    targetEnemy = enemies.get(i);
                    currentMove = AntMoves.GOING_TO_ENEMY;
                    angle = Functions.getAngle(posX, posY, targetEnemy.getPosX(), targetEnemy.getPosY());
                    targetX = targetEnemy.getPosX() - (radius/2+targetEnemy.getRadius()/2) * (float)Math.cos(Math.toRadians(angle));
                    targetY = targetEnemy.getPosY() - (radius/2+targetEnemy.getRadius()/2) * (float)Math.sin(Math.toRadians(angle));
                    // Only soldiers count toward an enemy's antNumber, matching the release in
                    // getHit.
                    if (antType == AntTypes.SOLDIER) targetEnemy.antNumber++;
                } else {
                    distance = Functions.getDistance(posX, posY, targetEnemy.getPosX(), targetEnemy.getPosY());
                    if (distanceBtw < distance) {
                        if (antType == AntTypes.SOLDIER) targetEnemy.antNumber--;
                        targetEnemy = enemies.get(i);
                        currentMove = AntMoves.GOING_TO_ENEMY;
                        angle = Functions.getAngle(posX, posY, targetEnemy.getPosX(), targetEnemy.getPosY());
                        targetX = targetEnemy.getPosX() - (radius/2+targetEnemy.getRadius()/2) * (float)Math.cos(Math.toRadians(angle));
                        targetY = targetEnemy.getPosY() - (radius/2+targetEnemy.getRadius()/2) * (float)Math.sin(Math.toRadians(angle));
                        if (antType == AntTypes.SOLDIER) targetEnemy.antNumber++;
                    }
                }

                // A worker flees at once; because selectEscapePosition clears targetEnemy, each
                // further enemy in range becomes the target again and replans, so the last one in
                // list order decides the escape.
                if (antType == AntTypes.WORKER) {
                    selectEscapePosition();
                }
            }
        }
    }

    /**
     * atan2 already yields -180..180 degrees, so the remainder by 360 leaves the value unchanged;
     * callers that need 0..360 add 360 themselves.
     */
    private float getAngle(float startX, float startY, float endX, float endY) {
        return (float) Math.toDegrees(Math.atan2(endY - startY, endX - startX)) % 360;
    }

    /**
     * Euclidean distance, used by searchFood; the other distance checks call
     * Functions.getDistance.
     */
    private float getDistance(float startX, float startY, float endX, float endY) {
        return (float) Math.sqrt(Math.pow((endX - startX), 2) + Math.pow((endY - startY), 2));
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }

    public float getRadius() {
        return radius;
    }

    public boolean getIsAlive() {
        return isAlive;
    }

    public boolean getToPool() {
        return toPool;
    }

    public AntTypes getSpesificType() {
        return spesificType;
    }

    public AntTypes getAntType() {
        return antType;
    }

    /**
     * False while the ant is inside the hive.
     */
    public boolean isAvaiable() {
        return !isInHive;
    }



    /**
     * Draws nothing for an ant inside the hive or when Functions.drawOrNot is false for its
     * position and size. The sprite's lower-left corner is offset from the position and the sprite
     * is rotated by angle around the given origin. Workers pick the meat, food or plain frame by
     * their load, and the dead texture replaces all of them after death.
     */
    public void render(SpriteBatch batch) {

        if (!Functions.drawOrNot(posX, posY, radius, radius)) return;
        if (isInHive) return;

        if (spesificType == AntTypes.WORKER_NORMAL) {
            if (isAlive) {
                if (currentFood > 0) {
                    if (isMeat) {
                        batch.draw(antTexturesMeat[antTextNumber], posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);
                    } else {
                        batch.draw(antTexturesFood[antTextNumber], posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);
                    }
                } else {
                    batch.draw(antTextures[antTextNumber], posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);
                }

            } else
                batch.draw(deadAntTexture, posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);


        } else if (spesificType == AntTypes.WORKER_SPEED) {
            if (isAlive) {
                if (currentFood > 0) {
                    if (isMeat) {
                        batch.draw(antTexturesMeat[antTextNumber], posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);
                    } else {
                        batch.draw(antTexturesFood[antTextNumber], posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);
                    }
                } else {
                    batch.draw(antTextures[antTextNumber], posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);
                }
            } else  batch.draw(deadAntTexture, posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);
        } else if (spesificType == AntTypes.WORKER_HEAVY) {
            if (isAlive) {
                if (currentFood > 0) {
                    if (isMeat) {
                        batch.draw(antTexturesMeat[antTextNumber], posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);
                    } else {
                        batch.draw(antTexturesFood[antTextNumber], posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);
                    }
                } else {
                    batch.draw(antTextures[antTextNumber], posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);
                }
            } else  batch.draw(deadAntTexture, posX - 12f, posY - 5f, 17f, 14f, 40f, 27f, 1f, 1f, angle);
        } else if (spesificType == AntTypes.SOLDIER_NORMAL) {
            if (isAlive) batch.draw(antTextures[antTextNumber], posX - 27.5f, posY - 24.5f,25f, 21f, 55f, 49f, 1f, 1f, angle);
            else batch.draw(deadAntTexture, posX - 27.5f, posY - 24.5f,25f, 21f, 55f, 49f, 1f, 1f, angle);
        } else if (spesificType == AntTypes.SOLDIER_SPEED) {
            if (isAlive) batch.draw(antTextures[antTextNumber], posX - 27.5f, posY - 24.5f,25f, 21f, 55f, 49f, 1f, 1f, angle);
            else batch.draw(deadAntTexture, posX - 27.5f, posY - 24.5f,25f, 21f, 55f, 49f, 1f, 1f, angle);
        } else if (spesificType == AntTypes.SOLDIER_HEAVY) {
            if (isAlive) batch.draw(antTextures[antTextNumber], posX - 27.5f, posY - 24f,25f, 21f, 55f, 48f, 1f, 1f, angle);
            else batch.draw(deadAntTexture, posX - 27.5f, posY - 24f,25f, 21f, 55f, 48f, 1f, 1f, angle);
        }

        // The life bar shows only when zoom is below 1; damage numbers are drawn last so they sit
        // over the sprite.
        if (AntColony.cameraZoom < 1) lifeBar.render(batch);
        drawDamage(batch);
    }

    /**
     * Order matters. Web, slowdown and stat state are refreshed before any movement. Damage
     * numbers keep fading even on a corpse. The rescans run last and can override the state the
     * handler just set.
     */
    public void update(float delta) {
        checkWebArea();
        slowingEffectAffect(delta);

        checkForStatUpdate();

        updateDamageTexts(delta);

        // The bar is repositioned whenever zoom differs from 1, though render shows it only below
        // 1.
        if (AntColony.cameraZoom != 1f) {
            lifeBar.setCoordinates(posX - radius / 2, posY + 27.5f);
            lifeBar.update(delta);
        }

        // A corpse does nothing but wait; after 5 seconds toPool is set.
        if (!isAlive) {
            corpseTimer += delta;
            if (corpseTimer > 5f) toPool = true;
            return;
        }

        // Frames advance only for an on-screen ant in MOVING, GOING_TO_FOOD, GOING_TO_ENEMY or
        // GOING_TO_HIVE; escaping, collecting, attacking and standing keep the current frame.
        if (Functions.drawOrNot(posX, posY, radius, radius)) {
            antTime += (currentMove == AntMoves.MOVING || currentMove == AntMoves.GOING_TO_FOOD) ? delta : 0;
            antTime += (currentMove == AntMoves.GOING_TO_ENEMY) ? delta : 0;
            antTime += (currentMove == AntMoves.GOING_TO_HIVE) ? delta : 0;
            if (antTime >= animationTime/3) {
                antTextNumber++;
                antTime -= animationTime/3;
                if (antTextNumber >= 3) antTextNumber = 0;
            }
        }

        if (currentMove == AntMoves.STANDING) {
            stayIdle(delta);
        } else if (currentMove == AntMoves.MOVING) {
            move(delta);
        } else if (currentMove == AntMoves.GOING_TO_ENEMY) {
            move(delta);
        } else if (currentMove == AntMoves.GOING_TO_FOOD || currentMove == AntMoves.GOING_TO_HIVE) {
            moveToFood(delta);
        } else if (currentMove == AntMoves.COLLECT_FOOD) {
            collectFood(delta);
        } else if (currentMove == AntMoves.RELOAD_FOOD) {
            reloadFood(delta);
        } else if (currentMove == AntMoves.ATTACK_ENEMY) {
            attackEnemy(delta);
        } else if (currentMove == AntMoves.STAY_IN_HIVE) {
            stayInHive(delta);
        } else if (currentMove == AntMoves.ESCAPE_FROM_ENEMY) {
            moveToFood(delta);
        }

        // The rescans run every 0.25 seconds in every state, including inside the hive and while
        // escaping; subtracting instead of resetting keeps the spacing even when frames are
        // uneven.
        foodSearchTime+= delta;
        if (foodSearchTime >= 0.25f) {
            searchFood();
            searchEnemy();
            foodSearchTime -= 0.25f;
        }
    }
}
