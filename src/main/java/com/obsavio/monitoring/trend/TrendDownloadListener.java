package com.obsavio.monitoring.trend;

public interface TrendDownloadListener {

    /**
     * Trend download has started from given provider.
     * @param provider the provider whose download started
     */
    void downloadStarted(TrendDownloadStatusProvider provider);
    
    /**
     * Called for each finished download, and once when a connection change ends all running
     * downloads.
     */
    void downloadFinished(TrendDownloadStatusProvider provider);

}
