/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: the product
 * description that the application starter hands to the Workbench.
 */
package com.jgoodies.swing.application;

public class Globals {

    private final String productName;
    private final String shortProductName;
    private final String shortVersion;
    private final String fullVersion;
    private final String description;
    private final String copyright;
    private final String vendor;
    private final String resourcePath;
    private final String helpSetPath;
    private final String tipIndexPath;
    private final String vendorURL;
    private final String vendorMail;

    public Globals(String productName, String shortProductName, String shortVersion,
            String fullVersion, String description, String copyright, String vendor,
            String resourcePath, String helpSetPath, String tipIndexPath, String vendorURL,
            String vendorMail) {
        this.productName = productName;
        this.shortProductName = shortProductName;
        this.shortVersion = shortVersion;
        this.fullVersion = fullVersion;
        this.description = description;
        this.copyright = copyright;
        this.vendor = vendor;
        this.resourcePath = resourcePath;
        this.helpSetPath = helpSetPath;
        this.tipIndexPath = tipIndexPath;
        this.vendorURL = vendorURL;
        this.vendorMail = vendorMail;
    }

    public String getProductName() { return productName; }
    public String getVendor() { return vendor; }
    public String getVendorURL() { return vendorURL; }
    public String getVendorMail() { return vendorMail; }
    public String getFullVersion() { return fullVersion; }
    public String getHelpSetPath() { return helpSetPath; }

    /** The base name of the application bundle: the resource path followed by the short name. */
    public String getResourcesBundlePath() {
        return (resourcePath + shortProductName).replace('/', '.');
    }

    public String getWindowTitle() {
        return productName;
    }

    public String getVersionText() {
        return productName + " " + fullVersion + " " + copyright + " " + vendor;
    }
}
