// Stand-in for the Vungle SDK play options (com.vungle.warren.AdConfig): not served by any registry.
package com.vungle.warren;

public class AdConfig {
}
