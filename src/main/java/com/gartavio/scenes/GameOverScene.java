/*
 * Shows the end-of-run results: distance, kill count, a bonus worth 12 per coin, their sum as the
 * total, the coins collected and the stored best score, which is overwritten when the total ties
 * or beats it. The constructor captures the run's numbers and shows an ad. createScene attaches
 * the background, and init then builds the text column from the top down, placing each line from
 * the one above it, so that creation order matters. The OK button goes back to the menu and the
 * bottom sprite opens a store page. disposeScene posts teardown to the update thread, where it
 * unregisters touch areas, frees sprites, detaches texts and zeroes the counters.
 */
package com.gartavio.scenes;

import android.content.Intent;
import android.net.Uri;

import com.gartavio.base.BaseScene;
import com.gartavio.base.GameActivity;
import com.gartavio.extra.Ads;
import com.gartavio.managers.SceneManager;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class GameOverScene extends BaseScene {

	private Sprite bgSp;
	private Text bestScore_text, coins_text, title, score_text, killScore_text, bonusText, totalScore_Text;
	private TiledSprite okBtn;
	private int CW, CH;
	private Sprite ninjaRunSp;
	private int distance, coins, bonus, killed_cars;
	
	/**
	 * The bonus is fixed here from the coin count, e.g. 5 coins give a bonus of 60; the
	 * game-loaded flag is cleared before the ad is shown.
	 */
	public GameOverScene(int dist, int coins, int killedCars) {
		this.distance = dist;
		this.coins = coins;
		this.bonus = coins * 12;
		this.killed_cars = killedCars;
		GameActivity.isGameLoaded = false;
		Ads.displayAd(gameActivity);
	}

	@Override
	public void createScene() {
		// Layout works in a fixed 800 by 1280 space; init reads CW and CH, so createScene must run
		// first.
		CW = 800;
		CH = 1280;
		bgSp = new Sprite(0, 0, resourceManager.gameOverBg_region, vbom);
		bgSp.setPosition(CW / 2 - bgSp.getWidth() / 2, CH / 2
				- bgSp.getHeight() / 2);
		attachChild(bgSp);
	}

	@Override
	public void init() {

		title = new Text(0, 0, resourceManager.title_Font, " RESULT", vbom);
		// This sets the title's resting y; the modifier below slides it in from the mirrored
		// position above the screen.
		title.setPosition(CW / 2 - title.getWidth() / 2, CH / 4 - title.getHeight());
		attachChild(title);

		// Over 0.3 s the title moves from -(CH/4 + h) to CH/4 - h; with a title height of 80 that
		// is from -400 to 240.
		MoveYModifier moveYModifier = new MoveYModifier(.3f, -CH / 4
				- title.getHeight(), CH / 4 - title.getHeight());
		title.registerEntityModifier(moveYModifier);

		score_text = new Text(0, 0, resourceManager.normal_Font, "Distance Travelled  : " + distance, vbom);
		
		killScore_text = new Text(0, 0, resourceManager.normal_Font, "Kill Score : "+killed_cars, vbom);
		bonusText = new Text(0, 0, resourceManager.normal_Font, "Bonus Score : "+bonus, vbom);
		// The total adds the three parts, e.g. 500 distance + 3 kills + 60 bonus = 563.
		totalScore_Text =  new Text(0, 0, resourceManager.title_Font, "Total Score : "+(distance+killed_cars+bonus), vbom);
		// The comparison is <=, so a total equal to the stored best is saved again.
		if(gameActivity.loadHighScore() <= distance+killed_cars+bonus)
			gameActivity.saveHighScore(distance+killed_cars+bonus);
		
		// Each line sits one line height below the one above it; the total gets a double gap to
		// set it apart.
		score_text.setPosition(CW / 2 - score_text.getWidth() / 2, CH / 4
				+ score_text.getHeight());
		killScore_text.setPosition(CW / 2 - killScore_text.getWidth() / 2, score_text.getY()
				+ score_text.getHeight());
		bonusText.setPosition(CW / 2 - bonusText.getWidth() / 2, killScore_text.getY()
				+ killScore_text.getHeight());
		
		totalScore_Text.setPosition(CW / 2 - totalScore_Text.getWidth() / 2, bonusText.getY()
				+ bonusText.getHeight()*2);
		
		attachChild(score_text);
		attachChild(killScore_text);
		attachChild(bonusText);
		attachChild(totalScore_Text);
		
		
		// It holds 30 characters, room for the longer label set below. The x position comes from the
		// width of the constructor text, so centring follows that string, not the one set below.
		coins_text = new Text(0, 0, resourceManager.normal_Font, "Coins Collected: " + coins, 30, vbom);
		coins_text.setPosition(CW / 2 - coins_text.getWidth() / 2, totalScore_Text.getY()
				+ (totalScore_Text.getHeight() * 3) / 2);
	
		coins_text.setText("Coins Collected   : " + coins);
		attachChild(coins_text);

		bestScore_text = new Text(0, 0, resourceManager.title_Font, "Best Score :     ", 23, vbom);
		// It holds 23 characters, room for any score. The position is computed from the placeholder
		// width before the real score is set. The best score read below already includes a save made
		// above in this run.
		bestScore_text.setPosition(CW / 2 - bestScore_text.getWidth() / 2, coins_text.getY() + coins_text.getHeight() + 50);
		bestScore_text.setText( "Best Score : " + gameActivity.loadHighScore() );
		attachChild(bestScore_text);

		// On release the button restores its scale, plays the click and asks SceneManager for the
		// menu; returning false leaves the event unconsumed.
		okBtn = new TiledSprite(0, 0, resourceManager.buttonsTile_region, vbom) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					okBtn.setScale(1.2f);
				} else if (pSceneTouchEvent.isActionUp()) {
					okBtn.setScale(1.0f);
					gameActivity.btnClick();
					SceneManager.getInstance().createMenuScene();
				}
				return false;
			}
		};
		okBtn.setCurrentTileIndex(5);
		// The button's y is the best-score y plus twice that text's height, less 50.
		okBtn.setPosition(CW / 2 - okBtn.getWidth() / 2, bestScore_text.getY()
				+ bestScore_text.getHeight() * 2 - 50);
		registerTouchArea(okBtn);
		attachChild(okBtn);
		
		
		// Touching this sprite opens a store listing through an ACTION_VIEW intent, using the same
		// press-and-release scaling as the OK button.
		ninjaRunSp = new Sprite(0,0, resourceManager.ninjaRun_region,vbom){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					ninjaRunSp.setScale(1.2f);
				} else if (pSceneTouchEvent.isActionUp()) {
					ninjaRunSp.setScale(1.0f);
					gameActivity.btnClick();
					gameActivity.startActivity(new Intent(Intent.ACTION_VIEW).setData(
							Uri.parse("market://details?id=com.example.app")));
				}
				return false;
			}
		};
		ninjaRunSp.setPosition(CW / 2 - ninjaRunSp.getWidth() / 2, CH - ninjaRunSp.getHeight()-50);
		registerTouchArea(ninjaRunSp);
		attachChild(ninjaRunSp);
		// Over 0.5 s it rises from just below the screen (CH + height) to the same resting y that
		// setPosition gave it, 50 px above the bottom.
		MoveYModifier mod = new MoveYModifier(.5f, CH + ninjaRunSp.getHeight(), CH - ninjaRunSp.getHeight()-50f);
		ninjaRunSp.registerEntityModifier(mod);
	}

	/**
	 * The back key does nothing here, so only the OK button leaves this screen.
	 */
	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public void disposeScene() {

		// Teardown runs on the update thread, so entities are not detached while the engine is
		// updating them.
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				unregisterTouchArea(okBtn);
				unregisterTouchArea(ninjaRunSp);
				bgSp.detachSelf();
				if (!bgSp.isDisposed()) {
					bgSp.dispose();
				}
				
				title.clearEntityModifiers();
				ninjaRunSp.clearEntityModifiers();
				ninjaRunSp.detachSelf();
				if (!ninjaRunSp.isDisposed()) {
					ninjaRunSp.dispose();
				}
				
				okBtn.detachSelf();
				if (!okBtn.isDisposed()) {
					okBtn.dispose();
				}

				title.detachSelf();
				score_text.detachSelf();
				killScore_text.detachSelf();
				bonusText.detachSelf();
				totalScore_Text.detachSelf();
				coins_text.detachSelf();
				
				// Run counters are zeroed once the entities are released.
				coins = 0;
				killed_cars = 0;
				bonus = 0;
				distance = 0;
				
			}
		});

	}


}
