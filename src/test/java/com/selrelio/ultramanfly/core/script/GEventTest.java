package com.selrelio.ultramanfly.core.script;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GEventTest {

	@Test
	public void eventRunsItsOrdersOneByOneThroughBlocksThenEnds() throws Exception {
		final File dir = java.nio.file.Files.createTempDirectory("script").toFile();
		new File(dir, "script").mkdir();
		java.nio.file.Files.write(new File(dir, "script/test.json").toPath(), ("{\"event\": [{\"eventID\": \"e1\", \"orders\": "
				+ "[[\"say\", \"a\"], [\"{\"], [\"say\", \"b\"], [\"say\", \"c\"], [\"}\"], [\"setResult\", \"done\"], [\"say\", \"d\"]]}]}")
				.getBytes("UTF-8"));
		Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { com.badlogic.gdx.Files.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return new FileHandle(new File(dir, (String) args[0]));
					}
				});
		final List<String> log = new ArrayList<String>();
		GScript script = new GScript("test.json", 0, new GParser() {
			protected boolean checkIn(Object proxy, GScript script, GEvent event) {
				return true;
			}

			protected void checkOut(Object proxy, GScript script, GEvent event) {
				log.add("out");
			}

			protected void parse(Object proxy, GScript script, GEvent.SOrder order) {
				log.add(order.getString(0));
			}
		});
		for (int i = 0; i < 10; i++) {
			script.run(null, "e1");
		}
		assertEquals("[a, b, c, d, out]", log.toString());
		assertEquals(2, script.getEvent("e1").getStatus());
		assertEquals("done", script.getEvent("e1").result);
	}

	@Test
	public void intExpressionsTakeProductsFirstAndGroupFromTheLeft() {
		assertEquals(5, GParser.getInt("10-2-3"));
		assertEquals(10, GParser.getInt("2*3+4"));
	}
}
