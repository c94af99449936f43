/*
 * Drives a spider enemy that spawns just outside a random edge of the world, wanders to random
 * points, hunts the nearest available living ant in range, closes in and strikes it, shoots webs
 * at its target, and eventually walks off the map. update is the per-frame entry: it ages damage
 * texts, ticks the web timer and life bar, then dispatches on data.currentMove to move, stand or
 * attackEnemy before searchAnt and leaveMap may change the state. Mutable per-spider state lives
 * in the EnemyData held by data, while webs and webPool are lists handed in through setWebs.
 * render draws the body sprite, life bar, selection ring, optional GUI life panel and floating
 * damage numbers.
 */
package com.quavolin.antcolony.Entities;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.AntColony;
import com.quavolin.antcolony.Config.AmberShopConfig;
import com.quavolin.antcolony.Config.AntsConfig;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Entities.GUI.ProgressBar;
import com.quavolin.antcolony.Essentials.LeaderboardNetworkManager;
import com.quavolin.antcolony.Essentials.NetworkManager;
import com.quavolin.antcolony.Screens.GUIScreen;

import java.util.List;

public class Enemy {
    /**
     * Holds the per-spider values (position, stats, timers, state, target) that the methods below
     * read and write; the ant and other-enemy lists are also reached through it.
     */
    EnemyData data;

    /**
     * World-space health bar drawn near the spider; update repositions it each frame and getHit
     * refreshes its value.
     */
    ProgressBar lifeBar;

    /**
     * Six walking frames indexed by data.currentFrame, which move keeps within 0..5.
     */
    public TextureRegion[] spiderMoves;
    TextureRegion spiderDead;

    Texture  lifeFillBarTexture;
    TextureRegion  lifeBarBackground;

    TextureRegion webTexture;
    TextureRegion webBallTexture;

    /**
     * Active webs and recycled webs, both supplied by setWebs; updateWeb moves a pooled web into
     * webs or builds a new one.
     */
    private  List<Web> webs;
    private  List<Web> webPool;
    public int antNumber = 0;
    /**
     * Seconds between web shots; webTimer starts full so the first shot can fire as soon as a
     * target exists.
     */
    private final float webTime = 6f;
    private float webTimer = webTime;
    /**
     * Cleared by updateStats when the colony has fewer than 3 soldier ants, which turns webs off
     * for this spider's whole life.
     */
    private boolean useWeb = true;

    /**
     * Order matters: createTextures must run before updateStats, which builds data.lifeFillBar
     * from lifeFillBarTexture, and updateStats must run before the layout below, which reads
     * data.name, data.lifeString and data.radius.
     */
    public Enemy(List<Enemy> otherEnemies, List<Ant> ants, AssetManager assetManager){
        data = new EnemyData();
        data.otherEnemies = otherEnemies;
        data.ants = ants;
        createTextures(assetManager);
        updateCoordinates();
        updateStats();
        // Centres the GUI life panel on x = 540; e.g. a 200-wide background starts at 440, and the
        // fill is inset by one unit on each axis.
        data.lifeBarPosX = 540 -  lifeBarBackground.getRegionWidth() / 2;
        data.lifeBarPosY = 150f;
        data.lifeFillBarPosX = data.lifeBarPosX + 1f;
        data.lifeFillBarPosY =  data.lifeBarPosY + 1f;

        // The font scale is set before measuring so widths from GUIScreen.layout match the scale
        // renderLife draws with; the name sits 35 units below the bar and the life text on it.
        AntColony.setFontScale(30, true);
        GUIScreen.layout.setText(AntColony.font, data.name);
        data.nameStringPosX = 540f - GUIScreen.layout.width / 2;
        data.nameStringPosY =  data.lifeBarPosY - 35;

        GUIScreen.layout.setText(AntColony.font,  data.lifeString);
        data.lifeStringPosX = 540f - GUIScreen.layout.width / 2;
        data.lifeStringPosY =  data.lifeBarPosY;

        lifeBar = new ProgressBar(false);
        lifeBar.setTextures(lifeBarBackground, lifeFillBarTexture);
        lifeBar.setCoordinates(getPosX(), getPosY() + data.radius);
        lifeBar.setValue(data.currentLife, data.life);
    }
    /**
     * Must be called before an update that has a target, since updateWeb reads webPool.size()
     * directly.
     */
    public void setWebs(List<Web> webs, List<Web> webPool){
        this.webs = webs;
        this.webPool = webPool;
    }
    /**
     * Pulls every spider sprite from the ants atlas plus the separate fill texture;
     * AssetManager.get only returns assets that are already loaded.
     */
    private void createTextures(AssetManager assetManager){
        TextureAtlas textureAtlas =  assetManager.get("ants/ants.pack", TextureAtlas.class);
        data.texture = Functions.loadFromAtlas(textureAtlas, "spiderStanding");
        data.textureSelect = Functions.loadFromAtlas(textureAtlas, "enemyClicked");
        lifeFillBarTexture = assetManager.get("enemyHealthBar.png", Texture.class);
        lifeBarBackground = Functions.loadFromAtlas(textureAtlas, "enemyHealthBarBackground");
        webTexture = Functions.loadFromAtlas(textureAtlas, "web");
        webBallTexture = Functions.loadFromAtlas(textureAtlas, "webBall");

        spiderMoves = new TextureRegion[6];
        spiderMoves[0] = Functions.loadFromAtlas(textureAtlas, "spiderMove1");
        spiderMoves[1] = Functions.loadFromAtlas(textureAtlas, "spiderMove2");
        spiderMoves[2] = Functions.loadFromAtlas(textureAtlas, "spiderMove3");
        spiderMoves[3] = Functions.loadFromAtlas(textureAtlas, "spiderMove4");
        spiderMoves[4] = Functions.loadFromAtlas(textureAtlas, "spiderMove5");
        spiderMoves[5] = Functions.loadFromAtlas(textureAtlas, "spiderMove6");
        spiderDead = Functions.loadFromAtlas(textureAtlas, "spiderDead");
    }

    /**
     * Derives stats from the colony's soldier mix: each stat is the count-weighted average over
     * normal, speed and heavy soldiers, dividing by at least 1 so an empty colony yields 0 instead
     * of a division by zero.
     */
    private void updateStats(){
        int soldierAntNumber = WorldConfig.soldierAntNumber;
        // Stats are based on the average of the colony's soldier ants
        float attackPower = (AntsConfig.soldierAntNormalAttackPower * WorldConfig.soldier_normal_number +
                AntsConfig.soldierAntSpeedAttackPower * WorldConfig.soldier_speed_number
                + AntsConfig.soldierAntHeavyAttackPower * WorldConfig.soldier_heavy_number) / Math.max(soldierAntNumber, 1);
        // With no soldiers the weighted sum is 0, so the plain mean of the three soldier types is
        // used instead.
        if(attackPower == 0)
            attackPower = (AntsConfig.soldierAntNormalAttackPower + AntsConfig.soldierAntSpeedAttackPower + AntsConfig.soldierAntHeavyAttackPower) / 3f;
        float life = (AntsConfig.soldierAntNormalLife * WorldConfig.soldier_normal_number +
                AntsConfig.soldierAntSpeedLife * WorldConfig.soldier_speed_number
                + AntsConfig.soldierAntHeavyLife * WorldConfig.soldier_heavy_number) / Math.max(soldierAntNumber, 1);
        // Same fallback to the mean of the three types for life.
        if(life == 0)
            life = (AntsConfig.soldierAntNormalLife + AntsConfig.soldierAntSpeedLife + AntsConfig.soldierAntHeavyLife) / 3;
        float speed = (AntsConfig.soldierAntNormalSpeed * WorldConfig.soldier_normal_number +
                AntsConfig.soldierAntSpeedSpeed * WorldConfig.soldier_speed_number
                + AntsConfig.soldierAntHeavySpeed * WorldConfig.soldier_heavy_number) / Math.max(soldierAntNumber, 1);
        if(speed == 0)
            speed = (AntsConfig.soldierAntNormalSpeed + AntsConfig.soldierAntSpeedSpeed + AntsConfig.soldierAntHeavySpeed) / 3f;
        float attackSpeed = (AntsConfig.soldierAntNormalAttackSpeed * WorldConfig.soldier_normal_number +
                AntsConfig.soldierAntSpeedAttackSpeed * WorldConfig.soldier_speed_number
                + AntsConfig.soldierAntHeavyAttackSpeed * WorldConfig.soldier_heavy_number) / Math.max(soldierAntNumber, 1);

        data.attackPower =  soldierAntNumber <= 3 ? attackPower * 1.5f : Math.min(Math.max(1.5f, soldierAntNumber / 5), 10f) * attackPower;
        // This assignment sets the attack power that is kept: 1.5 times the average for up to 3
        // soldiers, otherwise double, so an average of 10 gives 15 or 20; the next line then cuts
        // it by the amber shop percentage.
        data.attackPower =  soldierAntNumber <= 3 ? attackPower * 1.5f :  attackPower * 2f ;
        data.attackPower -= data.attackPower * AmberShopConfig.lessEnemyStats / 100f;

        data.speed = soldierAntNumber <= 3 ? speed : Math.min(Math.max(1f, soldierAntNumber / 10f), 2f) * speed;
        // Speed likewise ends as the plain average for up to 3 soldiers and 1.5 times it above
        // that, then gets the same percentage cut.
        data.speed =  soldierAntNumber > 3 ?  speed * 1.5f  : speed ;
        data.speed -= data.speed * AmberShopConfig.lessEnemyStats / 100f;

        // Attack speed is divided down, by 3 for small colonies and 2.5 otherwise; e.g. 1.5 hits
        // per second becomes 0.5 or 0.6.
        data.attackSpeed = soldierAntNumber <= 3 ? attackSpeed / 3f : attackSpeed / 2.5f;;
        data.attackSpeed -= data.attackSpeed * AmberShopConfig.lessEnemyStats / 100f;

        // Life is 2 or 5 times the soldier average; with lessEnemyStats at 20, a 100 average in a
        // large colony gives 500 minus 100 = 400.
        data.life = soldierAntNumber <= 3 ? life * 2f : life * 5f;
        data.life -= data.life * AmberShopConfig.lessEnemyStats / 100f;

        // Exactly 3 soldiers still allows webs even though the stats above use the small-colony
        // branch.
        if(soldierAntNumber < 3)
            useWeb = false;

        // Starting the attack timer at one full interval lets the first strike begin as soon as
        // the spider reaches its target.
        data.attackTimer = 1f / data.attackSpeed;

        data.currentLife = data.life;
        data.foodAmount = 300f;
        data.range = 3f * AntsConfig.speedAntRange;
        data.attackRange = 50f;

        data.currentMove = AntMoves.STANDING;
        data.name = "Spider";

        data.lifeString = (int) data.currentLife + "/" + (int) data.life;
        // The fill width scales with remaining life over a 198-unit bar, so full life gives 198
        // and half life 99; the height is fixed at 28.
        data.lifeBarWidth = data.currentLife / data.life * 198;
        data.lifeFillBar =  new TextureRegion(lifeFillBarTexture, (int) data.lifeBarWidth, 28);

        // Radius feeds the life bar placement in update and the off-map leave targets.
        data.radius = 141f;
        data.attackTimer = 1 / data.attackSpeed;
    }

    /**
     * side 0 puts x at -150, side 1 puts y at -150, sides 2 and 3 go 150 beyond the width or
     * height; the other coordinate is random along that edge.
     */
    private void updateCoordinates(){
        // Spawn just outside a random side of the world
        int side = (int) (Math.random() * 4);
        if(side == 0){
            data.posX = -150f;
            data.posY = (float)(Math.random() * GeneralConfig.WORLD_HEIGHT);
        }else if(side == 1){
            data.posX = (float)(Math.random() * GeneralConfig.WORLD_WIDTH);
            data.posY = -150f;
        }else if(side == 2){
            data.posX = GeneralConfig.WORLD_WIDTH + 150f;
            data.posY = (float)(Math.random() * GeneralConfig.WORLD_HEIGHT);
        }else if(side == 3){
            data.posX = (float)(Math.random() * GeneralConfig.WORLD_WIDTH);
            data.posY = GeneralConfig.WORLD_HEIGHT + 150f;
        }
    }
    /**
     * Rescans at most four times a second; subtracting 0.25 keeps the remainder so checks stay on
     * that rhythm, and a leaving spider never picks a new target.
     */
    private void searchAnt(float delta){
        if(data.currentMove == AntMoves.LEAVING)
            return;

        data.searchEnemyTimer += delta;
        if(data.searchEnemyTimer < 1/4f)
            return;

        data.searchEnemyTimer -= 1/4f;
        if(data.ants.size() == 0)
            return;
        if(data.targetAnt == null){
            // enemyNumber stays -1 until an available, living ant within range is found; a
            // closestDistance of 0 means none yet, so the first in-range ant is taken and later
            // ones replace it only when nearer.
            int enemyNumber = -1;
            float closestDistance = 0;
            for(int i = 0; i < data.ants.size();i++){
                if(data.ants.get(i).isAvaiable() && data.ants.get(i).getIsAlive()){
                    float distance = Functions.getDistance(data.posX, data.posY, data.ants.get(i).getPosX(), data.ants.get(i).getPosY());
                    if(distance < data.range){
                        if(closestDistance == 0) {
                            enemyNumber = i;
                            closestDistance = distance;
                        }
                        if(distance < closestDistance) {
                            enemyNumber = i;
                            closestDistance = distance;
                        }
                    }
                }
            }
            if(enemyNumber != -1) {
                data.targetAnt = data.ants.get(enemyNumber);
                data.currentMove = AntMoves.GOING_TO_ENEMY;
                float angle = Functions.getAngle(data.posX, data.posY,
                        data.targetAnt.getPosX(),
                        data.targetAnt.getPosY());
                // The approach point lies on the line from the ant back toward the spider, half
                // the ant's radius plus 70.5 short of its centre, so the sprites stop apart; e.g.
                // radius 40 puts it 90.5 from the ant.
                data.targetPosX = data.targetAnt.getPosX() - (data.targetAnt.getRadius() / 2f + 70.5f) *
                    (float) Math.cos(Math.toRadians(angle));
                data.targetPosY = data.targetAnt.getPosY() - (data.targetAnt.getRadius() / 2f + 70.5f) *
                    (float) Math.sin(Math.toRadians(angle));
                data.angle = Functions.getAngle(data.posX, data.posY,
                    data.targetPosX, data.targetPosY);

            }
        }
    }
    /**
     * After data.standTime seconds of standing a random destination is chosen; subtracting keeps
     * the leftover time.
     */
    private void stand(float delta){
        data.standTimer += delta;
        if(data.standTimer > data.standTime){
            data.standTimer -= data.standTime;
            selectMoveCoordinate();
        }
    }
    /**
     * Any point in the world can be picked and the heading is set once here; move only re-aims at
     * later points while chasing an ant.
     */
    private void selectMoveCoordinate(){
        data.targetPosX = (float)(Math.random() * GeneralConfig.WORLD_WIDTH);
        data.targetPosY = (float)(Math.random() * GeneralConfig.WORLD_HEIGHT);
        data.angle = Functions.getAngle(data.posX, data.posY, data.targetPosX, data.targetPosY);
        data.currentMove = AntMoves.MOVING;
    }
    /**
     * Serves MOVING, GOING_TO_ENEMY and LEAVING. A chased ant that stops being available ends the
     * chase; otherwise the attack timer keeps filling but is capped at one interval, so arrival
     * allows one immediate strike and no backlog.
     */
    private void move(float delta){
        if(data.targetAnt != null){
            if(!data.targetAnt.isAvaiable()) {
                data.currentMove = AntMoves.STANDING;
                data.targetAnt = null;
                return;
            }else{
                data.attackTimer += delta;
                if(data.attackTimer > 1f / data.attackSpeed)
                    data.attackTimer = 1f / data.attackSpeed;
            }
        }

        // The walk cycle lasts 0.5 s over 6 frames; e.g. a moveTimer of 0.3 gives frame (int)(0.3
        // / 0.5 * 6) = 3, and the clamp keeps the index below 6 if one large delta leaves the
        // timer at or above 0.5.
        data.moveTimer += delta;
        if(data.moveTimer >= 1f / 2f)
            data.moveTimer -= 1f / 2f;

        data.currentFrame = (int) (data.moveTimer / (1f / 2f) * 6);
        if(data.currentFrame >= spiderMoves.length)
            data.currentFrame = spiderMoves.length - 1;

        // The step is speed times delta along data.angle, which is treated as degrees.
        data.speedX = (float)(data.speed * delta * Math.cos(Math.toRadians(data.angle)));
        data.speedY = (float)(delta * data.speed * Math.sin(Math.toRadians(data.angle)));

        data.posX += data.speedX;
        data.posY += data.speedY;

        // Arrival is found by re-aiming: the bearing to the target is moved into 0..360 and the
        // two angles are unwrapped when more than 180 apart, so a heading of 350 and a bearing of
        // 10 compare as 350 and 370.
        data.newAngle = Functions.getAngle(data.posX, data.posY, data.targetPosX, data.targetPosY);

        if(data.newAngle < 0) data.newAngle += 360f;
        if(Math.abs(data.newAngle - data.angle) > 180){
            if(data.newAngle < data.angle)
                data.newAngle += 360f;
            else
                data.angle += 360f;
        }

        // The target lies behind, so it has been passed
        if(Math.abs(data.newAngle - data.angle) >= 179){
            // Snapping onto the target stops overshoot; with a target ant the spider switches to
            // attacking and faces the ant, otherwise a leaving spider is marked gone and any other
            // one stands.
            data.posX = data.targetPosX;
            data.posY = data.targetPosY;

            if(data.targetAnt != null) {
                data.currentMove = AntMoves.ATTACK_ENEMY;
                data.angle = Functions.getAngle(data.posX, data.posY, data.targetAnt.getPosX(), data.targetAnt.getPosY());
                return;
            }else{
                if(data.currentMove == AntMoves.LEAVING)
                data.isLeft = true;
                else
                    data.currentMove = AntMoves.STANDING;
            }
        }

        // While chasing, the approach point is recomputed each frame as the ant moves, with a 75
        // offset rather than the 70.5 used when the target was first chosen.
        if(data.targetAnt != null) {
            float angle = Functions.getAngle(data.posX, data.posY,
                    data.targetAnt.getPosX(),
                    data.targetAnt.getPosY());
            data.targetPosX = data.targetAnt.getPosX() - (data.targetAnt.getRadius() / 2f + 75f) *
                    (float) Math.cos(Math.toRadians(angle));
            data.targetPosY = data.targetAnt.getPosY() - (data.targetAnt.getRadius() / 2f + 75f) *
                    (float) Math.sin(Math.toRadians(angle));
            data.angle = Functions.getAngle(data.posX, data.posY,
                    data.targetPosX, data.targetPosY);
        }
    }
    /**
     * Lunges 15 units along data.angle and back; station is +1 going out and -1 returning,
     * covering 15 units per 0.1 s, so at 60 fps each leg takes six frames of 2.5. The hit lands
     * once at the far end, and true is returned only when the spider is back at 0.
     */
    private boolean attackEnemyAnimation(float delta){
        data.calcDist += data.station * (delta / 0.1f) * 15f;

        data.attackPosX += data.station * (delta / 0.1f) * 15f * (float) Math.cos(Math.toRadians(data.angle));
        data.attackPosY += data.station * (delta / 0.1f) * 15f * (float) Math.sin(Math.toRadians(data.angle));

        if(data.calcDist >= 15f){
            data.station = -1f;
            // Offsets snap to the exact extreme so uneven deltas do not leave the lunge slightly
            // past 15.
            data.attackPosX = 15f * (float) Math.cos(Math.toRadians(data.angle));
            data.attackPosY = 15f * (float) Math.sin(Math.toRadians(data.angle));
            data.targetAnt.getHit(data.attackPower);
            data.calcDist = 15f;
        }else if(data.calcDist <= 0f){
            data.station = 1f;
            data.attackPosX = 0f;
            data.attackPosY = 0f;
            data.calcDist = 0f;
            return true;
        }
        return false;
    }

    /**
     * A dead or unavailable target ends the fight and resets the attack timer to a full interval
     * for the next target.
     */
    private void attackEnemy(float delta){
        if(!data.targetAnt.getIsAlive() || !data.targetAnt.isAvaiable()) {
            data.currentMove = AntMoves.STANDING;
            data.targetAnt = null;
            data.attackTimer = 1f / data.attackSpeed;
            return;
        }else{
            float distance = Functions.getDistance(data.posX, data.posY, data.targetAnt.getPosX(),
                data.targetAnt.getPosY());
            // If the ant has moved past the stop distance plus attackRange, the spider returns to
            // GOING_TO_ENEMY toward a fresh approach point; e.g. ant radius 40 gives a threshold
            // of 20 + 75 + 50 = 145.
            float targetPos = data.targetAnt.getRadius() / 2f + 75f + data.attackRange;
            if(distance >= targetPos){
                data.targetPosX = data.targetAnt.getPosX() - (data.targetAnt.getRadius() / 2f + 75f) *
                    (float) Math.cos(Math.toRadians(data.angle));
                data.targetPosY = data.targetAnt.getPosY() - (data.targetAnt.getRadius() / 2f + 75f) *
                    (float) Math.sin(Math.toRadians(data.angle));
                data.angle = Functions.getAngle(data.posX, data.posY,
                    data.targetPosX, data.targetPosY);
                data.currentMove = AntMoves.GOING_TO_ENEMY;
                return;
            }
            data.attackTimer += delta;
            data.angle = Functions.getAngle(data.posX, data.posY,
                    data.targetAnt.getPosX(), data.targetAnt.getPosY());
            // Once a full interval has built up the lunge plays across frames, and the interval is
            // only paid back when it finishes, so the timer stays over the threshold for the whole
            // animation.
            if(data.attackTimer >= 1f / data.attackSpeed) {
                boolean attackFinished = attackEnemyAnimation(delta);
                if(attackFinished)
                    data.attackTimer -= 1f / data.attackSpeed;
            }
        }
    }

    private void setSelected(boolean selected){
        data.isSelected = selected;
    }

    /**
     * Draws the GUI panel (background, fill, life text, name) at positions set in the constructor
     * and getHit, with sprite sizes scaled by the camera zoom.
     */
    private void renderLife(SpriteBatch batch){
        batch.draw(lifeBarBackground, Functions.coorToGUI(data.lifeBarPosX , true),
                Functions.coorToGUI(data.lifeBarPosY, false),
                AntColony.cameraZoom * lifeBarBackground.getRegionWidth(),
                AntColony.cameraZoom * lifeBarBackground.getRegionHeight());
        batch.draw(data.lifeFillBar, Functions.coorToGUI(data.lifeFillBarPosX, true),
                Functions.coorToGUI(data.lifeFillBarPosY, false),
                data.lifeFillBar.getRegionWidth() * AntColony.cameraZoom,
                data.lifeFillBar.getRegionHeight() * AntColony.cameraZoom);

        AntColony.setFontScale(30, true);
        AntColony.font.draw(batch, data.lifeString,
                Functions.coorToGUI(data.lifeStringPosX, true),
                Functions.coorToGUI(data.lifeStringPosY, false));
        AntColony.font.draw(batch, data.name,
                Functions.coorToGUI(data.nameStringPosX, true),
                Functions.coorToGUI(data.nameStringPosY, false));
    }

    /**
     * Lowers life, queues a floating number at the spider's position with alpha 1 (the cast shows
     * 12.7 damage as 12), re-centres the life text on x = 540 and updates both bars. The death
     * branch is guarded by isAlive, so kill counters rise only once however many hits follow, and
     * life is clamped to 0 there.
     */
    public void getHit(float hitPower){
        data.currentLife -= hitPower;
        data.damages.add((int)hitPower);
        float damageTextVariables[] = {data.posX, data.posY, 1f};
        data.damageTextVariables.add(damageTextVariables);

        data.lifeString = (int) data.currentLife + "/" + (int) data.life;
        AntColony.setFontScale(30, true);
        GUIScreen.layout.setText(AntColony.font, data.lifeString);
        data.lifeStringPosX = 540f - GUIScreen.layout.width / 2;
        data.lifeStringPosY =  data.lifeBarPosY;

        lifeBar.setValue(data.currentLife, data.life);

        if(data.currentLife <= 0 && data.isAlive){
            data.currentLife = 0;
            data.isAlive = false;
            data.isSelected = false;
            NetworkManager.enemyKillNumber++;
            LeaderboardNetworkManager.enemyKill++;
        }
        // Recomputed the same way as in updateStats: 198 units times the remaining life fraction.
        data.lifeBarWidth = data.currentLife / data.life * 198;
        data.lifeFillBar =  new TextureRegion(lifeFillBarTexture, (int) data.lifeBarWidth, 28);
    }

    /**
     * damages and damageTextVariables are parallel lists; entry i draws with element 2 as alpha at
     * elements 0 and 1, and the colour is reset to white after each draw so later text is
     * unaffected.
     */
    private void drawDamage(SpriteBatch batch){
        for(int i = 0; i < data.damages.size(); i++){
            AntColony.font.setColor(1, 1, 1, data.damageTextVariables.get(i)[2]);
            AntColony.font.draw(batch, data.damages.get(i) + "",
                    data.damageTextVariables.get(i)[0], data.damageTextVariables.get(i)[1]);
            AntColony.font.setColor(Color.WHITE);
        }
    }
    /**
     * Each text drifts 50 units per second toward lower y and fades from 1 to 0 over one second;
     * expired entries leave both lists together and i steps back so the next entry is not skipped.
     */
    private void updateDamageTexts(float delta){
        float velocityY = 50f * delta;
        for(int i = 0; i < data.damageTextVariables.size(); i++){
            data.damageTextVariables.get(i)[1] -= velocityY;
            data.damageTextVariables.get(i)[2] -= delta;
            if(data.damageTextVariables.get(i)[2] <= 0f){
                data.damages.remove(i);
                data.damageTextVariables.remove(i);
                i--;
            }
        }
    }

    /**
     * The web timer only advances while the spider is alive, has a target and webs are enabled; as
     * it starts full, a shot fires on the first frame a target exists, then every 6 s of chasing
     * or attacking.
     */
    private void updateWeb(float delta){
        float timerVal = !data.isAlive || data.targetAnt == null || !useWeb ? 0 : delta;
        webTimer += timerVal;
        if(webTimer >= webTime && data.targetAnt != null && useWeb){
            // A pooled web is reused first and moved into webs; otherwise a new one is built from
            // the spider's web textures.
            if(webPool.size() > 0){
                webPool.get(0).shotWeb(data.posX, data.posY, data.targetAnt.getPosX(), data.targetAnt.getPosY());
                if(webs != null){
                    webs.add(webPool.get(0));
                    webPool.remove(0);
                }
            }else{
                Web web = new Web(webTexture, webBallTexture);
                web.shotWeb(data.posX, data.posY, data.targetAnt.getPosX(), data.targetAnt.getPosY());
                if(webs != null){
                    webs.add(web);
                }
            }
            // Subtracting keeps leftover time so shots stay 6 s apart on average.
            webTimer -= webTime;
        }
    }

    /**
     * Standing shows the idle sprite and other states the current walk frame, while a dead spider
     * shows the corpse. Each 150 by 150 sprite is drawn 70.5 left of and below the centre, rotated
     * about (75, 75) by data.angle and shifted by the lunge offset.
     */
    public void render(SpriteBatch batch) {
        if(data.currentMove == AntMoves.STANDING) {
            if(data.isAlive){
                batch.draw(data.texture, data.posX - 70.5f + data.attackPosX, data.posY - 70.5f + data.attackPosY, 75, 75, 150, 150, 1,
                        1, data.angle);
            }else{
                batch.draw(spiderDead, data.posX - 70.5f + data.attackPosX, data.posY - 70.5f + data.attackPosY, 75, 75, 150, 150, 1,
                        1, data.angle);
            }
        }else{
            if(data.isAlive){
                batch.draw(spiderMoves[data.currentFrame], data.posX - 70.5f + data.attackPosX, data.posY - 70.5f + data.attackPosY, 75, 75, 150, 150, 1,
                        1, data.angle);
            }else{
                batch.draw(spiderDead, data.posX - 70.5f + data.attackPosX, data.posY - 70.5f + data.attackPosY, 75, 75, 150, 150, 1,
                        1, data.angle);
            }
        }
        lifeBar.render(batch);
        // The selection ring and GUI life panel appear only while selected; getHit clears
        // selection on death.
        if(data.isSelected){
            batch.draw(data.textureSelect, data.posX - 85f, data.posY - 85f, data.textureSelect.getRegionWidth(), data.textureSelect.getRegionHeight());
            renderLife(batch);
        }
        drawDamage(batch);
    }

    /**
     * Damage texts, the web timer and the life bar keep updating after death; a dead spider then
     * only counts corpse time, is marked rotten once past data.rotTime and flagged for pooling
     * once past 10 s.
     */
    public void update(float delta){
        updateDamageTexts(delta);
        updateWeb(delta);
        // The bar sits half a radius left of the centre and half a radius above it.
        lifeBar.setCoordinates(getPosX() - data.radius / 2f, getPosY() + data.radius / 2);
        lifeBar.update(delta);
        if(!data.isAlive){
            data.corpseTimer += delta;
            if(data.corpseTimer > 10){
                data.toPool = true;
            }
            else if(data.corpseTimer > data.rotTime){
                data.isRotten = true;
            }
            return;
        }
        if(data.currentMove == AntMoves.MOVING || data.currentMove == AntMoves.GOING_TO_ENEMY){
            move(delta);
        }else if(data.currentMove == AntMoves.STANDING){
            stand(delta);
        }else if(data.currentMove == AntMoves.ATTACK_ENEMY){
            attackEnemy(delta);
        }else if(data.currentMove == AntMoves.LEAVING){
            move(delta);
        }
        // Searching and the leave check run after the state step, so a target found here is acted
        // on next frame.
        searchAnt(delta);
        leaveMap(delta);
    }
    /**
     * Counts idle time only while the spider has no target and is not already leaving; after
     * data.mapTime seconds it heads off the map, and it leaves at once when the colony has no
     * soldier or worker ants.
     */
    private void leaveMap(float delta){
        if(data.targetAnt != null || data.currentMove == AntMoves.LEAVING)
            return;
        float timerVal = data.targetAnt != null || data.currentMove == AntMoves.LEAVING ? 0 : delta;
        data.mapTimer += timerVal;
        if(data.mapTimer > data.mapTime){
            setLeaveCoordinates();
            data.mapTimer = 0;
        }
        if(WorldConfig.soldierAntNumber == 0 && WorldConfig.workerAntNumber == 0){
            setLeaveCoordinates();
        }
    }
    /**
     * Exits through the left or right edge by which half of the width it is in, at a random height
     * in its current vertical half; the target is one radius past the edge. E.g. at x 0.7 width, y
     * 0.2 height it heads to x = width + 141 with y in the lower half.
     */
    private void setLeaveCoordinates(){
        data.isLeaving = true;
        data.currentMove = AntMoves.LEAVING;
        // Leave through the nearest side, staying in the current vertical half
        if(data.posX > GeneralConfig.WORLD_WIDTH / 2){
            if(data.posY > GeneralConfig.WORLD_HEIGHT / 2){
                data.targetPosX = GeneralConfig.WORLD_WIDTH + getRadius();
                data.targetPosY = GeneralConfig.WORLD_HEIGHT / 2 + (float)(Math.random() * GeneralConfig.WORLD_HEIGHT / 2.0);
            }
            else{
                data.targetPosX = GeneralConfig.WORLD_WIDTH + getRadius();
                data.targetPosY = (float)(Math.random() * GeneralConfig.WORLD_HEIGHT / 2.0);
            }
        }
        else{
            if(data.posY > GeneralConfig.WORLD_HEIGHT / 2){
                data.targetPosX = -getRadius();
                data.targetPosY = GeneralConfig.WORLD_HEIGHT / 2 + (float)(Math.random() * GeneralConfig.WORLD_HEIGHT / 2.0);
            }
            else{
                data.targetPosX = -getRadius();
                data.targetPosY = (float)(Math.random() * GeneralConfig.WORLD_HEIGHT / 2.0);
            }
        }
        data.angle = Functions.getAngle(data.posX, data.posY,
                data.targetPosX, data.targetPosY);
    }
    /**
     * Sets the flag that isKnown reports.
     */
    public void setKnownByHive(){
        data.isKnownByHive = true;
    }
    public boolean isKnown(){
        return data.isKnownByHive;
    }
    public float getPosX(){return  data.posX;}
    public float getPosY(){return  data.posY;}
    public float getRadius(){return  data.radius;}
    public boolean getIsAlive(){return  data.isAlive;}
    public boolean getToPool(){return  data.toPool;}
    public boolean getIsRotten(){return  data.isRotten;}
    public boolean getIsLeft(){return  data.isLeft;}
    public float getAngle(){return  data.angle;}
}
