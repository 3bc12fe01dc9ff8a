package application_frame;

import application_frame.lib_append.Dimension;
import application_frame.lib_append.Point;

/**
 * ウインドウコントローラー
 */
public interface IWindowControllerMIDP20 {
	/**
	 * Values 0 to 3 are consecutive quarter turns, so value * 90 gives degrees.
	 */
	public class ENUM_CLIENT_DIR{
		public static final int GT_ROTATE0 = 0;
		public static final int GT_ROTATE90 = 1;
		public static final int GT_ROTATE180 = 2;
		public static final int GT_ROTATE270 = 3;
	}
	
	/**
	 * ウインドウ内サイズを設定
	 * 
	 * @param n_width ウインドウ内幅
	 * @param n_height ウインドウ内高さ
	 */
	void setWindowSize( int n_width, int n_height );
	
	/**
	 * ウインドウ内サイズを取得
	 * 
	 * @return ウインドウ内サイズ
	 */
	Dimension getClientSize();
	
	/**
	 * ウインドウ位置設定
	 * 
	 * @param n_x x座標
	 * @param n_y y座標
	 */
	void setLocation( int n_x, int n_y );
	
	/**
	 * ウインドウ位置取得
	 * 
	 * @return ウインドウ位置
	 */
	Point getLocation();
	
	/**
	 * システム固有画面サイズ幅を取得
	 * 
	 * @return システム固有画面サイズ幅
	 */
	int getSystemScreenWidth();
	
	/**
	 * システム固有画面サイズ高さを取得
	 * 
	 * @return システム固有画面サイズ高さ
	 */
	int getSystemScreenHeight();
	
	/**
	 * メッセージボックスを表示
	 * 
	 * @param str_msg メッセージ
	 * @param str_caption キャプション
	 */
	void MessageBox( String str_msg, String str_caption );
	
	/**
	 * タイマーの周期を設定
	 * 
	 * @param n_period タイマー周期
	 */
	void setTimerPeriod( int n_period );
	
	/**
	 * タイマーを開始
	 */
	void startTimer();
	
	/**
	 * タイマーを停止
	 */
	void stopTimer();
	
	/**
	 * タイマーの有効状態
	 * 
	 * @return 有効状態　TRUE: 有効　FALSE:無効
	 */
	boolean isTimerEnable();
	
	/**
	 * バックバッファを生成
	 * 
	 * @param n_width バックバッファサイズ幅
	 * @param n_height バックバッファサイズ高さ
	 */
	void createBackBuffer( int n_width, int n_height );
	
	/**
	 * 終了メッセージ
	 */
	void WM_CLOSE();
	
	/**
	 * タイマー周期メッセージ
	 */
	void WM_TIMER();
	
	/**
	 * 描画周期メッセージ
	 */
	void WM_PAINT();
	
	/**
	 * サイズ変更メッセージ
	 * 
	 * @param n_width 幅
	 * @param n_height 高さ
	 */
	void WM_SIZE( int n_width, int n_height );
	
	/**
	 * 画面回転メッセージ
	 * 
	 * @param n_dir 方向
	 */
	void WM_ROTATE( int n_dir );
}
