/*
 * A food source in the world. The random constructor picks an apple or seed-pile shape, finds a
 * spot in a ring around the hive that is clear of other foods, rolls a golden bonus and loads
 * textures; the other constructor builds a known food from a given texture. createAngles lays out
 * twelve approach points, matching the twelve-ant limit that isAvaiable checks. reduceFood lowers
 * the stock and re-picks textureIndex, which render uses to choose how much to draw, so the food
 * shrinks as it is taken. Golden foods also run a particle effect through update and render.
 */
package com.quavolin.antcolony.Entities;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.Config.Functions;
import com.quavolin.antcolony.Config.GeneralConfig;
import com.quavolin.antcolony.Config.WorldConfig;
import com.quavolin.antcolony.Entities.Effect.ParticleEffect;

import java.util.ArrayList;
import java.util.List;

public class Food {

    private TextureRegion food;

    private TextureRegion[] foodTextures;

    private TextureRegion[] foodBackgroundTextures;

    private boolean isFinished = false;

    private int maxFoodAmount;

    public int antNumber = 0;

    public int maxNumber = 12;

    /**
     * Twelve x,y pairs filled by createAngles, one slot for each ant allowed by maxNumber.
     */
    public float[] aroundCoordinates = new float[24];

    public boolean isCoordinated = false;

    private TextureRegion goldenFood;

    ParticleEffect particleEffect;

    public boolean isKnown = false;

    private Color c;

    private boolean isGolden = false;

    private float angleRandom = 0;

    /**
     * Set to 1 only by the known-food constructor; foodType, not this field, selects the apple or
     * seed-pile shape.
     */
    public int type = 0;
    private int foodType = 0;

    private final int APPLE = 0;
    private final int SEEDS = 1;

    String foodName = "";
    private Color colorKnown, colorUnknown;

    private int foodAmount, textureIndex;

    public float radius, posX, posY;

    //constructor for known foods
    public Food(TextureRegion food, float posX, float posY, float angleRandom){
        this.type = 1;
        colorKnown = new Color();
        colorUnknown = new Color();
        foodAmount = WorldConfig.minFood*3;
        this.radius = 140;
        this.posX = posX;
        this.posY = posY;
        createAngles(0);
        this.angleRandom = angleRandom;
        this.food = food;
        foodTextures = new TextureRegion[1];
        foodTextures[0] = food;
        isKnown = true;
    }

    /**
     * Retries random positions until one is far enough from other foods and from the hive; the
     * stock and textures then follow from the chosen shape and the golden roll.
     */
    public Food(List<Food> foodList, Hive hive, AssetManager manager) {
        boolean condition;
        colorKnown = new Color();
        colorUnknown = new Color();

        foodType = (int) (Math.random()*2);

        if (foodType == APPLE){
            radius = 140;

        }else if (foodType == SEEDS){
            radius = 300;
        }

        do{
            this.posX = (float) (Math.random() * GeneralConfig.WORLD_WIDTH);
            this.posY = (float) (Math.random() * GeneralConfig.WORLD_HEIGHT);

            // The search radius depends on colony size: with more than five ants it is half the
            // world width, otherwise 50 per ant plus 1200. For example, 2 workers and 1 soldier
            // give 1350.
            float maxDistance = WorldConfig.soldierAntNumber + WorldConfig.workerAntNumber > 5 ?
                    GeneralConfig.WORLD_WIDTH / 2 : (WorldConfig.workerAntNumber + WorldConfig.soldierAntNumber) * 50 + 1200;

            // The distance is uniform in [400, maxDistance), so with 1350 the food lands 400 to
            // 1350 units from the hive, at a random whole-degree angle.
            float r = (float)(Math.random() * (maxDistance-400)) + 400;

            int a = (int)(Math.random() * 360);

            posX = hive.posX + (float)(r * Math.cos(Math.toRadians(a)));
            posY = hive.posY + (float)(r * Math.sin(Math.toRadians(a)));

            condition = false;
            // Rejects spots within this food's radius plus 20 of any other food; the self check
            // lets the list already contain this instance.
            for (int i = 0; i < foodList.size(); i++) {
                if (foodList.get(i) != this) {
                    if (Functions.getDistance(posX, posY, foodList.get(i).posX, foodList.get(i).posY) <= radius+20) {
                        condition = true;
                        break;
                    }
                }
            }

            // Also rejects spots closer than 200 units to the hive centre.
            if (Functions.getDistance(posX, posY, hive.posX, hive.posY) < 200) {
                condition = true;
            }
        }while(condition == true);

        // goldenFoodChance is a percentage, so a value of 5 gives a 0.05 chance.
        if (Math.random() <= (WorldConfig.goldenFoodChance / 100f)){
            isGolden = true;
        }

        // The base stock is minFood plus up to a third of it; minFood 300 gives 300 to 399. Golden
        // food triples the result.
        foodAmount = WorldConfig.minFood + (int)(Math.random() * (WorldConfig.minFood/3));

        foodAmount *= !isGolden ? 1: 3;

        // Keeps the starting stock so reduceFood can scale textureIndex against it.
        maxFoodAmount = foodAmount;

        createAngles(0);
        this.angleRandom = (float)(Math.random()*360);

        setTextures(manager);
        // Starts at the last texture index, which is the one reduceFood assigns to a full stock.
        textureIndex = foodTextures.length - 1;

    }

    private void setTextures(AssetManager manager) {
        TextureAtlas atlas = manager.get("ants/ants.pack", TextureAtlas.class);

        food = Functions.loadFromAtlas(atlas, "foodKnown");
        goldenFood = Functions.loadFromAtlas(atlas, "foodGold");

        List<TextureRegion> list = new ArrayList<>();
        List<TextureRegion> backgrounds = new ArrayList<>();

        if (foodType == APPLE){
            foodTextures = new TextureRegion[9];
            foodName = "foodApple";
            for (int i = 0; i < foodTextures.length; i++) {
                // Names are loaded in reverse, so index 0 gets foodApple9 and the last index gets
                // foodApple1.
                foodTextures[i] = Functions.loadFromAtlas(atlas, foodName + (foodTextures.length - i));
            }

        }else if (foodType == SEEDS){

            // A seed pile takes 10 to 21 distinct items from the 21-entry pool and 0 to 4 distinct
            // sticks. Removing each pick prevents repeats and keeps the next random index inside
            // the shrinking list.
            int numberOfBackgrounds = (int)(Math.random()*5);

            foodTextures = new TextureRegion[(int)(Math.random()*12)+10];
            foodBackgroundTextures = new TextureRegion[numberOfBackgrounds];

            list.add(Functions.loadFromAtlas(atlas, "berry1"));
            list.add(Functions.loadFromAtlas(atlas, "berry2"));
            list.add(Functions.loadFromAtlas(atlas, "corn1"));
            list.add(Functions.loadFromAtlas(atlas, "corn2"));
            list.add(Functions.loadFromAtlas(atlas, "corn3"));
            list.add(Functions.loadFromAtlas(atlas, "corn4"));
            list.add(Functions.loadFromAtlas(atlas, "corn5"));
            list.add(Functions.loadFromAtlas(atlas, "corn6"));
            list.add(Functions.loadFromAtlas(atlas, "corn7"));
            list.add(Functions.loadFromAtlas(atlas, "corn8"));
            list.add(Functions.loadFromAtlas(atlas, "seed1"));
            list.add(Functions.loadFromAtlas(atlas, "seed2"));
            list.add(Functions.loadFromAtlas(atlas, "seed3"));
            list.add(Functions.loadFromAtlas(atlas, "seed4"));
            list.add(Functions.loadFromAtlas(atlas, "ckrdk1"));
            list.add(Functions.loadFromAtlas(atlas, "ckrdk2"));
            list.add(Functions.loadFromAtlas(atlas, "ckrdk3"));
            list.add(Functions.loadFromAtlas(atlas, "seedweird"));
            list.add(Functions.loadFromAtlas(atlas, "worm"));
            list.add(Functions.loadFromAtlas(atlas, "sugar"));
            list.add(Functions.loadFromAtlas(atlas, "leaf"));

            backgrounds.add(Functions.loadFromAtlas(atlas, "stick1"));
            backgrounds.add(Functions.loadFromAtlas(atlas, "stick2"));
            backgrounds.add(Functions.loadFromAtlas(atlas, "stick3"));
            backgrounds.add(Functions.loadFromAtlas(atlas, "stick4"));

            for (int i = 0; i < foodTextures.length; i++) {
                int a = (int)((Math.random()*list.size()));
                foodTextures[i] = list.get(a);
                list.remove(a);
            }

            for (int i = 0; i < foodBackgroundTextures.length; i++) {
                int a = (int)((Math.random()*backgrounds.size()));
                foodBackgroundTextures[i] = backgrounds.get(a);
                backgrounds.remove(a);
            }

        }
        // The particle ring is centred on the food; for apples it sits 15 units outside half the
        // radius.
        if (isGolden){
            if (foodType == APPLE){
                particleEffect = new ParticleEffect(20, (radius / 2 + 15));
            }else{
                particleEffect = new ParticleEffect(20, (radius / 2));
            }
            particleEffect.setTextures(Functions.loadFromAtlas(atlas, "foodParticle"));
            particleEffect.setCoordinates(posX, posY);
        }
    }

    public void render(SpriteBatch batch){
        // Skips foods outside the visible area, passing the radius as both width and height.
        if (!Functions.drawOrNot(posX, posY, radius, radius)) return;
        if (isGolden) {
            particleEffect.render(batch);
        }
        // Unknown foods are drawn at half alpha over the batch's current tint, and the tint is
        // then set back with alpha 1. Unknown apples show the fixed foodKnown texture instead of
        // the stage chosen by reduceFood.
        if (!isKnown){

            colorKnown.r = batch.getColor().r;
            colorKnown.g = batch.getColor().g;
            colorKnown.b = batch.getColor().b;
            colorKnown.a = 1;

            colorUnknown.r = colorKnown.r;
            colorUnknown.g = colorKnown.g;
            colorUnknown.b = colorKnown.b;
            colorUnknown.a = 0.5f;

            batch.setColor(colorUnknown);

            if (foodType == APPLE){
                batch.draw(food, posX - radius / 2, posY - radius / 2, radius / 2,
                        radius / 2, radius, radius, 1, 1, angleRandom);
            }else if (foodType == SEEDS){
                for (int i = 0; i < foodBackgroundTextures.length; i++) {
                    batch.draw(foodBackgroundTextures[i], posX - radius / 2, posY - radius / 2, radius / 2,
                            radius / 2, radius, radius, 1, 1, angleRandom);
                }
                for (int i = 0; i < textureIndex; i++) {
                    batch.draw(foodTextures[i], posX - radius / 2, posY - radius / 2, radius / 2,
                            radius / 2, radius, radius, 1, 1, angleRandom);
                }
            }
            batch.setColor(colorKnown);
        }else{
            // A known apple shows one stage texture. A seed pile draws its sticks and then its
            // first textureIndex items, all rotated by angleRandom about the centre, so fewer
            // items appear as the stock falls.
            if (foodType == APPLE){
                batch.draw(foodTextures[textureIndex], posX - radius / 2, posY - radius / 2, radius / 2,
                        radius / 2, radius, radius, 1, 1, angleRandom);
            }else if (foodType == SEEDS){
                for (int i = 0; i < foodBackgroundTextures.length; i++) {
                    batch.draw(foodBackgroundTextures[i], posX - radius / 2, posY - radius / 2, radius / 2,
                            radius / 2, radius, radius, 1, 1, angleRandom);
                }
                for (int i = 0; i < textureIndex; i++) {
                    batch.draw(foodTextures[i], posX - radius / 2, posY - radius / 2, radius / 2,
                            radius / 2, radius, radius, 1, 1, angleRandom);
                }
            }
        }
    }

    public void update(float delta){
        if (isGolden) {
            particleEffect.update(delta);
        }
    }

    /**
     * Places 12 points at 30-degree steps from the given angle on a circle of half the radius;
     * radius 140 puts each point 70 units from the centre. The first pair uses the same formula as
     * the loop with i = 0.
     */
    public void createAngles(float angle){
        aroundCoordinates[0] = posX + (float)((radius / 2) * Math.cos(Math.toRadians(angle)));
        aroundCoordinates[1] = posY + (float)((radius / 2) * Math.sin(Math.toRadians(angle)));

        for (int i = 1; i < aroundCoordinates.length / 2; i++) {
            aroundCoordinates[i*2] = posX + (float)((radius / 2) * Math.cos(Math.toRadians(angle + (30 * i))));
            aroundCoordinates[i*2 + 1] = posY + (float)((radius / 2) * Math.sin(Math.toRadians(angle + (30 * i))));
        }

        isCoordinated = true;
    }

    public boolean reduceFood(int amount){
        foodAmount -= amount;
        // Each texture covers an equal share of the starting stock, worked out with integer
        // division before widening to float. Example: 300 over 9 textures gives 33, so 150 left
        // maps to index 4, and 300 left gives 9, which is clamped to 8.
        float mini = maxFoodAmount / foodTextures.length;

        textureIndex = (int)(foodAmount / mini);
        if (textureIndex >= foodTextures.length){
            textureIndex = foodTextures.length - 1;
        }

        // Counts as finished only when the stock reaches exactly zero.
        isFinished = foodAmount == 0;
        return foodAmount == 0;

    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * Open to ants while stock remains and fewer than maxNumber ants are assigned.
     */
    public boolean isAvaiable() {
        return (!isFinished && antNumber < maxNumber);
    }

}
