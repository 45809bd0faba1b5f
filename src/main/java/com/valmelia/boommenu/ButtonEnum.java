package com.valmelia.boommenu;

/**
 * 弹出按钮的样式：Ham 横条按钮
 */
public enum ButtonEnum {
	Ham
}
