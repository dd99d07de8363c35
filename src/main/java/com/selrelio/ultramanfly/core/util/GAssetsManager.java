/*
 * Wraps one static libGDX AssetManager shared by the whole game. The load methods turn a short
 * name into a full path through GRes, or the spine/ prefix, and queue it with type-specific
 * parameters. The get methods return an asset that is already loaded; otherwise they queue it,
 * block in finishLoading, look it up again and log the path in tempResLog. Game data goes through
 * GDataLoader, which calls a GDataAssetLoad callback supplied by the caller. isFinished records
 * whether the last update or finishLoading call found the queue empty, and clear resets it.
 */
package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.selrelio.ultramanfly.PAK_ASSETS;
import com.ralmenix.spine.SpineData;
import com.ralmenix.spine.SpineDataLoader;

import java.util.Iterator;

public class GAssetsManager {
   private static final String FILE_PATH_SPINE = "spine/";
   private static boolean isFinished;
   /**
    * Looks in internal files first and falls back to local storage; if neither has the file, the
    * local handle is still returned and the loader reports the failure.
    */
   public static FileHandleResolver reolver = new FileHandleResolver() {
      public FileHandle resolve(String fileName) {
         FileHandle handle = Gdx.files.internal(fileName);
         if(!handle.exists()) {
            handle = Gdx.files.local(fileName);
         }

         return handle;
      }
   };
   public static AssetManager assetManager;
   /**
    * Keys loaded on demand by the get methods, each with a type suffix; an entry is added only
    * when the asset was missing, and only clearTempResLog empties the list.
    */
   public static Array<String> tempResLog;

   static {
      // Loaders are registered here, before any load can run: the Object type is routed to
      // GDataLoader and SpineData to SpineDataLoader.
      assetManager = new AssetManager(reolver);
      assetManager.setLoader(Object.class, new GAssetsManager.GDataLoader(reolver));
      assetManager.setLoader(SpineData.class, new SpineDataLoader(reolver));
      tempResLog = new Array<String>();
   }

   public static void addToLog(String key) {
      System.out.println("临时加载资源 : " + key);
      tempResLog.add(key);
   }

   public static void clear() {
      // Unloads every asset in the manager and marks loading as unfinished.
      assetManager.clear();
      isFinished = false;
   }

   public static void clearTempResLog() {
      tempResLog.clear();
   }

   public static <T> boolean containsAsset(T res) {
      return assetManager.containsAsset(res);
   }

   public static void finishLoading() {
      // Blocks until the whole queue is loaded, not just one asset, so an on-demand get also
      // completes anything queued earlier.
      assetManager.finishLoading();
      isFinished = true;
   }

   public static <T> String getAssetKey(T res) {
      return assetManager.getAssetFileName(res);
   }

   public static Array<String> getAssetNameList() {
      return assetManager.getAssetNames();
   }

   public static TextureAtlas.AtlasRegion getAtlasRegion(String atlasPath, String regionName) {
      // Can load the atlas synchronously; the result is null if the atlas fails to load or has no
      // region with that name.
      TextureAtlas textureAtlas = getTextureAtlas(atlasPath);
      TextureAtlas.AtlasRegion region;
      if(textureAtlas == null) {
         System.out.println("无法加载纹理图集(getTextureRegionFromAtlas) : " + atlasPath);
         region = null;
      } else {
         region = textureAtlas.findRegion(regionName);
      }

      return region;
   }

   public static BitmapFont getBitmapFont(String path) {
      // Lookup uses the resolved path, but loadBitmapFont receives the raw name because it
      // resolves the path itself.
      String filePath = GRes.getFontPath(path);
      BitmapFont res = getRes(filePath, BitmapFont.class);
      if(res == null) {
         loadBitmapFont(path);
         finishLoading();
         res = getRes(filePath, BitmapFont.class);
         if(res == null) {
            System.out.println("无法加载字体资源(getBitmapFont) : " + filePath);
            res = null;
         } else {
            addToLog(filePath + "---------BitmapFont.class");
         }
      }

      return res;
   }

   public static Object getGameData(String fileName, GDataAssetLoad dataLoad) {
      // The name is used unchanged as the key, and a null callback means nothing is loaded, so the
      // result is null unless the data was loaded earlier.
      Object obj = null;
      Object res = getRes(fileName, Object.class);
      if(res == null) {
         if(dataLoad == null) {
            System.out.println("数据资源没有加载(getGameData) : " + fileName);
            return obj;
         }

         loadGameData(fileName, dataLoad);
         finishLoading();
         res = getRes(fileName, Object.class);
         if(res == null) {
            System.out.println("无法加载数据资源(getGameData) : " + fileName);
            return obj;
         }

         addToLog(fileName + "---------Object.class");
      }

      obj = res;
      return obj;
   }

   public static Music getMusic(String path) {
      // Music and Sound both resolve through GRes.getSoundPath; each type is loaded under its own
      // name.
      String filePath = GRes.getSoundPath(path);
      Music res = getRes(filePath, Music.class);
      if(res == null) {
         loadMusic(path);
         finishLoading();
         res = getRes(filePath, Music.class);
         if(res == null) {
            System.out.println("无法加载背景音乐(getMusic) : " + filePath);
            res = null;
         } else {
            addToLog(filePath + "---------Music.class");
         }
      }

      return res;
   }

   public static ParticleEffect getParticleEffect(String path) {
      String filePath = GRes.getParticlePath(path);
      ParticleEffect res = getRes(filePath, ParticleEffect.class);
      if(res == null) {
         loadParticleEffect(path);
         finishLoading();
         res = getRes(filePath, ParticleEffect.class);
         if(res == null) {
            System.out.println("无法加载粒子效果(getParticleEffect) : " + filePath);
            res = null;
         } else {
            addToLog(filePath + "---------ParticleEffect.class");
            // Filtering and flipping run only on this on-demand path; an effect queued with
            // loadParticleEffect and finished by update is returned without initParticle.
            initParticle(res);
         }
      }

      return res;
   }

   public static Pixmap getPixmap(String path) {
      String filePath = GRes.getTexturePath(path);
      Pixmap res = getRes(filePath, Pixmap.class);
      if(res == null) {
         loadPixmap(path);
         finishLoading();
         res = getRes(filePath, Pixmap.class);
         if(res == null) {
            System.out.println("无法加载纹理Pixmap(getPixmap) : " + filePath);
            res = null;
         } else {
            addToLog(filePath + "---------Pixmap.class");
         }
      }

      return res;
   }

   public static float getProgress() {
      // Scales the manager's 0..1 fraction to a percentage, so 0.25 becomes 25.
      return assetManager.getProgress() * 100.0F;
   }

   public static <T> int getReferenceCount(T res) {
      // Finds the file name that the manager stores for this object, then reads the reference
      // count for that name.
      return assetManager.getReferenceCount(getAssetKey(res));
   }

   public static int getReferenceCount(String fileName) {
      return assetManager.getReferenceCount(fileName);
   }

   public static <T> T getRes(String fileName) {
      // Unlike the two-argument overload this does not check isLoaded first, and AssetManager.get
      // throws if the asset is not loaded.
      return assetManager.get(fileName);
   }

   public static <T> T getRes(String fileName, Class<T> clazz) {
      // Returns null when the name is not loaded or was loaded as a different type.
      return assetManager.isLoaded(fileName, clazz)?assetManager.get(fileName, clazz):null;
   }

   public static Sound getSound(String path) {
      String filePath = GRes.getSoundPath(path);
      Sound res = getRes(filePath, Sound.class);
      if(res == null) {
         loadSound(path);
         finishLoading();
         res = getRes(filePath, Sound.class);
         if(res == null) {
            System.out.println("无法加载音效文件(getSound) : " + filePath);
            res = null;
         } else {
            addToLog(filePath + "---------Sound.class");
         }
      }

      return res;
   }

   public static SpineData getSpineData(int index) {
       // The index selects a name from PAK_ASSETS.SPINE_NAME, so an index outside that array
       // throws.
       return getSpineData(PAK_ASSETS.SPINE_NAME[index]);
   }

   public static SpineData getSpineData(String name) {
      // Key is spine/<name>.json; for example "hero" is looked up as "spine/hero.json" and loaded
      // with atlas "spine/hero.atlas". The log records the bare name.
      String path = getSpinePath(name);
      SpineData res = getRes(path + ".json", SpineData.class);
      if(res == null) {
         loadSpine(name);
         finishLoading();
         res = getRes(path + ".json", SpineData.class);
         if(res == null) {
            System.out.println("GAssetManagerImpl.getSpineData() can\'t load : " + path);
            res = null;
         } else {
            addToLog(name + "---------SpineData.class");
         }
      }

      return res;
   }

   public static String getSpinePath(String path) {
      // Must give the same prefix as the "spine/" literal in isLoadSpine, or the two will look for
      // different keys.
      return "spine/" + path;
   }

   public static Array<String> getTempResLoadLog() {
      return tempResLog;
   }

   public static TextureAtlas getTextureAtlas(String path) {
      String filePath = GRes.getTextureAtlasPath(path);
      TextureAtlas res = getRes(filePath, TextureAtlas.class);
      if(res == null) {
         loadTextureAtlas(path);
         finishLoading();
         res = getRes(filePath, TextureAtlas.class);
         if(res == null) {
            System.out.println("无法加载纹理图集(getTextureAtlas) : " + filePath);
            res = null;
         } else {
            // GRes filters are set only after an on-demand load; an atlas queued by
            // loadTextureAtlas and finished by update keeps the filters from its atlas file.
            Iterator iterator = res.getTextures().iterator();

            while(iterator.hasNext()) {
               Texture texture = (Texture)iterator.next();
               texture.setFilter(GRes.minFilter, GRes.magFilter);
            }

            addToLog(filePath + "---------TextureAtlas.class");
         }
      }

      return res;
   }

   public static TextureRegion getTextureRegion(String path) {
      // Each call builds a new region over the shared texture and flips it vertically, like the
      // flip settings used for fonts, atlases and particle sprites.
      String filePath = GRes.getTexturePath(path);
      Texture res = getRes(filePath, Texture.class);
      if(res == null) {
         loadTexture(path);
         finishLoading();
         res = getRes(filePath, Texture.class);
         if(res == null) {
            System.out.println("无法加载纹理(getTexture) : " + filePath);
            return null;
         }

         addToLog(filePath + "---------Texture.class");
      }

      System.out.println(filePath + " ******** " + res.getTextureData().getFormat());
      TextureRegion region = new TextureRegion(res);
      region.flip(false, true);
      return region;
   }

   public static void initParticle(ParticleEffect particle) {
      // Only the first sprite of each emitter gets the filter and flip, and an emitter with no
      // sprites makes first() throw.
      Iterator iterator = particle.getEmitters().iterator();

      while(iterator.hasNext()) {
         ParticleEmitter emitter = (ParticleEmitter)iterator.next();
         Sprite sprite = emitter.getSprites().first();
         GRes.setTextureFilter(sprite.getTexture());
         // The flip is skipped if the sprite is already flipped, so a second pass does not flip it
         // back upright.
         if(!sprite.isFlipY()) {
            sprite.flip(false, true);
         }
      }

   }

   public static boolean isFinished() {
      return isFinished;
   }

   public static boolean isLoadSpine(int index) {
       // Builds the same spine/<name>.json key that getSpineData and loadSpine use.
       return isLoaded("spine/" + PAK_ASSETS.SPINE_NAME[index] + ".json");
   }

   public static boolean isLoaded(String fileName) {
      return assetManager.isLoaded(fileName);
   }

   private static void load(String fileName, Class clazz, AssetLoaderParameters parameter) {
      // A null parameter makes the manager use the loader's defaults.
      assetManager.load(fileName, clazz, parameter);
   }

   public static String loadBitmapFont(String path) {
      // Returns the resolved path, which is the key that getRes and unload expect.
      String filePath = GRes.getFontPath(path);
      BitmapFontLoader.BitmapFontParameter parameter = new BitmapFontLoader.BitmapFontParameter();
      parameter.flip = true;
      parameter.minFilter = GRes.minFilter;
      parameter.magFilter = GRes.magFilter;
      load(filePath, BitmapFont.class, parameter);
      return filePath;
   }

   public static String loadGameData(String fileName, GDataAssetLoad dataLoad) {
      // The callback travels in the parameter object to GDataLoader.loadAsync.
      GAssetsManager.GameDataParameter parameter = new GAssetsManager.GameDataParameter();
      parameter.dataLoad = dataLoad;
      load(fileName, Object.class, parameter);
      return fileName;
   }

   public static String loadMusic(String path) {
      String filePath = GRes.getSoundPath(path);
      load(filePath, Music.class, null);
      return filePath;
   }

   public static String loadParticleEffect(String path) {
      String filePath = GRes.getParticlePath(path);
      load(filePath, ParticleEffect.class, null);
      return filePath;
   }

   public static String loadParticleEffectAsImageDir(String path, FileHandle imagesDir) {
      String filePath = GRes.getParticlePath(path);
      ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
      parameter.imagesDir = imagesDir;
      load(filePath, ParticleEffect.class, parameter);
      return filePath;
   }

   public static String loadParticleEffectAsTextureAtlas(String path) {
      String filePath = GRes.getParticlePath(path);
      ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
      // The atlas name is the resolved particle path with "ack" appended, so a path ending in ".p"
      // names a ".pack" file.
      parameter.atlasFile = filePath + "ack";
      load(filePath, ParticleEffect.class, parameter);
      return filePath;
   }

   public static String loadParticleEffectAsTextureAtlas(String path, String atlasPath) {
      String filePath = GRes.getParticlePath(path);
      ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
      // The atlas path is resolved on its own through GRes, apart from the particle path.
      parameter.atlasFile = GRes.getTextureAtlasPath(atlasPath);
      load(filePath, ParticleEffect.class, parameter);
      return filePath;
   }

   public static String loadPixmap(String path) {
      String filePath = GRes.getTexturePath(path);
      load(filePath, Pixmap.class, null);
      return filePath;
   }

   public static String loadSound(String path) {
      String filePath = GRes.getSoundPath(path);
      load(filePath, Sound.class, null);
      return filePath;
   }

   public static void loadSpine(int index) {
       loadSpine(PAK_ASSETS.SPINE_NAME[index]);
   }

   static void loadSpine(String path) {
      // Queues the .json under the spine prefix together with an atlas of the same base name, and
      // prints the json path to stderr.
      String absPath = getSpinePath(path);
      SpineDataLoader.SpineDataLoaderParameter parameter = new SpineDataLoader.SpineDataLoaderParameter();
      parameter.atlasFile = absPath + ".atlas";
      System.err.println(absPath + ".json");
      load(absPath + ".json", SpineData.class, parameter);
   }

   public static String loadTexture(String path) {
      String filePath = GRes.getTexturePath(path);
      TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
      parameter.minFilter = GRes.minFilter;
      parameter.magFilter = GRes.magFilter;
      load(filePath, Texture.class, parameter);
      return filePath;
   }

   public static String loadTextureAtlas(String path) {
      String filePath = GRes.getTextureAtlasPath(path);
      // The true argument flips the atlas regions vertically.
      TextureAtlasLoader.TextureAtlasParameter parameter = new TextureAtlasLoader.TextureAtlasParameter(true);
      load(filePath, TextureAtlas.class, parameter);
      return filePath;
   }

   public static void paintAssetReferenceList() {
      // Prints the name and reference count of every managed asset to stderr.
      Iterator iterator = assetManager.getAssetNames().iterator();

      while(iterator.hasNext()) {
         String key = (String)iterator.next();
         System.err.println(key + " ____ : " + getReferenceCount(key));
      }

   }

   public static void paintAssetReferenceList(String containKey) {
      Iterator iterator = assetManager.getAssetNames().iterator();

      while(iterator.hasNext()) {
         String key = (String)iterator.next();
         // The filter is a case-insensitive substring match on the asset name.
         if(key.toLowerCase().contains(containKey.toLowerCase())) {
            System.err.println(key + " ____ : " + getReferenceCount(key));
         }
      }

   }

   public static <T> void unload(T res) {
      String name = getAssetKey(res);
      // Does nothing when the manager does not know the object, because the name lookup then gives
      // null.
      if(name != null) {
         unload(name);
      }

   }

   public static void unload(String fileName) {
      // The manager lowers the reference count and disposes the asset once it reaches zero;
      // tempResLog is left unchanged.
      assetManager.unload(fileName);
   }

   public static void unloadFont(String path) {
       // Each typed unload resolves its path the same way as the matching load; spine and game
       // data use unload(String) with their full key.
       unload(GRes.getFontPath(path));
   }

    public static void unloadParticleEffect(String path) {
      unload(GRes.getParticlePath(path));
   }
   
   public static void unloadPixmap(String path) {
      unload(GRes.getTexturePath(path));
   }

   public static void unloadSound(String path) {
      unload(GRes.getSoundPath(path));
   }

   public static void unloadTexture(String path) {
      unload(GRes.getTexturePath(path));
   }

   public static void unloadTextureAtlas(String path) {
       unload(GRes.getTextureAtlasPath(path));
   }

   public static void update() {
      // Called repeatedly to advance queued loads one step at a time; it becomes true once the
      // queue is empty.
      isFinished = assetManager.update();
   }

   /**
    * Turns a resolved file into a game-data object; it runs from GDataLoader.loadAsync, which the
    * manager calls off the rendering thread.
    */
   public interface GDataAssetLoad {
      Object load(String fileName, FileHandle file);
   }

   /**
    * Created only by loadGameData to carry the callback to the loader.
    */
   private static class GameDataParameter extends AssetLoaderParameters<Object> {
      GDataAssetLoad dataLoad;

      private GameDataParameter() {
      }
   }

   public static class GDataLoader extends AsynchronousAssetLoader<Object, GAssetsManager.GameDataParameter> {
      /**
       * Holds the callback's result from loadAsync until loadSync returns it for the same asset.
       */
      private Object data;

      public GDataLoader(FileHandleResolver resolver) {
         super(resolver);
      }

      public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, GAssetsManager.GameDataParameter parameter) {
         // Game data declares no dependencies, so the manager loads the file on its own.
         return null;
      }

      public void loadAsync(AssetManager manager, String fileName, FileHandle file, GAssetsManager.GameDataParameter parameter) {
         this.data = parameter.dataLoad.load(fileName, file);
      }

      public Object loadSync(AssetManager manager, String fileName, FileHandle file, GAssetsManager.GameDataParameter parameter) {
         return this.data;
      }
   }
}
