/*
 * Draws an on-screen debug line and eight system-information lines onto a MIDP Graphics, in the
 * colour given at construction and a system font sized from the window controller's screen height.
 * The constructor reads memory, screen, font heights, platform properties and the static program
 * version into the info array once. SetProgramVersion must therefore run before construction. Key
 * handling feeds updateDebugStr, and painting calls showDebugStr and showSysInfoStr.
 */
package application_frame;

import application_frame.lib_append.Color;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * デバッグ用出力
 */
public class DebugObjMIDP20 {
	//デバッグ時に用いる文字列
	String strDebugText_ = "debug mode on";
	
	/**
	 * Counts calls to updateDebugStr; only its value modulo 5 reaches the text, as one new leading
	 * digit per call.
	 */
	int nDebugCount_ = 0;
	/**
	 * デバッグ時に用いる文字列の出力フラグ
	 */
	boolean bShowDebugStr_ = false;
	
	/**
	 * Fixes both the array size and how many rows showSysInfoStr draws.
	 */
	static final int nSYS_INFO_ARRAY_LENGTH = 8;
	
	/**
	 * システム情報
	 */
	String[] strSysInfoArray_ = new String[nSYS_INFO_ARRAY_LENGTH];
	
	/**
	 * システム情報出力フラグ
	 */
	boolean bShowSysInfo_ = false;
	
	/**
	 * ウインドウコントローラ
	 */
	IWindowControllerMIDP20 WndControl_;
	
	/**
	 * フォント
	 */
	Font Font_;
	
	/**
	 * フォントサイズ
	 */
	int nFontSize_;
	
	/**
	 * テキスト色
	 */
	Color colTextColor_;
	
	/**
	 * プログラムバージョン
	 */
	public static String strProgramVersion_;
	
	/**
	 * プログラムバージョンを設定
	 * 
	 * @param str_version プログラムバージョン
	 */
	public static void SetProgramVersion(String str_version){
		strProgramVersion_ = str_version;
	}
	
	/**
	 * プログラムバージョンを取得
	 * 
	 * @return プログラムバージョン
	 */
	public static String GetProgramVersion(){
		return strProgramVersion_;
	}
	
	/**
	 * デバッグモードを設定
	 * 
	 * @param b_mode デバッグモード
	 */
	public void setDebugMode( boolean b_mode ){
		bShowDebugStr_ = b_mode;
	}
	
	/**
	 * システム情報モードを設定
	 * 
	 * @param b_mode システム情報モード
	 */
	public void setSysInfoMode( boolean b_mode ){
		bShowSysInfo_ = b_mode;
	}
	
	/**
	 * デバッグモードを取得
	 * 
	 * @return デバッグモード
	 */
	public boolean isDebugMode(){
		return bShowDebugStr_;
	}
	
	/**
	 * システム情報モードを取得
	 * 
	 * @return システム情報モード
	 */
	public boolean isSysInfoMode(){
		return bShowSysInfo_;
	}
	
	/**
	 * wc is used at once, so it must be non-null and able to report the screen size. The font is
	 * large above 320 pixels of screen height, medium above 256 and small otherwise, so a
	 * 300-pixel screen gets medium.
	 */
	public DebugObjMIDP20( IWindowControllerMIDP20 wc, Color color ){
		//ウインドウコントローラ・テキスト色を登録
		WndControl_ = wc;
		colTextColor_ = color;
		
		//フォントサイズを決定
		nFontSize_ =
			WndControl_.getSystemScreenHeight() > 320 ? Font.SIZE_LARGE :
				WndControl_.getSystemScreenHeight() > 256 ? Font.SIZE_MEDIUM :
					Font.SIZE_SMALL;
		//登録
		Font_ = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, nFontSize_ );
		
		//配列要素を空文字列で初期化
		for( int n_i=0; n_i<nSYS_INFO_ARRAY_LENGTH; n_i++ ){
			strSysInfoArray_[n_i] = "";
		}
		
		//システム情報を作成
		strSysInfoArray_[0] = "Sys Used Mem = " + 
		( Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() ) + 
		" / " + Runtime.getRuntime().totalMemory();
		// Memory figures are read from Runtime here only, so the first two lines show the state at
		// construction.
		strSysInfoArray_[1] = "Sys Free Mem = "+	Runtime.getRuntime().freeMemory() + 
		" / " + Runtime.getRuntime().totalMemory();
		strSysInfoArray_[2] = "Screen = "+WndControl_.getSystemScreenWidth()+" x "+WndControl_.getSystemScreenHeight();
		strSysInfoArray_[3] = "FontSize = L( " + Font.getFont( Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE ).getHeight() + " )" +
		" M( " + Font.getFont( Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM ).getHeight() + " )" +
		" S( " + Font.getFont( Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL  ).getHeight() + " )";
		strSysInfoArray_[4] = "Prof/Conf = "+System.getProperty( "microedition.profiles" )+" / "+System.getProperty( "microedition.configuration" );
		strSysInfoArray_[5] = "Loca/Enc = "+System.getProperty( "microedition.locale" )+" / "+System.getProperty( "microedition.encoding" );
		strSysInfoArray_[6] = "File/Pim/Sep = "+System.getProperty( "microedition.io.file.FileConnection.version" )+" / "+System.getProperty( "microedition.pim.version" )+" / ' "+System.getProperty( "file.separator" )+" '";
		// If SetProgramVersion has not run yet, this line shows null.
		strSysInfoArray_[7] = "Prog Ver = " + strProgramVersion_;
		
		System.out.println( strProgramVersion_ );
		System.out.println( strSysInfoArray_[7] );
	}
	
	/**
	 * デバッグ文を表示
	 * 
	 * @param g Graphics
	 */
	public void showDebugStr( Graphics g ){
		// When the flag is on, the text's bottom-left corner sits 2 pixels in from the client
		// area's left and bottom edges.
		if( bShowDebugStr_ ){
			//文字色を設定
			g.setColor( colTextColor_.getRed(), colTextColor_.getGreen(), colTextColor_.getBlue() );
			//フォントを設定
			g.setFont( Font_ );
			//表示
			g.drawString( strDebugText_, 2, WndControl_.getClientSize().height - 2, Graphics.BOTTOM |Graphics.LEFT );
		}
	}
	
	/**
	 * システム情報文字列を表示
	 * 
	 * @param g Graphics
	 */
	public void showSysInfoStr( Graphics g ){
		//文字色を設定
		g.setColor( colTextColor_.getRed(), colTextColor_.getGreen(), colTextColor_.getBlue() );
		//フォントを設定
		g.setFont( Font_ );
		//システム情報を表示
		for( int n_i=0; n_i<nSYS_INFO_ARRAY_LENGTH; n_i++ ){
			// Row n is drawn at (font height - 2) * (n + 2) - 2 from the top, so a 20-pixel font
			// puts rows at 34, 52, 70 and so on, 18 apart. This method does not check
			// bShowSysInfo_.
			g.drawString( strSysInfoArray_[n_i], 2, ( Font_.getHeight() - 2 )*( n_i+2 ) - 2, Graphics.TOP |Graphics.LEFT );
		}
	}
	
	/**
	 * デバッグ文字列を更新
	 */
	public void updateDebugStr(){
		// Drops the 5-character prefix and any key suffix, keeps at most 5 characters and puts the
		// next counter digit in front, so the digits scroll. From the initial text the results are
		// res: 0 mode, res: 10 mod, res: 210 mo. The text must be at least 5 characters long.
		String str_res;
		
		//既に表示されている文字列を得る
		str_res = strDebugText_.substring( "res: ".length(), 
			//keyの手前に文字列があれば最後までを切り出す
			-1 != strDebugText_.indexOf( " key" ) ?	strDebugText_.indexOf( " key" ) : strDebugText_.length() );
		
		//5文字以下の場合はそのまま、6文字以上であれば５文字目まで
		str_res =		str_res.substring( 0, 
			str_res.length() > 5 ? 5 : str_res.length() 
			);
		
		//表示文字列を更新
		strDebugText_ = "res: " + nDebugCount_%5 + str_res;
		nDebugCount_++;
	}
	
	/**
	 * The next update cuts the text at " key", so only the digit history carries over.
	 */
	public void updateDebugStr( int n_key_code, int n_modi ){
		updateDebugStr();
		strDebugText_ += " key: " + n_key_code + " ( " + n_modi + " )";
	}
	
	/**
	 * デバッグモードを切り替え
	 */
	public  void toggleDebugMode(){
		bShowDebugStr_ = !bShowDebugStr_;
	}
	
	/**
	 * システム情報モードを切り替え
	 */
	public  void toggleSysInfoMode(){
		bShowSysInfo_ = !bShowSysInfo_;
	}
	
	/**
	 * デバッグ文字列を設定
	 * 
	 * @param str デバッグ文字列
	 */
	public void setDebugStr( String str ){
		// updateDebugStr later drops the first five characters of this text as the prefix.
		strDebugText_ = str;
	}
}
