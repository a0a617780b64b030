/*
 * Singleton holding the engine, activity, camera and vertex buffer manager, which loads the
 * textures, fonts, music and sounds the scenes read from its public fields. prepareManager must
 * run before any load method, because each one reads gameActivity. The splash atlas has its own
 * load and unload pair. loadGraphics packs images into four buildable atlases and then builds and
 * loads them. loadFonts and loadSounds create their assets from files, and any load error is only
 * printed, leaving the affected fields unset.
 */
package com.gartavio.managers;

import com.gartavio.base.GameActivity;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ResourceManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ResourceManager INSTANCE = new ResourceManager();
    /**
     * SceneManager copies this field when its class initializes, so prepareManager must run before
     * SceneManager is first used.
     */
    public Engine engine;
    public GameActivity gameActivity;
    public Camera camera;
    public VertexBufferObjectManager vbom;
    public Music bgMusic;
    public Font title_Font, normal_Font;
    public Sound btn_clk_snd;
    public Sound alert_snd;
    public Sound bullet_fire_snd;
    public Sound car_exp_snd;
    public Sound coin_snd;
    public Sound fB_snd;
    public Sound player_blast_sound;

    public TextureRegion menuBg_region, gameBg_region, gameOverBg_region, splash_region;
    public TiledTextureRegion buttonsTile_region, pur_btns_region;
    public TiledTextureRegion extraBtn_region, adBtns_region;
    public TiledTextureRegion health_region;
    public TextureRegion dummy_region;
    public TextureRegion bubbletap_region;
    public TiledTextureRegion car_explosion_region;
    public TextureRegion ninjaRun_region;
    public TextureRegion fireBall_region;
    public TextureRegion dial_region, adPromo_region;
    public TiledTextureRegion coin_region;
    private BuildableBitmapTextureAtlas atlas_0, atlas_1, atlas_2, atlas_3;
    private BitmapTextureAtlas splashAtlas;
    public TiledTextureRegion cars_tiles_region;
    public TiledTextureRegion bullets_region;

    /**
     * Pixel sizes passed to the font factory; changing them changes the glyph size baked into each
     * font texture.
     */
    private int titleFontSize = 75;
    private int normalFontSize = 50;

    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only sets fields on the singleton and loads nothing; calling it again replaces all four
     * references.
     */
    public static void prepareManager(final Engine engine, final GameActivity activity, final Camera camera,
                                      final VertexBufferObjectManager vbo) {
        getInstance().engine = engine;
        getInstance().gameActivity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbo;
    }

    public void loadSplashScene() {
        // The asset base path is static state on the factory, so it is set again here before any
        // region is created from a relative file name.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // A plain atlas needs explicit positions, so the splash image is placed at 0,0 in an atlas
        // sized 800 by 1280 to hold it.
        splashAtlas = new BitmapTextureAtlas(gameActivity.getTextureManager(), 800, 1280, TextureOptions.BILINEAR);
        splash_region = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(splashAtlas, gameActivity.getApplicationContext(), "splashScreen.jpg", 0, 0);
        splashAtlas.load();
    }

    public void unloadSplashScene() {
        // Only valid after loadSplashScene, because the field is cleared to null here.
        splashAtlas.unload();
        splashAtlas = null;
    }

    public void loadGraphics() {
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        //------------------- Game background ------------------------
        atlas_0 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 800, 1280,
                TextureOptions.NEAREST_PREMULTIPLYALPHA);
        gameBg_region = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas_0, gameActivity.getApplicationContext(), "gameBg.jpg");


        //------------------- Menu background ------------------------
        atlas_1 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
        menuBg_region = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas_1, gameActivity.getApplicationContext(), "menu_bg.jpg");
        // Tiled regions split an image into columns by rows, so 1 by 2 gives two stacked tiles and
        // health's 1 by 3 gives three.
        extraBtn_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_1,
                gameActivity.getApplicationContext(), "extra_buttons.png", 1, 2);
        health_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_1,
                gameActivity.getApplicationContext(), "health.png", 1, 3);

        dummy_region = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas_1, gameActivity.getApplicationContext(), "player_dummy.png");
        bubbletap_region = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas_1, gameActivity.getApplicationContext(), "Bubbletap_2.png");
        ninjaRun_region = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas_1, gameActivity.getApplicationContext(), "NinjaRun.png");

        fireBall_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_1,
                gameActivity.getApplicationContext(), "fire_ball.png");
        adPromo_region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_1,
                gameActivity.getApplicationContext(), "Ad_Promo.png");
        adBtns_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_1,
                gameActivity.getApplicationContext(), "Ad_Btns.png", 2, 1);

        //------------------- Game Over bg ------------------------
        atlas_2 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
        gameOverBg_region = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas_2, gameActivity.getApplicationContext(), "gameOverBg.jpg");
        // cars.png at 5 by 2 yields ten equal tiles, and the coin and explosion strips give eight
        // and five frames in a single row.
        cars_tiles_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_2,
                gameActivity.getApplicationContext(), "cars.png", 5, 2);
        bullets_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_2,
                gameActivity.getApplicationContext(), "bullets.png", 5, 1);
        coin_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_2,
                gameActivity.getApplicationContext(), "CoinTile.png", 8, 1);
        car_explosion_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_2,
                gameActivity.getApplicationContext(), "ExplosionTile.png", 5, 1);

        //------------------- Buttons tile ------------------------
        atlas_3 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
        buttonsTile_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_3,
                gameActivity.getApplicationContext(), "buttons_tiles.png", 3, 2);
        // This region is added to atlas_2, which works because every atlas is built only after all
        // regions have been created.
        dial_region = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas_2, gameActivity.getApplicationContext(), "Pur_dialog.png");
        pur_btns_region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas_3,
                gameActivity.getApplicationContext(), "pur_btns.png", 3, 1);

        try {
            // The builder arguments are border spacing, source spacing and padding, so a 1-pixel
            // gap separates the packed images and keeps filtered neighbours from bleeding. Each
            // atlas is built before it is loaded. If one atlas cannot fit its images, the
            // exception skips every later atlas in this block.
            atlas_0.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            atlas_0.load();

            atlas_1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            atlas_1.load();

            atlas_2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            atlas_2.load();

            atlas_3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            atlas_3.load();

        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            e.printStackTrace();
        }
    }

    public void loadFonts() {
        FontFactory.setAssetBasePath("fonts/");
        // Each font gets its own texture, because a font renders its glyphs into the texture it is
        // given.
        final ITexture iTexture1 = new BitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR);
        final ITexture iTexture2 = new BitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR);
        // Antialiasing is on, and -1 is the packed ARGB int for opaque white.
        title_Font = FontFactory.createFromAsset(gameActivity.getFontManager(), iTexture1, gameActivity.getAssets(),
                "GAYATRI.TTF", titleFontSize, true, -1);
        normal_Font = FontFactory.createFromAsset(gameActivity.getFontManager(), iTexture2, gameActivity.getAssets(),
                "GAYATRI.TTF", normalFontSize, true, -1);
        // Loading uploads each font's texture, and the fonts are usable only after this.
        title_Font.load();
        normal_Font.load();
    }

    public void loadSounds() {
        MusicFactory.setAssetBasePath("sfx/");
        try {
            // The background music loops at 60 percent volume. Its errors are handled apart from
            // the sounds, so a music failure does not stop them loading.
            bgMusic = MusicFactory.createMusicFromAsset(gameActivity.getMusicManager(),
                    gameActivity.getApplicationContext(), "bg_Music.mp3");
            bgMusic.setLooping(true);
            bgMusic.setVolume(0.6f);
        } catch (IOException e) {
            e.printStackTrace();
        }

        SoundFactory.setAssetBasePath("sfx/");
        // One try covers all sounds, so an IOException on any of them skips the rest and leaves
        // their fields unset.
        try {
            btn_clk_snd = SoundFactory.createSoundFromAsset(gameActivity.getSoundManager(),
                    gameActivity.getApplicationContext(), "buttonClick.mp3");
            alert_snd = SoundFactory.createSoundFromAsset(gameActivity.getSoundManager(),
                    gameActivity.getApplicationContext(), "alert.mp3");
            bullet_fire_snd = SoundFactory.createSoundFromAsset(gameActivity.getSoundManager(),
                    gameActivity.getApplicationContext(), "bulletFire.mp3");
            car_exp_snd = SoundFactory.createSoundFromAsset(gameActivity.getSoundManager(),
                    gameActivity.getApplicationContext(), "carExplosion.mp3");
            fB_snd = SoundFactory.createSoundFromAsset(gameActivity.getSoundManager(),
                    gameActivity.getApplicationContext(), "fireBallSound.mp3");
            player_blast_sound = SoundFactory.createSoundFromAsset(gameActivity.getSoundManager(),
                    gameActivity.getApplicationContext(), "player_blast.mp3");
            coin_snd = SoundFactory.createSoundFromAsset(gameActivity.getSoundManager(),
                    gameActivity.getApplicationContext(), "coinEffect.mp3");
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

}
