/*
 * Runs one round of play on an 800 by 1280 field: a scrolling parallax background, a player
 * steered by accelerometer X, one car spawned per second in one of four lanes, coins picked up by
 * touch, and fireballs dropped on the player's column after a 2 s alarm. A repeating timer adds a
 * car and 10 distance each tick, and every 100 distance it rebuilds the background one unit
 * faster. A per-frame handler tests bullets against cars, cars against the player and coins
 * against the player. A car or fireball hit sets isGameOver, stops that handler, explodes the
 * player and adds the run's coins to the saved total. Sprite and list removals are posted with
 * runOnUpdateThread rather than done inline.
 */
package com.gartavio.scenes;

import com.gartavio.base.BaseScene;
import com.gartavio.base.GameActivity;
import com.gartavio.extra.AutoVerticalParallaxBackground;
import com.gartavio.extra.VerticalParallaxBackground;
import com.gartavio.objects.Bullet;
import com.gartavio.objects.Car;
import com.gartavio.objects.Coin;
import com.gartavio.objects.Player;

import java.util.Random;
import java.util.Vector;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.debug.Debug;

public class GameScene extends BaseScene implements IOnSceneTouchListener {

	private HUD hud;
	private Text distText, coinText;
	private Sprite bg, fireBall;

	public int dist, coin, killedCars;

	public Vector<Car> carsArray;
	public Vector<Coin> coinsArray;
	private AutoVerticalParallaxBackground autoVerticalParallaxBackground;
	public Player player;
	/**
	 * Passed to each new car's setSpeed; nothing in this scene changes it after it is set to 10.
	 */
	public int speedChange;

	private TimerHandler timerHandler, fb_timerHandler;
	private IUpdateHandler updateHandler;
	private boolean isGameOver;
	private float parallaxSpeed;
	private TimerHandler alarmHandler;
	/**
	 * Holds the last value from getRandomNumber; lane picks and fireball delays share it.
	 */
	private int lastRandom;
	/**
	 * Stops repeated down events from restarting the bullet timer while a finger is held.
	 */
	private boolean isTouched;

	@Override
	public void createScene() {
		// Starting scroll speed; increaseSpeed adds 1 for every 100 distance.
		parallaxSpeed = 35f;
		carsArray = new Vector<Car>();
		coinsArray = new Vector<Coin>();
		speedChange = 10;

		GameActivity.isGameLoaded = true;
		bg = new Sprite(0, 0, resourceManager.gameBg_region, vbom);
		// Centres the background on the field's midpoint (400, 640); initParallax needs bg, so
		// this must come first.
		bg.setPosition(400 - bg.getWidth() / 2, 640 - bg.getHeight() / 2);

		initParallax(parallaxSpeed);
		initGame();
		if (!GameActivity.isMusicOff)
			resourceManager.bgMusic.play();

		hud = new HUD();
		camera.setHUD(hud);

		// The 7-character start string sets the text's capacity, so later distance values fit up
		// to 7 digits; it is blanked until the first tick.
		distText = new Text(0, 0, resourceManager.normal_Font, "  0    ", vbom);
		distText.setText("       ");
		distText.setPosition(distText.getWidth() + 10, distText.getHeight());
		hud.attachChild(distText);

		// The 4-character start string leaves room for coin counts of up to 4 digits.
		coinText = new Text(0, 0, resourceManager.normal_Font, " 0  ", vbom);
		coinText.setText("    ");
		coinText.setPosition(800 - coinText.getWidth() - 100,
				coinText.getHeight());
		hud.attachChild(coinText);

		setOnSceneTouchListener(this);
	}

	private void initParallax(float _parallaxSpeed) {

		// Each call builds a new background around bg at the given speed and replaces the current
		// one, which is how increaseSpeed speeds up scrolling.
		autoVerticalParallaxBackground = new AutoVerticalParallaxBackground(
				0.3f, 0.3f, 0.3f, -30f);
		autoVerticalParallaxBackground.attachVerticalParallaxEntity(new VerticalParallaxBackground.VerticalParallaxEntity(
				_parallaxSpeed, bg));
		setBackground(autoVerticalParallaxBackground);

		autoVerticalParallaxBackground.start();
	}

	private void initGame() {

		player = new Player(this, resourceManager.cars_tiles_region, vbom);

		// Cars spawn and distance grows once per second.
		timer(1f);
		registerUpdateHandler(updateHandler = new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The accelerometer X reading is negated to steer; the player's y is passed back
				// unchanged.
				player.updatePosition(-GameActivity.AccelerationX,
						player.playerSp.getY());

				for (int i = 0; i < carsArray.size(); i++) {
					Car car = carsArray.get(i);

					// Each car takes at most one bullet per frame: the first bullet that overlaps
					// it is removed and the loop breaks.
					for (int j = 0; j < player.bulletArray.size(); j++) {
						Bullet b = player.bulletArray.get(j);
						if (car.carSp.collidesWith(b.bulletSp)) {
							// Removal is deferred, so the bullet stays in the list for the rest of
							// this frame.
							removeBullet(b, b.bulletSp);
							car.collide();
							break;
						}
					}

					// The !isGameOver check limits the end of the round to one trigger; return
					// skips the remaining cars and the coin check.
					if (car.carSp.collidesWith(player.dummySp) && !isGameOver) {
						if (!GameActivity.isMusicOff)
							resourceManager.player_blast_sound.play();
						isGameOver = true;
						Debug.e("Collision");
						stopUpdateHandler();
						car.playerCollide();
						removePlayer();

						// Adds this run's coins to the stored total.
						gameActivity.saveCoins(gameActivity.loadCoins()
								+ coin);
						return;

					}

				}

				// The break lets at most one coin be collected per frame; coins test against
				// playerSp, whereas cars use dummySp.
				for (int i = 0; i < coinsArray.size(); i++) {
					Coin coin = coinsArray.get(i);
					if (coin.coinSp.collidesWith(player.playerSp)) {
						if (!GameActivity.isMusicOff)
							resourceManager.coin_snd.play();
						removeCoin(coin);
						updateCoins();
						break;
					}
				}

			}
		});

		// The first fireball is scheduled after 5 to 10 s. Because getRandomNumber rerolls repeats
		// in [0, 3], the delay can be shorter.
		fireBallTimer(getRandomNumber(5, 10));

	}

	private void fireBallTimer(int randomtime) {

		// Unregisters the pending timer first, so only one fireball timer is ever registered.
		if (fb_timerHandler != null)
			unregisterUpdateHandler(fb_timerHandler);

		// A one-shot timer; its callback schedules the next one 4 to 9 s later, so the chain runs
		// until disposeScene unregisters it.
		registerUpdateHandler(fb_timerHandler = new TimerHandler(randomtime,
				false, new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						startAlarm();
						fireBallTimer(getRandomNumber(4, 9));
					}
				}));

	}

	private void stopUpdateHandler() {

		unregisterUpdateHandler(updateHandler);
		player.isFire = false;
	}

	public void timer(final float interval) {
		if (timerHandler != null) {
			unregisterUpdateHandler(timerHandler);
			timerHandler = null;
		}

		registerUpdateHandler(timerHandler = new TimerHandler(interval, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						generateCars();
						updateDist();
						// Checked after updateDist; at 10 per tick this fires at 100, 200 and so
						// on, every 10 ticks.
						if (dist % 100 == 0 && dist != 0)
							increaseSpeed(interval);
					}
				}));
	}

	/**
	 * Only the background speeds up; the interval argument and car speed are left as they are.
	 */
	private void increaseSpeed(float interval) {
		parallaxSpeed += 1;
		initParallax(parallaxSpeed);
	}

	private void startAlarm() {
		if (!GameActivity.isMusicOff)
			resourceManager.alert_snd.play();
		// After the 2 s warning the fireball is spawned and this handler unregisters itself.
		registerUpdateHandler(alarmHandler = new TimerHandler(2f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						generateFireBall();
						unregisterUpdateHandler(alarmHandler);
					}
				}));
	}

	private void generateFireBall() {
		fireBall = new Sprite(0, 0, resourceManager.fireBall_region, vbom) {

			// The fireball moves 20 px down per update whatever the elapsed time, so its speed
			// depends on frame rate.
			public void onManagedUpdate(float pSec) {
				super.onManagedUpdate(pSec);
				float tempY = fireBall.getY() + 20;
				fireBall.setPosition(fireBall.getX(), tempY);

				// Once below y 1280 it is removed, deferred to the update thread.
				if (tempY > 1280) {
					gameActivity.runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							removeFireBall();

						}
					});
				}

				// Uses dummySp, the same target as car collisions; the game-over work runs on the
				// update thread.
				if (fireBall.collidesWith(player.dummySp) && !isGameOver) {
					gameActivity.runOnUpdateThread(new Runnable() {

						@Override
						public void run() {

							isGameOver = true;
							Debug.e("Collision");
							stopUpdateHandler();
							removePlayer();

							gameActivity.saveCoins(gameActivity.loadCoins()
									+ coin);

							removeFireBall();

							if (!GameActivity.isMusicOff)
								resourceManager.player_blast_sound.play();
						}
					});
				}

			}
		};
		// Centred on the player's x at spawn time and 100 px above the top; it does not follow the
		// player afterwards.
		fireBall.setPosition(player.playerSp.getX()
				+ player.playerSp.getWidth() / 2 - fireBall.getWidth() / 2,
				-100f);
		attachChild(fireBall);
		if (!GameActivity.isMusicOff)
			resourceManager.fB_snd.play();
	}

	private void generateCars() {

		Car car = new Car(this, resourceManager.cars_tiles_region, vbom,
				resourceManager.health_region,
				resourceManager.car_explosion_region,
				resourceManager.coin_region);
		// Each car starts above the screen by its own height plus 50 px.
		car.setPos(getRandomXValue(), -car.carSp.getHeight() - 50);
		car.setSpeed(speedChange);
		carsArray.add(car);

	}

	private void updateCoins() {
		coin++;
		coinText.setText("" + coin);
		// Right-aligned 100 px from the right edge; the x is recomputed because the width grows
		// with the digits.
		coinText.setPosition(800 - coinText.getWidth() - 100,
				coinText.getHeight());
	}

	private void updateDist() {
		// Distance goes up 10 per timer tick, and the label's x tracks its new width.
		dist += 10;
		distText.setText("" + dist);
		distText.setPosition(distText.getWidth() + 10, distText.getHeight());
	}

	private float getRandomXValue() {
		float xValue = 100;
		// Maps 0 to 3 onto lane x 100, 250, 400 and 550; with that range the default never runs,
		// and it would keep 100.
		switch (getRandomNumber(0, 3)) {
		case 0:
			xValue = 100;
			break;
		case 1:
			xValue = 250;
			break;
		case 2:
			xValue = 400;
			break;
		case 3:
			xValue = 550;
			break;
		default:
			break;
		}

		return xValue;

	}

	// Random value in [min, max]; on a repeat of the last value, rerolls in [0, 3]
	private int getRandomNumber(int min, int max) {
		// lastRandom is shared by lane choice and fireball delays, so a repeat across either kind
		// of call forces a reroll. A reroll may itself recurse on another repeat.
		Random rnd = new Random();
		// For (5, 10) this draws nextInt(6) + 5, giving 5 to 10; if 7 comes up twice in a row, the
		// reroll in [0, 3] could give a 2 s delay.
		int i = rnd.nextInt((max - min) + 1) + min;
		if (lastRandom == i)
			lastRandom = getRandomNumber(0, 3);
		else
			lastRandom = i;
		return lastRandom;
	}

	public void removePlayer() {
		player.removeSp();
		player.explode();

	}

	/**
	 * Detaches and disposes the bullet sprite, then drops the bullet from the player's list, all
	 * on the update thread.
	 */
	public void removeBullet(final Bullet bullet, final TiledSprite tiledSprite) {
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				tiledSprite.detachSelf();
				if (!tiledSprite.isDisposed()) {
					tiledSprite.dispose();
				}

				player.bulletArray.remove(bullet);
			}
		});

	}

	/**
	 * Frees both the car's health sprite and its body sprite before removing the car from
	 * carsArray.
	 */
	public void removeCar(final Car car, final TiledSprite carSp) {
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				car.healthSp.detachSelf();
				if (!car.healthSp.isDisposed()) {
					car.healthSp.dispose();
				}

				carSp.detachSelf();
				if (!carSp.isDisposed()) {
					carSp.dispose();
				}
				carsArray.remove(car);
			}
		});
	}

	/**
	 * The coin is built and added to coinsArray on the update thread, at the given position and
	 * speed.
	 */
	public void addCoin(final float posX, final float posY, final float speed) {
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				Coin coin = new Coin(GameScene.this,
						resourceManager.coin_region, vbom);
				coin.setPos(posX, posY);
				coin.setSpeed(speed);
				coinsArray.add(coin);
			}
		});
	}

	public void removeExplosionSp(final IUpdateHandler handler,
			final AnimatedSprite expSp) {
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				expSp.unregisterUpdateHandler(handler);
				expSp.detachSelf();
				if (!expSp.isDisposed()) {
					expSp.dispose();
				}
			}
		});
	}

	/**
	 * Only the latest fireball is tracked; the isDisposed check keeps a second removal from
	 * disposing twice.
	 */
	private void removeFireBall() {
		if (fireBall != null) {
			fireBall.detachSelf();
			if (!fireBall.isDisposed()) {
				fireBall.dispose();
			}

		}

	}

	@Override
	public void onBackKeyPressed() {

	}

	@Override
	public void disposeScene() {

		// Teardown is deferred to the update thread; setting the HUD to null removes it from the
		// camera.
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				bg.detachSelf();
				bg = null;
				hud = null;
				camera.setHUD(hud);
				distText.detachSelf();
				coinText.detachSelf();
				removeFireBall();
				if (timerHandler != null)
					unregisterUpdateHandler(timerHandler);
				if (updateHandler != null)
					unregisterUpdateHandler(updateHandler);
				if (fb_timerHandler != null)
					unregisterUpdateHandler(fb_timerHandler);
			}
		});

		// Runs right away, before the deferred teardown, so the game-over flag is cleared for the
		// next round.
		isGameOver = false;
		if (!GameActivity.isMusicOff)
			resourceManager.bgMusic.pause();
	}

	public void removeCoin(final Coin coin) {
		gameActivity.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				coin.coinSp.detachSelf();
				if (!coin.coinSp.isDisposed()) {
					coin.coinSp.dispose();
				}
				coinsArray.remove(coin);
			}
		});
	}

	public int getCarType() {
		return gameActivity.loadSelCar();

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Only the first down after a release starts the bullet timer; any release stops it.
		if (pSceneTouchEvent.isActionDown() && !isTouched) {
			player.initBulletTimer();
			isTouched = true;
		} else if (pSceneTouchEvent.isActionUp()) {
			isTouched = false;
			player.stopBulletTimer();
		}
		return false;
	}

}
