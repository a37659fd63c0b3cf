// Stand-in for the Volley copy repackaged inside the Sigmob SDK (com.sigmob.volley.RequestQueue): not served by any registry. No network is reached
// from the stand-in, so the queue holds nothing.
package com.sigmob.volley;

public class RequestQueue {
}
