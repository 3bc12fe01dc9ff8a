/*
 * Adds three key tests to the base set: app size, app rotation and VSHIFT.
 */
package tetris.keydef;

public interface ITetrisKeyDefMIDP20 extends ITetrisKeyDef {
	public abstract boolean isAPP_SIZE(int n_key_code, int n_modi);
	public abstract boolean isAPP_ROTATE(int n_key_code, int n_modi);
	public abstract boolean isVSHIFT(int n_key_code, int n_modi);
}
