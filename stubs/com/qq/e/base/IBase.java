// Stand-in for the marker interface IBase of an outside ad SDK (not served here).
package com.qq.e.base;

public interface IBase {
}
