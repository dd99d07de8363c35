package com.selrelio.ultramanfly.core.action;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.selrelio.ultramanfly.core.action.exAction.GRemoveFlyerAction;
import com.selrelio.ultramanfly.core.action.exAction.GSimpleAction;
import com.selrelio.ultramanfly.core.action.exAction.GSpeedMoveAction;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.Boss;
import com.selrelio.ultramanfly.gameLogic.flyer.plane.Plane;

/**
 * 动作脚本(eScript.json): 每个名字对应一串依次执行的步骤, 每步为 [命令, 参数...]:
 * ["delay", 秒], ["moveBy", dx, dy, 秒], ["moveTo", x, y, 秒], ["speedMove", 速度, 角度, 秒],
 * ["shoot"] 或 ["shoot", 发射器序号...], ["stopShoot"], ["ai", 动作名](Boss换AI),
 * ["repeat", 次数(0为无限), [步骤...]], ["remove"],
 * ["hp", 血量比例, 动作名](Boss: 血量降到 hpMax*比例 时变身, 2秒后换成该AI; 本步立即结束, 检查在后台进行)。
 */
public class GActionScript {
	private JsonValue root;

	public GActionScript(FileHandle file) {
		root = new JsonReader().parse(file);
	}

	/** 每次调用生成一个新的动作 */
	public Action getAction(String name) {
		JsonValue steps = root.get(name);
		if (steps == null) {
			throw new GdxRuntimeException("action not found: " + name);
		}
		return sequence(steps);
	}

	private SequenceAction sequence(JsonValue steps) {
		SequenceAction sequence = Actions.sequence();
		for (JsonValue step = steps.child; step != null; step = step.next) {
			sequence.addAction(step(step));
		}
		return sequence;
	}

	private static Action hpPhase(final Boss boss, final float rate, final String nextAI) {
		return new Action() {
			@Override
			public boolean act(float delta) {
				if (!boss.checkHp((int) (boss.getHpMax() * rate))) {
					return false;
				}
				boss.addAction(Actions.sequence(Actions.delay(2), GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
					@Override
					public boolean act(float delta, Actor actor) {
						boss.changeAI(nextAI);
						return true;
					}
				})));
				return true;
			}
		};
	}

	private Action step(final JsonValue step) {
		String cmd = step.getString(0);
		if (cmd.equals("delay")) {
			return Actions.delay(step.getFloat(1));
		} else if (cmd.equals("moveBy")) {
			return Actions.moveBy(step.getFloat(1), step.getFloat(2), step.getFloat(3));
		} else if (cmd.equals("moveTo")) {
			return Actions.moveTo(step.getFloat(1), step.getFloat(2), step.getFloat(3));
		} else if (cmd.equals("speedMove")) {
			return GSpeedMoveAction.speedMove(step.getFloat(1), step.getFloat(2), step.getFloat(3), null);
		} else if (cmd.equals("repeat")) {
			int count = step.getInt(1);
			return Actions.repeat(count == 0 ? RepeatAction.FOREVER : count, sequence(step.get(2)));
		} else if (cmd.equals("remove")) {
			return GRemoveFlyerAction.removeFlyer();
		}
		final String command = cmd;
		return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
			@Override
			public boolean act(float delta, Actor actor) {
				if (command.equals("shoot")) {
					if (step.size == 1) {
						((Plane) actor).startShoot();
					} else {
						int[] idx = new int[step.size - 1];
						for (int i = 0; i < idx.length; i++) {
							idx[i] = step.getInt(i + 1);
						}
						((Plane) actor).startShoot(idx);
					}
				} else if (command.equals("stopShoot")) {
					((Plane) actor).stopShoot();
				} else if (command.equals("ai")) {
					((Boss) actor).changeAI(step.getString(1));
				} else if (command.equals("hp")) {
					actor.addAction(hpPhase((Boss) actor, step.getFloat(1), step.getString(2)));
				} else {
					throw new GdxRuntimeException("unknown action step: " + command);
				}
				return true;
			}
		});
	}
}
