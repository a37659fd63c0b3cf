package com.jalnoren.bean;

public class AdDetailBean {
}
