/*
 * Key-code constants to compare with the codes passed to key handlers. Direction, select, side,
 * clear, call and power keys, plus a group from -256 to -259, have negative values. Digits, star
 * and pound use their character codes, and nVK_SHIFT is a modifier value.
 */
package application_frame;

/**
 * キーコード：SuperclassであるCanvasにキーコード定義があるが、独自の定義とする
 */
public class KeyCodeMIDP10 {	
	//方向キー
	static public final int nVK_UP = -1;
	static public final int nVK_DOWN = -2;
	static public final int nVK_LEFT = -3;
	static public final int nVK_RIGHT = -4;
	
	//決定ボタン( 方向キーの中央にあるボタン )
	static public final int nVK_BTN_DECIDE = -5;
	
	//Windows
	static public final int nVK_WZ3_WINDOWS = -256;
	static public final int nVK_WZ3_OK = -257;
	static public final int nVK_WZ3_CLEAR = -258;
	static public final int nVK_WZ3_CHARA = -259;
	
	//通常数値キー
	static public final int nVK_0 = 0x30; 
	/**
	 * Because digits use character codes, subtracting nVK_0 gives the digit, e.g. nVK_7 - nVK_0 =
	 * 7.
	 */
	static public final int nVK_1 = 0x31;
	static public final int nVK_2 = 0x32;
	static public final int nVK_3 = 0x33;
	static public final int nVK_4 = 0x34;
	static public final int nVK_5 = 0x35;
	static public final int nVK_6 = 0x36;
	static public final int nVK_7 = 0x37;
	static public final int nVK_8 = 0x38;
	static public final int nVK_9 = 0x39;
	
	//その他
	static public final int nVK_ASTRISK = 0x2a;
	static public final int nVK_POUND = 0x23;	
	
	//本体左側のボタン
	static public final int nVK_BTN_LEFT = -6;
	//本体右側のボタン
	static public final int nVK_BTN_RIGHT = -7;
	//本体C(ぺけ)ボタン
	static public final int nVK_BTN_CLEAR = -8;
	//本体通話ボタン
	static public final int nVK_BTN_CALL = -10;
	//本体電源ボタン 
	static public final int nVK_BTN_POWER = -11;
	
	//シフトキー
	static public final int nVK_SHIFT = 0x1;
}
