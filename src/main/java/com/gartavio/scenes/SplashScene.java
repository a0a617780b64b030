/*
 * Shows one splash image centered on (400, 640). Disposing the scene frees the image and the
 * scene, then loads graphics, fonts and sounds.
 */
package com.gartavio.scenes;

import com.gartavio.base.BaseScene;
import com.gartavio.managers.ResourceManager;

import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene
{
	private Sprite splash;

	@Override
	public void createScene() 
	{
		splash = new Sprite(0, 0, resourceManager.splash_region, vbom);
		
		splash.setPosition(400 - splash.getWidth()/2, 640 - splash.getHeight()/2);
		attachChild(splash);
		
	}

	@Override
	public void onBackKeyPressed()
	{
		
	}

	@Override
	public void disposeScene() 
	{
		splash.detachSelf();
		splash.dispose();
		splash = null;
		dispose();
		
		// Resource loading starts only after the splash has been freed.
		ResourceManager.getInstance().loadGraphics();
		ResourceManager.getInstance().loadFonts();
		ResourceManager.getInstance().loadSounds();
		
	}

}
