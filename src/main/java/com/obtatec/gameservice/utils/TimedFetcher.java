/*
 * Runs a subclass's fetchData on a new thread and waits at most a given time for it. The caller
 * gets the result, or null after onTimeout if the result has not arrived.
 */
package com.obtatec.gameservice.utils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 限定时间获取结果的抽象类 子类只必须实现fetchData方法来实现超时操作
 */
public abstract class TimedFetcher {

	public String fetchWithTimeout(final int timeout) {
		// The sentinel marks "no result yet"; a fetchData that returns this same text is treated
		// as a timeout, and a null result counts as fetched.
		final AtomicReference<String> fetched = new AtomicReference<String>("initial_data");
		final Thread thread = new Thread() {
			@Override
			public void run() {
				fetched.set(fetchData());
			}
		};
		thread.start();

		// 运行完线程至多等待timeout时间
		try {
			// Timeout is in milliseconds, and 0 waits with no limit. An interrupt ends the wait
			// early. After a timeout the thread keeps running and its late result is ignored.
			thread.join(timeout);
		} catch (InterruptedException ignore) {
		}

		// 如果超时没抓到，就返回null
		final String result = fetched.get();
		if ("initial_data".equals(result)) {
			onTimeout();
			return null;
		} else {
			onFetched(result);
			return result;
		}
	}

	public abstract String fetchData();

	// 结果被抓到，这里是子类的触发时机
	public void onFetched(final String data) {
	}

	// 抓取超时，这里是子类的触发时机
	public void onTimeout() {
	}
}
