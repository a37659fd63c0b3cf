/*
 * Takes a raw Map and returns Object, so callers cast; PayGlobalController applies it in
 * requestHandler.
 */
package com.ralbetec.jalnoren.pay.internal;

import java.util.Map;

/**
 * Turns a platform's raw result map into a {@link PayResult}.
 */
public interface IPayResultConverter {
    Object convert(Map map);
}
