/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.ralbetec.jalnoren.bbnetwork;

public class NetworkPlaceholder {

}
