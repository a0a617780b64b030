package com.gartavio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.gartavio.base.GameActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: GameActivity hosted by Robolectric, with this class playing the device's part from
 * commands on standard input, one a line: tap|down|move|up X Y (a scene point), tilt AX, wait S,
 * back, screen, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {

    private static final String LOG_TAGS = " AndEngine Sound Music Ads Billing ";

    private GameActivity activity;
    private int logsShown, toastsShown;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Device.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("GameActivity started; commands: tap|down|move|up X Y, tilt AX, wait S, back, screen, quit");
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
            case "tap":
                touch(TouchEvent.ACTION_DOWN, words);
                touch(TouchEvent.ACTION_UP, words);
                break;
            case "down":
                touch(TouchEvent.ACTION_DOWN, words);
                break;
            case "move":
                touch(TouchEvent.ACTION_MOVE, words);
                break;
            case "up":
                touch(TouchEvent.ACTION_UP, words);
                break;
            case "tilt":
                shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(accelerometer).setValues(new float[] { Float.parseFloat(words[1]), 0, 9.8f })
                        .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
                break;
            case "wait":
                for (long ms = Math.round(Double.parseDouble(words[1]) * 1000); ms > 0; ms -= 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 100)));
                    report();
                }
                break;
            case "back":
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "screen":
                Scene scene = activity.getEngine().getScene();
                System.out.println("scene " + scene.getClass().getSimpleName());
                print(scene, "  ");
                if (activity.getEngine().getCamera().getHUD() != null) {
                    System.out.println("hud");
                    print(activity.getEngine().getCamera().getHUD(), "  ");
                }
                break;
            case "quit":
                return;
            case "":
                break;
            default:
                System.out.println("unknown command: " + line);
            }
            shadowOf(Looper.getMainLooper()).idle();
            report();
        }
    }

    private void touch(int action, String[] words) {
        activity.getEngine().onTouchEvent(
                TouchEvent.obtain(Float.parseFloat(words[1]), Float.parseFloat(words[2]), action));
    }

    /** Prints what happened since the last call: log lines, toasts and started activities. */
    private void report() {
        String time = String.format("[%.1fs] ", SystemClock.uptimeMillis() / 1000.0);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (LOG_TAGS.contains(" " + item.tag + " "))
                System.out.println(time + item.tag + ": " + item.msg);
        }
        for (; toastsShown < ShadowToast.shownToastCount(); toastsShown++)
            System.out.println(time + "toast: " + ShadowToast.getTextOfLatestToast());
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;)
            System.out.println(time + "activity started: " + intent.getAction() + " " + intent.getData());
    }

    private static void print(Entity entity, String indent) {
        for (int i = 0; i < entity.getChildCount(); i++) {
            Entity child = entity.getChildByIndex(i);
            Class<?> kind = child.getClass();
            while (kind.isAnonymousClass())
                kind = kind.getSuperclass();
            StringBuilder line = new StringBuilder(indent).append(kind.getSimpleName());
            if (child instanceof Sprite)
                line.append('(').append(((Sprite) child).getTextureRegion()).append(')');
            line.append(String.format(" x=%.0f y=%.0f w=%.0f h=%.0f", child.getX(), child.getY(),
                    child.getWidth(), child.getHeight()));
            if (child instanceof TiledSprite)
                line.append(" tile=").append(((TiledSprite) child).getCurrentTileIndex());
            if (child.getAlpha() != 1)
                line.append(String.format(" alpha=%.2f", child.getAlpha()));
            if (child instanceof Text)
                line.append(" text=\"").append(((Text) child).getText()).append('"');
            if (!child.isVisible())
                line.append(" visible=false");
            System.out.println(line);
            print(child, indent + "  ");
        }
    }
}
