package com.selrelio.ultramanfly.core.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GPU and the device in plain JUnit: GL calls do nothing (shaders compile,
 * frame buffers are complete), the screen is 480x848 and each frame lasts 0.1 s. glScissor calls
 * are recorded.
 */
public class GlStandIn {
	public static final List<int[]> scissors = new ArrayList<int[]>();

	public static void install() {
		new SharedLibraryLoader().load("gdx");
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (p, m, a) -> {
			switch (m.getName()) {
			case "glGetShaderiv":
			case "glGetProgramiv":
				int pname = (Integer) a[1];
				((IntBuffer) a[2]).put(0, pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
				return null;
			case "glCheckFramebufferStatus":
				return GL20.GL_FRAMEBUFFER_COMPLETE;
			case "glScissor":
				scissors.add(new int[] {(Integer) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]});
				return null;
			}
			return defaultValue(m.getReturnType());
		});
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class[] {Graphics.class}, (p, m, a) -> {
			switch (m.getName()) {
			case "getWidth":
			case "getBackBufferWidth":
				return 480;
			case "getHeight":
			case "getBackBufferHeight":
				return 848;
			case "getDeltaTime":
				return 0.1f;
			}
			return defaultValue(m.getReturnType());
		});
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[] {Application.class},
				(p, m, a) -> m.getName().equals("getType") ? Application.ApplicationType.Desktop : defaultValue(m.getReturnType()));
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[] {Input.class},
				(p, m, a) -> defaultValue(m.getReturnType()));
	}

	private static Object defaultValue(Class<?> type) {
		if (type == int.class) return 1;
		if (type == boolean.class) return false;
		if (type == float.class) return 0f;
		if (type == long.class) return 0L;
		if (type == String.class) return "";
		return null;
	}
}
