/*
 * Names the row layouts for one, two, three or five horizontal buttons.
 */
package com.valmelia.boommenu.BoomButtons;

/**
 * 弹出后横条按钮的排列：1、2、3、5 条
 */
public enum ButtonPlaceEnum {
	HAM_1, HAM_2, HAM_3, HAM_5
}
