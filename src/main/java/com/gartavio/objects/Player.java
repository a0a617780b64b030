/*
 * Runs the player's car: a touch-draggable sprite held between x 100 and 700 minus its width on
 * every update. initBulletTimer starts a repeating timer that spawns a bullet centred on the car's
 * top and stores it in bulletArray until stopBulletTimer unregisters it. updatePosition moves the
 * car from horizontal drag deltas. explode plays a one-shot explosion, and on its last frame it
 * removes that sprite and asks SceneManager to create the game-over scene from the scene's
 * distance, coins and kill count. removeSp detaches the car sprite and disposes it.
 */
package com.gartavio.objects;

import com.gartavio.base.GameActivity;
import com.gartavio.managers.ResourceManager;
import com.gartavio.managers.SceneManager;
import com.gartavio.scenes.GameScene;

import java.util.Vector;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Player 
{
	public ITiledTextureRegion region;
	public VertexBufferObjectManager vbom;
	public GameScene gameScene;
	
	public Sprite dummySp;
	public TiledSprite playerSp;
	private float posX;
	private AnimatedSprite explosionSp;
	private IUpdateHandler anim_handler;
	
	public Vector<Bullet> bulletArray;
	/**
	 * Null until initBulletTimer runs, so stopBulletTimer checks it first.
	 */
	public TimerHandler handler;
	public boolean isFire;
	
	public Player(GameScene gs,ITiledTextureRegion reg,VertexBufferObjectManager bom)
	{
		gameScene = gs;
		region = reg;
		vbom = bom;	
		bulletArray = new Vector<Bullet>();
		initPlayer();
	}
	
	private void initPlayer()
	{
		playerSp = new TiledSprite(0,0,region, vbom){

			@Override
			public void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				
				// The clamp is reapplied on every update, whatever moved the sprite.
				if(playerSp.getX() < 100)
				{
					playerSp.setPosition(100, playerSp.getY());
				}else if(playerSp.getX() > 700 - playerSp.getWidth())
				{
					playerSp.setPosition(700 - playerSp.getWidth(), playerSp.getY());
				}
			}
			
		};
		
		// x centres the car on 400. y places the centre 100 below 960, so a car 200 high starts at
		// y 960.
		playerSp.setPosition(400 - (playerSp.getWidth() /2) , 960-(playerSp.getHeight() / 2)+100 );
		playerSp.setScale(0.8f);
		playerSp.setCurrentTileIndex(gameScene.getCarType());
		gameScene.registerTouchArea(playerSp);
		// With move binding on, move events keep reaching the bound touch area even after the
		// finger slides off the sprite.
		gameScene.setTouchAreaBindingOnActionMoveEnabled(true);
		gameScene.attachChild(playerSp);		
		
		// Add dummy sprite centred on the player
		dummySp = new Sprite(0,0,ResourceManager.getInstance().dummy_region,vbom);
		dummySp.setPosition((playerSp.getWidth() / 2) - (dummySp.getWidth() / 2), 
				(playerSp.getHeight() / 2) - (dummySp.getHeight() / 2));
		playerSp.attachChild(dummySp);
		
		// posX holds the left edge that updatePosition moves.
		posX = playerSp.getX();
	}
	
	//BULLET
	public void initBulletTimer() 
	{
		// A 0.2 second repeating timer fires five bullets per second while it is registered.
		gameScene.registerUpdateHandler(handler = new TimerHandler(0.2f, true, new ITimerCallback() 
		{
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
            	addBullet();
            }
        }));
    }
	
	public void stopBulletTimer() 
	{
		if(handler != null)
		{
			gameScene.unregisterUpdateHandler(handler);
		}	
    }
	
	private void addBullet()
	{
		Bullet bullet = new Bullet(gameScene,ResourceManager.getInstance().bullets_region,vbom);
		// The bullet's centre is aligned with the player's centre, and its top matches the
		// player's top. The Bullet constructor has already attached it to the scene.
		bullet.setPos(playerSp.getX() + (playerSp.getWidth() / 2) - (bullet.bulletSp.getWidth() / 2), playerSp.getY());
		bulletArray.add(bullet);
		if(!GameActivity.isMusicOff)
			ResourceManager.getInstance().bullet_fire_snd.play();
	}
	
	public void explode()
	{
		explosionSp = new AnimatedSprite(0, 0, ResourceManager.getInstance().car_explosion_region, vbom);
		long[] duration = new long[]{100,100,100,100,100};
		explosionSp.animate(duration,false);
		explosionSp.setPosition(playerSp.getX() + (playerSp.getWidth() / 2) - (explosionSp.getWidth() / 2),
				 playerSp.getY() + (playerSp.getHeight() / 2) - (explosionSp.getHeight() / 2));
		gameScene.attachChild(explosionSp);
		
		explosionSp.registerUpdateHandler(anim_handler = new IUpdateHandler(){

			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				// Frame 4 is the last of five. The game-over scene is created only after the
				// explosion finishes.
				if(explosionSp.getCurrentTileIndex() == 4)
				{
					gameScene.removeExplosionSp(anim_handler,explosionSp);
					SceneManager.getInstance().createGameOverScene(gameScene.dist,gameScene.coin,gameScene.killedCars);
				}		
			}
			@Override
			public void reset() {}
		});
	}
	
	public void removeSp()
	{
		playerSp.detachSelf();
		// dispose is skipped if the sprite was already disposed, so calling this twice only
		// detaches again.
		if(!playerSp.isDisposed()) 
        {
			playerSp.dispose();
		}	
	}
	
	public void updatePosition(float rawX, float rawY)
	{
		// A zero delta leaves the sprite untouched, including its y.
		if(rawX != 0)
		{
			// The road's bounds, the same as the per-update clamp, so the collision checks that
			// follow in this update see the car where it is drawn.
			int minPos = 100;
			int maxPos = 700 - (int)playerSp.getWidth();
            if (posX >= minPos) 
            {
                // Subtracting means a positive rawX moves the car left. For example, posX 300 with
                // rawX 20 gives 280.
                posX -= rawX;
            }
            else 
            {
            	// Once posX is below the minimum, this update snaps it back to 100 and ignores the
            	// delta.
            	posX= minPos;
            }
            // The final clamp keeps posX between 100 and 700 minus the width.
            if (posX< minPos) 
            {
            	posX = minPos;
            }
            else if (posX> maxPos) 
            {
            	posX = maxPos;
            } 
            // y is taken directly from rawY, while x is the clamped posX.
            playerSp.setPosition(posX,rawY);
		}   
    }
	

}
