/*
 * Holds one Otto Bus, created when the class loads, and returns it from getInstance.
 */
package cc.lanrinor.otto.util;

import com.squareup.otto.Bus;

/**
 * 全应用共用的一个事件总线 (在主线程注册和发送)
 */
public class BusManager {
    private static final Bus BUS = new Bus();

    private BusManager() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
