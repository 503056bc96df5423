package com.obsavio.monitoring.trend;

/** 
 * A trend data provider is a source for trend data. It may simply reprocess supplied trend data from underlying
 * infrastructure or compute trend parameters by itself.
 * <p>
 * The provider receives requests for trend updates and trend downloads.
 */
public interface TrendProvider {
    
    /**
     * Add a request to the list of required updates.
     * 
     * @param request the new trend update request.
     * @param listener the listener for the provider.
     */
    public void requestTrendUpdate(TrendUpdateRequest request, TrendListener listener);    
    
    /**
     * Add a trend download request.
     * @param request the new trend download request.
     * @param listener the listener for the provider.
     */
    public void requestTrendDownload(TrendDownloadRequest request, TrendListener listener);
    
    /**
     * Stops receiving all the events for this listener.
     * 
     * @param listener the listener to be removed from any trend updates or trend download requests.
     */
    public void removeListener(TrendListener listener);

    /**
     * Cancels the given trend provider request.
     * 
     * @param localRequestId the ID of the local request.
     * @param listener the given listener.
     */
    void cancelRequest(int localRequestId, TrendListener listener);
}
