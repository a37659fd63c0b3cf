package com.jalnoren.bean;

/**
 * Reply envelope of the market servers: status and data (written by parentcenter with the members
 * its files use; core owns it).
 */
public class BaseNetBean<T> {
    public String status;
    public T data;
}
