/*
 * Drives an animated coin that falls by speed pixels per update and asks the scene to remove it
 * once its top passes y 1280. speed is 0 until setSpeed is called, so the coin stays still until
 * then. initCoin runs from the constructor while xVal and yVal are still 0, and setPos later
 * recentres the coin on the given point.
 */
package com.gartavio.objects;

import com.gartavio.scenes.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Coin 
{
	public ITiledTextureRegion region;
	public VertexBufferObjectManager vbom;
	public GameScene gameScene;
	public AnimatedSprite coinSp;
	private float xVal,yVal;
	private float speed;
	
	public Coin(GameScene gs,ITiledTextureRegion reg,VertexBufferObjectManager bom)
	{
		gameScene = gs;
		region = reg;
		vbom = bom;
		initCoin();
	}
	
	private void initCoin()
	{
		coinSp = new AnimatedSprite(0, 0, region, vbom){
	        @Override
	        public void onManagedUpdate(float pSec) 
	        {			
	            super.onManagedUpdate(pSec);
	            float yC = coinSp.getY();
	            yC += speed;
	            coinSp.setPosition(coinSp.getX(), yC); 
	            if(yC > 1280)
	            	gameScene.removeCoin(Coin.this);
	            }	       
	    };
		
	    coinSp.setPosition(xVal - (coinSp.getWidth() / 2), yVal - (coinSp.getHeight() / 2));
		// Eight frames of 100 ms. This overload of animate loops the animation.
		coinSp.animate(new long[]{100, 100, 100, 100, 100, 100, 100, 100}); 
		gameScene.attachChild(coinSp);
	}
	
	public void setPos(float x,float y)
	{
		xVal = x;
		yVal = y;
		// x and y are the centre. For example, a coin 40 wide at x 200 gets a left edge of 180.
		coinSp.setPosition(xVal - (coinSp.getWidth() / 2), yVal - (coinSp.getHeight() / 2));
	}
	
	public void setSpeed(float speedval)
	{
		speed = speedval;
	}
	
	

}
