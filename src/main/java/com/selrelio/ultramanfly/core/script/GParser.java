/*
 * Evaluates script text against the GVariable singleton: boolean expressions with & (and), @ (or),
 * leading ! and the comparisons >, <, = and ~ (not equal); integer expressions with + - * / %,
 * parentheses and ^ for negation; and text with <type name> placeholders. getBool and getInt split
 * at one operator and recurse on each side, while setBool, setInt and setString handle
 * "name=value" lines. The static isNot and minus flags carry a negation out of getSubString and
 * getSubString_Var, so callers copy them right after the call, before recursion overwrites them.
 * Subclasses supply the checkIn, checkOut and parse hooks.
 */
package com.selrelio.ultramanfly.core.script;

import com.selrelio.ultramanfly.core.util.GTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 指令解析器</br>
 * 解析Event类传递过来的指令</br>
 * @see GEvent
 * */
public abstract class GParser {
	

	// 变量筛选器
	private static final Pattern p_bool = Pattern.compile("[@&><=!()~]");
	/**
	 * The class is negated, so any character other than parentheses, + through /, * and % matches;
	 * a name or digit therefore counts as an expression, and parseMathExpression falls back to
	 * parseInt when it finds no operator.
	 */
	private static final Pattern p_int = Pattern.compile("[^()+-/*///%]");
	/** 记录布尔表达式是否取反 */
	private static boolean isNot=false;
	/** 记录数学表达式是否取负 */
	private static boolean minus=false;


	/**
	 * 检查事件通行状态
	 *
	 * @param proxy
	 *            事件代理者
	 * @param script
	 *            调用该方法的脚本
	 * @param event
	 *            调用该方法的事件
	 * @return 是否允许事件执行
	 */
	protected abstract boolean checkIn(Object proxy, GScript script, GEvent event);

	/**
	 * 作为事件出口反馈给Script
	 *
	 * @param proxy
	 *            事件代理者
	 * @param script
	 *            调用该方法的脚本
	 * @param event
	 *            调用该方法的事件
	 */
	protected abstract void checkOut(Object proxy, GScript script, GEvent event);

	/**
	 * 解析事件传递过来的指令
	 *
	 * @param proxy
	 *            事件代理者
	 * @param script
	 *            调用该方法的脚本
	 * @param order
	 *            待解析的指令
	 */
	protected abstract void parse(Object proxy, GScript script, GEvent.SOrder order);

	
	/**
	 * "arr[3]" gives {"arr", "3"}; a name with no '[' gives null. Callers parse the index with
	 * Integer.parseInt, so a non-numeric index throws.
	 */
	private static String[] checkArray(String varName){
		int nBegin=varName.indexOf("[");
		if(nBegin==-1){
			return null;
		}
		String[] ret={varName.substring(0,nBegin),varName.substring(nBegin+1,varName.indexOf("]"))};
		return ret;
	}
	private static int getArrayValue(String name, int n){
		GVariable var=getVariable();
		if(var==null){
			System.err.println("get variable instance is null  (getArrayValue)");
			// Integer.MAX_VALUE is returned when no variable store exists, here and in parseInt.
			return Integer.MAX_VALUE;
		}else{
			return var.getArray(name, n);
		}
	}
	/**
	 * 获取布尔值</br>
	 * 通过变量名获取相应值,请注意该值仅适用给某些逻辑语句赋值
	 * @param name
	 *            布尔表达式
	 * @return boolean
	 * @see GVariable
	 * */
	public static boolean getBool(String name) {
		name=trimString(name);
		// Spaces are already gone, so any operator character sends the text through the expression
		// parser; a bare name is looked up directly.
		if(isExpression(name,boolean.class)){
			return parseBoolExpression(name);
		}else{
			return parseBool(name);
		}
	}

	public static boolean getBoolEX(int index,short[] flag){
		GVariable var=getVariable();
		if(var==null){
			System.err.println("get variable instance is null  (getBoolEX)");
			return false;
		}else{
			return var.getBoolEX(index, flag);
		}
	}
	private static boolean getCompValue(String key) {
		int nFlag=-1;
		boolean isNot=false;
		// The loop keeps the last comparison character, so "a+1>3" splits into "a+1" and "3", each
		// evaluated as math.
		for(int i=0; i<key.length(); i++){
			char c=key.charAt(i);
			//比较指令
			if(c=='>' || c=='<' || c=='=' || c=='~'){
				nFlag=i;
				continue;
			}
		}
		if(nFlag==-1){
			// With no comparison, a '!' anywhere drops the first character and inverts the rest,
			// so "!flag" reads flag and negates it.
			if(key.indexOf('!')!=-1){
				isNot=true;
			}
			if(isNot){
				if(parseBool(key.substring(1, key.length()))){
					return false;
				}else{
					return true;
				}
			}else{
				return parseBool(key);
			}
		}
		//折分子字符串
		String exp1=key.substring(0, nFlag);
		String exp2=key.substring(nFlag+1, key.length());
		//参与运算
		switch(key.charAt(nFlag)){
		case '>':
			return parseMathExpression(exp1)>parseMathExpression(exp2);
		case '<':
			return parseMathExpression(exp1)<parseMathExpression(exp2);
		case '=':
			return parseMathExpression(exp1)==parseMathExpression(exp2);
		case '~':
			return parseMathExpression(exp1)!=parseMathExpression(exp2);			
		}
		return false;
	}
	/**
	 * Callers treat null as nothing to do: the setters return without changing any variable.
	 */
	private static String[] getExpArray(String exp) {
		String[] expArray = GTools.splitString(exp, "=");
		if (expArray.length < 2) {
			System.err.println("invalid expression (getExpArray) " + exp);
			return null;
		}
		return expArray;
	}

	/**
	 * Returns the last '+' or '-' outside parentheses, else the last '*', '/' or '%'. Both sides are
	 * then parsed recursively, so products go first and equal operators group from the left:
	 * "2*3+4" gives 10, and "10-2-3" gives 5.
	 */
	private static int getFlag4Index(String exp) {
		int count = 0;
		int index = -1;
		for (int i = 0; i < exp.length(); i++) {
			char c = exp.charAt(i);
			if (c == '(') {
				count++;
			} else if (c == ')') {
				count--;
			}
			if (count == 0 && (c == '+' || c == '-'
					|| ((c == '*' || c == '/' || c == '%') && (index < 0 || "*/%".indexOf(exp.charAt(index)) >= 0)))) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * '&' is and, '@' is or. Index 0 is never taken, and the first operator is taken, so the right
	 * side groups.
	 */
	private static int getFlagIndex(String key) {
		// 括号外第一个逻辑运算符的位置
		int nFlag = -1;
		// 当遇到'('时从1开始计数,')'为0终止
		int count = 0;
		for (int i = 0; i < key.length(); i++) {
			char curChar = key.charAt(i);
			// 统计括号层级
			if (curChar == '(') {
				count++;
			} else if (curChar == ')') {
				count--;
			}
			if(i>0){
				if (count == 0 && (curChar == '&' || curChar == '@')) {
					nFlag = i;
					break;
				}
			}
		}
		return nFlag;
	}

	/**
	 * 获取整型值</br>
	 * 通过变量名获取相应值,请注意该值仅适用改变动画序列值
	 * @param name
	 *            数学表达式
	 * @return int
	 * @see GVariable
	 **/
	public static int getInt(String name) {
		name=trimString(name);
		if(isExpression(name,int.class)){
			return parseMathExpression(name);
		}else{
			return parseInt(name);
		}
	}

	/**
	 * 获取字符串值</br>
	 * 通过变量名获取相应值,请注意该值仅适用于文本输出
	 * @param name
	 *            变量表达式
	 * @return String
	 * @see GVariable
	 * */
	public static String getString(String name) {
		GVariable var=getVariable();
		if(var==null){
			System.err.println("get variable instance is null  (getString)");
			return parseString(name);			
		}else{
			// Stored text is expanded on read, so placeholders in it show current values.
			return parseString(var.getString(name));
		}
	}
	
	/**
	 * Counts leading '!' characters. If a '(' follows and its match is the last character, an even
	 * count strips the '!'s and parentheses, while an odd count sets isNot and keeps the
	 * parenthesised part for the caller to negate. "(a)&(b)" is returned unchanged because its
	 * first group closes early.
	 */
	private static String getSubString(String key,int start, int end) {
		isNot = false;
		key = key.substring(start, end);
		int endIndexExpression = 0;
		// 检查是否反例
		for (int i = 0; i < key.length(); i++) {
			char c = key.charAt(i);

			if (c == '!' && i == endIndexExpression) {
				endIndexExpression++;
				continue;
			}
			break;
		}

		// 开始查询嵌套表达式
		if (key.charAt(endIndexExpression) == '(') {
			int count = 0;
			count++;
			for (int i = endIndexExpression + 1; i < key.length(); i++) {
				char c = key.charAt(i);
				if (c == '(') {
					count++;
				} else if (c == ')') {
					count--;
				}
				if (count == 0 && i < key.length() - 1) {
					return key;
				}
			}
			if (endIndexExpression % 2 != 0) {
				isNot = true;
			}
			if (isNot) {
				return key.substring(endIndexExpression, key.length());
			} else {
				return key.substring(endIndexExpression + 1, key.length() - 1);
			}
		}
		return key;
	}
	/**
	 * Leading '^' characters mark a unary minus. "^5" gives "5" with minus set; "^(a+1)" keeps its
	 * parentheses for the next pass; "^a+1" is returned whole with minus cleared.
	 */
	private static String getSubString_Var(String key,int start, int end) {
		minus = false;
		key = key.substring(start, end);
		
		// 检查是否反例
		int endIndexExpression = 0;
		for (int i = 0; i < key.length(); i++) {
			char c = key.charAt(i);
			if (c == '^' && i == endIndexExpression) {
				endIndexExpression++;
				minus = true;
				continue;
			}			
			break;
		}
		if (key.charAt(endIndexExpression) == '(') {
			int count = 0;
			count++;
			for (int i = endIndexExpression + 1; i < key.length(); i++) {
				char c = key.charAt(i);
				if (c == '(') {
					count++;
				} else if (c == ')') {
					count--;
				}
				if (count == 0 && i < key.length() - 1) {
					return key;
				}
			}
			if (minus) {
				return key.substring(endIndexExpression, key.length());
			} else {
				return key.substring(endIndexExpression + 1, key.length() - 1);
			}
		}
		// Only a plain term keeps its minus; with an operator present the '^' stays in the text
		// and is handled when that term is split off.
		if (minus && getFlag4Index(key) == -1) {
			return key.substring(endIndexExpression, key.length());
		} else {
			minus = false;
			return key;
		}
	}

	private static GVariable getVariable(){
		return GVariable.getInstance();
	}
	/**
	 * 判断字符串是否为指定类型的表达式
	 * 
	 * @return boolean
	 * */
	private static boolean isExpression(String key, Class<?> type) {
		Matcher matcher = null;
		if (type == int.class) {
			matcher = p_int.matcher(key);
		} else {
			matcher = p_bool.matcher(key);
		}
		return matcher.find();
	}

	private static boolean parseBool(String key){
		GVariable var=getVariable();
		if(var==null){
			System.err.println("get variable instance is null  (parseBool)");
			return false;
		}else{
			return var.getBool(key);
		}		
	}
	/**
	 * Example "!(a&b)": getSubString returns "(a&b)" with isNot set; no operator lies outside the
	 * parentheses, so the text is parsed again as "a&b" and the result is inverted.
	 */
	private static boolean parseBoolExpression(String expression) {
		boolean isNot;
		String key = expression;
		expression = getSubString(expression, 0, expression.length());
		isNot=GParser.isNot;
		int nFlag = getFlagIndex(expression);
		if(nFlag==-1){
			boolean isExp=false;
			for(int i=0; i<expression.length(); i++){
				char c=expression.charAt(i);
				if(c=='&' || c=='@' || c=='('){
					isExp=true;
					break;
				}
			}
			// The text must have changed, or the call would repeat on the same input without end.
			if(isExp && !expression.equals(key)){
				if (isNot) {
					return !(parseBoolExpression(expression));
				}else{				
					return (parseBoolExpression(expression));
				}
			}
			if (isNot) {
				return !(getCompValue(expression));
			}else{
				return (getCompValue(expression));
			}

		}
		boolean exp1 = (parseBoolExpression(expression.substring(0, nFlag)));
		char c2 = expression.charAt(nFlag);
		boolean exp2 = (parseBoolExpression(expression.substring(nFlag + 1, expression.length())));
		switch (c2) {
		case '&':
			return exp1 && exp2;
		case '@':
			return exp1 || exp2;
		}
		return false;
	}
	
	/**
	 * Tries a literal first, then an element such as "arr[2]", then a named variable.
	 */
	protected static int parseInt(String name) {
		name = name.trim();
		try {
			int i = Integer.parseInt(name);
			return i;
		} catch (NumberFormatException e) {
			String[] arr=checkArray(name);
			if(arr!=null){
				return getArrayValue(arr[0],Integer.parseInt(arr[1]));
			}else{
				GVariable var=getVariable();
				if(var==null){
					System.err.println("get variable instance is null  (parseInt)");
					return Integer.MAX_VALUE;
				}else{
					return var.getInt(name);
				}
			}
		}
	}

	/**
	 * Negation is written '^' because getFlag4Index takes a leading '-' as a binary operator with
	 * an empty left side. Example "^(a+1)": the parentheses are kept with minus set, the next pass
	 * strips them, and the negated sum is returned.
	 */
	private static int parseMathExpression(String expression) {
		int nFlag = -1;
		boolean isNot=false;
		expression=getSubString_Var(expression, 0, expression.length());
		isNot=GParser.minus;
		nFlag=getFlag4Index(expression);
		if (nFlag == -1) {
			boolean isExp=false;
			for(int i=0; i<expression.length(); i++){
				char c=expression.charAt(i);
				if(c=='+' || c=='-' || c=='*' || c=='/' || c=='%' || c=='^' || c=='('){
					isExp=true;
					break;
				}
			}
			if(isExp){
				return ((isNot)?-parseMathExpression(expression):parseMathExpression(expression));
			}else{
				return ((isNot)?-parseInt(expression):parseInt(expression));
			}			
		}
		// 获取子表达式
		int exp1 = parseMathExpression(expression.substring(0, nFlag));
		char c2 = expression.charAt(nFlag);
		int exp2 = parseMathExpression(expression.substring(nFlag + 1, expression.length()));
		switch (c2) {
		case '%':
			return (exp1 % exp2);
		case '*':
			return (exp1 * exp2);
		case '+':
			return (exp1 + exp2);
		case '-':
			return (exp1 - exp2);
		}
		// Only '/' reaches here; a zero right side throws ArithmeticException, as it does for %.
		return (exp1 / exp2);
	}

	/**
	 * 将文本中的&lt;类型 变量名&gt;替换为对应的变量值
	 */
	private static String parseString(String text) {
		// Example "HP <int hp>" becomes "HP " followed by hp's value; an unknown type prints an
		// error and drops the placeholder, and '<' or '>' cannot appear as plain text.
		if(text==null){
			return "";
		}
		StringBuffer sb=new StringBuffer();
		String key=null;
		boolean isText=true;
		StringBuffer sb2=new StringBuffer();
		for(int i=0; i<text.length(); i++){
			char c=text.charAt(i);
			//变量识别开始
			if(c=='<'){
				isText=false;
				//变量识别结束
			}else if(c=='>'){
				isText=true;
				key=sb2.toString();
				String[] obs=GTools.splitString(key," ");
				if(obs[0].equals("int")){
					sb.append(parseInt(obs[1]));
				}else if(obs[0].equals("bool")){
					sb.append(getBool(obs[1]));
				}else if(obs[0].equals("str") || obs[0].equals("string")){
					sb.append(getString(obs[1]));
				}else{
					System.err.println("无效的类型 ： "+obs[0]);
				}
				sb2=new StringBuffer();
			}else{
				if(isText){
					sb.append(c);
				}else{
					sb2.append(c);
				}
			}
		}
		return sb.toString();
	}


	/**
	 * 设置布尔值</br>
	 * 通过表达式设置相应的变量名及值,请注意该值仅适用于某一个逻辑语句的赋值</br>
	 * 
	 * @param expression
	 *            表达式
	 * @see GVariable
	 * */
	public static void setBool(String expression) {
		String[] expArray = getExpArray(expression);
		if (expArray == null) {
			return;
		}
		if(expArray[1].indexOf(",")==-1){
			// The value is taken after the first '=' of the whole line, so "f=a=3" passes "a=3"
			// and the comparison keeps its '='.
			setBool(expArray[0], getBool(expression.substring(expression.indexOf('=')+1)));
		}else{
			// "flag=2,1,0" asks getBoolEX for index 2 with flags {1, 0}; every part must be a
			// number.
			String[] obs=GTools.splitString(expArray[1],",");
			short[] val=new short[obs.length-1];
			for(int i=0; i<val.length; i++){
				val[i]=Short.parseShort(obs[i+1]);
			}
			setBool(expArray[0], getBoolEX(Integer.parseInt(obs[0]), val));
		}		
	}
	
	/**
	 * 设置布尔值</br>
	 * 通过变量名设置相应的值,请注意该值仅适用于某一个逻辑语句的赋值</br>
	 * @see GVariable
	 * */
	public static void setBool(String name,boolean value){
		GVariable var=getVariable();
		if(var==null){
			System.err.println("get variable instance is null  (setBool)");
		}else{			
			var.setBool(name.trim(), value);
		}		
	}


	/**
	 * 设置整型值</br>
	 * 通过表达式设置相应的变量名及值,请注意该值仅适用改变动画序列值</br>
	 * @param expression
	 *            表达式
	 * @see GVariable
	 * */
	public static void setInt(String expression) {
		String[] expArray = getExpArray(expression);
		if (expArray == null) {
			return;
		}
		setInt(expArray[0], getInt(expArray[1]));
	}
	/**
	 * 设置整型值</br>
	 * 通过变量名设置相应值,请注意该值仅适用改变动画序列值</br>
	 * 数组中的值也可以使用它们的名字被改变
	 * 但是数组下标名称必须是一个确切的数值
	 * @param name
	 * @param value
	 * @see GVariable
	 * */
	public static void setInt(String name, int value){
		GVariable var=getVariable();
		if(var==null){
			System.err.println("get variable instance is null  (setIntValue)");
		}else{
			// Spaces are removed, so "arr [2]" and "arr[2]" address the same element; the index
			// must be a literal number.
			name=trimString(name);
			String[] arr=checkArray(name);
			if(arr==null){
				var.setInt(name, value);
			}else{
				var.setArray(arr[0],Integer.parseInt(arr[1]), value);
			}
		}		
	}
	/**
	 * 设置字符串值</br>
	 * 通过表达式设置相应的变量名及值,请注意该值仅适用于文本输出</br>
	 * @param expression
	 *            表达式
	 * @see GVariable
	 * */
	public static void setString(String expression) {
		String[] expArray = getExpArray(expression);
		if (expArray == null) {
			return;
		}
		setString(expArray[0], expArray[1]);
	}
	/**
	 * 设置字符串值</br>
	 * 通过变量名设置相应的值,请注意该值仅适用于文本输出</br>
	 * @see GVariable
	 * */
	public static void setString(String name,String value) {	
		GVariable var=getVariable();
		if(var==null){
			System.err.println("get variable instance is null  (setString)");
		}else{
			// Placeholders are expanded here at assignment time, and getString expands the stored
			// text again when read.
			var.setString(name.trim(), parseString(value));
		}
	}

	/**
	 * 去空格
	 * */
	public static String trimString(String key) {
		// Only space characters are removed; tabs and other whitespace stay.
		return key.replaceAll(" ", "");
	}

}
