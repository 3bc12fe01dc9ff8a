package application_frame;

import application_frame.lib_append.Point;

import javax.microedition.lcdui.Graphics;

/**
 * ウインドウ・メッセージ関数定義インターフェイス
 */
public interface IWindowMessageFunctionsMIDP10 {
	/**
	 * 生成メッセージ
	 * 
	 * @param wc ウインドウコントローラ
	 * @param wcp ウインドウ生成パラメータ 
	 */
	void WM_CREATE( IWindowControllerMIDP20 wc, IWindowCreateParamMIDP10 wcp );
	
	/**
	 * 描画メッセージ
	 * 
	 * @param wc ウインドウコントローラ
	 * @param gx グラフィックス
	 */
	void WM_PAINT( IWindowControllerMIDP20 wc, Graphics gx );
	
	/**
	 * タイマーメッセージ
	 * 
	 * @param wc ウインドウコントローラ
	 */
	void WM_TIMER( IWindowControllerMIDP20 wc );
	
	/**
	 * キー押下メッセージ
	 * 
	 * @param wc ウインドウコントローラ
	 * @param n_key_code キーコード
	 * @param n_modi キーモディファイア
	 */
	void WM_KEYDOWN( IWindowControllerMIDP20 wc, int n_key_code, int n_modi );
	
	/**
	 * キー解放メッセージ
	 * 
	 * @param wc ウインドウコントローラ
	 * @param n_key_code キーコード
	 * @param n_modi キーモディファイア
	 */
	void WM_KEYUP( IWindowControllerMIDP20 wc, int n_key_code, int n_modi );
	
	/**
	 * 終了メッセージ
	 * 
	 * @param wc ウインドウコントローラ
	 */
	void WM_CLOSE( IWindowControllerMIDP20 wc );
	
	/**
	 * サイズ変更メッセージ
	 * 
	 * @param wc ウインドウコントローラ
	 * @param n_width 幅
	 * @param n_height 高さ
	 */
	void WM_SIZE( IWindowControllerMIDP20 wc, int n_width, int n_height ); 
	
	/**
	 * マウス左ボタン押下
	 * 
	 * @param wc ウインドウコントローラ
	 * @param Pt 座標
	 * @param n_modi モディファイア
	 */
	void WM_MOUSEDOWN( IWindowControllerMIDP20 wc, Point Pt, int n_modi );
	
	/**
	 * マウスポインタ移動
	 * 
	 * @param wc ウインドウコントローラ
	 * @param Pt 座標
	 * @param n_modi モディファイア
	 */
	void WM_MOUSEMOVE( IWindowControllerMIDP20 wc, Point Pt, int n_modi );
	
	/**
	 * マウス左ボタン解放
	 * 
	 * @param wc　ウインドウコントローラ
	 * @param Pt 座標
	 * @param n_modi モディファイア
	 */
	void WM_MOUSEUP( IWindowControllerMIDP20 wc, Point Pt, int n_modi );
}
