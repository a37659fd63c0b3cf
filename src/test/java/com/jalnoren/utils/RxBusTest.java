/*
 * Checks that RxBus delivers a post only to subscribers of the same tag, and stops delivering once
 * that subscription is unregistered.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxBusTest {

    @Test
    public void postReachesSubscribersOfTheTagOnly_untilUnregistered() {
        final List<Object> got = new ArrayList<>();
        Observable<Boolean> login = RxBus.get().register("LOGIN", Boolean.class);
        login.subscribe(got::add);
        RxBus.get().register("OTHER", String.class).subscribe(got::add);

        RxBus.get().post("LOGIN", true);
        RxBus.get().unregister("LOGIN", login);
        RxBus.get().post("LOGIN", false);

        // Of three possible deliveries only one counts: the first LOGIN post of true. The OTHER
        // subscriber never matches, and the false post comes after unregister.
        assertEquals(1, got.size());
        assertEquals(true, got.get(0));
    }
}
