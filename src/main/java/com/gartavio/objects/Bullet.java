/*
 * Moves a tiled bullet sprite up 30 pixels on every frame update and asks the game scene to remove
 * it once its y drops below -10. The tile is picked from the scene's car type, and the constructor
 * already attaches the sprite to the scene.
 */
package com.gartavio.objects;

import com.gartavio.scenes.GameScene;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Bullet
{
	private ITiledTextureRegion region;
	private VertexBufferObjectManager vbom;
	public TiledSprite bulletSp;
	private GameScene gameScene;
	private int speed;
	
	public Bullet(GameScene gs,ITiledTextureRegion reg,VertexBufferObjectManager bom)
	{
		gameScene = gs;
		region = reg;
		vbom = bom;
		speed = 30;
		initBullet();
	}
	
	private void initBullet() {
		bulletSp = new TiledSprite(0,0,region, vbom){

			@Override
			public void onManagedUpdate(float pSec) {
				super.onManagedUpdate(pSec);
				float y = bulletSp.getY();
				// The step is per update, not scaled by pSec. Starting at y 50, two updates give
				// 20 and -10, and the third gives -40, which triggers removal.
				y -= speed;
				setPos(bulletSp.getX(),y);
				
				if(y < -10)
					gameScene.removeBullet(Bullet.this,bulletSp);
			}	
		};
		bulletSp.setCurrentTileIndex(gameScene.getCarType());	
		gameScene.attachChild(bulletSp);
	}
	
	public void setPos(float x,float y)
	{
		bulletSp.setPosition(x, y);
	}

}
