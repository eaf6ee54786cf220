/*
 * Provides one shared LayoutFactory and one shared LayoutTranslator. Each is created on first
 * request and reused afterwards. The factory is a JGoodiesLayoutFactory, which gets a StyleMap
 * built from the class that MappingManager names before it is handed out. A failure to build that
 * map is logged and does not stop the factory from being returned. A failure to build the
 * translator surfaces as an unchecked exception.
 */
package de.zenvirix.forms.description;

import de.zenvirix.forms.description.jgoodies.JGoodiesLayoutFactory;
import de.zenvirix.forms.description.jgoodies.JGoodiesLayoutTranslator;
import de.zenvirix.forms.view.builder.MappingManager;

import java.util.logging.Logger;

/**
 * Factory clients can use to retrieve LayoutFactory and LayoutTranslator.
 */
public class LayoutBuilderFactory {
	
	/**
	 * The logger is named by this plain string, not by the class's qualified name, so logging
	 * configuration has to refer to it by this name.
	 */
	private static final Logger LOGGER = Logger.getLogger("LayoutBuilderFactory");
	
	/**
	 * Returns the default LayoutFactory.
	 * 
	 * @return the default LayoutFactory
	 */
	public static synchronized LayoutFactory getLayoutFactory() {
		// The first call creates the factory; every later call returns the same instance.
		if (layoutFactory == null) {
			layoutFactory = createLayoutFactory();
		}
		return layoutFactory;
	}
	
	private static void initStyleMap(LayoutFactory layoutFactory) {
		// The StyleMap class comes from MappingManager, so changing it there changes which map the
		// factory receives.
		Class styleMapClass = MappingManager.getInstance().getStyleMapClass();
		try {
			// newInstance needs an accessible no-argument constructor. A class that is not a
			// StyleMap fails the cast, and a null class fails with a NullPointerException; all of
			// these land in the catch below.
			layoutFactory.setStyleMap((StyleMap) styleMapClass.newInstance());
			LOGGER.info("setting StyleMap: " + styleMapClass);
		} catch (Exception e) {
			// The failure is logged at INFO level and not rethrown, so the factory is still
			// returned, without a style map set by this method.
			LOGGER.info("could not create StyleMap: "
							+ styleMapClass
							+ ". Will use default");
		}
		
	}
    
    /**
	 * Returns the default LayoutTranslator.
	 * 
	 * @return the default LayoutTranslator
	 */

    public static synchronized LayoutTranslator getLayoutTranslator() {
		// The translator is created on first use and kept for later calls.
		if (translator == null) {
			translator = createTranslator();
		}
    	return translator;
	}
    
    /**
     * The style map is applied before the factory is returned and stored, so callers of
     * getLayoutFactory receive it already configured.
     */
    private synchronized static LayoutFactory createLayoutFactory() {
		JGoodiesLayoutFactory factory = new JGoodiesLayoutFactory();
		initStyleMap(factory);
		return factory;
	}
	
    private static LayoutTranslator createTranslator() {
    	try {
			return new JGoodiesLayoutTranslator();
		} catch (Exception e) {
			// Any construction failure becomes an unchecked exception; the original exception
			// survives only as text in the message.
			throw new RuntimeException(
					"got a problem in LayoutBuilderFactory: " + e);
		}
		
	}
   
	/**
	 * Both fields start as null and are filled by their getters.
	 */
	private static LayoutFactory layoutFactory;
	private static LayoutTranslator translator;
	
}
