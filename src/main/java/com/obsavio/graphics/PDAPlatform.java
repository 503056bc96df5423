package com.obsavio.graphics;

import com.obsavio.util.LogManager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * This class contains platform specific code used for PDA platforms.
 */
public class PDAPlatform
{
	/**
	 * This interface is implemented by platform specific code.
	 */
	public interface PlatformSupport
	{
		/**
		 * Implemented by the platform code that owns the on-screen keyboard.
		 */
		void showKeyboard(boolean state);
	}

	private static PlatformSupport platformSupport;

	/**
	 * Setup platform specific interface.
	 *
	 * @param pi the platform specific interface or null, if no
	 * PDA specific code is available.
	 */
	public static void setPlatformSupport(PlatformSupport pi)
	{
		platformSupport = pi;
	}

	/**
	 * This FocusListener can be added to a component that can
	 * receive keyboard input which will then popup/hide the
	 * keyboard by calling PDAPlatform.showKeyboard(boolean).
	 *
	 * @return FocusListener which will popup/hide keyboard
	 */
	public static FocusListener getKeyboardPopperFocusListener()
	{
		// A new listener is returned on each call. It only forwards to showKeyboard.
		return new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				showKeyboard(true);
			}

			public void focusLost(FocusEvent e)
			{
				showKeyboard(false);
			}
		};
	}

	/**
	 * Called to popup/show or hide a keyboard.
	 * Only available on some platforms!
	 *
	 * @param state if true, the keyboard will be displayed,
	 * otherwise it is hidden
	 */
	public static void showKeyboard(boolean state)
	{
		// Does nothing while no support is installed.
		try
		{
			if (platformSupport != null)
				platformSupport.showKeyboard(state);
		}
		catch (Throwable th)
		{
			platformError(th);
		}
	}

	private static void platformError(Throwable th)
	{
		// After any failure, support stays off. Later calls do nothing until setPlatformSupport is
		// called again.
		platformSupport = null;
		th.printStackTrace();
		LogManager.getLogger(PDAPlatform.class).error("Error in PDA platform support: " + th.getClass() + ":" + th.getMessage());
	}

}
