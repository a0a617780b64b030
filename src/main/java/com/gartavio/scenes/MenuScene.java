/*
 * Builds the main menu scene on an 800 by 1280 layout centered at 400,640: a background, three
 * buttons in a row at y 640, and extra buttons near y 960. createScene attaches the background and
 * calls addBtns. addBtns registers the menu's touch areas through reg_Touch at once. If the
 * promoted package is not installed, it first overlays a promo card, and that card's buttons call
 * closePromoAd, which then calls reg_Touch. Static flags on GameActivity carry state across
 * scenes.
 */
package com.gartavio.scenes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.gartavio.base.BaseScene;
import com.gartavio.base.GameActivity;
import com.gartavio.extra.Ads;
import com.gartavio.managers.SceneManager;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseLinear;

public class MenuScene extends BaseScene {

	private TiledSprite play_btn,music_btn,purchase_btn,coins_btn,ads_btn;
	private Sprite menuBg;
	private Sprite adPromoSp;
	private TiledSprite adBtn_Quit,adBtn_Free;
	private Rectangle rect;
	
	@Override
	public void createScene() {
		// The flag is cleared each time the menu is built.
		GameActivity.isGameLoaded = false;
		
		/** Display Ads */
		Ads.displayAd(gameActivity);
		/** Ads End */
		
		menuBg = new Sprite(0,0, resourceManager.menuBg_region, vbom);
		// Centers the sprite on the layout; a 600 by 400 image lands at 100,440.
		menuBg.setPosition(400-menuBg.getWidth()/2,640-menuBg.getHeight()/2);
		attachChild(menuBg);
		addBtns();
	}
	
	private void initPromoAd(){
		// A full-screen black layer at 0.8 alpha dims the menu. It is attached before the card and
		// its buttons so they draw above it.
		rect = new Rectangle(0,0,800,1280, vbom);
		rect.setPosition(400-rect.getWidth()/2,640-rect.getHeight()/2);
		rect.setColor(Color.BLACK);
		rect.setAlpha(0.8f);
		attachChild(rect);
		
		adPromoSp = new Sprite(0,0, resourceManager.adPromo_region, vbom);
		adPromoSp.setPosition(400-adPromoSp.getWidth()/2, 640-adPromoSp.getHeight()/2);
		// Grows the card from scale 0 to 1 in 0.3 seconds with a bounce.
		adPromoSp.registerEntityModifier(new ScaleModifier(0.3f, 0, 1, EaseBounceOut.getInstance()));
		attachChild(adPromoSp);
		
		adBtn_Quit = new TiledSprite(0,0, resourceManager.adBtns_region, vbom){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Shrinks while pressed and closes the promo on release; any other action only
				// restores the scale.
				if(pSceneTouchEvent.isActionDown()){
					adBtn_Quit.setScale(0.85f);
				}else if(pSceneTouchEvent.isActionUp()){
					adBtn_Quit.setScale(1.0f);
					closePromoAd();
				}else{
					adBtn_Quit.setScale(1.0f);
				}
				return false;
			}
		};
		adBtn_Free = new TiledSprite(0,0, resourceManager.adBtns_region, vbom){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					adBtn_Free.setScale(0.85f);
				}else if(pSceneTouchEvent.isActionUp()){
					adBtn_Free.setScale(1.0f);
					goPlayStore("com.gartavio.colorblocks");	
				}else{
					adBtn_Free.setScale(1.0f);
				}
				return false;
			}
		};
		// Both buttons share one tile region: tile 0 for quit and tile 1 for free.
		adBtn_Quit.setCurrentTileIndex(0);
		adBtn_Free.setCurrentTileIndex(1);
		
		// Quit sits under the card's left edge and Free is right-aligned under its right edge,
		// both 25 units below the card.
		adBtn_Quit.setPosition(adPromoSp.getX(), adPromoSp.getY()+adPromoSp.getHeight()+25);
		adBtn_Free.setPosition((adPromoSp.getX()+adPromoSp.getWidth())-adBtn_Free.getWidth(), adPromoSp.getY()+adPromoSp.getHeight()+25);
		// Slides each button up from y 1280, the bottom of the layout, to its placed y in 0.3
		// seconds.
		adBtn_Quit.registerEntityModifier(new MoveYModifier(0.3f, 1280, adBtn_Quit.getY(), EaseLinear.getInstance()));
		adBtn_Free.registerEntityModifier(new MoveYModifier(0.3f, 1280, adBtn_Free.getY(), EaseLinear.getInstance()));
		attachChild(adBtn_Quit);
		attachChild(adBtn_Free);
		// Only the promo buttons take touches now; the menu buttons wait for closePromoAd.
		registerTouchArea(adBtn_Quit);
		registerTouchArea(adBtn_Free);

	}
	
	private void goPlayStore(String _appname){
		gameActivity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id="+_appname)));
		closePromoAd();
	}
	
	private void closePromoAd(){
		// Modifiers are cleared before detaching, and the fields are then nulled, so each promo is
		// closed once. reg_Touch then enables the menu buttons.
		adPromoSp.clearEntityModifiers();adBtn_Quit.clearEntityModifiers();adBtn_Free.clearEntityModifiers();
		adPromoSp.detachSelf();adBtn_Quit.detachSelf();adBtn_Free.detachSelf();rect.detachSelf();
		adBtn_Free = null;adBtn_Quit=null;adPromoSp=null;rect=null;
		reg_Touch();
	}
	
	private void addBtns(){
		
		play_btn = new TiledSprite(0,0, resourceManager.buttonsTile_region, vbom){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					play_btn.setScale(1.1f);
				}else if(pSceneTouchEvent.isActionUp()){
					play_btn.setScale(1.0f);	
					gameActivity.btnClick();
					SceneManager.getInstance().createGameScene();
				}
				return false;
			}
		};
		music_btn = new TiledSprite(0,0, resourceManager.buttonsTile_region, vbom){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					music_btn.setScale(1.1f);
				}else if(pSceneTouchEvent.isActionUp()){
					music_btn.setScale(1.0f);
					gameActivity.btnClick();
					// Flips between tile 3 (music on) and tile 4 (music off) in step with the
					// static flag, matching the tile chosen when the buttons are placed.
					music_btn.setCurrentTileIndex((music_btn.getCurrentTileIndex()==3)?4:3);
					GameActivity.isMusicOff = !GameActivity.isMusicOff;
				}
				return false;
			}
		};
		purchase_btn = new TiledSprite(0,0, resourceManager.buttonsTile_region, vbom){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					purchase_btn.setScale(1.1f);
				}else if(pSceneTouchEvent.isActionUp()){
					purchase_btn.setScale(1.0f);
					gameActivity.btnClick();
					SceneManager.getInstance().createPurchaseScene();
				}
				return false;
			}
		};
		
		// With button width w, play starts at 400 - w/2, music at 400 - 1.75w and purchase at 400
		// + 0.75w, leaving gaps of w/4. For w = 100 the spans are 225-325, 350-450 and 475-575.
		play_btn.setPosition(400-play_btn.getWidth()/2, 640);
		music_btn.setPosition(400-(3*music_btn.getWidth()/2)-music_btn.getWidth()/4, 640);
		purchase_btn.setPosition(400+purchase_btn.getWidth()/2+purchase_btn.getWidth()/4, 640);	
		
		play_btn.setCurrentTileIndex(0);
		if(!GameActivity.isMusicOff){
			music_btn.setCurrentTileIndex(3);
		}else{
			music_btn.setCurrentTileIndex(4);
		}
		purchase_btn.setCurrentTileIndex(2);	
		
		coins_btn = new TiledSprite(0,0, resourceManager.extraBtn_region, vbom){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					coins_btn.setScale(1.1f);
				}else if(pSceneTouchEvent.isActionUp()){
					coins_btn.setScale(1.0f);
					gameActivity.btnClick();
					Ads.displayAd(gameActivity);
				}
				return false;
			}
		};
		ads_btn = new TiledSprite(0,0, resourceManager.extraBtn_region, vbom){
			
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){	
					ads_btn.setScale(1.1f);
				}else if(pSceneTouchEvent.isActionUp()){
					ads_btn.setScale(1.0f);
					gameActivity.btnClick();
					// removeAdsBtnClick is posted to the Android UI thread with runOnUiThread
					// instead of being called from the touch callback.
					gameActivity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							gameActivity.removeAdsBtnClick();	
						}
					});
					
				}
				return false;
			}
		};
		
		coins_btn.setPosition(400-coins_btn.getWidth()/2, 960-(coins_btn.getHeight()/2));
		// Places ads_btn one button height below coins_btn's top, which is directly under it when
		// both tiles share a height.
		ads_btn.setPosition(400-ads_btn.getWidth()/2, coins_btn.getY()+ads_btn.getHeight());
		
		coins_btn.setCurrentTileIndex(0);
		ads_btn.setCurrentTileIndex(1);
		
		attachChild(play_btn);
	    attachChild(music_btn);
	    attachChild(purchase_btn);
	    // ads_btn is not attached here; reg_Touch attaches it only when getData() returns false.
	    attachChild(coins_btn);
		
		// While the promo card shows, the menu's touch areas wait for closePromoAd to register them.
		if(isGameInstalled())
			reg_Touch();
		else
			initPromoAd();
		// Counts every build of the menu buttons, whether or not the promo was shown.
		GameActivity.Ad_count++;
	}
	
	private void reg_Touch(){
		registerTouchArea(play_btn);
	    registerTouchArea(music_btn);
	    registerTouchArea(purchase_btn);
	    registerTouchArea(coins_btn);
	    if(!gameActivity.getData()){
	    	attachChild(ads_btn);
	    	registerTouchArea(ads_btn);
	    }
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for an absent package, which maps to false.
	 */
	private boolean isGameInstalled(){
		PackageManager pm = gameActivity.getPackageManager();
		boolean isInstalled = false;
		try {
		    pm.getPackageInfo("com.gartavio.colorblocks", PackageManager.GET_ACTIVITIES);  
		    isInstalled = true;  
		} catch (PackageManager.NameNotFoundException e) {
		    isInstalled = false;
		}
		return isInstalled;
	}

	@Override
	public void onBackKeyPressed() {
		
	}

	@Override
	public void disposeScene() {
		menuBg.detachSelf();
		menuBg = null;
		play_btn.detachSelf();music_btn.detachSelf();purchase_btn.detachSelf();coins_btn.detachSelf();
		// ads_btn is detached and nulled only while visible; the other buttons are always detached
		// and nulled.
		if(ads_btn.isVisible()){
			ads_btn.detachSelf();
			ads_btn = null;
		}
		coins_btn = null;purchase_btn = null;
		music_btn = null;play_btn = null;
		
	}

}
