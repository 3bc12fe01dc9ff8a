package application_frame;

import application_frame.lib_append.Color;
import application_frame.lib_append.Dimension;
import application_frame.lib_append.Point;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * ウィンドウクラス
 * <p>
 * 本クラスはMIDPウィンドウクラスの基本機能であるウィンドウ・イベント
 * を制御・実装するクラスである。
 * <p>
 * ウィンドウ作成パラメータによるクライアントサイズ、ウィンドウ位置、
 * タイマ間隔、背景色を扱い、バックバッファへの描画結果を
 * 画面回転を含めて画面へ転送する。
 * <p>
 * キー入力・ポインタ入力は IWindowMessageFunctionsMIDP10 へ転送する。
 * <p>
 * MIDP20版用
 */
public class MidletFrameMIDP20 extends GameCanvas {

	// ----------------------------
	// static variables
	// ----------------------------

	static final String strDEFAULT_FRAME_CAPTION = "Midlet20 Simple Application";
	/**
	 * Timer period in milliseconds: one tick per second.
	 */
	static final int nDEFAULT_TIMER_NUM = 1000;
	static final Color colDEFAULT_BACK_COLOR = new Color(128,128,255);

	// ----------------------------
	// creator
	// ----------------------------

	/**
	 * ウィンドウクラスを生成する
	 *
	 */
	public MidletFrameMIDP20(MIDlet midlet, IWindowMessageFunctionsMIDP10 wnd_msg_funcs)
	{
		// constructor of GameCanvas class is called without suppressing key events
		super(false);

		// During WM_CREATE the message target, MIDlet and timer manager are still unset, so the
		// application should only adjust parameters there.
		WndControl_ = new WindowControllerImpl();

		// make param info
		WindowInfo_ = new WindowCreateParamImplMIDP10();
			WindowInfo_.setCaption(MidletFrameMIDP20.strDEFAULT_FRAME_CAPTION);
			WindowInfo_.setTimer (MidletFrameMIDP20.nDEFAULT_TIMER_NUM);
			WindowInfo_.setBackColor(colDEFAULT_BACK_COLOR);
			// Defaults to the full canvas; WM_CREATE may change it before the clamp in
			// resizeWindow.
			WindowInfo_.setClientSize(this.getWidth(), this.getHeight());
			// WindowControllerImpl.setLocation turns -1 into the centered value.
			WndControl_.setLocation(-1, -1);	// centered

		// window creation
		wnd_msg_funcs.WM_CREATE(WndControl_, WindowInfo_);
		WndMsgFunc_ = wnd_msg_funcs;

		//set Midlet object
		MIDlet_ = midlet;
			//set Displayable object
		Displayable_ = this;

		// timer instance creation
		TimerMgr_ = new Timer();

		// start the timer task (TimerTaskEx)
		if (WindowInfo_.getTimerPeriod() > 0) {
			// Checked after WM_CREATE, so a period of 0 set by the application keeps the timer
			// off.
			WndControl_.startTimer();
		}
		resizeWindow(WindowInfo_.getClientSize().width, WindowInfo_.getClientSize().height);
	}

	// ----------------------------
	// window interface instance
	// ----------------------------
	private WindowControllerImpl WndControl_;

	// ----------------------------
	// window info instance
	// ----------------------------
	private WindowCreateParamImplMIDP10 WindowInfo_;
	private IWindowMessageFunctionsMIDP10 WndMsgFunc_;

	// ----------------------------
	// Handle
	// ----------------------------
	private MIDlet MIDlet_;
	private Displayable Displayable_;
	private Image BackBuf_;

	private Timer TimerMgr_;
	private TimerTaskEx TimerEvent_;

	// ----------------------------
	// screen rotation state
	// ----------------------------
	private int nClientDir_ = 0;
	private boolean bSwapAxis_ = false;

	// ----------------------------
	//	internal functions
	// ----------------------------

	// front end renderer
	private boolean bScreenClearOrder_;
		/**
		 * Synchronized on the frame, so a repaint and a resize-triggered repaint never interleave
		 * their back-buffer and screen drawing.
		 */
		synchronized public void drawScreen()
		{
			// no back buffer yet
			if (null == BackBuf_) return;

			// draw secondary screen
			Graphics g = BackBuf_.getGraphics();
			// The application paints into the back buffer only; what reaches the screen is the
			// rotated copy made below.
			WndMsgFunc_.WM_PAINT(WndControl_, g);

			// draw display screen
			Graphics g_cl  = getGraphics();
			// The background is filled only on the first draw after a resize, because drawRegion
			// leaves screen areas outside the copied image untouched.
			if (bScreenClearOrder_) {
				g_cl.setColor(WindowInfo_.getBackColor().getRed(), WindowInfo_.getBackColor().getGreen(), WindowInfo_.getBackColor().getBlue());
				g_cl.fillRect(0 , 0, getWidth(), getHeight());
				bScreenClearOrder_ = false;
		}
		try {
			// copy the back buffer to the screen, transformed by the current rotation
			g_cl.drawRegion(BackBuf_,
							0, 0,
							BackBuf_.getWidth(),
							BackBuf_.getHeight(),
							nClientDir_,
							(!bSwapAxis_) ? WndControl_.getLocation().getX() : WndControl_.getLocation().getY(),
							(!bSwapAxis_) ? WndControl_.getLocation().getY() : WndControl_.getLocation().getX(),
							Graphics.TOP | Graphics.LEFT);
		}
		// unrecoverable error: close the application
		catch (IllegalArgumentException err) {
			// drawRegion rejects an out-of-range source region or transform; this is treated as
			// fatal and the application is closed.
			System.err.println(
					"EXCEPTION: IllegalArgumentException"
							+ " [ type -] critical"
							+ " [ locale -] paint()"
							+ " [ info -] 復帰不可能 / プログラムを終了します");
			WndControl_.WM_CLOSE();
		}

		// getGraphics() draws to GameCanvas's off-screen buffer, so nothing appears until this
		// flush.
		FlushThread_ = Thread.currentThread();
		flushGraphics();
		FlushThread_ = null;
	}

	// resize window
	public void resizeWindow(int n_client_width, int n_client_height)
	{
		// クライアントサイズが画面サイズを超えないように制限する
		int n_max_height = WndControl_.getSystemScreenHeight();
		// Limits are rotation-aware: a 240x320 canvas rotated 90 degrees allows at most 320 wide
		// by 240 high.
		if (n_client_height > n_max_height) n_client_height = n_max_height;
		int n_max_width = WndControl_.getSystemScreenWidth();
		if (n_client_width > n_max_width) n_client_width = n_max_width;

		WindowInfo_.setClientSize(n_client_width, n_client_height);
		// The application receives the clamped size, not the requested one.
		WndMsgFunc_.WM_SIZE(WndControl_, n_client_width, n_client_height);
		WndControl_.createBackBuffer( WindowInfo_.getClientSize().getWidth(),
									  WindowInfo_.getClientSize().getHeight());
		// Forces a background fill, so remains of a larger earlier image are cleared.
		bScreenClearOrder_ = true;
		WndControl_.WM_PAINT();
	}

	// ----------------------------
	// java API corespond
	// ----------------------------
	// Some hosts' flushGraphics() calls repaint() and serviceRepaints(), which call paint() again.
	private Thread FlushThread_ = null;
	private boolean bFlushRepaint_ = false;
	public void paint(Graphics g)
	{
		// Entered from the frame's own flush, the picture is already in the off-screen buffer and
		// GameCanvas draws it. A flush nested on this thread leaves its queued repaint due, which
		// is taken the same way.
		if (FlushThread_ != null || bFlushRepaint_) {
			bFlushRepaint_ = (Thread.currentThread() == FlushThread_);
			super.paint(g);
			return;
		}
		drawScreen();
	}

	// ---------------------------
	// Window Controller class
	// ---------------------------
	/**
	 * 汎用インタフェース定義クラス(拡張版)
	 * <p>
	 * アプリケーションからフレームワークへ命令を送るための
	 * IWindowControllerMIDP20 の実装。
	 */
	private class WindowControllerImpl implements IWindowControllerMIDP20 {
		/*
		 * クライアントサイズを設定する
		 *
		 * @param n_clinet_width
		 *		クライアントの幅
		 *
		 * @param n_client_height
		 *		クライアントの高さ
		 */
		public void setWindowSize(int n_clinet_width, int n_client_height) {
			// Only stores the size; no back buffer is rebuilt and no WM_SIZE is sent.
			WindowInfo_.setClientSize (n_clinet_width, n_client_height);
		}

		/**
		 * クライアントエリアのサイズを取得する。
		 */
		public Dimension getClientSize() {
			return WindowInfo_.getClientSize();
		}

		/**
		 * ウィンドウの絶対位置(左上)を設定する
		 *
		 * @param x
		 *		設定する座標値
		 *		-1 の場合、画面の中央に配置する
		 *
		 * @param y
		 *		設定する座標値
		 *		-1 の場合、画面の中央に配置する
		 */
		public void setLocation (int x, int y) {
				if (-1 == x) {
					// Centering example: screen 240 wide, client 200 wide gives x = 20.
					x = (getSystemScreenWidth()  - getClientSize().width ) / 2;
				}
				if (-1 == y) {
					y = (getSystemScreenHeight() - getClientSize().height) / 2;
				}
				WindowInfo_.setLocation (x, y);
		}

		/**
		 * ウィンドウの絶対位置(左上)を取得する
		 *
		 * @return
		 *		ウィンドウの左上の絶対座標値が返る
		 */
		public Point getLocation() {
			return WindowInfo_.getLocation();
		}

		/**
		 * ウィンドウ(スクリーン)の横幅を取得する
		 * (回転で軸が入れ替わっている場合は縦幅)
		 */
		public int getSystemScreenWidth()
		{
			return (!bSwapAxis_) ? MidletFrameMIDP20.this.getWidth()
								: MidletFrameMIDP20.this.getHeight();
		}

		/**
		 * ウィンドウ(スクリーン)の縦幅を取得する
		 * (回転で軸が入れ替わっている場合は横幅)
		 */
		public int getSystemScreenHeight()
		{
			return (!bSwapAxis_) ? MidletFrameMIDP20.this.getHeight()
								: MidletFrameMIDP20.this.getWidth();
		}

		/**
		 * メッセージ・ボックスを表示する
		 *
		 * @param strTEXT
		 *		表示するメッセージを設定する
		 *
		 * @param strCAPTION
		 *		メッセージボックスのキャプションを設定する
		 */
		public void MessageBox(String strTEXT, String strCAPTION)
		{
			MessageBoxMIDP20.Show	(strCAPTION, strTEXT, MessageBoxMIDP20.ENUM_MB_TYPE.MB_OK,
								 MIDlet_, Displayable_);
		}

		// ------ timer event management ------

		private boolean bTimerEnable_ = false;

		/**
		 * ウィンドウのタイマを設定する
		 *
		 * @param n_time
		 *		設定する値
		 *		0 :	タイマを停止する
		 *		1以上	:	1ms単位で指定
		 */
		public void setTimerPeriod(int n_time)
		{
			WindowInfo_.setTimer(n_time);
			// While stopped, the new period is only stored and applies at the next startTimer; a
			// negative period reaches Timer.schedule, which rejects it.
			if (bTimerEnable_) {
				if (n_time == 0) {
					stopTimer();
				} else {
					startTimer();
				}
			}
		}

		/**
		 * ウィンドウのタイマを開始する
		 * (稼働中の場合は停止してから再開する)
		 */
		public void startTimer()
		{
			// A cancelled TimerTask cannot be scheduled again, so each start builds a fresh task.
			if (bTimerEnable_) stopTimer();
			TimerEvent_ = new TimerTaskEx(MidletFrameMIDP20.this);
			// Delay 0 makes the first tick fire at once, then one tick every period milliseconds.
			TimerMgr_.schedule(TimerEvent_, 0, WindowInfo_.getTimerPeriod());
			bTimerEnable_ = true;
		}

		/**
		 * ウィンドウのタイマを停止する
		 */
		public void stopTimer()
		{
			// Requires an earlier startTimer; TimerEvent_ is null until then.
			TimerEvent_.cancel();
			bTimerEnable_ = false;
		}

		/**
		 * タイマが稼働しているかをチェックする
		 */
		public boolean isTimerEnable() {
			return bTimerEnable_;
		}

		/**
		 * ウィンドウのバックバッファを作成する
		 * (内部はImage.createImage())
		 *
		 * @param n_width
		 *		幅を指定する(ピクセル単位)
		 *
		 * @param n_height
		 *		高さを指定する(ピクセル単位)
		 *
		 * 既存のバッファがある場合は解放してGCを行う
		 */
		public void createBackBuffer(int n_width, int n_height)
		{
			// error trap
			if (MIDlet_ == null) return;
			// A non-positive size keeps the existing buffer unchanged.
			if ((n_width < 1) || (n_height < 1)) {
				System.err.println(
					"ERR: illegal argument."
					+ " [ type -] recoverable"
					+ " [ locale -] createBackBuffer()"
					+ " [ info -] 引数に0以下が含まれている為 / 復帰可能"); return;
			}
			// old buffer release
			if (BackBuf_ != null) {
				// The old image is dropped and collected before allocating, so old and new buffers
				// are not held at the same time.
				BackBuf_ = null;
				System.gc();
			}
			// create buffer
			BackBuf_ = Image.createImage( n_width,
										  n_height);
			if (BackBuf_ == null) {
				System.err.println(
					"ERR: null returned"
					+ " [ type -] recoverable"
					+ " [ locale -] createBackBuffer()/Image.createImage()"
					+ " [ info -] バックバッファの再生成に失敗 / 復帰可能"); return;
			 }
		}

		/**
		 * ウィンドウクローズメッセージ
		 * <p>
		 * クローズ処理には必ず<STRONG>WindowControllerのAPIを介して行うこと</STRONG>
		 */
		public void WM_CLOSE()
		{
			// No further ticks are scheduled once the application handles the close.
			if (bTimerEnable_)
				stopTimer();
			// the Timer's own thread ends too
			TimerMgr_.cancel();

			WndMsgFunc_.WM_CLOSE(this);
			// notifyDestroyed does not call destroyApp, so the application's WM_CLOSE is its last
			// chance to clean up.
			MIDlet_.notifyDestroyed();
		}

		/**
		 * タイマーイベントメッセージ
		 */
		public void WM_TIMER()
		{
			WndMsgFunc_.WM_TIMER(this);
		}

		/**
		 * ペイントイベントメッセージ
		 */
		public void WM_PAINT()
		{
			// repaint() is asynchronous; drawScreen runs later through paint(), also where a flush's
			// own repaint is still due.
			bFlushRepaint_ = false;
			MidletFrameMIDP20.this.repaint();
		}

		/**
		 * ウィンドウサイズ変更メッセージ(内部用)
		 * <p>
		 * <STRONG>アプリケーションからは呼び出さないこと</STRONG>
		 * <p>
		 * バックバッファ作成・アプリケーションのリサイズメッセージ生成
		 *
		 * @param n_w
		 *		クライアントの幅
		 *
		 * @param n_h
		 *		クライアントの高さ
		 *
		 */
		public void WM_SIZE(int n_w, int n_h)
		{
			resizeWindow(n_w, n_h);
		}

		/**
		 * 画面回転メッセージ
		 * <p>
		 * プログラミングからは呼び出さないこと
		 *
		 * @param n_dir
		 *		0) Sprite#TRANS_NONE			画面をノーマルモードに設定する
		 *		3) Sprite#TRANS_ROT180			画面を180度回転する
		 *		5) Sprite#TRANS_ROT90			画面を右90度回転する
		 *		6) Sprite#TRANS_ROT270			画面を左90度回転する
		 *		それ以外はノーマルモードとして扱う
		 *
		 */
		public void WM_ROTATE(int n_dir)
		{
			nClientDir_ = n_dir;

			// Values are Sprite transform constants; only the 90 and 270 degree ones swap the
			// axes.
			if ((nClientDir_ == Sprite.TRANS_NONE) || (nClientDir_ == Sprite.TRANS_ROT180)) {
				bSwapAxis_ = false;
			} else if ((nClientDir_ == Sprite.TRANS_ROT90) || (nClientDir_ == Sprite.TRANS_ROT270)) {
				bSwapAxis_ = true;
			} else {
				// Unknown values fall back to no rotation, so drawRegion always gets one of the
				// four transforms.
				nClientDir_ = Sprite.TRANS_NONE;
				bSwapAxis_ = false;
			}
		}

	}

	// ---------------------------
	// Timer Task class
	// ---------------------------
	/**
	 * タイマタスククラス
	 * <p>
	 * MIDP20仕様
	 * <p>
	 * 保持したウィンドウクラスの参照を通じて、
	 * TimerTaskEx#run() でタイマーイベントを転送する。
	 */
	public static class TimerTaskEx extends TimerTask {

		/**
		 * タイマタスクを生成する
		 *
		 * @param midp
		 *		イベントの転送先ウィンドウ
		 *
		 */
		public TimerTaskEx(MidletFrameMIDP20 midp) {frame=midp;}
		final MidletFrameMIDP20 frame;
		public void run()	{
			// Runs on the Timer's own thread, not the UI event thread, and does not take the
			// frame's lock.
			frame.WndMsgFunc_.WM_TIMER(frame.WndControl_);
		}
	}

	// ----------------
	// 2.0 only members
	// ----------------
		/*
		 * Invoked when a key is pressed.
		 * @param n_key_code
		 *   The key code.
		 */
		public void keyPressed(int n_key_code)
		{
			// Forward to the Process
			WndMsgFunc_.WM_KEYDOWN(WndControl_, n_key_code, 0);
		}

		/*
		 * Invoked when a key is repeated
		 * @param n_key_code
		 *   The key code.
		 */
		public void keyRepeated(int n_key_code)
		{
			// Forward to the Process
			WndMsgFunc_.WM_KEYDOWN(WndControl_, n_key_code, 0);
		}

		/*
		 * Invoked when a key is released
		 * @param n_key_code
		 *   The key code.
		 */
		public void keyReleased(int n_key_code)
		{
			// Forward to the Process
			WndMsgFunc_.WM_KEYUP(WndControl_, n_key_code, 0);
		}

		// screen pos calc function
		// (converts a screen position to a client position, undoing the rotation)
		private Point getRotateMousePos(int n_x, int n_y)
		{
			int n_locate_x = WndControl_.getLocation().getX();
			int n_locate_y = WndControl_.getLocation().getY();
			int n_client_w = WindowInfo_.getClientSize().width;
			int n_client_h = WindowInfo_.getClientSize().height;
			// Without rotation the point is only shifted by the window location.
			Point pos = new Point(n_x - n_locate_x, n_y - n_locate_y);

			switch (nClientDir_)
			{
				case Sprite.TRANS_ROT180:	// rotated 180 degrees
					pos.x = n_client_w + n_locate_x - n_x;
					pos.y = n_client_h + n_locate_y - n_y;
				break;

				case Sprite.TRANS_ROT270:	// rotated 270 degrees
					pos.x = n_client_w + n_locate_x - n_y;
					pos.y = n_x - n_locate_y;
				break;

				// Example: location (0,0), client height 240, screen point (10,30) maps to client
				// (30,230).
				case Sprite.TRANS_ROT90:	// rotated 90 degrees
					pos.x = n_y - n_locate_x;
					pos.y = n_client_h + n_locate_y - n_x;
				break;

				default:
				break;
			}

			return pos;
		}

		/*
		 * Invoked when a pointer is pressed.
		 * @param n_x   The horizontal position in pixels of the event relative
		 *              to the upper-left corner of the device's display.
		 * @param n_y   The vertical position in pixels of the event relative
		 *              to the upper-left corner of the device's display.
		 */
		public void pointerPressed(int n_x, int n_y)
		{
			// Forward to the Process
			WndMsgFunc_.WM_MOUSEDOWN(WndControl_, getRotateMousePos(n_x, n_y), 0);
		}

		/*
		 * Invoked when a pointer is released
		 * @param n_x   The horizontal position in pixels of the event relative
		 *              to the upper-left corner of the device's display.
		 * @param n_y   The vertical position in pixels of the event relative
		 *              to the upper-left corner of the device's display.
		 */
		public void pointerReleased(int n_x, int n_y)
		{
			// Forward to the Process
			WndMsgFunc_.WM_MOUSEUP(WndControl_, getRotateMousePos(n_x, n_y), 0);
		}

		/*
		 * Invoked when a pointer is dragged
		 * @param n_x   The horizontal position in pixels of the event relative
		 *              to the upper-left corner of the device's display.
		 * @param n_y   The vertical position in pixels of the event relative
		 *              to the upper-left corner of the device's display.
		 */
		public void pointerDragged(int n_x, int n_y)
		{
			// Forward to the Process
			WndMsgFunc_.WM_MOUSEMOVE(WndControl_, getRotateMousePos(n_x, n_y), 0);
		}

}
