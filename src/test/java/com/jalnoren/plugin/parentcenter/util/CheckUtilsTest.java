package com.jalnoren.plugin.parentcenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account input checks (each failure toasts its reason) and the topic-page parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUtilsTest {

    @Test
    public void inputChecksToastTheirReason() {
        assertFalse(CheckUtils.Companion.checkPassword("1234567"));
        assertEquals("请输入8-16位数字或字母的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(CheckUtils.Companion.checkPassword("12345678"));
        assertFalse(CheckUtils.Companion.checkPassword("12345678901234567"));
        assertFalse(CheckUtils.Companion.checkCode(""));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(CheckUtils.Companion.checkCode("123456"));
        assertFalse(CheckUtils.Companion.checkPhone("1380013800"));
        assertTrue(CheckUtils.Companion.checkPhone("13800138000"));
    }

    @Test
    public void onlyTopicPagesGetVersionAndMask() {
        String plain = "http://127.0.0.1/page.html";
        assertEquals(plain, UrlUtil.INSTANCE.appendVersionParams(plain));
        String topic = UrlUtil.INSTANCE.appendVersionParams("https://www.sample.example/topic/1.html?a=1");
        assertTrue(topic.startsWith("https://www.sample.example/topic/1.html?a=1&version=" + App.get().versionCode + "&mask="));
        assertTrue(UrlUtil.INSTANCE.appendVersionParams("https://www.sample.example/topic/2.html").contains("2.html?version="));
    }
}
