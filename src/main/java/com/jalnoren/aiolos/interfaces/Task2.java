package com.jalnoren.aiolos.interfaces;

public interface Task2 {
    void run();
}
