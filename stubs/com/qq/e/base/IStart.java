// Stand-in for the marker interface IStart of an outside ad SDK (not served here).
package com.qq.e.base;

public interface IStart extends IBase {
}
