/*
 * Declares one true-or-false test per game action and app command. Each test decides from a raw
 * key code and a modifier value alone. The implementations shown keep no fields, so the tests can
 * be called in any order and as often as needed.
 */
package tetris.keydef;

public interface ITetrisKeyDef {
	/**
	 * Every test takes the same pair of arguments: the pressed key code, and the modifier value
	 * that picks which layer of meanings applies.
	 */
	public abstract boolean isLEFT(int n_key_code, int n_modi);
	public abstract boolean isRIGHT(int n_key_code, int n_modi);
	public abstract boolean isDOWN(int n_key_code, int n_modi);
	public abstract boolean isROTATE_LEFT(int n_key_code, int n_modi);
	public abstract boolean isROTATE_RIGHT(int n_key_code, int n_modi);
	public abstract boolean isQUICK_LEFT(int n_key_code, int n_modi);
	public abstract boolean isQUICK_RIGHT(int n_key_code, int n_modi);
	public abstract boolean isQUICK_DOWN(int n_key_code, int n_modi);

	public abstract boolean isPAUSE(int n_key_code, int n_modi);
	
	public abstract boolean isCHANGE_NEXT_BLOCK_TYPE(int n_key_code, int n_modi);
	public abstract boolean isCHANGE_BLOCK_DRAWING_TYPE(int n_key_code, int n_modi);
	public abstract boolean isCHANGE_SHADOW_BLOCK_TYPE(int n_key_code, int n_modi);
	public abstract boolean isDELETE_HISCORE_FILE(int n_key_code, int n_modi);
	public abstract boolean isAPP_QUIT(int n_key_code, int n_modi);
	public abstract boolean isDEBUG(int n_key_code, int n_modi);
	public abstract boolean isSYS_INFO(int n_key_code, int n_modi);
}
