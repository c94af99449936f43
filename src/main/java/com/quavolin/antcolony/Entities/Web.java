/*
 * Animates a thrown web: a ball flies from the start point toward a target, then a web spreads
 * there, growing and turning into place, and fades out over three seconds. shotWeb starts a throw,
 * update advances the flight, spread and fade each frame, and render draws the current phase with
 * the fade applied as batch alpha. isActive goes false when the fade ends, and the position and
 * radius getters give the web's area on the ground.
 */
package com.quavolin.antcolony.Entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavolin.antcolony.Config.Functions;

public class Web {
	private float posX,posY;
	private float radius;
	private float targetX,targetY;
	
	private float moveDecrease = 50;
	private float attackSpeedDecrease = 50;
	
	private float	moveIncrease = 30;
	private float	attackSpeedIncrease = 30;
	
	private float spawnAnimationTimer = 0;
	private final float spawnAnimationTime = 0.5f;
	
	TextureRegion webTexture;
	TextureRegion webBallTexture;
	private Color colorOld;
	private Color colorNew;
	
	
	private float alpha = 0;
	
	public float scale = 0; // used in render
	private boolean isSpawning = false;
	private boolean throwingBall = false;
	private float rotation = 0;
	private float ballRotation = 0;
	private float ballAngle = 0;
	
	public Web(TextureRegion webTexture, TextureRegion webBallTexture){
		this.webTexture = webTexture;
		this.webBallTexture = webBallTexture;
		colorOld = new Color();
		colorNew = new Color();
	}
	
	protected void shotWeb(float posX, float posY, float targetX, float targetY){
		this.posX = posX;
		this.posY = posY;
		
		this.targetX = targetX;
		this.targetY = targetY;
		
		// Integer division of the region width, so an odd width such as 101 gives a radius of 50.
		radius = webTexture.getRegionWidth()/2;
		scale = 0;
		rotation = -60;
		// The heading is measured from the ball's drawn corner, 25.5 units left of and below the
		// centre, and is kept fixed for the whole flight.
		ballAngle = Functions.getAngle(posX - 25.5f, posY - 25.5f, targetX, targetY);
		
		throwingBall = true;
		isActive = true;
		isSpawning = true;
	}
	
	public void render(SpriteBatch batch){
		
		// The batch colour's RGB is kept and only alpha is replaced; afterwards the colour is
		// restored with alpha 1.
		colorOld.r = batch.getColor().r;
		colorOld.g = batch.getColor().g;
		colorOld.b = batch.getColor().b;
		colorOld.a = 1;
		
		colorNew.r = colorOld.r;
		colorNew.g = colorOld.g;
		colorNew.b = colorOld.b;
		colorNew.a = alpha;
		
		batch.setColor(colorNew);
		
		if(throwingBall){
			batch.draw(webBallTexture, posX - 25.5f , posY - 25.5f, 25, 25, 50, 50, 1, 1, ballRotation);
		}
		else
			batch.draw(webTexture, posX - radius, posY - radius, radius, radius, radius * 2, radius * 2, scale, scale, rotation);
		
		batch.setColor(colorOld);
		
	}
	
	private float maxTime = 3;
	private float time = 0;
	
	public boolean isActive = false;
	
	public void update(float delta){
		calculateTime(delta);
		spawnAnimation(delta);
	}
	
	private void calculateTime(float delta){
		// The fade clock is frozen while the ball flies and the web spreads, so the full
		// three-second fade starts after landing.
		time += isSpawning ? 0 : delta;
		
		// Alpha falls linearly from 1 to 0; at 1.5 s of the 3 s it is 0.5.
		alpha = 1 - time / maxTime;
		
		// Reaching maxTime resets the clock and deactivates the web.
		if(time >= maxTime){
			time = 0;
			isActive = false;
		}
	}
	
	private void spawnAnimation(float delta) {
		if(!isSpawning) return;
		
		if(throwingBall){
			// The ball moves 400 units per second along the fixed heading and spins at 90 degrees
			// per second.
			posX += (float) (400 * delta * Math.cos(Math.toRadians(ballAngle)));
			posY += (float) (400 * delta * Math.sin(Math.toRadians(ballAngle)));
			
			ballRotation += delta * 90;
			
			// Once the ball passes the target, the bearing to it turns by nearly 180 degrees; the
			// ball then snaps onto the target and the spreading phase begins.
			if(Math.abs(Functions.getAngle(posX - 25.5f, posY - 25.5f, targetX, targetY) - ballAngle) >= 175){
				this.posX = targetX;
				this.posY = targetY;
				throwingBall = false;
			}
		}
		else {
			if(spawnAnimationTimer > spawnAnimationTime) {
				scale = 1;
				spawnAnimationTimer = 0;
				isSpawning = false;
				rotation = 0;
			} 
			else {
				// Over spawnAnimationTime, scale goes from 0 to 1 and rotation from -60 to 0, and
				// both are clamped when the timer runs out.
				scale += 1 * delta / spawnAnimationTime;
				rotation += 60 * delta / spawnAnimationTime;
				spawnAnimationTimer += delta;
			}
		}
	}
	
	public float getPosX(){
		return posX;
	}
	
	public float getPosY(){
		return posY;
	}
	
	public float getRadius(){
		return radius;
	}
}
