/*
 * Plain holder pairing a package name with a display name. Both stay null until their setters are
 * called.
 */
package com.garsalio.cleaner.model;

public class Data {

    String packageName;
    String name;

    public String getName() {
        return name;
    }

    public String getPakageName() {
        return packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPakageName(String packageName) {
        this.packageName = packageName;
    }
}
