package com.jalnoren.bean;

public class DomesticDataBean {
}
