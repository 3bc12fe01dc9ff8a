package application_frame;

import application_frame.lib_append.Color;
import application_frame.lib_append.Dimension;
import application_frame.lib_append.Point;

/**
 * ウィンドウ生成パラメータの実装
 */
public class WindowCreateParamImplMIDP10 implements IWindowCreateParamMIDP10 {
	/********** private blocks **********/
	private String strCaption_;
	/**
	 * Fields stay null, or 0 for the timer period, until their setter is called.
	 */
	private Dimension whClientSize_;
	private Point ptLocation_;
	private int nTimerPeriod_;
	private Color colBackColor_;

	/*
		ウィンドウにキャプションを配置する
		\param str キャプション文字列
	*/
	public void setCaption(String str) {
		strCaption_ = str;
	}
	public String getCaption() {
		return strCaption_;
	}

	/*
		ウィンドウの作業領域を宣言する
		\param n_width 幅
		\param n_height 高さ
	*/
	public void setClientSize(int n_width, int n_height) {
		// Each call replaces the held object, and the getter returns that same object, not a copy.
		whClientSize_ = new Dimension(n_width, n_height);
	}
	public Dimension getClientSize() {
		return whClientSize_;
	}

	/*
		ウィンドウ左上の開始位置を指定する
		\param n_x x
		\param n_y y
	*/
	public void setLocation(int n_x, int n_y) {
		ptLocation_ = new Point(n_x, n_y);
	}
	public Point getLocation() {
		return ptLocation_;
	}

	/*
		タイマーの機能を設定する
		\param n_period 周期
	*/
	public void setTimer(int n_period) {
		// Stored as given, with no range check here.
		nTimerPeriod_ = n_period;
	}
	public int getTimerPeriod() {
		return nTimerPeriod_;
	}

	/*
		画面の初期背景色を決定する
		\param color 背景色
	*/
	public void setBackColor(Color color) {
		colBackColor_ = color;
	}
	public Color getBackColor() {
		return colBackColor_;
	}
}
