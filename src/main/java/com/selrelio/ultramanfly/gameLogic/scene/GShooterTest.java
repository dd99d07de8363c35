/*
 * A test screen that puts the user plane at the centre of the game area with a red cross through
 * that centre, and keeps static groups for bullets and shooter markers on the sprite layer. Each
 * Shooter registered through addShooter gets its own bullet Group, which is nested inside the
 * shared bullets group and looked up through bulletMap. setShooterVisible shows or hides that
 * group. The constructor must run before init, since init adds the plane the constructor creates.
 * initScript separately turns clipboard text into a list of order strings.
 */
package com.selrelio.ultramanfly.gameLogic.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.selrelio.ultramanfly.GMain;
import com.selrelio.ultramanfly.core.exSprite.GShapeSprite;
import com.selrelio.ultramanfly.core.util.GLayer;
import com.selrelio.ultramanfly.core.util.GScreen;
import com.selrelio.ultramanfly.core.util.GStage;
import com.selrelio.ultramanfly.core.util.GTools;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Flyer;
import com.selrelio.ultramanfly.gameLogic.flyer.base.Shooter;
import com.selrelio.ultramanfly.gameLogic.flyer.bullet.Bullet;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.Plane;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.PlaneEnum;

import java.util.HashMap;
import java.util.Vector;

public class GShooterTest extends GScreen {
	private static Plane plane ;
	private static Group bullets = new Group();
	private static Group shooterFlags = new Group();
	/**
	 * Registering the same shooter twice replaces its map entry, but the earlier group stays
	 * inside bullets.
	 */
	private static HashMap<Shooter,Group> bulletMap = new HashMap<Shooter, Group>(); 
	public GShooterTest(){
		System.out.println("init");
		// The plane is static, so each new screen replaces the plane that every static method
		// shares.
		plane = (Plane) Flyer.createFlyer(PlaneEnum.user);
		plane.setPosition(GMain.GAME_WIDTH/2,GMain.GAME_HEIGHT/2);
	}
	public static void addShooter(Shooter shooter){
	    addFlag(shooter);
	    Group e= new Group();
	    bullets.addActor(e);
	    bulletMap.put(shooter,e);
	}
	public static void addFlag(Shooter shooter){
		if (shooterFlags==null) {
			
		}
	}
	public static void setShooterVisible(Shooter shooter, boolean b) {
		// A shooter never passed to addShooter gives null here and so a NullPointerException.
		bulletMap.get(shooter).setVisible(b);
	}
	public static void removeShooter(int index) {
		
	}
	public static void setShootersX(float x){ 
		
	}
	public static void setShootersY(float y){
		
	}
	public static void setShooterX(int index,float x){
		
	}
	public static void setShooterY(int index,float y){
		
	}
	public static void clearBullets() {

	}
	public static void addBullet(Shooter shooter,Bullet bullet) {
		Group bulletGroup = bulletMap.get(shooter);
	}
	@Override
	public void init() {
		// The cross spans the full game size around its own origin, so centring it covers the
		// whole area; with a width of 480 the horizontal line runs from -240 to 240 and, placed at
		// x=240, covers 0 to 480.
		CrossLine boder = new CrossLine(GMain.GAME_WIDTH,GMain.GAME_HEIGHT,Color.RED);
		boder.setPosition(GMain.GAME_WIDTH/2,GMain.GAME_HEIGHT/2);
		GStage.addToLayer(GLayer.sprite, boder);
		GStage.addToLayer(GLayer.sprite, plane);
		GStage.addToLayer(GLayer.sprite,bullets);
		GStage.addToLayer(GLayer.sprite,shooterFlags);


	}
	

	public static void swapShooter(int index1,int index2){
		
	}
	@Override
	public void run() {
		
	}

	@Override
	public void dispose() {
		
	} 
	/**
	 * Empty or blank clipboard text returns early and leaves orders as it was. Lines starting with
	 * '.' are orders; "info a=1,b=2" makes ".move a b" become ".move 1 2". Empty and blank lines
	 * are skipped.
	 */
	public static void initScript(){
		String str = Gdx.app.getClipboard().getContents();
		if (str==null||str.trim().equals("")) {
			return;
		}
		String[] lines=GTools.splitString(str, "\n");
		orders= new Vector<String>();
		String[] ids=null;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].trim().length()==0) continue;
			// The line is not trimmed before this check, so "  .move" is not read as an order.
			if (lines[i].charAt(0)=='.') {
				String order = lines[i];
				if (ids!=null) {
					for (int j = 0; j < ids.length; j++) {
						String[] s = GTools.splitString(ids[j], "=");
						// replaceAll treats the key as a regular expression and rewrites the whole
						// line, including the command word; an id "o=5" turns ".move o" into
						// ".m5ve 5".
						order = order.replaceAll(s[0], s[1]);
					}
				}
				orders.add(order);
				continue;
			}
			String[] properties=GTools.splitString(lines[i], " ");
			if (properties[0].equals("eventID")) {
				properties[1].trim();
			}else if (properties[0].equals("info")) {
				// "info null" keeps the ids from an earlier info line.
				if (properties[1].equals("null")) continue;
				// These ids apply to every later order line until the next info line.
				ids = GTools.splitString(properties[1], ",");
			}
		}
	}
	/**
	 * Stays null until initScript reads non-empty clipboard text.
	 */
	private static Vector<String> orders;
	public static class CrossLine extends Group{
		private GShapeSprite line1 = new GShapeSprite(),line2=new GShapeSprite();
		Color color;
		int w,h;
		public CrossLine(int w,int h,Color color) {
			super();
			this.color = color;
			this.w=w;
			this.h=h;
			// Both lines are centred on the group's origin, so a position set on the group is the
			// crossing point.
			line1.createLine(-w/2, 0, w/2, 0);
			line2.createLine(0, -h/2, 0, h/2);
			line1.setColor(color);
			line2.setColor(color);
			addActor(line1);
			addActor(line2);
		}
		@Override
		public Color getColor() {
			return color;
		}
		@Override
		public void setColor(Color color) {
			this.color = color;
			line1.setColor(color);
			line2.setColor(color);
		}
		public int getH() {
			return h;
		}
		public int getW() {
			return w;
		}
	}
	public static class ShooterFlag extends CrossLine{
		Shooter shooter;
		public ShooterFlag(int size,Color color,Shooter shooter) {
			super(size,size,color);
			this.shooter =shooter;
		}
		public Shooter getShooter() {
			return shooter;
		}
		public void setShooter(Shooter shooter) {
			this.shooter = shooter;
		}
	}
}
