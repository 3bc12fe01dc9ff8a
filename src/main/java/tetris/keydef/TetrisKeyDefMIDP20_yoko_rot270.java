package tetris.keydef;

/**
 * Key map for this orientation. With modifier other than 1, codes 49 to 57 and each negative code
 * belong to exactly one game or system method. With modifier 1, codes 49 to 57 map one-to-one onto
 * the system methods. A reassignment must keep both mappings free of overlap.
 */
public class TetrisKeyDefMIDP20_yoko_rot270 implements ITetrisKeyDefMIDP20
{
/* ATTENTION */
/*
 * メソッド設計は、頻度を考えて、不等号が出現する順に設計してあります。
 */
    public boolean isQUICK_LEFT(int n_key_code, int n_modi)
    {
        // Game actions exclude modifier 1 so that the same codes drive the system options. For
        // example, 51 alone is QUICK_LEFT, while 51 with modifier 1 is SYS_INFO.
        if ((1 != n_modi) && ((-256 == n_key_code) || (51 == n_key_code))) {
                return true;
            }
            return false;
    }
    public boolean isQUICK_RIGHT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-257 == n_key_code) || (50 == n_key_code))) {
                return true;
            }
            return false;
    }
    public boolean isQUICK_DOWN(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-3 == n_key_code) || (52 == n_key_code))) {
                return true;
            }
            return false;
    }
    public boolean isLEFT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-2 == n_key_code) || (54 == n_key_code))) {
                return true;
            }
            return false;
    }
    public boolean isRIGHT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-1 == n_key_code) || (53 == n_key_code))) {
                return true;
            }
            return false;
    }
    public boolean isDOWN(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-4 == n_key_code) || (49 == n_key_code))) {
                return true;
            }
            return false;
    }
    public boolean isROTATE_LEFT(int n_key_code, int n_modi)
    {
        if ((1 != n_modi) && ((-5 == n_key_code) || (57 == n_key_code))) {
                return true;
            }
            return false;
    }
    public boolean isROTATE_RIGHT(int n_key_code, int n_modi)
    {
        // Right rotation has only code 56 and no negative code.
        if((1 != n_modi) && (56 == n_key_code)) {
                return true;
            }
            return false;
    }
    public boolean isPAUSE(int n_key_code, int n_modi)
    {
        if((1 != n_modi) && ((-8 == n_key_code) || (55 == n_key_code))) {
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
        // -259 matches regardless of modifier, unlike the 52 check above.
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
        // Nested so that with modifier 1 only 50 counts, and 42 and -7 return false. Without
        // modifier 1, 50 is QUICK_RIGHT instead.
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
        // 48 matches under any modifier, and no other method claims it.
        if (48 == n_key_code) {
            return true;
        }
        return false;
    }
}
