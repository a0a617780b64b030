/*
 * Shows a car shop: a background, a title that drops in, the saved coin total, five car tiles in
 * two rows and a done button that opens the menu scene. Tapping an owned car selects it by dimming
 * the others to half alpha and saving its zero-based index. Tapping a locked car opens a sliding
 * confirm dialog if coins suffice, otherwise it shows a toast. While the dialog is open the cars
 * and the done button stop receiving touches. Confirming subtracts the price, saves the new total,
 * unlocks and selects the car, then re-enables touches.
 */
package com.gartavio.scenes;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.gartavio.base.BaseScene;
import com.gartavio.base.GameActivity;
import com.gartavio.extra.Ads;
import com.gartavio.managers.SceneManager;

import java.util.Vector;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class PurchaseScene extends BaseScene
{

	private Text title, coinText;
	private Sprite bgSp, dialog;

	private TiledSprite car_1, car_2, car_3, car_4, car_5, doneBtn,
			cancelBtn, okBtn;
	/**
	 * avai_coins is the scene's copy of the saved total and is compared against the car_N_coins
	 * prices in each car's touch handler.
	 */
	private int carDist, coins, avai_coins, car_2_coins, car_3_coins,
			car_4_coins, car_5_coins;
	/**
	 * Holds cars 1 to 5 in that order, so index j is car j + 1; carClick and the touch loops rely
	 * on this.
	 */
	private Vector<TiledSprite> carArray;

	@Override
	public void createScene()
	{
		Ads.displayAd(gameActivity);
		GameActivity.isGameLoaded = false;
		bgSp = new Sprite(0, 0, resourceManager.gameOverBg_region, vbom);
		// Centers on (400, 640), the middle of the 800 by 1280 layout that the other positions
		// here also assume.
		bgSp.setPosition(400 - bgSp.getWidth() / 2, 640 - bgSp.getHeight() / 2);
		attachChild(bgSp);

		// Must exist before inits runs, because selCars fills it.
		carArray = new Vector<TiledSprite>();

		// Example: with 600 coins, car 2 (500) can be bought but car 3 (1400) only shows the
		// toast.
		car_2_coins = 500;
		car_3_coins = 1400;
		car_4_coins = 2000;
		car_5_coins = 3500;

		// Read once here; after a purchase the OK handler keeps it equal to the saved value.
		avai_coins = gameActivity.loadCoins();

		inits();

	}

	private void inits()
	{
		title = new Text(0, 0, resourceManager.title_Font, " Purchase ", vbom);
		title.setPosition(	400 - title.getWidth() / 2,title.getHeight());
		attachChild(title);

		// bounce title

		MoveYModifier moveYModifier = new MoveYModifier(0.4f, -title.getHeight(), title.getHeight());
		// The modifier moves y from minus the title's height to plus its height over 0.4 seconds,
		// so the title drops in from above the top edge.
		title.registerEntityModifier(moveYModifier);

		// It holds 34 characters: 24 for the label and 10 for any coin count.
		coinText = new Text(0, 0, resourceManager.normal_Font,"Total AvailableCoins :      ", 34, vbom);
		// Centering uses the placeholder's width, measured before setText replaces the text.
		coinText.setPosition(400 - coinText.getWidth() / 2, title.getY() + title.getHeight() + 50);
		coinText.setText("Total Available Coins : " + avai_coins);
		attachChild(coinText);

		// Gap between car columns, used by every x position in selCars.
		carDist = 75;

		// Has to run before selCars, which attaches the dialog created here.
		initDialog();

		selCars();

		doneBtn = new TiledSprite(0, 0, resourceManager.pur_btns_region, vbom)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{

				if (pSceneTouchEvent.isActionDown())
				{
					doneBtn.setScale(1.2f);
				}
				else if (pSceneTouchEvent.isActionUp())
				{
					doneBtn.setScale(1);
					gameActivity.btnClick();
					SceneManager.getInstance().createMenuScene();
				}

				// Returning false leaves the event unconsumed.
				return false;
			}

		};

		// Tile 2 of pur_btns_region; the dialog uses tile 0 for cancel and 1 for OK.
		doneBtn.setCurrentTileIndex(2);
		// One button height above the bottom of the 1280-high layout.
		doneBtn.setPosition(400 - doneBtn.getWidth() / 2, 1280 - (doneBtn.getHeight() * 2));
		registerTouchArea(doneBtn);
		attachChild(doneBtn);

	}

	private void initDialog()
	{
		dialog = new Sprite(0, 0, resourceManager.dial_region, vbom);
		dialog.setVisible(false);

		// Starts hidden and above the screen; displayDialog slides it in.
		dialog.setPosition(400 - dialog.getWidth() / 2, -640 - dialog.getHeight());
	}

	private void selCars()
	{
		car_1 = new TiledSprite(0, 0, resourceManager.cars_tiles_region, vbom)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{

				if (pSceneTouchEvent.isActionDown())
				{
					car_1.setScale(1.1f);
				}
				else if (pSceneTouchEvent.isActionUp())
				{
					car_1.setScale(1);
					carClick(1);
					// Car 1 has no ownership or price check and can always be selected.
					gameActivity.saveSelCar(0);

				}

				return false;
			}

		};
		// Column x values are 400 - 1.5w - carDist, 400 - w/2 and 400 + w/2 + carDist. With w =
		// 200 and carDist 75 that is 25, 300 and 575, leaving 75 between tiles.
		car_1.setPosition(400 - ((3 * car_1.getWidth()) / 2)- carDist, 320);

		// Starts at 0.7; updateIndicatePos raises it to 1 if car 1 is the saved selection.
		car_1.setAlpha(.7f);
		car_1.setCurrentTileIndex(0);

		car_2 = new TiledSprite(0, 0, resourceManager.cars_tiles_region, vbom)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{

				if (pSceneTouchEvent.isActionDown())
				{
					car_2.setScale(1.1f);
				}
				else if (pSceneTouchEvent.isActionUp())
				{
					car_2.setScale(1);

					// An owned car is only selected; otherwise the saved coins decide between the
					// dialog and the toast.
					if (gameActivity.isCar2Active())
					{

						carClick(2);
					}
					else
					{

						if (avai_coins >= car_2_coins)
						{

							displayDialog(car_2_coins, avai_coins, 2);
						}
						else
						{
							makeToast();
						}
					}

				}

				return false;
			}

		};

		// All cars use cars_tiles_region, so car_1's width serves for every column.
		car_2.setPosition(400 - car_1.getWidth() / 2,320);

		if (gameActivity.isCar2Active())
		{
			car_2.setAlpha(1);
		}
		else
		{
			// Half alpha marks a car that is not owned or not selected.
			car_2.setAlpha(.5f);
		}

		// Each car's tile index is its number minus one.
		car_2.setCurrentTileIndex(1);

		car_3 = new TiledSprite(0, 0, resourceManager.cars_tiles_region, vbom)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{

				if (pSceneTouchEvent.isActionDown())
				{
					car_3.setScale(1.1f);
				}
				else if (pSceneTouchEvent.isActionUp())
				{
					car_3.setScale(1);

					if (gameActivity.isCar3Active())
					{

						carClick(3);
					}
					else
					{

						if (avai_coins >= car_3_coins)
						{

							displayDialog(car_3_coins, avai_coins, 3);
						}
						else
						{
							makeToast();
						}
					}

				}

				return false;
			}

		};

		car_3.setPosition((car_1.getWidth() / 2 + 400) + carDist,320);

		if (gameActivity.isCar3Active())
		{
			car_3.setAlpha(1);
		}
		else
		{
			car_3.setAlpha(.5f);
		}

		car_3.setCurrentTileIndex(2);

		car_4 = new TiledSprite(0, 0, resourceManager.cars_tiles_region, vbom)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{

				if (pSceneTouchEvent.isActionDown())
				{
					car_4.setScale(1.1f);
				}
				else if (pSceneTouchEvent.isActionUp())
				{
					car_4.setScale(1);

					if (gameActivity.isCar4Active())
					{

						carClick(4);
					}
					else
					{

						if (avai_coins >= car_4_coins)
						{

							displayDialog(car_4_coins, avai_coins, 4);
						}
						else
						{
							makeToast();
						}
					}

				}

				return false;
			}

		};

		// Second row starts directly below the first, at 320 plus the tile height, and fills only
		// the left and middle columns.
		car_4.setPosition(400	- ((3 * car_1.getWidth()) / 2) - carDist, car_1.getY() + car_1.getHeight());

		if (gameActivity.isCar4Active())
		{
			car_4.setAlpha(1);
		}
		else
		{
			car_4.setAlpha(.5f);
		}

		car_4.setCurrentTileIndex(3);

		car_5 = new TiledSprite(0, 0, resourceManager.cars_tiles_region, vbom)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{

				if (pSceneTouchEvent.isActionDown())
				{
					car_5.setScale(1.1f);
				}
				else if (pSceneTouchEvent.isActionUp())
				{
					car_5.setScale(1);

					if (gameActivity.isCar5Active())
					{

						carClick(5);
					}
					else
					{

						if (avai_coins >= car_5_coins)
						{

							displayDialog(car_5_coins, avai_coins, 5);
						}
						else
						{
							makeToast();
						}
					}

				}

				return false;
			}

		};

		car_5.setPosition(400 - car_1.getWidth() / 2,car_1.getY() + car_1.getHeight());

		if (gameActivity.isCar5Active())
		{
			car_5.setAlpha(1);
		}
		else
		{
			car_5.setAlpha(.5f);
		}

		car_5.setCurrentTileIndex(4);

		attachChild(car_1);
		attachChild(car_2);
		attachChild(car_3);
		attachChild(car_4);
		attachChild(car_5);

		registerTouchArea(car_1);
		registerTouchArea(car_2);
		registerTouchArea(car_3);
		registerTouchArea(car_4);
		registerTouchArea(car_5);

		// Runs after all five cars exist, since it may change any car's alpha.
		updateIndicatePos();

		carArray.add(car_1);
		carArray.add(car_2);
		carArray.add(car_3);
		carArray.add(car_4);
		carArray.add(car_5);

		// Attached after the cars so it draws over them.
		attachChild(dialog);

	}

	/**
	 * Copies the saved selection into the static GameActivity.selCarIndex and fully lights that
	 * car.
	 */
	private void updateIndicatePos()
	{
		// The stored value is 0 to 4 for cars 1 to 5; any other value leaves every car at the alpha
		// set above.
		switch (getSelCar() + 1)
		{
		case 1:
			GameActivity.selCarIndex = 0;
			car_1.setAlpha(1);
			break;
		case 2:
			GameActivity.selCarIndex = 1;
			car_2.setAlpha(1);
			break;
		case 3:
			GameActivity.selCarIndex = 2;
			car_3.setAlpha(1);
			break;
		case 4:
			GameActivity.selCarIndex = 3;
			car_4.setAlpha(1);
			break;
		case 5:
			GameActivity.selCarIndex = 4;
			car_5.setAlpha(1);
			break;

		}

	}

	@SuppressLint("ShowToast")
	private void makeToast()
	{

		// A Toast needs the Android UI thread, so it is posted there instead of being shown from
		// the touch handler.
		gameActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				Toast.makeText(gameActivity.getApplicationContext(),
						"You Have not Enough Coins!!", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * i is one-based. Example: carClick(3) sets index 2 to alpha 1 and saves 2, and sets the other
	 * four to 0.5. An i outside 1 to 5 dims every car and saves nothing.
	 */
	private void carClick(int i)
	{
		for (int j = 0; j < carArray.size(); j++)
		{
			TiledSprite sprite = carArray.get(j);
			if (j == i - 1)
			{
				sprite.setAlpha(1);
				gameActivity.saveSelCar(i - 1);

			}
			else
			{
				sprite.setAlpha(.5f);
			}
		}
	}

	private int getSelCar()
	{
		return gameActivity.loadSelCar();
	}

	/**
	 * _available_coins is captured when the dialog opens, and the OK handler subtracts from that
	 * captured value.
	 */
	private void displayDialog(final int _carCoins, final int _available_coins,final int carNum)
	{

		// Removing touch areas is deferred to the update thread, as are the removals when the
		// dialog closes.
		gameActivity.runOnUpdateThread(new Runnable()
		{

			public void run()
			{
				unregisterTouches();
			}
		});

		dialog.setVisible(true);
		// slide dialog in from above

		MoveYModifier dialogModifier = new MoveYModifier(	0.4f, -640 - dialog.getHeight() / 2, 640	- dialog.getHeight() / 2);
		
		// Slides from -640 - h/2 to 640 - h/2 over 0.4 seconds, ending centered on y 640.
		dialog.registerEntityModifier(dialogModifier);

		// Fresh texts and buttons are built on every open and detached on close; the placeholders
		// and the 34 characters of avail_coinsText reserve room for the numbers.
		final Text carPriceText = new Text(0, 0, resourceManager.normal_Font, " Car Buy Coins :        ", vbom);
		final Text avail_coinsText = new Text(0, 0, resourceManager.normal_Font,	"Total Available Coins :      ", 34, vbom);

		carPriceText.setText("Car Buy Coins : " + _carCoins);
		avail_coinsText.setText("Total Available Coins : " + _available_coins);

		// These positions are relative to the dialog, because the texts are attached as its
		// children.
		carPriceText.setPosition(dialog.getWidth() / 2 - carPriceText.getWidth() / 2,carPriceText.getHeight() / 2 + 100);
		avail_coinsText.setPosition(dialog.getWidth() / 2 - avail_coinsText.getWidth() / 2,carPriceText.getY() + carPriceText.getHeight() + 50);

		cancelBtn = new TiledSprite(0, 0, resourceManager.pur_btns_region, vbom)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{

				if (pSceneTouchEvent.isActionDown())
				{
					cancelBtn.setScale(1.2f);
				}
				else if (pSceneTouchEvent.isActionUp())
				{
					cancelBtn.setScale(1);
					gameActivity.btnClick();

					// The dialog jumps back above the screen with no animation.
					dialog.setPosition(dialog.getX(), -640	- dialog.getHeight() / 2);

					gameActivity.runOnUpdateThread(new Runnable()
					{
						public void run()
						{

							carPriceText.detachSelf();
							avail_coinsText.detachSelf();

							unregisterTouchArea(cancelBtn);
							unregisterTouchArea(okBtn);
							cancelBtn.detachSelf();
							okBtn.detachSelf();

							dialog.setVisible(false);

							activeTouches();

						}

					});

				}

				return false;
			}

		};

		okBtn = new TiledSprite(0, 0, resourceManager.pur_btns_region, vbom)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{

				if (pSceneTouchEvent.isActionDown())
				{

					okBtn.setScale(1.2f);

				}
				else if (pSceneTouchEvent.isActionUp())
				{
					okBtn.setScale(1);
					gameActivity.btnClick();

					// Example: 1600 available minus a 1400 price leaves 200.
					int tempCoins = _available_coins - _carCoins;

					coinText.setText("Total Available Coins : " + tempCoins);

					// Saved and then copied into avai_coins, so later price checks use the reduced
					// total.
					gameActivity.saveCoins(tempCoins);
					avai_coins = tempCoins;

					dialog.setPosition(dialog.getX(), -640	- dialog.getHeight() / 2);

					gameActivity.runOnUpdateThread(new Runnable()
					{
						public void run()
						{

							carPriceText.detachSelf();
							avail_coinsText.detachSelf();

							unregisterTouchArea(cancelBtn);
							unregisterTouchArea(okBtn);

							cancelBtn.detachSelf();
							okBtn.detachSelf();

							dialog.setVisible(false);
							activeTouches();
							// activeCar saves the unlock and selection, then carClick updates the
							// alphas.
							activeCar(carNum);
							carClick(carNum);

						}

					});

				}

				return false;
			}

		};

		cancelBtn.setCurrentTileIndex(0);
		okBtn.setCurrentTileIndex(1);

		// Cancel sits 50 units left of the dialog's center and OK 50 units right of it, both two
		// button heights above the dialog's bottom.
		cancelBtn.setPosition(dialog.getWidth() / 2	- cancelBtn.getWidth() - 50,dialog.getHeight() - (cancelBtn.getHeight() * 2));
		okBtn.setPosition(dialog.getWidth() / 2 + 50, dialog.getHeight() - (okBtn.getHeight() * 2));

		dialog.attachChild(carPriceText);
		dialog.attachChild(avail_coinsText);

		dialog.attachChild(cancelBtn);
		dialog.attachChild(okBtn);

		// The buttons are children of the dialog but are registered as touch areas on the scene.
		registerTouchArea(cancelBtn);
		registerTouchArea(okBtn);

	}

	/**
	 * Car 1 has no case, and any number outside 2 to 5 changes nothing.
	 */
	private void activeCar(int carNum)
	{
		switch (carNum)
		{
		case 2:
			gameActivity.save_car_2_active(true);
			gameActivity.saveSelCar(1);

			break;
		case 3:
			gameActivity.save_car_3_active(true);
			gameActivity.saveSelCar(2);
			break;
		case 4:
			gameActivity.save_car_4_active(true);
			gameActivity.saveSelCar(3);
			break;
		case 5:
			gameActivity.save_car_5_active(true);
			gameActivity.saveSelCar(4);
			break;
		}

	}

	/**
	 * Paired with activeTouches; 0.2 alpha gives the done button a disabled look while the dialog
	 * is open.
	 */
	private void unregisterTouches()
	{
		for (int i = 0; i < carArray.size(); i++)
		{
			TiledSprite sprite = carArray.get(i);
			unregisterTouchArea(sprite);
		}
		doneBtn.setAlpha(.2f);
		unregisterTouchArea(doneBtn);
	}

	private void activeTouches()
	{
		for (int i = 0; i < carArray.size(); i++)
		{
			TiledSprite sprite = carArray.get(i);
			registerTouchArea(sprite);
		}
		doneBtn.setAlpha(1);
		registerTouchArea(doneBtn);
	}

	/**
	 * The back key does nothing on this scene.
	 */
	@Override
	public void onBackKeyPressed()
	{

	}

	@Override
	public void disposeScene()
	{
		// Teardown runs on the update thread. Modifiers are cleared before detaching and
		// disposing.
		gameActivity.runOnUpdateThread(new Runnable()
		{

			@Override
			public void run()
			{
				
				title.clearEntityModifiers();
				title.detachSelf();
				coinText.detachSelf();

				// The isDisposed checks keep any entity from being disposed twice.
				if (!title.isDisposed())
				{
					title.dispose();
				}
				if (!coinText.isDisposed())
				{
					coinText.dispose();
				}

				dialog.clearEntityModifiers();
				dialog.detachSelf();
				if (!dialog.isDisposed())
				{
					dialog.dispose();
				}

				for (int i = 0; i < carArray.size(); i++)
				{
					TiledSprite sprite = carArray.get(i);
					unregisterTouchArea(sprite);
					sprite.detachSelf();
					if (!sprite.isDisposed())
					{
						sprite.dispose();
					}
				}
				unregisterTouchArea(doneBtn);
				doneBtn.detachSelf();
				if (!doneBtn.isDisposed())
				{
					doneBtn.dispose();
				}

			}
		});

	}

}
