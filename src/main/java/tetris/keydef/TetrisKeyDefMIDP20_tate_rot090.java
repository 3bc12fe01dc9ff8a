/*
 * Maps keys for the upright layout with the digit grid turned a quarter turn clockwise. Each game
 * action moves to the digit its tate_basic key reaches when row r, column c goes to row c, column
 * 4 - r. So basic's 7 becomes 1, its 8 becomes 4 and its 1 becomes 3, while the centre 5 stays
 * RIGHT. The modifier-layer commands and the '#', '*' and '0' keys match exactly as in tate_basic.
 * No method reads any state beyond its two arguments.
 */
package tetris.keydef;

import application_frame.KeyCodeMIDP10;

/* n_modi == 1 selects the modifier layer; negative key codes are device-specific keys */
public class TetrisKeyDefMIDP20_tate_rot090 implements ITetrisKeyDefMIDP20 {
	/**
	 * Basic's 7 sits at row 3, column 1 and moves to row 1, column 1, which is 1.
	 */
	public boolean isQUICK_LEFT(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_WZ3_WINDOWS == n_key_code) || ('1' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * Basic's 8, at row 3, column 2, moves to row 2, column 1, which is 4.
	 */
	public boolean isQUICK_RIGHT(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_WZ3_OK == n_key_code) || ('4' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * The negative codes for QUICK_DOWN, LEFT, RIGHT and DOWN move here too: nVK_RIGHT, nVK_UP,
	 * nVK_DOWN, nVK_LEFT against nVK_UP, nVK_LEFT, nVK_RIGHT, nVK_DOWN in tate_basic.
	 * nVK_BTN_DECIDE, nVK_BTN_CLEAR, nVK_WZ3_WINDOWS and nVK_WZ3_OK are unchanged.
	 */
	public boolean isQUICK_DOWN(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_RIGHT == n_key_code) || ('8' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * Worked case: basic's LEFT key 4 is at row 2, column 1 and goes to row 1, column 2, which is
	 * 2.
	 */
	public boolean isLEFT(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_UP == n_key_code) || ('2' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * 5 is the centre of the grid, so the turn leaves it in place.
	 */
	public boolean isRIGHT(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_DOWN == n_key_code) || ('5' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * Basic's 9, in the bottom right corner, turns to 7 in the bottom left.
	 */
	public boolean isDOWN(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_LEFT == n_key_code) || ('7' == n_key_code))) {
			return true;
		}
		return false;
	}

	public boolean isROTATE_LEFT(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_BTN_DECIDE == n_key_code) || ('3' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * Basic's 2 turns to 6. As in every layout, no device code is accepted here.
	 */
	public boolean isROTATE_RIGHT(int n_key_code, int n_modi) {
		if((1 != n_modi) && ('6' == n_key_code)) {
			return true;
		}
		return false;
	}

	/**
	 * Basic's 3, in the top right corner, turns to 9. With the modifier, 9 is DELETE_HISCORE_FILE
	 * instead.
	 */
	public boolean isPAUSE(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_BTN_CLEAR == n_key_code) || ('9' == n_key_code))) {
			return true;
		}
		return false;
	}
	
	/**
	 * This digit is not rotated: with the modifier, 4 is the drawing type, and without it, 4 is
	 * QUICK_RIGHT.
	 */
	public boolean isCHANGE_BLOCK_DRAWING_TYPE(int n_key_code, int n_modi) {
		if((1 == n_modi) && ('4' == n_key_code)) {
			return true;
		}
		if(KeyCodeMIDP10.nVK_WZ3_CHARA == n_key_code) {
			return true;
		}
		return false;
	}
	
	/**
	 * '#' matches in either layer.
	 */
	public boolean isCHANGE_SHADOW_BLOCK_TYPE(int n_key_code, int n_modi) {
		if((1 == n_modi) && ('5' == n_key_code)) {
			return true;
		}
		if('#' == n_key_code) {
			return true;
		}
		return false;
	}

	public boolean isCHANGE_NEXT_BLOCK_TYPE(int n_key_code, int n_modi) {
		if((1 == n_modi) && ('6' == n_key_code)) {
			return true;
		}
		return false;
	}
	
	public boolean isDELETE_HISCORE_FILE(int n_key_code, int n_modi) {
		if((1 == n_modi) && ('9' == n_key_code)) {
			return true;
		}
		return false;
	}
	
	public boolean isAPP_SIZE(int n_key_code, int n_modi) {
		if(1 == n_modi) {
			if('1' == n_key_code) {
				return true;
			}
		} else {
			if((KeyCodeMIDP10.nVK_WZ3_CLEAR == n_key_code) || (KeyCodeMIDP10.nVK_BTN_LEFT == n_key_code)) {
				return true;
			}
		}
		return false;
	}

	public boolean isAPP_ROTATE(int n_key_code, int n_modi) {
		if(1 == n_modi) {
			if('2' == n_key_code) {
				return true;
			}
		} else {
			if(('*' == n_key_code) || (KeyCodeMIDP10.nVK_BTN_RIGHT == n_key_code)) {
				return true;
			}
		}
		return false;
	}

	public boolean isAPP_QUIT(int n_key_code, int n_modi) {
		if((1 == n_modi) && ('7' == n_key_code)) {
			return true;
		}
		return false;
	}

	public boolean isDEBUG(int n_key_code, int n_modi) {
		if((1 == n_modi) && ('8' == n_key_code)) {
			return true;
		}
		return false;
	}

	public boolean isSYS_INFO(int n_key_code, int n_modi) {
		if((1 == n_modi) && ('3' == n_key_code)) {
			return true;
		}
		return false;
	}

	/**
	 * '0' matches whatever the value of n_modi.
	 */
	public boolean isVSHIFT(int n_key_code, int n_modi){
		return (('0' == n_key_code) ? true : false);
	}
}
