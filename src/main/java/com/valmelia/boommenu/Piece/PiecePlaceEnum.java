/*
 * Piece counts of one, two, three or five, with each constant carrying its count through
 * pieceNumber.
 */
package com.valmelia.boommenu.Piece;

/**
 * 悬浮按钮上的块数，弹出的按钮数与它相同
 */
public enum PiecePlaceEnum {
	HAM_1(1), HAM_2(2), HAM_3(3), HAM_5(5);

	private final int pieceNumber;

	PiecePlaceEnum(int pieceNumber) {
		this.pieceNumber = pieceNumber;
	}

	public int pieceNumber() {
		return pieceNumber;
	}
}
