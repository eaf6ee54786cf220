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
		return instance instanceof StyleMap;
	}

	/**
	 * {@inheritDoc}
	 */
	public Class getHandledClass() {
		return cachedStyleMap == null ?
				(cachedStyleMap = classForName("de.zenvirix.forms.description.StyleMap"))
				: cachedStyleMap;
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
	
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    static Class cachedStyleMap;
  
}
