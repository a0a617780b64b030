/*
 * Runs one enemy car that falls down the scene and speeds up once it passes the player. A health
 * sprite attached to the car shows the hit count. collide counts bullet hits, and the third hit
 * plays a sound unless music is off, explodes the car, removes it and counts a kill. playerCollide
 * explodes and removes the car without the sound or the kill count. Each explosion ends by asking
 * the scene to spawn a coin at the explosion centre with the car's current speed, then to remove
 * the explosion sprite and its handler.
 */
package com.gartavio.objects;

import com.gartavio.base.GameActivity;
import com.gartavio.managers.ResourceManager;
import com.gartavio.scenes.GameScene;

import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Car
{
	private ITiledTextureRegion region;
	private ITiledTextureRegion health_region;
	private ITiledTextureRegion explosion_region;
	private ITiledTextureRegion coin_region;
	private VertexBufferObjectManager vbom;
	
	public TiledSprite carSp;
	public TiledSprite healthSp;
	private AnimatedSprite explosionSp;
	private AnimatedSprite coinSp;
	private GameScene gameScene;
	private int speed;
	private int bulletCount;
	private static int lastTile;
	private IUpdateHandler handler;
	
	public Car(GameScene gs,ITiledTextureRegion reg,VertexBufferObjectManager bom,ITiledTextureRegion h_reg,ITiledTextureRegion e_reg,ITiledTextureRegion c_reg)
	{
		gameScene = gs;
		region = reg;
		vbom = bom;
		health_region = h_reg;
		explosion_region = e_reg;
		coin_region = c_reg;
		// Pixels added to y on each frame update, not scaled by elapsed time.
		speed = 10;
		lastTile = 0;
		bulletCount = 0;
		initCar();
	}
	
	
	private void initCar()
	{
		carSp = new TiledSprite(0,0,region, vbom){

			@Override
			public void onManagedUpdate(float pSec) {
				super.onManagedUpdate(pSec);
				float y = carSp.getY();
				y+=speed;
				setPos(carSp.getX(),y);
				
				// Past the player's y, speed grows by half on every update with integer division:
				// 10, 15, 22, 33 and so on.
				if(y > gameScene.player.playerSp.getY())
					speed += speed/2;
				
				// Removal waits until the top edge is a full car height past 1280, so the car has
				// left the view.
				if(y > 1280 + carSp.getHeight())
					gameScene.removeCar(Car.this,carSp);	
			}	
		};
		
		carSp.setCurrentTileIndex(getRandomCar(5,8));
		carSp.setScale(0.8f);
		gameScene.attachChild(carSp);
		
		healthSp = new TiledSprite(0,0,health_region,vbom);
		healthSp.setCurrentTileIndex(bulletCount);
		// Coordinates are local to carSp because the health sprite is its child. This centres it
		// horizontally along the car's bottom edge.
		healthSp.setPosition((carSp.getWidth() / 2) - (healthSp.getWidth() / 2), carSp.getHeight() - healthSp.getHeight());
		carSp.attachChild(healthSp);
	}
	
	public void setPos(float x,float y)
	{
		carSp.setPosition(x, y);
	}
	
	private void explode(final float posX,final float posY)
	{
		explosionSp = new AnimatedSprite(0, 0, explosion_region, vbom);
		// Five frames of 100 ms each, played once, so the last frame has index 4.
		long[] duration = new long[]{100,100,100,100,100};
		explosionSp.animate(duration,false);
		explosionSp.setPosition(posX - (explosionSp.getWidth() / 2),posY - (explosionSp.getHeight() / 2));
		gameScene.attachChild(explosionSp);
		
		// The handler is stored in a field so the callback can pass itself to removeExplosionSp
		// for unregistering.
		explosionSp.registerUpdateHandler(handler = new IUpdateHandler(){

			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				if(explosionSp.getCurrentTileIndex() == 4)
				{	
					// posX and posY are the explosion centre, and speed is the car's value at that
					// moment, so the coin keeps falling at that pace.
					gameScene.addCoin(posX,posY,speed);
					gameScene.removeExplosionSp(handler,explosionSp);
				}
			}
			
			@Override
			public void reset() {}
		});
	}
	
	// Picks a random car tile, avoiding the same one twice in a row
	private int getRandomCar(int min,int max)
	{
		   Random random = new Random();
		   // This yields min to max inclusive, e.g. 5 to 8. lastTile is static, so the repeat check
		   // covers the previous car of any instance. The retry always uses 5 to 8.
		   int rand = random.nextInt((max - min) + 1) + min;
		   
		   if(lastTile == rand)
			   lastTile = getRandomCar(5,8);
		   else
			   lastTile = rand;
		   
		   return lastTile;
	}
	
	public void setSpeed(int speednew)
	{
		speed  = speednew;
	}
	
	public void collide()
	{
		bulletCount+=1;
		// The first two hits move the health tile to 1 and 2, and the third destroys the car.
		if(bulletCount == 3)
		{
			if(!GameActivity.isMusicOff)
				ResourceManager.getInstance().car_exp_snd.play();
			// explode runs before removeCar because it reads carSp's position and size.
			explode(carSp.getX() + (carSp.getWidth() / 2), carSp.getY() + (carSp.getHeight() / 2));
			gameScene.removeCar(Car.this,carSp);
			gameScene.killedCars +=1;
		}else
		{
			healthSp.setCurrentTileIndex(bulletCount);
		}
	}
	
	public void playerCollide()
	{
		explode(carSp.getX() + (carSp.getWidth() / 2), carSp.getY() + (carSp.getHeight() / 2));
		gameScene.removeCar(Car.this,carSp);
	}

}
