// Stand-in for the Volley copy repackaged inside the Sigmob SDK (com.sigmob.volley.VolleyError): not served by any registry.
package com.sigmob.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
