/*
 * Lets listeners register for trend download notifications and reports whether a download is
 * running, for one monitor or overall.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.Monitor;

public interface TrendDownloadStatusProvider {

	void addTrendDownloadListener(TrendDownloadListener listener);

	void removeTrendDownloadListener(TrendDownloadListener listener);
	
	boolean isDownloading(Monitor monitor);
	
	boolean isDownloading();
}
