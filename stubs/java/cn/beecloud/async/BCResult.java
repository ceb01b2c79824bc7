// Stand-in for BeeCloud's BCResult: what a BeeCloud request hands its BCCallback.
package cn.beecloud.async;

public interface BCResult {
}
