/*
 * Holds one permission-name string constant, prefixed with the app's package.
 */
package com.quavolin.antcolony;

final public class Manifest {
	public final static class permission {
		public static final String C2D_MESSAGE = "com.quavolin.antcolony.permission.C2D_MESSAGE";
	}
}
