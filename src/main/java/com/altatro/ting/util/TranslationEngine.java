/*
 * Holds one shared engine, created on the first getEngine call, that runs each translation as a
 * TranslateTask on a fixed thread pool. startSingleTranslate first cancels whatever is running, by
 * stopping HTTP connections and shutting the pool down, then builds a new pool, so only the newest
 * request goes on. release does the same cancelling without starting anything.
 */
package com.altatro.ting.util;

import com.altatro.dict.util.TranslationData;
import com.altatro.dict.util.TranslationUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 翻译引擎.
 */
public class TranslationEngine extends TranslationUtil {
	private static TranslationEngine engine;

	public static TranslationEngine getEngine() {
		if (engine == null) {
			engine = new TranslationEngine();
		}
		return engine;
	}

	private static final int MIN_POOL_SIZE = 2;

	private ExecutorService executorService;

	public void initExecutorService() {
		int procResources = Runtime.getRuntime().availableProcessors();
		// availableProcessors returns at least one, so the guard only catches negatives. A
		// 4-processor device gets a pool of 8 threads.
		procResources = procResources < 0 ? 1 : procResources;
		int poolesize = MIN_POOL_SIZE * procResources;
		executorService = Executors.newFixedThreadPool(poolesize);

	}

	@Override
	public void finishTranslate(TranslationData data) {

	}

	/**
	 * 每次新建翻译任务前，取消之前的任务
	 */
	public void cancelPreviousTask() {
		try {
			if (executorService != null) {
				stopAllHttpConnect();
				executorService.shutdown();
				try {
					//We don't need to wait for anyone,shutdownnow if we want.
					if (!executorService.awaitTermination(0, TimeUnit.SECONDS)) {
						executorService.shutdownNow();
					}
				} catch (InterruptedException e) {
					executorService.shutdownNow();
					// Restores the interrupt flag that the caught InterruptedException cleared, so
					// the caller can still see it.
					Thread.currentThread().interrupt();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//单一翻译
	public void startSingleTranslate(String text, final TranslateListener listener) {
		cancelPreviousTask();
		// The cancelling just shut the pool down, and a shut-down executor rejects new tasks, so
		// the pool must be rebuilt before execute.
		checkSafeExecutorService();
		TranslateTask task = new TranslateTask(this, text, listener);
		executorService.execute(task);
	}

	public void release() {
		cancelPreviousTask();
	}

	public void checkSafeExecutorService() {
		if (executorService == null || executorService.isShutdown() || executorService.isTerminated()) {
			initExecutorService();
		}
	}

}
