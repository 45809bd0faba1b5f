// 代替 EasingInterpolator 库的 Ease（ShineButton 只用到 QUART_OUT）
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
