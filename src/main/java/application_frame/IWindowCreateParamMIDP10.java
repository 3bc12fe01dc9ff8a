package application_frame;

import application_frame.lib_append.Color;

/**
 * ウインドウ生成描写パラメータ
 */
public interface IWindowCreateParamMIDP10 {
	/**
	 * キャプション設定
	 * 
	 * @param str_caption キャプション
	 */
	void setCaption( final String str_caption );
	
	/**
	 * クライアント領域サイズ設定
	 * 
	 * @param n_width クライアント幅
	 * @param n_height クライアント高さ
	 */
	void setClientSize( final int n_width, final int n_height );
	
	/**
	 * ウインドウ位置設定
	 * 
	 * @param n_x ウインドウ座標x
	 * @param n_y ウインドウ座標y
	 */
	void setLocation( final int n_x, final int n_y );
	
	/**
	 * タイマー設定
	 * 
	 * @param n_interval タイマー
	 */
	void setTimer( final int n_interval );
	
	/**
	 * 背景色設定
	 * 
	 * @param color 背景色
	 */
	void setBackColor( final Color color );
}
