package com.selrelio.ultramanfly.core.script;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * 事件基类: 一个事件由文件头(如 eventID)与指令表组成, 由子类决定指令的执行方式。
 * @see GEvent_Tree
 * */
public abstract class GEvent {
	protected GScript script;
	protected Data data;
	protected SNode root;
	protected String result;
	private boolean autoReset;

	public static GEvent newInstance(GScript script, Data data) {
		GEvent event = new GEvent_Tree();
		event.init(script, data);
		return event;
	}

	public abstract int getStatus();

	public abstract void setStatus(int status);

	public abstract void run(Object user);

	public abstract void reset();

	public abstract void init(GScript script, Data data);

	public abstract void setEnd(SOrder order);

	public boolean isAutoReset() {
		return autoReset;
	}

	public void setAutoReset(boolean autoReset) {
		this.autoReset = autoReset;
	}

	/**
	 * 事件数据: {"eventID": "e1", "orders": [["setInt", "a=1"], ["if", "a>0"], ...]}。
	 * 字符串成员为文件头, orders 中每条指令的首项为命令, 其后为参数。
	 * */
	public static class Data {
		private ObjectMap<String, String> header = new ObjectMap<String, String>();
		private String[][] orders;

		public Data(JsonValue json) {
			orders = new String[0][];
			for (JsonValue v = json.child; v != null; v = v.next) {
				if (v.name.equals("orders")) {
					orders = new String[v.size][];
					for (int i = 0; i < v.size; i++) {
						orders[i] = v.get(i).asStringArray();
					}
				} else {
					header.put(v.name, v.asString());
				}
			}
		}

		public String getHeader(String key) {
			return header.get(key);
		}

		public String[][] getOrders() {
			return orders;
		}

		public int getOrderSize() {
			return orders.length;
		}
	}

	/** 单条指令, status: 0 未执行, 1 执行中, 2 结束 */
	public static class SOrder {
		public int status;
		public SNode parent;
		String[] str;

		public String getCommand() {
			return str[0];
		}

		/** 第index个参数(命令之后) */
		public String getString(int index) {
			return str[index + 1];
		}

		public boolean getBool(int index) {
			return GParser.getBool(getString(index));
		}

		/** 参数index为变量序号, 从参数flagIndex起为标志值 */
		public boolean getBoolEX(int index, int flagIndex) {
			short[] flag = new short[str.length - 1 - flagIndex];
			for (int i = 0; i < flag.length; i++) {
				flag[i] = Short.parseShort(getString(flagIndex + i).trim());
			}
			return GParser.getBoolEX(Integer.parseInt(getString(index).trim()), flag);
		}
	}

	/** 指令块, type: 顺序执行(STEP)或同时执行(SYNC) */
	public static class SNode extends SOrder {
		public int type;
		public int curLine;
		private Array<SOrder> orders = new Array<SOrder>();

		public SNode(SNode parent) {
			this.parent = parent;
		}

		public void addOrder(SNode node) {
			orders.add(node);
		}

		public void addOrder(int status, String[] str) {
			SOrder order = new SOrder();
			order.status = status;
			order.parent = this;
			order.str = str;
			orders.add(order);
		}

		public SOrder getOrder(int index) {
			return orders.get(index);
		}

		public boolean isNode(int index) {
			return orders.get(index) instanceof SNode;
		}

		public int getSize() {
			return orders.size;
		}

		public int lastLine() {
			return orders.size - 1;
		}

		public boolean isEmpty() {
			return orders.size == 0;
		}

		/** 恢复本块及其所有子指令到未执行状态 */
		public void init() {
			status = 0;
			curLine = 0;
			for (SOrder order : orders) {
				if (order instanceof SNode) {
					((SNode) order).init();
				} else {
					order.status = 0;
				}
			}
		}
	}
}
