/*
 * Runs the game logic of a falling-block puzzle on a 12 by 23 integer table that holds side walls,
 * a floor row and two rows above the visible 10 by 20 area, and reports drawing, scoring and
 * randomness through the host's IAppFunctions. Each cell packs a color number in the low nibble
 * with a fixed (0x10) or shadow (0x20) flag; the falling piece carries no flag, so collision
 * tests, which look only for the fixed bit, never hit the piece or its shadow. tetrisInput records
 * pending shifts and turns, and tetrisUpdate erases piece and shadow, applies them and redraws
 * both; tetrisTimer drives the fall through both. tetrisSetProgram must come before tetrisInit.
 */
package tetris;

public class Tetris {
    // 画面構成定数
    public final static int nFILED_BASE_WIDTH  = 10;
    public final static int nFILED_BASE_HEIGHT = 20;

    // 内部定数
    private final static int nVEC_TOP    = 0;
    private final static int nVEC_RIGHT  = 1;
    private final static int nVEC_BOTTOM = 2;
    private final static int nVEC_LEFT   = 3;

    /**
     * Bits in the high nibble are flags; the low nibble is a color number, 1 to 7 for the shapes
     * and 8 for gray.
     */
    private final static int nCOLOR_TYPE_MASK = 0xF0;
    private final static int nNONE_BLOCK   = 0x00;
    private final static int nFIXED_BLOCK  = 0x10;
    private final static int nSHADOW_BLOCK = 0x20;

    /**
     * Row 0 is outside both collision tests and writes, so piece cells reaching into it are
     * ignored; with row 22 as floor and columns 0 and 11 as walls, the table is 12 wide and 23
     * tall.
     */
    private final static int nFILED_EMPTY_LINE    = 1;
    private final static int nFILED_FREE_LINE     = 1;
    private final static int nFILED_WALL_BREADTH  = 1;
    private final static int nFILED_ABOVE_LINE    = 2;
    private final static int nFILED_TOTAL_WIDTH   = nFILED_WALL_BREADTH   + nFILED_BASE_WIDTH  + nFILED_WALL_BREADTH;
    private final static int nFILED_TOTAL_HEIGHT  = nFILED_ABOVE_LINE     + nFILED_BASE_HEIGHT + nFILED_FREE_LINE;

    // 色種別
    public class ENUM_COLOR_TYPE {
        public final static int CT_NONE   = 0;
        public final static int CT_FIXED  = 1;
        public final static int CT_SHADOW = 2;
    };

    // フィーリドアクセス種別
    private class ENUM_FILED_ACCESS {
        public final static int FA_BOUND = 0;
        public final static int FA_WRITE = 1;
    };

    /**
     * Top-left of the falling piece's bounding box, in table coordinates.
     */
    int nPosx_;
    int nPosy_;
    /**
     * Pending offset not yet applied; tetrisUpdate adds it to the position and zeroes it.
     */
    int nDirx_;
    int nDiry_;

    /**
     * Indexes into BlockDef for the falling piece and for the one shown as next.
     */
    int nActiveBlockNo_;
    int nNextBlock_;

    /**
     * Current rotation and the one tetrisUpdate will apply; they differ only between a successful
     * turn input and the next update.
     */
    int nRotateState_;
    int nNextRotate_;

    /**
     * When true, down and quick-down inputs are ignored until any other input or a timer fall step
     * clears it.
     */
    boolean bDownKeyLock_;

    /**
     * Counts tetrisTimer calls toward the next fall step.
     */
    int nDownCount_;
    int nDownCountMax_;

    /**
     * Rows cleared in total, and how many fixes cleared four rows at once.
     */
    int nScore_;
    int nTetris_;

    /**
     * Indexed [row][column] over the whole 23 by 12 table, walls and floor included.
     */
    int nFiledTable_[][];

    IAppFunctions AppFunctions_;

    /**
     * Leaves the table without walls or floor; tetrisInit builds them, and it calls into the
     * interface, so tetrisSetProgram must run first.
     */
    public Tetris() {
        nPosx_ = 0;
        nPosy_ = 0;
        nDirx_ = 0;
        nDiry_ = 0;
        nActiveBlockNo_ = 0;
        nNextBlock_     = 0;
        nRotateState_ = 0;
        nNextRotate_  = 0;
        bDownKeyLock_ = false;
        nDownCount_    = 0;
        nDownCountMax_ = 1;
        nScore_ = 0;
        nTetris_ = 0;
        nFiledTable_  = new int [nFILED_TOTAL_HEIGHT][nFILED_TOTAL_WIDTH];
        AppFunctions_ = null;

        for ( int n_y = 0; n_y < nFILED_TOTAL_HEIGHT; n_y++ ) {
            for ( int n_x = 0; n_x < nFILED_TOTAL_WIDTH; n_x++ ) {
                nFiledTable_[n_y][n_x] = nNONE_BLOCK;
            }
        }
    }

    /**
     * Shape tables are read as [row][column] with 1 for a filled cell; the 3 by 3 tables have an
     * empty bottom row, so a turn maps the shape into the same square box.
     */
    private class Block1Rect implements IBlockInfo {
        private final int nBlock1Rect[][] =
            { {1,1},
              {1,1} };
        public int getWidth()  { return 2; }
        public int getHeight() { return 2; }
        public int getBlockSel( int n_y, int n_x ) {
            return nBlock1Rect[n_y][n_x];
        }
    }
    private class Block2StairstepA implements IBlockInfo {
        private final int nBlock2StairstepA[][] =
            { {1,1,0},
              {0,1,1} };
        public int getWidth()  { return 3; }
        public int getHeight() { return 2; }
        public int getBlockSel( int n_y, int n_x ) {
            return nBlock2StairstepA[n_y][n_x];
        }
    }
    private class Block3StairstepB implements IBlockInfo {
        private final int nBlock3StairstepB[][] =
            { {0,1,1},
              {1,1,0} };
        public int getWidth()  { return 3; }
        public int getHeight() { return 2; }
        public int getBlockSel( int n_y, int n_x ) {
            return nBlock3StairstepB[n_y][n_x];
        }
    }
    private class Block4TypeLA implements IBlockInfo {
        private final int nBlock4TypeLA[][] =
            { {0,0,1},
              {1,1,1},
              {0,0,0} };
        public int getWidth()  { return 3; }
        public int getHeight() { return 3; }
        public int getBlockSel( int n_y, int n_x ) {
            return nBlock4TypeLA[n_y][n_x];
        }
    }
    private class Block5TypeLB implements IBlockInfo {
        private final int nBlock5TypeLB[][] =
            { {1,0,0},
              {1,1,1},
              {0,0,0} };
        public int getWidth()  { return 3; }
        public int getHeight() { return 3; }
        public int getBlockSel( int n_y, int n_x ) {
            return nBlock5TypeLB[n_y][n_x];
        }
    }
    private class Block6TypeT implements IBlockInfo {
        private final int nBlock6TypeT[][] =
            { {0,1,0},
              {1,1,1},
              {0,0,0} };
        public int getWidth()  { return 3; }
        public int getHeight() { return 3; }
        public int getBlockSel( int n_y, int n_x ) {
            return nBlock6TypeT[n_y][n_x];
        }
    }
    /**
     * Filled middle row of a 4 by 3 box; turned right, each cell lands at box column 3-1-1 = 1
     * over rows 0 to 3, giving a vertical stick.
     */
    private class Block7Stick implements IBlockInfo {
        private final int nBlock7Stick[][] =
            { {0,0,0,0},
              {1,1,1,1},
              {0,0,0,0} };
        public int getWidth()  { return 4; }
        public int getHeight() { return 3; }
        public int getBlockSel( int n_y, int n_x ) {
            return nBlock7Stick[n_y][n_x];
        }
    }

    /**
     * Index order fixes each shape's color: cells store index+1, so 1 is the square and 7 the
     * stick, leaving 0 for empty and 8 for gray.
     */
    private final IBlockInfo BlockDef[] = {
        new Block1Rect(),
        new Block2StairstepA(),
        new Block3StairstepB(),
        new Block4TypeLA(),
        new Block5TypeLB(),
        new Block6TypeT(),
        new Block7Stick()
    };

    // キー入力
    public class ENUM_INPUT {
        public final static int KI_NONE         = 0;
        public final static int KI_LEFT         = 1;
        public final static int KI_RIGHT        = 2;
        public final static int KI_DOWN         = 3;
        public final static int KI_ROTATE_LEFT  = 4;
        public final static int KI_ROTATE_RIGHT = 5;
        public final static int KI_QUICK_LEFT   = 6;
        public final static int KI_QUICK_RIGHT  = 7;
        public final static int KI_QUICK_DOWN   = 8;
    };

    public void tetrisSetProgram( IAppFunctions app_funcs ) {
        AppFunctions_ = app_funcs;
    }

    // 初期化
    public synchronized void tetrisInit() {
        // フィールド初期化
        for ( int n_y = 0; n_y < nFILED_TOTAL_HEIGHT; n_y++ ) {
            for ( int n_x = 0; n_x < nFILED_TOTAL_WIDTH; n_x++ ) {
                // Column 0, column 11 and row 22 become fixed cells with color 0, the walls and
                // floor every collision test relies on; rows 0 and 1 above the view stay open.
                if ( 0 == n_x
                || (nFILED_BASE_WIDTH + nFILED_WALL_BREADTH) == n_x
                || (nFILED_BASE_HEIGHT + nFILED_ABOVE_LINE) == n_y ) {
                    nFiledTable_[n_y][n_x] = nFIXED_BLOCK;
                } else {
                    nFiledTable_[n_y][n_x] = nNONE_BLOCK;
                }
            }
        }
        // パラメータ初期化
        bDownKeyLock_ = false;
        nScore_ = 0;
        nTetris_ = 0;
        AppFunctions_.UpdateScore( nScore_, nTetris_ );
        // The first piece comes from GetRandom(256) reduced modulo the seven shapes and later ones
        // from GetRandom(BlockDef.length), so the host must return values from 0 up to below its
        // argument.
        nNextBlock_ = (AppFunctions_.GetRandom( 256 )) % BlockDef.length;
        // Makes that piece active and picks the next; the active piece is not written to the table
        // until the first tetrisUpdate.
        tetrisNextBlock();
    }

    // タイマー呼出し
    public synchronized boolean tetrisTimer() {
        // 時間経過の降下処理
        if ( nDownCountMax_ < nDownCount_++ ) {
            nDownCount_ = 0;
            // ダウン入力可能
            if ( bDownKeyLock_ == true ) {
                bDownKeyLock_ = false;
            }
            // ブロック移動
            if ( tetrisInput( ENUM_INPUT.KI_DOWN ) == false ) {
                tetrisUpdate();
            }
            // True means a fall step ran, whether or not the game ended.
            return true;
        }
        return false;
    }

    // キー入力
    public synchronized boolean tetrisInput( int en_input ) {
        // This first switch only handles the down lock; the second performs the move.
        switch ( en_input ) {
        case ENUM_INPUT.KI_DOWN:
        case ENUM_INPUT.KI_QUICK_DOWN:
            // ダウン禁止
            if ( bDownKeyLock_ == true ) {
                // スキップ
                return false;
            }
            break;

        default:
            // 禁止解除
            bDownKeyLock_ = false;
        }

        // Moves and turns here only set pending values; they reach the table when tetrisUpdate
        // runs, which this method calls itself only on the down-fix and quick-down paths.
        switch ( en_input ) {
        case ENUM_INPUT.KI_LEFT:        // 左移動

            // 上下に移動した場合の判定を左右にもする
            if ( tetrisBounding( -1, 0, nRotateState_ ) == false ) {
                nDirx_ = -1;
            }
            break;

        case ENUM_INPUT.KI_RIGHT:       // 右移動

            // 上下に移動した場合の判定を左右にもする
            if ( tetrisBounding( 1, 0, nRotateState_ ) == false ) {
                nDirx_ = 1;
            }
            break;

        case ENUM_INPUT.KI_DOWN:        // 下移動

            // 現在位置より1つ新しい配列にて作業する
            // A tick may come between a key's input and its update: its shift and turn are pending.
            if ( tetrisBounding( nDirx_, 1, nNextRotate_ ) == false ) {
                // One row down is free, so the step is queued for tetrisUpdate.
                nDiry_ = 1;

                // 描画直前の位置で判定
                if ( tetrisBounding( nDirx_, 2, nNextRotate_ ) == true ) {
                    // The piece will rest after this step, so the down lock stops a further down
                    // input from fixing it at once; only a different input or a timer fall step
                    // lifts the lock.
                    bDownKeyLock_ = true;

                    // 一度に複数動かないように調整
                    if ( nDownCount_ > (nDownCountMax_ / 2) ) {
                        nDownCount_ -= (nDownCountMax_ / 2);
                    }
                }
            } else {
                // ブロックを固定化して、ゲームオーバーかどうかを返す
                tetrisUpdate();
                // Blocked below: apply any pending shift or turn, then fix the piece where it is;
                // the result is true only on game over.
                return tetrisBlockFix();
            }
            break;

        case ENUM_INPUT.KI_ROTATE_LEFT: // 左回転

            // 新しい状態変数
            nNextRotate_ = (nRotateState_) - 1;
            // Wraps 0 back to 3 so the state stays in 0 to 3.
            if ( nNextRotate_ < 0 ) {
                nNextRotate_ = 3;
            }

            // 境界判定
            if ( tetrisBounding( 0, 0, nNextRotate_ ) == true ) {
                // 左右にずらして再チェック
                if ( tetrisBounding( 1, 0, nNextRotate_ ) == false ) {
                    // The turned shape collides in place, so the first free offset among +1, -1
                    // and -2 from the current position becomes the pending shift, replacing any
                    // earlier one; if all collide, restoring nNextRotate_ drops the turn.
                    nDirx_ = 1;

                } else if ( tetrisBounding( -1, 0, nNextRotate_ ) == false ) {
                    nDirx_ = -1;
                } else if ( tetrisBounding( -2, 0, nNextRotate_ ) == false ) {
                    nDirx_ = -2;
                } else {
                    // 回転しない
                    nNextRotate_ = nRotateState_;
                }
            }
            break;

        case ENUM_INPUT.KI_ROTATE_RIGHT:// 右回転

            // 新しい状態変数
            nNextRotate_ = (nRotateState_) + 1;
            // Wraps 3 back to 0.
            if ( 3 < nNextRotate_ ) {
                nNextRotate_ = 0;
            }

            // 境界判定
            if ( tetrisBounding( 0, 0, nNextRotate_ ) == true ) {
                // 左右にずらして再チェック
                if ( tetrisBounding( 1, 0, nNextRotate_ ) == false ) {
                    // Same kick order as the left turn, right first, then left one, then left two.
                    nDirx_ = 1;

                } else if ( tetrisBounding( -1, 0, nNextRotate_ ) == false ) {
                    nDirx_ = -1;
                } else if ( tetrisBounding( -2, 0, nNextRotate_ ) == false ) {
                    nDirx_ = -2;
                } else {
                    // 回転しない
                    nNextRotate_ = nRotateState_;
                }
            }
            break;

        case ENUM_INPUT.KI_QUICK_LEFT:  // 高速左移動

            // Extends the pending shift one cell at a time until the next cell collides, so the
            // piece ends against the nearest wall or fixed block.
            while ( tetrisBounding( nDirx_-1, 0, nRotateState_ ) == false ) {
                nDirx_--;
            }
            break;

        case ENUM_INPUT.KI_QUICK_RIGHT: // 高速右移動

            // Mirror of the quick-left slide, stepping right.
            while ( tetrisBounding( nDirx_+1, 0, nRotateState_ ) == false ) {
                nDirx_++;
            }
            break;

        case ENUM_INPUT.KI_QUICK_DOWN:  // 高速下移動

            // Finds the lowest free row by stepping nDiry_ down, testing with no horizontal offset
            // and the current rotation.
            while ( tetrisBounding( 0, nDiry_+1, nRotateState_ ) == false ) {
                nDiry_++;
            }
            tetrisUpdate();
            // The drop is applied and the piece fixed in the same input; true on game over.
            return tetrisBlockFix();
        }
        // Every path except a fix returns false, including a down input skipped by the lock.
        return false;
    }

    // ブロック状態の更新
    public synchronized void tetrisUpdate() {
        // The old shadow is located with the old position and rotation before they change, so
        // exactly the drawn cells get erased; the floor row stops the search loop.
        int n_diry;

        // ブロック消去
        // 影の移動前位置を取得
        for ( n_diry = 0; (tetrisBounding( 0, n_diry+1, nRotateState_ ) == false); n_diry++ ) { }
        // 影の移動前位置の影消し
        tetrisFieldWrite( 0, n_diry, nNONE_BLOCK );
        // ブロックの消去
        tetrisFieldWrite( 0, 0, nNONE_BLOCK );

        // 状態更新
        nPosx_ += nDirx_;
        // Erasing had to come first because tetrisFieldWrite always draws at the current position
        // and rotation.
        nPosy_ += nDiry_;
        nRotateState_ = nNextRotate_;
        // 方向成分をクリア
        nDirx_ = 0;
        // The shadow goes to the lowest free offset and is written before the piece, so where they
        // overlap, as when the piece has landed, the cell keeps the piece value without the shadow
        // flag.
        nDiry_ = 0;

        // ブロック更新
        // 影の位置を取得
        for ( n_diry = 0; tetrisBounding( 0, n_diry+1, nRotateState_ ) == false; n_diry++ ) { }
        // 影の書き込み
        tetrisFieldWrite( 0, n_diry, nActiveBlockNo_+1 | nSHADOW_BLOCK );
        // ブロック書き込み
        tetrisFieldWrite( 0, 0, nActiveBlockNo_+1 );

        nDiry_ = 0;
    }

    // ブロック状態の描画
    public synchronized void tetrisDrawBlocks() {
        int n_color;
        int n_block;

        // Walks the visible 20 by 10 area, reading the table two rows down and one column right,
        // and hands the host visible coordinates.
        for ( int n_y = 0; n_y < nFILED_BASE_HEIGHT; n_y++ ) {
            for ( int n_x = 0; n_x < nFILED_BASE_WIDTH; n_x++ ) {
                // ブロックタイプ取得
                n_block = nFiledTable_[n_y+nFILED_ABOVE_LINE][n_x+1];
                // ブロックNO.を色に変換
                n_color = n_block & ~(nCOLOR_TYPE_MASK);
                // Color is the value with the flag bits cleared: a fixed stick cell 0x17 draws as
                // color 7 with CT_FIXED, its shadow 0x27 as 7 with CT_SHADOW, and the falling
                // piece 0x07 as 7 with CT_NONE, the same style as empty color 0.
                int en_color_type = ENUM_COLOR_TYPE.CT_NONE;
                if ( nFIXED_BLOCK == (n_block & nFIXED_BLOCK) ) {
                    en_color_type = ENUM_COLOR_TYPE.CT_FIXED;
                } else if ( nSHADOW_BLOCK == (n_block & nSHADOW_BLOCK) ) {
                    en_color_type = ENUM_COLOR_TYPE.CT_SHADOW;
                }
                AppFunctions_.DrawBlockRect( n_x, n_y, n_color, en_color_type );
            }
        }
    }

    // Nextの描画
    public synchronized void tetrisDrawNextBlock() {
        // Passes the shape table and its color number, index+1.
        AppFunctions_.DrawNextBlock( BlockDef[nNextBlock_], nNextBlock_+1 );
    }

    // 指定ラインの固定ブロックをグレーに
    public synchronized void tetrisToGrayBlocks( int n_line ) {
        // n_line counts up from the bottom: 0 is table row 21 and 19 is row 2; 20 or more returns
        // unchanged.
        if ( ((nFILED_BASE_HEIGHT) > n_line) == false ) {
            return;
        }

        // 判定ライン(逆順)
        int n_y = (nFILED_BASE_HEIGHT-1) - n_line;

        for ( int n_x = 0; n_x < nFILED_BASE_WIDTH; n_x++ ) {
            // ブロック有り判定
            int n_block = nFiledTable_[n_y+nFILED_ABOVE_LINE][n_x+1];
            // ブロックをグレーに
            if ( nFIXED_BLOCK == (n_block & nFIXED_BLOCK) ) {
                // Keeps the fixed flag, so collisions and line checks still see the cell; only the
                // color becomes 8, and empty, shadow and falling cells are left alone.
                nFiledTable_[n_y+nFILED_ABOVE_LINE][n_x+1] = nFIXED_BLOCK | 8;
            }
        }
    }

    // 次を作成
    private void tetrisNextBlock() {
        // ブロック初期化
        nActiveBlockNo_ = nNextBlock_;
        nNextBlock_ = AppFunctions_.GetRandom( BlockDef.length );

        nRotateState_ = 0;
        nNextRotate_  = nRotateState_;
        // Centers the box horizontally: 3- and 4-wide shapes get x 4 ((12-3)/2 = 4), the square
        // gets 5. Row 1 lies just above the view, so a filled top row starts hidden and the
        // stick's filled second row starts in the top visible row.
        nPosx_ = (nFILED_TOTAL_WIDTH - BlockDef[nActiveBlockNo_].getWidth()) / 2;
        nPosy_ = 1;
        nDirx_ = 0;
        nDiry_ = 0;

        // 更新
        tetrisDrawNextBlock();
    }

    // ブロックフィーリドの状態を調べる
    private boolean tetrisFieldAccess( int n_dirx, int n_diry, int n_rotate_state, int en_access, int n_value ) {
        // Visits each filled cell of the active shape, maps it into the table for the given offset
        // and rotation, then either returns true at the first fixed cell (FA_BOUND) or writes
        // n_value (FA_WRITE); position and shape always come from the active piece.
        int n_width  = BlockDef[nActiveBlockNo_].getWidth();
        int n_height = BlockDef[nActiveBlockNo_].getHeight();
        int n_base_posx = nPosx_ + n_dirx;
        int n_base_posy = nPosy_ + n_diry;

        for ( int n_y = 0; n_y < n_height; n_y++ ) {
            for ( int n_x = 0; n_x < n_width; n_x++ ) {
                if ( BlockDef[nActiveBlockNo_].getBlockSel( n_y, n_x ) > 0 ) {

                    int n_index_y = 0;
                    int n_index_x = 0;

                    // 回転によっては対称移動を行う
                    switch ( n_rotate_state ) {
                    // Turned states swap the box's width and height: right-facing sends (row, col)
                    // to (col, h-1-row), so for the T the bar (1,0..2) becomes column 1, rows 0 to
                    // 2, and the top nub (0,1) moves to (1,2), pointing right.
                    case nVEC_TOP:    // 上向き
                        n_index_y = n_base_posy + n_y;
                        n_index_x = n_base_posx + n_x;
                        break;
                    case nVEC_RIGHT:  // 右向き
                        n_index_y = n_base_posy + n_x;
                        n_index_x = n_base_posx + n_height-1 - n_y;
                        break;
                    case nVEC_BOTTOM: // 下向き
                        n_index_y = n_base_posy + n_height-1 - n_y;
                        n_index_x = n_base_posx + n_width-1 -n_x;
                        break;
                    case nVEC_LEFT:   // 左向き
                        n_index_y = n_base_posy + n_width-1 - n_x;
                        n_index_x = n_base_posx + n_y;
                        break;
                    }

                    switch ( en_access ) {
                    // Cells in row 0 or outside the array count as free; only a fixed bit in range
                    // is a collision, and walls and floor carry that bit.
                    case ENUM_FILED_ACCESS.FA_BOUND:

                        // 方端に達しているか
                        if ( nFILED_EMPTY_LINE <= n_index_y && n_index_y < nFILED_TOTAL_HEIGHT
                        &&   0 <= n_index_x && n_index_x < nFILED_TOTAL_WIDTH ) {
                            // ブロックがある
                            if ( nFIXED_BLOCK == (nFiledTable_[n_index_y][n_index_x] & nFIXED_BLOCK) ) {
                                return true;
                            }
                        }
                        break;

                    // Writes land only in rows 1 to 21 and columns 1 to 10, so walls and floor are
                    // never overwritten; other cells are silently skipped.
                    case ENUM_FILED_ACCESS.FA_WRITE:
                        // 方端以外
                        if ( nFILED_EMPTY_LINE <= n_index_y
                        &&   n_index_y < (nFILED_TOTAL_HEIGHT-nFILED_FREE_LINE)
                        &&  (nFILED_WALL_BREADTH) <= n_index_x
                        &&   n_index_x < (nFILED_TOTAL_WIDTH-nFILED_WALL_BREADTH) ) {
                            nFiledTable_[n_index_y][n_index_x] = n_value;
                        }
                        break;
                    }
                }
            }
        }
        return false;
    }

    // 揃ったラインを消去する
    private int tetrisLineClear() {
        int n_line;
        int n_clear_lines = 0x00;
        int n_count=0;

        int n_width  = BlockDef[nActiveBlockNo_].getWidth();
        int n_height = BlockDef[nActiveBlockNo_].getHeight();
        int n_y = nPosy_ + nDiry_;
        // Scans only the rows the fixed piece spans, its box height, or its width after an odd
        // number of quarter-turns, stopping before the floor row.
        int n_y_end = n_y + (((nRotateState_&1) != 0) ? n_width : n_height);
        if ( n_y_end > nFILED_TOTAL_HEIGHT-nFILED_FREE_LINE ) {
            n_y_end = nFILED_TOTAL_HEIGHT-nFILED_FREE_LINE;
        }

        // Rows go top to bottom; clearing a row shifts only rows above it, already scanned, so the
        // next index is still the next unchecked row.
        for ( ; n_y < n_y_end; n_y++ ) {
            n_line = 1;

            // 左右の壁はぬかす
            for ( int n_x = nFILED_WALL_BREADTH; n_x < nFILED_TOTAL_WIDTH-nFILED_WALL_BREADTH; n_x++ ) {
                // Multiplies each cell's fixed bit, 0 or 1, so the product stays 1 only if all ten
                // cells are fixed.
                int n_no = nFiledTable_[n_y][n_x] & nFIXED_BLOCK;
                n_line *= (n_no >> 4);
            }

            // Each cleared row index takes one byte of n_clear_lines, lowest byte first: clearing
            // rows 20 and 21 gives 20 | 21<<8 = 0x1514; scanned rows are at least 1, so 0 means
            // none.
            if ( n_line > 0 ) {
                // 消していくライン
                n_clear_lines |= (n_y << (n_count * 8));
                n_count++;

                // ラインのクリア
                for ( int n_clear_y = n_y; n_clear_y >= 1; n_clear_y-- ) {
                    // Copy
                    for ( int n_clear_x = nFILED_WALL_BREADTH; n_clear_x < nFILED_TOTAL_WIDTH-nFILED_WALL_BREADTH; n_clear_x++ ) {
                        // Each row from here up to row 1 takes the row above; row 0 is never
                        // written by play, so an empty row feeds in at the top.
                        nFiledTable_[n_clear_y][n_clear_x] = nFiledTable_[n_clear_y-1][n_clear_x];
                    }
                }
            }
        }

        // n_countを元にポイント等の処理を行う

        if ( n_count > 0 ) {
            // One point per cleared row, and a clear of four counts as a tetris; the score
            // callback runs only when something cleared, while FixedBlock below runs on every fix.
            nScore_ += n_count;
            if ( 4 <= n_count ) {
                nTetris_++;
            }

            AppFunctions_.UpdateScore( nScore_, nTetris_ );
        }

        // ライン消去の情報を受け渡す
        AppFunctions_.FixedBlock( n_clear_lines );

        // At most four rows, since the scan spans at most four.
        return n_count;
    }

    // ブロックを固定化
    private boolean tetrisBlockFix() {
        // 書き込み
        tetrisFieldWrite( 0, 0, (nActiveBlockNo_+1)|nFIXED_BLOCK );

        // ライン判定とクリア
        tetrisLineClear();

        // 移動制限
        bDownKeyLock_ = true;
        // The piece is written with the fixed flag before rows are checked; the down lock and
        // zeroed count then keep a held down key or the timer from dropping the new piece at once.
        nDownCount_ = 0;

        // 次のブロック
        tetrisNextBlock();
        // ゲームオーバー判定
        if ( true == tetrisBounding( 0, 0, nRotateState_ ) ) {
            // The new piece already collides at its spawn position, so the game is over and
            // GameEnd fires before returning true.
            AppFunctions_.GameEnd();

            return true;
        }

        return false;
    }

    // ブロックの書き込み
    private void tetrisFieldWrite( int n_dirx, int n_diry, int n_value ) {
        // Always at the current rotation, offset from the current position.
        tetrisFieldAccess( n_dirx, n_diry, nRotateState_, ENUM_FILED_ACCESS.FA_WRITE, n_value );
    }

    // 境界チェック
    private boolean tetrisBounding( int n_dirx, int n_diry, int n_rotate_state ) {
        // True when the shape, moved by the offset and in the given rotation, overlaps any fixed
        // cell.
        return tetrisFieldAccess( n_dirx, n_diry, n_rotate_state, ENUM_FILED_ACCESS.FA_BOUND, 0x00 );
    }

    // Public Class Interface
    public interface IAppFunctions {
        /**
         * GetRandom must return an index below its argument; DrawBlockRect receives visible
         * coordinates, a color 0 to 8 and an ENUM_COLOR_TYPE value; FixedBlock receives the
         * byte-packed cleared rows.
         */
        int GetRandom( int n_MAX );
        void UpdateScore( int n_Score, int n_Tetris );
        void FixedBlock( int n_Line );
        void DrawBlockRect( int n_xPos, int n_yPos, int n_Color, int en_ColorType );
        void DrawNextBlock( IBlockInfo BlockDef, int n_Color );
        void GameEnd();
    }

    // 必要な情報のアクセスクラス
    public interface IBlockInfo {
        /**
         * Shape data read by the engine and handed to DrawNextBlock; getBlockSel takes row then
         * column, with values above 0 marking filled cells.
         */
        int getWidth();
        int getHeight();
        int getBlockSel( int n_y, int n_x );
    }
}
