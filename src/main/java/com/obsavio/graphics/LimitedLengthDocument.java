package com.obsavio.graphics;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain text document that holds at most maxLength characters. Inserted text that would go over
 * the limit is cut to the part that still fits.
 */
public class LimitedLengthDocument extends PlainDocument
{
	private final int maxLength;

	public LimitedLengthDocument(int maxLength)
	{
		this.maxLength = maxLength;
	}

	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
	{
		if (str == null)
		{
			return;
		}
		int room = maxLength - getLength();
		if (room <= 0)
		{
			return;
		}
		super.insertString(offset, str.length() > room ? str.substring(0, room) : str, a);
	}
}
