package tetris.keydef;

import application_frame.KeyCodeMIDP10;

/**
 * Key map for this orientation. Without modifier 1, codes '1' to '9' and each negative code match at
 * most one method. With modifier 1, codes '1' to '9' each match one system method. Keep both sets
 * unique when moving a key, or one press will fire two actions.
 */
public class TetrisKeyDefMIDP20_yoko_rot090 implements ITetrisKeyDefMIDP20
{
/* ATTENTION */
/*
 * メソッド設計は、頻度を考えて、不等号が出現する順に設計してあります。
 */
    public boolean isQUICK_LEFT(int n_key_code, int n_modi)
    {
        // Game actions reject modifier 1 so the same codes can serve the system options below. For
        // example, '7' alone is QUICK_LEFT, while '7' with modifier 1 is APP_QUIT.
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_WZ3_WINDOWS == n_key_code) || ('7' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isQUICK_RIGHT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_WZ3_OK == n_key_code) || ('8' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isQUICK_DOWN(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_RIGHT == n_key_code) || ('6' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isLEFT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_UP == n_key_code) || ('4' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isRIGHT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_DOWN == n_key_code) || ('5' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isDOWN(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_LEFT == n_key_code) || ('9' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isROTATE_LEFT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_BTN_DECIDE == n_key_code) || ('1' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isROTATE_RIGHT(int n_key_code, int n_modi)
    {
        // Only code '2' rotates right. Unlike ROTATE_LEFT, there is no negative code for it.
        if((1 != n_modi) && ('2' == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isPAUSE(int n_key_code, int n_modi)
    {
        if((1 != n_modi) && ((KeyCodeMIDP10.nVK_BTN_CLEAR == n_key_code) || ('3' == n_key_code))) {
            return true;
        }
        return false;
    }
// システム・オプション系
    public boolean isCHANGE_BLOCK_DRAWING_TYPE(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && ('4' == n_key_code)) {
            return true;
        }
        // nVK_WZ3_CHARA matches under any modifier, unlike the '4' check above.
        if (KeyCodeMIDP10.nVK_WZ3_CHARA == n_key_code) {
            return true;
        }
        return false;
    }
    public boolean isCHANGE_SHADOW_BLOCK_TYPE(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && ('5' == n_key_code)) {
            return true;
        }
        if ('#' == n_key_code) {
            return true;
        }
        return false;
    }
    public boolean isCHANGE_NEXT_BLOCK_TYPE(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && ('6' == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isDELETE_HISCORE_FILE(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && ('9' == n_key_code)) {
             return true;
        }
        return false;
    }
    public boolean isAPP_SIZE(int n_key_code, int n_modi)
    {
        // The nesting means that with modifier 1 only '1' counts, so nVK_WZ3_CLEAR and nVK_BTN_LEFT
        // then return false.
        if (1 == n_modi) {
            if ('1' == n_key_code) {
                return true;
            }
        } else if ((KeyCodeMIDP10.nVK_WZ3_CLEAR == n_key_code) || (KeyCodeMIDP10.nVK_BTN_LEFT == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isAPP_ROTATE(int n_key_code, int n_modi)
    {
        if (1 == n_modi) {
            if ('2' == n_key_code) {
                return true;
            }
        } else if (('*' == n_key_code) || (KeyCodeMIDP10.nVK_BTN_RIGHT == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isAPP_QUIT(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && ('7' == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isDEBUG(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && ('8' == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isSYS_INFO(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && ('3' == n_key_code)) {
            return true;
        }
        return false;
    }

    public boolean isVSHIFT(int n_key_code, int n_modi)
    {
        // '0' matches with or without modifier 1, and no other method uses it.
        if ('0' == n_key_code) {
            return true;
        }
        return false;
    }
}
