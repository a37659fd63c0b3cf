package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {

    @Test
    public void valuesRoundTripThroughTheSharedFile_andRemoveDropsThem() {
        SpUtil.putInt("i", 7);
        SpUtil.putLong("l", 1L << 40);
        Map<String, String> map = new HashMap<>();
        map.put("a", "1");
        map.put("b", "2");
        SpUtil.putStringMap(map);
        assertEquals(7, SpUtil.getInt("i", 0));
        assertEquals(1L << 40, SpUtil.getLong("l", 0));
        assertEquals("2", App.get().getSharedPreferences(SpUtil.CONFIG, 0).getString("b", null));
        SpUtil.remove("a");
        assertEquals("gone", SpUtil.getString("a", "gone"));
    }
}
