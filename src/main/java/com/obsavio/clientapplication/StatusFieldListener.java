package com.obsavio.clientapplication;

import com.obsavio.monitoring.trend.TrendDownloadListener;
import com.obsavio.monitoring.trend.TrendDownloadStatusProvider;
import com.obsavio.resource.Texts;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * This class implements the TrendDownloadListener
 */
public class StatusFieldListener implements TrendDownloadListener
{
	private final JLabel statusLabel;
	private final String receivingText;

	/** Create the listener with the receiving text. */
	public StatusFieldListener(JLabel statusField, Texts texts)
	{
		receivingText = texts.get("WV_RECEIVING_TREND_DATA");
		statusLabel = statusField;
		// The label font comes from the look-and-feel key "Datex.trendStatusField.font".
		statusLabel.setFont(UIManager.getFont("Datex.trendStatusField.font"));
		setText(false);
	}

	// implements TrendDownloadListener
	public void downloadStarted(TrendDownloadStatusProvider trendSource)
	{
		// Asks the provider rather than the event, so with overlapping downloads the text stays
		// until none remain.
		setText(trendSource.isDownloading());
	}

	public void downloadFinished(TrendDownloadStatusProvider trendSource)
	{
		setText(trendSource.isDownloading());
	}
	// end implements TrendDownloadListener

	/**
	 * Set the text of the status field.
	 */
	private void setText(boolean downloading)
	{
		// When idle, a single space is shown instead of an empty string, which keeps the label at
		// text height.
		if (downloading) statusLabel.setText(receivingText);
		else statusLabel.setText(" ");
	}
}
