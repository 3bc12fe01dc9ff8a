package tetris.keydef;

import application_frame.KeyCodeMIDP10;

/**
 * Key map for this orientation. Only the game actions differ between the orientation classes. The
 * negative codes nVK_UP to nVK_RIGHT go to different actions in each class, while nVK_BTN_DECIDE,
 * nVK_BTN_CLEAR, nVK_WZ3_WINDOWS and nVK_WZ3_OK keep theirs. The system options from
 * CHANGE_BLOCK_DRAWING_TYPE down are identical in all three classes.
 */
public class TetrisKeyDefMIDP20_yoko_rot180 implements ITetrisKeyDefMIDP20
{
/* ATTENTION */
/*
 * メソッド設計は、頻度を考えて、不等号が出現する順に設計してあります。
 */
    public boolean isQUICK_LEFT(int n_key_code, int n_modi)
    {
        // Rejecting modifier 1 frees each code for a system option. For example, '1' alone is
        // QUICK_LEFT, while '1' with modifier 1 is APP_SIZE.
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_WZ3_WINDOWS == n_key_code) || ('1' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isQUICK_RIGHT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_WZ3_OK == n_key_code) || ('4' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isQUICK_DOWN(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_DOWN == n_key_code) || ('8' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isLEFT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_RIGHT == n_key_code) || ('2' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isRIGHT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_LEFT == n_key_code) || ('5' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isDOWN(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_UP == n_key_code) || ('7' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isROTATE_LEFT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((KeyCodeMIDP10.nVK_BTN_DECIDE == n_key_code) || ('3' == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isROTATE_RIGHT(int n_key_code, int n_modi)
    {
        // Only '6' rotates right, and no negative code does.
        if((1 != n_modi) && ('6' == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isPAUSE(int n_key_code, int n_modi)
    {
        if((1 != n_modi) && ((KeyCodeMIDP10.nVK_BTN_CLEAR == n_key_code) || ('9' == n_key_code))) {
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
        // '#' matches under any modifier, so it never reaches a game action, none of which test '#'.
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
        // With modifier 1, only '1' counts, and nVK_WZ3_CLEAR or nVK_BTN_LEFT return false. Without it,
        // '1' falls through to false here.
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
        // '0' ignores the modifier. It is the only code used by no other method.
        if ('0' == n_key_code) {
            return true;
        }
        return false;
    }
}
