/*
 * Runs a falling-block puzzle game as a MIDP 2.0 MIDlet. Its window-style callbacks (WM_CREATE,
 * WM_PAINT, WM_TIMER, key, mouse-like, WM_SIZE and WM_CLOSE) come through the
 * IWindowMessageFunctionsMIDP10 interface and the MidletFrameMIDP20 canvas built in the
 * constructor. The int field enGameState_ drives a state machine: keys and taps move between
 * title, game and pause, and WM_TIMER steps a finished game through a gray-out animation and a
 * result dialog back to the title. The Tetris object reports cells through the inner
 * AppFunctionsImpl, which packs color and type into nFieldBack_ and queues changed cells in
 * nDeltaBuf_. DrawFiledDeltaBlocks paints just those cells into the Graphics stored by WM_PAINT.
 * High scores and display settings are read through ParamIOMIDP10 in WM_CREATE and written back on
 * game end and on each setting change.
 */
import application_frame.DebugObjMIDP20;
import application_frame.IWindowControllerMIDP20;
import application_frame.IWindowCreateParamMIDP10;
import application_frame.IWindowMessageFunctionsMIDP10;
import application_frame.MidletFrameMIDP20;
import application_frame.ParamIOMIDP10;
import application_frame.lib_append.Color;
import application_frame.lib_append.Dimension;
import application_frame.lib_append.Point;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import tetris.Tetris;
import tetris.keydef.ITetrisKeyDefMIDP20;
import tetris.keydef.TetrisKeyDefMIDP20_tate_basic;
import tetris.keydef.TetrisKeyDefMIDP20_tate_rot090;
import tetris.keydef.TetrisKeyDefMIDP20_tate_rot180;
import tetris.keydef.TetrisKeyDefMIDP20_tate_rot270;
import tetris.keydef.TetrisKeyDefMIDP20_yoko_basic;
import tetris.keydef.TetrisKeyDefMIDP20_yoko_rot090;
import tetris.keydef.TetrisKeyDefMIDP20_yoko_rot180;
import tetris.keydef.TetrisKeyDefMIDP20_yoko_rot270;

/**
 * Apart from the constructor, the MIDlet lifecycle methods at the end are empty; all work happens
 * in the WM_ callbacks and the inner AppFunctionsImpl, which share the instance fields below.
 */
public class tetris_main_j2me_midlet20 extends MIDlet implements IWindowMessageFunctionsMIDP10
{
    /// プログラム情報 ///////////////////////////////////////////////////////////
    // デフォルトウィンドウ名
    private static final String strDEFAULT_FRAME_CAPTION = new String("Simris Tetple");
    // プログラムバージョン表記
    private static final String strPROGRAM_VERSION = new StringBuffer(strDEFAULT_FRAME_CAPTION).append(" ")
    .append("MIDIP20").append(" ").append("1.0.6")
    .toString();

    /// アプリケーション定数 /////////////////////////////////////////////////////
    // 単位ブロックの大きさ
    private static final int nDEFAULT_BLOCK_SIZE = 25;
    // デフォルトクライアントサイズ
    private static final int nDEFAULT_CLIENT_WIDTH = 200;
    /**
     * Used with nDEFAULT_CLIENT_WIDTH by prepairScreenDir: the width caps the small client width,
     * and the height replaces the small client height on a screen that is shorter than it and more
     * than 1.3 times as wide as high.
     */
    private static final int nDEFAULT_CLIENT_HEIGHT = 400;
    // ブロック落下速度(msec)
    private static final int nDEFAULT_TIMER_NUM = 500;
    // 背景色
    private static final Color colDEFAULT_BACK_COLOR = new Color(32, 32, 32);
    // スコアファイル
    private static final String strSCORE_RSTORE_NAME = new String("hi-score.dat");
    /**
     * Parameter names in the "hi-score.dat" store. loadStateFromFile renames any value under
     * hi-tetris to hi-quads before reading, and saveStateToFile writes the other seven names every
     * time it runs.
     */
    private static final String strRSTORE_IO_HI_SCORE = new String("hi-lines");
    private static final String strRSTORE_IO_HI_QUADS = new String("hi-quads");
    private static final String strRSTORE_IO_HI_TETRIS = new String("hi-tetris");
    private static final String strRSTORE_IO_DRAWING_FILED = new String("st-df");
    private static final String strRSTORE_IO_DRAWING_SHADOW = new String("st-ds");
    private static final String strRSTORE_IO_DRAWING_NEXT = new String("st-dn");
    private static final String strRSTORE_IO_SCALE = new String("st-sc");
    private static final String strRSTORE_IO_ROTATE = new String("st-rt");

    // スコア文字列
    private static final String strSCORE_TEXT_SCORE = new String("LINES");
    /**
     * The width of this label plus 2 pixels becomes nFontLocateX_, the x offset of both score
     * value strings from the label column.
     */
    private static final String strSCORE_TEXT_TETRIS = new String("QUADS");
    // センター文字列
    private static final String strCENTER_TEXT_TITLE = new String("SIMRIS  TETPLE");
    private static final String strCENTER_TEXT_PAUSE = new String("PAUSE");
    // ゲーム終了ダイアログ
    private static final String strGAME_FINISH_DLG_TEXT0 = new String("Game Result -\n");
    /**
     * Lines of the result dialog built in the GT_RESULT branch of WM_TIMER; TEXT0 gets an extra
     * blank line after it when the client is taller than 200 pixels.
     */
    private static final String strGAME_FINISH_DLG_TEXT1 = new String("     lines   : ");
    private static final String strGAME_FINISH_DLG_TEXT2 = new String("     quads : ");
    private static final String strGAME_FINISH_DLG_CAPTION = new String("Finish");

    // デバッグの文字列
    private static final String strDEBUG_DEL_HISCORE_FILE = new String("the score data was deleted.");

    /// アニメーション用ステート ////////////////////////////////////////////////
    // ゲーム終了の間の待ち時間msec
    private static final int nSTATE_TO_FINISH_WAIT = 500;
    // ゲーム終了->結果表示の待ち時間msec
    private static final int nSTATE_TO_RESULT_WAIT = 750;
    // 消去ブロックアニメの落下速度msec
    private static final int nSTATE_BLOCKEND_TIMER_PERIOD = 150;
    // ブロック全消去アニメへの移行時間
    private static final int nSTATE_BLOCKEND_WAIT_COUNT = 5;

    /// テキスト表示 /////////////////////////////////////////////////////////////
    private static final int nTEXT_FONT_NAME = Font.FACE_SYSTEM;
    private static final int nDEFAULT_FONT_STYLE = Font.STYLE_PLAIN;
    /**
     * Pixel origin of the score labels; WM_SIZE uses the same origin when it counts how many cells
     * the score text covers.
     */
    private static final int nTEXT_BASE_POS_X = 7;
    private static final int nTEXT_BASE_POS_Y = 0;

    // テキスト色
    private static final Color colTEXT_COLOR = new Color(112, 112, 112);

    // ネクストブロック色
    private static final Color colNEXT_BLOCK_COLOR_FRONT = new Color(112, 112, 112);
    /**
     * Fixed outline and fill used for the next-block preview in NB_MONO mode.
     */
    private static final Color colNEXT_BLOCK_COLOR_BACK = new Color(64, 64, 64);

    // ブロック色 (色番号1から順に対応)
    private static final int[][] nBLOCK_BASE_COLORS = {
        {240, 240, 240},
        {240, 96, 96},
        {96, 240, 96},
        {96, 96, 240},
        {96, 240, 240},
        {240, 96, 240},
        {240, 240, 96},
        {128, 128, 128},    // 灰色 (影・消去アニメ用)
    };

    /// ブロックの描画 ///////////////////////////////////////////////////////////
    // 窪み具合
    private static final int nBLOCK_CONCAVE_DEVIDE = 20;

    /// マウス ///////////////////////////////////////////////////////////////////
    // ドラッグ時移動幅と比較値
    private static final int nDRAG_DEVIDE_WIDTH = 16;
    /**
     * The client size divided by these gives the per-event drag thresholds in WM_MOUSEMOVE. A 200
     * x 400 client gives 200/16 = 12 pixels for a quick side move, 400/22 = 18 for a quick drop
     * and 400/45 = 8 for a rotate; the handler raises them to at least 3, 2 and 3.
     */
    private static final int nDRAG_DEVIDE_DOWN = 22;
    private static final int nDRAG_DEVIDE_ROTATE = 45;
    // ドラッグ時移動幅と比較値(移動用)
    private static final int nMOVE_DEVIDE_WIDTH = 20;
    /**
     * Divisors for the accumulated drag that makes one-step moves: the same 200 x 400 client needs
     * 200/20 = 10 pixels per column and 400/25 = 16 per row, each raised to at least 1.
     */
    private static final int nMOVE_DEVIDE_HEIGHT = 25;

    /////////////////////////////////////////////////////////////////////////////
    /// ゲーム状態 enum
    private class ENUM_GAME_STATE
    {
        /**
         * Game states as plain ints. WM_KEYDOWN moves GT_TITLE to GT_GAME and toggles GT_GAME with
         * GT_PAUSE. GameEnd enters GT_FINISH with a 500 ms tick, then WM_TIMER switches to
         * GT_BLOCKEND with 150 ms ticks, waits 5 ticks and grays one row per tick. It then enters
         * GT_RESULT with a 750 ms tick, shows the dialog and returns to GT_TITLE.
         */
        public static final int GT_TITLE = 0;   // タイトル画面
        public static final int GT_GAME = 1;    // ゲーム実行中
        public static final int GT_PAUSE = 2;   // ポーズ中
        public static final int GT_FINISH = 3;  // ゲーム終了
        public static final int GT_BLOCKEND = 4; // ブロック消去アニメ
        public static final int GT_RESULT = 5;  // 結果表示
    };
    /// 近接ブロック表示 enum
    private class ENUM_BLOCK_SHADOW
    {
        /**
         * Values for enBlockShadowType_: BS_COLOR keeps the piece color for shadow cells, any
         * other value draws them from the gray palette entry, and BS_NONE paints them like empty
         * cells.
         */
        public static final int BS_COLOR = 0;   // カラー
        public static final int BS_SHADOW = 1;  // 影
        public static final int BS_NONE = 2;    // 影なし
        public static final int BS_CONCAVE = 3; // 窪み
    };
    /// ブロック描画 enum
    private class ENUM_BLOCK_DRAWING
    {
        /**
         * Values for enBlockDrawType_: BD_SPEED draws every cell as a flat outlined square,
         * BD_MIDLE bevels cells but keeps shadow cells flat, and BD_FULL bevels every non-empty
         * cell unless shadows are hidden.
         */
        public static final int BD_SPEED = 0;   // スピード優先
        public static final int BD_MIDLE = 1;   // 中庸
        public static final int BD_FULL = 2;    // フル装備
    };
    /// ネクストブロック enum
    private class ENUM_NEXT_BLOCK
    {
        /**
         * Values for enNextBlockType_: NB_COLOR draws the preview in the piece color, NB_MONO in
         * the two fixed grays, and NB_NONE skips the preview.
         */
        public static final int NB_COLOR = 0;   // 色あり
        public static final int NB_MONO = 1;    // 単色
        public static final int NB_NONE = 2;    // なし
    };

    /// メンバ変数 ///////////////////////////////////////////////////////////////
    // デフォルトキーイベント定義 (縦画面)
    private ITetrisKeyDefMIDP20 KeyDef_ = new TetrisKeyDefMIDP20_tate_basic();
    // ウィンドウコントロールクラス
    private IWindowControllerMIDP20 WndControl_ = null;
    // ダブルバッファリングバックバッファ
    private Graphics BackBufG_ = null;
    // ハードウェアパラメータI/Oクラス
    private ParamIOMIDP10 ParamIO_ = null;
    // 単位ブロックの大きさ
    private int nBlockWidth_ = nDEFAULT_BLOCK_SIZE;
    /**
     * Cell size in pixels, recomputed by WM_SIZE from the client size; each cell position in the
     * drawing and tap-zone code is a multiple of these.
     */
    private int nBlockHeight_ = nDEFAULT_BLOCK_SIZE;
    // ゲームステート
    private int enGameState_ = ENUM_GAME_STATE.GT_TITLE;
    // 近接ブロックの描画方法
    private int enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_COLOR;
    // ブロックの描画方法
    private int enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_SPEED;
    // ネクストブロックの描画方法
    private int enNextBlockType_ = ENUM_NEXT_BLOCK.NB_COLOR;
    // ゲームクラス
    private Tetris TetrisObj_ = new Tetris();
    // スコア関連
    private int nScore_ = 0;
    /**
     * Current and best line and quad counts; UpdateScore raises the best values, and
     * saveStateToFile stores only the best ones.
     */
    private int nQuads_ = 0;
    private int nHiScore_ = 0;
    private int nHiQuads_ = 0;
    // 関数の実装
    private AppFunctionsImpl AppFunctionsImpl_ = new AppFunctionsImpl();
    // バックアップバッファ
    private int nFieldBack_[][] = new int[Tetris.nFILED_BASE_HEIGHT][Tetris.nFILED_BASE_WIDTH];
    // デルタ描画バッファ
    private int nDeltaBuf_[][] = new int[Tetris.nFILED_BASE_HEIGHT][Tetris.nFILED_BASE_WIDTH];
    // スコア表示フォント
    private Font Font_;
    /**
     * Font offsets set in WM_CREATE: X is the gap from label to value, Y the vertical step between
     * the two score rows.
     */
    private int nFontLocateX_;
    private int nFontLocateY_;
    /**
     * Number of cell columns and rows covered by the score text, computed in WM_SIZE. WM_PAINT
     * resets those backup cells to -1 before each draw so the text lands on freshly painted
     * background.
     */
    private int nScoreClearBlocksX_ = 0;
    private int nScoreClearBlocksY_ = 0;
    // マウス風イベント処理
    private Point ptMouseDownPos_ = new Point(0, 0);
    /**
     * Press point and last move point of the current drag; WM_MOUSEUP measures tap distance from
     * the press point, and WM_MOUSEMOVE measures each step from the last point.
     */
    private Point ptMouseBefore_ = new Point(0, 0);
    /**
     * Set only by a press in GT_GAME and cleared only by a release in GT_GAME; WM_MOUSEMOVE and
     * the tap test both require it.
     */
    private boolean bMouseDown_ = false;
    /**
     * Set once a drag moves the piece sideways or tries a rotation. While it is set, upward flicks
     * and the middle-zone tap no longer rotate, until WM_MOUSEUP clears it.
     */
    private boolean bRotateLock_ = false;
    private boolean bMouseDrag_ = false;
    /**
     * Drag distance accumulated since the last one-step move. The one-step branches take one step
     * off each time they fire, and quick side moves reset X to 0.
     */
    private int nMouseMovedX_ = 0;
    private int nMouseMovedY_ = 0;
    /**
     * Moves made in this gesture. The side counters stop at 8 and the down counter at 18, and a
     * quick move sets its counter straight to the limit, so the gesture makes no further moves
     * that way. WM_MOUSEUP resets all three.
     */
    private int nMouseMoveLeftCounter_ = 0;
    private int nMouseMoveRightCounter_ = 0;
    private int nMouseMoveDownCounter_ = 0;
    // 1つ前のキーコード
    private int nBeforeKeyCode_ = 0;
    // クライアント方向 (0, 5, 3, 6 の順に回転)
    private int nClientDir_ = 0;
    // クライアントサイズタイプ enum
    private class ENUM_CLIENTSIZE_TYPE
    {
        /**
         * Client size presets; the size key cycles 0, 1, 2, 3 and back to 0, and each value
         * indexes whClientSizeDef_.
         */
        public static final int CST_SMALL = 0; // 小
        public static final int CST_MIDLLE = 1; // 中
        public static final int CST_HEIGHT = 2; // 大
        public static final int CST_MAXIMAM = 3; // 最大
    };
    /**
     * Starts at the middle preset but is replaced by loadStateFromFile, whose default is the small
     * preset on screens more than 1.3 times as wide as high.
     */
    private int enClientSizeType_ = ENUM_CLIENTSIZE_TYPE.CST_MIDLLE;
    /**
     * One Dimension per preset, filled by prepairScreenDir for the current screen and rotation.
     */
    private Dimension[] whClientSizeDef_ = {
        new Dimension(), new Dimension(), new Dimension(), new Dimension()
    };
    // 横長仕様フラグ
    private boolean bWideScreenMode_ = false;

    // デバッグオブジェクト
    private DebugObjMIDP20 Debug_;

    /// 内部メンバ関数 //////////////////////////////////////////////////////////
    /// フィールド状態のバックアップ配列関連 ////////////////////////////////////
    // バックアップ配列アクセス初期化
    private void InitFiledBackupArray()
    {
        // Marks every backup cell as unknown (-1). During GT_GAME and GT_FINISH, DrawBlockRect
        // queues a cell only when its new value differs from the backup, so after this call every
        // reported cell is repainted on the next frame. Returns without change before the first
        // WM_PAINT has stored a Graphics.
        if(BackBufG_ == null)return;
        try{
            for(int n_y = 0; n_y < Tetris.nFILED_BASE_HEIGHT; n_y++){
                for(int n_x = 0; n_x < Tetris.nFILED_BASE_WIDTH; n_x++){
                    nFieldBack_[n_y][n_x] = -1;
                }
            }
        }catch(ArrayIndexOutOfBoundsException e){
            // Logs the exception and ends the program with System.exit(0); the other buffer
            // helpers handle it the same way.
            System.err.println("EXCEPTION: ArrayIndexOutOfBoundsException [ type -] critical" +
                               " [ locale -] InitFiledBackupArray()" +
                               " [ info -] 復帰不可能");
            System.err.println("EXIT: プログラムを終了します。");
            System.exit(0);
        }
    }
    // 配列複写
    private void CopyFiledBackToDelta()
    {
        // Copies each backup value into the delta buffer, so a following DrawFiledDeltaBlocks
        // repaints each cell whose backup holds a value other than -1.
        try{
            for(int n_y = 0; n_y < Tetris.nFILED_BASE_HEIGHT; n_y++){
                for(int n_x = 0; n_x < Tetris.nFILED_BASE_WIDTH; n_x++){
                    nDeltaBuf_[n_y][n_x] = nFieldBack_[n_y][n_x];
                }
            }
        }catch(ArrayIndexOutOfBoundsException e){
            System.err.println("EXCEPTION: ArrayIndexOutOfBoundsException [ type -] critical" +
                               " [ locale -] CopyFiledBackToDelta()" +
                               " [ info -] 復帰不可能");
            System.err.println("EXIT: プログラムを終了します。");
            System.exit(0);
        }
    }
    // バックアップ配列の差分のみ出力
    private void DrawFiledDeltaBlocks()
    {
        // Paints each queued cell of nDeltaBuf_ into BackBufG_. A queued value packs the palette
        // index (1 to 8, or 0 for empty) in its low four bits and the Tetris color type above
        // them, as built by DrawBlockRect; -1 marks an unchanged cell, which is skipped. Flat or
        // bevelled style and the color scaling depend on the three drawing settings and on
        // enGameState_.
        if(BackBufG_ == null)return;
        try{
            for(int n_y = 0; n_y < Tetris.nFILED_BASE_HEIGHT; n_y++){
                for(int n_x = 0; n_x < Tetris.nFILED_BASE_WIDTH; n_x++){
                    int n_block = nDeltaBuf_[n_y][n_x];
                    if(-1 == n_block)continue; // ブロック未定義
                    // Example: palette index 3 stored with type 2 packs to 3 | (2 << 4) = 0x23,
                    // which splits back into 0x23 & 0x0f = 3 and 0x23 >> 4 = 2.
                    int n_color = n_block & 0x0f;
                    int en_type = n_block >> 4;
                    Color color_line, color_fill;
                    // Empty cells, and shadow cells while the setting is BS_NONE, are painted like
                    // background, so they vanish from view.
                    if(0 == n_color || (Tetris.ENUM_COLOR_TYPE.CT_SHADOW == en_type && 
                                        ENUM_BLOCK_SHADOW.BS_NONE == enBlockShadowType_)){
                        // Same fill as the frame background (32, 32, 32) with a slightly lighter
                        // outline, so empty cells show a faint grid.
                        color_line = new Color(48, 48, 48);
                        color_fill = new Color(32, 32, 32);
                    }else if(Tetris.ENUM_COLOR_TYPE.CT_SHADOW == en_type){
                        if(ENUM_BLOCK_SHADOW.BS_COLOR != enBlockShadowType_){
                            n_color = (1 /* 必ず開始インデックスは1 */ + nBLOCK_BASE_COLORS.length - 1);
                        }
                        color_line = new Color((int) (nBLOCK_BASE_COLORS[n_color - 1][0] * 0.55f),
                                               (int) (nBLOCK_BASE_COLORS[n_color - 1][1] * 0.55f),
                                               (int) (nBLOCK_BASE_COLORS[n_color - 1][2] * 0.55f));
                        color_fill = new Color((int) (nBLOCK_BASE_COLORS[n_color - 1][0] * 0.4f),
                                               (int) (nBLOCK_BASE_COLORS[n_color - 1][1] * 0.4f),
                                               (int) (nBLOCK_BASE_COLORS[n_color - 1][2] * 0.4f));
                    }else{
                        // Fixed cells are dimmer than cells of any other type. For palette entry 2
                        // (240, 96, 96), a fixed cell gets outline (96, 38, 38) and fill (187, 74,
                        // 74), while another type gets outline (163, 65, 65) and the full color as
                        // fill.
                        float f_blend_line = (Tetris.ENUM_COLOR_TYPE.CT_FIXED == en_type) ? 0.4f : 0.68f;
                        float f_blend_fill = (Tetris.ENUM_COLOR_TYPE.CT_FIXED == en_type) ? 0.78f : 1.0f;
                        // During the end animation every cell not holding the gray entry is scaled
                        // further down (fixed 0.3 and 0.58, others 0.58 and 0.8), while gray cells
                        // keep the normal factors.
                        if(ENUM_GAME_STATE.GT_BLOCKEND == enGameState_ && (1 + nBLOCK_BASE_COLORS.length - 1 /* 必ず開始インデックスは1 */ != n_color)){
                            f_blend_line = (Tetris.ENUM_COLOR_TYPE.CT_FIXED == en_type) ? 0.3f : 0.58f;
                            f_blend_fill = (Tetris.ENUM_COLOR_TYPE.CT_FIXED == en_type) ? 0.58f : 0.8f;
                        }
                        color_line = new Color((int) (nBLOCK_BASE_COLORS[n_color - 1][0] * f_blend_line),
                                               (int) (nBLOCK_BASE_COLORS[n_color - 1][1] * f_blend_line),
                                               (int) (nBLOCK_BASE_COLORS[n_color - 1][2] * f_blend_line));
                        color_fill = new Color((int) (nBLOCK_BASE_COLORS[n_color - 1][0] * f_blend_fill),
                                               (int) (nBLOCK_BASE_COLORS[n_color - 1][1] * f_blend_fill),
                                               (int) (nBLOCK_BASE_COLORS[n_color - 1][2] * f_blend_fill));
                    }
                    // ブロック描画
                    if(0 == n_color || ENUM_BLOCK_DRAWING.BD_SPEED == enBlockDrawType_ // スピード優先
                       || (ENUM_BLOCK_DRAWING.BD_MIDLE == enBlockDrawType_ && // 中庸
                           Tetris.ENUM_COLOR_TYPE.CT_SHADOW == en_type) // 影
                       || (ENUM_BLOCK_SHADOW.BS_NONE == enBlockShadowType_ && // 近接ブロック非表示
                           Tetris.ENUM_COLOR_TYPE.CT_SHADOW == en_type)
                       ){
                        // Flat style, used for empty cells, in BD_SPEED, for shadow cells in
                        // BD_MIDLE, and for shadow cells while shadows are hidden. drawRect with
                        // size minus 1 covers exactly one cell of pixels, and the fill is inset
                        // one pixel on each side so the outline stays visible.
                        BackBufG_.setColor(color_line.getRed(), color_line.getGreen(), color_line.getBlue());
                        BackBufG_.drawRect(nBlockWidth_ * n_x, nBlockHeight_ * n_y,
                                           nBlockWidth_ - 1, nBlockHeight_ - 1);
                        BackBufG_.setColor(color_fill.getRed(), color_fill.getGreen(), color_fill.getBlue());
                        BackBufG_.fillRect(nBlockWidth_ * n_x + 1, nBlockHeight_ * n_y + 1,
                                           nBlockWidth_ - 1 - 1, nBlockHeight_ - 1 - 1);
                    }else{
                        // ブロック拡張機能 (重い)
                        int n_concave_size = (nBlockWidth_ + nBlockHeight_) / nBLOCK_CONCAVE_DEVIDE;
                        // Bevelled style: the inner square is inset by n_concave_size = (width +
                        // height) / 20 pixels, so 25 x 25 cells get a 2-pixel bevel. Cells whose
                        // sides sum to under 20 get 0, which fills the whole cell and draws no
                        // edges.
                        BackBufG_.setColor(color_fill.getRed(), color_fill.getGreen(), color_fill.getBlue());
                        BackBufG_.fillRect((nBlockWidth_ * n_x) + n_concave_size,
                                           (nBlockHeight_ * n_y) + n_concave_size,
                                           nBlockWidth_ - (n_concave_size * 2),
                                           nBlockHeight_ - (n_concave_size * 2));
                        // The highlight is 120 % of the fill, clamped to 255; the shade at 80 %
                        // can only shrink, so it needs no clamp.
                        int n_r_light = (int) (color_fill.getRed() * 1.2); // ハイライト
                        int n_g_light = (int) (color_fill.getGreen() * 1.2);
                        int n_b_light = (int) (color_fill.getBlue() * 1.2);
                        if(255 < n_r_light)n_r_light = 255;
                        if(255 < n_g_light)n_g_light = 255;
                        if(255 < n_b_light)n_b_light = 255;
                        int n_r_dark = (int) (color_fill.getRed() * 0.8); // シャドー
                        int n_g_dark = (int) (color_fill.getGreen() * 0.8);
                        int n_b_dark = (int) (color_fill.getBlue() * 0.8);
                        // Each pass draws one ring, one pixel further inward: light left and top
                        // edges, then dark right and bottom edges, which makes the cell look
                        // raised.
                        for(int n_i = 0; n_i < n_concave_size; n_i++){
                            BackBufG_.setColor(n_r_light, n_g_light, n_b_light);
                            BackBufG_.drawLine((nBlockWidth_ * n_x) + n_i, (nBlockHeight_ * n_y) + n_i,
                                               (nBlockWidth_ * n_x) + n_i, (nBlockHeight_ * (n_y + 1)) - 1 - n_i);
                            BackBufG_.drawLine((nBlockWidth_ * n_x) + n_i, (nBlockHeight_ * n_y) + n_i,
                                               (nBlockWidth_ * (n_x + 1)) - 1 - n_i, (nBlockHeight_ * n_y) + n_i);
                            BackBufG_.setColor(n_r_dark, n_g_dark, n_b_dark);
                            BackBufG_.drawLine((nBlockWidth_ * (n_x + 1)) - 1 - n_i, (nBlockHeight_ * n_y) + n_i,
                                               (nBlockWidth_ * (n_x + 1)) - 1 - n_i, (nBlockHeight_ * (n_y + 1)) - 1 - n_i);
                            BackBufG_.drawLine((nBlockWidth_ * n_x) + n_i, (nBlockHeight_ * (n_y + 1)) - 1 - n_i,
                                               (nBlockWidth_ * (n_x + 1)) - 1 - n_i, (nBlockHeight_ * (n_y + 1)) - 1 - n_i);
                        }
                    }
                }
            }
        }catch(ArrayIndexOutOfBoundsException e){
            System.err.println("EXCEPTION: ArrayIndexOutOfBoundsException [ type -] critical" +
                               " [ locale -] DrawFiledDeltaBlocks()" +
                               " [ info -] 復帰不可能");
            System.err.println("EXIT: プログラムを終了します。");
            System.exit(0);
        }
    }
    /// アプリケーション依存実装クラス ///////////////////////////////////////////
    // Tetrisクラスの関数実装
    private  class AppFunctionsImpl implements Tetris.IAppFunctions
    {
        // ランダム生成
        public int GetRandom(int n_num)
        {
            // Returns the current time in milliseconds modulo n_num, which lies in 0 to n_num - 1
            // for a positive n_num. Calls within the same millisecond give the same value, and
            // n_num of 0 throws ArithmeticException.
            return (int) (System.currentTimeMillis() % n_num);
        }
        // スコア更新
        public void UpdateScore(int n_line, int n_quads)
        {
            // The best values rise with the current ones here; in this class only
            // loadStateFromFile and the score-delete key set them otherwise.
            nScore_ = n_line;
            nQuads_ = n_quads;
            if(nHiScore_ < nScore_)nHiScore_ = nScore_;
            if(nHiQuads_ < nQuads_)nHiQuads_ = nQuads_;
            // 桁が増えた文字列の残りも消すため全体を再描画
            InitFiledBackupArray();
        }
        // フィールドに固定&消去ライン数取得
        public void FixedBlock(int n_clear_lines)
        {
            // 消去ライン位置 (1バイトずつ格納)
            int[] n_pos = new int[4];
            // Unpacks up to four cleared-line positions, one per byte from the lowest byte up,
            // dropping zero bytes; for 0x00000C0B this gives n_pos = {11, 12, 0, 0} and n_count =
            // 2.
            int n_count = 0;
            for(int n_i = 0, n_i_end = 4; n_i < n_i_end; n_i++){
                n_pos[n_count] = (n_clear_lines >> (n_i * 8)) & 0xff;
                if(n_pos[n_count] > 0)n_count++;
            }
            switch(n_count){
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            }
        }
        // ブロック1つ描画
        public void DrawBlockRect(int n_x, int n_y, int n_color, int en_type)
        {
            // The palette index must fit in the low four bits (0 to 15) because the type is
            // shifted in above it. Outside GT_GAME and GT_FINISH every reported cell is queued. In
            // those two states a cell is queued only when it differs from the backup; otherwise it
            // is marked -1 so DrawFiledDeltaBlocks skips it.
            int n_type_color = (n_color | (en_type << 4));
            if(ENUM_GAME_STATE.GT_GAME != enGameState_ && ENUM_GAME_STATE.GT_FINISH != enGameState_){
                nDeltaBuf_[n_y][n_x] = n_type_color;
            }else{
                if(nFieldBack_[n_y][n_x] != n_type_color){
                    nDeltaBuf_[n_y][n_x] = n_type_color;
                }else{
                    nDeltaBuf_[n_y][n_x] = -1;
                }
            }
            // The backup takes the new value in every case, so the next report is compared against
            // what was just queued.
            nFieldBack_[n_y][n_x] = n_type_color;
        }
        // ネクストブロック描画
        public void DrawNextBlock(Tetris.IBlockInfo block_info, int n_color)
        {
            // Draws the preview inside the top cell of column 9, whose backup WM_PAINT resets to
            // -1 each frame so that cell is queued and painted over before this runs. Nothing is
            // drawn before the first WM_PAINT or while the preview mode is NB_NONE.
            if(BackBufG_ == null)return;
            if(ENUM_NEXT_BLOCK.NB_NONE == enNextBlockType_)return;
            try{
                // 領域初期化
                int n_block_width = nBlockWidth_ / 5;
                int n_block_height = nBlockHeight_ / 5;
                int n_base_posx = nBlockWidth_ * 9 + ((nBlockWidth_ - n_block_width * block_info.getWidth()) / 2);
                int n_base_posy = ((nBlockHeight_ - n_block_height * block_info.getHeight()) / 2);

                Color color_line, color_fill;
                // NB_COLOR scales the piece color to 70 % for the outline and 55 % for the fill,
                // so n_color must be a palette index from 1 to 8.
                if(enNextBlockType_ == ENUM_NEXT_BLOCK.NB_COLOR){
                    color_line = new Color((int) (nBLOCK_BASE_COLORS[n_color - 1][0] * 0.7f),
                                           (int) (nBLOCK_BASE_COLORS[n_color - 1][1] * 0.7f),
                                           (int) (nBLOCK_BASE_COLORS[n_color - 1][2] * 0.7f));
                    color_fill = new Color((int) (nBLOCK_BASE_COLORS[n_color - 1][0] * 0.55f),
                                           (int) (nBLOCK_BASE_COLORS[n_color - 1][1] * 0.55f),
                                           (int) (nBLOCK_BASE_COLORS[n_color - 1][2] * 0.55f));
                }else{
                    color_line = colNEXT_BLOCK_COLOR_FRONT;
                    color_fill = colNEXT_BLOCK_COLOR_BACK;
                }
                // ブロック描画
                for(int n_y = 0; n_y < block_info.getHeight(); n_y++){
                    for(int n_x = 0; n_x < block_info.getWidth(); n_x++){
                        // Only cells whose selector is positive belong to the piece and are drawn.
                        if(0 < block_info.getBlockSel(n_y,  n_x)){
                            BackBufG_.setColor(color_line.getRed(), color_line.getGreen(), color_line.getBlue());
                            BackBufG_.drawRect(n_base_posx + n_x * n_block_width, n_base_posy + n_y * n_block_height,
                                               n_block_width - 1, n_block_height - 1);
                            BackBufG_.setColor(color_fill.getRed(), color_fill.getGreen(), color_fill.getBlue());
                            BackBufG_.fillRect(n_base_posx + n_x * n_block_width + 1,
                                               n_base_posy + n_y * n_block_height + 1,
                                               n_block_width - 1 - 1, n_block_height - 1 - 1);
                        }
                    }
                }
            }catch(ArrayIndexOutOfBoundsException e){
                System.err.println("EXCEPTION: ArrayIndexOutOfBoundsException [ type -] critical" +
                                   " [ locale -] DrawNextBlock()" +
                                   " [ info -] 復帰不可能");
                System.err.println("EXIT: プログラムを終了します。");
                System.exit(0);
            }
        }
        // ゲーム終了
        public void GameEnd()
        {
            // Stops the game tick and re-arms the timer at 500 ms in GT_FINISH, so the next
            // WM_TIMER saves the state and starts the gray-out. If WndControl_ is null (WM_CLOSE
            // clears it), stopTimer throws first, the state stays unchanged, and the handler only
            // logs.
            try{
                WndControl_.stopTimer();
                // ゲーム終了
                enGameState_ = ENUM_GAME_STATE.GT_FINISH;
                WndControl_.setTimerPeriod(nSTATE_TO_FINISH_WAIT);
                WndControl_.startTimer();

                // バックアップ配列初期化
                InitFiledBackupArray();

                // 即時描画
                if(WndControl_ != null)WndControl_.WM_PAINT();
            }catch(NullPointerException e){
                System.err.println("EXCEPTION: NullPointerException [ type -] recoverable" +
                                   " [ locale -] GameEnd()" +
                                   " [ info -] 復帰可能");
            }
        }
    };
    /// クライアントサイズ設定
    private void prepairScreenDir(IWindowControllerMIDP20 wc, int n_client_dir)
    {
        // Rotates the frame to n_client_dir, then rebuilds the four presets from the screen size
        // and picks the key map for the rotation. For a 240 x 320 screen: CST_SMALL is 144 x 192,
        // CST_MIDLLE is 176 x 256, CST_HEIGHT is 208 x 320 and CST_MAXIMAM is 240 x 320.
        wc.WM_ROTATE(n_client_dir);
        // 次の大きさ定義
        int n_normal_width = (int) (WndControl_.getSystemScreenWidth() * 0.6);
        int n_normal_height = (int) (WndControl_.getSystemScreenHeight() * 0.6);
        if(n_normal_width > nDEFAULT_CLIENT_WIDTH){
            n_normal_width = nDEFAULT_CLIENT_WIDTH;
        }
        // On a short, wide screen the small height becomes 400 even when that exceeds the screen:
        // a 400 x 240 screen passes both tests (240 < 400 and 312 < 400) and gets a small preset
        // of 200 x 400.
        if(WndControl_.getSystemScreenHeight() < nDEFAULT_CLIENT_HEIGHT &&
           WndControl_.getSystemScreenHeight() * 1.3 < WndControl_.getSystemScreenWidth()){
            n_normal_height = nDEFAULT_CLIENT_HEIGHT;
        }
        // 行列設定
        whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_SMALL].height = n_normal_height;
        // Each larger preset moves part of the way toward the full screen: height goes halfway for
        // CST_MIDLLE, e.g. 192 + (320 - 192) / 2 = 256.
        whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_MIDLLE].height = whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_SMALL].height +
            (WndControl_.getSystemScreenHeight() - whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_SMALL].height) / 2;
        whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_HEIGHT].height = WndControl_.getSystemScreenHeight();
        whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_MAXIMAM].height = 
            WndControl_.getSystemScreenHeight();
        // 列設定
        whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_SMALL].width = n_normal_width;
        // Width moves a third of the way for CST_MIDLLE and then half the remainder for
        // CST_HEIGHT, e.g. 144 + (240 - 144) / 3 = 176 and 176 + (240 - 176) / 2 = 208.
        whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_MIDLLE].width = whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_SMALL].width +
            (WndControl_.getSystemScreenWidth() - whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_SMALL].width) / 3;
        whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_HEIGHT].width = 
            whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_MIDLLE].width +
            (WndControl_.getSystemScreenWidth() - whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_MIDLLE].width) / 2;
        whClientSizeDef_[ENUM_CLIENTSIZE_TYPE.CST_MAXIMAM].width = WndControl_.getSystemScreenWidth();

        // キーイベント定義
        switch(nClientDir_){
        // The switch reads the field nClientDir_, which both callers pass as n_client_dir.
        // Wide-screen mode picks the yoko_ variants, otherwise the tate_ variants, and values
        // other than the four Sprite transforms keep the previous key map.
        case Sprite.TRANS_NONE:
            KeyDef_ = (bWideScreenMode_) ? new TetrisKeyDefMIDP20_yoko_basic() : new TetrisKeyDefMIDP20_tate_basic();
            break;
        case Sprite.TRANS_ROT90:
            KeyDef_ = (bWideScreenMode_) ? new TetrisKeyDefMIDP20_yoko_rot090() : new TetrisKeyDefMIDP20_tate_rot090();
            break;
        case Sprite.TRANS_ROT180:
            KeyDef_ = (bWideScreenMode_) ? new TetrisKeyDefMIDP20_yoko_rot180() : new TetrisKeyDefMIDP20_tate_rot180();
            break;
        case Sprite.TRANS_ROT270:
            KeyDef_ = (bWideScreenMode_) ? new TetrisKeyDefMIDP20_yoko_rot270() : new TetrisKeyDefMIDP20_tate_rot270();
            break;
        }
    }
    /// スコア読み込み&設定ロード
    private void loadStateFromFile()
    {
        // ハイスコア読み込み
        ParamIO_ = new ParamIOMIDP10();
        // Creates a fresh ParamIOMIDP10 that stays in ParamIO_ for later saves, loads the store,
        // and moves any hi-tetris value to hi-quads before the reads below.
        ParamIO_.loadStateFromFile(strSCORE_RSTORE_NAME);
        // 論理番号変更(テトリス→クワッツ)
        ParamIO_.renameParamName(strRSTORE_IO_HI_TETRIS, strRSTORE_IO_HI_QUADS);
        /// スコアをパラメータから取得
        nHiScore_ = ParamIO_.getParamAndInit(ParamIO_.new ParamElem(strRSTORE_IO_HI_SCORE, 0, "")).nNum_;
        nHiQuads_ = ParamIO_.getParamAndInit(ParamIO_.new ParamElem(strRSTORE_IO_HI_QUADS, 0, "")).nNum_;
        enBlockDrawType_ = ParamIO_.getParamAndInit(ParamIO_.new ParamElem(strRSTORE_IO_DRAWING_FILED, 0, "")).nNum_;
        enBlockShadowType_ = ParamIO_.getParamAndInit(ParamIO_.new ParamElem(strRSTORE_IO_DRAWING_SHADOW, 0, "")).nNum_;
        enNextBlockType_ = ParamIO_.getParamAndInit(ParamIO_.new ParamElem(strRSTORE_IO_DRAWING_NEXT, 0, "")).nNum_;
        // The default preset is CST_SMALL when the screen is more than 1.3 times as wide as high
        // (320 x 240: 312 < 320), otherwise CST_MIDLLE.
        int n_defualt_size = ENUM_CLIENTSIZE_TYPE.CST_MIDLLE;
        if(WndControl_.getSystemScreenHeight() * 1.3 < WndControl_.getSystemScreenWidth())n_defualt_size = ENUM_CLIENTSIZE_TYPE.CST_SMALL;
        enClientSizeType_ = ParamIO_.getParamAndInit(ParamIO_.new ParamElem(strRSTORE_IO_SCALE, n_defualt_size, "")).nNum_;
        nClientDir_ = ParamIO_.getParamAndInit(ParamIO_.new ParamElem(strRSTORE_IO_ROTATE, 0, "")).nNum_;
    }
    /**
     * Writes all seven scores and settings into ParamIO_ and saves the store. ParamIO_ is created
     * by loadStateFromFile, so this must not run before WM_CREATE.
     */
    private void saveStateToFile()
    {
        // パラメータセット
        ParamIO_.setParam(strRSTORE_IO_HI_SCORE, nHiScore_);
        ParamIO_.setParam(strRSTORE_IO_HI_QUADS, nHiQuads_);
        ParamIO_.setParam(strRSTORE_IO_DRAWING_FILED, enBlockDrawType_);
        ParamIO_.setParam(strRSTORE_IO_DRAWING_SHADOW, enBlockShadowType_);
        ParamIO_.setParam(strRSTORE_IO_DRAWING_NEXT, enNextBlockType_);
        ParamIO_.setParam(strRSTORE_IO_SCALE, enClientSizeType_);
        ParamIO_.setParam(strRSTORE_IO_ROTATE, nClientDir_);
        // パラメータセーブ
        ParamIO_.saveStateToFile(strSCORE_RSTORE_NAME);
    }
    /// ウィンドウメッセージ /////////////////////////////////////////////////////
    // ウィンドウ生成
    public void WM_CREATE(IWindowControllerMIDP20 wc, IWindowCreateParamMIDP10 wcp)
    {
        // ウィンドウハンドル保存
        WndControl_ = wc;
        // Keeps the controller for the timer, paint and size calls made from the other callbacks.
        int n_screen_width = WndControl_.getSystemScreenWidth();
        int n_screen_height = WndControl_.getSystemScreenHeight();
        // Wide mode needs a landscape screen at least 300 pixels high: 640 x 360 qualifies, 320 x
        // 240 does not.
        bWideScreenMode_ = (n_screen_width > n_screen_height) && (300 <= n_screen_height);
        // 保存された状態読み込み
        loadStateFromFile();
        // 画面方向の初期化
        prepairScreenDir(wc, nClientDir_);
        // フォントの初期化
        Font_ = Font.getFont(nTEXT_FONT_NAME,
                             nDEFAULT_FONT_STYLE,
                             (n_screen_height > 320) ? Font.SIZE_LARGE : ((n_screen_height > 256) ? Font.SIZE_MEDIUM : Font.SIZE_SMALL));
        // Font size follows screen height: large above 320, medium above 256, small otherwise.
        // Rows are two thirds of a font height apart, e.g. 18 - 18 / 3 = 12 pixels.
        nFontLocateX_ = Font_.stringWidth(strSCORE_TEXT_TETRIS) + 2;
        nFontLocateY_ = Font_.getHeight() - (Font_.getHeight() / 3);

        wcp.setCaption(strDEFAULT_FRAME_CAPTION);  // ウィンドウ名
        wcp.setTimer(nDEFAULT_TIMER_NUM);      // タイマー設定
        wcp.setBackColor(colDEFAULT_BACK_COLOR);
        // The size comes from the preset table filled by prepairScreenDir and indexed by the
        // loaded preset, so loadStateFromFile and prepairScreenDir must run before this.
        wcp.setClientSize(whClientSizeDef_[enClientSizeType_].width,
                          whClientSizeDef_[enClientSizeType_].height);
        // Hands the game the AppFunctionsImpl callbacks for random numbers, scores, fixed blocks,
        // cell and preview drawing, and game end.
        TetrisObj_.tetrisSetProgram(AppFunctionsImpl_);

        // バックアップ配列の初期化
        InitFiledBackupArray();

        // デバッグオブジェクト生成
        DebugObjMIDP20.SetProgramVersion(strPROGRAM_VERSION);
        Debug_ = new DebugObjMIDP20(WndControl_, colTEXT_COLOR);
        Debug_.setDebugMode(false);
        Debug_.setSysInfoMode(false);
    }

    // WM_PAINTイベント
    public void WM_PAINT(IWindowControllerMIDP20 wc, Graphics g)
    {
        // The Graphics of the current paint becomes the back buffer for every drawing helper,
        // including those reached through the Tetris callbacks during this paint.
        if(BackBufG_ != g)BackBufG_ = g;

        // デバッグ用GAMEOVER表示
        if(Debug_.isDebugMode()){
            // While debug mode is on, the bottom two backup rows are reset to -1 each frame so
            // those rows are repainted every time.
            for(int n_i = 0; n_i < Tetris.nFILED_BASE_WIDTH; n_i++){
                nFieldBack_[nFieldBack_.length - 1][n_i] = nFieldBack_[nFieldBack_.length - 2][n_i] = -1;
            }
        }

        // ゲームモードチェック
        switch(enGameState_){
        // On the title and pause screens every cell is reported empty. Since the state is neither
        // GT_GAME nor GT_FINISH, DrawBlockRect queues each one, so the whole field is cleared
        // every paint and the board stays hidden while paused.
        case ENUM_GAME_STATE.GT_TITLE:
        case ENUM_GAME_STATE.GT_PAUSE:
            // 表示クリア
            for(int n_y = 0; n_y < Tetris.nFILED_BASE_HEIGHT; n_y++){
                for(int n_x = 0; n_x < Tetris.nFILED_BASE_WIDTH; n_x++){
                    AppFunctionsImpl_.DrawBlockRect(n_x, n_y, 0, Tetris.ENUM_COLOR_TYPE.CT_NONE);
                }
            }
            // フィールドクリア
            DrawFiledDeltaBlocks();
            break;
        case ENUM_GAME_STATE.GT_GAME:
        case ENUM_GAME_STATE.GT_RESULT:
        case ENUM_GAME_STATE.GT_FINISH:
        case ENUM_GAME_STATE.GT_BLOCKEND:
            // スコア表示領域とネクストブロック位置を再描画対象にする
            for(int n_y = 0; n_y < nScoreClearBlocksY_; n_y++){
                // Resetting the cells under the score text and the preview cell makes the game's
                // report queue them again, so the text and preview are drawn onto fresh background
                // instead of over the previous frame.
                for(int n_x = 0; n_x < nScoreClearBlocksX_; n_x++){
                    nFieldBack_[n_y][n_x] = -1;
                }
            }
            nFieldBack_[0][9] = -1;
            // ゲームオブジェクト
            TetrisObj_.tetrisDrawBlocks();
            // Order matters: cells are queued, then painted, then the preview and finally the text
            // are drawn on top.
            DrawFiledDeltaBlocks();
            TetrisObj_.tetrisDrawNextBlock();
            break;
        }
        // ゲーム状態描画
        String str_text = new String("");
        switch(enGameState_){
        case ENUM_GAME_STATE.GT_TITLE:
            str_text = new String(strCENTER_TEXT_TITLE);
            break;
        case ENUM_GAME_STATE.GT_PAUSE:
            str_text = new String(strCENTER_TEXT_PAUSE);
            break;
        default:
            break;
        }
        if(str_text.length() > 0){
            // Centering uses the client width reported by the controller, not the field width in
            // cells.
            int n_text_posx = (wc.getClientSize().width - Font_.stringWidth(str_text)) / 2;
            int n_text_posy = (int) (nBlockHeight_ * 6.0);
            BackBufG_.setColor(colTEXT_COLOR.getRed(), colTEXT_COLOR.getGreen(), colTEXT_COLOR.getBlue());
            BackBufG_.setFont(Font_);
            BackBufG_.drawString(str_text, n_text_posx, n_text_posy, Graphics.TOP | Graphics.LEFT);
            // 太字
            BackBufG_.drawString(str_text, n_text_posx + 1, n_text_posy, Graphics.TOP | Graphics.LEFT);
        }
        // スコア文字列
        if(ENUM_GAME_STATE.GT_PAUSE == enGameState_ ||
           ENUM_GAME_STATE.GT_GAME == enGameState_ ||
           ENUM_GAME_STATE.GT_FINISH == enGameState_ ||
           ENUM_GAME_STATE.GT_BLOCKEND == enGameState_ ||
           ENUM_GAME_STATE.GT_RESULT == enGameState_){
            // スコアパラメータ生成
            String str_score = new StringBuffer(":  ").append(nScore_).append(" / ").append(nHiScore_).toString();
            // The value strings have the form ":  current / best", e.g. ":  12 / 30" for 12 lines
            // against a best of 30.
            String str_quads = new StringBuffer(":  ").append(nQuads_).append(" / ").append(nHiQuads_).toString();
            // スコア文字列
            BackBufG_.setColor(colTEXT_COLOR.getRed(), colTEXT_COLOR.getGreen(), colTEXT_COLOR.getBlue());
            BackBufG_.setFont(Font_);
            // ラベル
            BackBufG_.drawString(strSCORE_TEXT_SCORE, nTEXT_BASE_POS_X, nTEXT_BASE_POS_Y, Graphics.TOP | Graphics.LEFT);
            BackBufG_.drawString(strSCORE_TEXT_TETRIS, nTEXT_BASE_POS_X, nTEXT_BASE_POS_Y + nFontLocateY_, Graphics.TOP | Graphics.LEFT);
            // スコア値
            BackBufG_.drawString(str_score, nTEXT_BASE_POS_X + nFontLocateX_, nTEXT_BASE_POS_Y, Graphics.TOP | Graphics.LEFT);
            BackBufG_.drawString(str_quads, nTEXT_BASE_POS_X + nFontLocateX_, nTEXT_BASE_POS_Y + nFontLocateY_, Graphics.TOP | Graphics.LEFT);
            // 太字
            BackBufG_.drawString(strSCORE_TEXT_SCORE, nTEXT_BASE_POS_X + 1, nTEXT_BASE_POS_Y, Graphics.TOP | Graphics.LEFT);
            BackBufG_.drawString(strSCORE_TEXT_TETRIS, nTEXT_BASE_POS_X + 1, nTEXT_BASE_POS_Y + nFontLocateY_, Graphics.TOP | Graphics.LEFT);
            BackBufG_.drawString(str_score, nTEXT_BASE_POS_X + nFontLocateX_ + 1, nTEXT_BASE_POS_Y, Graphics.TOP | Graphics.LEFT);
            BackBufG_.drawString(str_quads, nTEXT_BASE_POS_X + nFontLocateX_ + 1, nTEXT_BASE_POS_Y + nFontLocateY_, Graphics.TOP | Graphics.LEFT);
        }
        // デバッグ文字列表示
        if(Debug_.isDebugMode())Debug_.showDebugStr(BackBufG_);
        // システム情報文字列表示
        if(Debug_.isSysInfoMode())Debug_.showSysInfoStr(BackBufG_);
    }

    // ゲームブロック消去アニメ用
    private int n_counter = 0;

    // WM_TIMERイベント
    public void WM_TIMER(IWindowControllerMIDP20 wc)
    {
        // During play, each tick advances the game and repaints only when tetrisTimer returns
        // true.
        if(ENUM_GAME_STATE.GT_GAME == enGameState_){
            if(TetrisObj_.tetrisTimer() && WndControl_ != null)WndControl_.WM_PAINT();
        }else if(ENUM_GAME_STATE.GT_FINISH == enGameState_){
            // ゲーム終了アニメーション開始
            // タイマーを停止して最後の状態を描画
            WndControl_.stopTimer();
            // ハイスコアを保存
            saveStateToFile();
            // バックアップ配列初期化
            InitFiledBackupArray();

            // 即時描画
            if(WndControl_ != null)WndControl_.WM_PAINT();

            // First tick after GameEnd: the timer is stopped, the best scores are saved and the
            // final board is repainted; the counter then restarts, and 150 ms ticks drive
            // GT_BLOCKEND.
            n_counter = 0;
            WndControl_.setTimerPeriod(nSTATE_BLOCKEND_TIMER_PERIOD);
            WndControl_.startTimer();
            enGameState_ = ENUM_GAME_STATE.GT_BLOCKEND;
        }else if(ENUM_GAME_STATE.GT_BLOCKEND == enGameState_){ /// ゲーム終了アニメーション
            // With H = Tetris.nFILED_BASE_HEIGHT, counters 0 to 4 only wait (five 150 ms ticks).
            // Counters 5 to H + 4 gray row index counter - 5, one row per tick, and the first
            // counter past that range switches to GT_RESULT. Every tick resets the backup and
            // repaints the whole field.
            if(nSTATE_BLOCKEND_WAIT_COUNT <= n_counter &&
               Tetris.nFILED_BASE_HEIGHT + nSTATE_BLOCKEND_WAIT_COUNT > n_counter){
                TetrisObj_.tetrisToGrayBlocks(n_counter - nSTATE_BLOCKEND_WAIT_COUNT);
            }else if(n_counter > Tetris.nFILED_BASE_HEIGHT){
                // 結果表示へ移行
                WndControl_.setTimerPeriod(nSTATE_TO_RESULT_WAIT);
                // Sets the 750 ms period and restarts the timer, so the next tick lands in the
                // GT_RESULT branch.
                WndControl_.startTimer();
                enGameState_ = ENUM_GAME_STATE.GT_RESULT;
            }
            n_counter++;
            // バックアップ配列初期化
            InitFiledBackupArray();

            // 即時描画
            if(WndControl_ != null)WndControl_.WM_PAINT();
        }else if(ENUM_GAME_STATE.GT_RESULT == enGameState_){
            // タイマーを停止して終了ダイアログ
            WndControl_.stopTimer();
            // The result text reads "Game Result -", a blank line when the client is taller than
            // 200 pixels, then the lines and quads rows as "current / best", e.g. "12 / 30".
            String str_result = new String("");
            str_result = new StringBuffer(str_result).append(strGAME_FINISH_DLG_TEXT0).
                append((200 < wc.getClientSize().getHeight()) ? "\n" : "").toString();
            str_result = new StringBuffer(str_result).append(strGAME_FINISH_DLG_TEXT1).
                append(nScore_).append(" / ").append(nHiScore_).append("\n").toString();
            str_result = new StringBuffer(str_result).append(strGAME_FINISH_DLG_TEXT2).
                append(nQuads_).append(" / ").append(nHiQuads_).toString();
            // The dialog is shown with the timer stopped; the state then returns to GT_TITLE,
            // where the next key or tap starts a new game.
            WndControl_.MessageBox(str_result, strGAME_FINISH_DLG_CAPTION);
            // モード変更
            enGameState_ = ENUM_GAME_STATE.GT_TITLE;

            // 即時描画
            if(WndControl_ != null)WndControl_.WM_PAINT();
        }
    }

    // WM_KEYDOWNイベント
    public void WM_KEYDOWN(IWindowControllerMIDP20 wc, int n_key_code, int n_modi)
    {
        // The modifier passed in is replaced: it becomes 1 when KeyDef_ counts the previous key
        // with that modifier as the virtual shift, and 0 otherwise. The shift state therefore
        // comes from the previous press, and the current code is remembered for the next one.
        n_modi = (KeyDef_.isVSHIFT(nBeforeKeyCode_, n_modi)) ? 1 : 0;
        nBeforeKeyCode_ = n_key_code;
        // デバッグキー更新
        if(Debug_.isDebugMode())Debug_.updateDebugStr(n_key_code, n_modi);
        // デバッグ
        if(KeyDef_.isDEBUG(n_key_code, n_modi)){
            // The debug toggle is checked before everything else and works in any state; it resets
            // the bottom two backup rows to -1 so those rows are repainted.
            Debug_.toggleDebugMode();
            for(int n_i = 0; n_i < Tetris.nFILED_BASE_WIDTH; n_i++){
                nFieldBack_[nFieldBack_.length - 1][n_i] = nFieldBack_[nFieldBack_.length - 2][n_i] = -1;
            }
            wc.WM_PAINT();
            return;
        }
        // システム情報 
        if(KeyDef_.isSYS_INFO(n_key_code, n_modi)){
            // Turning the system-info overlay off resets the whole backup, so the next paint
            // redraws every cell.
            Debug_.toggleSysInfoMode();
            if(!Debug_.isSysInfoMode())InitFiledBackupArray();
            wc.WM_PAINT();
            return;
        }
        // 機能キーかチェック
        if(KeyDef_.isVSHIFT(n_key_code, n_modi))return;
        // アプリ終了 (全画面共通)
        if(KeyDef_.isAPP_QUIT(n_key_code, n_modi)){
            // Quit, size, rotate and score-delete keys act in every state, ahead of the per-state
            // handling below.
            wc.WM_CLOSE();
            return;
        }
        // サイズ変更 (全画面共通)
        if(KeyDef_.isAPP_SIZE(n_key_code, n_modi)){
            // Steps the preset small, middle, large, maximum and back to small, then resizes to
            // it, repaints and saves; a value outside 0 to 3 stays unchanged.
            switch(enClientSizeType_){
            case ENUM_CLIENTSIZE_TYPE.CST_SMALL:
                enClientSizeType_ = ENUM_CLIENTSIZE_TYPE.CST_MIDLLE;
                break;
            case ENUM_CLIENTSIZE_TYPE.CST_MIDLLE:
                enClientSizeType_ = ENUM_CLIENTSIZE_TYPE.CST_HEIGHT;
                break;
            case ENUM_CLIENTSIZE_TYPE.CST_HEIGHT:
                enClientSizeType_ = ENUM_CLIENTSIZE_TYPE.CST_MAXIMAM;
                break;
            case ENUM_CLIENTSIZE_TYPE.CST_MAXIMAM:
                enClientSizeType_ = ENUM_CLIENTSIZE_TYPE.CST_SMALL;
                break;
            }
            wc.WM_SIZE(whClientSizeDef_[enClientSizeType_].width, 
                             whClientSizeDef_[enClientSizeType_].height);
            wc.WM_PAINT();
            saveStateToFile();
            return;
        }
        // 回転 (全画面共通)
        if(KeyDef_.isAPP_ROTATE(n_key_code, n_modi)){
            // Any other value is left unchanged.
            switch(nClientDir_){
            case Sprite.TRANS_NONE:
                nClientDir_ = Sprite.TRANS_ROT90;
                break;
            case Sprite.TRANS_ROT90:
                nClientDir_ = Sprite.TRANS_ROT180;
                break;
            case Sprite.TRANS_ROT180:
                nClientDir_ = Sprite.TRANS_ROT270;
                break;
            case Sprite.TRANS_ROT270:
                nClientDir_ = Sprite.TRANS_NONE;
                break;
            }
            // Rebuilds the presets and key map for the new direction, then reapplies the current
            // preset at its new size before repainting and saving.
            prepairScreenDir(wc, nClientDir_);
            wc.WM_SIZE(whClientSizeDef_[enClientSizeType_].width, 
                             whClientSizeDef_[enClientSizeType_].height);
            wc.WM_PAINT();
            saveStateToFile();
            return;
        }
        // スコアファイル消去
        if(KeyDef_.isDELETE_HISCORE_FILE(n_key_code, n_modi)){
            // Deletes the store and zeroes the best scores in memory; the next saveStateToFile
            // writes a new store holding the zeros and the current settings.
            ParamIOMIDP10.DeleateFile(strSCORE_RSTORE_NAME);
            System.out.println(strDEBUG_DEL_HISCORE_FILE);
            if(Debug_.isDebugMode()){
                Debug_.setDebugStr(strDEBUG_DEL_HISCORE_FILE);
            }
            nHiScore_ = 0;
            nHiQuads_ = 0;
            wc.WM_PAINT();
            return;
        }

        // ゲームモードチェック
        switch(enGameState_){
        // From the title, any other key starts a game: tetrisInit and one tetrisUpdate build the
        // starting state, the backup reset makes the first paint redraw every cell, and the tick
        // starts after that paint.
        case ENUM_GAME_STATE.GT_TITLE:
            enGameState_ = ENUM_GAME_STATE.GT_GAME;
            TetrisObj_.tetrisInit();
            // 最初の状態を作る
            TetrisObj_.tetrisUpdate();
            // バックアップ配列初期化
            InitFiledBackupArray();
            // 即時描画
            wc.WM_PAINT();
            // The period is set again here because the end sequence leaves the timer at 750 ms.
            wc.setTimerPeriod(nDEFAULT_TIMER_NUM);
            wc.startTimer();
            break;
        case ENUM_GAME_STATE.GT_PAUSE:
            // タイマー再開
            if(KeyDef_.isPAUSE(n_key_code, n_modi)){
                // Only the pause key resumes, and the backup reset makes the first paint redraw
                // every cell over the PAUSE screen before the tick restarts.
                enGameState_ = ENUM_GAME_STATE.GT_GAME;
                // バックアップ配列初期化
                InitFiledBackupArray();

                // 即時描画
                wc.WM_PAINT();
                wc.setTimerPeriod(nDEFAULT_TIMER_NUM);
                wc.startTimer();
            }
            break;
        case ENUM_GAME_STATE.GT_GAME:
            // The pause key stops the tick; the paint at the end of this case then shows the PAUSE
            // screen.
            if(KeyDef_.isPAUSE(n_key_code, n_modi)){
                // タイマーを一時停止
                wc.stopTimer();
                enGameState_ = ENUM_GAME_STATE.GT_PAUSE;
            }else{
                // パブリックなキーアクセス
                int en_key = Tetris.ENUM_INPUT.KI_NONE;
                // 特殊処理
                if(KeyDef_.isCHANGE_NEXT_BLOCK_TYPE(n_key_code, n_modi)){ // ネクストブロックの描画方法変更
                    // The three setting keys cycle their values, save them, and leave en_key at
                    // KI_NONE. The preview setting only needs its own cell repainted, while the
                    // other two reset the whole backup.
                    enNextBlockType_++;
                    if(ENUM_NEXT_BLOCK.NB_NONE < enNextBlockType_)enNextBlockType_ = ENUM_NEXT_BLOCK.NB_COLOR;
                    // バックアップをリセットしてネクストブロックを消去
                    nFieldBack_[0][9] = -1;
                    saveStateToFile();
                }else if(KeyDef_.isCHANGE_BLOCK_DRAWING_TYPE(n_key_code, n_modi)){ // ブロックの描画方法変更
                    enBlockDrawType_++;
                    if(ENUM_BLOCK_DRAWING.BD_FULL < enBlockDrawType_)enBlockDrawType_ = ENUM_BLOCK_DRAWING.BD_SPEED;
                    // バックアップをリセット
                    InitFiledBackupArray();
                    saveStateToFile();
                }else if(KeyDef_.isCHANGE_SHADOW_BLOCK_TYPE(n_key_code, n_modi)){ // 近接ブロックの描画方法変更
                    enBlockShadowType_++;
                    if(ENUM_BLOCK_SHADOW.BS_NONE < enBlockShadowType_)enBlockShadowType_ = ENUM_BLOCK_SHADOW.BS_COLOR;
                    // バックアップをリセット
                    InitFiledBackupArray();
                    saveStateToFile();
                }else if(KeyDef_.isLEFT(n_key_code, n_modi)){ // 左
                    en_key = Tetris.ENUM_INPUT.KI_LEFT;
                }else if(KeyDef_.isRIGHT(n_key_code, n_modi)){ // 右
                    en_key = Tetris.ENUM_INPUT.KI_RIGHT;
                }else if(KeyDef_.isDOWN(n_key_code, n_modi)){ // 下
                    en_key = Tetris.ENUM_INPUT.KI_DOWN;
                }else if(KeyDef_.isROTATE_LEFT(n_key_code, n_modi)){ // 左回転
                    en_key = Tetris.ENUM_INPUT.KI_ROTATE_LEFT;
                }else if(KeyDef_.isROTATE_RIGHT(n_key_code, n_modi)){ // 右回転
                    en_key = Tetris.ENUM_INPUT.KI_ROTATE_RIGHT;
                }else if(KeyDef_.isQUICK_LEFT(n_key_code, n_modi)){ // 早送り左
                    en_key = Tetris.ENUM_INPUT.KI_QUICK_LEFT;
                }else if(KeyDef_.isQUICK_RIGHT(n_key_code, n_modi)){ // 早送り右
                    en_key = Tetris.ENUM_INPUT.KI_QUICK_RIGHT;
                }else if(KeyDef_.isQUICK_DOWN(n_key_code, n_modi)){ // 早送り下
                    en_key = Tetris.ENUM_INPUT.KI_QUICK_DOWN;
                }
                // A setting key sends KI_NONE. tetrisUpdate runs only when tetrisInput returns
                // false.
                if(!TetrisObj_.tetrisInput(en_key))TetrisObj_.tetrisUpdate(); // キー入力
            }
            // Every key in GT_GAME, including the pause and setting keys, ends with a repaint.
            wc.WM_PAINT();
            break;
        }
    }

    // WM_KEYUPイベント
    public void WM_KEYUP(IWindowControllerMIDP20 wc, int n_key_code, int n_modi)
    {
        // Any key release sends KI_NONE to the game, in every state.
        TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_NONE);
    }

    //WM_SIZE
    public void WM_SIZE(IWindowControllerMIDP20 wc, int n_client_width, int n_client_height)
    {
        // ブロックサイズ算出
        nBlockWidth_ = (int) (((float) n_client_width / Tetris.nFILED_BASE_WIDTH) + 0.25);
        // Cell size is the client size divided by the field cells, plus 0.25, truncated, so a
        // quotient of 19.8 gives 20 while 19.7 gives 19. The window is then set to a whole number
        // of cells, which can differ from the requested client size.
        nBlockHeight_ = (int) (((float) n_client_height / Tetris.nFILED_BASE_HEIGHT) + 0.25);
        int n_width = Tetris.nFILED_BASE_WIDTH * nBlockWidth_;
        int n_height = Tetris.nFILED_BASE_HEIGHT * nBlockHeight_;

        // フィールドバックアップ配列初期化
        InitFiledBackupArray();
                
        // サイズ変更
        wc.setWindowSize(n_width, n_height);
        wc.setLocation(-1, -1);

        // 入力判定サイズ
        int n_rotated_client_width, n_rotated_client_height;
        // Quarter turns swap the roles of the client width and height.
        if(nClientDir_ == Sprite.TRANS_NONE || nClientDir_ == Sprite.TRANS_ROT180){
            n_rotated_client_width = n_client_width;
            n_rotated_client_height = n_client_height;
        }else{
            n_rotated_client_width = n_client_height;
            n_rotated_client_height = n_client_width;
        }
        int n_drag_width = n_rotated_client_width / nDRAG_DEVIDE_WIDTH;
        int n_drag_down = n_rotated_client_height / nDRAG_DEVIDE_DOWN;    
        int n_drag_rotate = n_rotated_client_height / nDRAG_DEVIDE_ROTATE;    

        if(3 >  n_drag_width)n_drag_width = 3;
        if(3 > n_drag_rotate)n_drag_rotate = 3;
        if(2 > n_drag_down)n_drag_down = 2;

        int n_move_width = n_rotated_client_width / nMOVE_DEVIDE_WIDTH;
        int n_move_height = n_rotated_client_height / nMOVE_DEVIDE_HEIGHT;    
        if(1 >  n_move_width)n_move_width = 1;
        if(1 >  n_move_height)n_move_height = 1;

        // スコアクリアサイズ設定
        int n_score = Font_.stringWidth(new StringBuffer(":  ").append(nScore_).append(" / ").append(nHiScore_).toString());

        int n_quads = Font_.stringWidth(new StringBuffer(":  ").append(nQuads_).append(" / ").append(nHiQuads_).toString());

        // Score text extent: the widest value string after the label offset, and two row steps
        // plus one font height. Each is rounded up to whole cells, e.g. 95 pixels over 20-pixel
        // cells gives 4 with remainder 15, so 5 columns.
        int n_score_width = nTEXT_BASE_POS_X + nFontLocateX_ + 1 + Math.max(n_score, n_quads);
        int n_score_height = nTEXT_BASE_POS_Y + nFontLocateY_ * 2 + Font_.getHeight();
        nScoreClearBlocksX_ = (n_score_width / nBlockWidth_) + ((n_score_width % nBlockWidth_ > 0) ? 1 : 0);
        nScoreClearBlocksY_ = (n_score_height / nBlockHeight_) + ((n_score_height % nBlockHeight_ > 0) ? 1 : 0);

        // デバッグ情報
        if(Debug_.isDebugMode()){
            // In debug mode this shows the field size, the screen size and the font height.
            Debug_.setDebugStr(new StringBuffer().append(n_width).append("x").append(n_height).
                               append(" ( ").append(wc.getSystemScreenWidth()).
                               append("x").append(wc.getSystemScreenHeight()).
                               append(" )").append("[ ").append(Font_.getHeight()).
                               append(" ]").toString());
        }
    }
    
    /// マウス風イベント取得
    // MOUSE DOWN
    public void WM_MOUSEDOWN(IWindowControllerMIDP20 wc, Point pt_pos, int n_modi)
    {
        // ゲームモードチェック
        switch(enGameState_){
        // A press counts only during play: it sends KI_NONE and records the point for both the tap
        // test and the per-event deltas.
        case ENUM_GAME_STATE.GT_GAME:
            TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_NONE);
            bMouseDown_ = true;
            ptMouseBefore_ = new Point(pt_pos.x, pt_pos.y);
            ptMouseDownPos_ = new Point(pt_pos.x, pt_pos.y);
            break;
        }
    }

    // MOUSE MLOVE
    public void WM_MOUSEMOVE(IWindowControllerMIDP20 wc, Point pt_pos, int n_modi)
    {
        // ゲームモードチェック
        switch(enGameState_){
        case ENUM_GAME_STATE.GT_GAME:
            // スクリーンドラッグ
            if(bMouseDown_){
                // デバッグ情報
                if(Debug_.isDebugMode())Debug_.updateDebugStr();

                // Thresholds are recomputed from the current client size on every event, with the
                // same minimums as in WM_SIZE.
                boolean b_finish = false;
                int n_moved_x = pt_pos.x - ptMouseBefore_.x;
                int n_moved_y = pt_pos.y - ptMouseBefore_.y;
                int n_drag_width = wc.getClientSize().width / nDRAG_DEVIDE_WIDTH;
                int n_drag_down = wc.getClientSize().height / nDRAG_DEVIDE_DOWN;    
                int n_drag_rotate = wc.getClientSize().height / nDRAG_DEVIDE_ROTATE;    
                if(3 >  n_drag_width)n_drag_width = 3;
                if(3 > n_drag_rotate)n_drag_rotate = 3;
                if(2 > n_drag_down)n_drag_down = 2;

                int n_move_width = wc.getClientSize().width / nMOVE_DEVIDE_WIDTH;
                int n_move_height = wc.getClientSize().height / nMOVE_DEVIDE_HEIGHT;    
                if(1 >  n_move_width)n_move_width = 1;
                if(1 >  n_move_height)n_move_height = 1;

                // スクリーンの移動量を更新
                nMouseMovedX_ += n_moved_x;
                // Per-event deltas trigger quick moves and rotation, while the running totals
                // trigger one-step moves.
                nMouseMovedY_ += n_moved_y;

                // 単位ブロック移動を判定 (該当なしなら描画しない)
                detect:
                {
                    // Branches are tried in order, and at most one fires per event. With a 200 x
                    // 400 client (thresholds 12, 18 and 8, steps 10 and 16), a delta of (3, 20)
                    // drops the piece, (-13, 2) quick-moves it left and (2, -9) rotates it. A
                    // running Y of 17 with a delta of (0, 5) moves it down one row, leaving 1.
                    if(n_drag_down <= n_moved_y){
                        if(nMouseMoveDownCounter_ >= 18)break detect; // drop over
                        // 一気に落とす
                        b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_QUICK_DOWN);
                        // 以降の下移動を抑止
                        nMouseMoveDownCounter_ = 18;
                    }else if(-n_drag_width >= n_moved_x){
                        // Once a direction has reached its limit, further moves that way end the
                        // check without sending input or repainting.
                        if(nMouseMoveLeftCounter_ >= 8)break detect; // drop over
                        // 早送りを記憶
                        bRotateLock_ = true;
                        b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_QUICK_LEFT);
                        // 以降の左移動を抑止
                        nMouseMoveLeftCounter_ = 8;
                        nMouseMoveRightCounter_ = 0;
                        nMouseMovedX_ = 0;
                    }else if(n_drag_width <= n_moved_x){
                        if(nMouseMoveRightCounter_ >= 8)break detect; // drop over
                        // 早送りを記憶
                        bRotateLock_ = true;
                        b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_QUICK_RIGHT);
                        // 以降の右移動を抑止
                        nMouseMoveLeftCounter_ = 0;
                        nMouseMoveRightCounter_ = 8;
                        nMouseMovedX_ = 0;
                    }else if(-n_drag_rotate >= n_moved_y){
                        // 横移動に移行してない場合のみ回転
                        if(!bRotateLock_){
                            // Upward flicks rotate only before any sideways move: modifier 0 turns
                            // right, 1 turns left, and any other modifier does nothing. The lock
                            // is set either way, so a gesture rotates at most once.
                            if(n_modi == 0){
                                b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_ROTATE_RIGHT);
                            }else if(1 == n_modi){
                                b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_ROTATE_LEFT);
                            }
                        }
                        bRotateLock_ = true;
                    }else if(n_move_height < nMouseMovedY_){
                        // Step-downs count toward the same limit of 18 as the quick drop, so after
                        // a quick drop the gesture makes no more downward moves.
                        if(nMouseMoveDownCounter_ >= 18)break detect; // drop over
                        // 移動量調整
                        nMouseMovedY_ -= n_move_height;
                        // 下移動
                        b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_DOWN);
                        nMouseMoveDownCounter_++;
                    }else if(-n_move_width > nMouseMovedX_ && Math.abs(n_moved_y) < Math.abs(n_moved_x)){
                        // Single-column steps also need the event's horizontal motion to exceed
                        // its vertical motion, so mostly vertical drags do not drift sideways.
                        if(nMouseMoveLeftCounter_ >= 8)break detect; // drop over
                        // 移動量調整
                        nMouseMovedX_ += n_move_width;
                        // 左移動
                        bRotateLock_ = true;
                        b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_LEFT);
                        nMouseMoveLeftCounter_++;
                        nMouseMoveRightCounter_ = 0;
                    }else if(n_move_width < nMouseMovedX_ && Math.abs(n_moved_y) < Math.abs(n_moved_x)){
                        if(nMouseMoveRightCounter_ >= 8)break detect; // drop over
                        // 移動量調整
                        nMouseMovedX_ -= n_move_width;
                        // 右移動
                        bRotateLock_ = true;
                        b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_RIGHT);
                        nMouseMoveLeftCounter_ = 0;
                        nMouseMoveRightCounter_++;
                    }else{
                        // No branch matched, so nothing is sent or repainted, but the last point
                        // still moves to this event; slow motion therefore adds up only through
                        // the running totals.
                        break detect;
                    }
                    // 検出
                    if(!b_finish)TetrisObj_.tetrisUpdate();
                    // 即時描画
                    wc.WM_PAINT();
                }
                // 前回位置を更新
                ptMouseBefore_ = new Point(pt_pos.x, pt_pos.y);
            }
            break;
        }
    }

    // MOUSE UP
    public void WM_MOUSEUP(IWindowControllerMIDP20 wc, Point pt_pos, int n_modi)
    {
        // 移動カウンタは０に
        nMouseMoveLeftCounter_ = 0;
        // The move counters are reset on every release, in any state.
        nMouseMoveRightCounter_ = 0;
        // From the title, a release starts the game through WM_KEYDOWN with key 0 and modifier 0.
        // This reaches the title case unless KeyDef_ maps that key to one of the commands tested
        // earlier.
        nMouseMoveDownCounter_ = 0;

        // ゲームモードチェック
        if(enGameState_ == ENUM_GAME_STATE.GT_TITLE){
            // ゲームスタート
            WM_KEYDOWN(wc, 0, 0);
        }else if(ENUM_GAME_STATE.GT_GAME == enGameState_){
            // A tap is a release less than 6 pixels (horizontal plus vertical) from the press
            // point, with modifier 0. Under 3.5 cells across it moves left. From 3.5 to 6.5 cells
            // it rotates left in the upper ten rows or steps down below them, and from 6.5 cells
            // to the field width it moves right; with 20-pixel cells the split points are 70 and
            // 130.
            int n_no_moved = Math.abs(pt_pos.x - ptMouseDownPos_.x) + Math.abs(pt_pos.y - ptMouseDownPos_.y);
            if(bMouseDown_ && n_no_moved < 6 && n_modi == 0){
                boolean b_finish = false;
                if(pt_pos.x >= 0 && pt_pos.x < nBlockWidth_ * 3.5){
                    b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_LEFT);
                }else if(nBlockWidth_ * 3.5 <= pt_pos.x && pt_pos.x < nBlockWidth_ * 6.5){
                    if(pt_pos.y >= 0 && pt_pos.y < nBlockHeight_ * 10){
                        if(!bRotateLock_){
                            b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_ROTATE_LEFT);
                        }
                    }else if(!bMouseDrag_){
                        // 一気に落とす
                        b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_DOWN);
                    }
                }else if(nBlockWidth_ * 6.5 <= pt_pos.x && pt_pos.x < nBlockWidth_ * Tetris.nFILED_BASE_WIDTH){
                    b_finish = TetrisObj_.tetrisInput(Tetris.ENUM_INPUT.KI_RIGHT);
                }

                // 検出
                if(!b_finish)TetrisObj_.tetrisUpdate();

                // 即時描画
                wc.WM_PAINT();
            }
            // 変数クリア
            bMouseDown_ = false;
            // Gesture state is cleared on every release in GT_GAME, whether or not it was a tap.
            bRotateLock_ = false;
            bMouseDrag_ = false;

            nMouseMovedX_ = 0;
            nMouseMovedY_ = 0;
        }
    }

    /// 終了イベント /////////////////////////////////////////////////////////
    public void WM_CLOSE(IWindowControllerMIDP20 wc)
    {
        // With the controller and Graphics dropped, the WndControl_ null checks skip repaints, and
        // InitFiledBackupArray and DrawFiledDeltaBlocks return early.
        WndControl_ = null;
        BackBufG_ = null;
    }
    
    /// コンストラクタ ///////////////////////////////////////////////////////////
    public tetris_main_j2me_midlet20()
    {
        // ウィンドウコントロールクラス生成
        Canvas canvas = new MidletFrameMIDP20(this, this);
        // システムに登録
        Display.getDisplay(this).setCurrent(canvas);
    }

    // Midlet開始
    protected void startApp() throws MIDletStateChangeException {
    }

    // Midletポーズ
    protected void pauseApp() {
    }
    
    // Midletデストロイ
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException{
    }
}
