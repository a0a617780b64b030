/*
 * Runs GameActivity under Robolectric through JUnit and lets a person play it from standard input.
 * main runs the play test, so the harness's launch starts the activity first. Failure traces are
 * printed, and the exit code tells whether the run passed. play turns each command into a touch, a
 * tilt, a wait or a key press on the activity. After each command it idles the main looper and
 * calls report, which prints only the log lines, toasts and started activities that are new since
 * the last report. screen prints the current scene's entity tree and, if the camera has one, the
 * HUD's.
 */
package com.gartavio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: GameActivity hosted by Robolectric, with this class playing the device's part from
 * commands on standard input, one a line: tap|down|move|up X Y (a scene point), tilt AX, wait S,
 * back, screen, quit.
 */
public class Device extends GameHarness {

    /**
     * The tags are padded with spaces so that only a whole tag matches: " Ads " is found for the
     * tag Ads, but " Ad " is not.
     */
    private static final String LOG_TAGS = " AndEngine Sound Music Ads Billing ";

    /**
     * How many log items and toasts have already been printed, so each report starts where the
     * last one stopped.
     */
    private int logsShown, toastsShown;

    public static void main(String[] args) {
        // Running through JUnitCore lets GameHarness's @Before launch start the activity under
        // Robolectric before play runs.
        Result result = new JUnitCore().run(Device.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        System.out.println("GameActivity started; commands: tap|down|move|up X Y, tilt AX, wait S, back, screen, quit");
        // Prints whatever the launch itself logged.
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Ends at the end of the input or on quit.
        for (String line; (line = in.readLine()) != null;) {
            // A blank line splits to a single empty word and falls into the "" case. A command
            // missing its numbers throws, ending the run as a failure that main prints.
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
            case "tap":
                tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                break;
            case "down":
            case "move":
            case "up":
                int action = words[0].equals("down") ? TouchEvent.ACTION_DOWN
                        : words[0].equals("up") ? TouchEvent.ACTION_UP : TouchEvent.ACTION_MOVE;
                touch(action, Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                break;
            case "tilt":
                tilt(Float.parseFloat(words[1]));
                break;
            case "wait":
                // Waits in slices of 0.1 s with a report after each, so the printed times show
                // when things happened: wait 0.25 runs slices of 0.1, 0.1 and about 0.05.
                for (double left = Double.parseDouble(words[1]); left > 0; left -= 0.1) {
                    waitSeconds(Math.min(left, 0.1));
                    report();
                }
                break;
            case "back":
                // Sends both halves of a real key press.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "screen":
                System.out.println("scene " + sceneName());
                print(scene(), "  ");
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
            // Idles the looper for tasks already due, so the effects of the command appear in the
            // report below.
            waitSeconds(0);
            report();
        }
    }

    /** Prints what happened since the last call: log lines, toasts and started activities. */
    private void report() {
        // Uptime is the clock that waitSeconds moves forward, so the stamp counts simulated
        // seconds since start.
        String time = String.format("[%.1fs] ", SystemClock.uptimeMillis() / 1000.0);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Log lines under any other tag are counted as shown but not printed.
            if (LOG_TAGS.contains(" " + item.tag + " "))
                System.out.println(time + item.tag + ": " + item.msg);
        }
        for (; toastsShown < ShadowToast.shownToastCount(); toastsShown++)
            System.out.println(time + "toast: " + ShadowToast.getTextOfLatestToast());
        // Drains every activity started since the last report.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;)
            System.out.println(time + "activity started: " + intent.getAction() + " " + intent.getData());
    }

    /**
     * Prints the tree depth first, in child order, with two more spaces of indent for each level.
     */
    private static void print(Entity entity, String indent) {
        for (int i = 0; i < entity.getChildCount(); i++) {
            Entity child = entity.getChildByIndex(i);
            Class<?> kind = child.getClass();
            // An anonymous subclass has an empty simple name, so the nearest named superclass is
            // printed instead.
            while (kind.isAnonymousClass())
                kind = kind.getSuperclass();
            StringBuilder line = new StringBuilder(indent).append(kind.getSimpleName());
            if (child instanceof Sprite)
                line.append('(').append(((Sprite) child).getTextureRegion()).append(')');
            line.append(String.format(" x=%.0f y=%.0f w=%.0f h=%.0f", child.getX(), child.getY(),
                    child.getWidth(), child.getHeight()));
            if (child instanceof TiledSprite)
                line.append(" tile=").append(((TiledSprite) child).getCurrentTileIndex());
            // Alpha and visibility are printed only when they differ from fully opaque and
            // visible.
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
