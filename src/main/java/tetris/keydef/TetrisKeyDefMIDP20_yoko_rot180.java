package tetris.keydef;

/**
 * Key map for this orientation. Only the game actions differ between the orientation classes. The
 * negative codes -1 to -4 go to different actions in each class, while -5, -8, -256 and -257 keep
 * theirs. The system options from CHANGE_BLOCK_DRAWING_TYPE down are identical in all three
 * classes.
 */
public class TetrisKeyDefMIDP20_yoko_rot180 implements ITetrisKeyDefMIDP20
{
/* ATTENTION */
/*
 * メソッド設計は、頻度を考えて、不等号が出現する順に設計してあります。
 */
    public boolean isQUICK_LEFT(int n_key_code, int n_modi)
    {
        // Rejecting modifier 1 frees each code for a system option. For example, 49 alone is
        // QUICK_LEFT, while 49 with modifier 1 is APP_SIZE.
        if ((1 != n_modi) && ((-256 == n_key_code) || (49 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isQUICK_RIGHT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-257 == n_key_code) || (52 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isQUICK_DOWN(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-2 == n_key_code) || (56 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isLEFT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-4 == n_key_code) || (50 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isRIGHT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-3 == n_key_code) || (53 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isDOWN(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-1 == n_key_code) || (55 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isROTATE_LEFT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-5 == n_key_code) || (51 == n_key_code))) {
            return true;
        }
        return false;
    }
    public boolean isROTATE_RIGHT(int n_key_code, int n_modi)
    {
        // Only 54 rotates right, and no negative code does.
        if((1 != n_modi) && (54 == n_key_code)) {
            return true;
        }
        return false;
    }
    public boolean isPAUSE(int n_key_code, int n_modi)
    {
        if((1 != n_modi) && ((-8 == n_key_code) || (57 == n_key_code))) {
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
        // 35 matches under any modifier, so it never reaches a game action, none of which test 35.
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
        // With modifier 1, only 49 counts, and -258 or -6 return false. Without it, 49 falls
        // through to false here.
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
        // 48 ignores the modifier. It is the only code used by no other method.
        if (48 == n_key_code) {
            return true;
        }
        return false;
    }
}
