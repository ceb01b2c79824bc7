package cc.lanrinor.citypicker.model;

/**
 * 定位状态
 */

public class LocateState {

    /**
     * 当前正在定位
     */
    public static final int LOCATING = 111;

    /**
     * 当前定位失败
     */
    public static final int FAILED = 666;

    /**
     * 当前定位成功
     */
    public static final int SUCCESS = 888;

}
