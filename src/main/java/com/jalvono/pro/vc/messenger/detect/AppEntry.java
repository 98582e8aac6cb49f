/*
 * Plain holder that pairs a package name with its display label through unchecked getters and
 * setters.
 */
package com.jalvono.pro.vc.messenger.detect;

public class AppEntry{
    String packageName;
    String label;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
