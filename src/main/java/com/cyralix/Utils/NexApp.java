/*
 * Mutable holder of three strings for one catalog entry, set and read through accessors; every
 * field starts null.
 */
package com.cyralix.Utils;

/**
 * One entry of the app catalog: its name, icon address and store package id.
 */
public class NexApp {

    /**
     * Package-private, so classes in this package can also access the fields directly.
     */
    String appname, appimage, appurl;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppimage() {
        return appimage;
    }

    public void setAppimage(String appimage) {
        this.appimage = appimage;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }
}
