package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.Alignment;
import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.RelativeFontSize;

public class BasicTextComponent extends BasicComponent
implements 
	RenderableTextComponent, 
	ControllableTextComponent,
	LayoutableTextComponent,
	PropertyDrivenTextComponent{
	
	/**
	 * Tri-state values for the require-size fields; NOT_SET falls back to an orientation-based
	 * default.
	 */
	private static final int TRUE = 1;
	private static final int NOT_SET = 0;
	private static final int FALSE = -1;

	private int relativeFontSize = 0;
	private int fontSize = 16;
	byte align = 4;
	byte valign = 2;
	private FontManager fontManager;

	private int requireHorizontalSize = NOT_SET;
	private int requireVerticalSize = NOT_SET;
	boolean clipped = false;
	
	/**
	 * Set during layout() so that the font-size write it makes does not call layoutChanged()
	 * again.
	 */
	private boolean layoutInProgress;
	String text = "";
	
	/**
	 * @param fontManager
	 */
	public BasicTextComponent(FontManager fontManager){
		this.fontManager = fontManager;
	}
	
	/**
	 * @return the align
	 */
	public byte getAlign(){
		return align;
	}
	
	/**
	 * @return the relativeFontSize
	 */
	public int getRelativeFontSize(){
		return relativeFontSize;
	}
	
	/**
	 * @return the fontSize
	 */
	public int getFontSize(){
		return fontSize;
	}
	
	/**
	 * @param align the align to set
	 */
	public void setAlign(byte align){
		this.setProperty("align", Alignment.getAlignmentString(align));
	}
	
	/**
	 * @param text the text to set
	 */
	public void setText(String text){
		this.setProperty("text", text);
	}
	
	/**
	 * @param valign the valign to set
	 */
	public void setValign(byte valign){
		this.setProperty("valign", Alignment.getVerticalAlignmentString(valign));
	}
	
	/**
	 * @param relativeFontSize the relativeFontSize to set
	 */
	public void setRelativeFontSize(int relativeFontSize){
		this.setProperty("relative-font-size", RelativeFontSize.getRelativeFontSizeString(relativeFontSize));
	}
	
	/**
	 * @param fontSize the fontSize to set
	 */
	public void setFontSize(int fontSize){
		// Equal values are skipped, so no property write or layout change happens when nothing
		// changes.
		if(fontSize != this.fontSize){
			this.setProperty("font-size", String.valueOf(fontSize));
		}
	}

	/**
	 * @return the text
	 */
	public String getText(){
		return text;
	}

	/**
	 * @return the valign
	 */
	public byte getValign(){
		return valign;
	}


	/**
	 * @param fm
	 */
	public void setFontManager(FontManager fm){
		this.fontManager = fm;
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.PropertyDrivenComponent#setProperty(java.lang.String, java.lang.String)
	 */
	public boolean setProperty(String key, String value){
		if(super.setProperty(key, value)){
			if("text".equals(key)){
				this.text = value;
				layoutChanged();
			}else if("align".equals(key)){
				// align, valign and clip do not call layoutChanged(); they do not enter the
				// minimum-size computation.
				this.align = Alignment.getAlignment(value);
			}else if("valign".equals(key)){
				this.valign = Alignment.getVerticalAlignment(value);
			}else if("font-size".equals(key)){
				this.fontSize = Integer.parseInt(value);
				if(!layoutInProgress){
					layoutChanged();
				}
			}else if("relative-font-size".equals(key)){
				this.relativeFontSize = RelativeFontSize.getRelativeFontSize(value);
				layoutChanged();
			}else if("require-horizontal-size".equals(key)){
				this.requireHorizontalSize = parseTriBool(value);
				layoutChanged();
			}else if("require-vertical-size".equals(key)){
				this.requireVerticalSize = parseTriBool(value);
				layoutChanged();
			}else if("clip".equals(key)){
				this.clipped = "true".equals(value);
			}
			return true;
		}
		return false;
	}
	
	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#layout()
	 */
	public void layout(){
		layoutInProgress = true;
		try{
			// A relative size of 0 means the absolute fontSize is used as is and must be positive.
			// Otherwise each layout derives it from the font manager.
			if(relativeFontSize == 0){
				if(fontSize <= 0){
					throw new IllegalArgumentException("Relative-size missing: text=" + getText() + " style=" + getStyle());
				}
				//invariant setting => no re-layout due to font-size assignment
			}else{
				setFontSize(fontManager.getAbsoluteFontSize(relativeFontSize));
			}
		}finally{
			layoutInProgress = false;
		}
	}
	
	/**
	 * TODO: use integer-scaling (for true text-size)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#getMinimumHeight()
	 */
	public int getMinimumHeight(){
		if(hasExplicitMinimumHeight()){
			return super.getMinimumHeight();
		}
		// layout() runs first so fontSize matches the current relative size before measuring.
		layout();
		if(!isRequireVerticalSize()){
			return 0;
		}
		// For VERTICAL the height grows with text length: fontSize 16 and "abc" give 48.
		// Otherwise it is one fontSize; null text gives 0.
		return Math.max(
				orientation != Orientation.VERTICAL ? fontSize : 
					(text == null ? 0 : fontSize * text.length()),
				super.getMinimumHeight());
	}
	
	/**
	 * TODO: use integer-scaling (for true text-size)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#getMinimumWidth()
	 */
	public int getMinimumWidth(){
		if(hasExplicitMinimumWidth()){
			return super.getMinimumWidth();
		}
		layout();
		if(!isRequireHorizontalSize()){
			return 0;
		}
		// HORIZONTAL measures the string width; otherwise the width is one fontSize.
		return Math.max(
				(orientation == Orientation.HORIZONTAL ?
					fontManager.getStringWidthForAbsoluteSize(fontSize, text)
					 : fontSize), 
				super.getMinimumWidth());
	}


	/**
	 * null gives NOT_SET; "true" in any letter case gives TRUE; every other string gives FALSE.
	 */
	private int parseTriBool(String value){
		return value == null ? NOT_SET : 
				(new Boolean(value).booleanValue() ? TRUE : FALSE);
	}


	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.TextComponent#isRequireHorizontalSize()
	 */
	public boolean isRequireHorizontalSize() {
		// When unset, horizontal size is required only for VERTICAL, and vertical size only
		// for HORIZONTAL.
		switch(requireHorizontalSize){
		case FALSE: return false;
		case TRUE: return true;
		default: return orientation == Orientation.VERTICAL;
		}
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.TextComponent#isRequireVerticalSize()
	 */
	public boolean isRequireVerticalSize() {
		switch(requireVerticalSize){
			case FALSE: return false;
			case TRUE: return true;
			default: return orientation == Orientation.HORIZONTAL;
		}
	}

	/**
	 * @param required
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent#setRequireHorizontalSize(boolean)
	 */
	public void setRequireHorizontalSize(boolean required) {
		setProperty("require-horizontal-size", String.valueOf(required));
	}

	/**
	 * @param requireVerticalSize
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent#setRequireVerticalSize(boolean)
	 */
	public void setRequireVerticalSize(boolean requireVerticalSize) {
		setProperty("require-vertical-size", String.valueOf(requireVerticalSize));
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.RenderableTextComponent#isClipped()
	 */
	public boolean isClipped() {
		return clipped;
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent#setClipped(boolean)
	 */
	public void setClipped(boolean clipped) {
		setProperty("clip", String.valueOf(clipped));
	}
}
