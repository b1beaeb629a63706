/*
 * Stand-in for the Crashlytics kit (crash reporting is a remote service this project cannot have):
 * an empty kit handed to the Fabric stand-in.
 */
package com.crashlytics.android;

public class Crashlytics {
}
