// 代替 Vitamio 库的 R（只用到 color.transparent）
package io.vov.vitamio;

public final class R {
    public static final class color {
        public static final int transparent = android.R.color.transparent;
    }
}
