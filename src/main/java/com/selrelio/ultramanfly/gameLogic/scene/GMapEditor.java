/*
 * Provides a map editor screen for placing plane markers over a map image, inside a red frame
 * inset BORDER pixels from every screen edge. The markers live in one static planes group.
 * Scrolling that group with keys or the mouse wheel changes the scroll position pos, and each
 * PlaneFlag converts between its screen position and its GMapPlaneData coordinates using pos, the
 * frame size and the map size. direction selects either vertical mode, where the group is flipped
 * in Y and scrolled along Y, or horizontal mode, where it is scrolled along X. All state is
 * static, and init must run before setPos, run or the scroll handler, because they use info and
 * curPlane.
 */
package com.selrelio.ultramanfly.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.core.util.GUI;
import com.selrelio.ultramanfly.gameLogic.game.GMapPlaneData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;

public class GMapEditor extends GScreen{
	/**
	 * Map size in data units, defaulting to the screen size; used for flag mapping and map image
	 * scaling.
	 */
	private static int MAP_W = GMain.GAME_WIDTH;
	private static int MAP_H = GMain.GAME_HEIGHT;
	
	private static final int BORDER = 50;
	
	/**
	 * Frame size: the screen minus BORDER on each side.
	 */
	private static final int RECT_W = GMain.GAME_WIDTH - 100;
	private static final int RECT_H = GMain.GAME_HEIGHT - 100;
	
	static GShapeSprite rect;
	
	private static PlaneFlag curPlane;
	/**
	 * True selects vertical scrolling, false horizontal.
	 */
	private static boolean direction = true;
	static GReload reload;
	private static Group planes = new Group();
	private static Label info;
	private static Image mapImage = new Image();
	private static Texture mapTexture;
	/**
	 * Scroll offset in map units, derived from the group position by updatePos.
	 */
	private static int pos;
	
	/**
	 * Flags built while this is false get no label, so their updateLabel does nothing; init sets
	 * it.
	 */
	private static boolean startInit = false;
	public static GMapEditor me;

	
	public static void addPlane(PlaneFlag plane) {
		planes.addActor(plane);
		// Places the flag from its stored data rather than its current actor position.
		plane.updateFlagPoistion();
	}
	
	public static void addPlanesListener() {
		// Touches on the group move the current flag to the local touch point, rewrite its data
		// and notify reload; a locked flag ignores them.
		planes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(!curPlane.isLocked()) {
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
				// Returning true makes scene2d send the following drag events to this listener.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if(!curPlane.isLocked()) {
					curPlane.setPosition(x, y);
					curPlane.updateDataPosition();
					reload.reload();
				}
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
			}
		});
	}
	
	public static PlaneFlag getCurPlane() {
		return curPlane;
	}

	public static Group getPlanes() {
		return planes;
	}

	public static int getPos() {
		return pos;
	}
	
	/**
	 * Loads an image from an absolute path and swaps it into the bottom layer; if the Texture
	 * constructor throws, the error is logged and the old image and texture stay.
	 */
	public static void initMap(String path) {
		try {
			FileHandle fileHandle = Gdx.files.absolute(path);
			Texture texture = new Texture(fileHandle);
			TextureRegion tex = new TextureRegion(texture);
			
			GStage.removeActor(GLayer.bottom, mapImage);
			mapImage = new Image(tex);
			if (mapTexture != null) {
				// The previous texture is released only after the new one has loaded.
				mapTexture.dispose();
			}
			mapTexture = texture;
			GStage.addToLayer(GLayer.bottom, mapImage);
			
			if (tex != null) {
				if (direction) {
					// Example: with RECT_W 380 and MAP_W 760 the scale is 0.5; the negative Y
					// scale and top-edge position flip the image to match the flipped planes
					// group.
					mapImage.setScaleX((float)RECT_W / MAP_W);
					mapImage.setScaleY(((float)-RECT_H) / GMain.GAME_HEIGHT);
					mapImage.setPosition(BORDER, GMain.GAME_HEIGHT - BORDER);
				} else {
					mapImage.setScaleX((float)RECT_W / GMain.GAME_WIDTH);
					mapImage.setScaleY((float)RECT_H / MAP_H);
					mapImage.setPosition(BORDER, BORDER);
				}
			}
		} catch (Exception e) {
			Gdx.app.error("GMapEditor", "Could not load map image: " + path, e);
		}
	}
	
	public static void load(FileHandle fileHandle) {
		InputStream in = fileHandle.read();
		BufferedReader reader = null;
		try {
			// The first loop consumes header lines up to the first line that starts with '[',
			// leaving that line in line for the second loop.
			reader = new BufferedReader(new InputStreamReader(in), 512);
			String line = null;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if(line.length() > 0 && line.charAt(0) == '[') {
					break;
				}
				int idx = line.indexOf("=");
				if(idx >= 0) {
					String key = line.substring(0, idx).trim();
					String value = line.substring(idx + 1).trim();
				}
			}
			// Existing flags are cleared only after the header is read; a file without any section
			// leaves the group empty.
			planes.clearChildren();

			while (line != null) {
				line = line.trim();
				if (line.equals("")) {
					//读走所有空行
				} else if (line.charAt(0) == '[' && line.charAt(line.length()-1) == ']') {
					//开始读一个planeData
					PlaneFlag plane = new PlaneFlag(8, Color.YELLOW);
					// The name is the text between the brackets, and the data body is read from
					// the same reader.
					plane.getPlaneData().setName(line.substring(1, line.length() - 1));
					plane.getPlaneData().load(reader);
					plane.updateFlagPoistion();
					planes.addActor(plane);
				}
				line = reader.readLine();
			}
			
		} catch (IOException ex) {
			throw new GdxRuntimeException("读取文件错误: " + fileHandle, ex);
		} finally {
			if (reader != null) try {
				reader.close();
			} catch (IOException ignored) {
			}
		}
	}
	
	public static void removePlane(PlaneFlag plane) {
		planes.removeActor(plane);
	}
	
	public static void save(File fileHandle) {
		Writer writer = null;
		try {
			writer = new FileWriter(fileHandle);
			int validData = 0;
			// Every child is cast to PlaneFlag, and entries are written in child order.
			for (Actor actor : planes.getChildren()) {
				PlaneFlag flag = (PlaneFlag)actor;
				// A newline is written before every entry except the first.
				if (validData++ > 0) {
					writer.write("\n");
				}
				flag.getPlaneData().save(writer);
			}

		} catch (IOException ex) {
			throw new GdxRuntimeException("Error saving data: " + fileHandle, ex);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	/**
	 * Recolours the previous flag yellow and the new one green; plane must not be null.
	 */
	public static void setCurPlane(PlaneFlag plane) {
		if (curPlane != null) {
			curPlane.setColor(Color.YELLOW);
		}
		curPlane = plane;
		curPlane.setColor(Color.GREEN);
	}

	public static void setDirection(boolean direction) {
		GMapEditor.direction = direction;
	}

	public static void setMAP_H(int mAP_H) {
		MAP_H = mAP_H;
	}

	public static void setMAP_W(int mAP_W) {
		MAP_W = mAP_W;
	}

	public static void setPlanes(Group planes) {
		GMapEditor.planes = planes;
	}

	public static void setPos(int value) {
		if (direction) {
			// Integer division truncates before widening; with RECT_H 700, GAME_HEIGHT 800 and
			// value 400, ty = 350 + 800 = 1150, and the image sits BORDER lower.
			float ty = RECT_H * value / GMain.GAME_HEIGHT + GMain.GAME_HEIGHT;
			planes.setY(ty);
			mapImage.setY(ty - BORDER);
		} else {
			// Horizontal mode slides the group left as value grows.
			float tx = -(RECT_W * value / GMain.GAME_WIDTH);
			planes.setX(tx);
			mapImage.setX(tx + BORDER);
		}
		GMapEditor.pos = value;
		info.setText("pos: " + value);
	}
	public static void setReload(GReload rld) {
		GMapEditor.reload = rld;
	}
	/**
	 * Scrolls only the planes group to the current flag's pos, leaving the pos field and the map
	 * image unchanged.
	 */
	public static void updatePlanesPosition() {
		if(curPlane != null) {
			float pos = curPlane.planeData.getPos();
			if (direction) {
				float ty = RECT_H * pos / GMain.GAME_HEIGHT;
				planes.setY(ty + GMain.GAME_HEIGHT);
			} else {
				float tx = RECT_W * pos / GMain.GAME_WIDTH;
				planes.setX(- tx);
			}
		}
	}
	
	public static void updatePos() {
		float x = planes.getX();
		float y = planes.getY();
		if (direction) {
			// This is the inverse of setPos: y 1150 gives (350 × 800 / 700) = 400, and the cast
			// truncates.
			pos = (int)((y - GMain.GAME_HEIGHT) * GMain.GAME_HEIGHT / RECT_H);
			mapImage.setY(y - BORDER);
		} else {
			pos = (int)(-x * GMain.GAME_WIDTH / RECT_W);
			mapImage.setX(x + BORDER);
		}
	}
	
	/**
	 * Cross marker for one plane entry, holding its data, a lock flag and a label group.
	 */
	public static class PlaneFlag extends GShooterTest.CrossLine {
		private GMapPlaneData planeData = new GMapPlaneData();
		private boolean locked = false;
		private Group info = new Group();
		
		public PlaneFlag(int size, Color color) {
			super(size, size, color);
			// undo the vertical flip of the planes group so the label reads upright
			info.setScale(1, -1);
			// Places the label just above the cross in screen terms.
			info.setY(-10);
			addActor(info);			
			if (startInit) {
				initLabel();
			}
		}
		private void initLabel() {
			Label label = GUI.creatLabel("", Color.WHITE);
			info.addActor(label);
		}
		
		private void updateLabel() {
			if (info.getChildren().size != 0) {
				((Label)info.getChildren().get(0)).setText(planeData.getPos() + " (" + planeData.getX() + ", " + planeData.getY() + ")");
			}
		}
		
		public PlaneFlag copy() {
			// The copy keeps size and colour, but its position is not set; updateFlagPoistion
			// places it.
			PlaneFlag res = new PlaneFlag(getW(), getColor());
			res.planeData = planeData.copy();
			res.updateLabel();
			return res;
		}
		
		public GMapPlaneData getPlaneData() {
			return planeData;
		}

		public boolean isLocked() {
			return locked;
		}

		public void setLocked(boolean locked) {
			this.locked = locked;
		}



		public void updateDataPosition() {
			//映射到数据
			float ty = getY();
			float tx = getX();
			
			float x, y;
			// Example in vertical mode with BORDER 50, RECT 380×700, MAP_W 480, screen 800 and pos
			// 400: a flag at (240, 400) gives x = 190 × 480 / 380 = 240, ty = 400 and y = 800 −
			// 400 + 400 = 800.
			if (direction) {
				tx = (tx - BORDER) * MAP_W / RECT_W;
				ty = (ty - BORDER) * GMain.GAME_HEIGHT / RECT_H;
				y = GMain.GAME_HEIGHT - ty + planeData.getPos();
				x = tx;
			} else {
				tx = (tx - BORDER) * GMain.GAME_WIDTH / RECT_W;
				ty = (ty - BORDER) * MAP_H / RECT_H;
				y = ty;
				x = tx - planeData.getPos();
			}
			
			// Casting truncates toward zero, so round trips can lose a fraction.
			planeData.setX((int)x);
			planeData.setY((int)y);
			
			updateLabel();
		}
		
		public void updateFlagPoistion() {
			float x = planeData.getX();
			float y = planeData.getY();
			float tx = 0, ty = 0;
			// This is the inverse of updateDataPosition: y 800 at pos 400 gives py = 400 and ty =
			// 700 × 400 / 800 + 50 = 400.
			if (direction) {
				float py = GMain.GAME_HEIGHT - y + planeData.getPos();
				tx = RECT_W * x / MAP_W + BORDER;
				ty = RECT_H * py / GMain.GAME_HEIGHT + BORDER;
			} else {
				float px = x + planeData.getPos();
				tx = RECT_W * px / GMain.GAME_WIDTH + BORDER;
				ty = RECT_H * y / MAP_H + BORDER;
			}
			setPosition(tx, ty);
			updateLabel();
		}
	}
	
	public GMapEditor() {
		// Publishes the newest instance through me and installs a do-nothing GReload if none is
		// set, so handlers can call reload unconditionally.
		me = this;
		if (reload == null) {
			reload = new GReload() {
				@Override
				public void reload() {}
				@Override
				public void setFocus() {}
			};
		}
	}
	
	@Override
	public void dispose() {
		GStage.clearAllLayers();
		if (mapTexture != null) {
			mapTexture.dispose();
			mapTexture = null;
		}
		// A fresh empty image lets the next init or initMap work without touching the disposed
		// texture.
		mapImage = new Image();
	}

	@Override
	public void gEnter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		reload.setFocus();
	}

	@Override
	public boolean gKeyDown(int keycode) {
		return true;
	}

	@Override
	public boolean gKeyUp(int keycode) {
		return true;
	}

	@Override
	public boolean gMouseMoved(InputEvent event, float x, float y) {
		if (reload != null) {
			reload.setFocus();
		}
		return true;
	}

	@Override
	public boolean gScrolled(InputEvent event, float x, float y, int amount) {
		if(!curPlane.isLocked()) {
			boolean moved = true;
			// A wheel step of −1 moves back 20 and clamps at the start, so pos never drops below
			// 0; a step of 1 moves forward with no upper bound; any other amount is ignored.
			switch (amount) {
			case -1:
				if (direction) {
					planes.moveBy(0, -20);
					planes.setY(Math.max(GMain.GAME_HEIGHT, planes.getY()));
				} else {
					planes.moveBy(20, 0);
					planes.setX(Math.min(0, planes.getX()));
				}
				break;
			case 1:
				if (direction) {
					planes.moveBy(0, 20);
				} else {
					planes.moveBy(-20, 0);
				}
				break;
			default: moved = false;
			}
			if (moved) {
				updatePos();
				reload.reload();
				info.setText("pos: " + pos);
			}
		}
		return true;
	}

	@Override
	public boolean gTouchDown(int x, int y, int pointer, int button) {
		return true;
	}

	@Override
	public void init() {
		startInit = true;
		rect = new GShapeSprite();
		rect.setColor(Color.RED);
		rect.createRectangle(false, BORDER, BORDER, RECT_W, RECT_H);
		
		info = GUI.creatLabel("pos: 0", Color.WHITE);
		info.setPosition(BORDER, BORDER);
		
		// Each init builds a new group; the huge extent lets hit tests on the group succeed across
		// the whole scroll range.
		planes = new Group();
		PlaneFlag defaultPlane = new PlaneFlag(8, Color.YELLOW);
		defaultPlane.getPlaneData().setNum(1);
		
		if(direction){
			planes.setWidth(GMain.GAME_WIDTH);
			planes.setHeight(Integer.MAX_VALUE);
			// The flip puts the group origin at the top of the screen, so child y grows downward.
			planes.setScale(1, -1);
			planes.setPosition(0, GMain.GAME_HEIGHT);
		} else {
			planes.setWidth(Integer.MAX_VALUE);
			planes.setHeight(GMain.GAME_HEIGHT);
		}
		addPlane(defaultPlane);
		setCurPlane(defaultPlane);
		addPlanesListener();
		
		GStage.addToLayer(GLayer.bottom, mapImage);
		GStage.addToLayer(GLayer.sprite, rect);
		GStage.addToLayer(GLayer.sprite, info);
		GStage.addToLayer(GLayer.sprite, planes);
		
	}

	@Override
	public void run() {
		// Arrow keys scroll 10 per frame, half a wheel step, with the same clamp at the start.
		if(!curPlane.isLocked()) {
			boolean moved = false;
			if(direction){
				if(isKeyPressed(Keys.UP)) {
					planes.moveBy(0, -10);
					planes.setY(Math.max(GMain.GAME_HEIGHT, planes.getY()));
					moved = true;
				} else if(isKeyPressed(Keys.DOWN) ) {
					planes.moveBy(0, 10);
					moved = true;
				}
			}else{
				if(isKeyPressed(Keys.LEFT)) {
					planes.moveBy(10, 0);
					planes.setX(Math.min(0, planes.getX()));
					moved = true;
				} else if(isKeyPressed(Keys.RIGHT)) {
					planes.moveBy(-10, 0);
					moved = true;
				}
			}
			if (moved) {
				updatePos();
				reload.reload();
				info.setText("pos: " + pos);
			}
		}
	}

}
