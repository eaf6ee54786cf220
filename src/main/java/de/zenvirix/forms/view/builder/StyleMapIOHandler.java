/*
 * Persists StyleMap objects with the AbstractIOHandler read and write logic, under the .stm
 * extension.
 */
package de.zenvirix.forms.view.builder;

import de.zenvirix.forms.description.StyleMap;
import de.zenvirix.persistence.AbstractIOHandler;

public class StyleMapIOHandler extends AbstractIOHandler {
	
    public static final String STYLE_MAP_EXTENSION = ".stm";
    public static final String STYLE_MAP_DESCRIPTION = "StyleMap";
    
	/**
	 * {@inheritDoc}
	 */
	protected boolean checkType(Object instance) {
		// Objects that are not StyleMaps come back from read as null, and write skips them.
		return instance instanceof StyleMap;
	}

	/**
	 * {@inheritDoc}
	 */
	public Class getHandledClass() {
		return StyleMap.class;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getExtension() {
		return STYLE_MAP_EXTENSION;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDescription() {
		return STYLE_MAP_DESCRIPTION;
	}
	
    
  
}
