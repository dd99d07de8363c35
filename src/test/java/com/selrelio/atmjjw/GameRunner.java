package com.selrelio.atmjjw;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the app as a phone does, with Robolectric as the Android host and a stand-in GL thread:
 * SplashActivity, then MainActivityrt, then GMain.create() and one frame after another.
 * Taps and drags are given in game coordinates (the surface is the game's 480x848).
 */
public class GameRunner {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 848;

    public final AndroidApplication activity;
    private final AndroidGraphics graphics;
    private final GL10 gl;
    public int frame;
    private Screen lastScreen;
    private int toasts;
    private Dialog lastDialog;

    private GameRunner(AndroidApplication activity) throws Exception {
        this.activity = activity;
        graphics = (AndroidGraphics) activity.getGraphics();
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == String.class) return "OpenGL ES 2.0";
                    if (type == int.class) return 0;
                    if (type == boolean.class) return false;
                    return null;
                });
        Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setupGL.setAccessible(true);
        setupGL.invoke(graphics, gl);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    /** Starts the app from its launcher activity and calls GMain.create(). */
    public static GameRunner start() throws Exception {
        GdxNativesLoader.disableNativesLoading = true;
        new SharedLibraryLoader().load("gdx");
        // The audio device: every music file lasts ten minutes (a looped clip would be restarted
        // by Robolectric's player many times a run).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("[start] SplashActivity -> " + next.getComponent().getClassName());
        Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, next).setup().get();
        GameRunner runner = new GameRunner((AndroidApplication) activity);
        runner.report();
        return runner;
    }

    /** Runs n frames of 1/60 s each. */
    public void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The GL thread rests between frames as it does waiting for the display, so that the
            // asset loader's thread gets its turn.
            Thread.sleep(1);
            graphics.onDrawFrame(gl);
            frame++;
            report();
        }
    }

    private void touch(int action, float x, float y) throws InterruptedException {
        send(action, x, y);
        frames(1);
    }

    private void send(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        ((DefaultAndroidInput) Gdx.input).onTouch(graphics.getView(), event);
        event.recycle();
    }

    public void tap(float x, float y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** A drag whose steps all reach the game in one frame, so that it ends with no fling speed. */
    public void dragInOneFrame(float x1, float y1, float x2, float y2) throws InterruptedException {
        send(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            send(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        send(MotionEvent.ACTION_UP, x2, y2);
        frames(1);
    }

    /** The Back key as the phone gives it: to the window's views first, then to the activity. */
    public void back() throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }

    /** The screen the game shows now. */
    public Screen screen() {
        Object game = activity.getApplicationListener();
        for (Class<?> c = game.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Screen.class.isAssignableFrom(f.getType()) && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.setAccessible(true);
                        Object value = f.get(game);
                        if (value != null && f.getName().toLowerCase().contains("screen")) return (Screen) value;
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return null;
    }

    /** The game's one scene2d stage (held by GStage). */
    public static Stage stage() throws Exception {
        for (Field f : Class.forName("com.selrelio.ultramanfly.core.util.GStage").getDeclaredFields()) {
            if (Stage.class.isAssignableFrom(f.getType()) && Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                return (Stage) f.get(null);
            }
        }
        return null;
    }

    private void report() {
        Screen screen = screen();
        if (screen != null && screen != lastScreen) {
            System.out.println("[frame " + frame + "] screen " + screen.getClass().getName());
            lastScreen = screen;
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("[frame " + frame + "] toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog) {
            System.out.println("[frame " + frame + "] dialog " + dialog.getClass().getSimpleName()
                    + " " + shadowOf(dialog).getTitle()
                    + (dialog instanceof AlertDialog ? " " + shadowOf((AlertDialog) dialog).getMessage() : ""));
            lastDialog = dialog;
        }
    }

    /** What the stage holds: each actor's class, name, position, region and text. */
    public static String dump() throws Exception {
        StringBuilder out = new StringBuilder();
        dump(stage().getRoot(), "", out);
        return out.toString();
    }

    private static void dump(Actor actor, String indent, StringBuilder out) {
        if (!actor.isVisible()) return;
        out.append(indent).append(actor.getClass().getName());
        if (actor.getName() != null) out.append(" name=").append(actor.getName());
        out.append(String.format(" at %.0f,%.0f %.0fx%.0f", actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight()));
        Drawable drawable = actor instanceof Image ? ((Image) actor).getDrawable()
                : actor instanceof Button ? ((Button) actor).getStyle().up : null;
        if (drawable instanceof TextureRegionDrawable) {
            TextureRegion region = ((TextureRegionDrawable) drawable).getRegion();
            if (region == null) out.append(" region=null");
            if (region instanceof TextureAtlas.AtlasRegion) out.append(" region=").append(((TextureAtlas.AtlasRegion) region).name);
        }
        if (actor instanceof Label) out.append(" text=\"").append(((Label) actor).getText()).append('"');
        out.append('\n');
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) dump(child, indent + "  ", out);
        }
    }
}
