package com.jalnoren.plugin.gdt;

/**
 * Function: 广点通常量
 */
public class GdtConstant {
}
