/*
 * Starts the standalone form layout editor on the JGoodies application framework. main creates the
 * starter and boot hands the product Globals to the inherited boot. load then runs startup in a
 * fixed order: default locale, system properties, workbench globals, user resource bundle path,
 * splash, help set, UI configuration, and finally the main frame. configureUI installs the look
 * and feel and the UIManager defaults before it installs the application-specific maps into
 * FormFactory.
 */
package de.zenvirix.uidesigner;

import com.jgoodies.plaf.FontSizeHints;
import com.jgoodies.plaf.LookUtils;
import com.jgoodies.plaf.Options;
import com.jgoodies.splash.Splash;
import com.jgoodies.swing.application.AbstractApplicationStarter;
import com.jgoodies.swing.application.AbstractMainFrame;
import com.jgoodies.swing.application.Globals;
import com.jgoodies.swing.application.Workbench;
import com.jgoodies.swing.help.HelpBroker;
import com.jgoodies.swing.plaf.ExtUIManager;

import de.zenvirix.forms.view.builder.FormFactory;
import de.zenvirix.forms.view.builder.FormIOHandlerMap;
import de.zenvirix.persistence.ResourceManager;
import de.zenvirix.uidesigner.view.HiddenSplash;
import de.zenvirix.uidesigner.view.UIDesignerCustomizerMap;
import de.zenvirix.uidesigner.view.UIDesignerFrame;
import de.zenvirix.uidesigner.view.UIDesignerTypeMap;
import de.zenvirix.uidesigner.view.plaf.DefaultLookChoiceStrategy;
import de.zenvirix.view.factory.SwingGoodiesFactory;
import de.zenvirix.view.factory.UIFactory;
import de.zenvirix.view.plaf.LFUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.DimensionUIResource;

/**
 * UiDesigner is a standalone application to visually build and
 * edit form layout descriptions.
 */
public class UIDesigner extends AbstractApplicationStarter {

	/**
	 * Splash background colour; paired with dark, which is used as the splash foreground.
	 */
	Color bright = new Color(0x9A3004);

	Color dark = new Color(0x070208);

	/**
	 * Configures the splash window using the image named by the bundle
	 * property <i>splash.image</i>.
	 * If this image is null no splash image is shown.
	 */
	protected void configureSplash() {
		// The image key comes from the resource bundle, so the bundle path must already be set. If
		// no icon is found, no splash provider is installed.
		String imageKey = ResourceManager.getInstance().getBundleProperty("splash.image");
		ImageIcon image = ResourceManager.getInstance().getImageIcon(imageKey, getClass());
		if (image != null) {
			Splash.setProvider(new HiddenSplash(image.getImage(), true));
			// Reads the provider back to set its colours; the cast holds because the provider was
			// set on the line before.
			HiddenSplash splashProvider = (HiddenSplash) Splash.getProvider();
			splashProvider.setForeground(dark);
			splashProvider.setBackground(bright);
		}
	}

	/**
	 * Empty hook; load calls it before any other configuration.
	 */
	protected void configureLogging() {
	}

	protected void load() {
		setDefaultLocale();
		addApplicationProperties();
		configureLogging();
		Workbench.setGlobals(globals);
		// Set before configureSplash, which reads the splash.image property through
		// ResourceManager.
		ResourceManager.getInstance().setUserBundlePath(globals.getResourcesBundlePath(),
				getClass().getClassLoader());
		configureSplash();
		// Opened only after configureSplash, so a configured HiddenSplash is shown if an image was
		// found.
		Splash.open();
		HelpBroker.setHelpSetPath(globals.getHelpSetPath());
		Splash.setNote("Configuring UI");
		configureUI();
		launchApplication();
	}

	// Launching the Application ******************************************

	/**
	 * Creates, configures, initializes and opens a subclass of
	 * AbstractMainFrame.
	 */
	protected void launchApplication() {
		// Create and initialize the AbstractMainFrame.
		Splash.setNote("Creating MainFrame", 10);
		AbstractMainFrame mainFrame = createMainFrame();
		// The frame is registered with the Workbench before actions are initialized and the views
		// are built.
		Workbench.setMainFrame(mainFrame);
		initializeActions();

		// Build the content of the AbstractMainFrame.
		Splash.setNote("Building views ...", 30);
		mainFrame.build();
		mainFrame.open();
		// Requests the focus to the specified initial focus component
		// after the mainFrame content has been built and shown.
		if (UIManager.get("InitialFocus") instanceof Component) {
			((Component) UIManager.get("InitialFocus")).requestFocus();
		}
	}

	protected void setupUIManager() {

		

		// Installs the Kunststoff look and feel by class name, then sets up the JGoodies look
		// choice and reinstalls the current look and feel.
		LFUtilities.setAndInstallLFByClassName("com.incors.plaf.kunststoff.KunststoffLookAndFeel");
		ExtUIManager.setLookChoiceStrategy(new DefaultLookChoiceStrategy());
		ExtUIManager.setup();
		LFUtilities.installCurrentLF();

	}

	// Configuring JGoodies UI ********************************************

	/**
	 * Sets a custom look&feel, tweaks some UI defaults and configures
	 * the application factories.
	 */
	protected void configureUI() {
		// Font and icon options are set before setupUIManager installs the look and feel.
		Options.setUseSystemFonts(true);
		Options.setGlobalFontSizeHints(FontSizeHints.MIXED2);
		Options.setDefaultIconSize(new Dimension(18, 18));
		//Be NICE: setup before FormFactory
		setupUIManager();

		// Force the UIManager to use the same ClassLoader as
		// the JGoodies Looks package.
		UIManager.put("ClassLoader", LookUtils.class.getClassLoader());

		// Provide the size for the tool bar separator UI.
		UIManager.put("ToolBar.separatorSize", new DimensionUIResource(12, 18));

		// Registers the factory class in the UIManager defaults.
		UIManager.put("SwingFactory.class", SwingGoodiesFactory.class);
		UIManager.put("swingempire.designTableModel", Boolean.TRUE);
		// ignore menu icons
		UIManager.put("Menu.ignoreIcon", Boolean.TRUE);
		UIManager.getDefaults().put("Button.showMnemonics", Boolean.TRUE);
		configureApplicationFactories();
	}

	/**
     * This method is the hook to install the application-specific builder
     * factories into the FormFactory.
	 */
	protected void configureApplicationFactories() {
	    // Replaces FormFactory's component type map, customizer map and IO handler map with the
	    // designer's own.
	    UIFactory uiFactory = FormFactory.getUIFactory();
	    uiFactory.setComponentTypeMap(new UIDesignerTypeMap());
	    uiFactory.getPresentationManager().setCustomizerMap(new UIDesignerCustomizerMap());
	    FormFactory.getFormIO().setIOHandlerMap(new FormIOHandlerMap());
	}

	protected AbstractMainFrame createMainFrame() {
		return new UIDesignerFrame();
	}

	/**
	 * Configure the user-defined actions and adds listeners to link them to the
	 * current views. Not used here.
	 */
	protected void initializeActions() {
	}

	// Main *****************************************************************

	/**
	 * Boots the application with the Globals defining this
	 * application's product name, short product name, versions
	 * and vendor.
	 */
	public void boot() {
		// The product name, vendor, URL, mail and version given here are read back through globals
		// in load and copied into system properties.
		super.boot(new Globals(
				"Example FormBuilder", // product name
				"formbuilder", // short product name
				"0.9.7",  // short version
				"0.9.7 (October 2004)", // long version
				"Editor to build layout descriptions",
				"© 2004", // copyright
				"Example Vendor", // company
				"resources/", // general resource path
				"",
				"",
				"http://www.vendor.example",
				"formbuilder@vendor.example"));
	}

	/**
	 * Add more custom properties to the system properties.
	 */
	private void addApplicationProperties() {
		// System.setProperty throws NullPointerException on a null value, so these Globals fields
		// must be non-null.
		System.setProperty("application.name", globals.getProductName());
		System.setProperty("application.vendor", globals.getVendor());
		System.setProperty("application.vendor.url", globals.getVendorURL());
		System.setProperty("application.vendor.mail", globals.getVendorMail());
		System.setProperty("application.fullversion", globals.getFullVersion());
	}

	/**
	 * Sets the default locale from the system property "locale",
	 * given as language.country.
	 */
	private void setDefaultLocale() {
		// The value is language.country: "de.CH" gives language "de" and country "CH"; "fr" gives
		// language "fr" and an empty country. A missing or blank value leaves the default locale
		// untouched.
		String localeString = System.getProperty("locale");
		if (null == localeString)
			return;
		localeString = localeString.trim();
		if (localeString.length() == 0)
			return;
		int separator = localeString.indexOf('.');
		String language = (-1 == separator) ? localeString : localeString.substring(0, separator);
		String country = (-1 == separator) ? "" : localeString.substring(separator + 1);
		Locale.setDefault(new Locale(language, country));
	}

	/**
	 * Creates and boots the application.
	 */
	public static void main(String[] args) {
		new UIDesigner().boot();
	}

}
