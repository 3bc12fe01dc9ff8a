/*
 * Maps keys for the upright layout turned half around. Each game digit d from tate_basic moves to
 * 10 - d: QUICK_LEFT goes from 7 to 3, ROTATE_LEFT from 1 to 9, and the centre 5 stays RIGHT. The
 * app commands keep tate_basic's keys: '*', '#', '0' and the two non-modifier APP_SIZE codes.
 * Every method checks only its two arguments and keeps no state, so tests may run in any order.
 */
package tetris.keydef;

import application_frame.KeyCodeMIDP10;

/* n_modi == 1 selects the modifier layer; negative key codes are device-specific keys */
public class TetrisKeyDefMIDP20_tate_rot180 implements ITetrisKeyDefMIDP20 {
	/**
	 * 10 - 7 = 3.
	 */
	public boolean isQUICK_LEFT(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_WZ3_WINDOWS == n_key_code) || ('3' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * Basic's 8 becomes 10 - 8 = 2.
	 */
	public boolean isQUICK_RIGHT(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_WZ3_OK == n_key_code) || ('2' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * Against tate_basic the direction codes swap in pairs, nVK_UP with nVK_DOWN and nVK_LEFT with
	 * nVK_RIGHT, so LEFT is nVK_RIGHT here and nVK_LEFT there.
	 */
	public boolean isQUICK_DOWN(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_DOWN == n_key_code) || ('4' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * Basic's LEFT digit 4 becomes 6, on the opposite side of the grid.
	 */
	public boolean isLEFT(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_RIGHT == n_key_code) || ('6' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * 5 maps to itself under 10 - d.
	 */
	public boolean isRIGHT(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_LEFT == n_key_code) || ('5' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * Basic's 9 becomes 10 - 9 = 1. With the modifier, 1 is APP_SIZE instead.
	 */
	public boolean isDOWN(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_UP == n_key_code) || ('1' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * Basic's 1 becomes 9.
	 */
	public boolean isROTATE_LEFT(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_BTN_DECIDE == n_key_code) || ('9' == n_key_code))) {
			return true;
		}
		return false;
	}

	/**
	 * Basic's 2 becomes 8. Only the digit matches here.
	 */
	public boolean isROTATE_RIGHT(int n_key_code, int n_modi) {
		if((1 != n_modi) && ('8' == n_key_code)) {
			return true;
		}
		return false;
	}

	/**
	 * Basic's 3 becomes 7. In the modifier layer, 7 is APP_QUIT instead.
	 */
	public boolean isPAUSE(int n_key_code, int n_modi) {
		if((1 != n_modi) &&
		    ((KeyCodeMIDP10.nVK_BTN_CLEAR == n_key_code) || ('7' == n_key_code))) {
			return true;
		}
		return false;
	}
	
	/**
	 * The modifier-layer digits match every other layout. nVK_WZ3_CHARA matches in either layer.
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
	 * '#' matches in either layer, and '5' only with the modifier.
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
	 * '0' matches in both layers.
	 */
	public boolean isVSHIFT(int n_key_code, int n_modi){
		return (('0' == n_key_code) ? true : false);
	}
}
