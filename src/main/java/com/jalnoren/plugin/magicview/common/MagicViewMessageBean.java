/*
 * Plain message holder; the constructor takes the type and the optional value, and both fields
 * stay public and can be changed afterwards.
 */
package com.jalnoren.plugin.magicview.common;

/**
 * A message on the "MAGIC_VIEW" RxBus tag: the mascot tells the home overlay what it reached
 * (type, e.g. 13 the recommend gift was tapped, 15 the campaign gift), with an optional value.
 */
public class MagicViewMessageBean {
    public int type;
    public String value;

    public MagicViewMessageBean(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
