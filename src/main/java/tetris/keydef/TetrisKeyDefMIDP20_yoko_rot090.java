package tetris.keydef;

/**
 * Key map for this orientation. Without modifier 1, codes 49 to 57 and each negative code match at
 * most one method. With modifier 1, codes 49 to 57 each match one system method. Keep both sets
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
        // example, 55 alone is QUICK_LEFT, while 55 with modifier 1 is APP_QUIT.
        if ((1 != n_modi) && ((-256 == n_key_code) || (55 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isQUICK_RIGHT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-257 == n_key_code) || (56 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isQUICK_DOWN(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-4 == n_key_code) || (54 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isLEFT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-1 == n_key_code) || (52 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isRIGHT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-2 == n_key_code) || (53 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isDOWN(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-3 == n_key_code) || (57 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isROTATE_LEFT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-5 == n_key_code) || (49 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isROTATE_RIGHT(int n_key_code, int n_modi)
    {
        // Only code 50 rotates right. Unlike ROTATE_LEFT, there is no negative code for it.
        if((1 != n_modi) && (50 == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isPAUSE(int n_key_code, int n_modi)
    {
        if((1 != n_modi) && ((-8 == n_key_code) || (51 == n_key_code))) {
            return true;
        }
        return false;
    }
// システム・オプション系
    public boolean isCHANGE_BLOCK_DRAWING_TYPE(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && (52 == n_key_code)) {
            return true;
        }
        // -259 matches under any modifier, unlike the 52 check above.
        if (-259 == n_key_code) {
            return true;
        }
        return false;
    }
    public boolean isCHANGE_SHADOW_BLOCK_TYPE(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && (53 == n_key_code)) {
            return true;
        }
        if (35 == n_key_code) {
            return true;
        }
        return false;
    }
    public boolean isCHANGE_NEXT_BLOCK_TYPE(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && (54 == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isDELETE_HISCORE_FILE(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && (57 == n_key_code)) {
             return true;
        }
        return false;
    }
    public boolean isAPP_SIZE(int n_key_code, int n_modi)
    {
        // The nesting means that with modifier 1 only 49 counts, so -258 and -6 then return false.
        if (1 == n_modi) {
            if (49 == n_key_code) {
                return true;
            }
        } else if ((-258 == n_key_code) || (-6 == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isAPP_ROTATE(int n_key_code, int n_modi)
    {
        if (1 == n_modi) {
            if (50 == n_key_code) {
                return true;
            }
        } else if ((42 == n_key_code) || (-7 == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isAPP_QUIT(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && (55 == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isDEBUG(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && (56 == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isSYS_INFO(int n_key_code, int n_modi)
    {
        if ((1 == n_modi) && (51 == n_key_code)) {
            return true;
        }
        return false;
    }

    public boolean isVSHIFT(int n_key_code, int n_modi)
    {
        // 48 matches with or without modifier 1, and no other method uses it.
        if (48 == n_key_code) {
            return true;
        }
        return false;
    }
}
